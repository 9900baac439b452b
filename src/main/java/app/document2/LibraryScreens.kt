/*
 * Routes the app's screens from a single back stack of Destination values and holds the shared
 * small UI pieces they draw with. HandleIncomingUri keeps every piece of cross-screen state: the
 * stack, the snackbar host, the busy message, the Pro sheet flag and any pending update. It hands
 * that state to screens only as callbacks that push, pop or show a message. Documents reach a
 * reader through screenFor and navigate, whether they come from a list or from an imported URI.
 * DocumentKindBadge and kindLabel map each DocKind to a tint, an icon and a text label.
 */
package app.document2

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Article
import androidx.compose.material.icons.rounded.Code
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.MenuBook
import androidx.compose.material.icons.rounded.PictureAsPdf
import androidx.compose.material.icons.rounded.SystemUpdate
import androidx.compose.material.icons.rounded.TextSnippet
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import billing.EntitlementStore
import app.docket.pro.ProSettingsPanel
import collections.CollectionsScreen
import collections.FavoritesScreen
import details.DocumentDetailsScreen
import folders.FoldersScreen
import home.LibraryHome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.data.DocKind
import app.data.DocumentStore
import app.data.RecentDoc
import app.data.SettingsStore
import app.onboarding.OnboardingScreen
import app.pdf.DocumentViewerScreen as PdfReaderScreen
import settings.SettingsScreen
import app.editor.DocumentEditorScreen as TextReaderScreen
import app.update.AvailableUpdate as UpdateInfo
import app.document3.DocumentViewer

