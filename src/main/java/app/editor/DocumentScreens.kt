/*
 * Builds the document editor UI on a composer: a small icon button helper, a preview dialog and
 * the main editor screen. DocumentEditorScreen first looks up the document by id and keeps its
 * state in remembered slots, each read with P and compared by identity with the empty marker. The
 * slots for the document, its text, the dirty flag and the undo and redo stacks are rebuilt
 * whenever the id changes. It then registers the load, save-on-dispose and autosave effects and
 * the PDF export launcher. After that it draws either a "Document not found" column or the full
 * scaffold with its top bar, bottom bar and body, plus an optional preview and status overlay.
 * Each composable stores a restart object holding its own arguments in the scope returned by t.
 */
package app.editor

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import camera.internal.t_2
import c4.p0_2
import components.IconContent
import components.StateAction
import components.StatusOverlay
import d8.a8_2
import documents.Document
import documents.DocumentFormat
import app.data.DocumentStore
import e4.b0_2
import f4.s1_2
import f4.u2_2
import f5.u_2
import java.io.File
import lambdas.ExportResultCallback
import lambdas.IconButtonRestart
import lambdas.LoadFileEffect
import lambdas.SaveOnDisposeEffect
import app.ui.d1_2
import app.ui.e1_2
import app.ui.h5_2
import app.ui.x7_2
import app.ui.z4_2
import p4.d0_2
import p4.e0_2
import p4.m0_2
import q1.c0_2
import q1.v_2
import q2.j1_2
import q2.r_2
import q2.s_2
import q2.v0_2
import rb.a0_2
import screens.DocumentEditorRestart
import u4.w_2

/**
 * backButtonLabel labels the back button of the not-found view, and backIconContent is the icon
 * content of the save-and-exit button drawn by SignatureDragListener.
 */
val backButtonLabel: y2.d_2 = y2.d_2(172172212, o2.b_2(5), false)
val backIconContent: y2.d_2 = y2.d_2(1441600616, d0_2(10), false)
val lambda3: y2.d_2 = y2.d_2(-1541848427, d0_2(11), false)
val lambda4: y2.d_2 = y2.d_2(629443326, d0_2(12), false)
val lambda5: y2.d_2 = y2.d_2(1034219087, d0_2(13), false)
val lambda6: y2.d_2 = y2.d_2(-1331909896, d0_2(14), false)
val lambda7: y2.d_2 = y2.d_2(-1954869201, d0_2(15), false)
val lambda8: y2.d_2 = y2.d_2(1653728242, d0_2(16), false)
val lambda9: y2.d_2 = y2.d_2(-1904184208, d0_2(17), false)
val lambda10: y2.d_2 = y2.d_2(1704413235, d0_2(9), false)
val lambda11: y2.d_2 = y2.d_2(-2050763104, o2.b_2(6), false)

/**
 * Draws an icon button from the icon, the enabled flag and the click handler; bit 2 of defaults
 * marks enabled as omitted, in which case the button is enabled.
 */
fun ToolbarIconButton(
    icon: r3.f_2,
    enabled: Boolean,
    onClick: () -> Unit,
    composer: r_2,
    changed: Int,
    defaults: Int,
) {
    var isEnabled = enabled
    composer.b0(-813033436)
    // Each parameter adds one of two bits: icon adds 4 or 2, enabled adds 32 or 16 and onClick
    // adds 256 or 128, depending on what f, g and h return.
    val iconFlags = (if (composer.f(icon)) 4 else 2) or changed
    val enabledDefault = defaults and 2
    // When enabled is defaulted, 0x30 is set without calling g, so the value passed by the caller
    // is never checked.
    val flags = (if (enabledDefault != 0) iconFlags or 0x30 else iconFlags or (if (composer.g(isEnabled)) 32 else 16)) or
        (if (composer.h(onClick)) 256 else 128)
    // 146 is 2|16|128, so the second argument is false only when f, g and h all returned false and
    // changed has bit 0 clear.
    if (composer.S(flags and 1, (flags and 0x93) != 146)) {
        if (enabledDefault != 0) {
            isEnabled = true
        }
        // The shifts move the onClick bits into the places z4_2.f expects: 256 shr 6 gives 4 and
        // 128 shr 6 gives 2, while the enabled bits 32 and 16 shifted left by 3 become 256 and
        // 128.
        z4_2.f(
            onClick, null, isEnabled, null, null, y2.i_2.c(-878540986, IconContent(icon, 1), composer), composer,
            (flags shr 6 and 0xe) or 0x180000 or (flags shl 3 and 0x380), 58,
        )
    } else {
        composer.V()
    }
    val scope = composer.t()
    if (scope != null) {
        // The restart keeps the resolved isEnabled together with the original defaults, so a
        // re-run takes the same enabled value.
        scope.d = IconButtonRestart(icon, isEnabled, onClick, changed, defaults)
    }
}

