/*
 * Routes one view-model action chosen by mode. Each branch casts p1 to the type it expects and
 * changes view-model state, launches a coroutine or saves data.
 */
package app.pdf

import androidx.compose.foundation.lazy.LazyListScope
import androidx.lifecycle.viewModelScope
import app.data.Annot
import app.data.PageBookmark
import app.data.SignField
import app.util.ItemKey
import app.pdf.PageEditViewModel
import kotlinx.coroutines.launch

class ViewModelActions(val viewModel: DocViewModel, val mode: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?) {
        val viewModel = viewModel
        when (mode) {
            // Adds one lazy item per page count, keyed by ItemKey(4), with content built from
            // PageListItem.
            0 -> (p1 as LazyListScope).items(
                viewModel.pageCount.g(),
                ItemKey(4),
                itemContent = y2.d_2(-1224728651, PageListItem(0, viewModel), true),
            )

            1 -> {
                val page = p1 as Int
                val bookmarks = viewModel.bookmarks
                // Drops every bookmark on that page. The store is written only when at least one
                // bookmark was removed.
                if (bookmarks.removeAll(PageMatcher(page) as (PageBookmark) -> Boolean)) {
                    viewModel.bookmarkStore.saveBookmarks(viewModel.documentKey, c3.u_2.f(bookmarks).c)
                }
            }

            2 -> {
                val annot = p1 as Annot
                val currentAnnots = viewModel.annotations
                // onAnnotationsChanged runs only when an annotation with that id was actually
                // removed.
                if (currentAnnots.removeAll(AnnotationEditor(annot.id, 0) as (Annot) -> Boolean)) viewModel.onAnnotationsChanged()
            }

            3 -> viewModel.onPageSelected(p1 as Int)

            4 -> {
                val q = p1 as String
                viewModel.searchQuery.value = q
                // Cancels the previous search first so only the latest query runs. A blank query
                // such as two spaces clears results and progress instead of launching a search.
                viewModel.searchJob?.cancel(null)
                if (q.isBlank()) {
                    viewModel.searchResults.value = emptyList()
                    viewModel.searchInProgress.value = false
                    viewModel.searchProgress.h(0.0f)
                } else {
                    // The job is kept so that the next query can cancel it.
                    viewModel.searchJob = viewModel.viewModelScope.launch(block = SearchSnippetsCollector(viewModel, q, null))
                }
            }

            5 -> viewModel.viewModelScope.launch(block = PageEditViewModel(3, viewModel, p1 as String, null, false))

            6 -> {
                val id = p1 as String
                val plan = viewModel.currentSignPlan()
                // Removes the recipient with that id. Their fields are kept but marked not
                // required, so with recipients A and B, removing A leaves A's fields with required
                // set to false.
                val recipients = viewModel.currentSignPlan().recipients.filter { it.id != id }
                val fields = viewModel.currentSignPlan().fields.map { if (it.recipientId == id) it.copy(required = false) else it }
                viewModel.updateSignPlan(plan.copy(recipients = recipients, fields = fields))
            }

            else -> viewModel.updateSignField(p1 as SignField)
        }
    }
}