/** App root: onboarding gate, the destination back stack, incoming URIs, the Pro sheet and update prompts. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HandleIncomingUri(uri: Uri?, onIncomingConsumed: () -> Unit) {
    val context = LocalContext.current
    val library = remember { DocumentStore.get(context) }
    val settings = remember { SettingsStore.getInstance(context) }
    val entitlements = remember { EntitlementStore.get(context) }
    // Collected as state, so a change in entitlement recomposes the current screen with the new
    // isPro value without navigating.
    val isPro by entitlements.isPro.collectAsState()
    val onboardingDone by settings.onboardingDone.collectAsState()
    var showProSheet by remember { mutableStateOf(false) }
    // The stack is seeded with LibraryDestination, the only entry not added by navigate. The when
    // below reads backStack.last(), so the stack must never be empty. LibraryHome is the one
    // screen given no back callback.
    val backStack = remember { mutableStateListOf<Destination>(LibraryDestination) }
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // A non-null value draws BusyOverlay over everything; null hides it.
    val busyMessage = remember { mutableStateOf<String?>(null) }
    val pendingUpdate = remember { mutableStateOf<UpdateInfo?>(null) }
    // This preferences file is handed both to UpdateInfo.pending and to every dismiss call, so
    // reading and dismissing a pending update share the same storage.
    val preferences = remember { context.getSharedPreferences("docket_updates", Context.MODE_PRIVATE) }

    // Onboarding must be finished before anything else is shown.
    if (!onboardingDone) {
        OnboardingScreen({ settings.completeOnboarding() })
        // Everything from here on, including the effects below, does not enter composition until
        // onboarding is done. They start on the recomposition after onboardingDone turns true. The
        // remembered state above this return survives that switch.
        return
    }

    // Keyed on Unit, so it runs once each time this part enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        entitlements.refresh()
    }
    LaunchedEffect(Unit) {
        // Read only once; after a dismiss, only the state is cleared here and the check does not
        // run again.
        pendingUpdate.value = UpdateInfo.pending(preferences)
    }
    // Keyed on uri, so a new uri cancels any import still running and starts another. A null uri
    // does nothing and does not call onIncomingConsumed.
    LaunchedEffect(uri) {
        if (uri == null) return@LaunchedEffect
        val document = library.importDocument(
            uri,
            onProgress = { busyMessage.value = it },
            onError = { showMessage(scope, snackbarHostState, it) },
        )
        // Cleared once importDocument returns, on success or failure, so the overlay left by
        // onProgress goes away even when document is null.
        busyMessage.value = null
        if (document != null) {
            // screenFor always opens PDFs with startInEditor false, even for a document imported
            // here.
            navigate(backStack, screenFor(document))
        }
        // Called after both a successful and a failed import, so the caller can clear its uri.
        onIncomingConsumed()
    }

    // Enabled only above the root, so back at LibraryDestination falls through to the system's
    // default handling instead of emptying the stack.
    BackHandler(backStack.size > 1) { backStack.removeAt(backStack.lastIndex) }

    Box(Modifier.fillMaxSize()) {
        // Smart casting on destination lets the is-branches read their own fields, such as
        // documentId and id.
        when (val destination = backStack.last()) {
            // Arguments are positional lambdas, so swapping two with the same type, such as the
            // Pro and settings callbacks, still compiles but wires the wrong action. The last one
            // lets the library screen drive the busy overlay.
            LibraryDestination -> LibraryHome(
                library,
                isPro,
                { showProSheet = true },
                { navigate(backStack, screenFor(it)) },
                { navigate(backStack, DetailsDestination(it)) },
                { navigate(backStack, SettingsDestination) },
                { navigate(backStack, CollectionsDestination) },
                { navigate(backStack, FavoritesDestination) },
                { showMessage(scope, snackbarHostState, it) },
                { busyMessage.value = it },
            )
            SettingsDestination -> SettingsScreen(
                library,
                { backStack.removeAt(backStack.lastIndex) },
                { showProSheet = true },
            )
            // Unlike the other lists, this screen picks the PDF destination's boolean itself
            // instead of going through screenFor.
            CollectionsDestination -> CollectionsScreen(
                library,
                isPro,
                { showProSheet = true },
                { backStack.removeAt(backStack.lastIndex) },
                { navigate(backStack, FoldersDestination) },
                { documentId, startInEditor -> navigate(backStack, PdfDestination(documentId, startInEditor)) },
                { showMessage(scope, snackbarHostState, it) },
            )
            FavoritesDestination -> FavoritesScreen(
                library,
                { backStack.removeAt(backStack.lastIndex) },
                { navigate(backStack, screenFor(it)) },
                { showMessage(scope, snackbarHostState, it) },
            )
            FoldersDestination -> FoldersScreen(
                library,
                { backStack.removeAt(backStack.lastIndex) },
                { navigate(backStack, screenFor(it)) },
                { showMessage(scope, snackbarHostState, it) },
            )
            is DetailsDestination -> DocumentDetailsScreen(
                library,
                isPro,
                destination.documentId,
                { showProSheet = true },
                { backStack.removeAt(backStack.lastIndex) },
                { navigate(backStack, screenFor(it)) },
                { showMessage(scope, snackbarHostState, it) },
            )
            is PdfDestination -> PdfReaderScreen(
                library,
                destination.id,
                isPro,
                destination.startSigning,
                { showProSheet = true },
                { backStack.removeAt(backStack.lastIndex) },
                { showMessage(scope, snackbarHostState, it) },
            )
            is TextDestination -> TextReaderScreen(
                library,
                destination.id,
                { backStack.removeAt(backStack.lastIndex) },
                { showMessage(scope, snackbarHostState, it) },
            )
            is DocumentDestination -> DocumentViewer.showDocument(
                library,
                destination.id,
                { backStack.removeAt(backStack.lastIndex) },
                { showMessage(scope, snackbarHostState, it) },
            )
        }
        // Declared after the screen inside the Box, so the snackbar draws above it. BusyOverlay
        // comes last and covers the snackbar too.
        SnackbarHost(
            snackbarHostState,
            Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(16.dp),
        )
        busyMessage.value?.let { BusyOverlay(it) }
    }

    if (showProSheet) {
        // skipPartiallyExpanded opens the sheet straight to full height. Dismissing by swipe or by
        // the panel's onDismiss both clear showProSheet.
        ModalBottomSheet(
            onDismissRequest = { showProSheet = false },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        ) {
            ProSettingsPanel(
                entitlements,
                onDismiss = { showProSheet = false },
                onMessage = { showMessage(scope, snackbarHostState, it) },
            )
        }
    }

    // Every exit path calls dismiss on the preferences before clearing the state. Update also
    // calls install first, so the prompt is recorded as handled whichever button is used.
    pendingUpdate.value?.let { update ->
        AlertDialog(
            onDismissRequest = {
                update.dismiss(preferences)
                pendingUpdate.value = null
            },
            confirmButton = {
                TextButton(onClick = {
                    update.install(context)
                    update.dismiss(preferences)
                    pendingUpdate.value = null
                }) { Text("Update") }
            },
            dismissButton = {
                TextButton(onClick = {
                    update.dismiss(preferences)
                    pendingUpdate.value = null
                }) { Text("Later") }
            },
            icon = { Icon(Icons.Rounded.SystemUpdate, contentDescription = null) },
            title = { Text(update.title) },
        )
    }
}

/** Shows [message] in the snackbar without blocking the caller. */
fun showMessage(scope: CoroutineScope, snackbarHostState: SnackbarHostState, message: String) {
    // showSnackbar suspends until the snackbar goes away, so launching keeps callers from waiting.
    // Calls made close together are shown one after another by the host state.
    scope.launch { snackbarHostState.showSnackbar(message) }
}

/** Pushes [destination] unless it is already on top of the stack. */
fun navigate(backStack: SnapshotStateList<Destination>, destination: Destination) {
    // Compared with !=, so a repeated tap on the same item pushes it only once, as far as
    // Destination's equals treats the two as equal. lastOrNull keeps the check from throwing on an
    // empty list.
    if (backStack.lastOrNull() != destination) {
        backStack.add(destination)
    }
}

/** Dimmed full-screen overlay shown while a long operation runs. */
@Composable
fun BusyOverlay(message: String) {
    // Black at 0.32 alpha dims the screen while it stays faintly visible beneath the spinner.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.Black.copy(alpha = 0.32f),
    ) {
        Box(contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()
                Text(message)
            }
        }
    }
}

