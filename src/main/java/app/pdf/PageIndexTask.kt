/*
 * Runs one of five coroutine jobs keyed by a page index, chosen by variant. Variant 0 builds a
 * PageExtraction for a file and the pages from ta.a0_2.e(index). Variant 1 scrolls a grid state
 * through ScrollToPage. Variant 2 picks the index-th entry of a list that a job returns. Variant 3
 * calls C on the entry that j(index) gives for a u.t0_2 source. Variant 4 hands the index to the
 * scroller held in a u1.w0_2. invoke always goes through create, which builds a fresh instance,
 * and label records which suspension point that instance stopped at, so a resumed call skips the
 * work already done.
 */
package app.pdf

import app.common.me_2
import pages.PageExtraction
import java.io.File

/**
 * Suspend lambda that runs one page-index based job; [variant] selects which one.
 */
class PageIndexTask : ya.i_2, gb.e_2 {
    /**
     * Starts at 0 and holds the number of the suspension point reached. invokeSuspend throws
     * IllegalStateException for any value its variant does not use: above 1 in general, or above 2
     * for variant 2.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed at construction. The constructor taking only pageIndex sets 0, the one taking a u.t0_2
     * sets 3, and the general one takes it as given.
     */
    @JvmField
    val variant: Int

    @JvmField
    val pageIndex: Int

    /**
     * For variant 0 this is the File passed to invoke, which create stores here. For the other
     * variants it is the object given to the constructor, and create copies it into every new
     * instance.
     */
    @JvmField
    var target: Any? = null

    constructor(pageIndex: Int, completion: wa.c_2?) : super(2, completion) {
        variant = 0
        this.pageIndex = pageIndex
    }

    /**
     * Only variant 0 uses value. The other variants ignore it and rebuild from their own target,
     * so variants 1 to 4 always work on the object they were built with.
     */
    override fun create(value: Any?, completion: wa.c_2): wa.c_2 {
        when (variant) {
            0 -> {
                val task = PageIndexTask(pageIndex, completion)
                task.target = value
                return task
            }
            1 -> return PageIndexTask(target as s1.t_2, pageIndex, completion, 1)
            2 -> return PageIndexTask(target as rb.g0_2, pageIndex, completion, 2)
            3 -> return PageIndexTask(target as u.t0_2, completion, pageIndex)
            else -> return PageIndexTask(target as u1.w0_2, pageIndex, completion, 4)
        }
    }

    /**
     * Each call builds a new instance through create, so label starts at 0 and no state carries
     * over from earlier calls.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? {
        when (variant) {
            0 -> return (create(value as File?, continuation as wa.c_2) as PageIndexTask).invokeSuspend(sa.p_2.a)
            1 -> return (create(value as rb.a0_2?, continuation as wa.c_2) as PageIndexTask).invokeSuspend(sa.p_2.a)
            2 -> return (create(value as rb.a0_2?, continuation as wa.c_2) as PageIndexTask).invokeSuspend(sa.p_2.a)
            3 -> return (create(value as rb.a0_2?, continuation as wa.c_2) as PageIndexTask).invokeSuspend(sa.p_2.a)
            else -> return (create(value as rb.a0_2?, continuation as wa.c_2) as PageIndexTask).invokeSuspend(sa.p_2.a)
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val variant = this.variant
        var returnValue: Any? = sa.p_2.a
        val index = pageIndex
        when (variant) {
            0 -> {
                val file = target as File?
                val suspended = xa.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    me_2.b(result)
                } else {
                    me_2.b(result)
                    val pages = ta.a0_2.e(index)
                    // The file is already held in a local, so clearing target drops the instance's
                    // own reference before the suspending call.
                    target = null
                    label = 1
                    val extraction = PageExtraction(file, pages, file)
                    val dispatcher: yb.e_2 = rb.m0_2.a
                    // A COROUTINE_SUSPENDED result is passed up. Any other result is discarded and
                    // sa.p_2.a is returned instead.
                    var outcome: Any? = rb.c0_2.G(yb.d_2.A, a0.s_2(extraction, null, 4), this)
                    if (outcome !== suspended) {
                        outcome = returnValue
                    }
                    if ((if (outcome !== suspended) returnValue else outcome) === suspended) {
                        returnValue = suspended
                    }
                }
                return returnValue
            }
            1 -> {
                val suspended = xa.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    me_2.b(result)
                } else {
                    me_2.b(result)
                    val gridState = target as s1.t_2
                    label = 1
                    val saver: b3.l_2 = s1.t_2.x
                    val block = ScrollToPage(gridState, index, null)
                    // Only a COROUTINE_SUSPENDED result is passed on. Otherwise the branch returns
                    // sa.p_2.a and the outcome is dropped.
                    val outcome = gridState.e(k1.d1_2.Default, block, this)
                    if ((if (outcome !== suspended) returnValue else outcome) === suspended) {
                        returnValue = suspended
                    }
                }
                return returnValue
            }
            // This variant has two suspension points. Label 1 follows job.C, which yields the
            // list. Label 2 follows s on the chosen entry, and when resumed there the value passed
            // in is returned as it is.
            2 -> {
                val suspended = xa.a_2.COROUTINE_SUSPENDED
                var current: Any? = result
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        me_2.b(current)
                        return current
                    }
                    me_2.b(current)
                } else {
                    me_2.b(current)
                    val job: rb.p1_2 = target as rb.g0_2
                    label = 1
                    current = job.C(this)
                    if (current === suspended) {
                        return suspended
                    }
                }
                val list = current as List<*>
                // Example: with a list of 3 entries, pageIndex 3 gives null without calling s,
                // while pageIndex 2 uses the last entry.
                if (index >= list.size) {
                    return null
                }
                val deferred = list[index] as rb.f0_2
                label = 2
                current = deferred.s(this)
                if (current !== suspended) {
                    return current
                }
                return suspended
            }
            3 -> {
                val suspended = xa.a_2.COROUTINE_SUSPENDED
                var current: Any? = result
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    me_2.b(current)
                } else {
                    me_2.b(current)
                    val deferred: rb.f0_2 = u.t0_2.l(target as u.t0_2).j(index)
                    label = 1
                    // The result of C is returned as it is, whether it is a value or
                    // COROUTINE_SUSPENDED. On resume, the value passed in becomes the result.
                    current = (deferred as rb.r_2).C(this)
                    if (current === suspended) {
                        current = suspended
                    }
                }
                return current
            }
            else -> {
                val suspended = xa.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    me_2.b(result)
                } else {
                    me_2.b(result)
                    val scroller: u1.s0_2 = (target as u1.w0_2).O
                    label = 1
                    // The result of c matters only if it is COROUTINE_SUSPENDED. Otherwise the
                    // branch ends with sa.p_2.a.
                    if (scroller.c(index, this) === suspended) {
                        returnValue = suspended
                    }
                }
                return returnValue
            }
        }
    }

    constructor(target: Any?, pageIndex: Int, completion: wa.c_2?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.target = target
        this.pageIndex = pageIndex
    }

    /**
     * Same as the general constructor with variant 3, except that completion comes before
     * pageIndex in the argument order.
     */
    constructor(source: u.t0_2, completion: wa.c_2?, pageIndex: Int) : super(2, completion) {
        variant = 3
        target = source
        this.pageIndex = pageIndex
    }
}
