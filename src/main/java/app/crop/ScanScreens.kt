/*
 * Builds the screens of a document-scan flow with Jetpack Compose: a live camera capture screen
 * with an edge overlay, a page strip and a shutter; a full-screen page preview; a thumbnail; an
 * instruction panel; a corner editor; an edge-adjust screen; and ScanScreen, which owns the whole
 * session. ScanScreen keeps the shared state: the captured pages, queued imports, the file being
 * edited, its corners, the scan mode, busy and processing flags, and save-dialog visibility. It
 * hands that state to scaffold content and callback objects. nextPage and ApplyEdges move the
 * editor through queued imports one file at a time. Every screen function follows the same order:
 * open a group with a fixed key, build a dirty mask from its inputs, either emit its body or call
 * composer.V(), and then store a restart object built from the same arguments in composer.t()?.d.
 */
package app.crop

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.u_2

import d8.ca

import data.DocumentStore
import data.SettingsRepository

import app.common.de_2

import editor.CornerEditorContent
import editor.ScreenRestarts

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import model.ScanMode

import app.ui.a1_2
import app.ui.d1_2
import app.ui.h5_2
import app.ui.h6_2
import app.ui.m8_2
import app.ui.n8_2
import app.ui.o7_2
import app.ui.v2_2
import app.ui.x4_2
import app.ui.x7_2
import app.ui.z4_2

import q1.e1_2
import q1.g1_2
import q1.i1_2
import q1.r0_2

import q2.b1_2
import q2.v0_2

import scanner.LabelContents
import scanner.ResultCallbacks
import scanner.StateResetters
import scanner.TextContents

import shared.BitmapLoaders
import shared.CallbackRestarts
import shared.ComposableContents
import shared.ComposableRestarts
import shared.DeletePageAction
import shared.ScreenLambdas
import shared.StateActions
import shared.StateLambdas
import shared.ViewFactories

object ScanScreens {
    /**
     * Each label below is built by y2.d_2 from an integer and a contents object. The integer
     * differs for every field in this object, and the contents index picks the text.
     */
    @JvmField
    val topBarTitle = y2.d_2(-1915119208, TextContents(16), false)

    /**
     * The retake, rotate and apply labels use CropContents indices 4 to 6. The delete, keep, mode
     * and next labels further down use indices 0 to 3.
     */
    @JvmField
    val retakeButtonLabel = y2.d_2(1778312069, CropContents(4), false)

    @JvmField
    val rotateButtonLabel = y2.d_2(217705198, CropContents(5), false)

    @JvmField
    val applyButtonLabel = y2.d_2(-1285393108, CropContents(6), false)

    /**
     * saveDialogTitle is the title slot of the save dialog that ScanScreen shows while
     * showSaveDialog is true.
     */
    @JvmField
    val saveDialogTitle = y2.d_2(-348360121, TextContents(17), false)

    @JvmField
    val processingLabel = y2.d_2(-258510122, TextContents(18), false)

    /**
     * The camera, import and cancel labels use LabelContents 27 to 29, and ScanInstructions uses
     * them in that order for its three buttons.
     */
    @JvmField
    val cameraButtonLabel = y2.d_2(-1861071377, LabelContents(27), false)

    @JvmField
    val importButtonLabel = y2.d_2(-708008004, LabelContents(28), false)

    @JvmField
    val cancelButtonLabel = y2.d_2(-1729241549, LabelContents(29), false)

    /**
     * CaptureScreen passes edgeToggleLabel to a1_2.b next to the current edge-detection flag.
     */
    @JvmField
    val edgeToggleLabel = y2.d_2(609892527, TextContents(19), false)

    /**
     * closeCameraIcon is shown on CaptureScreen's close button. closePreviewIcon, below, is shown
     * on PagePreview's close button.
     */
    @JvmField
    val closeCameraIcon = y2.d_2(-1838476783, TextContents(20), false)

    @JvmField
    val closePreviewIcon = y2.d_2(-2078568813, TextContents(21), false)

    /**
     * PagePreview shows deletePageLabel on the button wired to onDelete and keepPageLabel on the
     * one wired to onDismiss.
     */
    @JvmField
    val deletePageLabel = y2.d_2(-1816845443, CropContents(0), false)

    @JvmField
    val keepPageLabel = y2.d_2(-1487698390, CropContents(1), false)

    @JvmField
    val modeSelectorLabel = y2.d_2(927776907, CropContents(2), false)

    @JvmField
    val nextButtonLabel = y2.d_2(10113016, CropContents(3), false)

    // Default crop quad as x,y pairs, inset from each image edge.
    @JvmField
    val normalizedCorners = floatArrayOf(0.06f, 0.06f, 0.94f, 0.06f, 0.94f, 0.94f, 0.06f, 0.94f)

