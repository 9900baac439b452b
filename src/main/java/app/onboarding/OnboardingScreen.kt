/*
 * Shows the first-start welcome as a short, fixed sequence of pages, each an icon, a title and a
 * description taken from onboardingPages. OnboardingScreen lays them out in a horizontal pager
 * between a Skip button and a bottom button. The pager's current page decides what the bottom
 * button says and does: on earlier pages it scrolls one page forward, and on the last page it
 * finishes. Both ways out, Skip from any page and the last page's button, end by calling the same
 * onDone callback.
 */
package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Draw
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/** One welcome page: an icon above a title and a description. */
class OnboardingPage(val icon: ImageVector, val title: String, val description: String)

/** The welcome pages, in order. */
val onboardingPages = listOf(
    OnboardingPage(
        Icons.Rounded.Lock,
        "Your Documents. Your Control.",
        "Open a PDF, Word document or text file. Everything is processed on this device \u2014 no accounts, no ads, no uploads.",
    ),
    OnboardingPage(
        Icons.Rounded.Draw,
        "Signatures & signing",
        "Draw and place signatures, then add recipients, fields, reusable templates and flattened signed copies.",
    ),
    OnboardingPage(
        Icons.Rounded.Search,
        "Searchable scans",
        "On-device OCR adds a text layer to photos and scans.",
    ),
)

/** First-start welcome: swipeable pages, Skip, and Continue that becomes "Get started" on the last page. */
@Composable
fun OnboardingScreen(onDone: () -> Unit) {
    /**
     * The page count comes from the list through a lambda, so adding an entry to onboardingPages
     * adds a page with no other change.
     */
    val pagerState = rememberPagerState { onboardingPages.size }
    /**
     * animateScrollToPage is a suspend call and onClick is not, so the scroll is launched in this
     * scope; the scope is tied to the composition, so leaving the screen cancels it.
     */
    val scope = rememberCoroutineScope()
    /**
     * This is recomputed on every recomposition as currentPage changes; with three pages lastIndex
     * is 2, so only page 2 shows "Get started".
     */
    val last = pagerState.currentPage == onboardingPages.lastIndex
    Scaffold { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(24.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Skip leaves from any page through the same callback as finishing, so the caller
                // cannot tell the two apart.
                TextButton(onClick = onDone) { Text("Skip") }
            }
            // weight(1f) gives the pager all the height that the Skip row and the button leave
            // free, which keeps the button pinned at the bottom.
            HorizontalPager(pagerState, Modifier.weight(1f)) { index ->
                val page = onboardingPages[index]
                Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The content description is null because the title below carries the page's
                    // meaning.
                    Icon(page.icon, null, Modifier.size(56.dp), MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.size(20.dp))
                    Text(page.title, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
                    Spacer(Modifier.size(12.dp))
                    Text(
                        page.description,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
            // currentPage + 1 stays in range: this branch runs only when the current page is not
            // the last.
            Button(
                onClick = {
                    if (last) onDone() else scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The label reads the same last flag as onClick, so the text and the action always
                // agree.
                Text(if (last) "Get started" else "Continue")
            }
        }
    }
}
