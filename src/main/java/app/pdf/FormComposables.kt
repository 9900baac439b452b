/*
 * Builds the Compose screens of a PDF page editor and signing flow: page canvases with annotations
 * and pointer handlers, a page strip and thumbnails, dialogs for reordering pages, filling form
 * fields, managing recipients and drawing a signature, and the sheet that edits a placed sign
 * field. Each rendering function has the same shape. It folds per-parameter change checks into a
 * dirty flag word, runs its body only when composer.S allows, keeps state holders and callbacks in
 * composer slots that are rebuilt when their keys change, and ends by attaching a restart object
 * built from its original arguments. renderSignScreen creates the signing state (mode, field kind,
 * selection, active recipient, open dialogs and status text) and hands those holders to the
 * content objects it builds. applyFieldTap and exportSignedCopy act on the same kinds of
 * view-model calls and holders without any composer calls, while clampPanOffset,
 * appearanceColorFilter and iconForKind are plain helpers.
 */
@file:Suppress("UNCHECKED_CAST")

package app.pdf

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorMatrixColorFilter
import android.util.Base64
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.data.AnnotationKind
import app.data.PageAnnotation
import app.data.SignField
import app.data.SignFieldKind
import app.data.SignPlan
import app.data.SignRecipient
import app.pdf3.FormField
import app.pdf3.FormFieldType
import app.shared.BackAction
import app.shared.RecipientOrder
import app.shared.RecipientSyncEffect
import app.shared.ScrollSyncEffect
import app.common.de_2
import app.common.pa_2
import app.common.re_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.ui.m8_2
import app.ui.n8_2
import app.ui.s7_2
import app.ui.x7_2

/**
 * Each lambdaSlot value pairs a fixed integer key with one content object (ButtonLabels,
 * ToolbarContents, PanelContents or DialogContents, picked by index) through y2.d_2, with false as
 * the last argument. As top-level vals they are created once, when the file's class is loaded, and
 * every call shares them. This one is handed to n2.z4_2.k together with onDismiss in
 * renderFillFormDialog.
 */
val lambdaSlot00 = y2.d_2(-600543682, ButtonLabels(0), false)

/**
 * Passed with the apply action in renderFillFormDialog, in the same call that receives
 * hasEditable.
 */
val lambdaSlot01 = y2.d_2(962365553, ButtonLabels(1), false)

val lambdaSlot02 = y2.d_2(1856071594, ButtonLabels(2), false)

val lambdaSlot03 = y2.d_2(-437009432, ButtonLabels(3), false)

/**
 * Used by renderSignatureDialog in the same argument position of n2.z4_2.a that
 * renderRecipientsDialog fills with lambdaSlot99.
 */
val lambdaSlot04 = y2.d_2(1675021827, ToolbarContents(0), false)

val lambdaSlot05 = y2.d_2(-1682468465, ButtonLabels(4), false)

val lambdaSlot06 = y2.d_2(-642714062, ToolbarContents(1), false)

val lambdaSlot07 = y2.d_2(-582480343, ToolbarContents(3), false)

val lambdaSlot08 = y2.d_2(350190428, ButtonLabels(5), false)

val lambdaSlot09 = y2.d_2(1970056757, ToolbarContents(26), false)

val lambdaSlot10 = y2.d_2(-1920416401, ButtonLabels(7), false)

val lambdaSlot11 = y2.d_2(-1922250767, ButtonLabels(13), false)

val lambdaSlot12 = y2.d_2(2026232502, PanelContents(20), false)

val lambdaSlot13 = y2.d_2(1603877233, PanelContents(28), false)

val lambdaSlot14 = y2.d_2(-1050204514, PanelContents(29), false)

val lambdaSlot15 = y2.d_2(1698464263, DialogContents(0), false)

val lambdaSlot16 = y2.d_2(-298487720, ToolbarContents(12), false)

val lambdaSlot17 = y2.d_2(1268383745, ToolbarContents(22), false)

val lambdaSlot18 = y2.d_2(-1663321724, PanelContents(3), false)

val lambdaSlot19 = y2.d_2(-1178717640, PanelContents(8), false)

val lambdaSlot20 = y2.d_2(-1049127173, PanelContents(15), false)

val lambdaSlot21 = y2.d_2(-658148999, PanelContents(24), false)

val lambdaSlot22 = y2.d_2(-528558532, DialogContents(1), false)

val lambdaSlot23 = y2.d_2(-137580358, DialogContents(2), false)

val lambdaSlot24 = y2.d_2(-7989891, DialogContents(3), false)

val lambdaSlot25 = y2.d_2(382988283, ToolbarContents(2), false)

val lambdaSlot26 = y2.d_2(512578750, ToolbarContents(4), false)

val lambdaSlot27 = y2.d_2(1033147391, ToolbarContents(5), false)

val lambdaSlot28 = y2.d_2(1424125565, ToolbarContents(6), false)

val lambdaSlot29 = y2.d_2(1553716032, ToolbarContents(7), false)

val lambdaSlot30 = y2.d_2(1944694206, ToolbarContents(8), false)

val lambdaSlot31 = y2.d_2(2074284673, ToolbarContents(9), false)

val lambdaSlot32 = y2.d_2(-1829704449, ToolbarContents(10), false)

val lambdaSlot33 = y2.d_2(-1700113982, ToolbarContents(11), false)

val lambdaSlot34 = y2.d_2(-1309135808, ToolbarContents(13), false)

val lambdaSlot35 = y2.d_2(-1179545341, ToolbarContents(14), false)

val lambdaSlot36 = y2.d_2(-1344354436, ToolbarContents(15), false)

val lambdaSlot37 = y2.d_2(-1622017255, ToolbarContents(16), false)

val lambdaSlot38 = y2.d_2(-1101448614, ToolbarContents(17), false)

val lambdaSlot39 = y2.d_2(-883744164, ToolbarContents(18), false)

val lambdaSlot40 = y2.d_2(-1249307617, ToolbarContents(19), false)

val lambdaSlot41 = y2.d_2(217351487, ToolbarContents(20), false)

val lambdaSlot42 = y2.d_2(-60311332, ToolbarContents(21), false)

val lambdaSlot43 = y2.d_2(331254737, ToolbarContents(23), false)

val lambdaSlot44 = y2.d_2(1788413716, ToolbarContents(24), false)

val lambdaSlot45 = y2.d_2(-1037261112, ToolbarContents(25), false)

val lambdaSlot46 = y2.d_2(-866820789, ToolbarContents(27), false)

val lambdaSlot47 = y2.d_2(-896110700, ToolbarContents(28), false)

val lambdaSlot48 = y2.d_2(-1589898857, ToolbarContents(29), false)

val lambdaSlot49 = y2.d_2(-625224951, PanelContents(0), false)

val lambdaSlot50 = y2.d_2(-1094980480, PanelContents(1), false)

val lambdaSlot51 = y2.d_2(-1554011273, PanelContents(2), false)

val lambdaSlot52 = y2.d_2(-1602052186, PanelContents(4), false)

val lambdaSlot53 = y2.d_2(1864052799, PanelContents(5), false)

val lambdaSlot54 = y2.d_2(1889350225, PanelContents(6), false)

val lambdaSlot55 = y2.d_2(2058679591, ButtonLabels(6), false)

val lambdaSlot56 = y2.d_2(-585745036, ButtonLabels(8), false)

val lambdaSlot57 = y2.d_2(1661763322, ButtonLabels(9), false)

val lambdaSlot58 = y2.d_2(-610802520, ButtonLabels(10), false)

val lambdaSlot59 = y2.d_2(891251922, PanelContents(7), false)

val lambdaSlot60 = y2.d_2(-492527600, ButtonLabels(11), false)

val lambdaSlot61 = y2.d_2(-1458321643, PanelContents(9), false)

val lambdaSlot62 = y2.d_2(2067828262, PanelContents(10), false)

val lambdaSlot63 = y2.d_2(2108294403, ButtonLabels(12), false)

val lambdaSlot64 = y2.d_2(1410391651, PanelContents(11), false)

val lambdaSlot65 = y2.d_2(2137324647, PanelContents(12), false)

val lambdaSlot66 = y2.d_2(-1975909400, PanelContents(13), false)

val lambdaSlot67 = y2.d_2(1443632603, ButtonLabels(14), false)

val lambdaSlot68 = y2.d_2(-1989501091, ButtonLabels(15), false)

val lambdaSlot69 = y2.d_2(-1659780190, PanelContents(14), false)

val lambdaSlot70 = y2.d_2(1664555763, PanelContents(16), false)

val lambdaSlot71 = y2.d_2(1880910634, PanelContents(17), false)

val lambdaSlot72 = y2.d_2(-904034837, PanelContents(18), false)

val lambdaSlot73 = y2.d_2(605986988, PanelContents(19), false)

val lambdaSlot74 = y2.d_2(2069752047, ButtonLabels(16), false)

val lambdaSlot75 = y2.d_2(1640093741, ButtonLabels(17), false)

val lambdaSlot76 = y2.d_2(1765249480, PanelContents(21), false)

val lambdaSlot77 = y2.d_2(-593253161, PanelContents(22), false)

val lambdaSlot78 = y2.d_2(-1911202496, PanelContents(23), false)

val lambdaSlot79 = y2.d_2(-588599507, ButtonLabels(18), false)

val lambdaSlot80 = y2.d_2(1984365103, ButtonLabels(19), false)

val lambdaSlot81 = y2.d_2(236715572, PanelContents(25), false)

val lambdaSlot82 = y2.d_2(-744135099, PanelContents(26), false)

val lambdaSlot83 = y2.d_2(167570364, PanelContents(27), false)

/**
 * lambdaSlot84 and lambdaSlot85 go to the dismiss and apply buttons of renderReorderDialog.
 */
val lambdaSlot84 = y2.d_2(1258485098, ButtonLabels(20), false)

val lambdaSlot85 = y2.d_2(-1183658281, ButtonLabels(21), false)

val lambdaSlot86 = y2.d_2(2074358358, DialogContents(4), false)

val lambdaSlot87 = y2.d_2(-1777758199, DialogContents(5), false)

val lambdaSlot88 = y2.d_2(-177577969, DialogContents(6), false)

val lambdaSlot89 = y2.d_2(-612695610, DialogContents(7), false)

val lambdaSlot90 = y2.d_2(-1859002525, DialogContents(8), false)

val lambdaSlot91 = y2.d_2(1521357359, DialogContents(9), false)

val lambdaSlot92 = y2.d_2(2116287628, DialogContents(10), false)

val lambdaSlot93 = y2.d_2(1753025870, DialogContents(11), false)

val lambdaSlot94 = y2.d_2(-1947011157, DialogContents(12), false)

val lambdaSlot95 = y2.d_2(1956614540, ButtonLabels(26), false)

val lambdaSlot96 = y2.d_2(45702522, ButtonLabels(25), false)

val lambdaSlot97 = y2.d_2(1194507903, ButtonLabels(27), false)

val lambdaSlot98 = y2.d_2(-574963711, ButtonLabels(28), false)

/**
 * Passed by renderRecipientsDialog to n2.z4_2.a next to its confirm and dismiss content.
 */
val lambdaSlot99 = y2.d_2(-688418746, DialogContents(13), false)

val lambdaSlot100 = y2.d_2(1759813286, DialogContents(14), false)

val lambdaSlot101 = y2.d_2(-397673841, DialogContents(15), false)

val lambdaSlot102 = y2.d_2(-166005330, DialogContents(16), false)

val lambdaSlot103 = y2.d_2(-347905129, DialogContents(17), false)

val lambdaSlot104 = y2.d_2(-1740498994, DialogContents(18), false)

/**
 * lambdaSlot105, 106 and 107 are the contents of the clear, delete and close buttons in
 * renderFieldEditor.
 */
val lambdaSlot105 = y2.d_2(-1996533952, ButtonLabels(22), false)

val lambdaSlot106 = y2.d_2(1546796245, ButtonLabels(23), false)

val lambdaSlot107 = y2.d_2(566369450, ButtonLabels(24), false)

