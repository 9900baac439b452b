/*
 * Builds the Compose UI for viewing and editing one PDF. Before showing pages, the screen passes
 * through loading, password and error gates. It then shows a paged or continuous page view with
 * top and bottom bars, plus bottom sheets and dialogs for search, contents, bookmarks,
 * annotations, thumbnails, page tools and exports. DocumentViewerScreen holds every show flag and
 * pending value as remembered state, and sends each user action to a DocViewModel call, to
 * runPageEdit for in-place edits, or to saveToDocument for new files. saveToDocument builds a
 * file, parks it in a shared pending slot and opens a system save picker, whose callback hands
 * that slot to finishExport. runPageEdit and saveToDocument both set and clear one shared busy
 * message that drives a blocking dialog, and all page jumps go through scrollToPage.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.pdf

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.rounded.NoteAdd
import androidx.compose.material.icons.automirrored.rounded.RotateRight
import androidx.compose.material.icons.automirrored.rounded.TextSnippet
import androidx.compose.material.icons.rounded.CallSplit
import androidx.compose.material.icons.rounded.ClearAll
import androidx.compose.material.icons.rounded.ContentCut
import androidx.compose.material.icons.rounded.Compress
import androidx.compose.material.icons.rounded.Crop
import androidx.compose.material.icons.rounded.DeleteSweep
import androidx.compose.material.icons.rounded.EditNote
import androidx.compose.material.icons.rounded.FormatListNumbered
import androidx.compose.material.icons.rounded.GridView
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.SwapHoriz
import androidx.compose.material.icons.rounded.SwapVert
import androidx.compose.material.icons.rounded.WaterDrop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.data.Annot
import app.data.DocumentStore
import app.data.RecentDoc
import app.data.PageBookmark
import app.data.TemplateStore
import app.data.save
import app.pdf3.OutlineNode
import app.pdf3.PdfMetadata
import app.document2.BusyDialog

/** Entries of the page tools sheet, in display order. */
val PAGE_TOOLS: List<PageToolSpec> = listOf(
    PageToolSpec(ToolAction.ROTATE_ALL, "Rotate all pages \u2192", Icons.AutoMirrored.Rounded.RotateRight),
    PageToolSpec(ToolAction.ROTATE_CURRENT, "Rotate this page \u2192", Icons.AutoMirrored.Rounded.RotateRight),
    PageToolSpec(ToolAction.REVERSE, "Reverse page order", Icons.Rounded.SwapVert),
    PageToolSpec(ToolAction.INSERT_BLANK, "Insert blank page\u2026", Icons.AutoMirrored.Rounded.NoteAdd),
    PageToolSpec(ToolAction.MOVE, "Move page\u2026", Icons.Rounded.SwapHoriz),
    PageToolSpec(ToolAction.DELETE, "Delete pages\u2026", Icons.Rounded.DeleteSweep),
    PageToolSpec(ToolAction.EXTRACT, "Extract pages\u2026", Icons.Rounded.ContentCut),
    PageToolSpec(ToolAction.CROP, "Crop margins\u2026", Icons.Rounded.Crop),
    PageToolSpec(ToolAction.PAGE_NUMBERS, "Add page numbers\u2026", Icons.Rounded.FormatListNumbered),
    PageToolSpec(ToolAction.METADATA, "Document metadata\u2026", Icons.Rounded.Info),
    PageToolSpec(ToolAction.WATERMARK, "Watermark\u2026", Icons.Rounded.WaterDrop),
    PageToolSpec(ToolAction.PROTECT, "Password protect\u2026", Icons.Rounded.Lock),
    PageToolSpec(ToolAction.OPTIMIZE, "Optimize / shrink file\u2026", Icons.Rounded.Compress),
    PageToolSpec(ToolAction.EXPORT_ANNOTATED, "Save copy with annotations", Icons.Rounded.EditNote),
    PageToolSpec(ToolAction.EXPORT_TEXT, "Export text (.txt)", Icons.AutoMirrored.Rounded.TextSnippet),
    PageToolSpec(ToolAction.EXPORT_IMAGES, "Export pages as images\u2026", Icons.Rounded.GridView),
    PageToolSpec(ToolAction.SPLIT, "Split into single PDFs\u2026", Icons.Rounded.CallSplit),
)

/**
 * Asks for a new password twice and passes it to onConfirm only when both fields match. The
 * Protect button stays disabled while the password is empty or the entries differ, so typing "abc"
 * and then "abd" leaves it off. Both fields start empty each time the dialog enters composition,
 * and the text is passed on exactly as typed.
 */
@Composable
fun ShowConfirmDialog(onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    var password by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onConfirm(password) },
                enabled = password.isNotEmpty() && password == confirm
            ) { Text("Protect") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Password protect") },
        text = {
            Column {
                OutlinedTextField(password, { password = it }, label = { Text("Password") }, singleLine = true)
                OutlinedTextField(confirm, { confirm = it }, label = { Text("Confirm password") }, singleLine = true)
            }
        }
    )
}

/**
 * Single-field prompt that starts empty and hands the raw text to onConfirm unchecked, so a blank
 * entry arrives as an empty string. The delete and extract dialogs below use it, which leaves
 * parsing range strings such as "5-7, 10-" to the code they call.
 */
@Composable
fun ShowActionDialog(title: String, label: String, confirm: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    var value by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onConfirm(value) }) { Text(confirm) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text(title) },
        text = { OutlinedTextField(value, { value = it }, label = { Text(label) }, singleLine = true) }
    )
}

/**
 * Bottom-sheet body for text search that keeps no state of its own. Every keystroke calls
 * vm.search with the whole field text, and the panel reads searchQuery, searching, searchProgress
 * and searchResults back from the view model. Tapping a hit passes its zero-based page to onJump.
 */
