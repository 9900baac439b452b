/*
 * Draws the document library and routes every action out of it. The store's document flow is
 * collected as state, and each recomposition rebuilds the trash list, the shown list, its tags and
 * the filtered, sorted visible list, which is then split into pinned and other rows. A non-null
 * panel replaces the whole screen with that tool. Otherwise a drawer wraps a scaffold whose top
 * bar, selection bar, import button and list all read the same local state. The options sheet, the
 * pending document action, drawer dialogs and the Empty Trash confirmation are drawn after the
 * drawer, each shown while its nullable or boolean state is set and dismissed by clearing it.
 */
package home

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.CallMerge
import androidx.compose.material.icons.rounded.Dashboard
import androidx.compose.material.icons.rounded.DocumentScanner
import androidx.compose.material.icons.rounded.FolderOpen
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Inbox
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.NoteAdd
import androidx.compose.material.icons.rounded.Sell
import androidx.compose.material.icons.rounded.Storage
import androidx.compose.material.icons.rounded.ManageSearch
import androidx.compose.material.icons.rounded.CollectionsBookmark
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.camera.SortComparator
import app.camera2.HitAction
import app.camera2.ShareDocumentAction
import app.crop.ScanScreen
import app.data.DocumentStore
import app.data.RecentDoc
import app.data.SettingsStore
import app.docs.ui.OpenDocumentScreen
import app.document2.EmptyLibrary
import app.document2.SectionHeader
import app.templates.TemplatesScreen
import com.galnebex.docs.R
import kotlinx.coroutines.launch

/** Library orders, with the comparators the other version's document list sorts by. */
enum class SortOrder(val label: String, val comparator: Comparator<RecentDoc>) {
    /**
     * Declaration order is the order of the sort chips, since the chip row walks
     * SortOrder.entries, and RECENT is the sort a new library screen starts with.
     */
    RECENT("Recent", SortComparator(15)),
    NAME("Name", SortComparator(14)),
    SIZE("Size", SortComparator(16)),
}

/** The drawer's tools: each opens inside the library, as Trash does. */
enum class LibraryPanel { BROWSE, TEMPLATES, SCAN, MERGE, IMAGES_TO_PDF, SEARCH_INSIDE }

/** The kinds the picker offers: the ones the app opens. */
val openableTypes = arrayOf(
    "application/pdf", "text/plain", "text/markdown", "text/html", "application/rtf", "text/rtf",
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword",
    "application/vnd.oasis.opendocument.text", "application/epub+zip", "image/*",
)

