/*
 * Lays out the drawer tools' shared frame and the Merge PDFs tool built in it. The panel lists the
 * library's non-trashed PDFs, filtered by a name query, and keeps the picked ids in an ordered
 * state list. Each recomposition resolves those ids to documents in pick order. With two or more
 * picked, a button launches the merge on the composition's coroutine scope, and its result closes
 * the panel and opens the merged document.
 */
package home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.camera2.ToggleSelectionAction
import app.data.DocKind
import app.data.DocumentStore
import app.data.RecentDoc
import app.pdf2.PdfTaskCoroutine
import kotlinx.coroutines.launch

/** A drawer tool's screen inside the library: its title, a back arrow that [close]s it, and [content]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LibraryToolScaffold(title: String, close: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // The scaffold's padding keeps the content clear of the top bar, and every tool gets the same
    // 16 dp side margin.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = { IconButton(onClick = close) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") } },
            )
        },
    ) { padding -> Column(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp), content = content) }
}

/**
 * Merge PDFs: the library's PDFs with a name filter to pick two or more from (PdfWizardContent.kt
 * variant 1, each pick toggled by ToggleSelectionAction.java), merged in the order picked by
 * PdfTaskCoroutine.kt's mergeDocuments; the merged PDF opens.
 */
@Composable
fun MergePdfsPanel(library: DocumentStore, onOpen: (RecentDoc) -> Unit, onMessage: (String) -> Unit, onBusy: (String?) -> Unit, close: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val documents by library.documents.collectAsState()
    var query by remember { mutableStateOf("") }
    // A list, not a set, so the order of picks is kept and becomes the merge order.
    val chosen = remember { mutableStateListOf<String>() }
    val pdfs = documents.filter { it.trashedAt == null && it.kind == DocKind.PDF }
    // Ids are looked up in the current PDFs, so an id whose document was trashed or removed drops
    // out; chosen [b, a] gives picked [b, a].
    val picked = chosen.mapNotNull { id -> pdfs.find { it.id == id } }
    LibraryToolScaffold("Merge PDFs", close) {
        OutlinedTextField(
            query, { query = it }, Modifier.fillMaxWidth(),
            placeholder = { Text("Search PDFs") },
            leadingIcon = { Icon(Icons.Rounded.Search, null) },
            singleLine = true,
        )
        // The button needs two resolved PDFs, not just two stored ids.
        if (picked.size >= 2) {
            Button(
                onClick = {
                    scope.launch { PdfTaskCoroutine().mergeDocuments(onBusy, picked, context, library, onMessage) { close(); onOpen(it) } }
                },
                Modifier.fillMaxWidth().padding(vertical = 8.dp),
            ) { Text("Merge ${picked.size} PDFs") }
        } else {
            // The hint tells a library with fewer than two PDFs apart from one where the user has
            // not yet picked two.
            Text(
                if (pdfs.size < 2) "Add two or more PDFs to your library to merge them" else "Pick two or more PDFs to merge, in the order you want them",
                Modifier.padding(vertical = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        LazyColumn {
            // The query filters only the rows; picks hidden by it stay chosen and still count
            // toward the merge.
            items(pdfs.filter { query.isBlank() || it.name.contains(query, ignoreCase = true) }, key = { it.id }) { doc ->
                val toggle: () -> Unit = { ToggleSelectionAction(chosen.indexOf(doc.id), chosen, doc).invoke() }
                ListItem(
                    headlineContent = { Text(doc.name) },
                    modifier = Modifier.clickable(onClick = toggle),
                    leadingContent = { Checkbox(doc.id in chosen, { toggle() }) },
                )
            }
        }
    }
}