    /**
     * Holds the capture screen's own state: the selected page index, the last detected corners, an
     * edge-detection flag, a frame counter, a capture-pending flag and a status line. It draws the
     * camera preview and overlay under a translucent top panel. The panel holds the status and
     * toggle, a page strip when pages exist, and a row with close, shutter and done. A PagePreview
     * is added on top when a valid page is selected.
     */
    @JvmStatic
    fun CaptureScreen(
        onCameraSetup: gb.c_2,
        onCameraEvent: gb.c_2,
        pages: List<File>,
        onCapture: gb.a_2,
        onClose: gb.a_2,
        onDeletePage: gb.c_2,
        onDone: gb.a_2,
        composer: q2.r_2,
        changed: Int,
    ) {
        composer.b0(32815964)
        // Only onCapture and onClose are tested here. onCapture fills the 1024/2048 bits and
        // onClose fills the 8192/16384 bits. The other parameters reach the mask only through
        // changed.
        val dirty = changed or (if (composer.h(onCapture)) 2048 else 1024) or (if (composer.h(onClose)) 16384 else 8192)
        // 0x92493 is 599187 and 599186 is 0x92492. The body is emitted unless the masked bits
        // equal exactly that pattern. For example, changed = 0 with both lambdas on the 1024 and
        // 8192 paths gives 9216 (0x2400), which differs, so the body runs.
        if (composer.S(dirty and 1, (0x92493 and dirty) != 599186)) {
            // Settings are looked up on every pass here, while ScanScreen caches them in a slot.
            val settings = SettingsRepository.getInstance(composer.j(AndroidCompositionLocals_androidKt.b) as Context)
            val empty = q2.n_2.a
            // Every slot below is built only when the value read back is the empty marker
            // q2.n_2.a, or when a listed input changed. Otherwise the stored object is reused, so
            // the read order of the slots must stay fixed.
            var selectedSlot = composer.P()
            if (selectedSlot === empty) {
                selectedSlot = q2.s_2.w(null)
                composer.k0(selectedSlot)
            }
            // selectedPage is an index into pages. Null means no preview is open.
            val selectedPage = selectedSlot as v0_2<Int?>
            var cornersSlot = composer.P()
            if (cornersSlot === empty) {
                cornersSlot = q2.s_2.w(null)
                composer.k0(cornersSlot)
            }
            // detectedCorners starts null. It is handed to FrameAnalysisCallback and EdgeOverlay,
            // and while it is null the status text is drawn dimmed.
            val detectedCorners = cornersSlot as v0_2<FloatArray?>
            var edgeDetectionSlot = composer.P()
            if (edgeDetectionSlot === empty) {
                // The initial value comes from settings.edgeDetection once. Because the slot is
                // filled only when empty, later changes to the setting are not re-read here. Only
                // the toggle action below writes this state.
                edgeDetectionSlot = q2.s_2.w(settings.edgeDetection.state.value)
                composer.k0(edgeDetectionSlot)
            }
            val edgeDetection = edgeDetectionSlot as v0_2<Boolean>
            var counterSlot = composer.P()
            if (counterSlot === empty) {
                // The frame counter is shared by the pending effect, the frame callback and the
                // toggle action.
                counterSlot = b1_2(0)
                composer.k0(counterSlot)
            }
            val frameCounter = counterSlot as b1_2
            var pendingSlot = composer.P()
            if (pendingSlot === empty) {
                pendingSlot = q2.s_2.w(false)
                composer.k0(pendingSlot)
            }
            val capturePending = pendingSlot as v0_2<Boolean>
            var statusSlot = composer.P()
            if (statusSlot === empty) {
                // This is the status shown before any frame result replaces it.
                statusSlot = q2.s_2.w("Find the page edges")
                composer.k0(statusSlot)
            }
            val statusText = statusSlot as v0_2<String>
            val hasSelection = selectedPage.value != null
            var backSlot = composer.P()
            if (backSlot === empty) {
                backSlot = StateResetters(21, selectedPage)
                composer.k0(backSlot)
            }
            // d8.m_2.a receives whether a page is selected and an action built once around
            // selectedPage. That action is the same kind of StateResetters that the preview's
            // dismiss action uses.
            d8.m_2.a(hasSelection, backSlot as gb.a_2, composer, 48, 0)
            val pending = capturePending.value
            var pendingEffect = composer.P()
            if (pendingEffect === empty) {
                // The effect object is built once around capturePending and frameCounter. q2.s_2.e
                // is then given the current pending value on every pass.
                pendingEffect = o1.f_2(capturePending, frameCounter, null)
                composer.k0(pendingEffect)
            }
            q2.s_2.e(pendingEffect as gb.e_2, pending, composer)
            val fillMaxSize = i1_2.c
            val black = l3.s_2.b
            val rectangle = l3.a0_2.b
            // The root is full size, black and rectangular. Every later node in this function is
            // nested in it.
            val rootModifier = k1.n_2.e(fillMaxSize, black, rectangle)
            val rootPolicy = q1.n_2.d(e3.c_2.b, false)
            val rootKeyHash = composer.T.hashCode()
            val rootLocals = composer.l()
            val rootMaterialized = e3.a_2.c(rootModifier, composer)
            val nodeFactory = e4.g_2.b
            // Each layout node repeats this order: begin the node, create it from nodeFactory when
            // composer.S is true or reuse it otherwise, then set the measure policy, locals, key
            // hash and modifier. Each node opened this way is matched by a later composer.p(true),
            // so adding or removing a node means changing both.
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = e4.g_2.e
            q2.s_2.F(setMeasurePolicy, rootPolicy, composer)
            val setLocals = e4.g_2.d
            q2.s_2.F(setLocals, rootLocals, composer)
            val setKeyHash = e4.g_2.f
            q2.s_2.u(composer, rootKeyHash, setKeyHash)
            val applyKeyHash = e4.g_2.g
            q2.s_2.B(composer, applyKeyHash)
            val setModifier = e4.g_2.c
            q2.s_2.F(setModifier, rootMaterialized, composer)
            // 0x1c00 covers the onCapture bits. The value equals 2048 only when
            // composer.h(onCapture) chose 2048, which forces the frame callback to be rebuilt.
            val captureChanged = (dirty and 0x1c00) == 2048
            var frameSlot = composer.P()
            if (captureChanged || frameSlot === empty) {
                // The callback gets onCapture and five of the states above, so it can update
                // corners, status and the pending flag from frame results. Rebuilding it on an
                // onCapture change keeps it from holding an old callback.
                frameSlot = FrameAnalysisCallback(onCapture, detectedCorners, frameCounter, statusText, edgeDetection, capturePending)
                composer.k0(frameSlot)
            }
            // The camera view receives the frame callback from the slot, never a new one per pass.
            CameraPreview(onCameraSetup, onCameraEvent, frameSlot as gb.c_2, fillMaxSize, composer, 3126)
            // The overlay is emitted after the preview inside the same root and is given the
            // current corners and toggle value.
            EdgeOverlay(detectedCorners.value, edgeDetection.value, fillMaxSize, composer, 384)
            val topCenter = e3.c_2.F
            val boxScope = q1.q_2.b
            val modifierRoot = e3.p_2.a
            val topAligned = boxScope.e(modifierRoot, topCenter)
            val fillMaxWidth = i1_2.a
            // The top panel is aligned to the top center at full width. Its background is black at
            // factor 0.55 on the same rectangle shape.
            val panelModifier = q1.b_2.n(k1.n_2.e(topAligned.e(fillMaxWidth), l3.s_2.b(0.55f, black), rectangle))
            val panelPadding = 12f
            // panelPadding (12) pads the panel vertically and is reused as the trailing spacer of
            // the controls row.
            val paddedPanel = q1.b_2.t(panelModifier, 0.0f, panelPadding, 1)
            val centerHorizontally = e3.c_2.M
            val panelPolicy = q1.t_2.a(q1.h.c, centerHorizontally, composer, 48)
            val panelKeyHash = composer.T.hashCode()
            val panelLocals = composer.l()
            val panelMaterialized = e3.a_2.c(paddedPanel, composer)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            q2.s_2.F(setMeasurePolicy, panelPolicy, composer)
            q2.s_2.F(setLocals, panelLocals, composer)
            k1.t_2.t(panelKeyHash, composer, setKeyHash, composer, applyKeyHash)
            q2.s_2.F(setModifier, panelMaterialized, composer)
            val sidePadding = 20f
            // The header row holds the status text, a spacer and the edge toggle, with 20 of side
            // padding.
            val headerModifier = q1.b_2.s(fillMaxWidth, sidePadding, 2)
            val centerVertically = e3.c_2.I
            val arrangementStart = q1.h.a
            val headerPolicy = e1_2.a(arrangementStart, centerVertically, composer, 48)
            val headerKeyHash = composer.T.hashCode()
            val headerLocals = composer.l()
            val headerMaterialized = e3.a_2.c(headerModifier, composer)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            q2.s_2.F(setMeasurePolicy, headerPolicy, composer)
            q2.s_2.F(setLocals, headerLocals, composer)
            k1.t_2.t(headerKeyHash, composer, setKeyHash, composer, applyKeyHash)
            q2.s_2.F(setModifier, headerMaterialized, composer)
            val status = statusText.value
            val statusStyle = (composer.j(n8_2.a) as m8_2).n
            // The colour is chosen per pass: white at factor 0.65 while detectedCorners is null,
            // and full white once corners exist.
            x7_2.b(
                status, null, if (detectedCorners.value == null) l3.s_2.b(0.65f, l3.s_2.c) else l3.s_2.c, 0L, null, 0L,
                null, 0L, 0, false, 0, 0, statusStyle, composer, 0, 0, 131066,
            )
            q1.b_2.e(g1_2.a(), composer)
            val edgeDetectionOn = edgeDetection.value
            // The toggle action is rebuilt when settings change. It gets the settings, the
            // edge-detection state and the frame counter.
            val settingsChanged = composer.h(settings)
            var toggleSlot = composer.P()
            if (settingsChanged || toggleSlot === empty) {
                toggleSlot = StateActions(settings, edgeDetection, frameCounter, 22)
                composer.k0(toggleSlot)
            }
            a1_2.b(edgeDetectionOn, toggleSlot as gb.a_2, edgeToggleLabel, null, false, null, null, null, null, null, composer, 384, 4088)
            // This closes the header row.
            composer.p(true)
            q1.b_2.e(i1_2.d(modifierRoot, 6f), composer)
            // The two branches open groups with different keys, 174543330 and 175473578, and each
            // is closed by composer.p(false). The strip and its 10 spacer exist only while pages
            // is non-empty.
            if (!pages.isEmpty()) {
                composer.a0(174543330)
                val stripModifier = q1.b_2.t(fillMaxWidth, 16f, 0.0f, 2)
                val stripSpacing = q1.h.g(8f)
                var stripSlot = composer.P()
                if (stripSlot === empty) {
                    // The strip's item content is built once with the pages list it receives on
                    // the first pass and is not rebuilt for a different list. Callers must keep
                    // passing the same list object.
                    stripSlot = q0.j_2(19, pages, selectedPage)
                    composer.k0(stripSlot)
                }
                de_2.b(stripModifier, null, null, stripSpacing, null, null, false, null, stripSlot as gb.c_2, composer, 24582, 494)
                q1.b_2.e(i1_2.d(modifierRoot, 10f), composer)
                composer.p(false)
            } else {
                composer.a0(175473578)
                composer.p(false)
            }
            // The controls row holds a 20 spacer, close, a spacer, the shutter, a spacer, done and
            // a 12 spacer.
            val controlsPolicy = e1_2.a(arrangementStart, centerVertically, composer, 48)
            val controlsKeyHash = composer.T.hashCode()
            val controlsLocals = composer.l()
            val controlsMaterialized = e3.a_2.c(fillMaxWidth, composer)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            q2.s_2.F(setMeasurePolicy, controlsPolicy, composer)
            q2.s_2.F(setLocals, controlsLocals, composer)
            k1.t_2.t(controlsKeyHash, composer, setKeyHash, composer, applyKeyHash)
            q2.s_2.F(setModifier, controlsMaterialized, composer)
            q1.b_2.e(i1_2.n(modifierRoot, sidePadding), composer)
            // The close button is 52 in size. (dirty shr 12) and 0xe moves onClose's bits down to
            // the low group: 16384 becomes 4 and 8192 becomes 2.
            z4_2.f(onClose, i1_2.j(modifierRoot, 52f), false, null, null, closeCameraIcon, composer, ((dirty shr 12) and 0xe) or 0x180030, 60)
            q1.b_2.e(g1_2.a(), composer)
            val shutterSize = i1_2.j(modifierRoot, 70f)
            val circle = y1.e_2.a
            val clippedShutter = i3.g_2.a(shutterSize, circle)
            val white = l3.s_2.c
            // The shutter is a 70 circle with a 3-wide white border that calls onCapture when
            // clicked.
            val shutterModifier = k1.n_2.j(k1.n_2.f(clippedShutter, 3f, white, circle), false, null, onCapture, 15)
            val shutterPolicy = q1.n_2.d(e3.c_2.C, false)
            val shutterKeyHash = composer.T.hashCode()
            val shutterLocals = composer.l()
            val shutterMaterialized = e3.a_2.c(shutterModifier, composer)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            q2.s_2.F(setMeasurePolicy, shutterPolicy, composer)
            q2.s_2.F(setLocals, shutterLocals, composer)
            k1.t_2.t(shutterKeyHash, composer, setKeyHash, composer, applyKeyHash)
            q2.s_2.F(setModifier, shutterMaterialized, composer)
            // A filled white 54 circle sits inside the 70 ring, leaving the border visible around
            // it.
            q1.n_2.a(k1.n_2.e(i3.g_2.a(i1_2.j(modifierRoot, 54f), circle), white, rectangle), composer, 0)
            composer.p(true)
            q1.b_2.e(g1_2.a(), composer)
            // Done is enabled only while pages is non-empty, and its content lambda also receives
            // pages.
            z4_2.k(
                onDone, null, !pages.isEmpty(), null, null, null,
                y2.i_2.c(-2005698256, ComposableContents(12, pages), composer), composer, 805306374, 506,
            )
            q1.b_2.e(i1_2.n(modifierRoot, panelPadding), composer)
            composer.p(true)
            composer.p(true)
            // The preview block is keyed by two nested group pairs, so a missing selection and a
            // missing file each take their own empty group.
            val selected = selectedPage.value
            if (selected == null) {
                composer.a0(-1798094651)
                composer.p(false)
            } else {
                composer.a0(-1798094650)
                val pageIndex = selected
                // getOrNull guards a stale index. For example, with index 3 and three pages left
                // it yields null, and no preview is drawn.
                val file = pages.getOrNull(pageIndex)
                if (file == null) {
                    composer.a0(721973784)
                    composer.p(false)
                } else {
                    composer.a0(721973785)
                    val pageCount = pages.size
                    var dismissSlot = composer.P()
                    if (dismissSlot === empty) {
                        dismissSlot = StateResetters(22, selectedPage)
                        composer.k0(dismissSlot)
                    }
                    val dismiss = dismissSlot as gb.a_2
                    // The delete action is rebuilt whenever the index changes, so it always
                    // targets the page being shown. It gets onDeletePage and selectedPage.
                    val indexChanged = composer.d(pageIndex)
                    var deleteSlot = composer.P()
                    if (indexChanged || deleteSlot === empty) {
                        deleteSlot = DeletePageAction(pageIndex, onDeletePage, selectedPage)
                        composer.k0(deleteSlot)
                    }
                    // PagePreview is emitted last in the root, after the camera and the panel.
                    PagePreview(file, pageIndex, pageCount, dismiss, deleteSlot as gb.a_2, composer, 3072)
                    composer.p(false)
                }
                composer.p(false)
            }
            composer.p(true)
        } else {
            composer.V()
        }
        // The restart object keeps every argument and the original changed value. The dirty bits
        // are not stored.
        composer.t()?.d = ScreenRestarts(onCameraSetup, onCameraEvent, pages, onCapture, onClose, onDeletePage, onDone, changed, 2)
    }

