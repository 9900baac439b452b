/*
 * Runs a pointer-input coroutine in one of two modes chosen by variant. Variant 0 loops over
 * pointer events. With two or more pressed pointers it derives a zoom factor and a pan from the
 * current and previous spread and centroid. With one pressed pointer, while the scale is above
 * 1.01 in READ mode, it pans by that pointer's movement. Each time, it reports a scale and offset
 * to callback and calls a() on the changes it used, and it stops once no pointer stays pressed.
 * Variant 1 steps through three suspending calls and invokes the start, end and cancel callbacks
 * held in the shared fields. create copies those fields into a fresh instance, and label marks
 * where a suspended run resumes.
 */
package app.pdf

import app.common.gb_2
import app.common.gf_2
import app.common.me_2
import java.util.concurrent.CancellationException

/**
 * Pointer-input coroutine. Variant 0 applies pinch-zoom and pan to the plan,
 * variant 1 follows a single-pointer drag.
 */
class PlanZoomSync : ya.h, gb.e_2 {
    /**
     * Variant 0 uses only 0 and 1. Variant 1 uses 0 to 3, one per suspending call: m1.t2_2.c,
     * m1.c0_2.b and m1.c0_2.e.
     */
    @JvmField
    var label: Int = 0

    /**
     * Set by create to the pointer scope passed to invoke, and written back before every
     * suspension so a resumed run reads the same scope.
     */
    @JvmField
    var scopeRef: Any? = null

    @JvmField
    val variant: Int

    /**
     * This field and the next two are reused by variant. Variant 0 keeps the ViewerState, scale
     * state and offset state. Variant 1 keeps the start callback, which gets the position of the
     * change, the end callback and the cancel callback.
     */
    @JvmField
    val viewerOrStart: Any?

    @JvmField
    val scaleOrEnd: Any?

    @JvmField
    val offsetOrCancel: Any?

    @JvmField
    val callback: gb.e_2

    constructor(
        onDragStart: gb.c_2,
        onDragEnd: gb.a_2,
        onDragCancel: gb.a_2,
        onDrag: gb.e_2,
        completion: wa.c_2?
    ) : super(2, completion) {
        variant = 1
        viewerOrStart = onDragStart
        scaleOrEnd = onDragEnd
        offsetOrCancel = onDragCancel
        callback = onDrag
    }

    constructor(
        onTransform: gb.e_2,
        viewerState: ViewerState,
        scaleState: q2.v0_2,
        offsetState: q2.v0_2,
        completion: wa.c_2?
    ) : super(2, completion) {
        variant = 0
        callback = onTransform
        viewerOrStart = viewerState
        scaleOrEnd = scaleState
        offsetOrCancel = offsetState
    }