// Draws the annotations of one page and routes the page's pointer input to the active tool.
fun renderPageFields(
    viewModel: PageEditViewModel,
    pageIndex: Int,
    modifier: e3.s_2,
    onSelectId: (String?) -> Unit,
    onDeletedId: (String) -> Unit,
    onTextEdit: (PageAnnotation) -> Unit,
    composer: q2.r_2,
    changed: Int,
) {
    // Both draggedIndex and resizeHandle start at this value, and they return to it whenever the
    // tool changes, because their holders are rebuilt then.
    val noIndex = -1
    composer.b0(-73308268)
    // One flag pair per parameter, taking the higher value when the matching composer check
    // returns true: viewModel adds 4 or 2, pageIndex 32 or 16, onSelectId 2048 or 1024,
    // onDeletedId 16384 or 8192, and onTextEdit 131072 or 65536. Later keys test these pairs; for
    // example, (dirty and 0x70) == 32 holds only when pageIndex's check returned true.
    val dirty = changed or (if (composer.h(viewModel)) 4 else 2) or (if (composer.d(pageIndex)) 32 else 16) or
        (if (composer.h(onSelectId)) 2048 else 1024) or (if (composer.h(onDeletedId)) 16384 else 8192) or
        (if (composer.h(onTextEdit)) 131072 else 65536)
    // When composer.S returns false, the annotation lookup, bitmap decoding and handler building
    // are all skipped and only composer.V() runs. The restart object at the end is attached in
    // both cases.
    if (composer.S(dirty and 1, (0x12493 and dirty) != 74898)) {
        // Fetched on every pass that runs the body. It keys the signature map through composer.f,
        // and the pointer handler and drawer through composer.h.
        val annotations = viewModel.annotationsOn(pageIndex)
        val tool = viewModel.tool
        // The gesture state below starts over whenever the active tool changes.
        val toolChangedForStart = composer.d(tool.ordinal)
        var pendingStartSlot = composer.P()
        val empty = q2.n_2.a
        if (toolChangedForStart || pendingStartSlot === empty) {
            pendingStartSlot = q2.s_2.w(null)
            composer.k0(pendingStartSlot)
        }
        val pendingStart = pendingStartSlot as q2.v0_2<Any?>
        val toolChangedForEnd = composer.d(tool.ordinal)
        var pendingEndSlot = composer.P()
        if (toolChangedForEnd || pendingEndSlot === empty) {
            pendingEndSlot = q2.s_2.w(null)
            composer.k0(pendingEndSlot)
        }
        val pendingEnd = pendingEndSlot as q2.v0_2<Any?>
        val toolChangedForStroke = composer.d(tool.ordinal)
        var strokePointsSlot = composer.P()
        if (toolChangedForStroke || strokePointsSlot === empty) {
            strokePointsSlot = q2.s_2.w(emptyList<Any?>())
            composer.k0(strokePointsSlot)
        }
        val strokePoints = strokePointsSlot as q2.v0_2<Any?>
        val toolChangedForDragged = composer.d(tool.ordinal)
        var draggedIndexSlot = composer.P()
        if (toolChangedForDragged || draggedIndexSlot === empty) {
            draggedIndexSlot = q2.s_2.w(noIndex)
            composer.k0(draggedIndexSlot)
        }
        val draggedIndex = draggedIndexSlot as q2.v0_2<Any?>
        val toolChangedForHandle = composer.d(tool.ordinal)
        var resizeHandleSlot = composer.P()
        if (toolChangedForHandle || resizeHandleSlot === empty) {
            resizeHandleSlot = q2.s_2.w(noIndex)
            composer.k0(resizeHandleSlot)
        }
        val resizeHandle = resizeHandleSlot as q2.v0_2<Any?>
        // The scope slot has no tool check, so it is created once and kept across tool changes.
        // Both pointer handlers receive it, and its composer.h result is part of both of their
        // rebuild keys.
        var scopeSlot = composer.P()
        if (scopeSlot === empty) {
            scopeSlot = q2.s_2.m(composer)
            composer.k0(scopeSlot)
        }
        val scope = scopeSlot as rb.a0_2
        // Decoded signature images keyed by annotation id; an undecodable image maps to null.
        val annotationsChanged = composer.f(annotations)
        var signaturesSlot = composer.P()
        if (annotationsChanged || signaturesSlot === empty) {
            signaturesSlot = annotations.mapNotNull { annotation ->
                val encoded = annotation.imageBase64
                if (encoded == null || annotation.kind != AnnotationKind.SIGNATURE) {
                    null
                } else {
                    val bitmap = runCatching {
                        val bytes = Base64.decode(encoded, Base64.NO_WRAP)
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { l3.f_2(it) }
                    }.getOrNull()
                    annotation.id to bitmap
                }
            }.toMap()
            composer.k0(signaturesSlot)
        }
        val signatures = signaturesSlot as Map<String, l3.f_2?>
        // AnnotationPointerHandler captures the tool, scope, view model, page, all five holders,
        // the three callbacks and the annotation list, so every one of them is part of this key. A
        // change in any of them builds a new handler; otherwise the slot's handler object is used
        // again. onSelectId is tested through (dirty and 0x1c00) == 2048, onDeletedId through
        // 16384 and onTextEdit through 131072.
        val toolOrScopeChanged = composer.d(tool.ordinal) or composer.h(scope)
        val modelBits = dirty and 0xe
        val modelChanged = toolOrScopeChanged or (modelBits == 4 || composer.h(viewModel))
        val pageBits = dirty and 0x70
        val handlerInvalid = ((dirty and 0x1c00) == 2048) or
            (modelChanged or (pageBits == 32) or composer.f(draggedIndex) or composer.f(resizeHandle) or
                composer.f(pendingStart) or composer.f(pendingEnd) or composer.f(strokePoints)) or
            ((0xe000 and dirty) == 16384) or composer.h(annotations) or ((0x70000 and dirty) == 131072)
        var handlerSlot = composer.P()
        if (handlerInvalid || handlerSlot === empty) {
            handlerSlot = AnnotationPointerHandler(
                tool, scope, viewModel, pageIndex, draggedIndex, resizeHandle, pendingStart, pendingEnd,
                strokePoints, onSelectId, onDeletedId, annotations, onTextEdit,
            )
            composer.k0(handlerSlot)
        }
        val handler = handlerSlot as PointerInputEventHandler
        // toolGestures is chained onto the caller's modifier, while the selection gestures start
        // from the bare e3.p_2.a. As a result, the caller's modifier appears only once in
        // canvasModifier.
        val base: e3.s_2 = e3.p_2.a
        val toolGestures = modifier.e(y3.f0_2.b(base, tool, pageIndex, handler))
        var selectGestures = base
        // Only the SELECT tool gets a second handler. Both branches open with composer.a0 under
        // their own key and close with composer.p(false); keep that pairing if a branch is added.
        if (tool == EditorTool.SELECT) {
            composer.a0(-2077680741)
            // SelectionPointerHandler needs only scope, view model and page. Unlike the handler
            // above, its key has no tool check, though it is only built while SELECT is active.
            val selectInvalid = composer.h(scope) or (modelBits == 4 || composer.h(viewModel)) or (pageBits == 32)
            var selectSlot = composer.P()
            if (selectInvalid || selectSlot === empty) {
                selectSlot = SelectionPointerHandler(scope, viewModel, pageIndex)
                composer.k0(selectSlot)
            }
            selectGestures = y3.f0_2.b(base, pageIndex, tool, selectSlot as PointerInputEventHandler)
            composer.p(false)
        } else {
            composer.a0(-2077070754)
            composer.p(false)
        }
        val canvasModifier = toolGestures.e(selectGestures)
        // The drawer reads the annotations, the decoded signatures and the three in-progress
        // holders, so those are its keys. draggedIndex and resizeHandle are not among them.
        val drawInvalid = composer.h(annotations) or composer.h(signatures) or
            (modelBits == 4 || composer.h(viewModel)) or (pageBits == 32) or composer.f(pendingStart) or
            composer.f(pendingEnd) or composer.f(strokePoints)
        var drawSlot = composer.P()
        if (drawInvalid || drawSlot === empty) {
            val drawer = AnnotationDrawer(annotations, viewModel, pageIndex, signatures, pendingStart, pendingEnd, strokePoints)
            composer.k0(drawer)
            drawSlot = drawer
        }
        k1.n_2.a(canvasModifier, drawSlot as (Any?) -> Unit, composer, 0)
    } else {
        composer.V()
    }
    // The restart object gets the caller's changed value, not dirty. It is set only when
    // composer.t() returns non-null.
    composer.t()?.d = RestartEditor(viewModel, pageIndex, modifier, onSelectId, onDeletedId, onTextEdit, changed)
}

/**
 * Lays out one page in a box whose PageContent receives the page index, the render version, the
 * view model and the result that q2.s_2.x produces from a RenderPageTask keyed on view model and
 * page.
 */
fun renderPageFrame(viewModel: PageEditViewModel, pageIndex: Int, composer: q2.r_2, changed: Int) {
    composer.b0(1023277751)
    var dirty = changed
    // Unlike renderPageFields, a flag pair is computed here only when the caller left that pair
    // clear in changed: bits 2 and 4 for viewModel, 16 and 32 for pageIndex. When bit 8 of changed
    // is set, the view model is compared with composer.h; otherwise it is compared with
    // composer.f.
    if ((changed and 6) == 0) {
        val modelChanged = if ((changed and 8) == 0) composer.f(viewModel) else composer.h(viewModel)
        dirty = (if (modelChanged) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.d(pageIndex)) 32 else 16)
    }
    if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
        // Read with renderVersion.g() on every pass that runs the body. The value goes both to
        // q2.s_2.x, next to pageIndex, and to PageContent.
        val renderVersion = viewModel.renderVersion.g()
        // Until the page is measured it is laid out with the A-series aspect ratio.
        val defaultAspect = 1.414f
        val modelChanged = (dirty and 0xe) == 4 || ((dirty and 8) != 0 && composer.h(viewModel))
        val pageBits = dirty and 0x70
        val invalid = modelChanged or (pageBits == 32)
        var producerSlot = composer.P()
        if (invalid || producerSlot === q2.n_2.a) {
            // The trailing argument is 0 here and 3 in renderPageThumbnail; otherwise the two
            // producers are built the same way. This frame uses the result as an aspect seeded
            // with defaultAspect, while the thumbnail seeds it with null and reads it as a Bitmap.
            producerSlot = RenderPageTask(viewModel, pageIndex, null, 0)
            composer.k0(producerSlot)
        }
        val aspect = q2.s_2.x(defaultAspect, pageIndex, renderVersion, producerSlot as (Any?, Any?) -> Any?, composer, pageBits or 6)
        q1.b_2.a(
            q1.b_2.t(q1.i1_2.a, 0.0f, 2f, 1), null,
            y2.i_2.c(991549857, PageContent(pageIndex, renderVersion, viewModel, aspect), composer), composer, 3078, 6,
        )
    } else {
        composer.V()
    }
    composer.t()?.d = RestartPageFrame(viewModel, pageIndex, changed, 0)
}

/**
 * Shows the pages in a list driven by listState, with items supplied by EditorCallback(viewModel,
 * 0). A ScrollSyncEffect built from listState, the view model and onPageChanged runs with
 * listState and the current page count.
 */
fun renderPageStrip(
    viewModel: PageEditViewModel,
    listState: s1.t_2,
    onPageChanged: (Int) -> Unit,
    modifier: e3.s_2,
    composer: q2.r_2,
    changed: Int,
) {
    composer.b0(-777994217)
    // The fixed 0xc00 fills modifier's pair without any comparison. listState is checked with
    // composer.f, while viewModel and onPageChanged are checked with composer.h.
    val dirty = changed or (if (composer.h(viewModel)) 4 else 2) or (if (composer.f(listState)) 32 else 16) or
        (if (composer.h(onPageChanged)) 256 else 128) or 0xc00
    val resultModifier: e3.s_2
    if (composer.S(dirty and 1, (dirty and 0x493) != 1170)) {
        val fill = q1.i1_2.c
        val horizontal = 10f
        val vertical = 8f
        val contentPadding = q1.a1_2(horizontal, vertical, horizontal, vertical)
        val spacing = q1.h.g(12f)
        val modelBits = dirty and 0xe
        val modelChanged = modelBits == 4 || composer.h(viewModel)
        var itemsSlot = composer.P()
        val empty = q2.n_2.a
        if (modelChanged || itemsSlot === empty) {
            itemsSlot = EditorCallback(viewModel, 0)
            composer.k0(itemsSlot)
        }
        val items = itemsSlot as (Any?) -> Unit
        val stateBits = dirty and 0x70
        de_2.a(fill, listState, contentPadding, spacing, null, null, false, null, items, composer, stateBits or 0x6180, 488)
        val pageCount = viewModel.pageCount.g()
        // The effect captures listState, viewModel and onPageChanged, so a change in any of their
        // pairs rebuilds it. pageCount is not a rebuild key here; it goes to q2.s_2.f next to
        // listState instead.
        val effectInvalid = (modelBits == 4 || composer.h(viewModel)) or (stateBits == 32) or ((dirty and 0x380) == 256)
        var effectSlot = composer.P()
        if (effectInvalid || effectSlot === empty) {
            val effect = ScrollSyncEffect(listState, viewModel, onPageChanged, null, 1)
            composer.k0(effect)
            effectSlot = effect
        }
        q2.s_2.f(listState, pageCount, effectSlot as (Any?, Any?) -> Any?, composer)
        resultModifier = e3.p_2.a
    } else {
        composer.V()
        resultModifier = modifier
    }
    composer.t()?.d = RestartPageStrip(viewModel, listState, onPageChanged, resultModifier, changed, 0)
}

/**
 * Draws what a placed sign field holds, choosing by field.kind, or a labelled placeholder icon
 * when it holds nothing.
 */