    /**
     * Hosts the camera view. It keeps one single-thread executor for the life of its slot and
     * builds a view factory from the lifecycle owner, the executor, the latest frame callback and
     * the two setup callbacks. Only onFrame enters the dirty mask, on the 128/256 bits.
     */
    @JvmStatic
    fun CameraPreview(
        onCameraSetup: gb.c_2,
        onCameraEvent: gb.c_2,
        onFrame: gb.c_2,
        modifier: e3.s_2,
        composer: q2.r_2,
        changed: Int,
    ) {
        composer.b0(154450717)
        val dirty = changed or (if (composer.h(onFrame)) 256 else 128)
        if (composer.S(dirty and 1, (dirty and 0x493) != 1170)) {
            composer.j(AndroidCompositionLocals_androidKt.b) as Context
            val lifecycleOwner = composer.j(i6.b_2.a) as u_2
            // The factory gets latestOnFrame instead of onFrame, and the factory slot is keyed on
            // it.
            val latestOnFrame = q2.s_2.D(onFrame, composer)
            val empty = q2.n_2.a
            var executorSlot = composer.P()
            if (executorSlot === empty) {
                // Executors.newSingleThreadExecutor runs submitted tasks one at a time in
                // submission order, so frame work handed to it never overlaps.
                executorSlot = Executors.newSingleThreadExecutor()
                composer.k0(executorSlot)
            }
            val executor = executorSlot as ExecutorService
            val executorChanged = composer.h(executor)
            var disposeSlot = composer.P()
            if (executorChanged || disposeSlot === empty) {
                // The object built from the executor is given to q2.s_2.c with Unit as its key
                // argument. It is rebuilt only when the executor instance changes.
                disposeSlot = s1.q_2(17, executor)
                composer.k0(disposeSlot)
            }
            q2.s_2.c(Unit, disposeSlot as gb.c_2, composer)
            // The factory is rebuilt when the executor, latestOnFrame or the lifecycle owner
            // changes. onCameraSetup and onCameraEvent are not part of this check, so the first
            // ones passed stay in the factory until one of those three changes.
            val factoryChanged = composer.h(executor) or composer.f(latestOnFrame) or composer.h(lifecycleOwner)
            var factorySlot = composer.P()
            if (factoryChanged || factorySlot === empty) {
                val factory = ViewFactories(lifecycleOwner, executor, latestOnFrame, onCameraSetup, onCameraEvent, 7)
                composer.k0(factory)
                factorySlot = factory
            }
            e5.m_2.b(factorySlot as gb.c_2, modifier, null, composer, 48, 4)
        } else {
            composer.V()
        }
        composer.t()?.d = ScreenLambdas(onCameraSetup, onCameraEvent, onFrame, modifier, changed)
    }

