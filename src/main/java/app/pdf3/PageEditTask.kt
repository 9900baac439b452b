/*
 * Edits a PDF's pages as a no-argument function that loads the source file, changes it in memory
 * and writes the result through PdfAnnotator.saveDocument. The public constructors fix the mode.
 * Deletion opens the file twice, the first time only to count pages before the selected pages are
 * removed.
 */
package app.pdf3

import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File

// Mode 0 deletes the selected pages; any other mode rotates the selected pages
// (every page when pages is null) by 90 degrees.
internal class PageEditTask private constructor(
    private val sourceFile: File,
    private val pages: Set<Int>?,
    private val outputFile: File,
    private val mode: Int,
) : () -> Unit {

    /**
     * Parameter order, not the names, picks the mode: a File first means rotation.
     */
    constructor(sourceFile: File, pages: Set<Int>?, outputFile: File) : this(sourceFile, pages, outputFile, 1)

    constructor(pages: Set<Int>, sourceFile: File, outputFile: File) : this(sourceFile, pages, outputFile, 0)

    override fun invoke() {
        if (mode == 0) {
            val selected = pages!!
            require(selected.isNotEmpty()) { "No pages selected" }
            // A file that fails to load throws its load error to the caller.
            val pageCount = PDDocument.load(sourceFile).use { it.numberOfPages }
            // At least one page must remain: 5 selected out of 5 throws, while 4 out of 5 passes.
            require(selected.size < pageCount) { "Cannot delete every page" }
            PDDocument.load(sourceFile).use { document ->
                selected.sortedDescending().forEach { index ->
                    if (index >= 0 && index < document.numberOfPages) {
                        // Removing from the highest index down keeps the lower indices valid, so
                        // {1, 3} removes 3 and then 1. Out-of-range indices are skipped.
                        document.removePage(index)
                    }
                }
                PdfAnnotator.saveDocument(document, outputFile, sourceFile)
            }
            return
        }
        PDDocument.load(sourceFile).use { document ->
            for (index in 0 until document.numberOfPages) {
                if (pages == null || pages.contains(index)) {
                    val page = document.getPage(index)
                    // Wraps into 0..359, so 270 becomes 0 and 90 becomes 180. The extra +360 turns
                    // a stored -90 into 0 rather than a negative value.
                    val rotation = ((page.rotation + 90) % 360 + 360) % 360
                    page.rotation = rotation
                }
            }
            PdfAnnotator.saveDocument(document, outputFile, sourceFile)
        }
    }
}
