/*
 * A single Function1 whose invoke runs one of many unrelated bodies, chosen by the integer kind
 * given at construction and applied to the captured object and the call argument. Several branches
 * take a scroll delta: they either accumulate a pending float offset, round it and try to apply it
 * to a layout, or clamp an offset to a range, and they return the part of the delta they used.
 * Other branches build debug strings, clear or signal the captured owner, or wrap the capture in a
 * DisposeAction.
 */
package app.lambda

import app.pdf.DisposeAction
import e4.c2_2
import app.common.gf_2
import java.io.File
import java.util.concurrent.ExecutorService
import k0.z0_2
import app.lease.work.d0_2
import app.lease.work.e0_2
import app.lease.work.f0_2
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import m4.z_2
import q2.b1_2
import rb.p1_2
import u.p2_2
import u.u1_2
import u1.g1_2
import u1.i0_2
import u1.m0_2
import v1.a0_2
import y.w2_2
import y.x2_2
import y.z2_2
import z1.u0_2

/** Several single-argument function bodies, selected by [kind]. */
class LambdaSwitch(
    private val kind: Int,
    private val captured: Any?,
) : Function1<Any?, Any?> {
    /**
     * Takes a third argument that is ignored, so it builds the same object as the primary
     * constructor.
     */
    constructor(kind: Int, captured: Any?, @Suppress("UNUSED_PARAMETER") discriminator: Any?) :
        this(kind, captured)

    @Suppress("UNCHECKED_CAST", "USELESS_CAST", "REDUNDANT_ELSE_IN_WHEN")
    override operator fun invoke(arg: Any?): Any? {
        // Each branch casts captured and arg to its own types, so a kind paired with the wrong
        // capture or argument throws ClassCastException on the first invoke, not at construction.
        return when (kind) {
            0 -> {
                val state = captured as s1.t_2
                // The argument is negated here and the result negated back at the end, so the
                // caller's sign convention is kept on the way in and out.
                var delta = -(arg as Float)
                // If the state cannot move in the requested direction (c() for negative, a() for
                // positive), nothing is used and zero is returned.
                if (delta < 0.0f && !state.c() || delta > 0.0f && !state.a()) {
                    delta = 0.0f
                } else {
                    // A pending remainder above half a unit when new input arrives is reported
                    // through p1.a_2.c before the new delta is added.
                    if (!(abs(state.h) <= 0.5f)) {
                        p1.a_2.c("entered drag with non-zero pending scroll")
                    }
                    state.d = true
                    state.h += delta
                    if (abs(state.h) > 0.5f) {
                        val pending = state.h
                        // Math.round(Float) gives the nearest Int with halves rounded up; for
                        // example, h = 0.3 plus delta 0.4 gives 0.7, which rounds to 1, and -0.7
                        // rounds to -1.
                        val rounded = Math.round(pending)
                        var layoutInfo: s1.l_2? = (state.f.value as s1.l_2).d(rounded, !state.b)
                        if (layoutInfo != null) {
                            // When an approach layout exists, it must also accept the rounded
                            // shift; otherwise the main layout result is dropped too, so the two
                            // are never left out of step.
                            val approach = state.c
                            if (approach != null) {
                                val approachInfo = approach.d(rounded, true)
                                if (approachInfo != null) {
                                    state.c = approachInfo
                                } else {
                                    layoutInfo = null
                                }
                            }
                        }
                        if (layoutInfo != null) {
                            state.f(layoutInfo, state.b, true)
                            state.v.value = Unit
                            // Passes the difference between the accumulated amount and whatever h
                            // holds after the apply step.
                            state.h(pending - state.h, layoutInfo)
                        } else {
                            state.k_3?.k()
                            state.h(pending - state.h, state.g())
                        }
                    }
                    // Any remainder over half a unit is taken off the used amount and cleared. For
                    // example, if all 0.7 is still pending, the branch returns zero.
                    if (!(abs(state.h) <= 0.5f)) {
                        delta -= state.h
                        state.h = 0.0f
                    }
                }
                -delta
            }
            1 -> {
                (captured as t1.u_2).c(arg as Int)
            }
            2 -> {
                // The same rounding-and-apply algorithm for t1.w_2, using field g and rounding
                // through ib.a_2.b; unlike kind 0, this branch never sets a drag flag.
                val state = captured as t1.w_2
                var delta = -(arg as Float)
                if (delta < 0.0f && !state.c() || delta > 0.0f && !state.a()) {
                    delta = 0.0f
                } else {
                    if (!(abs(state.g) <= 0.5f)) {
                        p1.a_2.c("entered drag with non-zero pending scroll")
                    }
                    state.g += delta
                    if (abs(state.g) > 0.5f) {
                        val pending = state.g
                        val rounded = ib.a_2.b(pending)
                        var layoutInfo: t1.o_2? = (state.e.value as t1.o_2).d(rounded, !state.b)
                        if (layoutInfo != null) {
                            val approach = state.c
                            if (approach != null) {
                                val approachInfo = approach.d(rounded, true)
                                if (approachInfo != null) {
                                    state.c = approachInfo
                                } else {
                                    layoutInfo = null
                                }
                            }
                        }
                        if (layoutInfo != null) {
                            state.f(layoutInfo, state.b, true)
                            state.r.value = Unit
                            state.h(pending - state.g, layoutInfo)
                        } else {
                            state.j?.k()
                            state.h(pending - state.g, state.g())
                        }
                    }
                    if (!(abs(state.g) <= 0.5f)) {
                        delta -= state.g
                        state.g = 0.0f
                    }
                }
                -delta
            }
            3 -> {
                val resolver = captured as t4.e_2
                val request = arg as t4.r_2
                // Rebuilds the request with its first field set to null and b to e kept, then
                // returns b of the resolved result.
                resolver.a(t4.r_2(null, request.b, request.c, request.d, request.e)).b
            }
            4 -> {
                // An element identical to the collection is printed as "(this Collection)", so
                // printing a collection that contains itself does not recurse without end.
                if (arg === (captured as ta.a_2<*>)) "(this Collection)" else arg.toString()
            }
            5 -> {
                val map = captured as ta.e_2<*, *>
                val entry = arg as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value
                // The same self-reference guard as kind 4, applied separately to the key and to
                // the value of each map entry.
                StringBuilder().append(if (key === map) "(this Map)" else key.toString()).append('=')
                    .append(if (value !== map) value.toString() else "(this Map)")
                    .toString()
            }
            6 -> {
                val owner = captured as u1_2
                owner.j = null
                Unit
            }
            7 -> {
                val builder = captured as p2_2
                val config = arg as x.j_2
                val graphs = builder.a
                // The lock on graphs.c covers both the check and the creation; check throws
                // IllegalStateException when d is set, so no graph is created then.
                synchronized(graphs.c) {
                    check(!graphs.d)
                    val counter = x.n_2.b
                    val id = "CameraGraph-" + qb.b_2.b.incrementAndGet(counter)
                    graphs.c(config, x.n_2(id))
                }
            }
            8 -> {
                val items = captured as List<z0_2>
                for (item in items) {
                    item.b()
                }
                Unit
            }
            9 -> {
                // Kinds 9, 10, 15, 16 and 17 only build a DisposeAction around the capture, each
                // with its own first argument, and return it.
                DisposeAction(10, captured as u1.x_2)
            }
            10 -> {
                DisposeAction(12, captured as i0_2)
            }
            11 -> {
                // A null predicate accepts every argument.
                val predicate = captured as b3.g_2?
                if (predicate != null) predicate.c(arg) else true
            }
            12 -> {
                // The list is created through gf_2.g on the first node and appended to on later
                // nodes. Every node returns c2_2.SkipSubtreeAndContinueTraversal.
                val collected = captured as Ref.ObjectRef<MutableList<m0_2>?>
                val prefetchState = (arg as g1_2).N
                var list = collected.element
                if (list != null) {
                    list.add(prefetchState)
                } else {
                    list = gf_2.g(arrayOf(prefetchState))
                }
                collected.element = list
                c2_2.SkipSubtreeAndContinueTraversal
            }
            13 -> {
                val current = captured as u4.g_2
                val command = arg as u4.g_2
                // Text commands report only the text length and cursor position, not the text
                // itself; an unknown subclass is named by its simple class name, or by the
                // fallback text when it is anonymous and has none.
                val description = when (command) {
                    is u4.a_2 -> StringBuilder("CommitTextCommand(text.length=")
                        .append(command.a.n.length)
                        .append(", newCursorPosition=")
                        .append(command.b_3)
                        .append(')')
                        .toString()
                    is u4.u_2 -> StringBuilder("SetComposingTextCommand(text.length=")
                        .append(command.a.n.length)
                        .append(", newCursorPosition=")
                        .append(command.b_3)
                        .append(')')
                        .toString()
                    is u4.t_2 -> command.toString()
                    is u4.e_2 -> command.toString()
                    is u4.f_2 -> command.toString()
                    is u4.v_2 -> command.toString()
                    is u4.i_2 -> "FinishComposingTextCommand()"
                    is u4.d_2 -> "DeleteAllCommand()"
                    else -> "Unknown EditCommand: " +
                        (command::class.simpleName ?: "{anonymous EditCommand}")
                }
                // The current command is marked with " > " and every other command gets three
                // spaces, so the listed lines stay aligned.
                StringBuilder().append(if (current === command) " > " else "   ")
                    .append(description)
                    .toString()
            }
            14 -> {
                val owner = captured as a0_2
                val delta = arg as Float
                val state = owner.b
                // Converts the delta into a step count by dividing by o(); when o() is zero the
                // step count is zero rather than an infinite float.
                val steps = ib.a_2.b(
                    if (state.o() != 0) delta / state.o() else 0.0f)
                // The new position is the current g() of d.c plus the steps, passed through k
                // before being set with s.h.
                val target = state.k((state.d.c as b1_2).g() + steps)
                state.s.h(target)
                Unit
            }
            15 -> {
                DisposeAction(13, captured as k9.o_2)
            }
            16 -> {
                DisposeAction(15, captured as File)
            }
            17 -> {
                DisposeAction(14, captured as ExecutorService)
            }
            18 -> {
                val job: p1_2 = captured as rb.r_2
                // Kinds 18 and 19 both call W with Unit, on the capture itself and on the owner's
                // b field respectively.
                job.W(Unit)
                Unit
            }
            19 -> {
                val owner = captured as z2_2
                owner.b.W(Unit)
                Unit
            }
            20 -> {
                val owner = captured as w2_2
                // The argument is wrapped in x2_2 and passed to n on the owner's e.e.
                val activeCamera = arg as y.a_2
                (owner.e.e as tb.e_2).n(x2_2(activeCamera))
                Unit
            }
            21 -> {
                val owner = captured as k2.m_2
                val scope = arg as z_2
                scope.c(
                    f0_2.c, e0_2(
                        z1.w_2.Cursor,
                        owner.a(),
                        d0_2.Middle,
                        true))
                Unit
            }
            else -> {
                // Clamps the offset to the range from zero to limit.g() and returns the delta
                // actually applied. For example, with offset 80, limit 100 and delta 30, the
                // target of 110 gives delta 20 and offset 100; with delta -90, the target of -10
                // gives delta -80 and offset 0.
                val owner = captured as u0_2
                var delta = arg as Float
                val offset = owner.a
                val target = offset.g() + delta
                val limit = owner.b
                if (target > limit.g()) {
                    delta = limit.g() - offset.g()
                } else if (target < 0.0f) {
                    delta = -offset.g()
                }
                offset.h(offset.g() + delta)
                delta
            }
        }
    }
}