    /**
     * Loads the file's bitmap and hands it, with the latest corners, the latest change callback,
     * the current corners and an active-corner state that starts null, to CornerEditorContent
     * inside a box. file and corners fill the 2/4 and 16/32 bit groups. onCornersChange is not
     * tested.
     */
    @JvmStatic
    fun CornerEditor(
        file: File,
        corners: FloatArray,
        onCornersChange: gb.c_2,
        modifier: e3.s_2,
        composer: q2.r_2,
        changed: Int,
    ) {
        composer.b0(184157088)
        val dirty = (if (composer.h(file)) 4 else 2) or changed or (if (composer.h(corners)) 32 else 16)
        if (composer.S(dirty and 1, (dirty and 0x493) != 1170)) {
            val fileChanged = composer.h(file)
            var loaderSlot = composer.P()
            val empty = q2.n_2.a
            if (fileChanged || loaderSlot === empty) {
                // The loader is rebuilt for a new file. Its tag 1 sets it apart from the preview
                // (2) and thumbnail (3) loaders.
                loaderSlot = BitmapLoaders(file, null, 1)
                composer.k0(loaderSlot)
            }
            // The bitmap value starts null and is keyed on file. ((dirty shl 3) and 0x70) or 6
            // lifts file's bits one group: 4 becomes 32 and 2 becomes 16.
            val bitmap = q2.s_2.z(null, file, loaderSlot as gb.e_2, composer, ((dirty shl 3) and 0x70) or 6)
            val latestCorners = q2.s_2.D(corners, composer)
            val latestOnChange = q2.s_2.D(onCornersChange, composer)
            var activeSlot = composer.P()
            if (activeSlot === empty) {
                activeSlot = q2.s_2.w(null)
                composer.k0(activeSlot)
            }
            // activeCorner is created once per slot and reaches the editor content as the same
            // state object on every pass.
            val activeCorner = activeSlot as v0_2<*>
            q1.b_2.a(
                modifier, e3.c_2.C,
                y2.i_2.c(-1233564682, CornerEditorContent(bitmap, latestCorners, latestOnChange, corners, activeCorner), composer),
                composer, 3126, 4,
            )
        } else {
            composer.V()
        }
        composer.t()?.d = ScreenLambdas(file, corners, onCornersChange, modifier, changed, 9)
    }

