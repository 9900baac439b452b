/*
 * Exports a document's pages into a chosen directory in one of two ways: rendering each page to a
 * PNG, or splitting the source into PDFs in a cache folder and copying each one across. Progress
 * text goes to progress while the work runs and is cleared with null at the end. statusSetter then
 * gets a one-line summary with a pluralized count. Rendering and splitting run on the IO
 * dispatcher. A missing bitmap or a refused document creation skips that page rather than ending
 * the loop.
 */
package app.pdf

import android.content.Context
import android.provider.DocumentsContract
import app.camera.CaptureTask
import app.data.RecentDoc
import app.util.FileSizeFormatter
import b6.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import q2.v0_2
import java.io.File

private suspend fun saveDocumentJob(
    mode : ExportMode,
    context : Context,
    statusSetter : (String) -> Unit,
    progress : v0_2,
    viewModel : PageEditViewModel,
    source : RecentDoc,
    displayName : String,
    dir : a_2
) {
    when (mode) {
        ExportMode.IMAGES -> {
            var saved = 0
            for (page in 0 until viewModel.document.pageCount()) {
                // The text is 1-based, so page index 0 shows as "1 / N".
                progress.setValue("Exporting image ${page + 1} / ${viewModel.document.pageCount()}…")
                val bmp = withContext(Dispatchers.IO) { viewModel.pdfEngine.renderPageTask(page) }
                if (bmp != null) {
                    val imageName = "$displayName-page-${page + 1}.png"
                    // A provider that refuses to create the document counts as no file
                    val imgUri = try {
                        DocumentsContract.createDocument(dir.a.contentResolver, dir.uri, "image/png", imageName)
                    } catch (e: Exception) {
                        null
                    }?.let { a_2(dir.a, it) }
                    if (imgUri != null) {

                        withContext(Dispatchers.IO) {
                            FileSizeFormatter.savePageImageTask(context, imgUri, bmp)
                        }
                        saved++
                    }
                }

                // Page indices 3, 7, 11… trigger an eviction, so cached renders are dropped in
                // batches of four; the evictAll after the loop clears any remainder.
                if (page % 4 == 3) {
                    viewModel.pdfEngine.bitmapCache.evictAll()
                }
            }
            viewModel.pdfEngine.bitmapCache.evictAll()
            progress.setValue(null)
            // saved counts only images whose document was created: 1 gives "Saved 1 page image", 3
            // gives "Saved 3 page images".
            statusSetter("Saved $saved page image${if (saved == 1) "" else "s"}")
        }

        ExportMode.SPLIT -> {
            progress.setValue("Splitting document…")
            // The timestamp suffix gives each split run its own cache folder, which is deleted
            // once copying ends.
            val tempDir = File(context.cacheDir, "split_${System.currentTimeMillis()}")
            val count = withContext(Dispatchers.IO) {
                CaptureTask.splitTask(
                    input = source,
                    outputDir = tempDir,
                    baseName = displayName,
                )
            }
            var saved = 0
            // Sorting by name fixes the copy order; if the folder was never created, listFiles
            // returns null and nothing is copied.
            tempDir.listFiles()?.sortedBy { it.name }?.forEach { srcFile ->
                val pdfUri = try {
                    DocumentsContract.createDocument(dir.a.contentResolver, dir.uri, "application/pdf", srcFile.name)
                } catch (e: Exception) {
                    null
                }?.let { a_2(dir.a, it) }
                if (pdfUri != null) {
                    if (FileSizeFormatter.copyToUri(context, pdfUri.uri, srcFile)) saved++
                }
            }
            tempDir.deleteRecursively()
            progress.setValue(null)
            // Success is judged by count from splitTask, not by saved, so a split whose copies all
            // fail still reads "Split into 0 PDFs".
            statusSetter(if (count > 0) "Split into $saved PDF${if (saved == 1) "" else "s"}" else "Split failed")
        }
    }
}
