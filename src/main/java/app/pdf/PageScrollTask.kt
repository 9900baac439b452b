/*
 * Holds two coroutine bodies in one class, selected by mode according to the constructor used.
 * Mode 0 renders a page through the owner's renderer and writes the result into the value of the
 * q2.l1_2 argument. Mode 1 scrolls listState to pageIndex plus offset: it first jumps close to the
 * target when the target lies outside the current range and is at least 3 away, then animates the
 * remaining distance with animationSpec. The target and held fields change meaning by mode. create
 * copies them into a new instance with the argument, and invoke starts that instance through
 * invokeSuspend.
 */
package app.pdf

import app.common.gb_2
import app.common.me_2

class PageScrollTask : ya.i_2, gb.e_2 {
    var argument: Any? = null
    var label = 0
    val mode: Int
    val target: Any?
    val pageIndex: Int
    val offset: Float
    /**
     * In mode 1 held is the list state. In mode 0 it keeps the producer while the render call is
     * suspended.
     */
    var held: Any? = null

    constructor(owner: DocViewModel, pageIndex: Int, offset: Float, completion: wa.c_2?) : super(2, completion) {
        mode = 0
        target = owner
        this.pageIndex = pageIndex
        this.offset = offset
    }

    constructor(
        listState: v1.v_2,
        pageIndex: Int,
        offset: Float,
        animationSpec: i1.j_2,
        completion: wa.c_2?,
    ) : super(2, completion) {
        mode = 1
        held = listState
        this.pageIndex = pageIndex
        this.offset = offset
        target = animationSpec
    }

    override fun create(value: Any?, completion: wa.c_2): wa.c_2 {
        when (mode) {
            0 -> {
                val task = PageScrollTask(target as DocViewModel, pageIndex, offset, completion)
                task.argument = value
                return task
            }
            else -> {
                val listState = held as v1.v_2
                val animationSpec = target as i1.j_2
                val task = PageScrollTask(listState, pageIndex, offset, animationSpec, completion)
                task.argument = value
                return task
            }
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? = when (mode) {
        0 -> (create(scope as q2.l1_2, completion as wa.c_2) as PageScrollTask).invokeSuspend(sa.p_2.a)
        else -> (create(scope as m1.n1_2, completion as wa.c_2) as PageScrollTask).invokeSuspend(sa.p_2.a)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val mode = this.mode
        val target = this.target
        val offset = this.offset
        val pageIndex = this.pageIndex
        val unit: Any = sa.p_2.a
        when (mode) {
            0 -> {
                var producer = argument as q2.l1_2?
                val suspended = xa.a_2.COROUTINE_SUSPENDED
                var rendered = result
                val step = label
                if (step != 0) {
                    if (step != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resumption the producer comes back from held, because argument was
                    // cleared before suspending.
                    producer = held as q2.l1_2?
                    me_2.b(rendered)
                } else {
                    me_2.b(rendered)
                    val owner = target as DocViewModel
                    // offset is used here as a width, passed to gb_2.c with 720 and 1800.
                    // producer!! later fails if the argument was null.
                    val width = gb_2.c(offset.toInt(), 720, 1800)
                    argument = null
                    held = producer
                    label = 1
                    rendered = owner.renderer.renderPage(pageIndex, width, true, this)
                    if (rendered === suspended) {
                        return suspended
                    }
                }
                producer!!.value = rendered
                return unit
            }
            else -> {
                val suspended = xa.a_2.COROUTINE_SUSPENDED
                val step = label
                if (step != 0) {
                    if (step != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    me_2.b(result)
                    return unit
                }
                me_2.b(result)
                val scrollScope = argument as m1.n1_2
                val listState = held as v1.v_2
                val layoutInfo = s1.p_2(scrollScope, listState, 1)
                val animationSpec = target as i1.j_2
                label = 1
                val spacing = v1.y_2.a
                val key = listState.k(pageIndex)
                listState.s.h(key)
                // forward compares pageIndex with listState.e. visibleSpan counts the indices from
                // listState.e through layoutInfo.e(), so 2 and 4 give 3.
                val forward = pageIndex > listState.e
                val visibleSpan = layoutInfo.e() - listState.e + 1
                // Jump near the target first when it lies far outside the visible range
                if ((forward && pageIndex > layoutInfo.e() || !forward && pageIndex < listState.e) &&
                    Math.abs(pageIndex - listState.e) >= 3
                ) {
                    // With listState.e 2, a span of 3 and pageIndex 20, jumpTo is 17. Going
                    // backward with listState.e 30 and pageIndex 5 gives edge 8, so jumpTo becomes
                    // 8. A forward jump never lands before listState.e and a backward one never
                    // after it.
                    var jumpTo: Int
                    val edge: Int
                    if (forward) {
                        jumpTo = pageIndex - visibleSpan
                        edge = listState.e
                        if (jumpTo < edge) {
                            jumpTo = edge
                        }
                    } else {
                        edge = visibleSpan + pageIndex
                        jumpTo = listState.e
                        if (edge <= jumpTo) {
                            jumpTo = edge
                        }
                    }
                    layoutInfo.f(jumpTo)
                }
                // The distance is read after any jump, so the animation from 0 only covers what
                // remains. ScrollStepCallback receives layoutInfo and a new
                // kotlin.jvm.internal.t_2 object.
                val distance = layoutInfo.b(pageIndex) + offset
                val scrolled = kotlin.jvm.internal.t_2()
                return i1.d_2.c(0.0f, distance, 0.0f, animationSpec, ScrollStepCallback(28, scrolled, layoutInfo), this)
                    .let { if (it === suspended) suspended else unit }
            }
        }
    }
}