fun renderFieldValue(field: SignField, composer: q2.r_2, changed: Int) {
    val kind = field.kind
    composer.b0(672156619)
    // Only field itself is compared. Kind, image and value are all read from it, so a new field
    // object is what brings new content.
    val dirty = (if (composer.f(field)) 4 else 2) or changed
    if (composer.S(dirty and 1, (dirty and 3) != 2)) {
        val image = field.imageBase64
        val value = field.value
        when (kind) {
            SignFieldKind.SIGNATURE, SignFieldKind.INITIALS -> {
                composer.a0(1080441404)
                // Decoding is keyed on the Base64 text: the same string keeps the earlier bitmap,
                // and a different one decodes again. A null string, malformed Base64 or bytes
                // BitmapFactory cannot read all yield null, which leads to the placeholder branch.
                val imageChanged = composer.f(image)
                var bitmapSlot = composer.P()
                if (imageChanged || bitmapSlot === q2.n_2.a) {
                    bitmapSlot = if (image != null) {
                        runCatching {
                            val bytes = Base64.decode(image, Base64.NO_WRAP)
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { l3.f_2(it) }
                        }.getOrNull()
                    } else {
                        null
                    }
                    composer.k0(bitmapSlot)
                }
                val bitmap = bitmapSlot as l3.f_2?
                if (bitmap != null) {
                    composer.a0(1080583787)
                    k1.n_2.c(bitmap, "Signature", q1.b_2.r(q1.i1_2.c, 2f), c4.h.b, null, composer, 25008, 232)
                    composer.p(false)
                } else {
                    composer.a0(1080853363)
                    // INITIALS gets the label "Initials"; SIGNATURE gets "Signature". Both use the
                    // same icon.
                    renderLabeledIcon(
                        if (kind == SignFieldKind.SIGNATURE) "Signature" else "Initials", e8.n1_2.a(), composer, 0,
                    )
                    composer.p(false)
                }
                composer.p(false)
            }
            SignFieldKind.DATE -> {
                composer.a0(1081089118)
                // Only null counts as empty. An empty string is drawn as a blank caption, not as
                // the placeholder; the TEXT branch below follows the same rule.
                if (value != null) {
                    composer.a0(1081123776)
                    renderCaptionText(value, composer, 0)
                    composer.p(false)
                } else {
                    composer.a0(1081184908)
                    renderLabeledIcon("Date", e8.a1_2.a(), composer, 6)
                    composer.p(false)
                }
                composer.p(false)
            }
            SignFieldKind.TEXT -> {
                composer.a0(1081304413)
                if (value != null) {
                    composer.a0(1081339040)
                    renderCaptionText(value, composer, 0)
                    composer.p(false)
                } else {
                    composer.a0(1081400203)
                    renderLabeledIcon("Text", pa_2.a(), composer, 6)
                    composer.p(false)
                }
                composer.p(false)
            }
            SignFieldKind.CHECKBOX -> {
                composer.a0(1081540075)
                val fill = q1.i1_2.c
                val boxModifier = q1.b_2.r(fill, 3f)
                val measurePolicy = q1.n_2.d(e3.c_2.C, false)
                // This box is built by hand, in a fixed order: composer.d0(); then
                // composer.k(nodeFactory) when composer.S is true, or composer.n0() otherwise;
                // then the measure policy, locals, key hash, node apply and modifier setters; and
                // finally composer.p(true) after the children. Every box, row and column in this
                // file repeats that sequence, some using k1.t_2.t in place of the q2.s_2.u and
                // q2.s_2.B pair.
                val compositeKey = composer.T.hashCode()
                val locals = composer.l()
                val materialized = e3.a_2.c(boxModifier, composer)
                val nodeFactory = e4.g_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                q2.s_2.F(e4.g_2.e, measurePolicy, composer)
                q2.s_2.F(e4.g_2.d, locals, composer)
                q2.s_2.u(composer, compositeKey, e4.g_2.f)
                q2.s_2.B(composer, e4.g_2.g)
                q2.s_2.F(e4.g_2.c, materialized, composer)
                // Sign-field checkboxes store "1" when checked, the value applyFieldTap toggles
                // against "0". Null, "0", "true" and any other text draw the unchecked frame
                // instead.
                if (value == "1") {
                    composer.a0(119140264)
                    n2.v2_2.b(e8.q0_2.a(), "Checked", null, (composer.j(n2.e1_2.a) as n2.d1_2).a, composer, 48, 4)
                    composer.p(false)
                } else {
                    composer.a0(119378468)
                    q1.n_2.a(
                        k1.n_2.f(fill, 1f, l3.s_2.b(0.4f, (composer.j(n2.e1_2.a) as n2.d1_2).a), l3.a0_2.b),
                        composer, 0,
                    )
                    composer.p(false)
                }
                composer.p(true)
                composer.p(false)
            }
        }
    } else {
        composer.V()
    }
    composer.t()?.d = FieldLambdas(field, changed, 6)
}

/**
 * Builds the editing sheet for one placed sign field: a header with kind and filled state,
 * recipient chips, a required switch, a width slider, fill and clear actions for kinds other than
 * CHECKBOX, and delete and close buttons.
 */
fun renderFieldEditor(
    field: SignField,
    recipients: List<SignRecipient>,
    onUpdate: (SignField) -> Unit,
    onDelete: () -> Unit,
    onFill: () -> Unit,
    onResize: (Float) -> Unit,
    onClear: () -> Unit,
    onClose: () -> Unit,
    composer: q2.r_2,
    changed: Int,
) {
    val kind = field.kind
    val centerVertically = e3.c_2.I
    val start = e3.c_2.L
    val top = e3.c_2.H
    composer.b0(-425434087)
    // Flag pairs: field 4/2, recipients 32/16, onUpdate 256/128, onDelete 2048/1024, onFill
    // 16384/8192, onResize 131072/65536 and onClear 1048576/524288. onClose gets no pair and is
    // passed on as it is.
    val dirty = changed or (if (composer.f(field)) 4 else 2) or (if (composer.f(recipients)) 32 else 16) or
        (if (composer.h(onUpdate)) 256 else 128) or (if (composer.h(onDelete)) 2048 else 1024) or
        (if (composer.h(onFill)) 16384 else 8192) or (if (composer.h(onResize)) 131072 else 65536) or
        (if (composer.h(onClear)) 1048576 else 524288)
    if (composer.S(dirty and 1, (dirty and 0x492493) != 4793490)) {
        val fillWidth = q1.i1_2.a
        val horizontalPadding = 20f
        val columnModifier = q1.b_2.v(fillWidth, horizontalPadding, 0.0f, horizontalPadding, 28f, 2)
        val columnPolicy = q1.t_2.a(q1.h.g(12f), start, composer, 6)
        val columnKey = composer.T.hashCode()
        val columnLocals = composer.l()
        val columnMaterialized = e3.a_2.c(columnModifier, composer)
        val nodeFactory = e4.g_2.b
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = e4.g_2.e
        q2.s_2.F(setMeasurePolicy, columnPolicy, composer)
        val setLocals = e4.g_2.d
        q2.s_2.F(setLocals, columnLocals, composer)
        val setKeyHash = e4.g_2.f
        q2.s_2.u(composer, columnKey, setKeyHash)
        val applyNode = e4.g_2.g
        q2.s_2.B(composer, applyNode)
        val setModifier = e4.g_2.c
        q2.s_2.F(setModifier, columnMaterialized, composer)

        // Header: kind icon and label, filled state on the right.
        val headerPolicy = q1.e1_2.a(q1.h.a, centerVertically, composer, 48)
        val headerKey = composer.T.hashCode()
        val headerLocals = composer.l()
        val base = e3.p_2.a
        val headerMaterialized = e3.a_2.c(base, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        q2.s_2.F(setMeasurePolicy, headerPolicy, composer)
        q2.s_2.F(setLocals, headerLocals, composer)
        k1.t_2.t(headerKey, composer, setKeyHash, composer, applyNode)
        q2.s_2.F(setModifier, headerMaterialized, composer)
        // The header icon comes from iconForKind, so a new SignFieldKind constant needs a branch
        // there and in the kindLabel when below, or neither when compiles.
        n2.v2_2.b(iconForKind(kind), null, null, n2.z4_2.n(composer).a, composer, 48, 4)
        val gap = 8f
        q1.b_2.e(q1.i1_2.n(base, gap), composer)
        val kindLabel = when (kind) {
            SignFieldKind.SIGNATURE -> "Signature"
            SignFieldKind.INITIALS -> "Initials"
            SignFieldKind.DATE -> "Date"
            SignFieldKind.TEXT -> "Text"
            SignFieldKind.CHECKBOX -> "Checkbox"
        }
        x7_2.b(
            kindLabel + " field", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, n2.z4_2.o(composer).g, composer,
            0, 0, 131070,
        )
        if (!(1.0f > 0.0)) {
            r1.a_2.a("invalid weight; must be greater than zero")
        }
        q1.b_2.e(q1.r0_2(1.0f, true), composer)
        val status = if (field.isFilled()) "Filled" else "Empty"
        val statusStyle = n2.z4_2.o(composer).n
        val statusColor: Long
        if (field.isFilled()) {
            composer.a0(240854214)
            statusColor = n2.z4_2.n(composer).a
            composer.p(false)
        } else {
            composer.a0(240855983)
            statusColor = n2.z4_2.n(composer).s
            composer.p(false)
        }
        x7_2.b(status, null, statusColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, statusStyle, composer, 0, 0, 131066)
        composer.p(true)

        x7_2.b("Assigned to", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, n2.z4_2.o(composer).n, composer, 6, 0, 131070)
        // With no recipients, only this hint is shown and no chip is built, so a field cannot be
        // assigned from this sheet until a recipient exists.
        val noRecipients = recipients.isEmpty()
        val empty = q2.n_2.a
        if (noRecipients) {
            composer.a0(1983856776)
            val hintStyle = n2.z4_2.o(composer).l
            x7_2.b(
                "No recipients yet. Add one from the people icon.", null, n2.z4_2.n(composer).s, 0L, null, 0L, null,
                0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 131066,
            )
            composer.p(false)
        } else {
            composer.a0(1984097119)
            val chipsModifier = k1.n_2.p(base, k1.n_2.o(composer), false)
            val chipsPolicy = q1.e1_2.a(q1.h.g(6f), top, composer, 6)
            val chipsKey = composer.T.hashCode()
            val chipsLocals = composer.l()
            val chipsMaterialized = e3.a_2.c(chipsModifier, composer)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            q2.s_2.F(setMeasurePolicy, chipsPolicy, composer)
            q2.s_2.F(setLocals, chipsLocals, composer)
            k1.t_2.t(chipsKey, composer, setKeyHash, composer, applyNode)
            q2.s_2.F(setModifier, chipsMaterialized, composer)
            composer.a0(417618633)
            // Chips follow RecipientOrder(2) rather than the plan's list order. A chip is marked
            // when its id equals field.recipientId; if recipientId is null or matches no
            // recipient, no chip is marked.
            for (recipient in recipients.sortedWith(RecipientOrder(2))) {
                val selected = field.recipientId == recipient.id
                // Each chip's SelectAction captures onUpdate, field and its own recipient. It is
                // rebuilt when field's pair reads 4, onUpdate's pair reads 256, or composer.h
                // reports a change for that recipient.
                val chipInvalid = ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256) or composer.h(recipient)
                var assignSlot = composer.P()
                if (chipInvalid || assignSlot === empty) {
                    assignSlot = SelectAction(onUpdate, field, recipient, 5)
                    composer.k0(assignSlot)
                }
                n2.a1_2.b(
                    selected, assignSlot as () -> Unit, y2.i_2.c(309914083, FieldLambdas(5, recipient), composer), null,
                    false, null, null, null, null, null, composer, 384, 4088,
                )
            }
            composer.p(false)
            composer.p(true)
            composer.p(false)
        }

        // Required toggle.
        val requiredRowPolicy = q1.e1_2.a(q1.h.a, centerVertically, composer, 48)
        val requiredRowKey = composer.T.hashCode()
        val requiredRowLocals = composer.l()
        val requiredRowMaterialized = e3.a_2.c(base, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        q2.s_2.F(setMeasurePolicy, requiredRowPolicy, composer)
        q2.s_2.F(setLocals, requiredRowLocals, composer)
        q2.s_2.u(composer, requiredRowKey, setKeyHash)
        q2.s_2.B(composer, applyNode)
        q2.s_2.F(setModifier, requiredRowMaterialized, composer)
        val textColumnModifier = q1.g1_2.a()
        val textColumnPolicy = q1.t_2.a(q1.h.c, start, composer, 0)
        val textColumnKey = composer.T.hashCode()
        val textColumnLocals = composer.l()
        val textColumnMaterialized = e3.a_2.c(textColumnModifier, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        q2.s_2.F(setMeasurePolicy, textColumnPolicy, composer)
        q2.s_2.F(setLocals, textColumnLocals, composer)
        k1.t_2.t(textColumnKey, composer, setKeyHash, composer, applyNode)
        q2.s_2.F(setModifier, textColumnMaterialized, composer)
        val typography = n8_2.a
        x7_2.b("Required", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typography) as m8_2).k, composer, 6, 0, 131070)
        val hintStyle = (composer.j(typography) as m8_2).l
        val colors = n2.e1_2.a
        x7_2.b(
            "The signed copy is blocked until this is filled.", null, (composer.j(colors) as n2.d1_2).s, 0L, null,
            0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 131066,
        )
        composer.p(true)
        val required = field.required
        // ToggleRequiredAction captures onUpdate and field, which is why exactly those two pairs
        // are tested. The switch shows field.required as it stands in the current field object.
        val toggleInvalid = ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256)
        var toggleSlot = composer.P()
        if (toggleInvalid || toggleSlot === empty) {
            toggleSlot = ToggleRequiredAction(onUpdate, field, 1)
            composer.k0(toggleSlot)
        }
        s7_2.a(required, toggleSlot as (Boolean) -> Unit, null, false, null, composer, 0)
        composer.p(true)

        // Width slider, as a fraction of the page width.
        x7_2.b("Size", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typography) as m8_2).n, composer, 6, 0, 131070)
        val rect = field.rect
        // Width is right minus left as a page fraction, clamped to the slider range for display
        // only. Example: left 0.10 and right 0.95 give 0.85, which is shown as 0.75; a zero-width
        // field is shown at 0.04. The rect is not changed here; the slider's values reach only
        // onResize.
        val width = (rect.right - rect.left).coerceIn(0.04f, 0.75f)
        val widthRange = 0.04f..0.75f
        // Shifting by 12 moves later flag pairs down to the low pairs that the child calls test.
        // onResize's 131072 becomes 32, which and 0x70 keeps; onFill's 16384 becomes 4, which and
        // 0xe keeps. The clear button below uses dirty shr 18, turning onClear's 1048576 into 4.
        val shiftedDirty = dirty shr 12
        n2.r6_2.a(width, onResize, null, false, widthRange, null, null, composer, shiftedDirty and 0x70, 492)
        // CHECKBOX fields get neither fill nor clear buttons here. For other kinds, the clear
        // button appears only while field.isFilled() is true.
        if (kind != SignFieldKind.CHECKBOX) {
            composer.a0(1985570487)
            val fillRowPolicy = q1.e1_2.a(q1.h.g(gap), top, composer, 6)
            val fillRowKey = composer.T.hashCode()
            val fillRowLocals = composer.l()
            val fillRowMaterialized = e3.a_2.c(base, composer)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            q2.s_2.F(setMeasurePolicy, fillRowPolicy, composer)
            q2.s_2.F(setLocals, fillRowLocals, composer)
            k1.t_2.t(fillRowKey, composer, setKeyHash, composer, applyNode)
            q2.s_2.F(setModifier, fillRowMaterialized, composer)
            n2.z4_2.b(
                onFill, q1.g1_2.a(), false, null, null, null, null, null,
                y2.i_2.c(1763303165, FieldButtonContent(1, field), composer), composer,
                (shiftedDirty and 0xe) or 0x30000000, 508,
            )
            if (field.isFilled()) {
                composer.a0(608503066)
                n2.z4_2.i(onClear, null, false, null, null, null, null, lambdaSlot105, composer, ((dirty shr 18) and 0xe) or 0x30000000, 510)
                composer.p(false)
            } else {
                composer.a0(608590517)
                composer.p(false)
            }
            composer.p(true)
            composer.p(false)
        } else {
            composer.a0(1986100959)
            composer.p(false)
        }

        // Delete and close.
        val actionRowPolicy = q1.e1_2.a(q1.h.g(gap), top, composer, 6)
        val actionRowKey = composer.T.hashCode()
        val actionRowLocals = composer.l()
        val actionRowMaterialized = e3.a_2.c(base, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        q2.s_2.F(setMeasurePolicy, actionRowPolicy, composer)
        q2.s_2.F(setLocals, actionRowLocals, composer)
        k1.t_2.t(actionRowKey, composer, setKeyHash, composer, applyNode)
        q2.s_2.F(setModifier, actionRowMaterialized, composer)
        val deleteInvalid = (dirty and 0x1c00) == 2048
        var deleteSlot = composer.P()
        if (deleteInvalid || deleteSlot === empty) {
            // The delete button's action is built from onDelete and onClose together, while the
            // close button below receives onClose directly.
            deleteSlot = ChainedAction(6, onDelete, onClose)
            composer.k0(deleteSlot)
        }
        n2.z4_2.i(deleteSlot as () -> Unit, q1.g1_2.a(), false, null, null, null, null, lambdaSlot106, composer, 805306368, 508)
        n2.z4_2.k(onClose, q1.g1_2.a(), false, null, null, null, lambdaSlot107, composer, 805306374, 508)
        composer.p(true)
        val footnoteStyle = (composer.j(typography) as m8_2).o
        x7_2.b(
            "Drag the field on the page to reposition it. Fields are saved with the document, not written into the PDF until you save a signed copy.",
            null, (composer.j(colors) as n2.d1_2).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, footnoteStyle, composer,
            6, 0, 131066,
        )
        composer.p(true)
    } else {
        composer.V()
    }
    composer.t()?.d = RestartFieldEditor(field, recipients, onUpdate, onDelete, onFill, onResize, onClear, onClose, changed)
}

