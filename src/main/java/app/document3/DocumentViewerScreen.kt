/*
 * Shows a document that is not a PDF. `showDocument` looks the document up by id, renders it with
 * `DocumentRenderer` on the IO dispatcher and displays the result in a WebView built by
 * `documentWebView`. Export takes one of two paths. An image goes through `convertImage`, which
 * writes a one-page PDF to the cache, stores it in the pending-export state and opens a file
 * picker whose result goes to `UriFileHandler`. Any other document goes to `printPage`, which
 * hands the WebView's page to the print service. `buildHtml` wraps plain text or Markdown in a
 * styled page that decodes the text in its own script.
 */
package app.document3

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Base64
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.PictureAsPdf
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import app.data.DocKind
import app.data.DocumentStore
import app.document2.BusyOverlay
import app.pdf.UriFileHandler
import app.data.RecentDoc
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The viewer for documents other than PDF, text and Markdown (written anew for the decompiled
 * DocumentViewer.kt beside this file, which stays out of the build).
 */
object DocumentViewer {

    /**
     * Both page variants of `buildHtml` use this style sheet: a light scheme, a centered column at
     * most 780px wide, and wrapped preformatted text.
     */
    private const val DOCUMENT_STYLE = ":root { color-scheme: light; }\n* { box-sizing: border-box; }\nhtml, body { margin: 0; padding: 0; background: #FFFFFF; }\nbody {\n  color: #14253A;\n  font-family: Inter, 'Segoe UI', Roboto, Arial, sans-serif;\n  font-size: 17px;\n  line-height: 1.62;\n  padding: 22px 20px 60px;\n  max-width: 780px;\n  margin: 0 auto;\n  overflow-wrap: break-word;\n}\nh1, h2, h3, h4 { line-height: 1.22; margin: 1.5em 0 0.5em; font-weight: 600; }\nh1 { font-size: 1.85em; margin-top: 0.6em; }\nh2 { font-size: 1.42em; }\nh3 { font-size: 1.18em; }\np { margin: 0 0 0.85em; }\na { color: #2E7CF6; }\nimg { max-width: 100%; height: auto; border-radius: 4px; }\npre, code, kbd, samp {\n  font-family: ui-monospace, 'Cascadia Code', Menlo, Consolas, monospace;\n  font-size: 0.86em;\n}\npre {\n  background: #F1F5FB;\n  border: 1px solid #D7DEE8;\n  border-radius: 8px;\n  padding: 12px 14px;\n  overflow-x: auto;\n  white-space: pre-wrap;\n  line-height: 1.5;\n}\ncode { background: #F1F5FB; border-radius: 4px; padding: 1px 4px; }\npre code { background: none; padding: 0; }\nblockquote {\n  margin: 1em 0; padding: 2px 0 2px 16px;\n  border-left: 3px solid #00C2A8; color: #51627A;\n}\ntable { border-collapse: collapse; width: 100%; margin: 1em 0; font-size: 0.92em; }\nth, td { border: 1px solid #D7DEE8; padding: 7px 9px; text-align: left; vertical-align: top; }\nth { background: #F1F5FB; }\nul, ol { padding-left: 1.4em; }\nli { margin: 0.25em 0; }\nhr { border: none; border-top: 1px solid #D7DEE8; margin: 1.6em 0; }\n.hint { color: #51627A; font-style: italic; }\n.chapter { margin-bottom: 2.2em; padding-bottom: 1.2em; border-bottom: 1px solid #E5E7EB; }\n.chapter:last-child { border-bottom: none; }\npre.text { white-space: pre-wrap; background: none; border: none; padding: 0;\n           font-family: ui-monospace, Menlo, Consolas, monospace; font-size: 0.92em; line-height: 1.55; }\n::selection { background: #CFE0FF; }"

