package app.pdf

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.documentfile.provider.DocumentFile
import app.data.Annot
import app.data.RecentDoc
import app.pdf3.PdfAnnotator
import app.pdf3.PdfMetadata
import app.pdf3.PdfMetadataLoader
import app.pdf3.PdfTextLoader
import app.util.formatFileSize
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The export sheet: the document's name and size, and a button that saves a copy of it. */
@Composable
fun ExportPanel(doc: RecentDoc, size: Long?, onExport: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 24.dp).navigationBarsPadding()) {
        Text("Export", style = MaterialTheme.typography.titleLarge)
        Spacer(Modifier.height(8.dp))
        Text(doc.name, style = MaterialTheme.typography.bodyLarge)
        Text(
            if (size == null) "\u2026" else formatFileSize(size),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            "Saves a copy of this PDF where you choose; annotations stay in the app.",
            Modifier.padding(top = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(Modifier.height(16.dp))
        Button(onClick = onExport, modifier = Modifier.fillMaxWidth()) { Text("Export PDF") }
    }
}

/**
 * Writes the file waiting in [pendingExport] to the [uri] the save picker returned, then reports.
 * Nothing picked drops the waiting copy. A file outside the cache (the library file itself) is
 * copied first, because the saver deletes what it has written.
 */
fun finishExport(
    scope: CoroutineScope,
    context: Context,
    pendingExport: MutableState<File?>,
    onMessage: (String) -> Unit,
    uri: Uri?
) {
    val file = pendingExport.value ?: return
    // Cleared first, so a second callback finds nothing to save or delete.
    pendingExport.value = null
    val inCache = file.parentFile?.absolutePath == context.cacheDir.absolutePath
    if (uri == null) {
        if (inCache) file.delete()
        return
    }
    val mode = if (file.extension == "txt") 1 else 0
    scope.launch {
        val source = if (inCache) file else withContext(Dispatchers.IO) {
            File(context.cacheDir, "export_" + file.name).also { file.copyTo(it, overwrite = true) }
        }
        DocumentSaver(source, onMessage, context, uri, mode).invoke(this)
    }
}

/**
 * Pro exports into the folder [treeUri] picked for the action in [pendingPick]: every page as
 * its own PDF (SPLIT) or as a PNG image (EXPORT_IMAGES), named "<document>-page-<n>".
 */
fun exportToPickedLocation(
    vm: DocViewModel,
    context: Context,
    onMessage: (String) -> Unit,
    scope: CoroutineScope,
    pendingPick: MutableState<ToolAction?>,
    busyMessage: MutableState<String?>,
    treeUri: Uri?
) {
    val action = pendingPick.value
    pendingPick.value = null
    val doc = vm.document
    if (treeUri == null || action == null || doc == null) return
    val folder = DocumentFile.fromTreeUri(context, treeUri)
    if (folder == null) {
        onMessage("Could not open that folder")
        return
    }
    val base = doc.name.substringBeforeLast('.')
    busyMessage.value = "Exporting\u2026"
    scope.launch {
        try {
            val count = if (action == ToolAction.SPLIT) {
                withContext(Dispatchers.IO) {
                    PDDocument.load(File(doc.path)).use { pdf ->
                        for (i in 0 until pdf.numberOfPages) {
                            val target = folder.createFile("application/pdf", "$base-page-${i + 1}.pdf")
                                ?: error("Could not write to that folder")
                            PDDocument().use { single ->
                                single.importPage(pdf.getPage(i))
                                context.contentResolver.openOutputStream(target.uri)!!.use { single.save(it) }
                            }
                        }
                        pdf.numberOfPages
                    }
                }
            } else {
                for (i in 0 until vm.pageCount) {
                    val bitmap = vm.pdfEngine.renderPage(i, 1600, true) ?: error("Could not render page ${i + 1}")
                    withContext(Dispatchers.IO) {
                        val target = folder.createFile("image/png", "$base-page-${i + 1}.png")
                            ?: error("Could not write to that folder")
                        context.contentResolver.openOutputStream(target.uri)!!.use {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                        }
                    }
                }
                vm.pageCount
            }
            onMessage(if (count == 1) "1 file exported" else "$count files exported")
        } catch (e: Exception) {
            onMessage(e.message ?: "Export failed")
        } finally {
            busyMessage.value = null
        }
    }
}

/** The title, author, subject and keywords of [file]. */
@Suppress("UNCHECKED_CAST")
suspend fun readMetadata(file: File): PdfMetadata =
    withContext(Dispatchers.IO, PdfMetadataLoader(file, null, 0) as suspend CoroutineScope.() -> PdfMetadata)

/** All the text of [doc], written to a .txt file in the cache. */
@Suppress("UNCHECKED_CAST")
suspend fun extractText(context: Context, doc: RecentDoc): File {
    val text = withContext(Dispatchers.IO, PdfTextLoader(File(doc.path), null, 0) as suspend CoroutineScope.() -> String)
    return withContext(Dispatchers.IO) {
        File(context.cacheDir, "text_${System.currentTimeMillis()}.txt").also { it.writeText(text) }
    }
}

/** A copy of [doc] with the pages in [ranges] ("1-3, 8"; "10-" runs to the end). */
suspend fun extractPages(context: Context, doc: RecentDoc, ranges: String, pageCount: Int): File {
    val pages = PdfAnnotator.parsePageRange(pageCount, ranges)
    require(pages.isNotEmpty()) { "No valid pages in that range" }
    return PdfExtractTask(context, doc, pages.sorted(), 0).run()
}

/** A copy of [doc] with [text] stamped across every page. */
suspend fun applyWatermark(context: Context, doc: RecentDoc, text: String): File = PdfCopyTask(context, doc, text, 0).run()

/** A copy of [doc] that opens only with [password]. */
suspend fun protectDocument(context: Context, doc: RecentDoc, password: String): File = PdfCopyTask(context, doc, password, 1).run()

/** A copy of [doc] with page numbers in [format] ("Page %d of %d"). */
suspend fun addPageNumbers(context: Context, doc: RecentDoc, format: String): File = PdfCopyTask(context, doc, format, 2).run()

/** A copy of [doc] with [annotations] drawn into its pages. */
suspend fun writeAnnotatedCopy(context: Context, doc: RecentDoc, annotations: List<Annot>): File =
    PdfExtractTask(context, doc, annotations, 1).run()
