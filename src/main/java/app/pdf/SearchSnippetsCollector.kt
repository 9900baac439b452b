/*
 * Scans pages in order and records the first case-insensitive match on each page as a
 * whitespace-collapsed excerpt. It publishes the whole list once at the end, updating progress and
 * a searching flag on the view model along the way. Cancellation is checked before each page.
 */
package app.pdf

import java.util.regex.Pattern
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** Searches every page for [query] and publishes up to 300 snippets. */
class SearchSnippetsCollector(
    val viewModel: DocViewModel,
    val query: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.searching.value = true
        viewModel.searchProgress = 0f
        viewModel.searchResults.value = emptyList()
        val hits = mutableListOf<SearchHit>()
        for (page in 0 until viewModel.pageCount) {
            if (!coroutineScope.isActive) break
            val text = viewModel.pdfEngine.getPageTextAsync(page)
            // After page index 2 of 4, progress is 3 / 4 = 0.75; coerceAtLeast keeps the divisor
            // at one or more.
            viewModel.searchProgress = (page + 1f) / viewModel.pageCount.coerceAtLeast(1)
            val offset = text.indexOf(query, ignoreCase = true)
            if (offset >= 0) {
                // The excerpt runs from 40 characters before the match to 70 after its end,
                // clipped to the page text.
                val start = max(0, offset - 40)
                val end = kotlin.math.min(text.length, offset + query.length + 70)
                hits.add(
                    SearchHit(
                        page = page,
                        snippet = Pattern.compile("\\s+").matcher(text.substring(start, end)).replaceAll(" ").trim().toString()
                    )
                )
            }
            if (hits.size >= 300) break
        }
        viewModel.searchResults.value = hits
        viewModel.searching.value = false
    }
}