    /** Shows the document rendered by [DocumentRenderer] in a WebView, with export to PDF. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun showDocument(store: DocumentStore, docId: String, onBack: () -> Unit, onMessage: (String) -> Unit) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // Values remembered per document are recreated when docId changes.
        val document = remember(docId) { store.findDocument(docId) }
        // `content` and `loadError` are keyed to `docId`, so they start at null for each document.
        val content = remember(docId) { mutableStateOf<RenderedDocument?>(null) }
        val loadError = remember(docId) { mutableStateOf<String?>(null) }
        // The WebView, the busy status and the pending export file are not keyed, so they persist
        // when `docId` changes.
        val webView = remember { mutableStateOf<WebView?>(null) }
        val status = remember { mutableStateOf<String?>(null) }
        val pendingExport = remember { mutableStateOf<File?>(null) }
        // The callback receives the chosen Uri, or null when the picker is cancelled. It also
        // receives `pendingExport`, which `convertImage` fills before it opens the picker.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
            UriFileHandler(scope, pendingExport, onMessage, context, 2).invoke(uri)
        }

        // This effect restarts whenever `docId` changes. A document that can't be found sets the
        // error and skips rendering.
        LaunchedEffect(docId) {
            if (document == null) {
                loadError.value = "Document not found"
                return@LaunchedEffect
            }
            // `runCatching` turns any exception from rendering into a single generic message.
            runCatching { withContext(Dispatchers.IO) { DocumentRenderer.render(context, document) } }
                .onSuccess { content.value = it }
                .onFailure { loadError.value = "Could not open this document" }
        }

        Box(Modifier.fillMaxSize()) {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text(document?.name ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis) },
                        navigationIcon = {
                            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
                        },
                        actions = {
                            if (document != null) {
                                // An image is converted here; other pages go to the print service,
                                // which saves them as PDF.
                                IconButton(onClick = {
                                    if (document.kind == DocKind.IMAGE) {
                                        // The conversion runs in the composition's scope, so it is
                                        // cancelled if this screen leaves the composition.
                                        scope.launch { convertImage(status, launcher, document, context, pendingExport, onMessage) }
                                    } else {
                                        // `webView.value` is null until the AndroidView factory
                                        // has run. Until then, `printPage` returns without doing
                                        // anything.
                                        printPage(context, webView.value, document.name, onMessage)
                                    }
                                }) { Icon(Icons.Rounded.PictureAsPdf, "Export to PDF") }
                            }
                        },
                    )
                },
                containerColor = MaterialTheme.colorScheme.background,
            ) { padding ->
                Box(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) {
                    // An error takes priority over content. While both are null, a spinner is
                    // shown.
                    val rendered = content.value
                    val error = loadError.value
                    when {
                        error != null -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(error)
                            TextButton(onClick = onBack) { Text("Back") }
                        }
                        rendered == null -> CircularProgressIndicator()
                        else -> AndroidView(
                            factory = { ctx ->
                                documentWebView(ctx).also { view ->
                                    // An image is loaded by its URL; everything else as a page.
                                    if (rendered.directUrl != null) {
                                        // The factory runs once for each AndroidView, so the view
                                        // keeps whatever it loaded first.
                                        view.loadUrl(rendered.directUrl)
                                    } else {
                                        // Relative references in the HTML resolve against
                                        // `baseUrl`.
                                        view.loadDataWithBaseURL(rendered.baseUrl, rendered.html, "text/html", "utf-8", null)
                                    }
                                    // Keeping the view here lets the export button print the page
                                    // it shows.
                                    webView.value = view
                                }
                            },
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
            }
            // `BusyOverlay` comes after the Scaffold inside the Box, so it is drawn on top of the
            // screen while `status` is set.
            status.value?.let { BusyOverlay(it) }
        }
    }

    @JvmStatic
    fun buildHtml(text: String, markdown: Boolean): String {
        // The text is embedded as Base64 and decoded in the page, so it needs no escaping.
        val bytes = text.toByteArray(Charsets.UTF_8)
        // Flag 2 is `Base64.NO_WRAP`, which puts the encoding on one line so it fits in one
        // JavaScript string literal. The Base64 alphabet has no quotes or backslashes that could
        // end that literal.
        val inputStream = Base64.encodeToString(bytes, 2)
        // `atob` yields one character per byte, so the bytes go through `TextDecoder` to rebuild
        // UTF-8. For example, "é" is two bytes and would otherwise show as two characters.
        val ts: String = """
            const bytes = Uint8Array.from(atob("$inputStream"), c => c.charCodeAt(0));
            const text = new TextDecoder("utf-8").decode(bytes);
        """.trimIndent()
        // Markdown is rendered in the page by marked.js; plain text goes into a <pre>.
        val body: String = if (markdown) {
            """
            <!doctype html>
            <html><head>
            <meta charset="utf-8">
            <meta name="viewport" content="width=device-width, initial-scale=1">
            <style>$DOCUMENT_STYLE</style>
            <script src="marked.min.js"></script>
            </head><body>
            <article id="content"></article>
            <script>
            $ts
            document.getElementById("content").innerHTML = marked.parse(text);
            </script>
            </body></html>
            """.trimIndent()
        } else {
            """
            <!doctype html>
            <html><head>
            <meta charset="utf-8">
            <meta name="viewport" content="width=device-width, initial-scale=1">
            <style>$DOCUMENT_STYLE</style>
            </head><body>
            <pre class="text" id="content"></pre>
            <script>
            $ts
            document.getElementById("content").textContent = text;
            </script>
            </body></html>
            """.trimIndent()
        }
        return body
    }
}

/** A WebView set up to show a document: scripts and file access on, network loads off, links not followed. */
internal fun documentWebView(context: Context): WebView = WebView(context).apply {
    // JavaScript must be on because both `buildHtml` pages fill their content from an inline
    // script.
    settings.javaScriptEnabled = true
    // File access lets the view load `file:` URLs, including local images loaded by URL.
    settings.allowFileAccess = true
    // Relative references resolve against the base URL while network loads stay blocked. A zero
    // background color keeps the view transparent.
    settings.blockNetworkLoads = true
    setBackgroundColor(0)
    webViewClient = NoNavigationWebViewClient()
}

/** Hands the page in [webView] to the print service, which can save it as a PDF. */
internal fun printPage(context: Context, webView: WebView?, title: String, onMessage: (String) -> Unit) {
    // With no WebView yet, there is nothing to print and no message is shown.
    if (webView == null) return
    // `runCatching` covers the service lookup and its cast as well as creating the adapter and
    // starting the print job.
    val result = runCatching {
        val manager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        val adapter = webView.createPrintDocumentAdapter(title)
        // An empty attribute set leaves paper size and similar choices to the print dialog.
        manager.print(title, adapter, PrintAttributes.Builder().build())
    }
    // A failure to start printing only shows a message.
    if (result.isFailure) {
        // The print job runs outside this call, so failures that happen later are not reported
        // here.
        onMessage("Could not start PDF export")
    }
}

/**
 * Converts [doc]'s image into a PDF in the cache directory on the IO dispatcher, then
 * stores it in [pdfTarget] and hands a ".pdf" name to [imagePdfSaver].
 */
suspend fun convertImage(
    imagePdfStatus: MutableState<String?>, imagePdfSaver: ManagedActivityResultLauncher<String, Uri?>,
    doc: RecentDoc, context: Context, pdfTarget: MutableState<File?>,
    onError: (String) -> Unit,
) {
    // The status is set before the IO work so the overlay appears. It is cleared after the work on
    // success and on failure alike.
    imagePdfStatus.value = "Building PDF…"
    // The timestamp keeps repeated conversions from overwriting earlier output.
    val out = File(context.cacheDir, "image_${System.currentTimeMillis()}.pdf")
    // `built` is true only when the PDF has been written to `out`.
    val built = withContext(Dispatchers.IO) {
        // An undecodable file yields false without creating a PDF.
        val bitmap = BitmapFactory.decodeFile(doc.path) ?: return@withContext false
        // `PdfDocument` measures pages in points, so a 1200×800 bitmap gives a one-page PDF of
        // 1200×800 points.
        val pdf = PdfDocument()
        try {
            // The page size equals the bitmap's pixel size, so the image fills the single page.
            val page = pdf.startPage(PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create())
            // The bitmap is drawn at the origin without scaling or a paint.
            page.canvas.drawBitmap(bitmap, 0f, 0f, null)
            pdf.finishPage(page)
            // `use` closes the output stream even when writing throws.
            out.outputStream().use { pdf.writeTo(it) }
            true
        } catch (e: IOException) {
            // Only an `IOException` turns into false. Any other exception propagates once the
            // `finally` block has run.
            false
        } finally {
            // Both the success and failure paths close the PDF document and recycle the bitmap, so
            // the bitmap must not be used after this block.
            pdf.close()
            bitmap.recycle()
        }
    }
    imagePdfStatus.value = null
    // The file is stored in `pdfTarget` before the picker opens, so the picker's callback can find
    // it. On failure, the partial output is deleted; if no file was written, the delete does
    // nothing.
    if (built) {
        pdfTarget.value = out
        // "photo.jpg" -> "photo.pdf"
        imagePdfSaver.launch(doc.name.substringBeforeLast('.') + ".pdf")
    } else { out.delete(); onError("Could not convert this image") }
}
