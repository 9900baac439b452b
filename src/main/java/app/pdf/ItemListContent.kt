/*
 * Supplies item content to a lazy container, casting the untyped accessor to the matching scope.
 * Each item gets a composable lambda built around itemContent, and either the selection list or
 * the document pages set the item count.
 */
package app.pdf

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.internal.composableLambdaInstance

class ItemListContent(
    val viewModel: PageEditViewModel,
    val itemContent: Function1<*, *>,
    val mode: Int,
) : (Any?) -> Any {
    override fun invoke(accessor: Any?): Any {
        // Mode 0 fills a lazy list, any other mode fills a lazy grid
        when (mode) {
            0 -> {
                val it = accessor as LazyListScope
                // The size is read once here, so items match the selection at this call.
                val list = viewModel.selection.value as List<*>
                it.items(list.size, null, IndexedItemAccessor(3, list), composableLambdaInstance(802480018, true, PageItemContent2(list, itemContent, 0)))
            }
            else -> {
                val it = accessor as LazyGridScope
                // The grid size comes from the document's page count, not from the selection list.
                val count = viewModel.document.pageCount()
                @Suppress("UNCHECKED_CAST")
                val content = ItemContent(viewModel, itemContent as (Int) -> Unit)
                it.items(count = count, itemContent = composableLambdaInstance(1500399025, true, content))
            }
        }
        return Unit
    }
}