/**
 * Draws a small row of an icon and a caption. renderFieldValue uses it as the placeholder for sign
 * fields that hold nothing.
 */
fun renderLabeledIcon(label: String, icon: r3.f_2, composer: q2.r_2, changed: Int) {
    composer.b0(1343691370)
    // label's pair is computed only when changed leaves bits 2 and 4 clear. icon is always
    // compared, adding 32 or 16.
    val dirty = (if ((changed and 6) == 0) changed or (if (composer.f(label)) 4 else 2) else changed) or
        (if (composer.f(icon)) 32 else 16)
    if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
        val base = e3.p_2.a
        val rowModifier = q1.b_2.t(base, 4f, 0.0f, 2)
        val centerVertically = e3.c_2.I
        val rowPolicy = q1.e1_2.a(q1.h.g(3f), centerVertically, composer, 54)
        val rowKey = composer.T.hashCode()
        val rowLocals = composer.l()
        val rowMaterialized = e3.a_2.c(rowModifier, composer)
        val nodeFactory = e4.g_2.b
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        q2.s_2.F(e4.g_2.e, rowPolicy, composer)
        q2.s_2.F(e4.g_2.d, rowLocals, composer)
        q2.s_2.u(composer, rowKey, e4.g_2.f)
        q2.s_2.B(composer, e4.g_2.g)
        q2.s_2.F(e4.g_2.c, rowMaterialized, composer)
        val iconModifier = q1.i1_2.j(base, 13f)
        val colors = n2.e1_2.a
        // (dirty shr 3) and 0xe moves icon's flag from 32 down to 4 for the icon call. The caption
        // call below takes dirty and 0xe, label's pair, unchanged.
        n2.v2_2.b(icon, null, iconModifier, (composer.j(colors) as n2.d1_2).a, composer, ((dirty shr 3) and 0xe) or 0x1b0, 0)
        val style = p4.n0_2.a(
            (composer.j(n8_2.a) as m8_2).o, 0L, d8.i_2.c(9), null, null, d8.i_2.c(0), 0L, null, 16777085,
        )
        x7_2.b(
            label, null, (composer.j(colors) as n2.d1_2).a, 0L, null, 0L, null, 0L, 2, false, 1, 0, style, composer,
            dirty and 0xe, 24960, 110586,
        )
        composer.p(true)
    } else {
        composer.V()
    }
    composer.t()?.d = RestartLambdas(changed, 3, label, icon)
}

/**
 * Draws a sign field's stored text with the same style construction and the same 4 padding
 * argument as renderLabeledIcon's caption.
 */
fun renderCaptionText(text: String, composer: q2.r_2, changed: Int) {
    composer.b0(-1392760039)
    val dirty = changed or (if (composer.f(text)) 4 else 2)
    if (composer.S(dirty and 1, (dirty and 3) != 2)) {
        val style = p4.n0_2.a(
            (composer.j(n8_2.a) as m8_2).o, 0L, d8.i_2.c(9), null, null, d8.i_2.c(0), 0L, null, 16777085,
        )
        val color = (composer.j(n2.e1_2.a) as n2.d1_2).a
        x7_2.b(
            text, q1.b_2.t(e3.p_2.a, 4f, 0.0f, 2), color, 0L, null, 0L, null, 0L, 2, false, 1, 0, style, composer,
            (dirty and 0xe) or 0x30, 24960, 110584,
        )
    } else {
        composer.V()
    }
    composer.t()?.d = TextLambdas(text, changed, 5)
}

/**
 * Collects edits to the PDF's own form fields in a local map keyed by field name. Apply hands that
 * map, together with the flatten switch's holder, to onApply through SelectAction.
 */
