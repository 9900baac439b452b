package home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.data.DocumentStore
import app.camera2.TagRenameAction
import app.data.RecentDoc
import app.document2.DocumentKindBadge
import app.document2.kindLabel
import app.util.formatFileSize

/** A document action that asks for a name, tags, a folder or a confirmation first. */
enum class DocumentAction { RENAME, TAGS, MOVE, TRASH }

/**
 * A library row: kind badge, name, kind and size, tags, and an optional trailing control; a long
 * press runs [onLongClick], and a [selected] row is tinted.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DocumentRow(
    doc: RecentDoc,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    selected: Boolean = false,
    trailing: @Composable () -> Unit = {},
) {
    val tags = if (doc.tags.isEmpty()) "" else "  \u00b7  " + doc.tags.joinToString(" ") { "#$it" }
    ListItem(
        headlineContent = { Text(doc.name, maxLines = 2) },
        modifier = Modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick),
        supportingContent = { Text(kindLabel(doc.kind) + "  \u00b7  " + formatFileSize(doc.size) + tags) },
        leadingContent = { DocumentKindBadge(doc.kind) },
        trailingContent = trailing,
        colors = if (selected) ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.secondaryContainer) else ListItemDefaults.colors(),
    )
}

/** The "Document options" button at the end of a row. */
@Composable
fun OptionsButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) { Icon(Icons.Rounded.MoreVert, "Document options") }
}

/**
 * Asks for what [action] needs, applies it to [doc] in [library], then reports through [onMessage].
 * [shown] is the caller's state that shows the dialog; it is cleared to close it.
 */
@Composable
fun DocumentActionDialog(
    library: DocumentStore,
    doc: RecentDoc,
    action: DocumentAction,
    shown: MutableState<out Any?>,
    onMessage: (String) -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    val saving = shown as MutableState<Any?>
    val onDismiss = { saving.value = null }
    when (action) {
        DocumentAction.RENAME -> TextInputDialog("Rename", "File name", doc.name, onDismiss) { name ->
            if (name.isBlank()) onDismiss().also { onMessage("Could not rename") }
            else TagRenameAction(library, doc, onMessage, saving, 1)(name.trim())
        }
        DocumentAction.TAGS -> TextInputDialog("Tags", "Tags, separated by commas", doc.tags.joinToString(", "), onDismiss) { text ->
            TagRenameAction(library, doc, onMessage, saving, 0)(text.split(',').map { it.trim().removePrefix("#") })
        }
        DocumentAction.MOVE -> MoveToFolderDialog(library, listOf(doc.id), "Move to folder", { it == doc.folderId }, onDismiss, onDismiss, onMessage)
        DocumentAction.TRASH -> AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text("Move to Trash?") },
            text = { Text("\u201c${doc.name}\u201d will move to Trash. You can restore it later. The original file in your storage is not touched.") },
            confirmButton = {
                TextButton(onClick = {
                    library.moveToTrash(listOf(doc.id))
                    onDismiss()
                    onMessage("Moved 1 document to Trash")
                }) { Text("Move to Trash") }
            },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        )
    }
}

/**
 * Lists the folders and "No folder"; a tap moves [ids] there, runs [onMoved] and reports through
 * [onMessage]. Where [isCurrent] is given, each row's radio button shows whether it is the current folder.
 */
@Composable
fun MoveToFolderDialog(
    library: DocumentStore,
    ids: List<String>,
    title: String,
    isCurrent: ((String?) -> Boolean)?,
    onDismiss: () -> Unit,
    onMoved: () -> Unit,
    onMessage: (String) -> Unit,
) {
    val folders by library.folders.collectAsState()
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                (listOf(null) + folders).forEach { folder ->
                    ListItem(
                        headlineContent = { Text(folder?.name ?: "No folder") },
                        modifier = Modifier.clickable {
                            library.moveToFolder(ids, folder?.id)
                            onMoved()
                            onMessage(if (folder == null) "Removed from folder" else "Moved to ${folder.name}")
                        },
                        leadingContent = isCurrent?.let { current -> { RadioButton(current(folder?.id), onClick = null) } },
                    )
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/** A dialog with one text field and Save; [onSave] gets the text as typed. */
@Composable
fun TextInputDialog(title: String, label: String, initial: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    var text by remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { OutlinedTextField(text, { text = it }, label = { Text(label) }, singleLine = true) },
        confirmButton = { TextButton(onClick = { onSave(text) }) { Text("Save") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
