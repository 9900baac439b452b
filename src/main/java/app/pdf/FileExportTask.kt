/*
 * Runs page work for one File against a fixed list of files as a suspendable task. invoke casts
 * the target to File. create builds a fresh task with the same files and mode and stores that
 * file, and invokeSuspend starts the work through rb.c0_2.G, passing the task itself as the
 * continuation. Mode 0 hands the list directly to PageListTask. Any other mode first converts the
 * list with ta.m_2.S and then uses PageSetTask. The label field records progress: 0 starts the
 * work, and 1 only finishes after resumption.
 */
package app.pdf

import app.common.me_2
import java.io.File

class FileExportTask(
    val files: List<*>,
    completion: wa.c_2?,
    val mode: Int,
) : ya.i_2(2, completion), gb.e_2 {
    var currentFile: Any? = null
    var label = 0

    /**
     * Each call returns a new instance, so this task's label and currentFile are never shared with
     * the new one. Here value is the File that invoke passes in.
     */
    override fun create(value: Any?, completion: wa.c_2): wa.c_2 {
        when (mode) {
            0 -> {
                val task = FileExportTask(files, completion, 0)
                task.currentFile = value
                return task
            }
            else -> {
                val task = FileExportTask(files, completion, 1)
                task.currentFile = value
                return task
            }
        }
    }

    override fun invoke(target: Any?, completion: Any?): Any? {
        val mode = this.mode
        val file = target as File
        val continuation = completion as wa.c_2
        return when (mode) {
            0 -> (create(file, continuation) as FileExportTask).invokeSuspend(sa.p_2.a)
            else -> (create(file, continuation) as FileExportTask).invokeSuspend(sa.p_2.a)
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val mode = this.mode
        val files = this.files
        val unit: Any = sa.p_2.a
        when (mode) {
            0 -> {
                val file = currentFile as File?
                val suspended = xa.a_2.COROUTINE_SUSPENDED
                val step = label
                // A task resumed at label 1 only checks the result with me_2.b and returns unit.
                // Any other nonzero label throws.
                if (step != 0) {
                    if (step != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    me_2.b(result)
                    return unit
                }
                me_2.b(result)
                // currentFile is cleared and label set to 1 before the call, because a call that
                // suspends later resumes this same object at label 1.
                currentFile = null
                label = 1
                val work = app.pdf3.PageListTask(files, file, file, 2)
                val io = rb.m0_2.a
                return rb.c0_2.G(yb.d_2.A, a0.s_2(work, null, 4), this)
                    .let { if (it === suspended) suspended else unit }
            }
            else -> {
                val file = currentFile as File?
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
                val pages = ta.m_2.S(files)
                currentFile = null
                label = 1
                val work = app.pdf3.PageSetTask(pages, file, file)
                val io = rb.m0_2.a
                return rb.c0_2.G(yb.d_2.A, a0.s_2(work, null, 4), this)
                    .let { if (it === suspended) suspended else unit }
            }
        }
    }
}
