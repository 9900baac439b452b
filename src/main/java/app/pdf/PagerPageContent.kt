/*
 * Supplies the composable for each page of a pager. It derives opacity and translation from
 * whether the page is the current one, remembers callbacks bound to the page index and the shared
 * states, and hands all of them to PageAnimeReactions. The caller owns every state passed in.
 */
package app.pdf

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import app.data.Annot
import app.pdf.gb.ActionCallback
import app.pdf.gb.SessionCallback
import app.pdf.gb.ValueCallback

// Content of a single HorizontalPager page. Only the pager's current page takes the
// animated alpha and drag offset; every other page is drawn opaque and unshifted.
class PagerPageContent(
    private val pagerState: PageEditViewModel,
    private val host: PagerState,
    private val pageOffsetState: FloatState,
    private val selectedPageState: MutableState<Offset>,
    private val reverseLayout: Boolean,
    private val pageChangeCallback: ActionCallback,
    private val pageCountState: MutableState<Int?>,
    private val onPageChange: MutableState<Int?>,
    private val onPageSettled: MutableState<Int?>,
    private val onPageCount: MutableState<Any?>,
) : SessionCallback<PagerScope> {
    @Composable
    override fun invoke(scope: PagerScope, page: Int) {
        // This is read on each recomposition, so when the current page moves, the page that loses
        // it returns to alpha 1 and zero offset.
        val inFlightPage = host.currentPage
        val pageAlpha =
            if (page == inFlightPage) pageOffsetState.floatValue
            else 1f
        val inFlightTranslation =
            if (page == inFlightPage) selectedPageState.value
            else Offset.Zero
        // It is keyed on the two state objects, not their values, so it is rebuilt only when a
        // different state object is passed in.
        val adjacentTranslation = remember(pageOffsetState, selectedPageState) {
            ScreenLambda(1, pageOffsetState, selectedPageState)
        }
        // It is rebuilt when this slot shows another page index, so the adapter always holds the
        // index now displayed.
        val tapCallback = remember(page) {
            IndexedCallbackAdapter(page, pageCountState, 0) as ValueCallback<TapPoint>
        }
        // A change to any key rebuilds the handler; onPageChange and onPageSettled are captured
        // but are not keys.
        val settleCallback = remember(reverseLayout, pageChangeCallback, pagerState, page) {
            StateToggleHandler(
                reverseLayout,
                pageChangeCallback,
                pagerState,
                page,
                onPageChange,
                onPageSettled,
            )
        }
        val contentSizeCallback = remember {
            ValueUpdateAction(12, onPageCount) as ValueCallback<Annot>
        }
        PageAnimeReactions(
            host = pagerState,
            pageIndex = page,
            pageOpacity = pageAlpha,
            pageTranslationY = inFlightTranslation,
            adjacentPageTransform = adjacentTranslation,
            onPageTap = tapCallback,
            onPageSettle = settleCallback,
            onPageContentSize = contentSizeCallback,
        )
    }
}