fun PreviewDialog(
    text: String,
    isMarkdown: Boolean,
    title: String,
    onDismiss: () -> Unit,
    composer: r_2,
    changed: Int,
) {
    composer.b0(1229275941)
    // Only text, isMarkdown and title feed the flags; 1170 is 2|16|128|1024, the value formed when
    // none of them reported a change.
    val flags = (if (composer.f(text)) 4 else 2) or changed or (if (composer.g(isMarkdown)) 32 else 16) or
        (if (composer.f(title)) 256 else 128)
    if (composer.S(flags and 1, (flags and 0x493) != 1170)) {
        a8_2.a(
            onDismiss, u_2(3),
            y2.i_2.c(175644156, PreviewDialogLambda(text, isMarkdown, title, onDismiss, 0, 0.toByte()), composer),
            composer, 438,
        )
    } else {
        composer.V()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = PreviewDialogLambda(text, isMarkdown, title, onDismiss, changed)
    }
}

/**
 * The screen needs the docId slots rebuilt before the effects are built, because the effects
 * capture those state holders.
 */
@Suppress("UNCHECKED_CAST")
fun DocumentEditorScreen(
    store: DocumentStore,
    docId: String,
    onBack: () -> Unit,
    onMessage: (String) -> Unit,
    composer: r_2,
    changed: Int,
) {
    composer.b0(-1675807160)
    // store adds 4 or 2, docId adds 32 or 16 and onMessage adds 2048 or 1024; the masks further
    // down test these same bits.
    val flags = changed or (if (composer.h(store)) 4 else 2) or (if (composer.f(docId)) 32 else 16) or
        (if (composer.h(onMessage)) 2048 else 1024)
    if (composer.S(flags and 1, (flags and 0x493) != 1170)) {
        val context = composer.j(LocalContext) as Context
        // A slot that has never been written holds this marker, which separates it from a slot
        // that holds null, such as a document that was not found.
        val empty: q2.g_2 = q2.n_2.a

        var remembered = composer.P()
        if (remembered === empty) {
            remembered = s_2.m(composer)
            composer.k0(remembered)
        }
        // The remembered scope is created once and shared by the export callback and the top bar.
        val scope = remembered as a0_2

        // Slots keyed by the document id are recreated when another document is opened.
        val docIdChanged = (flags and 0x70) == 32
        remembered = composer.P()
        if (docIdChanged || remembered === empty) {
            // store.find may return null; because null is stored in the slot and is not the empty
            // marker, the lookup is not repeated on later passes unless docId changes.
            remembered = store.find(docId)
            composer.k0(remembered)
        }
        val doc = remembered as Document?

        remembered = composer.P()
        if (docIdChanged || remembered === empty) {
            // The text starts empty, and LoadFileEffect later receives this holder together with
            // dirty.
            remembered = s_2.w(w_2(6, 0L, ""))
            composer.k0(remembered)
        }
        val textState = remembered as v0_2<w_2>

        remembered = composer.P()
        if (docIdChanged || remembered === empty) {
            remembered = s_2.w(false)
            composer.k0(remembered)
        }
        val dirty = remembered as v0_2<Boolean>

        // The slots from showPreview through focusRequester are not keyed by docId, so their
        // values carry over when another document opens.
        remembered = composer.P()
        if (remembered === empty) {
            remembered = s_2.w(false)
            composer.k0(remembered)
        }
        val showPreview = remembered as v0_2<Boolean>

        remembered = composer.P()
        if (remembered === empty) {
            remembered = s_2.w(null)
            composer.k0(remembered)
        }
        val statusMessage = remembered as v0_2<String?>

        remembered = composer.P()
        if (remembered === empty) {
            remembered = s_2.w(null)
            composer.k0(remembered)
        }
        val pendingExport = remembered as v0_2<Any?>

        remembered = composer.P()
        if (remembered === empty) {
            remembered = s_2.w(false)
            composer.k0(remembered)
        }
        val toggleState = remembered as v0_2<Boolean>

        remembered = composer.P()
        if (remembered === empty) {
            remembered = s_2.w(0L)
            composer.k0(remembered)
        }
        val lastEditTime = remembered as v0_2<Long>

        remembered = composer.P()
        if (remembered === empty) {
            remembered = j3.u_2()
            composer.k0(remembered)
        }
        val focusRequester = remembered as j3.u_2

        val keyboard = composer.j(s1_2.p) as u2_2

        remembered = composer.P()
        if (docIdChanged || remembered === empty) {
            // Separate undo and redo stacks per docId keep the edit history of one document from
            // being applied to another.
            remembered = t_2<w_2>()
            composer.k0(remembered)
        }
        val undoStack = remembered as t_2<w_2>

        remembered = composer.P()
        if (docIdChanged || remembered === empty) {
            remembered = t_2<w_2>()
            composer.k0(remembered)
        }
        val redoStack = remembered as t_2<w_2>

        // With no document, isMarkdown is false and file is null.
        val isMarkdown = doc?.format == DocumentFormat.MARKDOWN
        val file: File? = if (doc != null) File(doc.path) else null

        val loadChanged = composer.h(file) or composer.f(textState) or composer.f(dirty) or composer.f(keyboard)
        var loadEffect = composer.P()
        if (loadChanged || loadEffect === empty) {
            loadEffect = LoadFileEffect(keyboard, file, textState, dirty, focusRequester, null)
            composer.k0(loadEffect)
        }
        // The load effect is keyed by docId, and its lambda is rebuilt whenever file, textState,
        // dirty or keyboard changes.
        s_2.e(loadEffect as Function2<Any?, Any?, Any?>, docId, composer)

        // This is true when h(store) added 4 and changed sets no other bits in 0xe; the dispose
        // and exit keys use it in place of a second h(store) call.
        val storeFlagChanged = (flags and 0xe) == 4
        val disposeChanged = composer.f(dirty) or composer.h(file) or composer.f(textState) or composer.h(doc) or
            (storeFlagChanged || composer.h(store))
        var disposeEffect = composer.P()
        if (disposeChanged || disposeEffect === empty) {
            disposeEffect = SaveOnDisposeEffect(file, doc, dirty, textState, store, 4)
            composer.k0(disposeEffect)
        }
        s_2.c(docId, disposeEffect as Function1<Any?, Any?>, composer)

        val text = textState.value.a.n
        val isDirty = dirty.value
        val autosaveChanged = composer.f(dirty) or composer.h(file) or composer.f(textState)
        var autosaveEffect = composer.P()
        if (autosaveChanged || autosaveEffect === empty) {
            autosaveEffect = a0.u_2(file, dirty, textState, null, 29)
            composer.k0(autosaveEffect)
        }
        // Passing text and isDirty as keys ties the autosave lambda to the current content and
        // dirty state.
        s_2.f(text, isDirty, autosaveEffect as Function2<Any?, Any?, Any?>, composer)

        // The launcher is built with the PDF MIME type, and its result goes to
        // ExportResultCallback together with scope, pendingExport, onMessage and context.
        val createDocument = f.a_2("application/pdf")
        val exportChanged = composer.h(scope) or composer.h(context) or ((flags and 0x1c00) == 2048)
        var exportCallback = composer.P()
        if (exportChanged || exportCallback === empty) {
            exportCallback = ExportResultCallback(scope, pendingExport, onMessage, context, 3)
            composer.k0(exportCallback)
        }
        val exportLauncher = d8.l_2.a(createDocument, exportCallback as Function1<Any?, Any?>, composer)

        // With no document, the code draws a full-size box holding a centered column with the
        // message and a back button that calls onBack. Both nodes go through the same factory and
        // setters, in the order policy, locals, hash, view configuration and modifier.
        if (doc == null) {
            composer.a0(733544783)
            val fillModifier: c0_2 = q1.i1_2.c
            val boxPolicy: p0_2 = q1.n_2.d(e3.c_2.C, false)
            val boxHash = composer.T.hashCode()
            val boxLocals: j1_2 = composer.l()
            val boxModifier: e3.s_2 = e3.a_2.c(fillModifier, composer)
            val nodeFactory: b0_2 = e4.g_2.b
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            val setPolicy: e4.f_2 = e4.g_2.e
            s_2.F(setPolicy, boxPolicy, composer)
            val setLocals: e4.f_2 = e4.g_2.d
            s_2.F(setLocals, boxLocals, composer)
            val setHash: e4.f_2 = e4.g_2.f
            s_2.u(composer, boxHash, setHash)
            val setViewConfig: e4.e_2 = e4.g_2.g
            s_2.B(composer, setViewConfig)
            val setModifier: e4.f_2 = e4.g_2.c
            s_2.F(setModifier, boxModifier, composer)
            val centerHorizontally: e3.h = e3.c_2.M
            val columnPolicy: v_2 = q1.t_2.a(q1.h.c, centerHorizontally, composer, 48)
            val columnHash = composer.T.hashCode()
            val columnLocals: j1_2 = composer.l()
            val columnModifier: e3.s_2 = e3.a_2.c(e3.p_2.a, composer)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            s_2.F(setPolicy, columnPolicy, composer)
            s_2.F(setLocals, columnLocals, composer)
            k1.t_2.t(columnHash, composer, setHash, composer, setViewConfig)
            s_2.F(setModifier, columnModifier, composer)
            x7_2.b("Document not found", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            z4_2.k(onBack, null, false, null, null, null, backButtonLabel, composer, 805306374, 510)
            // Two p(true) calls follow the two d0 node starts, and p(false) follows the a0 group
            // opened for this branch.
            composer.p(true)
            composer.p(true)
            composer.p(false)
            val restartScope = composer.t()
            if (restartScope != null) {
                restartScope.d = DocumentEditorRestart(store, docId, onBack, onMessage, changed, 1)
            }
            // The early return skips the restart assignment at the end of the function, so this
            // branch records its own restart with variant 1.
            return
        }
        // The document-present case opens and closes an empty group under a key that differs from
        // the not-found branch.
        composer.a0(733832122)
        composer.p(false)

        val exitChanged = composer.f(dirty) or composer.h(file) or composer.f(textState) or composer.h(doc) or
            (storeFlagChanged || composer.h(store))
        var exitAction = composer.P()
        if (exitChanged || exitAction === empty) {
            // This is the save-and-exit action built with variant 1; its keys match the dispose
            // effect, with onBack added through the constructor.
            exitAction = SaveAndExitAction(onBack, file, doc, dirty, textState, store, 1)
            composer.k0(exitAction)
        }
        d8.m_2.a(false, exitAction as () -> Unit, composer, 0, 1)

        // Counts the non-blank words of the text.
        val currentText = textState.value.a.n
        val textChanged = composer.f(currentText)
        var wordCount = composer.P()
        if (textChanged || wordCount === empty) {
            // Splitting on runs of whitespace leaves empty pieces at the ends, which are filtered
            // out; for example " hello   world " splits into "", "hello", "world", "" and counts
            // as 2.
            wordCount = currentText.split(Regex("\\s+")).count { !it.isBlank() }
            composer.k0(wordCount)
        }
        // The count is stored as a boxed Int and is only recomputed when f reports that the text
        // changed.
        val words = (wordCount as Number).toInt()
        val length = currentText.length
        val background = (composer.j(e1_2.a) as d1_2).n

        // The top bar receives almost all of the screen state, including the export launcher, the
        // preview flag and the status and pending-export holders.
        val topBarContent = EditorTopBar(
            doc, words, length, dirty, file, textState, store, onBack, scope, context, isMarkdown,
            onMessage, exportLauncher, showPreview, statusMessage, pendingExport, toggleState,
        )
        val topBar = y2.i_2.c(1134048260, topBarContent, composer)
        val bottomBar = y2.i_2.c(
            -1822155613, FormattingBar(isMarkdown, undoStack, textState, redoStack, lastEditTime, 1), composer,
        )
        val body = EditorBody(undoStack, textState, redoStack, focusRequester, dirty, lastEditTime, isMarkdown)
        h5_2.a(
            null, topBar, bottomBar, null, null, 0, background, 0L, null,
            y2.i_2.c(1220847129, body, composer), composer, 805306800, 441,
        )
        // The preview shows the current text; the dismiss action is created once because
        // showPreview is the same holder on every pass.
        if (showPreview.value) {
            composer.a0(740031905)
            val previewText = textState.value.a.n
            val title = doc.title
            var dismiss = composer.P()
            if (dismiss === empty) {
                dismiss = StateAction(4, showPreview)
                composer.k0(dismiss)
            }
            PreviewDialog(previewText, isMarkdown, title, dismiss as () -> Unit, composer, 3072)
            composer.p(false)
        } else {
            composer.a0(740209690)
            composer.p(false)
        }
        // Two neighbouring group keys mark the cases without and with a status, and the overlay is
        // drawn only when a message is set.
        val status = statusMessage.value
        if (status == null) {
            composer.a0(740222306)
        } else {
            composer.a0(740222307)
            StatusOverlay.show(status, composer, 0)
        }
        composer.p(false)
    } else {
        composer.V()
    }
    // This restart uses variant 2 and is reached only on paths that do not return early.
    val restartScope = composer.t() ?: return
    restartScope.d = DocumentEditorRestart(store, docId, onBack, onMessage, changed, 2)
}

// insertAtLineStart, saveDocument, pushUndo and wrapSelection moved to DocumentEditorScreen.kt.
