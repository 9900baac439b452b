package app.pdf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Stores [page] as the reading position once the reader has stayed on it for 350 ms. */
class PageChangeTask(
    val viewModel: DocViewModel,
    val page: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // delay throws if a newer page change cancelled this one, so only the last page is stored.
        delay(350L)
        viewModel.repository.setPage(page, viewModel.docId)
    }
}