/**
 * Centred placeholder with an icon tile, a title and a fixed explanatory text. The modifier has no
 * default, so the caller decides its size and position.
 */
@Composable
fun EmptyLibrary(icon: ImageVector, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An Int passed to RoundedCornerShape is a percentage of the shape's size, not a dp value.
        Surface(
            shape = RoundedCornerShape(24),
            color = MaterialTheme.colorScheme.surfaceVariant,
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.padding(20.dp))
        }
        Spacer(Modifier.size(18.dp))
        Text("Your library is empty", style = MaterialTheme.typography.titleLarge)
        Spacer(Modifier.size(8.dp))
        // Capped at 280dp wide, so the long sentence wraps into a centred block instead of
        // spanning the screen.
        Text(
            "Open a PDF, Word document or text file. Everything is processed on this device \u2014 no accounts, no ads, no uploads.",
            modifier = Modifier.width(280.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/** Rounded, tinted tile with the icon for a document [kind]. */
@Composable
fun DocumentKindBadge(kind: DocKind, size: Int = 46) {
    // The when has no else branch, so adding a DocKind fails to compile until it gets a tint
    // here, an icon below and a label in kindLabel.
    val tint = when (kind) {
        // Several kinds share one tint, so the tint marks a group of formats and the icon tells
        // them apart.
        DocKind.PDF -> Color(0xFFB04A32)
        DocKind.TEXT, DocKind.MARKDOWN -> Color(0xFF4C6A59)
        DocKind.HTML, DocKind.RTF -> Color(0xFF7A5B2E)
        DocKind.DOCX, DocKind.DOC, DocKind.ODT -> Color(0xFF2F5C8A)
        DocKind.EPUB -> Color(0xFF6B4A8A)
        DocKind.IMAGE -> Color(0xFF2F7D6B)
        DocKind.OTHER -> Color(0xFF6F6659)
    }
    // The tile's background is the same tint at 13% alpha, while the icon below uses the full
    // tint, giving a light tile with a darker glyph.
    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(RoundedCornerShape(13))
            .background(tint.copy(alpha = 0.13f)),
        contentAlignment = Alignment.Center,
    ) {
        // The icon groups differ from the tint groups: RTF shares a tint with HTML but an icon
        // with MARKDOWN, and OTHER shares an icon with the Word formats.
        val icon = when (kind) {
            DocKind.PDF -> Icons.Rounded.PictureAsPdf
            DocKind.TEXT -> Icons.Rounded.TextSnippet
            DocKind.MARKDOWN -> Icons.Rounded.Article
            DocKind.HTML -> Icons.Rounded.Code
            DocKind.DOCX, DocKind.DOC, DocKind.ODT -> Icons.Rounded.Description
            DocKind.RTF -> Icons.Rounded.Article
            DocKind.EPUB -> Icons.Rounded.MenuBook
            DocKind.IMAGE -> Icons.Rounded.Image
            DocKind.OTHER -> Icons.Rounded.Description
        }
        // The icon is 52% of the tile, so the default 46 gives about 23.9dp. kindLabel supplies
        // its content description, so screen readers announce the format.
        Icon(icon, kindLabel(kind), Modifier.size((size * 0.52f).dp), tint)
    }
}

/**
 * Small uppercase label with extra top padding to separate groups in a list.
 */
@Composable
fun SectionHeader(title: String, modifier: Modifier = Modifier) {
    Text(
        title.uppercase(),
        modifier = modifier.padding(start = 4.dp, top = 18.dp, bottom = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelMedium,
    )
}

/**
 * Exhaustive over DocKind. Doc and Docx are told apart only by the legacy suffix.
 */
fun kindLabel(kind: DocKind): String = when (kind) {
    // These strings are also the badge icon's content description, so changing one changes what
    // accessibility services read.
    DocKind.PDF -> "PDF"
    DocKind.TEXT -> "Text"
    DocKind.MARKDOWN -> "Markdown"
    DocKind.HTML -> "HTML"
    DocKind.DOCX -> "Word"
    DocKind.DOC -> "Word (legacy)"
    DocKind.ODT -> "OpenDocument"
    DocKind.RTF -> "RTF"
    DocKind.EPUB -> "EPUB"
    DocKind.IMAGE -> "Image"
    DocKind.OTHER -> "Document"
}

/** The reader destination that opens [document]. */
fun screenFor(document: RecentDoc): Destination = when (document.kind) {
    // startInEditor is always false here. Only the collections screen passes its own value.
    DocKind.PDF -> PdfDestination(document.id, false)
    // Markdown opens in the same text reader as plain text. The else branch sends every other kind
    // to the generic viewer, including EPUB and IMAGE. Because of it, a new DocKind compiles here
    // without any change, unlike the badge and label whens.
    DocKind.TEXT, DocKind.MARKDOWN -> TextDestination(document.id)
    else -> DocumentDestination(document.id)
}
