/*
 * Edits a plain-text or Markdown library document in a text field and keeps its file in step. The
 * file is read once per document id, and only after that read succeeds does a loaded flag allow
 * writes: an autosave after a pause in typing, a save when the screen is disposed, and the saves
 * wired to back, Save and export. The formatting helpers and the undo and redo buttons share one
 * undo stack, one redo stack and one last-edit time, and each formatting edit records an undo step
 * before it changes the text. A preview dialog renders the current text in a WebView and can print
 * it.
 */
package app.editor

import android.content.Context
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.FormatListBulleted
import androidx.compose.material.icons.automirrored.rounded.Redo
import androidx.compose.material.icons.automirrored.rounded.Undo
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Code
import androidx.compose.material.icons.rounded.FormatBold
import androidx.compose.material.icons.rounded.FormatItalic
import androidx.compose.material.icons.rounded.PictureAsPdf
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material.icons.rounded.Title
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.data.DocKind
import app.data.DocumentStore
import app.data.RecentDoc
import app.document3.DocumentViewer
import app.document2.BusyOverlay
import app.document3.documentWebView
import app.document3.printPage
import app.pdf.UriFileHandler
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * The text and Markdown editor (written anew for the decompiled DocumentEditorScreen in
 * DocumentScreens.kt beside this file, which stays out of the build).
 */
@Composable
fun DocumentEditorScreen(store: DocumentStore, docId: String, onBack: () -> Unit, onMessage: (String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Values keyed by the document id are recreated when another document is opened.
    val doc = remember(docId) { store.findDocument(docId) }
    val textState = remember(docId) { mutableStateOf(TextFieldValue("")) }
    // Set once the file's text is in textState; nothing is saved before that.
    val loaded = remember(docId) { mutableStateOf(false) }
    // These states, unlike the docId-keyed ones above, are not reset when another document is
    // opened.
    val showPreview = remember { mutableStateOf(false) }
    val statusMessage = remember { mutableStateOf<String?>(null) }
    val pendingExport = remember { mutableStateOf<File?>(null) }
    // Time of the last recorded undo step, which pushUndo reads and updates to group quick edits
    // into one step.
    val lastEditTime = remember { mutableStateOf(0L) }
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    val undoStack = remember(docId) { mutableStateListOf<TextFieldValue>() }
    val redoStack = remember(docId) { mutableStateListOf<TextFieldValue>() }

    // Chooses the Markdown toolbar buttons, how the preview renders the text, and is also handed
    // to the export action.
    val isMarkdown = doc?.kind == DocKind.MARKDOWN
    val file: File? = if (doc != null) File(doc.path) else null

    LaunchedEffect(docId) {
        if (file != null) {
            // An unreadable file is not marked loaded, so nothing is written over it.
            val result = withContext(Dispatchers.IO) { runCatching { file.readText() } }
            result.onSuccess { text ->
                textState.value = TextFieldValue(text)
                loaded.value = true
            }
        }
    }
    // The text field exists only once the text has loaded, and the Scaffold composes it while
    // laying out, so focus is asked for a frame later.
    LaunchedEffect(loaded.value) {
        if (loaded.value) {
            withFrameNanos { }
            focusRequester.requestFocus()
            keyboard?.show()
        }
    }
    // The onDispose lambda holds the file, document and state objects of the composition that
    // created it, so leaving the screen or switching documents saves the old document's text.
    DisposableEffect(docId) {
        onDispose { saveDocument(file, doc, loaded, textState, store) }
    }
    // Writes the text to the file once edits pause.
    val text = textState.value.text
    // Every keystroke changes text and restarts this effect, which cancels the pending delay, so a
    // write only happens once typing has paused for AUTOSAVE_DELAY_MS; with keys at 0, 1000 and
    // 2000 ms the single write runs at about 3500 ms.
    LaunchedEffect(text, loaded.value) {
        if (loaded.value && file != null) {
            delay(AUTOSAVE_DELAY_MS)
            withContext(Dispatchers.IO) { runCatching { file.writeText(text) } }
        }
    }

    // The system asks for a place to create a PDF; the chosen uri, or null when the picker is
    // cancelled, goes to UriFileHandler together with pendingExport.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
        UriFileHandler(scope, pendingExport, onMessage, context, 2).invoke(uri)
    }

    // A missing document shows only a message and a back button.
    if (doc == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text("Document not found")
                TextButton(onClick = onBack) { Text("Back") }
            }
        }
        // Returning early keeps the editor, back handler and dialogs from composing without a
        // document.
        return
    }

    // Used by both the top bar's back arrow and the system back gesture, so neither leaves without
    // the save step.
    val saveAndExit: () -> Unit = { SaveThenRunAction(onBack, file, doc, loaded, textState, store, 0).invoke() }
    BackHandler(onBack = saveAndExit)

    // Counts the non-blank words of the text; "  hello  world" gives 2 and an empty text 0.
    val words = remember(text) { text.split(Regex("\\s+")).count { !it.isBlank() } }

    Box(Modifier.fillMaxSize()) {
        Scaffold(
            topBar = {
                EditorTopBar(
                    doc, words, text.length, saveAndExit, showPreview,
                    onSave = { SaveThenRunAction({ onMessage("Saved") }, file, doc, loaded, textState, store, 0).invoke() },
                    onExport = {
                        DocumentSaveAction(doc, scope, file, loaded, textState, store, context, onMessage, exportLauncher, statusMessage, isMarkdown, pendingExport).invoke()
                    },
                )
            },
            bottomBar = { FormattingBar(isMarkdown, undoStack, textState, redoStack, lastEditTime) },
            containerColor = MaterialTheme.colorScheme.background,
        ) { padding ->
            PdfBodyContent(undoStack, textState, redoStack, focusRequester, loaded, lastEditTime, isMarkdown).Content(padding)
        }
        // The dialog gets the text as it stands at this composition.
        if (showPreview.value) {
            PreviewDialog(context, textState.value.text, isMarkdown, doc.name, { showPreview.value = false }, onMessage)
        }
        // While statusMessage, which the export action receives, holds text, an overlay showing it
        // covers the editor.
        statusMessage.value?.let { BusyOverlay(it) }
    }
}