    /**
     * Builds a fresh instance with the same captured fields and variant and stores value as
     * scopeRef; the new instance's label starts at 0.
     */
    override fun create(value: Any?, completion: wa.c_2): wa.c_2 {
        when (variant) {
            0 -> {
                val viewerState = viewerOrStart as ViewerState
                val scaleState = scaleOrEnd as q2.v0_2
                val offsetState = offsetOrCancel as q2.v0_2
                val lambda = PlanZoomSync(callback, viewerState, scaleState, offsetState, completion)
                lambda.scopeRef = value
                return lambda
            }
            else -> {
                val lambda = PlanZoomSync(
                    viewerOrStart as gb.c_2,
                    scaleOrEnd as gb.a_2,
                    offsetOrCancel as gb.a_2,
                    callback,
                    completion
                )
                lambda.scopeRef = value
                return lambda
            }
        }
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        val variant = this.variant
        val scope = value as y3.i0_2?
        val completion = continuation as wa.c_2
        when (variant) {
            0 -> return (create(scope, completion) as PlanZoomSync).invokeSuspend(sa.p_2.a)
            else -> return (create(scope, completion) as PlanZoomSync).invokeSuspend(sa.p_2.a)
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                val offsetState: q2.p2_2 = offsetOrCancel as q2.v0_2
                val scaleState: q2.p2_2 = scaleOrEnd as q2.v0_2
                val scope = scopeRef as y3.i0_2
                var outcome: Any? = xa.a_2.COROUTINE_SUSPENDED
                val state = label
                var event: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    me_2.b(result)
                    event = result
                } else {
                    me_2.b(result)
                    scopeRef = scope
                    label = 1
                    // The first event is requested before the loop. A COROUTINE_SUSPENDED result
                    // returns here, and the event later arrives as result with label 1.
                    event = scope.a(y3.m_2.Main, this)
                    if (event === outcome) {
                        return outcome
                    }
                }
                while (true) {
                    val pointerEvent = event as y3.l_2
                    val changes: Any? = pointerEvent.a
                    var pressedCount: Int
                    // pressedCount counts the changes whose d flag is set. Example: three changes
                    // with d set to true, true and false give 2, which selects the zoom path.
                    if (changes != null && (changes as Collection<*>).isEmpty()) {
                        pressedCount = 0
                    } else {
                        pressedCount = 0
                        for (item in changes as Iterable<*>) {
                            if ((item as y3.u_2).d) {
                                pressedCount++
                                if (pressedCount < 0) {
                                    gf_2.i()
                                    throw NullPointerException()
                                }
                            }
                        }
                    }
                    val callback = this.callback
                    var shift = 0L
                    // set when a single pressed pointer has no change to follow
                    var finished = false
                    if (pressedCount >= 2) {
                        val currentSpread = m1.u2_2.f(pointerEvent, true)
                        val previousSpread = m1.u2_2.f(pointerEvent, false)
                        val zoomFactor: Float
                        // A zero spread on either side leaves the factor at 1 instead of giving an
                        // infinite or NaN ratio. Example: a spread of 300 now and 200 before gives
                        // 1.5.
                        if (currentSpread == 0.0f || previousSpread == 0.0f) {
                            zoomFactor = 1.0f
                        } else {
                            zoomFactor = currentSpread / previousSpread
                        }
                        val centroid = m1.u2_2.e(pointerEvent, true)
                        val pan: Long
                        // packed (NaN, NaN) offset: no centroid available
                        if (k3.b_2.c(centroid, 9205357640488583168L)) {
                            pan = 0L
                        } else {
                            pan = k3.b_2.e(centroid, m1.u2_2.e(pointerEvent, false))
                        }
                        // When the factor is exactly 1 and the pan is zero, nothing is reported
                        // and a() is not called on the changes.
                        if (zoomFactor != 1.0f || !k3.b_2.c(pan, 0L)) {
                            // The product of the stored scale and the factor goes to gb_2.b with
                            // bounds 1 and 6. Example: scale 2 times 1.5 gives 3. If the result is
                            // 1.01 or below, shift stays 0, so the callback receives that scale
                            // with a zero offset.
                            val newScale = gb_2.b((scaleState.value as Number).toFloat() * zoomFactor, 1.0f, 6.0f)
                            if (!(newScale <= 1.01f)) {
                                val target = k3.b_2.f((offsetState.value as k3.b_2).a, pan)
                                val size = scope.D.X
                                // size packs two ints: its high 32 bits and low 32 bits are passed
                                // separately, together with the new scale and the target built by
                                // k3.b_2.f from the stored offset and the pan.
                                shift = PanMath.clampOffset(newScale, target, (size shr 32).toInt(), (size and 0xffffffffL).toInt())
                            }
                            callback.invoke(newScale, k3.b_2(shift))
                            for (item in changes as Iterable<*>) {
                                (item as y3.u_2).a()
                            }
                        }
                    } else if (pressedCount == 1 && (scaleState.value as Number).toFloat() > 1.01f
                        && (viewerOrStart as ViewerState).mode() == ViewerMode.READ
                    ) {
                        // This path runs only with exactly one pressed pointer, a stored scale
                        // above 1.01 and viewer mode READ. If ta.m_2.x gives no change, finished
                        // is set and the loop ends.
                        val change = ta.m_2.x(changes as List<*>) as y3.u_2?
                        if (change == null) {
                            finished = true
                        } else {
                            val delta = y3.t_2.g(change, false)
                            // A zero delta reports nothing. Otherwise the scale is passed on
                            // unchanged and only the offset moves.
                            if (!k3.b_2.c(delta, 0L)) {
                                val scale = (scaleState.value as Number).toFloat()
                                val boxedScale: Float? = scale
                                val target = k3.b_2.f((offsetState.value as k3.b_2).a, delta)
                                val currentScale = (scaleState.value as Number).toFloat()
                                val size = scope.D.X
                                val clamped = PanMath.clampOffset(currentScale, target, (size shr 32).toInt(), (size and 0xffffffffL).toInt())
                                callback.invoke(boxedScale, k3.b_2(clamped))
                                change.a()
                            }
                        }
                    }
                    // Whichever path ran, the loop waits for another event only while some change
                    // still has d set. Otherwise, or when finished is set, it returns sa.p_2.a.
                    if (!finished && (changes == null || !(changes as Collection<*>).isEmpty())) {
                        var stillPressed = false
                        for (item in changes as Iterable<*>) {
                            if ((item as y3.u_2).d) {
                                stillPressed = true
                                break
                            }
                        }
                        if (stillPressed) {
                            scopeRef = scope
                            label = 1
                            event = scope.a(y3.m_2.Main, this)
                            // A suspended wait breaks out with outcome still COROUTINE_SUSPENDED,
                            // which is returned; the next event then comes in through result at
                            // label 1.
                            if (event === outcome) {
                                break
                            }
                            continue
                        }
                    }
                    outcome = sa.p_2.a
                    break
                }
                return outcome
            }
            else -> {
                val onDragCancel = offsetOrCancel as gb.a_2
                val suspended: Any = xa.a_2.COROUTINE_SUSPENDED
                val state = label
                // Resuming at label 1 to 3 skips the earlier steps. Each block below makes its
                // call only when state is below its step, and otherwise takes result as that
                // step's value.
                if (state != 0 && state != 1 && state != 2 && state != 3) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (state == 0) {
                    me_2.b(result)
                }
                val scope = scopeRef as y3.i0_2
                // The try covers every step, so cancellation at any suspension calls onDragCancel
                // before the exception is rethrown.
                try {
                    var down: Any? = null
                    if (state == 0) {
                        scopeRef = scope
                        label = 1
                        down = m1.t2_2.c(scope, this, 2)
                        if (down === suspended) {
                            return suspended
                        }
                    } else if (state == 1) {
                        me_2.b(result)
                        down = result
                    }
                    var slopChange: Any? = null
                    if (state <= 1) {
                        val pointerId = (down as y3.u_2).a
                        scopeRef = scope
                        label = 2
                        slopChange = m1.c0_2.b(scope, pointerId, this)
                        if (slopChange === suspended) {
                            return suspended
                        }
                    } else if (state == 2) {
                        me_2.b(result)
                        slopChange = result
                    }
                    val dragged: Any?
                    if (state <= 2) {
                        // A null change from the second call ends the coroutine with sa.p_2.a and
                        // no callbacks at all.
                        val change = slopChange as y3.u_2? ?: return sa.p_2.a
                        val onDragStart = viewerOrStart as gb.c_2
                        val position = change.c
                        onDragStart.invoke(k3.b_2(position))
                        val pointerId = change.a
                        // The drag callback is wrapped in i1.z0_2 before it is handed to
                        // m1.c0_2.e.
                        val onDrag = i1.z0_2(1, callback)
                        scopeRef = scope
                        label = 3
                        dragged = m1.c0_2.e(scope, pointerId, onDrag, this)
                        if (dragged === suspended) {
                            return suspended
                        }
                    } else {
                        me_2.b(result)
                        dragged = result
                    }
                    // A true result calls a() on every current change that y3.t_2.c accepts, then
                    // runs the end callback held in scaleOrEnd. A false result calls onDragCancel
                    // instead.
                    if (dragged as Boolean) {
                        val changes: Any? = scope.D.S.a
                        val size = (changes as Collection<*>).size
                        for (index in 0 until size) {
                            val change = (changes as List<*>)[index] as y3.u_2
                            if (y3.t_2.c(change)) {
                                change.a()
                            }
                        }
                        (scaleOrEnd as gb.a_2).invoke()
                        return sa.p_2.a
                    }
                    onDragCancel.invoke()
                    return sa.p_2.a
                } catch (e: CancellationException) {
                    onDragCancel.invoke()
                    throw e
                }
            }
        }
    }
}
