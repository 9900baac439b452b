/*
 * Runs one of three suspend jobs chosen by mode and always returns Unit. Modes 0 and 1 pass the
 * same file as both source and destination to PageEditTask or PdfRewriteTask on the IO dispatcher.
 * Any other mode loops on frame callbacks until the given scope is cancelled.
 */
package app.pdf

import androidx.compose.runtime.withFrameNanos
import app.pdf3.PageEditTask
import app.pdf3.PdfRewriteTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.File

private class FileCleanupTask(
    private val mode: Int,
) {

    suspend operator fun invoke(target: Any): Any {
        when (mode) {
            0 -> {
                val file = target as File
                withContext(Dispatchers.IO) {
                    PageEditTask(file, null, file)()
                }
            }

            1 -> {
                val file = target as File
                withContext(Dispatchers.IO) {
                    PdfRewriteTask(file, file, 0)()
                }
            }

            else -> {
                val scope = target as CoroutineScope
                // Keeps waiting for frames while the scope is active.
                while (scope.isActive) {
                    // Suspends until the next frame, so the loop rechecks isActive once per frame;
                    // this needs a frame clock in the coroutine context.
                    withFrameNanos { }
                }
            }
        }
        return Unit
    }
}
