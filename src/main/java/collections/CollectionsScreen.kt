/*
 * Reads the library's documents and folders as state and builds two screens from them. The
 * collections list starts with a row leading to projects and folders, showing the folder count. It
 * then gathers every non-trashed PDF under each of its tags, sorted by tag, with a hint when no
 * PDF has a tag. Favorites lists the pinned documents that are not trashed, each with a button
 * that calls toggleFavorite on the library. Both screens recompute their lists on each emission of
 * the documents flow, so changes made elsewhere appear without further calls.
 */
package collections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.PushPin
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.DocKind
import app.data.DocumentStore
import app.data.RecentDoc
import app.document2.SectionHeader
import home.DocumentRow

/**
 * Collections: the way to projects and folders, then the library's PDFs gathered by tag. A PDF
 * opens in the reader, or straight in the page editor with Pro.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollectionsScreen(
    library: DocumentStore,
    isPro: Boolean,
    onShowPro: () -> Unit,
    onBack: () -> Unit,
    onFolders: () -> Unit,
    onOpenPdf: (documentId: String, startInEditor: Boolean) -> Unit,
    onMessage: (String) -> Unit,
) {
    val documents by library.documents.collectAsState()
    val folders by library.folders.collectAsState()
    // Trashed documents and kinds other than PDF are left out of every tag section.
    val pdfs = documents.filter { it.trashedAt == null && it.kind == DocKind.PDF }
    // Each PDF is paired with each of its tags, then the pairs are grouped by tag and sorted. A
    // PDF tagged work and tax appears under #tax and again under #work, while an untagged PDF
    // appears nowhere.
    val byTag = pdfs.flatMap { doc -> doc.tags.map { it to doc } }.groupBy({ it.first }, { it.second }).toSortedMap()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Collections") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") } },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
            item {
                ListItem(
                    { Text("Projects & folders") },
                    Modifier.clickable(onClick = onFolders),
                    supportingContent = { Text("${folders.size} folder${if (folders.size == 1) "" else "s"}") },
                    leadingContent = { Icon(Icons.Rounded.Folder, null) },
                )
            }
            if (byTag.isEmpty()) {
                item {
                    Text(
                        "Tag a PDF from its options to gather it here.",
                        Modifier.padding(16.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            byTag.forEach { (tag, docs) ->
                item { SectionHeader("#$tag") }
                // The same document can sit in several sections, so the key joins the tag to the
                // id to keep each row distinct.
                items(docs, key = { tag + it.id }) { doc -> PdfRow(doc, isPro, onShowPro, onOpenPdf) }
            }
        }
    }
}

/** A PDF row that opens the reader, with "Edit pages" for Pro. */
@Composable
private fun PdfRow(doc: RecentDoc, isPro: Boolean, onShowPro: () -> Unit, onOpenPdf: (String, Boolean) -> Unit) {
    // Tapping the row opens the reader with startInEditor false; the edit button asks for the
    // editor only with Pro, and otherwise shows the Pro sheet.
    DocumentRow(doc, { onOpenPdf(doc.id, false) }) {
        IconButton(onClick = { if (isPro) onOpenPdf(doc.id, true) else onShowPro() }) { Icon(Icons.Rounded.Edit, "Edit pages") }
    }
}

/** Favorites: the pinned documents, each with Unpin. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FavoritesScreen(library: DocumentStore, onBack: () -> Unit, onOpen: (RecentDoc) -> Unit, onMessage: (String) -> Unit) {
    val documents by library.documents.collectAsState()
    // Pinned documents in the trash are not listed.
    val pinned = documents.filter { it.pinned && it.trashedAt == null }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Favorites") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") } },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
            if (pinned.isEmpty()) {
                item {
                    Text(
                        "Pin a document from its options to keep it here.",
                        Modifier.padding(16.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            items(pinned, key = { it.id }) { doc ->
                DocumentRow(doc, { onOpen(doc) }) {
                    // The row leaves the list only once library.documents emits the document with
                    // pinned false; the message is shown right after the call either way.
                    IconButton(onClick = {
                        library.toggleFavorite(doc.id)
                        onMessage("Unpinned ${doc.name}")
                    }) { Icon(Icons.Rounded.PushPin, "Unpin") }
                }
            }
        }
    }
}