/**
 * Milliseconds of quiet after the last change before the autosave writes the file.
 */
private const val AUTOSAVE_DELAY_MS = 1500L

/** Back (saving first), the name with its word and character counts, and the editor's actions. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EditorTopBar(
    doc: RecentDoc,
    words: Int,
    chars: Int,
    onBack: () -> Unit,
    showPreview: MutableState<Boolean>,
    onSave: () -> Unit,
    onExport: () -> Unit,
) {
    TopAppBar(
        navigationIcon = {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
        },
        title = {
            Column {
                Text(doc.name, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleMedium)
                // For example, 120 and 640 give "120 words  ·  640 chars".
                Text(
                    "$words words  \u00b7  $chars chars",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        },
        actions = {
            IconButton(onClick = { showPreview.value = true }) { Icon(Icons.Rounded.Visibility, "Preview") }
            IconButton(onClick = onSave) { Icon(Icons.Rounded.Save, "Save") }
            IconButton(onClick = onExport) { Icon(Icons.Rounded.PictureAsPdf, "Export PDF") }
        },
    )
}

/** The bottom bar: Markdown buttons for Markdown documents, then undo and redo. */
@Composable
private fun FormattingBar(
    isMarkdown: Boolean,
    undoStack: SnapshotStateList<TextFieldValue>,
    textState: MutableState<TextFieldValue>,
    redoStack: SnapshotStateList<TextFieldValue>,
    lastEditTime: MutableState<Long>,
) {
    Surface(tonalElevation = 3.dp) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Plain-text documents get only undo and redo.
            if (isMarkdown) {
                ToolbarIconButton(Icons.Rounded.Title, "Heading") {
                    insertAtLineStart(undoStack, redoStack, lastEditTime, textState, "## ")
                }
                ToolbarIconButton(Icons.Rounded.FormatBold, "Bold") {
                    wrapSelection(undoStack, redoStack, lastEditTime, textState, "**", "**")
                }
                ToolbarIconButton(Icons.Rounded.FormatItalic, "Italic") {
                    wrapSelection(undoStack, redoStack, lastEditTime, textState, "_", "_")
                }
                ToolbarIconButton(Icons.AutoMirrored.Rounded.FormatListBulleted, "Bulleted list") {
                    insertAtLineStart(undoStack, redoStack, lastEditTime, textState, "- ")
                }
                ToolbarIconButton(Icons.Rounded.Code, "Code") {
                    wrapSelection(undoStack, redoStack, lastEditTime, textState, "`", "`")
                }
            }
            // The weighted spacer pushes undo and redo to the far end of the bar.
            Spacer(Modifier.weight(1f))
            // Undo moves the last undo entry into the text and the replaced value onto the redo
            // stack; redo does the same with the stacks swapped.
            ToolbarIconButton(Icons.AutoMirrored.Rounded.Undo, "Undo", enabled = undoStack.isNotEmpty()) {
                moveLastEntry(undoStack, redoStack, textState)
            }
            ToolbarIconButton(Icons.AutoMirrored.Rounded.Redo, "Redo", enabled = redoStack.isNotEmpty()) {
                moveLastEntry(redoStack, undoStack, textState)
            }
        }
    }
}