fun renderFillFormDialog(
    fields: List<FormField>,
    onDismiss: () -> Unit,
    onApply: (Map<String, String?>, Boolean) -> Unit,
    composer: q2.r_2,
    changed: Int,
) {
    val centerVertically = e3.c_2.I
    val top = e3.c_2.H
    val start = e3.c_2.L
    composer.b0(-196653328)
    // Only fields (4 or 2) and onApply (256 or 128) get flag pairs. onDismiss goes straight to its
    // button.
    val dirty = changed or (if (composer.f(fields)) 4 else 2) or (if (composer.h(onApply)) 256 else 128)
    if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
        // Editable copy of the current values, rebuilt when the field list changes.
        val fieldsChanged = (dirty and 0xe) == 4
        var valuesSlot = composer.P()
        val empty = q2.n_2.a
        if (fieldsChanged || valuesSlot === empty) {
            val initialValues = c3.w_2<String, String?>()
            valuesSlot = initialValues
            for (field in fields) {
                initialValues.put(field.name, field.value)
            }
            composer.k0(valuesSlot)
        }
        val values = valuesSlot as c3.w_2<String, String?>
        var flattenSlot = composer.P()
        // The flatten holder starts false and has no key, so only the empty-slot test creates it.
        // It keeps its setting even when the field list is replaced.
        if (flattenSlot === empty) {
            flattenSlot = q2.s_2.w(false)
            composer.k0(flattenSlot)
        }
        val flatten = flattenSlot as q2.v0_2<Boolean>
        val fillWidth = q1.i1_2.a
        val horizontalPadding = 20f
        val columnModifier = q1.b_2.v(fillWidth, horizontalPadding, 0.0f, horizontalPadding, 24f, 2)
        val columnPolicy = q1.t_2.a(q1.h.g(10f), start, composer, 6)
        val columnKey = composer.T.hashCode()
        val columnLocals = composer.l()
        val columnMaterialized = e3.a_2.c(columnModifier, composer)
        val nodeFactory = e4.g_2.b
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = e4.g_2.e
        q2.s_2.F(setMeasurePolicy, columnPolicy, composer)
        val setLocals = e4.g_2.d
        q2.s_2.F(setLocals, columnLocals, composer)
        val setKeyHash = e4.g_2.f
        q2.s_2.u(composer, columnKey, setKeyHash)
        val applyNode = e4.g_2.g
        q2.s_2.B(composer, applyNode)
        val setModifier = e4.g_2.c
        q2.s_2.F(setModifier, columnMaterialized, composer)
        val typography = n8_2.a
        x7_2.b("Form fields", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typography) as m8_2).g, composer, 6, 0, 131070)
        // An empty field list also makes hasEditable false below, so the same condition drives
        // both the intro text and the apply button's state.
        val intro = if (fields.isEmpty()) "This PDF has no fillable form fields."
        else "Values are written to a copy \u2014 the library file stays untouched."
        val introStyle = (composer.j(typography) as m8_2).l
        x7_2.b(intro, null, (composer.j(n2.e1_2.a) as n2.d1_2).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, introStyle, composer, 0, 0, 131066)

        // Scrollable list of the fields.
        val listModifier = k1.n_2.p(q1.i1_2.f(fillWidth, 0.0f, 430f, 1), k1.n_2.o(composer), true)
        val listPolicy = q1.t_2.a(q1.h.g(12f), start, composer, 6)
        val listKey = composer.T.hashCode()
        val listLocals = composer.l()
        val listMaterialized = e3.a_2.c(listModifier, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        q2.s_2.F(setMeasurePolicy, listPolicy, composer)
        q2.s_2.F(setLocals, listLocals, composer)
        k1.t_2.t(listKey, composer, setKeyHash, composer, applyNode)
        q2.s_2.F(setModifier, listMaterialized, composer)
        composer.a0(-1950473360)
        val base = e3.p_2.a
        for (field in fields) {
            val options = field.options
            val readOnly = field.readOnly
            val name = field.name
            when (field.type) {
                FormFieldType.TEXT -> {
                    composer.a0(815844304)
                    // A null or missing value is shown as empty text. readOnly fields are shown
                    // with enabled set to false.
                    var text = values.get(name)
                    if (text == null) {
                        text = ""
                    }
                    val enabled = !readOnly
                    val textModifier = q1.i1_2.a
                    // Each setter captures the map and its field, so it is rebuilt when either
                    // check reports a change. The text, checkbox and free-text branches pass 0, 1
                    // and 2 as FormValueSetter's last argument.
                    val changeInvalid = composer.f(values) or composer.h(field)
                    var changeSlot = composer.P()
                    if (changeInvalid || changeSlot === empty) {
                        changeSlot = FormValueSetter(values, field, 0)
                        composer.k0(changeSlot)
                    }
                    n2.o4_2.a(
                        text, changeSlot as (String) -> Unit, textModifier, enabled, null,
                        y2.i_2.c(-2034021459, FieldLambdas(0, field), composer), null, null, false, null, null, null,
                        true, 0, 0, null, null, composer, 1573248, 12582912, 8257456,
                    )
                    composer.p(false)
                }
                FormFieldType.CHECKBOX -> {
                    composer.a0(816269779)
                    val rowModifier = q1.i1_2.a
                    val rowPolicy = q1.e1_2.a(q1.h.a, centerVertically, composer, 48)
                    val rowKey = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowMaterialized = e3.a_2.c(rowModifier, composer)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    q2.s_2.F(setMeasurePolicy, rowPolicy, composer)
                    q2.s_2.F(setLocals, rowLocals, composer)
                    q2.s_2.u(composer, rowKey, setKeyHash)
                    q2.s_2.B(composer, applyNode)
                    q2.s_2.F(setModifier, rowMaterialized, composer)
                    // Form checkboxes use "true" and "false", unlike sign-field checkboxes, which
                    // use "1" and "0". Null counts as "false", and any text other than exactly
                    // "true", such as "1" or "TRUE", shows as unchecked.
                    var current = values.get(name)
                    if (current == null) {
                        current = "false"
                    }
                    val checked = current == "true"
                    val changeInvalid = composer.f(values) or composer.h(field)
                    var changeSlot = composer.P()
                    if (changeInvalid || changeSlot === empty) {
                        changeSlot = FormValueSetter(values, field, 1)
                        composer.k0(changeSlot)
                    }
                    n2.s0_2.a(checked, changeSlot as (Boolean) -> Unit, null, !readOnly, null, composer, 0, 52)
                    x7_2.b(name, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typography) as m8_2).k, composer, 0, 0, 131070)
                    composer.p(true)
                    composer.p(false)
                }
                FormFieldType.RADIO, FormFieldType.DROPDOWN -> {
                    composer.a0(-112194800)
                    val choicePolicy = q1.t_2.a(q1.h.c, start, composer, 0)
                    val choiceKey = composer.T.hashCode()
                    val choiceLocals = composer.l()
                    val choiceMaterialized = e3.a_2.c(base, composer)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    q2.s_2.F(setMeasurePolicy, choicePolicy, composer)
                    q2.s_2.F(setLocals, choiceLocals, composer)
                    q2.s_2.u(composer, choiceKey, setKeyHash)
                    q2.s_2.B(composer, applyNode)
                    q2.s_2.F(setModifier, choiceMaterialized, composer)
                    x7_2.b(name, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typography) as m8_2).m, composer, 0, 0, 131070)
                    if (options.isEmpty()) {
                        // No listed options: fall back to free text.
                        composer.a0(825866818)
                        val stored = values.get(name)
                        val text = stored ?: ""
                        val enabled = !readOnly
                        val textModifier = q1.b_2.v(q1.i1_2.a, 0.0f, 4f, 0.0f, 0.0f, 13)
                        val changeInvalid = composer.f(values) or composer.h(field)
                        var changeSlot = composer.P()
                        if (changeInvalid || changeSlot === empty) {
                            changeSlot = FormValueSetter(values, field, 2)
                            composer.k0(changeSlot)
                        }
                        n2.o4_2.a(
                            text, changeSlot as (String) -> Unit, textModifier, enabled, null, null, null, null, false,
                            null, null, null, true, 0, 0, null, null, composer, 384, 12582912, 8257520,
                        )
                        composer.p(false)
                    } else {
                        composer.a0(826372211)
                        val chipsModifier = q1.b_2.v(k1.n_2.p(q1.i1_2.a, k1.n_2.o(composer), false), 0.0f, 4f, 0.0f, 0.0f, 13)
                        val chipsPolicy = q1.e1_2.a(q1.h.g(6f), top, composer, 6)
                        val chipsKey = composer.T.hashCode()
                        val chipsLocals = composer.l()
                        val chipsMaterialized = e3.a_2.c(chipsModifier, composer)
                        composer.d0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.n0()
                        }
                        q2.s_2.F(setMeasurePolicy, chipsPolicy, composer)
                        q2.s_2.F(setLocals, chipsLocals, composer)
                        k1.t_2.t(chipsKey, composer, setKeyHash, composer, applyNode)
                        q2.s_2.F(setModifier, chipsMaterialized, composer)
                        composer.a0(1072915565)
                        // Only the first 12 options are offered as chips.
                        for (option in options.take(12)) {
                            // A chip is marked only when the stored value equals the option text
                            // exactly. A value that is not among the first 12 options leaves every
                            // chip unmarked.
                            val selected = values.get(name) == option
                            val chooseInvalid = composer.f(values) or composer.h(field) or composer.f(option)
                            var chooseSlot = composer.P()
                            if (chooseInvalid || chooseSlot === empty) {
                                // Each chip's action captures its own option text, so
                                // composer.f(option) joins the map and field checks in its key.
                                chooseSlot = SelectAction(values, field, option, 0)
                                composer.k0(chooseSlot)
                            }
                            n2.a1_2.b(
                                selected, chooseSlot as () -> Unit, y2.i_2.c(706968406, TextLambdas(option, 0), composer),
                                null, !readOnly, null, null, null, null, null, composer, 384, 4072,
                            )
                        }
                        composer.p(false)
                        composer.p(true)
                        composer.p(false)
                    }
                    composer.p(true)
                    composer.p(false)
                }
            }
        }
        composer.p(false)
        composer.p(true)

        // Flatten switch.
        val flattenRowPolicy = q1.e1_2.a(q1.h.a, centerVertically, composer, 48)
        val flattenRowKey = composer.T.hashCode()
        val flattenRowLocals = composer.l()
        val flattenRowMaterialized = e3.a_2.c(base, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        q2.s_2.F(setMeasurePolicy, flattenRowPolicy, composer)
        q2.s_2.F(setLocals, flattenRowLocals, composer)
        q2.s_2.u(composer, flattenRowKey, setKeyHash)
        q2.s_2.B(composer, applyNode)
        q2.s_2.F(setModifier, flattenRowMaterialized, composer)
        val flattenTextModifier = q1.g1_2.a()
        val flattenTextPolicy = q1.t_2.a(q1.h.c, start, composer, 0)
        val flattenTextKey = composer.T.hashCode()
        val flattenTextLocals = composer.l()
        val flattenTextMaterialized = e3.a_2.c(flattenTextModifier, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        q2.s_2.F(setMeasurePolicy, flattenTextPolicy, composer)
        q2.s_2.F(setLocals, flattenTextLocals, composer)
        k1.t_2.t(flattenTextKey, composer, setKeyHash, composer, applyNode)
        q2.s_2.F(setModifier, flattenTextMaterialized, composer)
        x7_2.b("Flatten after filling", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typography) as m8_2).k, composer, 6, 0, 131070)
        val flattenHintStyle = (composer.j(typography) as m8_2).l
        x7_2.b(
            "Bakes the values into the page so nothing can be edited later.", null,
            (composer.j(n2.e1_2.a) as n2.d1_2).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, flattenHintStyle, composer,
            6, 0, 131066,
        )
        composer.p(true)
        val flattenOn = flatten.value
        var toggleSlot = composer.P()
        if (toggleSlot === empty) {
            toggleSlot = StateSetter(0, flatten)
            composer.k0(toggleSlot)
        }
        s7_2.a(flattenOn, toggleSlot as (Boolean) -> Unit, null, false, null, composer, 48)
        composer.p(true)

        // Close and apply.
        val buttonsPolicy = q1.e1_2.a(q1.h.g(8f), top, composer, 6)
        val buttonsKey = composer.T.hashCode()
        val buttonsLocals = composer.l()
        val buttonsMaterialized = e3.a_2.c(base, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        q2.s_2.F(setMeasurePolicy, buttonsPolicy, composer)
        q2.s_2.F(setLocals, buttonsLocals, composer)
        k1.t_2.t(buttonsKey, composer, setKeyHash, composer, applyNode)
        q2.s_2.F(setModifier, buttonsMaterialized, composer)
        n2.z4_2.k(onDismiss, null, false, null, null, null, lambdaSlot00, composer, 805306374, 510)
        // Applying needs at least one field that is not read-only.
        val hasEditable = fields.any { !it.readOnly }
        val applyModifier = q1.g1_2.a()
        // SelectAction captures onApply, the values map and the flatten holder itself rather than
        // its current value. It is rebuilt on a new map or when onApply's pair reads 256; toggling
        // the switch alone does not rebuild it.
        val applyChanged = (dirty and 0x380) == 256
        val applyInvalid = composer.f(values) or applyChanged
        var applySlot = composer.P()
        if (applyInvalid || applySlot === empty) {
            applySlot = SelectAction(onApply, values, flatten)
            composer.k0(applySlot)
        }
        n2.z4_2.b(applySlot as () -> Unit, applyModifier, hasEditable, null, null, null, null, null, lambdaSlot01, composer, 805306368, 504)
        composer.p(true)
        composer.p(true)
    } else {
        composer.V()
    }
    composer.t()?.d = DialogLambdas(fields, onDismiss, onApply, changed, 0)
}

/**
 * Shows a page's rendered bitmap once the RenderPageTask producer (trailing argument 3) yields
 * one. While the result is null, the empty branch runs and nothing is drawn.
 */
fun renderPageThumbnail(viewModel: PageEditViewModel, pageIndex: Int, composer: q2.r_2, changed: Int) {
    composer.b0(1898348658)
    val dirty = (if (composer.h(viewModel)) 4 else 2) or changed or (if (composer.d(pageIndex)) 32 else 16)
    if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
        val renderVersion = viewModel.renderVersion.g()
        val modelChanged = (dirty and 0xe) == 4 || composer.h(viewModel)
        val pageBits = dirty and 0x70
        val invalid = modelChanged or (pageBits == 32)
        var producerSlot = composer.P()
        if (invalid || producerSlot === q2.n_2.a) {
            producerSlot = RenderPageTask(viewModel, pageIndex, null, 3)
            composer.k0(producerSlot)
        }
        // The producer result is seeded with null and read as Bitmap?. pageIndex and renderVersion
        // are passed alongside it, as in renderPageFrame.
        val thumbnail = q2.s_2.x(null, pageIndex, renderVersion, producerSlot as (Any?, Any?) -> Any?, composer, pageBits or 6).value as Bitmap?
        if (thumbnail != null) {
            composer.a0(1870746277)
            // The description is 1-based: pageIndex 0 reads "Page 1".
            k1.n_2.c(l3.f_2(thumbnail), "Page " + (pageIndex + 1), q1.b_2.r(q1.i1_2.c, 4f), c4.h.b, null, composer, 24960, 232)
            composer.p(false)
        } else {
            composer.a0(1871002864)
            composer.p(false)
        }
    } else {
        composer.V()
    }
    composer.t()?.d = RestartPageThumbnail(viewModel, pageIndex, changed)
}

/**
 * Dialog for the signing plan's recipients. The confirm content gets onAdd with the name and email
 * holders, and the body gets the plan, onEdit, onRemove and the same two holders.
 */
fun renderRecipientsDialog(
    plan: SignPlan,
    onDismiss: () -> Unit,
    onAdd: (String, String) -> Unit,
    onRemove: (String) -> Unit,
    onEdit: (String, String) -> Unit,
    composer: q2.r_2,
    changed: Int,
) {
    composer.b0(852994298)
    val dirty = changed or (if (composer.f(plan)) 4 else 2) or (if (composer.h(onAdd)) 256 else 128) or
        (if (composer.h(onRemove)) 2048 else 1024) or (if (composer.h(onEdit)) 16384 else 8192)
    if (composer.S(dirty and 1, (dirty and 0x2493) != 9362)) {
        // Name and email start empty and have no key, so a change of plan does not clear what has
        // been typed.
        var nameSlot = composer.P()
        val empty = q2.n_2.a
        if (nameSlot === empty) {
            nameSlot = q2.s_2.w("")
            composer.k0(nameSlot)
        }
        val name = nameSlot as q2.v0_2<String>
        var emailSlot = composer.P()
        if (emailSlot === empty) {
            emailSlot = q2.s_2.w("")
            composer.k0(emailSlot)
        }
        val email = emailSlot as q2.v0_2<String>
        // The confirm content and the body are built with the same name and email holders, so both
        // work on the same typed text.
        val confirmButton = y2.i_2.c(-1444442814, ConfirmContent(onAdd, name, email, 1), composer)
        val dismissButton = y2.i_2.c(1081052868, DismissContent(onDismiss, 9, 0.toByte()), composer)
        val body = y2.i_2.c(-1573154553, ConfirmLambdas(plan, onEdit, onRemove, name, email, 3), composer)
        n2.z4_2.a(onDismiss, confirmButton, null, dismissButton, lambdaSlot99, body, null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 16276)
    } else {
        composer.V()
    }
    composer.t()?.d = ConfirmLambdas(plan, onDismiss, onAdd, onRemove, onEdit, changed)
}

/**
 * Lets the user rearrange pages in a grid of 164-wide tiles and hands the resulting list of
 * original page indices to onApply through ApplyOrderAction.
 */