@Composable
fun SearchPanel(vm: DocViewModel, onJump: (Int) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 18.dp).navigationBarsPadding()) {
        Text("Search document", style = MaterialTheme.typography.titleLarge)
        Spacer(Modifier.height(10.dp))
        OutlinedTextField(
            value = vm.searchQuery.value,
            onValueChange = { vm.search(it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Find text") },
            singleLine = true,
            shape = RoundedCornerShape(14.dp)
        )
        // The bar exists only while vm.searching is true; its progress lambda reads searchProgress
        // each time the bar draws, so progress updates without recomposing the panel.
        if (vm.searching.value) {
            LinearProgressIndicator(
                progress = { vm.searchProgress },
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp)
            )
        }
        Spacer(Modifier.height(8.dp))
        // At most one hint is shown. A blank query shows the on-device note, and a non-blank
        // search that has finished without hits shows "No matches found.". While a search is still
        // running with no hits yet, neither text appears.
        if (vm.searchQuery.value.isBlank()) {
            Text(
                "Text search runs entirely on this device.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        } else if (!vm.searching.value && vm.searchResults.value.isEmpty()) {
            Text(
                "No matches found.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        LazyColumn(
            Modifier.fillMaxWidth().heightIn(max = 420.dp),
            contentPadding = PaddingValues(vertical = 6.dp)
        ) {
            // Results are listed below any hint, and the list is capped at 420dp tall so long
            // result sets scroll inside the sheet.
            items(vm.searchResults.value) { hit ->
                Column(Modifier.fillMaxWidth().clickable { onJump(hit.page) }.padding(vertical = 8.dp)) {
                    // Hit pages are zero-based; one is added for display, so page 0 reads "Page
                    // 1".
                    Text("Page ${hit.page + 1}", fontWeight = FontWeight.Medium)
                    Text(hit.snippet, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/**
 * Edits an existing note's text. The state is keyed on initial, so a new initial value, for
 * example when another note is opened, replaces whatever was typed. The field is not single-line,
 * so a note can span several lines.
 */
@Composable
fun ShowFieldDialog(initial: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    var value by remember(initial) { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onConfirm(value) }) { Text("Save") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Edit note") },
        text = { OutlinedTextField(value, { value = it }) }
    )
}

/**
 * Generic one-line text prompt. Unlike ShowFieldDialog, its state is remembered without a key, so
 * initial is read only when the dialog first enters composition. Later changes to initial while
 * the dialog stays open do not reset the field, and the result is passed on unchecked.
 */
@Composable
fun ShowTextPromptDialog(title: String, label: String, initial: String, confirm: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    var value by remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onConfirm(value) }) { Text(confirm) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text(title) },
        text = { OutlinedTextField(value, { value = it }, label = { Text(label) }, singleLine = true) }
    )
}

/**
 * Loads one page's bitmap asynchronously through vm.thumbnail and shows a spinner while no bitmap
 * is held. Both keys restart the loader, so a bumped renderVersion loads the page again. If
 * vm.thumbnail returns null, the box keeps showing the spinner.
 */
@Composable
fun PageThumbnail(vm: DocViewModel, pageIndex: Int, onClick: () -> Unit) {
    // Re-rendered whenever the document's pages change.
    val bitmap by produceState<Bitmap?>(null, pageIndex, vm.renderVersion.intValue) {
        value = vm.thumbnail(pageIndex)
    }
    Column(Modifier.clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            Modifier.fillMaxWidth().height(150.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center
        ) {
            // Copied to a local val so the null check smart-casts it; a delegated property such as
            // bitmap cannot be smart-cast.
            val page = bitmap
            if (page != null) {
                Image(
                    page.asImageBitmap(),
                    "Page ${pageIndex + 1}",
                    Modifier.fillMaxSize().padding(4.dp),
                    contentScale = ContentScale.Fit
                )
            } else {
                CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
            }
        }
        // The label is one-based, matching the page numbers shown in the bars and lists.
        Text(
            (pageIndex + 1).toString(),
            Modifier.padding(top = 4.dp),
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * Grid of page thumbnails inside a bottom sheet. GridCells.Adaptive(96.dp) fits as many columns as
 * the width allows, counting the 10dp gaps. With 332dp of usable width (a 360dp screen minus 28dp
 * of padding), three columns fit (3×96 + 2×10 = 308), while four would need 414. The grid is
 * capped at 520dp tall and scrolls beyond that.
 */
@Composable
fun PagesPanel(vm: DocViewModel, onJump: (Int) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 14.dp).navigationBarsPadding()) {
        Text("Pages", Modifier.padding(start = 6.dp, bottom = 8.dp), style = MaterialTheme.typography.titleLarge)
        LazyVerticalGrid(
            columns = GridCells.Adaptive(96.dp),
            modifier = Modifier.fillMaxWidth().heightIn(max = 520.dp),
            contentPadding = PaddingValues(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // One cell per page index from 0 to pageCount-1. Each cell loads its own thumbnail,
            // and the lazy grid composes only cells near the visible area, so large documents do
            // not render every page at once.
            items(vm.pageCount) { index -> PageThumbnail(vm, index) { onJump(index) } }
        }
    }
}

/**
 * The whole row is the tap target. The icon has no content description because the label beside it
 * already names the action.
 */
@Composable
fun ToolRow(icon: ImageVector, label: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, null, tint = MaterialTheme.colorScheme.primary)
        Text(label, style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * Bottom bar with previous and next arrows, a one-based "current / total" counter, a scroll-mode
 * toggle and the note button. Page changes go through onJump; this bar keeps no page state of its
 * own.
 */
@Composable
fun ViewerBottomBar(
    vm: DocViewModel,
    currentPage: Int,
    pageCount: Int,
    onJump: (Int) -> Unit,
    onToggleScroll: () -> Unit,
    onEditNote: (Annot) -> Unit,
    continuousScroll: Boolean,
    isPro: Boolean,
    onShowPro: () -> Unit
) {
    val keyboard = LocalSoftwareKeyboardController.current
    Surface(color = MaterialTheme.colorScheme.surface, tonalElevation = 3.dp) {
        Row(
            Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Hides the soft keyboard before jumping and is disabled on the first page. The target
            // is not clamped here; scrollToPage clamps it.
            IconButton(onClick = { keyboard?.hide(); onJump(currentPage - 1) }, enabled = currentPage > 0) {
                Icon(Icons.AutoMirrored.Rounded.KeyboardArrowLeft, "Previous page")
            }
            Text("${currentPage + 1} / $pageCount", Modifier.weight(1f))
            // Disabled on the last page. With pageCount 0 the test currentPage < -1 is false, so
            // this arrow is off too.
            IconButton(onClick = { keyboard?.hide(); onJump(currentPage + 1) }, enabled = currentPage < pageCount - 1) {
                Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, "Next page")
            }
            // The label names the mode a tap switches to: "Pages" while scrolling continuously,
            // "Scroll" in single-page mode.
            TextButton(onClick = onToggleScroll) { Text(if (continuousScroll) "Pages" else "Scroll") }
            // Non-Pro users get the upgrade prompt. Pro users open the note currently selected in
            // the view model, and the tap does nothing when no note is selected.
            TextButton(onClick = {
                val note = vm.selectedNote
                if (!isPro) onShowPro() else if (note != null) onEditNote(note)
            }) { Text("Note") }
        }
    }
}

/**
 * Top bar with title and subtitle, a search button, a bookmark star and an overflow menu. The only
 * state it holds is whether the menu is open; every action is a callback from
 * DocumentViewerScreen. Of the menu entries, only Edit applies the Pro check itself.
 */
@Composable
fun ViewerTopBar(
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    onSearch: () -> Unit,
    onContents: () -> Unit,
    isBookmarked: Boolean,
    onToggleBookmark: () -> Unit,
    onBookmarks: () -> Unit,
    onAnnotations: () -> Unit,
    onPages: () -> Unit,
    continuousScroll: Boolean,
    onToggleScroll: () -> Unit,
    canRevert: Boolean,
    onTools: () -> Unit,
    onRevert: () -> Unit,
    onExport: () -> Unit,
    onSaveAnnotated: () -> Unit,
    onInfo: () -> Unit,
    onSaveTemplate: () -> Unit,
    onEdit: () -> Unit,
    readAloud: ReadAloudState,
    onReadAloud: () -> Unit,
    onStopReading: () -> Unit,
    isPro: Boolean,
    onShowPro: () -> Unit,
    onMore: () -> Unit
) {
    var menuOpen by remember { mutableStateOf(false) }
    TopAppBar(
        title = {
            Column {
                Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(subtitle, style = MaterialTheme.typography.labelMedium)
            }
        },
        navigationIcon = {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
        },
        actions = {
            IconButton(onClick = onSearch) { Icon(Icons.Rounded.Search, "Search") }
            IconButton(onClick = onToggleBookmark) {
                // The star's tint carries the bookmark state: primary colour when the current page
                // is bookmarked, muted otherwise. The same star toggles either way.
                Icon(
                    Icons.Rounded.Star,
                    "Bookmark",
                    tint = if (isBookmarked) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            IconButton(onClick = { menuOpen = true }) { Icon(Icons.Rounded.MoreVert, "More") }
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                // Local helper so every menu entry closes the menu before running its action. This
                // keeps the menu from staying open under a sheet or dialog that the action opens.
                val item: @Composable (String, () -> Unit) -> Unit = { label, action ->
                    DropdownMenuItem(text = { Text(label) }, onClick = { menuOpen = false; action() })
                }
                item("Contents", onContents)
                item("Bookmarks", onBookmarks)
                item("Annotations", onAnnotations)
                item("Pages", onPages)
                // The label names the target mode, so it flips with continuousScroll.
                item(if (continuousScroll) "Single page view" else "Continuous scroll", onToggleScroll)
                item("Page tools", onTools)
                // Revert is listed only while canRevert is true, which the screen ties to
                // vm.hasTempPdf.
                if (canRevert) item("Revert last edit", onRevert)
                item("Export", onExport)
                item("Save copy with annotations", onSaveAnnotated)
                item("Document info", onInfo)
                item("Save as template", onSaveTemplate)
                item("Edit") { if (isPro) onEdit() else onShowPro() }
                // Read aloud and Stop reading share one slot; any reader state other than IDLE
                // shows Stop.
                if (readAloud == ReadAloudState.IDLE) item("Read aloud", onReadAloud) else item("Stop reading", onStopReading)
                item("More", onMore)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background)
    )
}

/**
 * Lists annotations with their one-based page and a one-line label. Tapping a row jumps to the
 * annotation's zero-based page. Remove calls onDelete without closing the sheet.
 */
@Composable
fun AnnotationsPanel(items: List<Annot>, onJump: (Int) -> Unit, onDelete: (Annot) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 18.dp).navigationBarsPadding()) {
        Text("Annotations", style = MaterialTheme.typography.titleLarge)
        Text(
            "Highlights, drawings, notes and signatures on this document.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(Modifier.height(8.dp))
        // An empty list shows a message in place of the list.
        if (items.isEmpty()) {
            Text(
                "No annotations yet.",
                Modifier.padding(vertical = 24.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            LazyColumn(Modifier.fillMaxWidth().heightIn(max = 520.dp)) {
                items(items) { a ->
                    Row(Modifier.fillMaxWidth().clickable { onJump(a.page) }.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text("Page ${a.page + 1}", fontWeight = FontWeight.Medium)
                            Text(
                                a.label,
                                style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1, overflow = TextOverflow.Ellipsis
                            )
                        }
                        TextButton(onClick = { onDelete(a) }) { Text("Remove") }
                    }
                }
            }
        }
    }
}

/**
 * Same layout as the annotations list. A bookmark with no label falls back to "Page n" with n
 * one-based, and the row whose page equals currentPage is drawn semibold. Remove leaves the sheet
 * open.
 */
@Composable
fun BookmarksPanel(items: List<PageBookmark>, currentPage: Int, onJump: (Int) -> Unit, onDelete: (PageBookmark) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 18.dp).navigationBarsPadding()) {
        Text("Bookmarks", style = MaterialTheme.typography.titleLarge)
        Text(
            "Tap the bookmark icon while reading to save a page.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(Modifier.height(8.dp))
        if (items.isEmpty()) {
            Text(
                "No bookmarks yet.",
                Modifier.padding(vertical = 24.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            LazyColumn(Modifier.fillMaxWidth().heightIn(max = 520.dp)) {
                items(items) { b ->
                    Row(Modifier.fillMaxWidth().clickable { onJump(b.page) }.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            b.label ?: "Page ${b.page + 1}",
                            fontWeight = if (b.page == currentPage) FontWeight.SemiBold else FontWeight.Medium,
                            maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f)
                        )
                        TextButton(onClick = { onDelete(b) }) { Text("Remove") }
                    }
                }
            }
        }
    }
}

/**
 * Full-screen replacement for the viewer when opening fails. BackHandler routes the system back
 * gesture to the same onBack as the button, so both leave the screen the same way.
 */
@Composable
fun DocumentErrorScreen(message: String, onBack: () -> Unit) {
    BackHandler(onBack = onBack)
    Column(
        Modifier.fillMaxSize().padding(28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Couldn't open this document", style = MaterialTheme.typography.headlineSmall)
        Text(
            message,
            Modifier.padding(top = 8.dp, bottom = 18.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Button(onClick = onBack) { Text("Back") }
    }
}

/**
 * The label keeps its natural width and the value takes the rest of the row, wrapping to at most
 * two lines before it is cut with an ellipsis.
 */
@Composable
fun InfoRow(label: String, value: String) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        Text(
            value,
            Modifier.padding(start = 16.dp).weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Reads the file's metadata once per file through produceState. Until the read finishes, it shows
 * a dialog with only a spinner and an empty confirm slot; tapping outside still dismisses it
 * through onDismissRequest.
 */
@Composable
fun MetadataDialog(file: File, onDismiss: () -> Unit, onConfirm: (PdfMetadata) -> Unit) {
    val metadata by produceState<PdfMetadata?>(null, file) { value = readMetadata(file) }
    val current = metadata
    if (current == null) {
        // Still reading the file's metadata.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {},
            title = { Text("Document metadata") },
            text = { CircularProgressIndicator() }
        )
        // Returning here means the editing fields below are remembered only once metadata exists,
        // so they never start from missing values.
        return
    }
    // The fields are keyed on the loaded object, so a fresh read replaces them, while typed edits
    // survive recomposition in between. Save builds a new PdfMetadata from the four fields exactly
    // as typed.
    var title by remember(current) { mutableStateOf(current.title) }
    var author by remember(current) { mutableStateOf(current.author) }
    var subject by remember(current) { mutableStateOf(current.subject) }
    var keywords by remember(current) { mutableStateOf(current.keywords) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(PdfMetadata(title, author, subject, keywords)) }) { Text("Save") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Document metadata") },
        text = {
            Column {
                OutlinedTextField(title, { title = it }, label = { Text("Title") }, singleLine = true)
                OutlinedTextField(author, { author = it }, label = { Text("Author") }, singleLine = true)
                OutlinedTextField(subject, { subject = it }, label = { Text("Subject") }, singleLine = true)
                OutlinedTextField(keywords, { keywords = it }, label = { Text("Keywords") }, singleLine = true)
            }
        }
    )
}

/**
 * Collects a source page and a target position as text. The caller passes a one-based page as
 * currentPage, so "from" starts at that page while "to" always starts at "1". Move fires only when
 * both fields parse as integers, so "3" with "x" leaves the dialog open. The numbers go on as
 * typed, with pageCount used only in the label.
 */
@Composable
fun ShowPageRangeDialog(pageCount: Int, currentPage: Int, onDismiss: () -> Unit, onConfirm: (Int, Int) -> Unit) {
    var from by remember { mutableStateOf(currentPage.toString()) }
    var to by remember { mutableStateOf("1") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                val fromPage = from.toIntOrNull()
                val toPage = to.toIntOrNull()
                if (fromPage != null && toPage != null) onConfirm(fromPage, toPage)
            }) { Text("Move") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Move page") },
        text = {
            Column {
                OutlinedTextField(from, { from = it }, label = { Text("Page (1\u2013$pageCount)") }, singleLine = true)
                OutlinedTextField(to, { to = it }, label = { Text("New position") }, singleLine = true)
            }
        }
    )
}

/**
 * Shows the PDF outline as a flat list, with a spinner while loading and a message when there is
 * none. Each row jumps to its zero-based page, and one or more rows are marked active for the
 * current page.
 */
@Composable
fun ContentsPanel(items: List<OutlineNode>, loading: Boolean, currentPage: Int, onJump: (Int) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 18.dp).navigationBarsPadding()) {
        Text("Contents", style = MaterialTheme.typography.titleLarge)
        Text(
            "Jump to a section from the PDF's own outline.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(Modifier.height(8.dp))
        // Loading takes precedence, so an empty list is not reported as "no table of contents"
        // until loading ends.
        if (loading) {
            Box(Modifier.fillMaxWidth().height(120.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.5.dp)
            }
        } else if (items.isEmpty()) {
            Text(
                "This PDF does not include a table of contents.",
                Modifier.padding(vertical = 24.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            LazyColumn(Modifier.fillMaxWidth().heightIn(max = 520.dp)) {
                items(items.size) { i ->
                    val o = items[i]
                    // A row is active on its own page, or when the current page lies between its
                    // page and the next entry's page. With pages [0, 4, 10] and current page 6,
                    // only the second entry matches, since 4 ≤ 6 < 10. The last entry has no next
                    // entry, so it is active only on its exact page. Two entries on the same page
                    // are both active there.
                    val active = currentPage == o.page || (i + 1 < items.size && currentPage >= o.page && currentPage < items[i + 1].page)
                    Row(Modifier.fillMaxWidth().clickable { onJump(o.page) }.padding(vertical = 8.dp, horizontal = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Active rows get a 3dp accent bar before the spacer, shifting their title
                        // right by that width.
                        if (active) Box(
                            Modifier.width(3.dp).height(16.dp).background(MaterialTheme.colorScheme.primary, RoundedCornerShape(2.dp))
                        )
                        Spacer(Modifier.width(10.dp))
                        Text(o.title, fontWeight = if (active) FontWeight.SemiBold else FontWeight.Normal, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface)
                        Text("p.${o.page + 1}", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
        }
    }
}

/**
 * Renders PAGE_TOOLS in list order and reports the chosen action through onAction. It neither
 * closes itself nor applies the Pro gate; the caller does both.
 */
@Composable
fun ToolsPanel(hasRevertPoint: Boolean, annotationCount: Int, isPro: Boolean, onDismiss: () -> Unit, onAction: (ToolAction) -> Unit) {
    Column(
        Modifier.fillMaxWidth().heightIn(max = 620.dp).padding(start = 20.dp, end = 20.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Text("Page tools", style = MaterialTheme.typography.titleLarge)
        Text(
            "Edits marked \"in place\" modify this library copy; the last one can be reverted from the menu.",
            Modifier.padding(bottom = 10.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        // Only the entries scroll; the outer column is capped at 620dp, so the title and
        // explanation stay in place above them.
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
            for (entry in PAGE_TOOLS) {
                // Image export and splitting are Pro features.
                val proOnly = entry.action == ToolAction.EXPORT_IMAGES || entry.action == ToolAction.SPLIT
                // Non-Pro users still see the Pro-only entries with a suffix appended, for example
                // "Split into single PDFs…  ·  Pro", and their taps are still reported.
                var label = entry.label
                if (!isPro && proOnly) {
                    label = label + "  \u00b7  Pro"
                }
                ToolRow(entry.icon, label) { onAction(entry.action) }
            }
            // The clear entry appears only when at least one annotation exists, and its label
            // carries the count, for example "Clear all annotations (3)".
            if (annotationCount > 0) {
                ToolRow(Icons.Rounded.ClearAll, "Clear all annotations ($annotationCount)") { onAction(ToolAction.CLEAR_ANNOTATIONS) }
            }
            // Shown under the tools as a reminder that the menu's Revert entry is available;
            // hasRevertPoint comes from vm.hasTempPdf.
            if (hasRevertPoint) {
                Text(
                    "A revert point exists for the last page edit.",
                    Modifier.padding(top = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}

/**
 * Unlock screen for encrypted files. The typed password survives a wrong attempt so the user can
 * correct it. wrongPassword comes from the caller and both marks the field as an error and shows
 * the retry message.
 */
@Composable
fun PasswordPanel(wrongPassword: Boolean, onBack: () -> Unit, onSubmit: (String) -> Unit) {
    var password by remember { mutableStateOf("") }
    BackHandler(onBack = onBack)
    Column(
        Modifier.fillMaxSize().padding(28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(Icons.Rounded.Lock, null, Modifier.size(44.dp), tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.height(16.dp))
        Text("Protected PDF", style = MaterialTheme.typography.headlineSmall)
        Text(
            "This document needs a password to open. It never leaves your device.",
            Modifier.padding(top = 6.dp, bottom = 18.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Password") },
            isError = wrongPassword,
            singleLine = true
        )
        if (wrongPassword) {
            Text(
                "Wrong password \u2014 try again.",
                Modifier.fillMaxWidth().padding(top = 6.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Spacer(Modifier.height(14.dp))
        // Enabled only for a non-blank password; the text is submitted exactly as typed, including
        // any surrounding spaces.
        Button(onClick = { onSubmit(password) }, modifier = Modifier.fillMaxWidth(), enabled = password.isNotBlank()) {
            Text("Open")
        }
        TextButton(onClick = onBack) { Text("Back") }
    }
}

/**
 * Top-level viewer for one stored document. It gates on loading, password and error state, then
 * shows either the page editor or the scaffold with bars and pages. Every sheet, dialog and
 * pending action is driven by the remembered flags declared below.
 */
@Composable
fun DocumentViewerScreen(
    store: DocumentStore,
    docId: String,
    isPro: Boolean,
    startInEditor: Boolean = false,
    onShowPro: () -> Unit,
    onBack: () -> Unit,
    onMessage: (String) -> Unit
) {
    val context = LocalContext.current
    // The factory builds DocViewModel from the Application and docId, so the view model does not
    // hold this composable's context.
    val application = context.applicationContext as Application
    // The key includes docId, so each document gets its own DocViewModel instead of reusing the
    // one for a previously opened file.
    val vm: DocViewModel = viewModel(
        key = "viewer_$docId",
        factory = viewModelFactory { initializer { DocViewModel(application, docId) } }
    )
    val scope = rememberCoroutineScope()
    // One ReaderController per entry into composition; the DisposableEffect releases it when the
    // screen leaves composition.
    val reader = remember { ReaderController(context) }
    DisposableEffect(reader) { onDispose { reader.release() } }
    // Shared by runPageEdit, saveToDocument, exportToPickedLocation and MoreActionsPanel. While it
    // holds text, the BusyDialog at the end of this function is shown.
    val busyMessage = remember { mutableStateOf<String?>(null) }
    var showTools by remember { mutableStateOf(false) }
    var showSearch by remember { mutableStateOf(false) }
    var showContents by remember { mutableStateOf(false) }
    var showBookmarks by remember { mutableStateOf(false) }
    var showAnnotations by remember { mutableStateOf(false) }
    var showPages by remember { mutableStateOf(false) }
    // Scroll mode, zoom and pan are keyed on docId, so opening another document starts in
    // single-page mode at 1x with no pan. The other flags are not keyed.
    val continuousScroll = remember(docId) { mutableStateOf(false) }
    var editingNote by remember { mutableStateOf<Annot?>(null) }
    var showInfo by remember { mutableStateOf(false) }
    var showExport by remember { mutableStateOf(false) }
    var showMore by remember { mutableStateOf(false) }
    var exportSize by remember { mutableStateOf<Long?>(null) }
    var showSignaturePad by remember { mutableStateOf(false) }
    var showEditor by remember { mutableStateOf(false) }
    var showSaveTemplate by remember { mutableStateOf(false) }
    // Fetched once per composition of this screen and used only by the save-as-template prompt.
    val templates = remember { TemplateStore.get(context) }
    // Pending placements hold a zero-based page index and a position on that page until the
    // matching dialog or effect consumes them.
    var pendingNote by remember { mutableStateOf<Pair<Int, Offset>?>(null) }
    var selectedAnnotation by remember { mutableStateOf<Annot?>(null) }
    var pendingSignature by remember { mutableStateOf<Pair<Int, Offset>?>(null) }
    // At most one page-tool dialog is open at a time; the when block near the end renders the one
    // named here.
    var pageDialog by remember { mutableStateOf<PageDialog?>(null) }
    // Both save launchers read the file from this slot, so the latest saveToDocument call decides
    // which file finishExport receives.
    val pendingExport = remember { mutableStateOf<File?>(null) }
    // Records whether the folder picker was opened for image export or for splitting, since the
    // picker result carries only the chosen tree Uri.
    val pendingPick = remember { mutableStateOf<ToolAction?>(null) }
    val zoom = remember(docId) { mutableFloatStateOf(1.0f) }
    val pan = remember(docId) { mutableStateOf(Offset.Zero) }

    // The launchers are registered before any early return, so they stay in the composition on
    // every path through this screen. The PDF and text launchers differ only in the MIME type
    // offered to the save picker.
    val pdfLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
        finishExport(scope, context, pendingExport, onMessage, uri)
    }
    val textLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri ->
        finishExport(scope, context, pendingExport, onMessage, uri)
    }
    val pickLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { result ->
        exportToPickedLocation(vm, context, onMessage, scope, pendingPick, busyMessage, result)
    }

    // The gates run in order: loading, password, error, then a missing document, which renders
    // nothing. Everything below assumes an open document.
    if (vm.isLoading) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator(strokeWidth = 2.5.dp)
                Spacer(Modifier.height(14.dp))
                Text("Opening document\u2026", style = MaterialTheme.typography.bodyLarge)
            }
        }
        return
    }
    if (vm.needsPassword) {
        PasswordPanel(vm.wrongPassword, onBack) { vm.unlock(it) }
        return
    }
    if (vm.error.value != null) {
        DocumentErrorScreen(vm.error.value!!, onBack)
        return
    }
    val doc: RecentDoc = vm.document ?: return
    val path = doc.path

    // Opens the editor once the gates pass, when the caller asked for it and the user is Pro; a
    // non-Pro start stays in the viewer.
    LaunchedEffect(startInEditor, isPro) {
        if (startInEditor && isPro) showEditor = true
    }
    // The editor replaces the whole viewer. Its finish callback closes it and, when the user chose
    // to save as a copy, starts the annotated-copy export; the second argument is ignored.
    if (showEditor) {
        PageEditor(vm, doc.name, { showEditor = false }, onMessage) { asCopy, _ ->
            showEditor = false
            if (asCopy) exportAnnotatedCopy(vm, context, scope, onMessage, pdfLauncher, busyMessage, pendingExport)
        }
        return
    }

    // Created only after the gates, starting on the view model's current page. The page count is
    // supplied as a lambda the pager reads, so edits that change the count reach it.
    val pagerState = rememberPagerState(initialPage = vm.currentPage) { vm.pageCount }
    // The start index is clamped to at least 0 so the list never gets a negative first visible
    // item.
    val listState = rememberLazyListState(vm.currentPage.coerceAtLeast(0))
    // In continuous mode the view model's page is used; in single-page mode the pager's page is
    // used directly. The bars, bookmark toggle, read-aloud start and page tools all use this
    // value.
    val currentPage = if (continuousScroll.value) vm.currentPage else pagerState.currentPage

    // Keep both layouts on the same page when the scroll mode changes.
    LaunchedEffect(continuousScroll.value) {
        // This also runs on first composition. Switching to continuous scroll copies the pager's
        // page to the list; switching back moves the pager to vm.currentPage.
        if (continuousScroll.value) listState.scrollToItem(pagerState.currentPage)
        else pagerState.scrollToPage(vm.currentPage)
    }
    LaunchedEffect(showExport, path) {
        // Measured each time the export sheet opens. File.length returns 0 for a missing file, so
        // the panel then shows a size of 0.
        if (showExport) exportSize = File(path).length()
    }
    // Each page turn in single-page mode reports the page to the view model and resets zoom to 1x
    // and pan to zero, so a newly shown page is never magnified. Continuous mode skips all of
    // this.
    LaunchedEffect(pagerState.currentPage, continuousScroll.value) {
        if (!continuousScroll.value) {
            vm.onPageChanged(pagerState.currentPage)
            zoom.floatValue = 1.0f
            pan.value = Offset.Zero
        }
    }
    // Rerenders whenever the view model's render settings value changes, and once on entry.
    LaunchedEffect(vm.renderSettings) { vm.rerender() }

    Scaffold(
        topBar = {
            ViewerTopBar(
                title = doc.name,
                subtitle = "Page ${currentPage + 1} of ${vm.pageCount}",
                onBack = onBack,
                onSearch = { showSearch = true },
                onContents = { showContents = true },
                isBookmarked = vm.isBookmarked(currentPage),
                onToggleBookmark = { vm.toggleBookmark(currentPage) },
                onBookmarks = { showBookmarks = true },
                onAnnotations = { showAnnotations = true },
                onPages = { showPages = true },
                continuousScroll = continuousScroll.value,
                onToggleScroll = { continuousScroll.value = !continuousScroll.value },
                canRevert = vm.hasTempPdf,
                onTools = { showTools = true },
                onRevert = {
                    runPageEdit(vm, busyMessage, onMessage, "Reverting\u2026", "Last edit reverted") { _ -> vm.revertLastEdit() }
                },
                onExport = { showExport = true },
                onSaveAnnotated = { exportAnnotatedCopy(vm, context, scope, onMessage, pdfLauncher, busyMessage, pendingExport) },
                onInfo = { showInfo = true },
                onSaveTemplate = { showSaveTemplate = true },
                onEdit = { showEditor = true },
                readAloud = reader.state,
                onReadAloud = { reader.start(vm, currentPage) },
                onStopReading = { reader.stop() },
                isPro = isPro,
                onShowPro = onShowPro,
                onMore = { showMore = true }
            )
        },
        bottomBar = {
            ViewerBottomBar(
                vm, currentPage, vm.pageCount,
                onJump = { page -> scrollToPage(vm, scope, continuousScroll, listState, pagerState, page) },
                onToggleScroll = { continuousScroll.value = !continuousScroll.value },
                onEditNote = { editingNote = it },
                continuousScroll = continuousScroll.value,
                isPro = isPro,
                onShowPro = onShowPro
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        DocumentPages(
            vm, listState, pagerState, continuousScroll.value, zoom, pan, isPro, onShowPro,
            onAddNote = { page, position -> pendingNote = page to position },
            onPlaceSignature = { page, position ->
                if (vm.signatureBase64 == null) showSignaturePad = true
                pendingSignature = page to position
            },
            onAnnotationTap = { selectedAnnotation = it },
            modifier = Modifier.padding(padding)
        )
    }

    // The page tools sheet; skipPartiallyExpanded opens it fully at once, and the sheets below
    // open the same way.
    if (showTools) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(onDismissRequest = { showTools = false }, sheetState = sheetState) {
            ToolsPanel(vm.hasTempPdf, vm.annotations.size, isPro, { showTools = false }) { action ->
                showTools = false
                // The sheet closes first. Dialog-based tools only set pageDialog, and exports go
                // through saveToDocument or the annotated-copy path. The remaining actions,
                // including the rotations, reverse, optimize and clearing annotations, run at once
                // as in-place edits on the current page.
                when (action) {
                    ToolAction.DELETE -> pageDialog = PageDialog.DELETE
                    ToolAction.EXTRACT -> pageDialog = PageDialog.EXTRACT
                    ToolAction.WATERMARK -> pageDialog = PageDialog.WATERMARK
                    ToolAction.PROTECT -> pageDialog = PageDialog.PROTECT
                    ToolAction.PAGE_NUMBERS -> pageDialog = PageDialog.PAGE_NUMBERS
                    ToolAction.INSERT_BLANK -> pageDialog = PageDialog.INSERT_BLANK
                    ToolAction.CROP -> pageDialog = PageDialog.CROP
                    ToolAction.MOVE -> pageDialog = PageDialog.MOVE
                    ToolAction.METADATA -> pageDialog = PageDialog.METADATA
                    ToolAction.EXPORT_ANNOTATED ->
                        exportAnnotatedCopy(vm, context, scope, onMessage, pdfLauncher, busyMessage, pendingExport)
                    ToolAction.EXPORT_TEXT ->
                        saveToDocument(scope, onMessage, textLauncher, busyMessage, pendingExport, doc.name.substringBeforeLast('.') + ".txt") {
                            extractText(context, doc)
                        }
                    ToolAction.EXPORT_IMAGES, ToolAction.SPLIT ->
                        if (!isPro) {
                            onShowPro()
                        } else {
                            // The action is stored before the picker opens so the result handler
                            // knows which export to run; the null input gives the picker no
                            // starting folder.
                            pendingPick.value = action
                            pickLauncher.launch(null)
                        }
                    else -> runPageEdit(vm, busyMessage, onMessage, "Working\u2026", "Done") { file ->
                        vm.applyTool(action, file, currentPage)
                    }
                }
            }
        }
    }
    if (showSearch) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(onDismissRequest = { showSearch = false }, sheetState = sheetState) {
            // Each navigation sheet clears its flag before scrolling, so the sheet starts closing
            // as the page changes.
            SearchPanel(vm) { page ->
                showSearch = false
                scrollToPage(vm, scope, continuousScroll, listState, pagerState, page)
            }
        }
    }
    if (showContents) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(onDismissRequest = { showContents = false }, sheetState = sheetState) {
            // Given vm.currentPage rather than the derived page. In single-page mode the two agree
            // because the page-turn effect above reports each pager change to the view model.
            ContentsPanel(vm.outline, vm.outlineLoading, vm.currentPage) { page ->
                showContents = false
                scrollToPage(vm, scope, continuousScroll, listState, pagerState, page)
            }
        }
    }
    if (showBookmarks) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(onDismissRequest = { showBookmarks = false }, sheetState = sheetState) {
            BookmarksPanel(vm.bookmarks, vm.currentPage, { page ->
                showBookmarks = false
                scrollToPage(vm, scope, continuousScroll, listState, pagerState, page)
            }) { vm.deleteBookmark(it) }
        }
    }
    if (showAnnotations) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(onDismissRequest = { showAnnotations = false }, sheetState = sheetState) {
            AnnotationsPanel(vm.annotations, { page ->
                showAnnotations = false
                scrollToPage(vm, scope, continuousScroll, listState, pagerState, page)
            }) { vm.deleteAnnotation(it) }
        }
    }
    if (showPages) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(onDismissRequest = { showPages = false }, sheetState = sheetState) {
            PagesPanel(vm) { page ->
                showPages = false
                scrollToPage(vm, scope, continuousScroll, listState, pagerState, page)
            }
        }
    }
    if (showExport) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(onDismissRequest = { showExport = false }, sheetState = sheetState) {
            // Exports the library file itself under its own name; produce just returns the
            // existing file, so nothing is built first.
            ExportPanel(doc, exportSize) {
                showExport = false
                saveToDocument(scope, onMessage, pdfLauncher, busyMessage, pendingExport, doc.name) { File(doc.path) }
            }
        }
    }
    if (showMore) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(onDismissRequest = { showMore = false }, sheetState = sheetState) {
            // The sheet content receives busyMessage, so its own long actions can show the shared
            // busy dialog.
            MoreActionsPanel(vm, onMessage, busyMessage) { showMore = false }
        }
    }
    if (showInfo) {
        AlertDialog(
            onDismissRequest = { showInfo = false },
            confirmButton = { TextButton(onClick = { showInfo = false }) { Text("Close") } },
            title = { Text("Document info") },
            text = {
                Column {
                    InfoRow("File", doc.name)
                    // The info dialog reads the page count live from the view model, so it
                    // reflects any in-place edits.
                    InfoRow("Pages", vm.pageCount.toString())
                }
            }
        )
    }
    if (showSaveTemplate) {
        // The template name defaults to the document name without its last extension. The save
        // runs in the composition scope, and the message appears only after it returns.
        ShowTextPromptDialog("Save as template", "Template name", doc.name.substringBeforeLast('.'), "Save", { showSaveTemplate = false }) { name ->
            showSaveTemplate = false
            scope.launch {
                templates.save(name, doc, vm.pageCount)
                onMessage("Template saved")
            }
        }
    }
    // Copied to a local so the pair can be destructured after the null check. Cancel and Add both
    // clear it, which closes the prompt.
    val note = pendingNote
    if (note != null) {
        val (page, position) = note
        ShowTextPromptDialog("Add note", "Note text", "", "Add", { pendingNote = null }) { text ->
            vm.addNote(page, position, text)
            pendingNote = null
        }
    }
    val editing = editingNote
    if (editing != null) {
        // A note with null text opens with an empty field. The dialog closes before updateNote is
        // called.
        ShowFieldDialog(editing.text.orEmpty(), { editingNote = null }) { text ->
            editingNote = null
            vm.updateNote(editing, text)
        }
    }
    val selected = selectedAnnotation
    if (selected != null) {
        // Opened by tapping an annotation on a page. Remove deletes it and closes the dialog;
        // Close only dismisses.
        AlertDialog(
            onDismissRequest = { selectedAnnotation = null },
            confirmButton = { TextButton(onClick = { selectedAnnotation = null }) { Text("Close") } },
            dismissButton = {
                TextButton(onClick = {
                    vm.deleteAnnotation(selected)
                    selectedAnnotation = null
                }) { Text("Remove") }
            },
            title = { Text("Annotation") },
            text = { Text(selected.label) }
        )
    }
    // Capturing a signature only stores it through the view model and reports; placing it on a
    // page happens in the block below.
    if (showSignaturePad) {
        SignaturePadDialog({ showSignaturePad = false }) { signature ->
            showSignaturePad = false
            vm.saveBase64Document(signature)
            onMessage("Signature saved")
        }
    }
    // Placement runs in a LaunchedEffect keyed on page and position, so each distinct tap places
    // the stored signature once and then clears the pending value. If no signature is stored when
    // this composes, the pending placement is dropped, leaving only the signature pad that
    // onPlaceSignature opened.
    val placement = pendingSignature
    if (placement != null) {
        val (page, position) = placement
        val signature = vm.signatureBase64
        if (signature != null) {
            LaunchedEffect(page, position) {
                vm.placeSignature(page, position, signature)
                onMessage("Signature added")
                pendingSignature = null
            }
        } else {
            pendingSignature = null
        }
    }
    // Delete, insert, crop, move and metadata edit the library copy through runPageEdit. Extract,
    // watermark, protect and page numbers build a new file and ask where to save it. Every branch
    // clears pageDialog before starting work, so the dialog closes first.
    when (pageDialog) {
        null -> {}
        // The range text goes to applyTool unparsed; the examples in the label show the accepted
        // shapes, such as an open range "10-".
        PageDialog.DELETE ->
            ShowActionDialog("Delete pages", "Examples: 2, 5-7, 10-", "Delete", { pageDialog = null }) { ranges ->
                pageDialog = null
                runPageEdit(vm, busyMessage, onMessage, "Deleting pages\u2026", "Pages deleted") { file ->
                    vm.applyTool(ToolAction.DELETE, file, ranges)
                }
            }
        PageDialog.EXTRACT ->
            ShowActionDialog("Extract pages", "Examples: 1-3, 8", "Export", { pageDialog = null }) { ranges ->
                pageDialog = null
                // Output names keep the stem and add a suffix: "report.pdf" becomes "report
                // (pages).pdf". The page count is passed along with the range text.
                saveToDocument(scope, onMessage, pdfLauncher, busyMessage, pendingExport, doc.name.substringBeforeLast('.') + " (pages).pdf") {
                    extractPages(context, doc, ranges, vm.pageCount)
                }
            }
        PageDialog.WATERMARK ->
            ShowTextPromptDialog("Add watermark", "Watermark text", "CONFIDENTIAL", "Apply", { pageDialog = null }) { text ->
                pageDialog = null
                saveToDocument(scope, onMessage, pdfLauncher, busyMessage, pendingExport, doc.name.substringBeforeLast('.') + " (watermark).pdf") {
                    applyWatermark(context, doc, text)
                }
            }
        PageDialog.PROTECT ->
            ShowConfirmDialog({ pageDialog = null }) { password ->
                pageDialog = null
                saveToDocument(scope, onMessage, pdfLauncher, busyMessage, pendingExport, doc.name.substringBeforeLast('.') + " (protected).pdf") {
                    protectDocument(context, doc, password)
                }
            }
        // The default format holds two %d placeholders; the label says the first is the page and
        // the second the total, giving "Page 3 of 12" style text.
        PageDialog.PAGE_NUMBERS ->
            ShowTextPromptDialog("Add page numbers", "Format (%d = page, %d = total)", "Page %d of %d", "Apply", { pageDialog = null }) { format ->
                pageDialog = null
                saveToDocument(scope, onMessage, pdfLauncher, busyMessage, pendingExport, doc.name.substringBeforeLast('.') + " (numbered).pdf") {
                    addPageNumbers(context, doc, format)
                }
            }
        PageDialog.INSERT_BLANK ->
            ShowTextPromptDialog("Insert blank page", "Insert after page (0 = before page 1)", (currentPage + 1).toString(), "Insert", { pageDialog = null }) { after ->
                pageDialog = null
                runPageEdit(vm, busyMessage, onMessage, "Inserting page\u2026", "Blank page inserted") { file ->
                    vm.applyTool(ToolAction.INSERT_BLANK, file, after)
                }
            }
        PageDialog.CROP ->
            ShowTextPromptDialog("Crop margins", "Trim from each edge (%)", "5", "Crop", { pageDialog = null }) { percent ->
                pageDialog = null
                runPageEdit(vm, busyMessage, onMessage, "Cropping\u2026", "Margins cropped") { file ->
                    vm.applyTool(ToolAction.CROP, file, percent)
                }
            }
        PageDialog.MOVE ->
            ShowPageRangeDialog(vm.pageCount, currentPage + 1, { pageDialog = null }) { from, to ->
                pageDialog = null
                runPageEdit(vm, busyMessage, onMessage, "Moving page\u2026", "Page moved") { file ->
                    vm.movePage(file, from, to)
                }
            }
        PageDialog.METADATA ->
            MetadataDialog(File(path), { pageDialog = null }) { metadata ->
                pageDialog = null
                runPageEdit(vm, busyMessage, onMessage, "Saving metadata\u2026", "Metadata saved") { file ->
                    vm.writeMetadata(file, metadata)
                }
            }
    }
    // Composed after every sheet and dialog above, and shows whichever text the most recent busy
    // step set.
    val busy = busyMessage.value
    if (busy != null) {
        BusyDialog(busy)
    }
}

/** Shows [busyText] while [edit] runs on the view model's scope, then reports [doneText]. */
fun runPageEdit(
    vm: DocViewModel,
    busyMessage: MutableState<String?>,
    onMessage: (String) -> Unit,
    busyText: String,
    doneText: String,
    edit: suspend (File) -> Boolean
) {
    // Set before the coroutine is launched, so the busy dialog is requested in the same call as
    // the edit.
    busyMessage.value = busyText
    // Clearing busyMessage here is the only place this edit's busy dialog closes. A blank
    // vm.status counts as no message.
    val onFinished: (Boolean) -> Unit = { ok ->
        busyMessage.value = null
        onMessage(if (ok) doneText else vm.status.ifBlank { "Edit failed" })
    }
    // The edit runs in viewModelScope, so it keeps going while this view model lives even if the
    // composition goes away. The done message appears only when applyEdit returns true; on false,
    // the edit's own message, or "Edit failed" (EditDialogContent.kt kind 1).
    vm.viewModelScope.launch { onFinished(vm.applyEdit(edit)) }
}

/**
 * Does nothing without an open document. toList copies the annotations into a new list before the
 * background work starts, so annotations added or removed afterwards do not change this export.
 * For example, "a.b.pdf" becomes "a.b (annotated).pdf".
 */
fun exportAnnotatedCopy(
    vm: DocViewModel,
    context: Context,
    scope: CoroutineScope,
    onMessage: (String) -> Unit,
    launcher: ManagedActivityResultLauncher<String, Uri?>,
    busyMessage: MutableState<String?>,
    pendingExport: MutableState<File?>
) {
    val doc = vm.document ?: return
    val annotations = vm.annotations.toList()
    val name = doc.name
    saveToDocument(scope, onMessage, launcher, busyMessage, pendingExport, name.substringBeforeLast('.') + " (annotated).pdf") {
        writeAnnotatedCopy(context, doc, annotations)
    }
}

/** Prepares the file with [produce], then asks the user where to save it as [fileName]. */
fun saveToDocument(
    scope: CoroutineScope,
    onMessage: (String) -> Unit,
    launcher: ManagedActivityResultLauncher<String, Uri?>,
    busyMessage: MutableState<String?>,
    pendingExport: MutableState<File?>,
    fileName: String,
    produce: suspend () -> File
) {
    // Runs produce in the given scope, then stores its file in pendingExport before opening the
    // save picker, because the launcher callback reads the file from there. If produce throws, the
    // picker never opens and the exception message, or "Export failed", is reported.
    scope.launch {
        busyMessage.value = "Preparing\u2026"
        try {
            pendingExport.value = produce()
            launcher.launch(fileName)
        } catch (e: Exception) {
            onMessage(e.message ?: "Export failed")
        } finally {
            // Cleared as soon as launch returns, which does not wait for the user to choose a
            // location, so the busy dialog is gone while the picker is showing.
            busyMessage.value = null
        }
    }
}

/**
 * Clamps the requested page into 0..pageCount-1 and scrolls the active layout to it. With 10
 * pages, 15 becomes 9 and -1 becomes 0.
 */
fun scrollToPage(
    vm: DocViewModel,
    scope: CoroutineScope,
    continuousScroll: MutableState<Boolean>,
    listState: LazyListState,
    pagerState: PagerState,
    page: Int
) {
    val lastPage = vm.pageCount - 1
    // With no pages, lastPage is -1, so the range collapses to 0..0 and the target is 0.
    val target = page.coerceIn(0, if (lastPage < 0) 0 else lastPage)
    // Only the active layout is scrolled. The other is brought in line by the mode-switch effect
    // when the user changes modes.
    if (continuousScroll.value) {
        scope.launch { listState.scrollToItem(target) }
        return
    }
    scope.launch { pagerState.scrollToPage(target) }
}
