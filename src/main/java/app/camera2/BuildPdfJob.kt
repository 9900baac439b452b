/*
 * Builds one imported PDF document from a list of picked image URIs. Each image is copied into the
 * cache under an extension taken from its MIME type, and the copies are written into a PDF on the
 * IO dispatcher. The PDF is imported into the store, and all temporary files are then deleted.
 * onStatus shows the running message and is cleared with null, while onProgress and onCreated
 * report the outcome.
 */
package app.camera2

import android.content.Context
import android.net.Uri
import app.data.DocumentStore
import app.data.RecentDoc
import app.files.FileUtils
import app.pdf.PdfTask
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.BuildPdfJob(
    onStatus: (String?) -> Unit,
    uris: List<Uri>,
    context: Context,
    store: DocumentStore,
    onProgress: (String) -> Unit,
    onCreated: (RecentDoc) -> Unit
) {
    onStatus("Building a PDF from ${uris.size} image${if (uris.size == 1) "" else "s"}\u2026")
    val temp = ArrayList<File>()
    uris.forEachIndexed { index, uri ->
        val type = context.contentResolver.getType(uri) ?: "image/jpeg"
        val ext = when {
            type.contains("png", false) -> ".png"
            type.contains("webp", false) -> ".webp"
            type.contains("gif", false) -> ".gif"
            else -> ".jpg"
        }
        // A copy that returns null is left out of temp, while the messages still count uris.size.
        FileUtils.copyToCache(context, uri, "image_$index$ext")?.let(temp::add)
    }
    val pdfFile = File(context.cacheDir, "images_${System.currentTimeMillis()}.pdf")

    val result = runCatching {
        val writeTask = PdfTask(22, temp, pdfFile)
        withContext(Dispatchers.IO) { writeTask() }
        Unit
    }.onFailure {
        // runCatching also catches cancellation, so this branch cleans up and rethrows it; any
        // other failure stays in result and is reported below.
        if (it is CancellationException) {
            temp.forEach { f -> f.delete() }
            pdfFile.delete()
            throw it
        }
    }
    // The import runs before pdfFile is deleted. If importPdf returns null, result still
    // succeeded, so the message below shows "unknown error".
    val doc = if (result.isFailure) null else store.importPdf(pdfFile, "Images.pdf")

    temp.forEach { it.delete() }
    pdfFile.delete()
    onStatus(null)
    if (doc != null) {
        onProgress("Created a PDF from ${uris.size} image${if (uris.size == 1) "" else "s"}")
        onCreated(doc)
    } else {
        val err = result.exceptionOrNull()?.message
        onProgress("Could not read those images: ${err?.take(100) ?: "unknown error"}")
    }
}