fun renderReorderDialog(
    viewModel: PageEditViewModel,
    onDismiss: () -> Unit,
    onApply: (List<Int>) -> Unit,
    composer: q2.r_2,
    changed: Int,
) {
    val pageCount = viewModel.pageCount
    composer.b0(-680550303)
    val dirty = changed or (if (composer.h(viewModel)) 4 else 2) or (if (composer.h(onApply)) 256 else 128)
    if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
        // Working page order, reset to the natural order when the page count changes.
        val countChanged = composer.d(pageCount.g())
        var orderSlot = composer.P()
        val empty = q2.n_2.a
        if (countChanged || orderSlot === empty) {
            val initialOrder = c3.t_2<Int>()
            orderSlot = initialOrder
            initialOrder.addAll(0 until pageCount.g())
            composer.k0(orderSlot)
        }
        val order = orderSlot as c3.t_2<Int>
        // draggedIndex starts at -1 and dragOffset at k3.b_2(0L). Neither has a key; both reach
        // ReorderGridContent as holders.
        var draggedSlot = composer.P()
        if (draggedSlot === empty) {
            draggedSlot = q2.s_2.w(-1)
            composer.k0(draggedSlot)
        }
        val draggedIndex = draggedSlot as q2.v0_2<Int>
        var offsetSlot = composer.P()
        if (offsetSlot === empty) {
            offsetSlot = q2.s_2.w(k3.b_2(0L))
            composer.k0(offsetSlot)
        }
        val dragOffset = offsetSlot as q2.v0_2<k3.b_2>
        val density = composer.j(f4.s1_2.h) as b5.c_2
        val spacing = 8f
        val tileWidth = 164f
        // The same spacing value goes through density.z twice, once per axis. Both results feed
        // the grid content and its rebuild key.
        val spacingPxX = density.z(spacing)
        val spacingPxY = density.z(spacing)
        val fillWidth = q1.i1_2.a
        val horizontalPadding = 16f
        val columnModifier = q1.b_2.v(fillWidth, horizontalPadding, 0.0f, horizontalPadding, 20f, 2)
        val columnPolicy = q1.t_2.a(q1.h.g(10f), e3.c_2.L, composer, 6)
        val columnKey = composer.T.hashCode()
        val columnLocals = composer.l()
        val columnMaterialized = e3.a_2.c(columnModifier, composer)
        val nodeFactory = e4.g_2.b
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = e4.g_2.e
        q2.s_2.F(setMeasurePolicy, columnPolicy, composer)
        val setLocals = e4.g_2.d
        q2.s_2.F(setLocals, columnLocals, composer)
        val setKeyHash = e4.g_2.f
        q2.s_2.u(composer, columnKey, setKeyHash)
        val applyNode = e4.g_2.g
        q2.s_2.B(composer, applyNode)
        val setModifier = e4.g_2.c
        q2.s_2.F(setModifier, columnMaterialized, composer)
        val typography = n8_2.a
        x7_2.b("Reorder pages", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typography) as m8_2).g, composer, 6, 0, 131070)
        val hintStyle = (composer.j(typography) as m8_2).l
        x7_2.b(
            "Long-press a page, then drag it to a new spot.", null, (composer.j(n2.e1_2.a) as n2.d1_2).s, 0L, null, 0L,
            null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 131066,
        )
        val gridCells = t1.a_2()
        val gridModifier = q1.i1_2.f(fillWidth, 0.0f, 470f, 1)
        val gridPadding = q1.b_2.b(0.0f, 4f, 1)
        val rowArrangement = q1.h.g(spacing)
        val columnArrangement = q1.h.g(spacing)
        // The grid content is rebuilt when the order list, either pixel spacing or the view model
        // changes. draggedIndex and dragOffset reach it only as holders, not as keys.
        val gridInvalid = composer.f(order) or composer.c(spacingPxX) or composer.c(spacingPxY)
        val invalid = ((dirty and 0xe) == 4 || composer.h(viewModel)) or gridInvalid
        var gridSlot = composer.P()
        if (invalid || gridSlot === empty) {
            val gridContent = ReorderGridContent(order, tileWidth, spacingPxX, spacingPxY, draggedIndex, dragOffset, viewModel)
            composer.k0(gridContent)
            gridSlot = gridContent
        }
        re_2.a(gridCells, gridModifier, null, gridPadding, columnArrangement, rowArrangement, null, false, null, gridSlot as (Any?) -> Unit, composer, 1772592)
        val buttonsPolicy = q1.e1_2.a(q1.h.g(spacing), e3.c_2.H, composer, 6)
        val buttonsKey = composer.T.hashCode()
        val buttonsLocals = composer.l()
        val buttonsMaterialized = e3.a_2.c(e3.p_2.a, composer)
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        q2.s_2.F(setMeasurePolicy, buttonsPolicy, composer)
        q2.s_2.F(setLocals, buttonsLocals, composer)
        k1.t_2.t(buttonsKey, composer, setKeyHash, composer, applyNode)
        q2.s_2.F(setModifier, buttonsMaterialized, composer)
        n2.z4_2.k(onDismiss, null, false, null, null, null, lambdaSlot84, composer, 805306374, 510)
        val applyChanged = (dirty and 0x380) == 256
        // ApplyOrderAction captures onApply and the order list object. It is rebuilt when
        // composer.f(order) reports a change or onApply's pair reads 256.
        val applyInvalid = composer.f(order) or applyChanged
        var applySlot = composer.P()
        if (applyInvalid || applySlot === empty) {
            applySlot = ApplyOrderAction(onApply, order, 0)
            composer.k0(applySlot)
        }
        val apply = applySlot as () -> Unit
        if (!(1.0f > 0.0)) {
            r1.a_2.a("invalid weight; must be greater than zero")
        }
        n2.z4_2.b(apply, q1.r0_2(1.0f, true), false, null, null, null, null, null, lambdaSlot85, composer, 805306368, 508)
        composer.p(true)
        composer.p(true)
    } else {
        composer.V()
    }
    composer.t()?.d = DialogLambdas(viewModel, onDismiss, onApply, changed, 5)
}

/**
 * Draws one placed sign field over the page as a bordered, clickable box containing
 * renderFieldValue. Its position and size come from the field's page-fraction rect and the box
 * size in pixels; in PLACE mode it also takes drag input that reports through onUpdate.
 */
fun renderFieldBox(
    field: SignField,
    pagePxW: Float,
    pagePxH: Float,
    boxPxWidth: Float,
    boxPxHeight: Float,
    isSelected: Boolean,
    mode: FillMode,
    onSelect: (SignField) -> Unit,
    onUpdate: (Float, Float) -> Unit,
    composer: q2.r_2,
    changed: Int,
) {
    composer.b0(-1635997133)
    // Flag pairs: field 4/2, boxPxWidth 2048/1024, boxPxHeight 16384/8192, isSelected
    // 131072/65536, mode 1048576/524288, onSelect 8388608/4194304 and onUpdate 67108864/33554432.
    // The checks below test these pairs.
    val dirty = changed or (if (composer.f(field)) 4 else 2) or (if (composer.c(boxPxWidth)) 2048 else 1024) or
        (if (composer.c(boxPxHeight)) 16384 else 8192) or (if (composer.g(isSelected)) 131072 else 65536) or
        (if (composer.d(mode.ordinal)) 1048576 else 524288) or (if (composer.h(onSelect)) 8388608 else 4194304) or
        (if (composer.h(onUpdate)) 67108864 else 33554432)
    if (composer.S(dirty and 1, (0x2492403 and dirty) != 38347778)) {
        val density = composer.j(f4.s1_2.h) as b5.c_2
        val fieldBits = dirty and 0xe
        // The click action captures currentField, the value from q2.s_2.D(field, composer), while
        // the drawing code reads field directly.
        val currentField = q2.s_2.D(field, composer)
        val rect = field.rect
        // Fractions below 2% of the page are drawn at 2%.
        var widthFraction = rect.right - rect.left
        if (widthFraction < 0.02f) {
            widthFraction = 0.02f
        }
        var heightFraction = rect.bottom - rect.top
        if (heightFraction < 0.02f) {
            heightFraction = 0.02f
        }
        val borderColor: Long
        // A selected field uses the theme colour as it is and a border width of 2. Others pass
        // 0.55 and the same colour through l3.s_2.b and get a width of 1.
        if (isSelected) {
            composer.a0(-235196486)
            borderColor = (composer.j(n2.e1_2.a) as n2.d1_2).a
        } else {
            composer.a0(-235194970)
            borderColor = l3.s_2.b(0.55f, (composer.j(n2.e1_2.a) as n2.d1_2).a)
        }
        composer.p(false)
        val fillColor = l3.s_2.b(0.94f, l3.s_2.c)
        val empty = q2.n_2.a
        val dragModifier: e3.s_2
        if (mode == FillMode.PLACE) {
            composer.a0(1299222069)
            // The drag input is keyed on field id and both box dimensions. FieldDragHandler
            // captures box size and onUpdate, so only those pairs rebuild it. Outside PLACE mode
            // the box gets no drag input.
            val keys = arrayOf<Any?>(field.id, boxPxWidth, boxPxHeight)
            val handlerInvalid = ((dirty and 0x1c00) == 2048) or ((dirty and 0xe000) == 16384) or
                ((0xe000000 and dirty) == 67108864)
            var handlerSlot = composer.P()
            if (handlerInvalid || handlerSlot === empty) {
                handlerSlot = FieldDragHandler(boxPxWidth, boxPxHeight, onUpdate)
                composer.k0(handlerSlot)
            }
            val handler = handlerSlot as PointerInputEventHandler
            dragModifier = y3.e0_2(null, null, keys, handler)
            composer.p(false)
        } else {
            composer.a0(1299838039)
            composer.p(false)
            dragModifier = e3.p_2.a
        }
        // FieldOffset, built from the rect and the box size, feeds q1.b_2.o for the box's
        // position. It is rebuilt when the rect or either box dimension changes.
        val offsetInvalid = ((dirty and 0x1c00) == 2048) or composer.h(rect) or ((dirty and 0xe000) == 16384)
        var offsetSlot = composer.P()
        if (offsetInvalid || offsetSlot === empty) {
            offsetSlot = FieldOffset(rect, boxPxWidth, boxPxHeight)
            composer.k0(offsetSlot)
        }
        val offsetModifier = q1.b_2.o(offsetSlot as (Any?) -> Any?)
        // The box is at least 28 x 18 dp so that small fields stay tappable.
        val widthDp = b5.f_2(density.t0(widthFraction * boxPxWidth))
        // Example: a rect 0.01 wide was raised to 0.02 above; on a box 1000 pixels wide that gives
        // 20 before density.t0, and any result below 28 makes the box 28 wide. Height follows the
        // same steps with 18.
        val minWidth = b5.f_2(28f)
        val boxWidth = if (widthDp.compareTo(minWidth) < 0) minWidth else widthDp
        val heightDp = b5.f_2(density.t0(heightFraction * boxPxHeight))
        val minHeight = b5.f_2(18f)
        val boxHeight = (if (heightDp.compareTo(minHeight) < 0) minHeight else heightDp).b
        val sized = q1.i1_2.k(offsetModifier, boxWidth.b, boxHeight)
        val cornerRadius = 5f
        val styled = k1.n_2.e(
            k1.n_2.f(sized, if (isSelected) 2f else 1f, borderColor, y1.e_2.a(cornerRadius)), fillColor,
            y1.e_2.a(cornerRadius),
        ).e(dragModifier)
        // The click action is rebuilt when onSelect's pair reads 8388608 or composer.f reports a
        // new currentField.
        val clickInvalid = ((dirty and 0x1c00000) == 8388608) or composer.f(currentField)
        var clickSlot = composer.P()
        if (clickInvalid || clickSlot === empty) {
            clickSlot = FieldClickAction(5, onSelect, currentField)
            composer.k0(clickSlot)
        }
        val clickable = k1.n_2.j(styled, false, null, clickSlot as () -> Unit, 15)
        val measurePolicy = q1.n_2.d(e3.c_2.C, false)
        val compositeKey = composer.T.hashCode()
        val locals = composer.l()
        val materialized = e3.a_2.c(clickable, composer)
        val nodeFactory = e4.g_2.b
        composer.d0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        q2.s_2.F(e4.g_2.e, measurePolicy, composer)
        q2.s_2.F(e4.g_2.d, locals, composer)
        q2.s_2.u(composer, compositeKey, e4.g_2.f)
        q2.s_2.B(composer, e4.g_2.g)
        q2.s_2.F(e4.g_2.c, materialized, composer)
        // fieldBits forwards field's own flag pair as renderFieldValue's changed value.
        renderFieldValue(field, composer, fieldBits)
        composer.p(true)
    } else {
        composer.V()
    }
    composer.t()?.d = RestartFieldBox(field, pagePxW, pagePxH, boxPxWidth, boxPxHeight, isSelected, mode, onSelect, onUpdate, changed)
}

/**
 * Wraps one page of the signing view in a box padded by 12. Its SignPageContent gets the page,
 * plan, mode, field kind, selection and the three field callbacks.
 */
fun renderSignPage(
    viewModel: PageEditViewModel,
    pageIndex: Int,
    plan: SignPlan,
    mode: FillMode,
    kind: SignFieldKind,
    selectedFieldId: String?,
    onPlaceField: (Int, Float, Float) -> Unit,
    onSelectField: (String?) -> Unit,
    onMoveField: (String, Float, Float) -> Unit,
    composer: q2.r_2,
    changed: Int,
) {
    composer.b0(-736373013)
    var dirty = changed
    // As in renderPageFrame, each pair is computed only when the caller left it clear in changed,
    // so values the caller already flagged are used as given.
    if ((changed and 6) == 0) {
        val modelChanged = if ((changed and 8) == 0) composer.f(viewModel) else composer.h(viewModel)
        dirty = (if (modelChanged) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.d(pageIndex)) 32 else 16)
    }
    // plan is compared with composer.h when bit 0x200 of changed is set and with composer.f
    // otherwise, the same choice that bit 8 makes for viewModel.
    if ((changed and 0x180) == 0) {
        val planChanged = if ((changed and 0x200) == 0) composer.f(plan) else composer.h(plan)
        dirty = dirty or (if (planChanged) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.d(mode.ordinal)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.d(kind.ordinal)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.f(selectedFieldId)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onPlaceField)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onSelectField)) 8388608 else 4194304)
    }
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onMoveField)) 67108864 else 33554432)
    }
    if (composer.S(dirty and 1, (0x2492493 and dirty) != 38347922)) {
        q1.b_2.a(
            q1.b_2.r(q1.i1_2.c, 12f), null,
            y2.i_2.c(
                1135993045,
                SignPageContent(viewModel, pageIndex, mode, kind, onPlaceField, plan, selectedFieldId, onSelectField, onMoveField),
                composer,
            ),
            composer, 3078, 6,
        )
    } else {
        composer.V()
    }
    composer.t()?.d = RestartSignPage(viewModel, pageIndex, plan, mode, kind, selectedFieldId, onPlaceField, onSelectField, onMoveField, changed)
}

