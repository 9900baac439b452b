/*
 * Browses a folder tree that the store holds as a flat list, where currentId names the open folder
 * and null means the top level. Each recomposition filters the collected folders and documents
 * down to the open folder's direct subfolders and its documents not in Trash. Back, in the bar or
 * from the system, climbs one parent at a time before leaving the screen. Create, rename, delete
 * and move each set their own state, which shows a dialog after the Scaffold; confirming or
 * cancelling clears that state, and results are reported through onMessage.
 */
package folders

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.DriveFileMove
import androidx.compose.material.icons.rounded.CreateNewFolder
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.DriveFileRenameOutline
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.DocFolder
import app.data.DocumentStore
import app.data.RecentDoc
import app.document2.SectionHeader
import home.DocumentAction
import home.DocumentActionDialog
import home.DocumentRow
import home.TextInputDialog

/**
 * Projects and folders: browse into a folder, create, rename and delete folders (their documents
 * and subfolders move up), and move documents between folders.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FoldersScreen(library: DocumentStore, onBack: () -> Unit, onOpen: (RecentDoc) -> Unit, onMessage: (String) -> Unit) {
    val folders by library.folders.collectAsState()
    val documents by library.documents.collectAsState()
    var currentId by remember { mutableStateOf<String?>(null) }
    var creating by remember { mutableStateOf(false) }
    var renaming by remember { mutableStateOf<DocFolder?>(null) }
    var deleting by remember { mutableStateOf<DocFolder?>(null) }
    // Kept as the state object because DocumentActionDialog closes by setting it to null.
    val movingState = remember { mutableStateOf<RecentDoc?>(null) }
    var moving by movingState
    // A folder deleted while open leaves currentId pointing nowhere; the view then shows the top level.
    val current = folders.firstOrNull { it.id == currentId }
    // At the top level current?.id is null, so this picks folders whose parentId is null, and the
    // line below picks documents with no folder.
    val subfolders = folders.filter { it.parentId == current?.id }
    val docs = documents.filter { it.folderId == current?.id && it.trashedAt == null }
    // From a top-level folder the parentId is null, so up returns to the top level; from a nested
    // one it opens the parent.
    val up = { currentId = current?.parentId }

    // Enabled only inside a folder, so at the top level system back passes on to other handlers.
    BackHandler(current != null) { up() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(current?.name ?: "Projects & folders") },
                navigationIcon = {
                    IconButton(onClick = { if (current != null) up() else onBack() }) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
                },
                actions = { IconButton(onClick = { creating = true }) { Icon(Icons.Rounded.CreateNewFolder, "New folder") } },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
            // The client and address lines show only for an open folder whose values are not null.
            current?.client?.let { item { Text("Client: $it", color = MaterialTheme.colorScheme.onSurfaceVariant) } }
            current?.address?.let { item { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) } }
            if (subfolders.isEmpty() && docs.isEmpty()) {
                item { Text("Nothing here yet", Modifier.padding(16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant) }
            }
            if (subfolders.isNotEmpty()) item { SectionHeader("Folders") }
            // Items are keyed by id, so ids must be unique within the list, since LazyColumn
            // rejects duplicate keys.
            items(subfolders, key = { it.id }) { folder ->
                val count = documents.count { it.folderId == folder.id && it.trashedAt == null }
                // The count covers only documents filed directly in this folder and not in Trash,
                // not those in its subfolders; 1 reads "1 document", 3 reads "3 documents".
                ListItem(
                    { Text(folder.name) },
                    Modifier.clickable { currentId = folder.id },
                    supportingContent = { Text("$count document${if (count == 1) "" else "s"}") },
                    leadingContent = { Icon(Icons.Rounded.Folder, null) },
                    trailingContent = {
                        Row {
                            IconButton(onClick = { renaming = folder }) { Icon(Icons.Rounded.DriveFileRenameOutline, "Rename folder") }
                            IconButton(onClick = { deleting = folder }) { Icon(Icons.Rounded.Delete, "Delete folder") }
                        }
                    },
                )
            }
            // At the top level the listed documents have no folder, hence Unfiled.
            if (docs.isNotEmpty()) item { SectionHeader(if (current == null) "Unfiled" else "Documents") }
            items(docs, key = { it.id }) { doc ->
                DocumentRow(doc, { onOpen(doc) }) {
                    IconButton(onClick = { moving = doc }) { Icon(Icons.AutoMirrored.Rounded.DriveFileMove, "Move to folder") }
                }
            }
        }
    }

    // The dialog closes before createFolder runs; the new folder's parent is the open folder, or
    // none at the top level, and a null result reports failure.
    if (creating) NewFolderDialog({ creating = false }) { name, client, address ->
        creating = false
        val folder = library.createFolder(name, current?.id, client, address)
        onMessage(if (folder != null) "Created ${folder.name}" else "Could not create that folder")
    }
    renaming?.let { folder ->
        TextInputDialog("Rename folder", "Name", folder.name, { renaming = null }) { name ->
            renaming = null
            // Only renameFolder's Boolean picks the message; the typed name is passed untrimmed.
            onMessage(if (library.renameFolder(folder.id, name)) "Folder renamed" else "Could not rename that folder")
        }
    }
    // Confirm clears deleting before deleteFolder runs, and the message is the same on every
    // confirm, since no result from deleteFolder is read.
    deleting?.let { folder ->
        AlertDialog(
            onDismissRequest = { deleting = null },
            title = { Text("Delete folder?") },
            text = { Text("\u201c${folder.name}\u201d will be removed. Its documents and folders move up a level; none are deleted.") },
            confirmButton = {
                TextButton(onClick = {
                    deleting = null
                    library.deleteFolder(folder.id)
                    onMessage("Folder removed; documents were kept")
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { deleting = null }) { Text("Cancel") } },
        )
    }
    // Inside, isCurrent compares each row with doc.folderId, so the radio marks the document's
    // folder; a tap moves it and clears movingState, which closes the dialog.
    moving?.let { doc -> DocumentActionDialog(library, doc, DocumentAction.MOVE, movingState, onMessage) }
}

/** "New project or folder": a name, and an optional client and project address. */
@Composable
private fun NewFolderDialog(onDismiss: () -> Unit, onCreate: (name: String, client: String, address: String) -> Unit) {
    // The three fields start empty each time creating turns true, since this dialog leaves
    // composition when it closes.
    var name by remember { mutableStateOf("") }
    var client by remember { mutableStateOf("") }
    var address by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("New project or folder") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // All three values reach onCreate as typed, blanks included; nothing is checked
                // here.
                OutlinedTextField(name, { name = it }, label = { Text("Name") }, singleLine = true)
                OutlinedTextField(client, { client = it }, label = { Text("Client (optional)") }, singleLine = true)
                OutlinedTextField(address, { address = it }, label = { Text("Project address (optional)") }, singleLine = true)
            }
        },
        confirmButton = { TextButton(onClick = { onCreate(name, client, address) }) { Text("Create") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