    /**
     * Draws the corner outline through a draw lambda over the given modifier. corners fill the 2/4
     * bits and the flag fills the 16/32 bits.
     */
    @JvmStatic
    fun EdgeOverlay(
        corners: FloatArray?,
        edgeDetectionEnabled: Boolean,
        modifier: e3.s_2,
        composer: q2.r_2,
        changed: Int,
    ) {
        composer.b0(-950828999)
        val dirty = (if (composer.h(corners)) 4 else 2) or changed or (if (composer.g(edgeDetectionEnabled)) 32 else 16)
        // 0x93 is 147 and 146 is 0x92, so the body is skipped only when the masked bits match 0x92
        // exactly.
        if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
            // The draw lambda is rebuilt when the corners reference changes or when the flag's
            // bits equal 32, meaning composer.g chose 32 for edgeDetectionEnabled.
            val inputsChanged = composer.h(corners) or ((dirty and 0x70) == 32)
            var drawSlot = composer.P()
            if (inputsChanged || drawSlot === q2.n_2.a) {
                drawSlot = h6_2(3, corners, edgeDetectionEnabled)
                composer.k0(drawSlot)
            }
            k1.n_2.a(modifier, drawSlot as gb.c_2, composer, 6)
        } else {
            composer.V()
        }
        composer.t()?.d = EdgeOverlayRestart(corners, edgeDetectionEnabled, modifier, changed)
    }

    /**
     * Shows one page full screen over a dark backdrop: a header reading "Page N of M" with a close
     * button, the image or a progress indicator while it loads, and a row of delete and keep
     * buttons. Keep and close both call onDismiss. onDismiss is not part of the dirty mask.
     */
    @JvmStatic
    fun PagePreview(
        file: File,
        pageIndex: Int,
        pageCount: Int,
        onDismiss: gb.a_2,
        onDelete: gb.a_2,
        composer: q2.r_2,
        changed: Int,
    ) {
        composer.b0(-241273135)
        val dirty = changed or (if (composer.h(file)) 4 else 2) or (if (composer.d(pageIndex)) 32 else 16) or
            (if (composer.d(pageCount)) 256 else 128) or (if (composer.h(onDelete)) 16384 else 8192)
        // 0x2493 is 9363 and 9362 is 0x2492. The body is skipped only on an exact match of the
        // masked bits.
        if (composer.S(dirty and 1, (dirty and 0x2493) != 9362)) {
            val fileChanged = composer.h(file)
            var loaderSlot = composer.P()
            val empty = q2.n_2.a
            if (fileChanged || loaderSlot === empty) {
                loaderSlot = BitmapLoaders(file, null, 2)
                composer.k0(loaderSlot)
            }
            val bitmap = q2.s_2.z(null, file, loaderSlot as gb.e_2, composer, ((dirty shl 3) and 0x70) or 6)
            val fillMaxSize = i1_2.c
            // The backdrop is full size, black at factor 0.96 and rectangular.
            val backdrop = k1.n_2.e(fillMaxSize, l3.s_2.b(0.96f, l3.s_2.b), l3.a0_2.b)
            var consumeSlot = composer.P()
            if (consumeSlot === empty) {
                // The backdrop's click action is built once and takes no arguments from this
                // screen, so a click on the backdrop does not call onDismiss or onDelete.
                consumeSlot = n2.c_2(25)
                composer.k0(consumeSlot)
            }
            val backdropModifier = k1.n_2.j(backdrop, false, null, consumeSlot as gb.a_2, 15)
            val rootPolicy = q1.n_2.d(e3.c_2.b, false)
            val rootKeyHash = composer.T.hashCode()
            val rootLocals = composer.l()
            val rootMaterialized = e3.a_2.c(backdropModifier, composer)
            val nodeFactory = e4.g_2.b
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = e4.g_2.e
            q2.s_2.F(setMeasurePolicy, rootPolicy, composer)
            val setLocals = e4.g_2.d
            q2.s_2.F(setLocals, rootLocals, composer)
            val setKeyHash = e4.g_2.f
            q2.s_2.u(composer, rootKeyHash, setKeyHash)
            val applyKeyHash = e4.g_2.g
            q2.s_2.B(composer, applyKeyHash)
            val setModifier = e4.g_2.c
            q2.s_2.F(setModifier, rootMaterialized, composer)
            val columnModifier = q1.b_2.n(fillMaxSize)
            val columnPolicy = q1.t_2.a(q1.h.c, e3.c_2.L, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = e3.a_2.c(columnModifier, composer)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            q2.s_2.F(setMeasurePolicy, columnPolicy, composer)
            q2.s_2.F(setLocals, columnLocals, composer)
            k1.t_2.t(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
            q2.s_2.F(setModifier, columnMaterialized, composer)
            val fillMaxWidth = i1_2.a
            val headerModifier = q1.b_2.s(fillMaxWidth, 8f, 6)
            val centerVertically = e3.c_2.I
            val headerPolicy = e1_2.a(q1.h.a, centerVertically, composer, 48)
            val headerKeyHash = composer.T.hashCode()
            val headerLocals = composer.l()
            val headerMaterialized = e3.a_2.c(headerModifier, composer)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            q2.s_2.F(setMeasurePolicy, headerPolicy, composer)
            q2.s_2.F(setLocals, headerLocals, composer)
            k1.t_2.t(headerKeyHash, composer, setKeyHash, composer, applyKeyHash)
            q2.s_2.F(setModifier, headerMaterialized, composer)
            // The index is zero-based and the title is one-based. For example, pageIndex 0 with
            // pageCount 3 reads "Page 1 of 3".
            val pageNumber = pageIndex + 1
            val title = "Page $pageNumber of $pageCount"
            val white = l3.s_2.c
            val titleStyle = (composer.j(n8_2.a) as m8_2).h
            val modifierRoot = e3.p_2.a
            val gap = 10f
            x7_2.b(
                title, q1.b_2.v(modifierRoot, gap, 0.0f, 0.0f, 0.0f, 14), white, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                titleStyle, composer, 432, 0, 131064,
            )
            q1.b_2.e(g1_2.a(), composer)
            z4_2.f(onDismiss, null, false, null, null, closePreviewIcon, composer, 1572870, 62)
            composer.p(true)
            if (!(1.0f > 0.0f)) {
                r1.a_2.a("invalid weight; must be greater than zero")
            }
            // The image area uses the 1.0f weight checked just above, fills the width and has 10
            // of horizontal padding.
            val imageModifier = q1.b_2.t(r0_2(1.0f, true).e(fillMaxWidth), gap, 0.0f, 2)
            val imagePolicy = q1.n_2.d(e3.c_2.C, false)
            val imageKeyHash = composer.T.hashCode()
            val imageLocals = composer.l()
            val imageMaterialized = e3.a_2.c(imageModifier, composer)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            q2.s_2.F(setMeasurePolicy, imagePolicy, composer)
            q2.s_2.F(setLocals, imageLocals, composer)
            k1.t_2.t(imageKeyHash, composer, setKeyHash, composer, applyKeyHash)
            q2.s_2.F(setModifier, imageMaterialized, composer)
            // While the loaded value is null, a progress indicator is shown instead. Its
            // description uses the same one-based page number as the title.
            val page = bitmap.value as Bitmap?
            if (page != null) {
                composer.a0(-1410072869)
                k1.n_2.c(l3.f_2(page), "Scanned page $pageNumber", fillMaxSize, c4.h.b, null, composer, 24960, 232)
                composer.p(false)
            } else {
                composer.a0(-1409764419)
                x4_2.a(null, white, 0.0f, 0L, 0, 0.0f, composer, 48, 61)
                composer.p(false)
            }
            composer.p(true)
            // The action row has 18 of padding and a gap of 10 between items.
            val actionsModifier = q1.b_2.s(fillMaxWidth, 18f, 14)
            val actionsPolicy = e1_2.a(q1.h.g(gap), centerVertically, composer, 54)
            val actionsKeyHash = composer.T.hashCode()
            val actionsLocals = composer.l()
            val actionsMaterialized = e3.a_2.c(actionsModifier, composer)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            q2.s_2.F(setMeasurePolicy, actionsPolicy, composer)
            q2.s_2.F(setLocals, actionsLocals, composer)
            k1.t_2.t(actionsKeyHash, composer, setKeyHash, composer, applyKeyHash)
            q2.s_2.F(setModifier, actionsMaterialized, composer)
            // onDelete's 8192/16384 bits shift right by 12 into the 2/4 group, the same shift
            // CaptureScreen uses for onClose.
            z4_2.k(onDelete, null, false, null, null, null, deletePageLabel, composer, ((dirty shr 12) and 0xe) or 0x30000000, 510)
            q1.b_2.e(g1_2.a(), composer)
            z4_2.b(onDismiss, null, false, null, null, null, null, null, keepPageLabel, composer, 805306374, 510)
            // These three calls close the action row, the column and the backdrop root, in that
            // order.
            composer.p(true)
            composer.p(true)
            composer.p(true)
        } else {
            composer.V()
        }
        composer.t()?.d = q1.r_2(file, pageIndex, pageCount, onDismiss, onDelete, changed)
    }

    /**
     * Draws a clickable 64-sized tile with rounded corners of radius 7, a 1-wide white border at
     * factor 0.35 and a white fill at 0.12, holding the page image. Until the bitmap is loaded the
     * tile is empty, because the null branch emits nothing.
     */
    @JvmStatic
    fun PagePreviewThumbnail(file: File, onClick: gb.a_2, composer: q2.r_2, changed: Int) {
        composer.b0(1410339291)
        val dirty = (if (composer.h(file)) 4 else 2) or changed or (if (composer.h(onClick)) 32 else 16)
        if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
            val fileChanged = composer.h(file)
            var loaderSlot = composer.P()
            if (fileChanged || loaderSlot === q2.n_2.a) {
                loaderSlot = BitmapLoaders(file, null, 3)
                composer.k0(loaderSlot)
            }
            val bitmap = q2.s_2.z(null, file, loaderSlot as gb.e_2, composer, ((dirty shl 3) and 0x70) or 6)
            val sized = i1_2.j(e3.p_2.a, 64f)
            val cornerRadius = 7f
            val clipped = i3.g_2.a(sized, y1.e_2.a(cornerRadius))
            val white = l3.s_2.c
            val thumbnailModifier = k1.n_2.j(
                k1.n_2.e(
                    k1.n_2.f(clipped, 1f, l3.s_2.b(0.35f, white), y1.e_2.a(cornerRadius)), l3.s_2.b(0.12f, white),
                    l3.a0_2.b,
                ),
                false, null, onClick, 15,
            )
            val boxPolicy = q1.n_2.d(e3.c_2.C, false)
            val boxKeyHash = composer.T.hashCode()
            val boxLocals = composer.l()
            val boxMaterialized = e3.a_2.c(thumbnailModifier, composer)
            val nodeFactory = e4.g_2.b
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            q2.s_2.F(e4.g_2.e, boxPolicy, composer)
            q2.s_2.F(e4.g_2.d, boxLocals, composer)
            q2.s_2.u(composer, boxKeyHash, e4.g_2.f)
            q2.s_2.B(composer, e4.g_2.g)
            q2.s_2.F(e4.g_2.c, boxMaterialized, composer)
            val thumbnail = bitmap.value as Bitmap?
            if (thumbnail != null) {
                composer.a0(910222545)
                k1.n_2.c(l3.f_2(thumbnail), "Preview scanned page", i1_2.c, c4.h.a, null, composer, 25008, 232)
                composer.p(false)
            } else {
                composer.a0(910464717)
                composer.p(false)
            }
            composer.p(true)
        } else {
            composer.V()
        }
        composer.t()?.d = ComposableRestarts(changed, 29, file, onClick)
    }

    /**
     * Draws a centered column with 28 of padding: an icon, a title, a note on on-device
     * processing, and three buttons for camera, import and cancel.
     */
    @JvmStatic
    fun ScanInstructions(onPrimary: gb.a_2, onImport: gb.a_2, onCancel: gb.a_2, composer: q2.r_2, changed: Int) {
        composer.b0(-780401783)
        val dirty = changed or (if (composer.h(onPrimary)) 4 else 2) or (if (composer.h(onImport)) 32 else 16) or
            (if (composer.h(onCancel)) 256 else 128)
        if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
            val contentModifier = q1.b_2.r(i1_2.c, 28f)
            val columnPolicy = q1.t_2.a(q1.h.e, e3.c_2.M, composer, 54)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = e3.a_2.c(contentModifier, composer)
            val nodeFactory = e4.g_2.b
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            q2.s_2.F(e4.g_2.e, columnPolicy, composer)
            q2.s_2.F(e4.g_2.d, columnLocals, composer)
            q2.s_2.u(composer, columnKeyHash, e4.g_2.f)
            q2.s_2.B(composer, e4.g_2.g)
            q2.s_2.F(e4.g_2.c, columnMaterialized, composer)
            val icon = e8.n0_2.a()
            val localColors = n2.e1_2.a
            val iconTint = (composer.j(localColors) as d1_2).a
            val modifierRoot = e3.p_2.a
            v2_2.b(icon, null, i1_2.j(modifierRoot, 46f), iconTint, composer, 432, 0)
            q1.b_2.e(i1_2.d(modifierRoot, 16f), composer)
            val localTypography = n8_2.a
            x7_2.b(
                "Scan with the camera", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.j(localTypography) as m8_2).f, composer, 6, 0, 131070,
            )
            val bodyStyle = (composer.j(localTypography) as m8_2).k
            val mutedColor = (composer.j(localColors) as d1_2).s
            x7_2.b(
                "Photos are processed on this device. Nothing is uploaded, and the app has no internet permission at all.",
                q1.b_2.v(modifierRoot, 0.0f, 8f, 0.0f, 20f, 5), mutedColor, 0L, null, 0L, a5.k_2(3), 0L, 0, false, 0, 0,
                bodyStyle, composer, 54, 0, 130040,
            )
            // Each callback's two bits are shifted into the 2/4 group. onPrimary needs no shift,
            // onImport shifts by 3 (32 becomes 4) and onCancel shifts by 6 (256 becomes 4).
            z4_2.b(onPrimary, i1_2.a, false, null, null, null, null, null, cameraButtonLabel, composer, (dirty and 0xe) or 0x30000030, 508)
            z4_2.k(onImport, null, false, null, null, null, importButtonLabel, composer, ((dirty shr 3) and 0xe) or 0x30000000, 510)
            z4_2.k(onCancel, null, false, null, null, null, cancelButtonLabel, composer, ((dirty shr 6) and 0xe) or 0x30000000, 510)
            composer.p(true)
        } else {
            composer.V()
        }
        composer.t()?.d = CallbackRestarts(onPrimary, onImport, onCancel, changed, 17)
    }

    /**
     * Lays out a column with the corner editor in a weighted black box padded by 8, a hint pinned
     * to the top of that box, and a bottom bar whose content gets the mode, the mode, reset and
     * retake callbacks, busy and onDone. The mask covers every parameter except onCornersChange,
     * and mode enters through its ordinal.
     */
    @JvmStatic
    fun EdgeAdjustScreen(
        file: File,
        corners: FloatArray,
        onCornersChange: gb.c_2,
        mode: ScanMode,
        onModeChange: gb.c_2,
        busy: Boolean,
        onRetake: gb.a_2,
        onReset: gb.a_2,
        onDone: gb.a_2,
        composer: q2.r_2,
        changed: Int,
    ) {
        composer.b0(205338440)
        val dirty = changed or (if (composer.h(file)) 4 else 2) or (if (composer.h(corners)) 32 else 16) or
            (if (composer.d(mode.ordinal)) 2048 else 1024) or (if (composer.h(onModeChange)) 16384 else 8192) or
            (if (composer.g(busy)) 131072 else 65536) or (if (composer.h(onRetake)) 1048576 else 524288) or
            (if (composer.h(onReset)) 8388608 else 4194304) or (if (composer.h(onDone)) 67108864 else 33554432)
        // 0x2492493 is the mask and 38347922 is 0x2492492, so the body is skipped only on that
        // exact bit pattern across all eight tested inputs.
        if (composer.S(dirty and 1, (0x2492493 and dirty) != 38347922)) {
            val fillMaxSize = i1_2.c
            val columnPolicy = q1.t_2.a(q1.h.c, e3.c_2.L, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = e3.a_2.c(fillMaxSize, composer)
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
            q2.s_2.u(composer, columnKeyHash, setKeyHash)
            val applyKeyHash = e4.g_2.g
            q2.s_2.B(composer, applyKeyHash)
            val setModifier = e4.g_2.c
            q2.s_2.F(setModifier, columnMaterialized, composer)
            if (!(1.0f > 0.0f)) {
                r1.a_2.a("invalid weight; must be greater than zero")
            }
            val editorArea = q1.b_2.r(k1.n_2.e(r0_2(1.0f, true).e(i1_2.a), l3.s_2.b, l3.a0_2.b), 8f)
            val editorPolicy = q1.n_2.d(e3.c_2.b, false)
            val editorKeyHash = composer.T.hashCode()
            val editorLocals = composer.l()
            val editorMaterialized = e3.a_2.c(editorArea, composer)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            q2.s_2.F(setMeasurePolicy, editorPolicy, composer)
            q2.s_2.F(setLocals, editorLocals, composer)
            k1.t_2.t(editorKeyHash, composer, setKeyHash, composer, applyKeyHash)
            q2.s_2.F(setModifier, editorMaterialized, composer)
            // (dirty and 0xe) passes file's bits and (dirty and 0x70) passes corners' bits
            // straight through, since CornerEditor takes file and corners in the same positions.
            // 0x180 and 0xc00 are fixed.
            CornerEditor(file, corners, onCornersChange, fillMaxSize, composer, (dirty and 0xe) or 0xc00 or (dirty and 0x70) or 0x180)
            val hintStyle = (composer.j(n8_2.a) as m8_2).n
            val hintColor = l3.s_2.b(0.8f, l3.s_2.c)
            val topCenter = e3.c_2.F
            x7_2.b(
                "Drag the corners to match the paper edges",
                q1.b_2.v(q1.q_2.b.e(e3.p_2.a, topCenter), 0.0f, 0.0f, 0.0f, 10f, 7), hintColor, 0L, null, 0L, null, 0L,
                0, false, 0, 0, hintStyle, composer, 390, 0, 131064,
            )
            // This closes the editor box before the bottom bar is added to the column.
            composer.p(true)
            o7_2.a(
                null, null, (composer.j(n2.e1_2.a) as d1_2).p, 0L, 3f, 0.0f,
                y2.i_2.c(1498114457, AdjustBottomBar(mode, onModeChange, onReset, onRetake, busy, onDone), composer),
                composer, 12607488, 107,
            )
            composer.p(true)
        } else {
            composer.V()
        }
        composer.t()?.d = EdgeAdjustRestart(file, corners, onCornersChange, mode, onModeChange, busy, onRetake, onReset, onDone, changed)
    }

    /**
     * Owns one scan session. It holds the coroutine scope, cached settings, the saved mode, a
     * scratch directory, the page and pending-import lists, camera permission, capture and camera
     * states, the edited file with its corners, the mode, processing and busy states, and
     * save-dialog visibility. Two result launchers, one for permission and one for import, get
     * callbacks bound to that state. A scaffold receives all of it, and a save dialog is added
     * while showSaveDialog is true. store, isPro, targetFolder and onMessage enter the dirty mask;
     * onShowPro, onBack and onCompleted do not.
     */
    @JvmStatic
    fun ScanScreen(
        store: DocumentStore,
        isPro: Boolean,
        targetFolder: String?,
        onShowPro: gb.a_2,
        onBack: gb.a_2,
        onCompleted: gb.c_2,
        onMessage: gb.c_2,
        composer: q2.r_2,
        changed: Int,
    ) {
        composer.b0(108092344)
        val dirty = changed or (if (composer.h(store)) 4 else 2) or (if (composer.g(isPro)) 32 else 16) or
            (if (composer.f(targetFolder)) 256 else 128)
        val dirtyWithMessage = (if (composer.h(onMessage)) 1048576 else 524288) or dirty
        if (composer.S(dirtyWithMessage and 1, (0x92493 and dirtyWithMessage) != 599186)) {
            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            var scopeSlot = composer.P()
            val empty = q2.n_2.a
            if (scopeSlot === empty) {
                scopeSlot = q2.s_2.m(composer)
                composer.k0(scopeSlot)
            }
            val scope = scopeSlot as rb.a0_2
            var settingsSlot = composer.P()
            if (settingsSlot === empty) {
                settingsSlot = SettingsRepository.getInstance(context)
                composer.k0(settingsSlot)
            }
            val settings = settingsSlot as SettingsRepository
            var savedModeSlot = composer.P()
            if (savedModeSlot === empty) {
                // Any stored string that is not a ScanMode constant name makes valueOf throw, and
                // runCatching turns that into DOCUMENT. This happens once per slot.
                savedModeSlot = runCatching { ScanMode.valueOf(settings.scanMode.state.value as String) }
                    .getOrDefault(ScanMode.DOCUMENT)
                composer.k0(savedModeSlot)
            }
            val savedMode = savedModeSlot as ScanMode
            var workDirSlot = composer.P()
            if (workDirSlot === empty) {
                // Scratch directory for this scan session.
                val dir = File(context.cacheDir, "scan_" + System.currentTimeMillis())
                // The name uses the current milliseconds, so each new slot gets its own folder.
                // The result of mkdirs is not checked.
                workDirSlot = dir
                dir.mkdirs()
                composer.k0(workDirSlot)
            }
            val workDir = workDirSlot as File
            var pagesSlot = composer.P()
            if (pagesSlot === empty) {
                // pages holds accepted pages and pendingImports holds imported files still waiting
                // for corner adjustment. nextPage takes files from the front of pendingImports.
                pagesSlot = c3.t_2<File>()
                composer.k0(pagesSlot)
            }
            val pages = pagesSlot as c3.t_2<File>
            var pendingSlot = composer.P()
            if (pendingSlot === empty) {
                pendingSlot = c3.t_2<File>()
                composer.k0(pendingSlot)
            }
            val pendingImports = pendingSlot as c3.t_2<File>
            var grantedSlot = composer.P()
            if (grantedSlot === empty) {
                // The check result is compared with 0, the value of
                // PackageManager.PERMISSION_GRANTED, only when the slot is first filled. After
                // that, only the permission callback holds the state.
                grantedSlot = q2.s_2.w(ca.a(context, "android.permission.CAMERA") == 0)
                composer.k0(grantedSlot)
            }
            val cameraGranted = grantedSlot as v0_2<Boolean>
            val permissionContract = f.b_2(4)
            val messageBits = dirtyWithMessage and 0x380000
            // 0x380000 masks onMessage's bits. They equal 1048576 only when composer.h(onMessage)
            // chose that value, so the callbacks bound to onMessage are rebuilt only then.
            val messageChanged = messageBits == 1048576
            var permissionCallbackSlot = composer.P()
            if (messageChanged || permissionCallbackSlot === empty) {
                permissionCallbackSlot = ResultCallbacks(1, onMessage, cameraGranted)
                composer.k0(permissionCallbackSlot)
            }
            val permissionLauncher = d8.l_2.a(permissionContract, permissionCallbackSlot as gb.c_2, composer)
            var captureSlot = composer.P()
            if (captureSlot === empty) {
                captureSlot = q2.s_2.w(null)
                composer.k0(captureSlot)
            }
            val captureState = captureSlot as v0_2<*>
            var cameraSlot = composer.P()
            if (cameraSlot === empty) {
                cameraSlot = q2.s_2.w(null)
                composer.k0(cameraSlot)
            }
            val cameraState = cameraSlot as v0_2<*>
            var editingSlot = composer.P()
            if (editingSlot === empty) {
                editingSlot = q2.s_2.w(null)
                composer.k0(editingSlot)
            }
            val editingFile = editingSlot as v0_2<*>
            var cornersSlot = composer.P()
            if (cornersSlot === empty) {
                // The state holds the shared normalizedCorners array itself, not a copy. The same
                // array is reassigned by nextPage, so it must never be written in place.
                cornersSlot = q2.s_2.w(normalizedCorners)
                composer.k0(cornersSlot)
            }
            val corners = cornersSlot as v0_2<FloatArray>
            var processingSlot = composer.P()
            if (processingSlot === empty) {
                processingSlot = q2.s_2.w(false)
                composer.k0(processingSlot)
            }
            val processing = processingSlot as v0_2<Boolean>
            var modeSlot = composer.P()
            if (modeSlot === empty) {
                modeSlot = q2.s_2.w(savedMode)
                composer.k0(modeSlot)
            }
            val mode = modeSlot as v0_2<ScanMode>
            var busyMessageSlot = composer.P()
            if (busyMessageSlot === empty) {
                busyMessageSlot = q2.s_2.w(null)
                composer.k0(busyMessageSlot)
            }
            val busyMessage = busyMessageSlot as v0_2<*>
            var saveDialogSlot = composer.P()
            if (saveDialogSlot === empty) {
                saveDialogSlot = q2.s_2.w(false)
                composer.k0(saveDialogSlot)
            }
            val showSaveDialog = saveDialogSlot as v0_2<Boolean>
            val workDirChanged = composer.h(workDir)
            var cleanupSlot = composer.P()
            if (workDirChanged || cleanupSlot === empty) {
                // The object built from workDir goes to q2.s_2.c with workDir as its key argument
                // and is rebuilt if the directory instance changes.
                cleanupSlot = s1.q_2(16, workDir)
                composer.k0(cleanupSlot)
            }
            q2.s_2.c(workDir, cleanupSlot as gb.c_2, composer)
            val importContract = f.b_2(3, false)
            val importChanged = composer.h(scope) or composer.h(context) or (messageBits == 1048576)
            var importCallbackSlot = composer.P()
            if (importChanged || importCallbackSlot === empty) {
                // The import callback is rebuilt when the scope, the context or onMessage changes.
                // It gets savedMode as read on the first pass, along with the live mode state.
                importCallbackSlot = ImportResultCallback(
                    scope, onMessage, pendingImports, savedMode, busyMessage, context, editingFile, corners, mode, processing,
                )
                composer.k0(importCallbackSlot)
            }
            val importLauncher = d8.l_2.a(importContract, importCallbackSlot as gb.c_2, composer)
            val background = (composer.j(n2.e1_2.a) as d1_2).n
            // The top-bar lambda gets pages, onBack, editingFile and showSaveDialog. The content
            // lambda gets every state and both launchers, so changes to the flow's screens happen
            // through these objects, not here.
            h5_2.a(
                null, y2.i_2.c(823044732, ScreenLambdas(10, pages, onBack, editingFile, showSaveDialog), composer), null,
                null, null, 0, background, 0L, null,
                y2.i_2.c(
                    2015539399,
                    ScanScaffoldContent(
                        settings, scope, workDir, onMessage, pages, permissionLauncher, importLauncher, onBack, context,
                        editingFile, corners, mode, processing, pendingImports, savedMode, busyMessage, cameraGranted,
                        captureState, cameraState, showSaveDialog,
                    ),
                    composer,
                ),
                composer, 805306416, 445,
            )
            if (showSaveDialog.value) {
                composer.a0(-1035329218)
                var nameSlot = composer.P()
                if (nameSlot === empty) {
                    // The default name is "Scan " followed by the current time in the yyyy-MM-dd
                    // HH-mm pattern, always formatted with Locale.US so the digits and separators
                    // do not follow the device locale.
                    nameSlot = q2.s_2.w("Scan " + SimpleDateFormat("yyyy-MM-dd HH-mm", Locale.US).format(Date()))
                    composer.k0(nameSlot)
                }
                val fileName = nameSlot as v0_2<String>
                var optionSlot = composer.P()
                if (optionSlot === empty) {
                    optionSlot = q2.s_2.w(false)
                    composer.k0(optionSlot)
                }
                // The extra save option starts off. SaveDialogContent receives it together with
                // isPro and onShowPro.
                val proOptionEnabled = optionSlot as v0_2<Boolean>
                var dismissSlot = composer.P()
                if (dismissSlot === empty) {
                    dismissSlot = StateResetters(24, showSaveDialog)
                    composer.k0(dismissSlot)
                }
                val dismiss = dismissSlot as gb.a_2
                // The confirm button gets everything needed to save: the pages, the work
                // directory, the target folder, the store, the chosen name, the option flag, the
                // dialog and busy states, the scope and both outcome callbacks.
                val confirmButton = y2.i_2.c(
                    -1637130805,
                    SaveConfirmButton(
                        pages, onMessage, onCompleted, workDir, targetFolder, store, fileName, proOptionEnabled,
                        showSaveDialog, busyMessage, scope,
                    ),
                    composer,
                )
                val dismissButton = y2.i_2.c(1154738185, StateLambdas(17, showSaveDialog), composer)
                val dialogText = y2.i_2.c(-1099909274, SaveDialogContent(fileName, isPro, onShowPro, proOptionEnabled), composer)
                // The dialog's dismiss action and its dismiss button are separate objects, but
                // each is bound only to showSaveDialog.
                z4_2.a(
                    dismiss, confirmButton, null, dismissButton, saveDialogTitle, dialogText, null, 0L, 0L, 0L, 0L, 0.0f,
                    null, composer, 1772598, 16276,
                )
                composer.p(false)
            } else {
                composer.a0(-1032642262)
                composer.p(false)
            }
        } else {
            composer.V()
        }
        // The restart keeps all seven parameters and the original changed value.
        composer.t()?.d = ScanScreenRestart(store, isPro, targetFolder, onShowPro, onBack, onCompleted, onMessage, changed)
    }

    // Opens the next queued import for corner adjustment, or ends adjustment when the queue is empty.
    @JvmStatic
    fun nextPage(
        pendingImports: c3.t_2<File>,
        mode: ScanMode,
        corners: v0_2<FloatArray>,
        modeState: v0_2<ScanMode>,
        editingFile: v0_2<File?>,
        detection: v0_2<*>,
        scope: rb.a0_2,
    ) {
        // Files leave the queue in insertion order. For a queue of [a, b], a is opened and [b]
        // remains.
        if (!pendingImports.isEmpty()) {
            val file = pendingImports.removeAt(0)
            // The corners are reset to the default quad and the mode to the given one before
            // editingFile is set, so the editor never shows the new file with the previous page's
            // corners or mode.
            corners.value = normalizedCorners
            modeState.value = mode
            editingFile.value = file
            // Edge detection for the new file starts only after the file is in editingFile. The
            // result can reach the screen only through the corners state passed in.
            ApplyEdges(scope, detection, corners, file)
            return
        }
        // An empty queue clears editingFile and leaves the corners, mode and detection untouched.
        editingFile.value = null
    }

    @JvmStatic
    fun ApplyEdges(scope: rb.a0_2, detection: v0_2<*>, corners: v0_2<FloatArray>, file: File) {
        // rb.c0_2.w receives the scope and a block built from detection, file and corners.
        // ApplyEdges returns nothing to its caller.
        rb.c0_2.w(scope, null, null, a0.k_2(detection, file, corners, null, 21), 3)
    }
}