@Composable
private fun ToolbarIconButton(icon: ImageVector, label: String, enabled: Boolean = true, onClick: () -> Unit) {
    IconButton(onClick = onClick, enabled = enabled) { Icon(icon, label) }
}

/** Pushes the current value onto [target] and restores the last entry of [source]; nothing when it is empty. */
private fun moveLastEntry(
    source: SnapshotStateList<TextFieldValue>,
    target: SnapshotStateList<TextFieldValue>,
    state: MutableState<TextFieldValue>,
) {
    // Redo is not cleared here, so undo and redo can alternate over the same entries; only
    // pushUndo clears the redo stack.
    if (source.isNotEmpty()) {
        target.add(state.value)
        state.value = source.removeAt(source.lastIndex)
    }
}

/** The text as the viewer shows it (Markdown through marked), with Print and Close. */
@Composable
private fun PreviewDialog(
    context: Context,
    text: String,
    isMarkdown: Boolean,
    title: String,
    onDismiss: () -> Unit,
    onMessage: (String) -> Unit,
) {
    // Holds the WebView once the factory has made it; a Print tap before that passes null to
    // printPage.
    val webView = remember { mutableStateOf<WebView?>(null) }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxSize()) {
            Column {
                Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        title,
                        Modifier.weight(1f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    IconButton(onClick = { printPage(context, webView.value, title, onMessage) }) {
                        Icon(Icons.Rounded.Print, "Print")
                    }
                    IconButton(onClick = onDismiss) { Icon(Icons.Rounded.Close, "Close") }
                }
                AndroidView(
                    factory = { ctx ->
                        documentWebView(ctx).also { view ->
                            view.loadDataWithBaseURL(
                                "file:///android_asset/", DocumentViewer.buildHtml(text, isMarkdown), "text/html", "utf-8", null,
                            )
                            webView.value = view
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}

// Inserts the prefix at the start of the line that holds the cursor.
fun insertAtLineStart(
    undoStack: SnapshotStateList<TextFieldValue>,
    redoStack: SnapshotStateList<TextFieldValue>,
    lastEditTime: MutableState<Long>,
    textState: MutableState<TextFieldValue>,
    prefix: String,
) {
    pushUndo(undoStack, redoStack, lastEditTime, textState)
    val text = textState.value.text
    // Uses the start of the selection, clamped into the text, so a selected range gets its prefix
    // on the line where it begins.
    val cursor = textState.value.selection.min.coerceIn(0, text.length)
    // Searching from the character before the cursor keeps a cursor at a line's end on that line:
    // in "one\ntwo" with the cursor at 3, the search from 2 finds no newline and the line starts
    // at 0, while a search from 3 would hit the newline itself.
    val before = cursor - 1
    var lineStart = if (before < 0) -1 else text.lastIndexOf('\n', before)
    if (lineStart < 0) {
        lineStart = 0
    } else {
        // The line begins just after the newline found; for "one\ntwo" with the cursor at 5 the
        // newline is at 3, so lineStart becomes 4.
        lineStart++
    }
    val head = text.substring(0, lineStart)
    val tail = text.substring(lineStart)
    val updated = head + prefix + tail
    // The cursor moves right by the prefix so it stays by the same character: with "## " and
    // cursor 5, "one\ntwo" becomes "one\n## two" and the cursor lands on 8, still after the "t".
    val newCursor = prefix.length + cursor
    textState.value = TextFieldValue(updated, TextRange(newCursor, newCursor))
}

/**
 * Writes the editor's text to the file and then records the file's new size in the library list;
 * the call runs on whichever thread invokes it.
 */
fun saveDocument(
    file: File?,
    doc: RecentDoc?,
    loaded: MutableState<Boolean>,
    textState: MutableState<TextFieldValue>,
    store: DocumentStore,
) {
    // Nothing is written before the text has loaded, or without a file.
    if (loaded.value && file != null) {
        // A failed write is ignored, and the size stored below is then whatever length the file
        // has on disk.
        runCatching { file.writeText(textState.value.text) }
        if (doc != null) {
            val updated = doc.copy(size = file.length())
            // upsertDocument replaces the stored entry for this document, or adds it, and
            // saveDocuments persists the resulting list.
            store.saveDocuments(store.upsertDocument(store.documents.value, updated))
        }
    }
}

// Records an undo step at most every 900 ms and keeps the last 80 steps.
fun pushUndo(
    undoStack: SnapshotStateList<TextFieldValue>,
    redoStack: SnapshotStateList<TextFieldValue>,
    lastEditTime: MutableState<Long>,
    textState: MutableState<TextFieldValue>,
) {
    val now = System.currentTimeMillis()
    // The value stored is the text before the edit about to happen. Edits within 900 ms of the
    // last recorded step add nothing; since lastEditTime only moves when a step is recorded, edits
    // at 0, 500 and 1000 ms record steps at 0 and 1000 only.
    if (now - lastEditTime.value > 900L) {
        undoStack.add(textState.value)
        if (undoStack.size > 80) {
            // Past 80 entries the oldest step, at index 0, is dropped so the stack never grows
            // beyond 80.
            undoStack.removeAt(0)
        }
        // A new edit makes the redo entries point at an abandoned branch, so they are discarded.
        redoStack.clear()
        lastEditTime.value = now
    }
}

// Surrounds the selection with prefix and suffix and keeps the wrapped text selected.
fun wrapSelection(
    undoStack: SnapshotStateList<TextFieldValue>,
    redoStack: SnapshotStateList<TextFieldValue>,
    lastEditTime: MutableState<Long>,
    textState: MutableState<TextFieldValue>,
    prefix: String,
    suffix: String,
) {
    pushUndo(undoStack, redoStack, lastEditTime, textState)
    val selection = textState.value.selection
    // An empty selection gives an empty string, so the markers are inserted side by side at the
    // cursor.
    val selected = textState.value.text.substring(selection.min, selection.max)
    val updated = textState.value.text
        .replaceRange(selection.min, selection.max, prefix + selected + suffix)
        .toString()
    val start = prefix.length + selection.min
    val end = prefix.length + selection.min
    // Both ends shift by the prefix length: wrapping "cd" at 3..5 in "ab cd" with "**" gives "ab
    // **cd**" and the selection 5..7, which is "cd" inside the markers.
    val range = TextRange(start, selected.length + end)
    textState.value = TextFieldValue(updated, range)
}
