/*
 * Produces a page result for a coroutine. Mode 0 renders the page with 1600 and true, mode 1
 * renders it with 220 and false, and any other mode waits 350 ms and then saves the page index for
 * the view model's document.
 */
package app.pdf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PageLoadRoutine(
    val viewModel: DocViewModel,
    val pageIndex: Int,
    val renderMode: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (renderMode) {
            0 -> {
                return this.viewModel.pdfEngine.renderPage(pageIndex, 1600, true)
            }
            1 -> {
                return this.viewModel.pdfEngine.renderPage(pageIndex, 220, false)
            }
            else -> {
                // If the coroutine is cancelled during this wait, setPage is never called.
                delay(350L)
                val repo = this.viewModel.repository
                val docId = this.viewModel.docId
                repo.setPage(pageIndex, docId)
                return Unit
            }
        }
    }
}
