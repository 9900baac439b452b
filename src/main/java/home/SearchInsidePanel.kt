/*
 * Searches inside the library's documents for typed text and lists the hits. Each state holder is
 * handed to ItemSearchJob, which fills results, loading, progress and count, while the UI only
 * reads them. A change of query restarts the job, and each hit row opens its document through
 * HitAction.
 */
package home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ManageSearch
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.camera2.HitAction
import app.camera2.ItemSearchJob
import app.camera2.LibraryHit
import app.data.DocumentStore
import app.data.RecentDoc

/**
 * Search inside: ItemSearchJob.kt looks for the query in the text of the library's PDFs, text and
 * Markdown files, with its progress; a hit opens its document at its page through HitAction.
 */
@Composable
fun SearchInsidePanel(library: DocumentStore, onOpen: (RecentDoc) -> Unit, close: () -> Unit) {
    val context = LocalContext.current
    val documents by library.documents.collectAsState()
    // Passed as holders rather than values, so ItemSearchJob can read the query and write its
    // results while this panel recomposes from them.
    val query = remember { mutableStateOf("") }
    val enabled = remember { mutableStateOf(true) }
    val results = remember { mutableStateOf<List<Any>>(emptyList()) }
    val loading = remember { mutableStateOf(false) }
    val progress = remember { mutableFloatStateOf(0f) }
    val count = remember { mutableStateOf(0) }
    // Keyed on the query, so each edit cancels the running search and starts another over the
    // non-trashed documents as they are at that moment.
    LaunchedEffect(query.value) {
        ItemSearchJob(ArrayList(documents.filter { it.trashedAt == null }), context, query, enabled, results, loading, progress, count)
    }
    LibraryToolScaffold("Search inside", close) {
        OutlinedTextField(
            query.value, { query.value = it }, Modifier.fillMaxWidth(),
            placeholder = { Text("Words in your documents") },
            leadingIcon = { Icon(Icons.Rounded.ManageSearch, null) },
            singleLine = true,
        )
        // The length check comes first, so " a " trims to one character and shows the hint even if
        // older results remain.
        val note = when {
            query.value.trim().length < 2 -> "Type at least two characters"
            loading.value -> "Searching ${count.value} document${if (count.value == 1) "" else "s"}\u2026"
            results.value.isEmpty() -> "No matches for \u201c${query.value.trim()}\u201d"
            else -> "${results.value.size} match${if (results.value.size == 1) "" else "es"}"
        }
        Text(note, Modifier.padding(vertical = 8.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
        // The progress is read through a lambda, so the bar follows it while the job runs.
        if (loading.value) LinearProgressIndicator({ progress.floatValue }, Modifier.fillMaxWidth())
        LazyColumn {
            items(results.value) { result ->
                val hit = result as LibraryHit
                ListItem(
                    headlineContent = { Text(hit.snippet) },
                    modifier = Modifier.clickable { HitAction(library, { onOpen(it as RecentDoc) }, 0)(hit) },
                    overlineContent = { Text(if (hit.page >= 0) "${hit.doc.name}  \u00b7  Page ${hit.page + 1}" else hit.doc.name) },
                )
            }
        }
    }
}