/**
 * The library: documents with search, tag chips and sorting (pinned first), each with its options,
 * import through the system picker, Trash, and the drawer to Settings, Collections and Favorites.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LibraryHome(
    library: DocumentStore,
    isPro: Boolean,
    onShowPro: () -> Unit,
    onOpen: (RecentDoc) -> Unit,
    onDetails: (String) -> Unit,
    onSettings: () -> Unit,
    onCollections: () -> Unit,
    onFavorites: () -> Unit,
    onMessage: (String) -> Unit,
    onBusy: (String?) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Collected as state, so each change in the store recomposes this screen and recomputes every
    // derived list below.
    val documents by library.documents.collectAsState()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    var query by remember { mutableStateOf("") }
    var tag by remember { mutableStateOf<String?>(null) }
    var sort by remember { mutableStateOf(SortOrder.RECENT) }
    var showTrash by remember { mutableStateOf(false) }
    // Null shows the library itself; any other value makes the panel branch below replace the
    // drawer, scaffold and overlays.
    var panel by remember { mutableStateOf<LibraryPanel?>(null) }
    // Kept as the state holder, not a delegate, because SelectionBar, selectOrOpen and
    // startSelection receive it and read or replace the id set themselves; an empty set means
    // nothing is selected.
    val selected = remember { mutableStateOf(emptySet<String>()) }
    var dialog by remember { mutableStateOf<LibraryDialog?>(null) }
    var unfiled by remember { mutableStateOf(false) }
    var confirmEmptyTrash by remember { mutableStateOf(false) }
    var optionsFor by remember { mutableStateOf<RecentDoc?>(null) }
    // The holder goes to DocumentActionDialog while pending delegates to the same state, so the
    // sheet's options and the dialog see one value.
    val pendingState = remember { mutableStateOf<Pair<RecentDoc, DocumentAction>?>(null) }
    var pending by pendingState
    // The picker is filtered by openableTypes; a cancelled pick yields a null uri, which imports
    // nothing.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) scope.launch {
            // Progress text goes to onBusy and errors to onMessage; a null result opens nothing,
            // and the next line clears the busy indicator in either case.
            val doc = library.importDocument(uri, onProgress = onBusy, onError = onMessage)
            onBusy(null)
            doc?.let(onOpen)
        }
    }

    // Every trashed document, whatever the current view; the drawer badge and the Empty Trash
    // dialog count this list.
    val trash = documents.filter { it.trashedAt != null }
    val shown = if (showTrash) trash else documents.filter { it.trashedAt == null }
    // Chip tags come from the current view, so in Trash they list only trashed documents' tags,
    // sorted and without repeats.
    val tags = shown.flatMap { it.tags }.distinct().sorted()
    // Sorting runs before the filters, and all three filters must pass: a case-insensitive name
    // match when the query is not blank, the chosen tag, and, with Unfiled on, no folder. For
    // example, query "inv" with tag "tax" keeps "Invoice 3" tagged tax but drops "invoice" without
    // that tag.
    val visible = shown.sortedWith(sort.comparator)
        .filter { (query.isBlank() || it.name.contains(query, ignoreCase = true)) && (tag == null || tag in it.tags) && !(unfiled && it.folderId != null) }
    // Partition keeps the sort order in both halves; in Trash the predicate is always false, so
    // pinned is empty and every row falls into others.
    val (pinned, others) = visible.partition { it.pinned && !showTrash }

    // These handlers are composed before the panel branch returns, so they stay active while a
    // panel shows; the selection handler is disabled then, leaving Back inside a panel to close
    // the panel.
    BackHandler(showTrash) { showTrash = false }
    BackHandler(panel != null) { panel = null }
    BackHandler(selected.value.isNotEmpty() && panel == null) { selected.value = emptySet() }
    // A tool panel takes the whole screen; each gets close, which sets panel back to null and
    // brings the library back.
    panel?.let { shownPanel ->
        val close = { panel = null }
        when (shownPanel) {
            // Browse reports a document id; the document opens only when the store finds one for
            // that id.
            LibraryPanel.BROWSE -> OpenDocumentScreen(library, close, { id -> library.findDocument(id)?.let(onOpen) }, onMessage)
            LibraryPanel.TEMPLATES -> TemplatesScreen(library, isPro, onShowPro, onOpen, onMessage, onBusy, close)
            // After a scan is saved the panel closes and the saved name is reported.
            LibraryPanel.SCAN -> ScanScreen(library, isPro, null, onShowPro, close, { close(); onMessage("Saved \u201c${it.name}\u201d to the library") }, onMessage)
            LibraryPanel.MERGE -> MergePdfsPanel(library, onOpen, onMessage, onBusy, close)
            LibraryPanel.IMAGES_TO_PDF -> ImagesToPdfPanel(library, onOpen, onMessage, onBusy, close)
            LibraryPanel.SEARCH_INSIDE -> SearchInsidePanel(library, onOpen, close)
        }
        // Returning here skips the drawer, the scaffold and every overlay below for as long as a
        // panel is shown.
        return
    }

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet {
                // Each entry closes the drawer, then goes where it leads.
                fun go(action: () -> Unit): () -> Unit = { scope.launch { drawerState.close() }; action() }
                // Unfiled and a tag filter the library, as the first commit's drawer does.
                fun filter(action: () -> Unit) = go { showTrash = false; action() }
                // The drawer column scrolls because the tool list plus one entry per tag can
                // outgrow the screen.
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    NavigationDrawerItem({ Text("Settings") }, false, go(onSettings), icon = { Icon(Icons.Rounded.Settings, null) })
                    NavigationDrawerItem({ Text("Browse files") }, false, go { panel = LibraryPanel.BROWSE }, icon = { Icon(Icons.Rounded.FolderOpen, null) })
                    NavigationDrawerItem({ Text("Templates") }, false, go { panel = LibraryPanel.TEMPLATES }, icon = { Icon(Icons.Rounded.Dashboard, null) })
                    NavigationDrawerItem({ Text("Where files are saved") }, false, go { dialog = LibraryDialog.WHERE_SAVED }, icon = { Icon(Icons.Rounded.Storage, null) })
                    NavigationDrawerItem({ Text("Scan document") }, false, go { panel = LibraryPanel.SCAN }, icon = { Icon(Icons.Rounded.DocumentScanner, null) })
                    NavigationDrawerItem({ Text("New text document") }, false, go { dialog = LibraryDialog.NEW_TEXT }, icon = { Icon(Icons.Rounded.NoteAdd, null) })
                    NavigationDrawerItem({ Text("Merge PDFs") }, false, go { panel = LibraryPanel.MERGE }, icon = { Icon(Icons.Rounded.CallMerge, null) })
                    NavigationDrawerItem({ Text("Images to PDF") }, false, go { panel = LibraryPanel.IMAGES_TO_PDF }, icon = { Icon(Icons.Rounded.Image, null) })
                    NavigationDrawerItem({ Text("About") }, false, go { dialog = LibraryDialog.ABOUT }, icon = { Icon(Icons.Rounded.Info, null) })
                    NavigationDrawerItem({ Text("Search inside") }, false, go { panel = LibraryPanel.SEARCH_INSIDE }, icon = { Icon(Icons.Rounded.ManageSearch, null) })
                    NavigationDrawerItem({ Text("Collections") }, false, go(onCollections), icon = { Icon(Icons.Rounded.CollectionsBookmark, null) })
                    NavigationDrawerItem({ Text("Favorites") }, false, go(onFavorites), icon = { Icon(Icons.Rounded.Star, null) })
                    // Marked selected while the Trash view is open, with a badge showing how many
                    // documents are in Trash; it uses go, not filter, so it leaves the Unfiled and
                    // tag filters as they are.
                    NavigationDrawerItem(
                        { Text("Trash") }, showTrash, go { showTrash = true },
                        icon = { Icon(Icons.Rounded.Delete, null) },
                        badge = { Text(trash.size.toString()) },
                    )
                    // Tapping toggles the Unfiled filter and, through filter, also leaves Trash.
                    NavigationDrawerItem({ Text("Unfiled") }, unfiled, filter { unfiled = !unfiled }, icon = { Icon(Icons.Rounded.Inbox, null) })
                    // Drawer tags always come from non-trashed documents, unlike the chip row,
                    // whose tags follow the current view.
                    val kept = documents.filter { it.trashedAt == null }
                    val allTags = kept.flatMap { it.tags }.distinct().sorted()
                    if (allTags.isNotEmpty()) SectionHeader("Tags", Modifier.padding(start = 12.dp))
                    // Tapping the selected tag clears it, and another tag replaces it; the badge
                    // counts non-trashed documents carrying that tag, so three documents tagged
                    // "work" show 3.
                    allTags.forEach { t ->
                        NavigationDrawerItem(
                            { Text(t) }, tag == t, filter { tag = if (tag == t) null else t },
                            icon = { Icon(Icons.Rounded.Sell, null) },
                            badge = { Text(kept.count { t in it.tags }.toString()) },
                        )
                    }
                }
            }
        },
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        if (showTrash) {
                            Text("Trash")
                        } else {
                            // A background luminance under 0.5 is treated as a dark theme and
                            // picks the dark logo drawable.
                            val dark = MaterialTheme.colorScheme.background.luminance() < 0.5f
                            Image(
                                painterResource(if (dark) R.drawable.docket_horizontal_dark else R.drawable.docket_horizontal_light),
                                "DOCKET",
                                Modifier.height(30.dp).width(150.dp),
                            )
                        }
                    },
                    navigationIcon = {
                        if (showTrash) {
                            // In Trash the navigation icon leaves Trash instead of opening the
                            // drawer.
                            IconButton(onClick = { showTrash = false }) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
                        } else {
                            IconButton(onClick = { scope.launch { drawerState.open() } }) { Icon(Icons.Rounded.Menu, "Menu") }
                        }
                    },
                    actions = {
                        if (showTrash) {
                            // Offered only when Trash holds documents; it only raises the
                            // confirmation, which does the emptying.
                            if (trash.isNotEmpty()) TextButton(onClick = { confirmEmptyTrash = true }) { Text("Empty Trash") }
                        } else if (isPro) {
                            // Pro users see a static badge; others get the upgrade button instead.
                            Surface(color = MaterialTheme.colorScheme.primary, shape = MaterialTheme.shapes.small) {
                                Text("PRO", Modifier.padding(horizontal = 6.dp, vertical = 2.dp), style = MaterialTheme.typography.labelMedium)
                            }
                        } else {
                            IconButton(onClick = onShowPro) { Icon(Icons.Rounded.WorkspacePremium, "Upgrade to DOCKET Pro") }
                        }
                    },
                )
            },
            bottomBar = { if (!showTrash) SelectionBar(library, documents, selected, onOpen, onMessage, onBusy) },
            floatingActionButton = {
                if (!showTrash) {
                    // Hidden in Trash along with the selection bar; it opens the system picker set
                    // up above.
                    ExtendedFloatingActionButton(
                        text = { Text("Open") },
                        icon = { Icon(Icons.Rounded.Add, null) },
                        onClick = { picker.launch(openableTypes) },
                    )
                }
            },
        ) { padding ->
            Column(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
                if (!showTrash) {
                    // Counts every non-trashed document, not just those the search and filters
                    // leave, so 1 reads "1 document on this device" and 0 shows the tagline.
                    val count = shown.size
                    Text(
                        if (count == 0) "Your Documents. Your Control." else "$count document${if (count == 1) "" else "s"} on this device",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // With nothing in the current view, only the empty state is drawn; return@Column
                // leaves just this column's content, so the overlays after the drawer are still
                // composed.
                if (shown.isEmpty()) {
                    if (showTrash) Text("Trash is empty", Modifier.padding(top = 24.dp))
                    else EmptyLibrary(Icons.Rounded.Description, Modifier.fillMaxSize())
                    return@Column
                }
                OutlinedTextField(
                    query, { query = it },
                    Modifier.fillMaxWidth().padding(top = 8.dp),
                    placeholder = { Text("Search documents") },
                    leadingIcon = { Icon(Icons.Rounded.Search, null) },
                    singleLine = true,
                )
                // Sort chips come first, then one chip per tag in the view; tapping the selected
                // tag chip clears the filter, as in the drawer.
                Row(Modifier.horizontalScroll(rememberScrollState()).padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    SortOrder.entries.forEach { order ->
                        FilterChip(sort == order, { sort = order }, { Text(order.label) })
                    }
                    tags.forEach { t ->
                        FilterChip(tag == t, { tag = if (tag == t) null else t }, { Text("#$t") })
                    }
                }
                // Shown has documents but the filters removed them all; the message quotes the
                // query when one is typed.
                if (visible.isEmpty()) {
                    Text(
                        if (query.isBlank()) "Nothing here yet" else "Nothing matches \u201c$query\u201d",
                        Modifier.padding(top = 24.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                LazyColumn(Modifier.fillMaxSize()) {
                    if (pinned.isNotEmpty()) item { SectionHeader("Pinned") }
                    // Rows are keyed by id, so a row keeps its state when sorting or pinning moves
                    // it. A tap opens the document or, while ids are selected, toggles this one,
                    // and a long press goes to startSelection.
                    items(pinned, key = { it.id }) { doc ->
                        DocumentRow(doc, selectOrOpen(selected, doc) { onOpen(doc) }, startSelection(selected, doc), doc.id in selected.value) { OptionsButton { optionsFor = doc } }
                    }
                    // The Documents header appears only to separate others from a pinned section
                    // above; with Unfiled on, the header always reads Unfiled.
                    if ((unfiled || pinned.isNotEmpty()) && others.isNotEmpty()) item { SectionHeader(if (unfiled) "Unfiled" else "Documents") }
                    // Trash rows cannot be selected or opened; a tap opens the options sheet, as
                    // the button does.
                    items(others, key = { it.id }) { doc ->
                        if (showTrash) DocumentRow(doc, { optionsFor = doc }) { OptionsButton { optionsFor = doc } }
                        else DocumentRow(doc, selectOrOpen(selected, doc) { onOpen(doc) }, startSelection(selected, doc), doc.id in selected.value) { OptionsButton { optionsFor = doc } }
                    }
                }
            }
        }
    }

    // Set by a row's options button and cleared on dismiss or by any option, so only one sheet
    // exists at a time.
    optionsFor?.let { doc ->
        // Every option closes the sheet first.
        @Composable
        fun option(label: String, action: () -> Unit) =
            ListItem(
                { Text(label) },
                Modifier.clickable { optionsFor = null; action() },
                colors = ListItemDefaults.colors(containerColor = Color.Transparent),
            )
        // Skipping the partial state opens the sheet fully expanded at once.
        ModalBottomSheet(
            onDismissRequest = { optionsFor = null },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        ) {
            Text(doc.name, Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.titleMedium)
            // A trashed document offers only restoring or permanent deletion, each through
            // HitAction with a different mode.
            if (doc.trashedAt != null) {
                option("Restore") { HitAction(library, { onMessage(it as String) }, 1)(doc) }
                option("Delete permanently") { HitAction(library, { onMessage(it as String) }, 2)(doc) }
            } else {
                option(if (doc.pinned) "Unpin" else "Pin to top") { library.toggleFavorite(doc.id) }
                // These options only store the document and action in pending; the sheet is
                // already closed when the dialog at the bottom takes over.
                option("Rename") { pending = doc to DocumentAction.RENAME }
                option("Tags\u2026") { pending = doc to DocumentAction.TAGS }
                option("Move to folder\u2026") { pending = doc to DocumentAction.MOVE }
                option("Share") { ShareDocumentAction(context, doc, 0).invoke() }
                option("Details") { onDetails(doc.id) }
                option("Move to Trash") { pending = doc to DocumentAction.TRASH }
            }
        }
    }
    // Drawn while pending holds a document and action; the dialog receives the holder itself, not
    // just the pair.
    pending?.let { (doc, action) -> DocumentActionDialog(library, doc, action, pendingState, onMessage) }
    // The trailing lambda, which resets onboarding in the settings store, is handed to the drawer
    // dialog along with the library and its documents.
    dialog?.let { shown ->
        LibraryDrawerDialog(shown, library, documents, { dialog = null }, onOpen) { SettingsStore.getInstance(context).resetOnboarding() }
    }
    // The count in the text is the trash list from this composition; confirming closes the dialog,
    // empties Trash in the store and reports it.
    if (confirmEmptyTrash) {
        AlertDialog(
            onDismissRequest = { confirmEmptyTrash = false },
            title = { Text("Empty Trash?") },
            text = { Text("${trash.size} document${if (trash.size == 1) "" else "s"} will be deleted permanently.") },
            confirmButton = {
                TextButton(onClick = {
                    confirmEmptyTrash = false
                    library.emptyTrash()
                    onMessage("Trash emptied")
                }) { Text("Empty Trash") }
            },
            dismissButton = { TextButton(onClick = { confirmEmptyTrash = false }) { Text("Cancel") } },
        )
    }
}
