/*
 * Renders one page through the view model's PDF engine at targetSize and places the result in a
 * Compose state.
 */
package app.pdf

import androidx.compose.runtime.MutableState

class PageStateLoader(
    private val viewModel: DocViewModel,
    private val pageIndex: Int,
    private val targetSize: Int,
    private val mode: Int,
) : suspend (MutableState<Any?>) -> Unit {
    override suspend fun invoke(state: MutableState<Any?>) {
        val loadedBitmap = viewModel.pdfEngine.renderPage(pageIndex, targetSize, true)
        // Writing the state makes composables that read it recompose with the new bitmap.
        state.value = loadedBitmap
    }
}
