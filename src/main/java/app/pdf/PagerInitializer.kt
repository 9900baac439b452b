/*
 * Suspends on the view model's fetchTextRects for the initial page and the two offsets. When it
 * returns a non-null index, that index becomes both the current and the settled page and is passed
 * back through loadTextRects.
 */
package app.pdf

import androidx.compose.runtime.MutableState

class PagerInitializer(
    private val pagerState: DocViewModel,
    private val initialPage: Int,
    private val startOffset: Float,
    private val endOffset: Float,
    private val currentPageState: MutableState<Int?>,
    private val settledPageState: MutableState<Int?>,
) {
    suspend fun run() {
        val awaited = pagerState.fetchTextRects(
            initialPage,
            startOffset,
            endOffset,
        )
        // On null, neither state nor the view model changes.
        if (awaited != null) {
            currentPageState.value = awaited
            settledPageState.value = awaited
            val value = awaited
            pagerState.loadTextRects(initialPage, value, value)
        }
    }
}
