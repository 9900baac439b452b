package app.pdf2

import android.content.Context
import app.camera.BackgroundCall
import app.data.DocumentStore
import app.data.RecentDoc
import app.pdf.PdfTask
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun mergeDocuments(
    progress: (String?) -> Unit,
    docs: List<RecentDoc>,
    context: Context,
    store: DocumentStore,
    messages: (String) -> Unit,
    done: (RecentDoc) -> Unit
) {
    progress("Merging " + docs.size + " documents…")
    // The timestamp keeps separate merges from writing to the same cache file.
    val outputFile = File(context.cacheDir, "merged_${System.currentTimeMillis()}.pdf")
    // Failures are captured rather than thrown, so the cache file is still deleted and a
    // message is still shown.
    val mergeResult = runCatching {
        val files = docs.map { File(it.path) }
        withContext(Dispatchers.IO, BackgroundCall(PdfTask(21, files, outputFile), null, 4))
    }
    // The merged file is only added to the library when merging succeeded.
    val merged = if (mergeResult.isFailure) null else store.importPdf(outputFile, "Merged document.pdf")
    // The temporary output is deleted whether or not the import happened.
    outputFile.delete()
    // Clears the progress text before the outcome is reported.
    progress(null)
    if (merged != null) {
        messages("Merged " + docs.size + " documents into one PDF")
        done(merged)
    } else {
        val errorMessage = mergeResult.exceptionOrNull()?.message?.let { it.take(120) }
        // A failure without an exception message falls back to the bare text.
        val text = if (errorMessage != null) "Merge failed: $errorMessage" else "Merge failed"
        messages(text)
    }
}
