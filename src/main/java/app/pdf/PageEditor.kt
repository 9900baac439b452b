@file:OptIn(ExperimentalMaterial3Api::class)

package app.pdf

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.document2.BusyDialog
import app.pdf3.PageTextEditor
import app.pdf3.PdfAnnotator
import app.pdf3.TextEditRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The page text editor (stands for the text-edit dialog of ContentLambda.kt and the "Apply" /
 * "Delete text" label of ActionLabelContent.kt): tap a word to select it, widen it to its line,
 * then replace or delete it in the library copy through [PageTextEditor]. "Save copy" closes with
 * `asCopy = true`, so the caller exports a copy; the back arrow closes.
 */
@Composable
fun PageEditor(
    vm: DocViewModel,
    title: String,
    onClose: () -> Unit,
    onMessage: (String) -> Unit,
    onSaved: (Boolean, Any?) -> Unit
) {
    BackHandler(onBack = onClose)
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState(initialPage = vm.currentPage) { vm.pageCount }
    var editing by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf<String?>(null) }
    var lastResult by remember { mutableStateOf<Any?>(null) }
    // A selection belongs to one page; turning the page drops it.
    LaunchedEffect(pagerState.currentPage) { vm.setTextSelection(null) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                navigationIcon = { IconButton(onClick = onClose) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") } },
                actions = { TextButton(onClick = { onSaved(true, lastResult) }) { Text("Save copy") } }
            )
        },
        bottomBar = {
            Surface(tonalElevation = 3.dp) {
                val selection = vm.textSelection
                Column(Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 16.dp, vertical = 8.dp)) {
                    Text(
                        selection?.text?.let { "\u201c$it\u201d" } ?: "Tap a word to select it.",
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        TextButton(onClick = { scope.launch { vm.expandSelectionToLine() } }, enabled = selection != null) {
                            Text("Whole line")
                        }
                        TextButton(onClick = { editing = true }, enabled = selection != null) { Text("Edit text") }
                    }
                }
            }
        }
    ) { padding ->
        HorizontalPager(pagerState, Modifier.fillMaxSize().padding(padding)) { page ->
            Box(Modifier.fillMaxSize().padding(12.dp), contentAlignment = Alignment.TopCenter) {
                PageImage(
                    vm, page,
                    Modifier.fillMaxWidth().pointerInput(page) {
                        detectTapGestures { at -> scope.launch { vm.selectWordAt(page, at.x / size.width, at.y / size.height) } }
                    }
                ) {
                    val selection = vm.textSelection
                    if (selection != null && selection.page == page) {
                        Canvas(Modifier.fillMaxSize()) {
                            for (r in selection.rects) {
                                drawRect(
                                    Color(0x553D7BFD),
                                    Offset(r.left * size.width, r.top * size.height),
                                    Size((r.right - r.left) * size.width, (r.bottom - r.top) * size.height)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    val selection = vm.textSelection
    if (editing && selection != null) {
        var replacement by remember(selection) { mutableStateOf(selection.text) }
        AlertDialog(
            onDismissRequest = { editing = false },
            confirmButton = {
                TextButton(onClick = {
                    editing = false
                    busy = "Editing text\u2026"
                    vm.viewModelScope.launch {
                        val ok = vm.applyEdit { file ->
                            withContext(Dispatchers.IO) {
                                vm.loadForEdit(file).use { pdf ->
                                    lastResult = PageTextEditor.editSelectedText(
                                        pdf, pdf.getPage(selection.page),
                                        TextEditRequest(selection.page, ArrayList(selection.rects), replacement)
                                    )
                                    PdfAnnotator.saveDocument(pdf, file, file)
                                }
                            }
                            true
                        }
                        busy = null
                        vm.setTextSelection(null)
                        onMessage(if (ok) "Text updated" else vm.status.ifBlank { "This text could not be edited" })
                    }
                }) { Text(if (replacement.isBlank()) "Delete text" else "Apply") }
            },
            dismissButton = { TextButton(onClick = { editing = false }) { Text("Cancel") } },
            title = { Text("Edit text") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        "Replace the selected text. This edits the document in your DOCKET library, not the original file in storage.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    OutlinedTextField(replacement, { replacement = it }, Modifier.fillMaxWidth(), label = { Text("Replacement") }, maxLines = 3)
                    Text(
                        "Digital text only. Select a full line for the best result; scans and some forms are not editable.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        )
    }
    busy?.let { BusyDialog(it) }
}
