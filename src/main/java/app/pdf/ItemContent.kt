/*
 * Shows a page thumbnail and hands page actions to the caller through a remembered callback.
 */
package app.pdf

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ItemContent(
    private val viewModel: PageEditViewModel,
    private val onPageAction: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(pageIndex: Int) {
        // Remembering keeps the callback object the same across recompositions until pageIndex or
        // onPageAction changes.
        val callback = remember(pageIndex, onPageAction) { PageStepAction(pageIndex, 2, onPageAction) }
        PageThumbnail(viewModel, pageIndex, callback)
    }
}
