/*
 * Turns the page images into a PDF named scan.pdf in sourceDir, can add a recognized-text layer,
 * and then saves the file to the library under the title. Each blocking step runs on
 * Dispatchers.IO through withContext, and progressState is updated between steps so the UI can
 * follow. Every return path sets progressState to null. Errors go to onFailure, and a saved item
 * goes to onSaved.
 */
package app.crop

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import app.data.DocumentStore as LibraryRepository
import app.data.RecentDoc as LibraryItem
import app.pdf.AddTextLayerJob
import app.pdf.SaveToLibraryJob
import app.tasks.BackgroundJob

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the PDF from the page images, optionally recognizes their text and adds it as a
 * searchable layer, then saves the result to the library.
 */
class PdfBuildTask(
    private val sourceDir: File,
    private val onFailure: (String) -> Unit,
    private val ocrEnabled: Boolean,
    private val pageFiles: SnapshotStateList<File>,
    private val libraryStore: LibraryRepository,
    private val title: String,
    private val folderName: String,
    private val onSaved: (LibraryItem) -> Unit,
    private val progressState: MutableState<String?>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        progressState.value = "Building PDF…"
        val pdfFile = File(sourceDir, "scan.pdf")
        // A false result stops the run before OCR or saving.
        val ok = withContext(Dispatchers.IO, BackgroundJob(pageFiles, pdfFile, null, 8)) as Boolean
        if (!ok) {
            progressState.value = null
            onFailure("Could not build the PDF")
            return
        }
        if (ocrEnabled) {
            val pages = mutableListOf<List<*>>()
            pageFiles.forEachIndexed { i, file ->
                progressState.value =
                    "Recognizing text ${i + 1} / ${pageFiles.size}…"
                // Pages are recognized one at a time in pageFiles order, so the results line up
                // with the PDF pages.
                pages.add(withContext(Dispatchers.IO, BackgroundJob(file, null, 7)) as List<*>)
            }
            // The layer is added only if some page produced text. Otherwise the image-only PDF is
            // still saved below, even though onFailure is called.
            if (pages.isNotEmpty() && pages.any { it.isNotEmpty() }) {
                progressState.value = "Adding searchable text…"
                withContext(Dispatchers.IO, AddTextLayerJob(pdfFile, pages, null, 7))
            } else {
                // Nothing recognized: the image-only PDF is kept.
                onFailure("No text was recognized — saved the images as-is")
            }
        }
        progressState.value = "Saving to library…"
        // Worked example: a blank title becomes "Scan.pdf", "Receipt" becomes "Receipt.pdf", and
        // "a.PDF" stays as it is because the match ignores case.
        var fileName = title
        if (fileName.isBlank()) {
            fileName = "Scan.pdf"
        }
        val pdfName = if (!fileName.endsWith(".pdf", ignoreCase = true)) fileName + ".pdf" else fileName
        val saved = withContext(
            Dispatchers.IO,
            SaveToLibraryJob(pdfName, pdfFile, libraryStore, folderName, null, 1),
        ) as LibraryItem?
        progressState.value = null
        if (saved != null) {
            // Adds "Scan" to the item's existing tags before handing the item to onSaved.
            libraryStore.setTags(saved.id, saved.tags + "Scan")
            onSaved(saved)
        } else onFailure("Could not save the scan")
    }
}
