/*
 * Compose screens for browsing one user-granted document-tree folder and opening a file from it.
 * OpenDocumentScreen keeps a stack of DocumentFile folders. The top of that stack is listed on the
 * IO dispatcher, filtered by the search text and drawn as FileRow items. Choosing a folder through
 * OpenDocumentTree keeps the read grant and stores the tree URI in shared preferences, and that
 * saved URI is restored on first composition. Tapping a folder pushes it onto the stack, and
 * tapping a file passes its URI to DocumentStore.importFile and reports the result through
 * onOpened or onMessage.
 */
package app.docs.ui

import android.content.Intent
import android.net.Uri

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.FolderOpen
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.InsertDriveFile
import androidx.compose.material.icons.rounded.PictureAsPdf
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import androidx.documentfile.provider.DocumentFile

import app.data.DocKind
import app.data.DocumentStore
import app.util.formatFileSize

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shown while no folder has been granted yet: explains the one-time folder pick and
 * offers to start it.
 */
@Composable
fun ChooseFolderCard(
    onChoose: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier = modifier.padding(28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            Icons.Rounded.FolderOpen,
            contentDescription = null,
            modifier = Modifier.size(52.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(Modifier.size(16.dp))
        Text("Choose a folder", style = MaterialTheme.typography.headlineSmall)
        Text(
            "Pick Downloads, Documents, or a project folder once. DOCKET will then show a clean browser for that folder \u2014 no more hunting through the system picker every time.",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            "Android will ask for access to the folder you choose. DOCKET only reads the files you open.",
            modifier = Modifier.padding(bottom = 20.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
        // The card does not start the picker itself; onChoose is wired by the caller to the
        // OpenDocumentTree launcher.
        Button(onClick = onChoose, modifier = Modifier.fillMaxWidth()) {
            Text("Choose folder")
        }
        Text(
            "or use the system file picker from the library",
            modifier = Modifier.padding(top = 14.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
        // Modifier order matters here: the top padding sits outside clickable so it only spaces
        // the link, while the inner 10dp padding sits inside clickable and enlarges the tap area
        // around the word.
        Text(
            "Cancel",
            modifier = Modifier.padding(top = 10.dp).clickable(onClick = onCancel).padding(10.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * Callers pass searching as true when the query is non-blank, so a folder whose files are all
 * filtered out reads differently from a folder that is truly empty.
 */
@Composable
fun EmptyState(searching: Boolean, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            Icons.Rounded.Folder,
            contentDescription = null,
            modifier = Modifier.size(42.dp),
            tint = MaterialTheme.colorScheme.outline,
        )
        Spacer(Modifier.size(10.dp))
        Text(
            if (searching) "Nothing matches that search" else "This folder is empty",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * The screen's state is held in remembered values: the folder stack, the listing of the top
 * folder, a loading flag, the search text and the file currently being imported.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OpenDocumentScreen(
    store: DocumentStore,
    onBack: () -> Unit,
    onOpened: (String) -> Unit,
    onMessage: (String) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Mode 0 is a private preferences file, and only the "folder_uri" key is used, written by the
    // launcher and read by the start-up effect.
    val prefs = remember { context.getSharedPreferences("docket_files", 0) }
    // Folders the user has walked into; the last entry is the one being shown.
    val stack = remember { mutableStateListOf<DocumentFile>() }
    // Null means the current folder has not been listed yet, which the layout treats the same as
    // loading, unlike an empty list.
    val children = remember { mutableStateOf<List<DocumentFile>?>(null) }
    val loading = remember { mutableStateOf(false) }
    val query = remember { mutableStateOf("") }
    // While non-null, this marks an import in progress. It shows the linear bar and makes further
    // file taps do nothing.
    val opening = remember { mutableStateOf<DocumentFile?>(null) }
    // Because stack is snapshot state, any push or pop recomposes with a new current, and that
    // restarts the listing effect keyed on it.
    val current = stack.lastOrNull()

    // A null uri means the user cancelled, and nothing changes. On success, the stack is reset to
    // the new root so folders from the previous tree are dropped.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) {
            // Keep the grant so the folder can be reopened on the next visit.
            context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // apply writes in the background and replaces any folder saved earlier.
            prefs.edit().putString("folder_uri", uri.toString()).apply()
            // If fromTreeUri returns null, the stack keeps its old contents even though the new
            // URI has already been saved.
            DocumentFile.fromTreeUri(context, uri)?.let { root ->
                stack.clear()
                stack.add(root)
            }
        }
    }

    // This runs once per entry into composition. The saved root is pushed only if it can still be
    // read, so a revoked grant falls back to the choose-folder card.
    LaunchedEffect(Unit) {
        if (stack.isEmpty()) {
            val saved = prefs.getString("folder_uri", null)
            val root = saved?.let { DocumentFile.fromTreeUri(context, Uri.parse(it)) }
            if (root != null && root.canRead()) stack.add(root)
        }
    }

    // Keyed on current, so moving between folders cancels the previous listing and clears children
    // first. This shows a spinner instead of the old folder's entries. With no current folder,
    // children simply stays null.
    LaunchedEffect(current) {
        children.value = null
        if (current != null) {
            loading.value = true
            // listFiles queries the document provider, so it runs off the main thread.
            children.value = withContext(Dispatchers.IO) { current.listFiles().toList() }
            loading.value = false
        }
    }

    // Each back pops one folder, including the root. For example, [root, A] becomes [root], then
    // [] which shows the choose-folder card, and only the next back calls onBack.
    BackHandler {
        if (stack.isNotEmpty()) stack.removeAt(stack.lastIndex) else onBack()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(current?.name ?: "Files", maxLines = 1, overflow = TextOverflow.Ellipsis) },
                navigationIcon = {
                    IconButton(onClick = { if (stack.isNotEmpty()) stack.removeAt(stack.lastIndex) else onBack() }) {
                        Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    if (current != null) {
                        // This coroutine is not cancelled by navigation, so it writes the result
                        // only if the same folder is still on top. A listing for a folder the user
                        // has left is discarded.
                        IconButton(onClick = {
                            scope.launch {
                                loading.value = true
                                val listed = withContext(Dispatchers.IO) { current.listFiles().toList() }
                                if (stack.lastOrNull() == current) {
                                    children.value = listed
                                    loading.value = false
                                }
                            }
                        }) {
                            Icon(Icons.Rounded.Refresh, contentDescription = "Refresh")
                        }
                        // Passing null gives the picker no starting location. A new pick replaces
                        // the whole stack.
                        IconButton(onClick = { launcher.launch(null) }) {
                            Icon(Icons.Rounded.FolderOpen, contentDescription = "Change folder")
                        }
                    }
                },
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        if (current == null) {
            // Cancel leaves the screen through onBack without picking a folder.
            ChooseFolderCard(
                onChoose = { launcher.launch(null) },
                onCancel = onBack,
                modifier = Modifier.padding(padding).fillMaxSize(),
            )
        } else {
            Column(Modifier.padding(padding).fillMaxSize()) {
                OutlinedTextField(
                    value = query.value,
                    onValueChange = { query.value = it },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    placeholder = { Text("Search this folder") },
                    singleLine = true,
                )
                // The thin bar appears above the list for as long as an import runs, from the tap
                // until the finally block clears opening.
                if (opening.value != null) {
                    LinearProgressIndicator(Modifier.fillMaxWidth())
                }
                val all = children.value
                // The filter is a case-insensitive substring match on the trimmed query. For
                // example, " rep " matches "Report.pdf". A blank query matches everything, and
                // because null names are treated as empty they appear only when the query is
                // blank.
                val shown = all.orEmpty().filter { it.name.orEmpty().contains(query.value.trim(), ignoreCase = true) }
                when {
                    // Loading is checked before the filtered list, so a refresh replaces the
                    // existing rows with a spinner until it finishes.
                    loading.value || all == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                    shown.isEmpty() -> EmptyState(
                        searching = query.value.isNotBlank(),
                        modifier = Modifier.fillMaxSize(),
                    )
                    else -> LazyColumn(Modifier.fillMaxSize().padding(horizontal = 8.dp)) {
                        items(shown) { file ->
                            FileRow(file, onClick = {
                                if (file.isDirectory) {
                                    // The search is cleared before pushing so that the new
                                    // folder's listing is not filtered by text typed in its
                                    // parent.
                                    query.value = ""
                                    stack.add(file)
                                } else if (opening.value == null) {
                                    // opening is checked before launching, and the coroutine sets
                                    // it, so taps on files made during an import are ignored.
                                    scope.launch {
                                        opening.value = file
                                        try {
                                            // The string returned by importFile is passed straight
                                            // to onOpened, which decides where to go next.
                                            onOpened(store.importFile(file.uri))
                                        } catch (error: Exception) {
                                            // Every Exception from the import collapses into one
                                            // generic message and no detail is shown.
                                            onMessage("Could not open that file.")
                                        } finally {
                                            // Clearing in finally re-enables file taps after both
                                            // success and failure.
                                            opening.value = null
                                        }
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one directory entry. When the provider gives no name, the row uses a generic label, and a
 * kind is detected only for files, from the name and MIME type.
 */
@Composable
fun FileRow(file: DocumentFile, onClick: () -> Unit) {
    val name = file.name ?: if (file.isDirectory) "Folder" else "Document"
    // A missing MIME type is passed as an empty string, so detection then depends on the name.
    val kind = if (file.isDirectory) null else DocumentStore.detectKind(name, file.type ?: "")
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center,
        ) {
            // Only PDF, image and the word-processor or HTML kinds get their own icon. TEXT,
            // MARKDOWN, EPUB and unknown kinds share the generic file icon.
            val icon = when {
                file.isDirectory -> Icons.Rounded.Folder
                kind == DocKind.PDF -> Icons.Rounded.PictureAsPdf
                kind == DocKind.IMAGE -> Icons.Rounded.Image
                kind in listOf(DocKind.DOCX, DocKind.DOC, DocKind.ODT, DocKind.RTF, DocKind.HTML) -> Icons.Rounded.Description
                else -> Icons.Rounded.InsertDriveFile
            }
            Icon(
                icon,
                contentDescription = null,
                modifier = Modifier.size(23.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                name,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge,
            )
            // Folders show only "Folder". Files show the formatted byte length, a middle dot and a
            // short label, so a PDF's line ends in "· PDF".
            val meta = if (file.isDirectory) {
                "Folder"
            } else {
                val label = when (kind) {
                    DocKind.PDF -> "PDF"
                    DocKind.IMAGE -> "Image"
                    DocKind.TEXT, DocKind.MARKDOWN -> "Text"
                    // DOCX, DOC, ODT and RTF share one label, while HTML gets its own label even
                    // though it shares their icon.
                    DocKind.DOCX, DocKind.DOC, DocKind.ODT, DocKind.RTF -> "Document"
                    DocKind.EPUB -> "EPUB"
                    DocKind.HTML -> "HTML"
                    else -> "File"
                }
                // length() is read on the composing thread for every visible file row.
                formatFileSize(file.length()) + " \u00b7 " + label
            }
            Text(
                meta,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        // Every row, file or folder, ends with the same chevron.
        Icon(
            Icons.Rounded.ChevronRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.outline,
        )
    }
}
