/*
 * Runs one page operation on a PDF when invoked, with mode choosing both the operation and how
 * list elements are cast. Extraction copies the chosen pages into a fresh document and saves it
 * with PDDocument.save. Annotation groups items by page and hands each group to
 * PdfAnnotator.drawAnnotations. Reordering rebuilds the document in the given order. Both
 * annotation and reordering save through PdfAnnotator.saveDocument and pass along the source file.
 */
package app.pdf3

import com.tom_roush.pdfbox.pdmodel.PDDocument
import app.data.Annot
import java.io.File

// Page extraction (mode 0), annotating (mode 1) and page reordering (other modes).
// pages is List<Annot> for mode 1 and List<Int> otherwise.
internal class PageOpTask(
    private val pages: List<Any>,
    private val sourceFile: File,
    private val outputFile: File,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                require(pages.isNotEmpty()) { "No pages selected" }
                PDDocument.load(sourceFile).use { document ->
                    PDDocument().use { newDoc ->
                        pages.map { it as Int }.forEach { pageIndex ->
                            if (pageIndex in 0 until document.numberOfPages) {
                                // Pages are imported in list order and a repeated index imports
                                // the page again. Out-of-range entries are dropped, so the output
                                // can end up with no pages.
                                newDoc.importPage(document.getPage(pageIndex))
                            }
                        }
                        newDoc.save(outputFile)
                    }
                }
            }

            1 -> {
                val annotations = pages.map { it as Annot }
                if (annotations.isEmpty()) {
                    // Nothing to add — just carry the file forward.
                    if (sourceFile.absolutePath != outputFile.absolutePath) {
                        // Without overwrite, copyTo throws FileAlreadyExistsException if
                        // outputFile already exists.
                        sourceFile.copyTo(outputFile)
                    }
                    return
                }
                PDDocument.load(sourceFile).use { document ->
                    annotations.groupBy { it.page }.forEach { (pageIndex, items) ->
                        if (pageIndex in 0 until document.numberOfPages) {
                            // Each page gets one drawAnnotations call carrying all of its
                            // annotations, and annotations for pages that do not exist are
                            // ignored.
                            val page = document.getPage(pageIndex)
                            val box = page.cropBox!!
                            PdfAnnotator.drawAnnotations(document, page, box, items)
                        }
                    }
                    PdfAnnotator.saveDocument(document, outputFile, sourceFile)
                }
            }

            else -> {
                require(pages.isNotEmpty()) { "No pages" }
                PDDocument.load(sourceFile).use { document ->
                    val order = pages.map { it as Int }
                    // The size must equal the page count, so 3 pages need something like [2, 0,
                    // 1]. Duplicates still pass this check: [0, 0, 1] outputs page 0 twice and no
                    // page 2.
                    require(order.size == document.numberOfPages) { "Page order must include every page" }
                    PDDocument().use { newDoc ->
                        order.forEach { pageIndex ->
                            require(pageIndex in 0 until document.numberOfPages) { "Invalid page index" }
                            newDoc.importPage(document.getPage(pageIndex))
                        }
                        PdfAnnotator.saveDocument(newDoc, outputFile, sourceFile)
                    }
                }
            }
        }
    }
}
