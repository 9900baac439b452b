/*
 * Runs two PDF jobs that write into the app cache directory, import the result into a
 * DocumentStore and report back through callbacks. mergeDocuments sends a PdfTask over the listed
 * files on the IO dispatcher, then imports the output and reports success or a shortened error.
 * guidedTemplate builds a PDF from a template on the IO dispatcher while a busy flag is set, then
 * imports it under a title taken from the config. Both delete their cache file once the import has
 * been attempted.
 */
package app.pdf2

import app.camera.BackgroundCall
import app.pdf.PdfTask
import app.pdf.buildGuidedPdf
import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.DocumentStore
import app.data.GuidedTemplate
import app.data.RecentDoc
import java.io.File

class PdfTaskCoroutine {

    suspend fun mergeDocuments(
        progress: (String?) -> Unit,
        docs: List<RecentDoc>,
        context: Context,
        store: DocumentStore,
        messages: (String) -> Unit,
        done: (RecentDoc) -> Unit
    ) {
        progress("Merging " + docs.size + " documents…")
        // The millisecond timestamp keeps output names from calls made at different times apart.
        val outputFile = File(context.cacheDir, "merged_${System.currentTimeMillis()}.pdf")
        // Failures are captured rather than thrown, so the cache file is still deleted and a
        // message is still shown; a cancellation deletes it and stops.
        val mergeResult = runCatching {
            val files = docs.map { File(it.path) }
            // The merge runs on the IO dispatcher with a BackgroundCall added to the context, and
            // PdfTask receives the input files together with the output file.
            withContext(Dispatchers.IO, BackgroundCall(PdfTask(21, files, outputFile), null, 4))
        }.onFailure {
            if (it is CancellationException) {
                outputFile.delete()
                throw it
            }
        }
        // The merged file is only added to the library when merging succeeded.
        val merged = if (mergeResult.isFailure) null else store.importPdf(outputFile, "Merged document.pdf")
        outputFile.delete()
        // Passing null clears the progress text before the result message is sent.
        progress(null)
        if (merged != null) {
            messages("Merged " + docs.size + " documents into one PDF")
            done(merged)
        } else {
            // Error text is cut to its first 120 characters, and an exception with no message
            // gives the plain "Merge failed" text.
            val errorMessage = mergeResult.exceptionOrNull()?.message?.let { it.take(120) }
            val text = if (errorMessage != null) "Merge failed: $errorMessage" else "Merge failed"
            messages(text)
        }
    }

    suspend fun guidedTemplate(
        context: Context,
        messages: (String) -> Unit,
        config: Map<String, String>,
        done: (RecentDoc) -> Unit,
        busy: MutableState<Boolean>,
        template: GuidedTemplate,
        progress: MutableState<File?>,
        store: DocumentStore
    ) {
        // busy stays true across both generation and import, and it is cleared on the early return
        // as well as on the normal path.
        busy.value = true
        val outputFile = File(context.cacheDir, "guided_${System.currentTimeMillis()}.pdf")
        val generated: Boolean =
            withContext(Dispatchers.IO) { buildGuidedPdf(template, progress, config, outputFile) }
        // When buildGuidedPdf returns false, the import step is skipped.
        if (!generated) {
            busy.value = false
            messages("Could not generate the PDF")
            return
        }
        // A missing clientName entry is treated like a blank one, so an empty config map gives the
        // name Document.pdf.
        val clientName = config.get("clientName") ?: ""
        // Blank client names fall back to a generic document title.
        val title = if (clientName.isBlank()) "Document" else clientName
        val doc: RecentDoc? =
            store.importPdf(outputFile, "$title.pdf")
        outputFile.delete()
        busy.value = false
        if (doc != null) {
            done(doc)
        } else {
            messages("Could not add the PDF to your library")
        }
    }
}