/**
 * Full signing screen. It holds the signing state, shows a scaffold with top bar, bottom bar and
 * pager content, and layers the recipients dialog, the field sheet, the text dialog and the
 * signature pad over it, each when its holder says so.
 */
fun renderSignScreen(
    viewModel: PageEditViewModel,
    docName: String,
    onClose: () -> Unit,
    onMessage: (String) -> Unit,
    onExport: (SignPlan, String) -> Unit,
    composer: q2.r_2,
    changed: Int,
) {
    composer.b0(-2142378890)
    var dirty = changed
    if ((changed and 6) == 0) {
        val modelChanged = if ((changed and 8) == 0) composer.f(viewModel) else composer.h(viewModel)
        dirty = (if (modelChanged) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(docName)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(onClose)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(onMessage)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.h(onExport)) 16384 else 8192)
    }
    if (composer.S(dirty and 1, (dirty and 0x2493) != 9362)) {
        val plan = viewModel.signPlan
        val currentPage = viewModel.currentPage.g()
        val lastPage = viewModel.pageCount.g() - 1
        // The page is clamped into the existing pages. Example: 5 pages with currentPage 7 gives
        // 4; 0 pages give lastPage -1, which the if raises to 0, so the range is 0..0 and the
        // result is 0.
        val initialPage = currentPage.coerceIn(0, if (lastPage < 0) 0 else lastPage)
        val modelBits = dirty and 0xe
        val modelChanged = modelBits == 4 || ((dirty and 8) != 0 && composer.h(viewModel))
        var pageCountSlot = composer.P()
        val empty = q2.n_2.a
        if (modelChanged || pageCountSlot === empty) {
            // PageCountProvider is rebuilt only when the view model changes. The pager gets it,
            // together with initialPage, from v1.y_2.b.
            pageCountSlot = PageCountProvider(viewModel, 4)
            composer.k0(pageCountSlot)
        }
        val pagerState = v1.y_2.b(initialPage, pageCountSlot as () -> Int, composer, 0, 2)
        // The holders from here on have no key. Mode starts at PLACE, field kind at SIGNATURE, and
        // selection, edited field, pending field and status message at null; the recipients
        // dialog, menu and pad flags start false. A plan change does not reset any of them.
        var modeSlot = composer.P()
        if (modeSlot === empty) {
            modeSlot = q2.s_2.w(FillMode.PLACE)
            composer.k0(modeSlot)
        }
        val mode = modeSlot as q2.v0_2<FillMode>
        var kindSlot = composer.P()
        if (kindSlot === empty) {
            kindSlot = q2.s_2.w(SignFieldKind.SIGNATURE)
            composer.k0(kindSlot)
        }
        val fieldKind = kindSlot as q2.v0_2<SignFieldKind>
        var selectedSlot = composer.P()
        if (selectedSlot === empty) {
            selectedSlot = q2.s_2.w(null)
            composer.k0(selectedSlot)
        }
        val selectedFieldId = selectedSlot as q2.v0_2<String?>
        var recipientSlot = composer.P()
        if (recipientSlot === empty) {
            // The active recipient starts as the first recipient's id, or null when the plan has
            // none. The plan is read only when the slot is created; RecipientSyncEffect below
            // later receives the holder and the plan.
            recipientSlot = q2.s_2.w(plan.recipients.firstOrNull()?.id)
            composer.k0(recipientSlot)
        }
        val activeRecipientId = recipientSlot as q2.v0_2<String?>
        var recipientsShownSlot = composer.P()
        if (recipientsShownSlot === empty) {
            recipientsShownSlot = q2.s_2.w(false)
            composer.k0(recipientsShownSlot)
        }
        val showRecipients = recipientsShownSlot as q2.v0_2<Boolean>
        var menuSlot = composer.P()
        if (menuSlot === empty) {
            menuSlot = q2.s_2.w(false)
            composer.k0(menuSlot)
        }
        val showMenu = menuSlot as q2.v0_2<Boolean>
        var editingSlot = composer.P()
        if (editingSlot === empty) {
            editingSlot = q2.s_2.w(null)
            composer.k0(editingSlot)
        }
        val editingTextField = editingSlot as q2.v0_2<SignField?>
        var pendingSlot = composer.P()
        if (pendingSlot === empty) {
            pendingSlot = q2.s_2.w(null)
            composer.k0(pendingSlot)
        }
        val pendingSignatureField = pendingSlot as q2.v0_2<SignField?>
        var padSlot = composer.P()
        if (padSlot === empty) {
            padSlot = q2.s_2.w(false)
            composer.k0(padSlot)
        }
        val showSignaturePad = padSlot as q2.v0_2<Boolean>
        var messageSlot = composer.P()
        if (messageSlot === empty) {
            messageSlot = q2.s_2.w(null)
            composer.k0(messageSlot)
        }
        val statusMessage = messageSlot as q2.v0_2<String?>
        // Looked up by id on each pass. Once the selected field leaves the plan, selectedField
        // becomes null and the field sheet below is not shown, even though selectedFieldId still
        // holds the old id.
        val selectedField = plan.fields.firstOrNull { it.id == selectedFieldId.value }
        val recipients = plan.recipients
        val planChanged = composer.h(plan)
        var syncSlot = composer.P()
        if (planChanged || syncSlot === empty) {
            syncSlot = RecipientSyncEffect(plan, activeRecipientId, null, 2)
            composer.k0(syncSlot)
        }
        // q2.s_2.e gets the recipient list as its key, and the effect object is rebuilt whenever
        // composer.h reports a change of plan.
        q2.s_2.e(syncSlot as (Any?, Any?) -> Any?, recipients, composer)
        val closeChanged = (dirty and 0x380) == 256
        var backSlot = composer.P()
        if (closeChanged || backSlot === empty) {
            backSlot = BackAction(1, onClose)
            composer.k0(backSlot)
        }
        d8.m_2.a(false, backSlot as () -> Unit, composer, 0, 1)
        val background = (composer.j(n2.e1_2.a) as n2.d1_2).n
        n2.h5_2.a(
            null,
            y2.i_2.c(
                1784557882,
                SignTopBar(plan, onClose, showRecipients, showMenu, viewModel, onMessage, docName, onExport, mode, selectedFieldId),
                composer,
            ),
            y2.i_2.c(
                -1808474821,
                SignBottomBar(mode, fieldKind, statusMessage, plan, onMessage, viewModel, docName, onExport, selectedFieldId, 0),
                composer,
            ),
            null, null, 0, background, 0L, null,
            y2.i_2.c(
                1612716549,
                SignScaffoldContent(
                    plan, pagerState, showRecipients, viewModel, mode, fieldKind, selectedFieldId, activeRecipientId,
                    statusMessage, pendingSignatureField, showSignaturePad, editingTextField,
                ),
                composer,
            ),
            composer, 805306800, 441,
        )
        // The add, remove and edit callbacks are keyed only on the view model. The dismiss action
        // needs just the showRecipients holder and is created once.
        if (showRecipients.value) {
            composer.a0(-382674742)
            var dismissSlot = composer.P()
            if (dismissSlot === empty) {
                dismissSlot = StateReset(13, showRecipients)
                composer.k0(dismissSlot)
            }
            val onDismissRecipients = dismissSlot as () -> Unit
            val addInvalid = modelBits == 4 || ((dirty and 8) != 0 && composer.h(viewModel))
            var addSlot = composer.P()
            if (addInvalid || addSlot === empty) {
                addSlot = AddRecipientAction(4, viewModel, activeRecipientId)
                composer.k0(addSlot)
            }
            val onAdd = addSlot as (String, String) -> Unit
            val removeInvalid = modelBits == 4 || ((dirty and 8) != 0 && composer.h(viewModel))
            var removeSlot = composer.P()
            if (removeInvalid || removeSlot === empty) {
                removeSlot = EditorCallback(viewModel, 6)
                composer.k0(removeSlot)
            }
            val onRemove = removeSlot as (String) -> Unit
            val editInvalid = modelBits == 4 || ((dirty and 8) != 0 && composer.h(viewModel))
            var editSlot = composer.P()
            if (editInvalid || editSlot === empty) {
                editSlot = FieldLambdas(3, viewModel)
                composer.k0(editSlot)
            }
            val onEdit = editSlot as (String, String) -> Unit
            renderRecipientsDialog(plan, onDismissRecipients, onAdd, onRemove, onEdit, composer, 48)
            composer.p(false)
        } else {
            composer.a0(-382303796)
            composer.p(false)
        }
        // The field sheet needs both a field that still exists and PLACE mode. Leaving PLACE mode
        // hides the sheet without clearing selectedFieldId.
        if (selectedField != null && mode.value == FillMode.PLACE) {
            composer.a0(-382194490)
            val sheetState = n2.z3_2.f(6, 2, composer)
            var closeSlot = composer.P()
            if (closeSlot === empty) {
                closeSlot = StateReset(14, selectedFieldId)
                composer.k0(closeSlot)
            }
            n2.z3_2.a(
                closeSlot as () -> Unit, null, sheetState, 0.0f, false, null, 0L, 0L, 0.0f, 0L, null, null, null,
                y2.i_2.c(
                    -218792282,
                    FieldSheetContent(
                        selectedField, plan, viewModel, selectedFieldId, mode, statusMessage, pendingSignatureField,
                        showSignaturePad, editingTextField,
                    ),
                    composer,
                ),
                composer, 6,
            )
            composer.p(false)
        } else {
            composer.a0(-380620372)
            composer.p(false)
        }
        val editing = editingTextField.value
        if (editing == null) {
            composer.a0(-380583173)
            composer.p(false)
        } else {
            composer.a0(-380583172)
            // A text field whose value is null opens the dialog with empty text.
            val currentText = editing.value ?: ""
            var cancelSlot = composer.P()
            if (cancelSlot === empty) {
                cancelSlot = StateReset(12, editingTextField)
                composer.k0(cancelSlot)
            }
            val onCancel = cancelSlot as () -> Unit
            // The apply callback captures the field being edited, so starting to edit a different
            // field rebuilds it.
            val applyInvalid = (modelBits == 4 || ((dirty and 8) != 0 && composer.h(viewModel))) or composer.h(editing)
            var applySlot = composer.P()
            if (applyInvalid || applySlot === empty) {
                val apply = FieldValueCallback(viewModel, editing, editingTextField, statusMessage, 0)
                composer.k0(apply)
                applySlot = apply
            }
            textInputDialog("Text field", "Text", currentText, "Apply", onCancel, applySlot as (String) -> Unit, composer, 27702)
            composer.p(false)
        }
        if (showSignaturePad.value) {
            composer.a0(-380125271)
            var dismissSlot = composer.P()
            if (dismissSlot === empty) {
                // DismissSignaturePad gets both the pad flag and pendingSignatureField, the holder
                // that applyFieldTap fills before it opens the pad.
                dismissSlot = DismissSignaturePad(3, showSignaturePad, pendingSignatureField)
                composer.k0(dismissSlot)
            }
            val onDismissPad = dismissSlot as () -> Unit
            val saveInvalid = modelBits == 4 || ((dirty and 8) != 0 && composer.h(viewModel))
            var saveSlot = composer.P()
            if (saveInvalid || saveSlot === empty) {
                // This FieldValueCallback is built from the pending field holder and the pad flag.
                // The text dialog's instance above takes the edited field itself, its holder and a
                // trailing 0.
                saveSlot = FieldValueCallback(viewModel, pendingSignatureField, showSignaturePad, statusMessage)
                composer.k0(saveSlot)
            }
            renderSignatureDialog(onDismissPad, saveSlot as (Any?) -> Unit, composer, 6)
            composer.p(false)
        } else {
            composer.a0(-379661108)
            composer.p(false)
        }
    } else {
        composer.V()
    }
    composer.t()?.d = RestartEditor(viewModel, docName, onClose, onMessage, onExport, changed)
}

// Handles a tap on a placed field: signatures use the saved signature or open the pad,
// dates get today's date, text opens the editor and checkboxes toggle.
fun applyFieldTap(
    viewModel: PageEditViewModel,
    statusMessage: q2.v0_2<String?>,
    pendingSignatureField: q2.v0_2<SignField?>,
    showSignaturePad: q2.v0_2<Boolean>,
    editingTextField: q2.v0_2<SignField?>,
    field: SignField,
) {
    val kind = field.kind
    val id = field.id
    when (kind) {
        SignFieldKind.SIGNATURE, SignFieldKind.INITIALS -> {
            // A saved signature is applied to INITIALS fields as well. When one is stored, the pad
            // never opens.
            val saved = viewModel.savedSignature.value as String?
            if (saved != null) {
                viewModel.updateField(id, imageBase64 = saved)
                statusMessage.value = "Signature applied"
                return
            }
            // Without a saved signature, the field is stored in pendingSignatureField before the
            // pad flag is set. The pad's save callback in renderSignScreen is built with this same
            // holder.
            pendingSignatureField.value = field
            showSignaturePad.value = true
        }
        SignFieldKind.DATE -> {
            // The pattern "MMM d, yyyy" uses the device's default locale, so month abbreviations
            // follow it. exportSignedCopy fills empty date fields with the same pattern.
            val today = SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date())
            viewModel.updateField(id, value = today)
            statusMessage.value = "Date added"
        }
        SignFieldKind.TEXT -> {
            // Text fields only open the editor here; the new value is written later by the
            // dialog's apply callback in renderSignScreen.
            editingTextField.value = field
        }
        SignFieldKind.CHECKBOX -> {
            // "1" becomes "0", and anything else, null included, becomes "1". renderFieldValue
            // draws only "1" as checked.
            viewModel.updateField(id, value = if (field.value == "1") "0" else "1")
        }
    }
}

