package home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.DriveFileMove
import androidx.compose.material.icons.rounded.CallMerge
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import app.camera2.MergeSelectedAction
import app.camera2.SelectionResetAction
import app.camera2.SelectionToggleAction
import app.data.DocKind
import app.data.DocumentStore
import app.data.RecentDoc
import java.io.File
import sharing.FileSharing

/** A row's click while [selected] holds ids toggles [doc] in it; otherwise it runs [open]. */
fun selectOrOpen(selected: MutableState<Set<String>>, doc: RecentDoc, open: () -> Unit): () -> Unit = {
    if (selected.value.isEmpty()) open()
    else SelectionToggleAction(doc, selected, 0).invoke()
}

/** A row's long press selects [doc] alone (SelectionResetAction.java); the library keeps no selection mode or flag apart from the ids. */
fun startSelection(selected: MutableState<Set<String>>, doc: RecentDoc): () -> Unit =
    { SelectionResetAction(doc, selected, mutableStateOf(true), mutableStateOf(true), 0).invoke() }

/**
 * The library's multi-select bar (SelectionToolbar.java, SelectionToolbarContent.java): while
 * [selected] holds ids of [documents] it shows their count and shares, moves to a folder, merges (two
 * or more PDFs, MergeSelectedAction.java), moves to Trash or clears them.
 */
@Composable
fun SelectionBar(
    library: DocumentStore,
    documents: List<RecentDoc>,
    selected: MutableState<Set<String>>,
    onOpen: (RecentDoc) -> Unit,
    onMessage: (String) -> Unit,
    onBusy: (String?) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var dialog by remember { mutableStateOf<DocumentAction?>(null) }
    val chosen = documents.filter { it.id in selected.value }
    val pdfs = chosen.filter { it.kind == DocKind.PDF }
    val clear = { selected.value = emptySet() }
    if (chosen.isEmpty()) return
    BottomAppBar {
        Text("${chosen.size} selected", Modifier.weight(1f).padding(start = 12.dp))
        IconButton(onClick = { shareAll(context, chosen); clear() }) { Icon(Icons.Rounded.Share, "Share") }
        IconButton(onClick = { dialog = DocumentAction.MOVE }) { Icon(Icons.AutoMirrored.Rounded.DriveFileMove, "Move to folder") }
        if (pdfs.size >= 2) {
            // The library keeps no selection mode apart from the ids, so the action's mode state is its own.
            IconButton(onClick = {
                MergeSelectedAction(ArrayList(documents), selected, mutableStateOf(true), scope, onBusy, context, library, onMessage, onOpen).invoke()
            }) { Icon(Icons.Rounded.CallMerge, "Merge PDFs") }
        }
        IconButton(onClick = { dialog = DocumentAction.TRASH }) { Icon(Icons.Rounded.Delete, "Move to Trash") }
        IconButton(onClick = clear) { Icon(Icons.Rounded.Close, "Clear selection") }
    }
    val ids = chosen.map { it.id }
    val close = { dialog = null }
    when (dialog) {
        DocumentAction.MOVE -> MoveToFolderDialog(library, ids, "Move ${ids.size} to folder", null, close, { close(); clear() }, onMessage)
        DocumentAction.TRASH -> AlertDialog(
            onDismissRequest = close,
            title = { Text("Move to Trash?") },
            text = { Text("${ids.size} document${if (ids.size == 1) "" else "s"} will move to Trash. You can restore them later.") },
            confirmButton = {
                TextButton(onClick = {
                    library.moveToTrash(ids)
                    close(); clear()
                    onMessage("Moved ${ids.size} document${if (ids.size == 1) "" else "s"} to Trash")
                }) { Text("Move to Trash") }
            },
            dismissButton = { TextButton(onClick = close) { Text("Cancel") } },
        )
        else -> {}
    }
}

/** Shares [docs] (ActionRunner.kt kind 9): one through FileSharing, several as SEND_MULTIPLE through the FileProvider. */
private fun shareAll(context: Context, docs: List<RecentDoc>) {
    val files = docs.map { File(it.path) }
    if (files.size == 1) return FileSharing.share(context, files.first(), "*/*")
    val uris = files.map { FileProvider.getUriForFile(context, context.packageName + ".files", it) }
    val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        .setType("*/*")
        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(intent, "Share"))
}
