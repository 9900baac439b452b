/*
 * Composes a viewer screen for one docId with the composer API. It looks up the RecentDoc from the
 * store and keeps state holders for content, load, panel, dialog text and export. It wires a PDF
 * result handler and a load task keyed on docId, then passes these to h5_2.a through UiLambda and
 * UsbDeviceHandler. A non-null dialog text also renders a SubtitleText. The five slot fields are
 * fixed values built once from integer keys and numbered lambdas.
 */
package app.document3

import android.content.Context
import android.util.Base64
import androidx.compose.ui.platform.LocalContext
import app.camera.CaptureTask
import app.data.DocumentStore
import app.data.RecentDoc
import app.document2.LibraryScreens
import app.pdf.UiLambda
import app.pdf.UriFileHandler
import app.pdf.UsbDeviceHandler
import app.singletons.SingletonLambda
import app.slots.SlotLambda
import app.ui.d1_2
import app.ui.e1_2
import app.ui.h5_2
import q2.n_2
import q2.r_2
import q2.s_2
import q2.v0_2
import rb.a0_2
import y2.d_2
import y2.i_2

object DocumentViewer {

    // DOCUMENT_STYLE moved to DocumentViewerScreen.kt.

    @JvmField
    val toolbarSlot = d_2(-1084089126, SlotLambda(5), false)

    @JvmField
    val contentSlot = d_2(-95254196, SlotLambda(6), false)

    @JvmField
    val footerSlot = d_2(1361965639, SlotLambda(7), false)

    @JvmField
    val loadingSlot = d_2(309477616, SlotLambda(8), false)

    @JvmField
    val errorSlot = d_2(-494366161, SingletonLambda(4), false)