// Fills empty date fields with today's date, checks required fields and hands the plan on for export.
fun exportSignedCopy(
    plan: SignPlan,
    onMessage: (String) -> Unit,
    viewModel: PageEditViewModel,
    docName: String,
    onExport: (SignPlan, String) -> Unit,
) {
    // With no fields, export stops here with a message, and nothing in the view model is changed.
    if (plan.fields.isEmpty()) {
        onMessage("Add at least one field first")
        return
    }
    // One timestamp and one date string are used for every date field filled in this call.
    val now = System.currentTimeMillis()
    val today = SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date())
    val current = viewModel.signPlan
    val datedFields = viewModel.signPlan.fields.map { field ->
        if (field.kind == SignFieldKind.DATE) {
            val value = field.value
            // Null, empty and whitespace-only values count as blank. A date already present is
            // kept as it is.
            if (value == null || value.isBlank()) {
                field.copy(value = today, updatedAt = now)
            } else {
                field
            }
        } else {
            field
        }
    }
    val updated = current.copy(fields = datedFields)
    // The plan is written back only when some date was filled, and this happens before the
    // required check. Filled dates therefore stay even when the export stops below.
    if (updated != viewModel.signPlan) {
        viewModel.updatePlan(updated)
    }
    // Counts required fields for which isFilled() is false in the updated plan. 1 gives "1
    // required field still empty"; 3 gives "3 required fields still empty".
    val missing = updated.fields.count { it.required && !it.isFilled() }
    if (missing > 0) {
        onMessage(missing.toString() + " required field" + (if (missing == 1) "" else "s") + " still empty")
        return
    }
    // The last dot's suffix is replaced: "contract.pdf" becomes "contract (signed).pdf", "a.b.pdf"
    // becomes "a.b (signed).pdf", and a name without a dot, such as "notes", becomes "notes
    // (signed).pdf".
    onExport(updated, docName.substringBeforeLast('.', docName) + " (signed).pdf")
}

/**
 * Dialog with a drawing area for a new signature. The confirm content gets onSave, onDismiss, the
 * finished strokes, the stroke in progress and the canvas size; the body gets the same three
 * holders.
 */
fun renderSignatureDialog(onDismiss: () -> Unit, onSave: (Any?) -> Unit, composer: q2.r_2, changed: Int) {
    composer.b0(968919759)
    val dirty = changed or (if (composer.h(onSave)) 32 else 16)
    if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
        // One empty list seeds both stroke holders, and the canvas size starts at b5.l_2(0L). None
        // of them has a key. Only onSave gets a flag pair (32 or 16).
        var strokesSlot = composer.P()
        val noStrokes = emptyList<Any?>()
        val empty = q2.n_2.a
        if (strokesSlot === empty) {
            strokesSlot = q2.s_2.w(noStrokes)
            composer.k0(strokesSlot)
        }
        val strokes = strokesSlot as q2.v0_2<List<Any?>>
        var currentStrokeSlot = composer.P()
        if (currentStrokeSlot === empty) {
            currentStrokeSlot = q2.s_2.w(noStrokes)
            composer.k0(currentStrokeSlot)
        }
        val currentStroke = currentStrokeSlot as q2.v0_2<List<Any?>>
        var canvasSizeSlot = composer.P()
        if (canvasSizeSlot === empty) {
            canvasSizeSlot = q2.s_2.w(b5.l_2(0L))
            composer.k0(canvasSizeSlot)
        }
        val canvasSize = canvasSizeSlot as q2.v0_2<b5.l_2>
        val confirmButton = y2.i_2.c(1966216583, ConfirmLambdas(onSave, onDismiss, strokes, currentStroke, canvasSize), composer)
        val dismissButton = y2.i_2.c(-326864443, DismissContent(onDismiss, 0, 0.toByte()), composer)
        val body = y2.i_2.c(528481314, DialogLambdas(canvasSize, currentStroke, strokes, 1), composer)
        n2.z4_2.a(onDismiss, confirmButton, null, dismissButton, lambdaSlot04, body, null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 16276)
    } else {
        composer.V()
    }
    composer.t()?.d = RestartSignatureDialog(onDismiss, onSave, changed, 0)
}

/**
 * Draws the page's signature annotations over modifier without any pointer input, using the same
 * decoding as renderPageFields.
 */
fun renderSignatureOverlay(viewModel: PageEditViewModel, pageIndex: Int, modifier: e3.s_2, composer: q2.r_2, changed: Int) {
    composer.b0(-895673716)
    val dirty = changed or (if (composer.h(viewModel)) 4 else 2) or (if (composer.d(pageIndex)) 32 else 16)
    if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
        val annotations = viewModel.annotationsOn(pageIndex)
        val annotationsChanged = composer.f(annotations)
        var signaturesSlot = composer.P()
        val empty = q2.n_2.a
        if (annotationsChanged || signaturesSlot === empty) {
            // Same rule as in renderPageFields: only SIGNATURE annotations with a non-null
            // imageBase64 get entries, and any failure to decode maps to null.
            signaturesSlot = annotations.mapNotNull { annotation ->
                val encoded = annotation.imageBase64
                if (encoded != null && annotation.kind == AnnotationKind.SIGNATURE) {
                    val bitmap = runCatching {
                        val bytes = Base64.decode(encoded, Base64.NO_WRAP)
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { l3.f_2(it) }
                    }.getOrNull()
                    annotation.id to bitmap
                } else {
                    null
                }
            }.toMap()
            composer.k0(signaturesSlot)
        }
        val signatures = signaturesSlot as Map<String, l3.f_2?>
        val drawInvalid = composer.h(annotations) or composer.h(signatures)
        var drawSlot = composer.P()
        if (drawInvalid || drawSlot === empty) {
            drawSlot = SignatureDrawer(0, annotations, signatures)
            composer.k0(drawSlot)
        }
        // SignatureDrawer is rebuilt when composer.h reports a new annotation list or a new
        // signature map.
        k1.n_2.a(modifier, drawSlot as (Any?) -> Unit, composer, 6)
    } else {
        composer.V()
    }
    composer.t()?.d = RestartLambdas(viewModel, pageIndex, modifier, changed, 0)
}

/**
 * Hosts a page in a full-size box whose PageViewportContent receives the scale, the packed offset
 * and the transform, note and signature callbacks.
 */
fun renderPageViewport(
    viewModel: PageEditViewModel,
    pageIndex: Int,
    scale: Float,
    offset: Long,
    onTransform: (Float, k3.b_2) -> Unit,
    onRequestNote: (k3.b_2) -> Unit,
    onRequestSignature: (k3.b_2) -> Unit,
    onOpenNote: (String) -> Unit,
    composer: q2.r_2,
    changed: Int,
) {
    composer.b0(1839293616)
    var dirty = changed
    if ((changed and 6) == 0) {
        val modelChanged = if ((changed and 8) == 0) composer.f(viewModel) else composer.h(viewModel)
        dirty = (if (modelChanged) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.d(pageIndex)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.c(scale)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        // offset is a packed Long, compared with composer.e; clampPanOffset reads the same layout.
        dirty = dirty or (if (composer.e(offset)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.h(onTransform)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onRequestNote)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onRequestSignature)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onOpenNote)) 8388608 else 4194304)
    }
    if (composer.S(dirty and 1, (0x492493 and dirty) != 4793490)) {
        q1.b_2.a(
            q1.i1_2.c, null,
            y2.i_2.c(
                -438894822,
                PageViewportContent(viewModel, pageIndex, scale, offset, onTransform, onRequestNote, onRequestSignature, onOpenNote),
                composer,
            ),
            composer, 3078, 6,
        )
    } else {
        composer.V()
    }
    composer.t()?.d = RestartPageViewport(viewModel, pageIndex, scale, offset, onTransform, onRequestNote, onRequestSignature, onOpenNote, changed)
}

// Keeps a packed pan offset (x in the high 32 bits, y in the low 32 bits) within half of the
// overflow that the zoom creates on each axis; nothing can be panned at a scale of 1 or below.
fun clampPanOffset(scale: Float, offset: Long, width: Float, height: Float): Long {
    // Example: at scale 2 on a 1000 by 1400 area, overflow is 1, so x is held to ±500 and y to
    // ±700, and an offset of (800, -100) comes back as (500, -100). At scale 0.5 both limits come
    // out negative and are raised to 0, which forces the offset to (0, 0).
    val overflow = scale - 1.0f
    var maxX = width * overflow / 2.0f
    var maxY = 0.0f
    if (maxX < 0.0f) {
        maxX = 0.0f
    }
    val rawMaxY = overflow * height / 2.0f
    if (!(rawMaxY < 0.0f)) {
        maxY = rawMaxY
    }
    // x sits in the upper 32 bits and y in the lower 32; each is read back with Float.fromBits
    // before clamping.
    val x = Float.fromBits((offset shr 32).toInt()).coerceIn(-maxX, maxX)
    val y = Float.fromBits((offset and 0xffffffffL).toInt()).coerceIn(-maxY, maxY)
    // Masking y keeps sign extension out of the x half. -1.0f has raw bits 0xBF800000, which
    // toLong widens to 0xFFFFFFFFBF800000; without the mask those upper ones would overwrite x.
    return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

// Colour filter for a page appearance: the first appearance draws the page unchanged, the second
// tints it sepia and the third inverts it against a light grey.
fun appearanceColorFilter(appearance: PageAppearance): l3.u_2? {
    // The choice depends on the constant's ordinal, so reordering PageAppearance's constants
    // changes which filter each one gets. Any ordinal above 2 throws NoWhenBranchMatchedException.
    return when (appearance.ordinal) {
        0 -> null
        1 -> {
            // A 4x5 ColorMatrix has one row each for red, green, blue and alpha, made from the
            // four input channels plus an offset. Here each colour output mixes all three colour
            // inputs, and alpha passes through. A white pixel gives 1.351, 1.203 and 0.937 of full
            // scale, which clamps to 255, 255 and about 239.
            val sepia = floatArrayOf(
                0.393f, 0.769f, 0.189f, 0.0f, 0.0f, 0.349f, 0.686f, 0.168f, 0.0f, 0.0f, 0.272f, 0.534f,
                0.131f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
            )
            val filter = l3.u_2(ColorMatrixColorFilter(sepia))
            filter.b = sepia
            filter
        }
        2 -> {
            // Each colour channel becomes 244 minus itself: black turns to 244, and white turns to
            // -11, which clamps to 0. Alpha passes through unchanged.
            val inverted = floatArrayOf(
                -1.0f, 0.0f, 0.0f, 0.0f, 244.0f, 0.0f, -1.0f, 0.0f, 0.0f, 244.0f, 0.0f, 0.0f, -1.0f, 0.0f,
                244.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
            )
            val filter = l3.u_2(ColorMatrixColorFilter(inverted))
            filter.b = inverted
            filter
        }
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Picks the icon for each sign field kind. SIGNATURE, DATE and TEXT return the same icon calls
 * that renderFieldValue uses for its placeholders, while INITIALS gets its own.
 */
fun iconForKind(kind: SignFieldKind): r3.f_2 {
    return when (kind) {
        SignFieldKind.SIGNATURE -> e8.n1_2.a()
        SignFieldKind.INITIALS -> e8.f1_2.a()
        SignFieldKind.DATE -> e8.a1_2.a()
        SignFieldKind.TEXT -> pa_2.a()
        SignFieldKind.CHECKBOX -> {
            // Built once and cached.
            val cached = e8.o0_2.a
            if (cached != null) {
                return cached
            }
            // The icon is built on a 24 by 24 builder named "Rounded.CheckBox" and stored in
            // e8.o0_2.a before being returned, so later CHECKBOX calls return at the null check
            // above.
            val builder = r3.e_2("Rounded.CheckBox", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = l3.o0_2(l3.s_2.b)
            val path = r3.g_2()
            path.j(19.0f, 3.0f)
            path.h(5.0f, 3.0f)
            path.e(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.n(14.0f)
            path.e(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.g(14.0f)
            path.e(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.h(21.0f, 5.0f)
            path.e(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.c()
            path.j(10.71f, 16.29f)
            path.e(-0.39f, 0.39f, -1.02f, 0.39f, -1.41f, 0.0f)
            path.h(5.71f, 12.7f)
            path.e(-0.39f, -0.39f, -0.39f, -1.02f, 0.0f, -1.41f)
            path.e(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
            path.h(10.0f, 14.17f)
            path.i(6.88f, -6.88f)
            path.e(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
            path.e(0.39f, 0.39f, 0.39f, 1.02f, 0.0f, 1.41f)
            path.i(-7.58f, 7.59f)
            path.c()
            r3.e_2.a(builder, path.a, 0, fill)
            val icon = builder.b()
            e8.o0_2.a = icon
            icon
        }
    }
}
