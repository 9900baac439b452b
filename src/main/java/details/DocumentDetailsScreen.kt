/*
 * Shows one library document, found by id in the store's live document list, as labelled facts and
 * a row of action buttons. Pin and Share act at once, while Rename, Tags, Move and Trash set a
 * pending action that opens DocumentActionDialog below the Scaffold, which closes by clearing that
 * shared state. Because the document is looked up again on every recomposition, each new list the
 * store emits shows here at once, and a document that has left the list leaves only a notice.
 */
package details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.data.DocumentStore
import app.data.RecentDoc
import app.document2.DocumentKindBadge
import app.document2.kindLabel
import app.util.formatFileSize
import home.DocumentAction
import home.DocumentActionDialog
import java.text.DateFormat
import java.util.Date
import app.camera2.ShareDocumentAction

/** A document's facts (name, kind, size, dates, pages, folder, tags) and what can be done with it. */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun DocumentDetailsScreen(
    library: DocumentStore,
    isPro: Boolean,
    documentId: String,
    onShowPro: () -> Unit,
    onBack: () -> Unit,
    onOpen: (RecentDoc) -> Unit,
    onMessage: (String) -> Unit,
) {
    val context = LocalContext.current
    val documents by library.documents.collectAsState()
    val folders by library.folders.collectAsState()
    // Kept as the MutableState object, not only a delegate, because DocumentActionDialog takes the
    // state itself and closes by setting it to null; pending reads and writes the same state.
    val pendingState = remember { mutableStateOf<DocumentAction?>(null) }
    var pending by pendingState
    // Null means the id is not in the current list, for example after the document was removed
    // elsewhere.
    val doc = documents.firstOrNull { it.id == documentId }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Details") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") } },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (doc == null) {
                Text("This document is no longer in the library.")
                // This leaves only the Column's content, so the top bar and its Back button still
                // show.
                return@Column
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                DocumentKindBadge(doc.kind)
                Text(doc.name, style = MaterialTheme.typography.titleLarge)
            }
            // Formats epoch milliseconds as a medium date with a short time in the device's
            // locale; a null time reads Never.
            val date = { millis: Long? -> millis?.let { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(it)) } ?: "Never" }
            Fact("Kind", kindLabel(doc.kind))
            Fact("Size", formatFileSize(doc.size))
            Fact("Added", date(doc.createdAt))
            Fact("Last opened", date(doc.lastOpened))
            Fact("Pages", doc.pageCount?.toString() ?: "Not counted yet")
            // A null folderId and one that matches no folder in the list both read None.
            Fact("Folder", folders.firstOrNull { it.id == doc.folderId }?.name ?: "None")
            Fact("Tags", if (doc.tags.isEmpty()) "None" else doc.tags.joinToString(" ") { "#$it" })
            if (doc.pinned) Fact("Pinned", "Yes")
            if (doc.trashedAt != null) Fact("In Trash since", date(doc.trashedAt))
            Button(onClick = { onOpen(doc) }, Modifier.fillMaxWidth()) { Text("Open") }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = { pending = DocumentAction.RENAME }) { Text("Rename") }
                OutlinedButton(onClick = { pending = DocumentAction.TAGS }) { Text("Tags") }
                // The label reads doc.pinned, so it changes only when the store emits the updated
                // document.
                OutlinedButton(onClick = { library.toggleFavorite(doc.id) }) { Text(if (doc.pinned) "Unpin" else "Pin to top") }
                OutlinedButton(onClick = { pending = DocumentAction.MOVE }) { Text("Move to folder") }
                OutlinedButton(onClick = { ShareDocumentAction(context, doc, 0).invoke() }) { Text("Share") }
                // Hidden for a document already in Trash.
                if (doc.trashedAt == null) OutlinedButton(onClick = { pending = DocumentAction.TRASH }) { Text("Move to Trash") }
            }
        }
    }
    // The dialog needs the document, so it shows only while doc is still in the list.
    if (doc != null) {
        pending?.let { action ->
            DocumentActionDialog(library, doc, action, pendingState) {
                onMessage(it)
                // The trash confirm reports after moving the document, so only that action then
                // leaves the screen; the others stay here.
                if (action == DocumentAction.TRASH) onBack()
            }
        }
    }
}

/** One labelled fact. */
@Composable
private fun Fact(label: String, value: String) {
    // Weights 1 and 2 give the label a third of the row and the value two thirds, so long values
    // wrap in their own column.
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value, Modifier.weight(2f))
    }
}