    @JvmStatic
    fun showDocument(
        store: DocumentStore,
        docId: String,
        onBack: () -> Unit,
        onMessage: (String) -> Unit,
        composer: r_2,
        flags: Int
    ) {
        composer.b0(754005690)
        // Change bits for store, docId and onMessage on top of the caller's flags.
        val dirty = flags or (if (composer.h(store)) 4 else 2) or (if (composer.f(docId)) 32 else 16) or
            (if (composer.h(onMessage)) 2048 else 1024)
        // 0x493 masks bits 1, 2, 16, 128 and 1024, and 1170 is 2+16+128+1024, so the second
        // argument is false only when every masked slot carries its unchanged bit and bit 0 is
        // clear; when S returns false, only V runs.
        if (composer.S(dirty and 1, (dirty and 0x493) != 1170)) {
            val context = composer.j(LocalContext) as Context
            // Values remembered per document are recreated when docId changes.
            val docIdChanged = (dirty and 0x70) == 32
            val empty = n_2.a

            var rememberedDocument = composer.P()
            // Example: f(docId) true with no docId bits in flags gives 32 in the 0x70 range, so
            // the RecentDoc is fetched again; f false gives 16 and the stored one is reused.
            if (docIdChanged || rememberedDocument === empty) {
                rememberedDocument = store.findDocument(docId)
                composer.k0(rememberedDocument)
            }
            val document = rememberedDocument as RecentDoc

            var rememberedScope = composer.P()
            // The coroutine scope is created only once and is kept even when docId changes.
            if (rememberedScope === empty) {
                rememberedScope = s_2.m(composer)
                composer.k0(rememberedScope)
            }
            val coroutineScope = rememberedScope as a0_2

            var rememberedContent = composer.P()
            // Content and load holders start at null and are rebuilt on a docId change, so a new
            // document never sees the previous one's values.
            if (docIdChanged || rememberedContent === empty) {
                rememberedContent = s_2.w(null)
                composer.k0(rememberedContent)
            }
            @Suppress("UNCHECKED_CAST")
            val contentState = rememberedContent as v0_2<Any?>

            var rememberedLoad = composer.P()
            if (docIdChanged || rememberedLoad === empty) {
                rememberedLoad = s_2.w(null)
                composer.k0(rememberedLoad)
            }
            @Suppress("UNCHECKED_CAST")
            val loadState = rememberedLoad as v0_2<Any?>

            var rememberedPanel = composer.P()
            // Panel, dialog text and export holders are created only once and survive a docId
            // change.
            if (rememberedPanel === empty) {
                rememberedPanel = s_2.w(null)
                composer.k0(rememberedPanel)
            }
            @Suppress("UNCHECKED_CAST")
            val panelState = rememberedPanel as v0_2<Any?>

            var rememberedDialogText = composer.P()
            if (rememberedDialogText === empty) {
                rememberedDialogText = s_2.w(null)
                composer.k0(rememberedDialogText)
            }
            @Suppress("UNCHECKED_CAST")
            val dialogTextState = rememberedDialogText as v0_2<Any?>

            var rememberedExport = composer.P()
            if (rememberedExport === empty) {
                rememberedExport = s_2.w(null)
                composer.k0(rememberedExport)
            }
            @Suppress("UNCHECKED_CAST")
            val exportState = rememberedExport as v0_2<Any?>

            val contract = f.a_2("application/pdf")
            // 0x1c00 isolates the onMessage bits: h(onMessage) true sets 2048 and false sets 1024,
            // so the handler is rebuilt only for a new callback, scope or context.
            val handlerChanged = composer.h(coroutineScope) or composer.h(context) or ((dirty and 0x1c00) == 2048)
            var resultHandler = composer.P()
            if (handlerChanged || resultHandler === empty) {
                resultHandler = UriFileHandler(coroutineScope, exportState, onMessage, context, 2)
                composer.k0(resultHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val launcher = d8.l_2.a(contract, resultHandler as (Any?) -> Unit, composer)

            // The load task is rebuilt when the document, either state holder or the context
            // changes, and s_2.e gets docId as its key argument.
            val loadChanged = composer.h(document) or composer.f(loadState) or composer.h(context) or
                composer.f(contentState)
            var loadEffect = composer.P()
            if (loadChanged || loadEffect === empty) {
                loadEffect = CaptureTask(document, loadState, context, contentState, null, 14)
                composer.k0(loadEffect)
            }
            @Suppress("UNCHECKED_CAST")
            s_2.e(loadEffect as Function2<Any?, Any?, Any?>, docId, composer)

            val color = (composer.j(e1_2.a) as d1_2).n
            // UiLambda gets onBack, scope, context, launcher and the dialog, export and panel
            // holders, while UsbDeviceHandler gets content, load, onBack and panel, so both
            // lambdas share panelState.
            h5_2.a(
                null,
                i_2.c(
                    -1924631690,
                    UiLambda(
                        document,
                        onBack,
                        coroutineScope,
                        context,
                        launcher,
                        onMessage,
                        dialogTextState,
                        exportState,
                        panelState
                    ),
                    composer
                ),
                null,
                null,
                null,
                0,
                color,
                0L,
                null,
                i_2.c(967075531, UsbDeviceHandler(contentState, loadState, onBack, panelState, 3), composer),
                composer,
                805306416,
                445
            )

            val dialogText = dialogTextState.value as String?
            if (dialogText == null) {
                // Each branch passes its own a0 key, the two differing by one, before both reach
                // the shared p(false) call.
                composer.a0(-87094928)
            } else {
                composer.a0(-87094927)
                LibraryScreens.SubtitleText(dialogText, composer, 0)
            }
            composer.p(false)
        } else {
            composer.V()
        }
        // The stored lambda is built from the caller's original flags, not dirty, together with
        // the same store, docId, onBack and onMessage.
        val updateScope = composer.t()
        if (updateScope != null) {
            updateScope.d = DocumentActionLambda(store, docId, onBack, onMessage, flags, 0)
        }
    }

    // buildHtml moved to DocumentViewerScreen.kt.

}
