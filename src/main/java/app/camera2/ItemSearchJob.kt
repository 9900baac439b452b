/*
 * Searches recent documents for a query and reports document count, progress and results through
 * Compose state. A disabled or too-short query resets all state. Otherwise, after a pause, each
 * PDF, text or Markdown item is searched in turn on the IO dispatcher, with results capped at 200.
 */
package app.camera2

import android.content.Context
import app.data.DocKind
import app.data.RecentDoc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun ItemSearchJob(
    items: ArrayList<RecentDoc>,
    context: Context,
    queryState: androidx.compose.runtime.MutableState<String>,
    enabledState: androidx.compose.runtime.MutableState<Boolean>,
    resultsState: androidx.compose.runtime.MutableState<List<Any>>,
    loadingState: androidx.compose.runtime.MutableState<Boolean>,
    progress: androidx.compose.runtime.MutableFloatState,
    countState: androidx.compose.runtime.MutableState<Int>
) {
    val q = queryState.value.trim().toString()
    // A query shorter than two characters after trimming, such as "a ", resets all state without
    // searching.
    if (!enabledState.value || q.length < 2) {
        resultsState.value = emptyList()
        loadingState.value = false
        progress.floatValue = 0f; countState.value = 0
    } else {
        // Cancelling the job during this delay stops it before any state changes.
        delay(450)
        val docs = items.filter {
            it.kind == DocKind.PDF || it.kind == DocKind.TEXT || it.kind == DocKind.MARKDOWN
        }
        countState.value = docs.size
        val out = ArrayList<Any>()
        loadingState.value = true; resultsState.value = emptyList(); progress.floatValue = 0f
        docs.forEachIndexed { i, it ->
            if (!currentCoroutineContext().isActive) return@forEachIndexed
            val hits = withContext(Dispatchers.IO) {
                searchItem(it, context, q)
            }
            out.addAll(hits)
            // With three documents, finishing index 1 sets progress to 2/3.
            progress.floatValue = (i + 1) / docs.size.coerceAtLeast(1).toFloat()
            // This return leaves the whole function, so no further documents are searched once 200
            // hits exist.
            if (out.size >= 200) { resultsState.value = out.take(200); loadingState.value = false; return }
        }
        resultsState.value = out.take(200)
        loadingState.value = false
    }
}
