/*
 * Runs one of two PDF jobs and returns Unit. Kind 21 loads each input PDF and copies its pages, in
 * order, into a new document saved to the output file. Every other kind builds one page per input
 * image. Inputs and output arrive untyped and are cast at the top of each branch, so a wrong type
 * fails before any document is created. An empty list stops with an IllegalArgumentException from
 * require.
 */
package app.pdf

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import java.io.File

/**
 * The PDF writers of DispatchTask.kt: kind 21 merges the PDFs [inputs] into [output], any other kind
 * (22) puts the images [inputs] on A4 pages of [output].
 */
class PdfTask(
    val kind: Int,
    val inputs: Any?,
    val output: Any?,
) : () -> Any? {

    /**
     * The list casts are unchecked because generic types are erased at runtime. A list holding
     * non-File elements fails only when an element is read as a File.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            21 -> {
                val files = inputs as ArrayList<File>
                val out = output as File
                // This check comes after the casts, so a wrong type is reported before an empty
                // list is.
                require(files.isNotEmpty()) { "Nothing to merge" }
                val merged = PDDocument()
                // Each source is kept open until after merged.save. In PDFBox, pages imported with
                // importPage still refer to their source document's resources.
                val sources = ArrayList<PDDocument>()
                try {
                    for (f in files) {
                        val d = try {
                            PDDocument.load(f)
                        } catch (e: Exception) {
                            // Any load failure is rethrown with the file's name and the original
                            // as cause. Sources opened earlier are still closed by the finally
                            // block.
                            throw IllegalStateException("\"${f.name}\" is password-protected or damaged", e)
                        }
                        sources.add(d)
                        for (i in 0 until d.numberOfPages) merged.importPage(d.getPage(i))
                    }
                    merged.save(out)
                } finally {
                    // Each close is wrapped in runCatching, so one failing close neither skips the
                    // rest nor replaces an exception already thrown from the try block.
                    sources.forEach { runCatching { it.close() } }
                    runCatching { merged.close() }
                }
                return Unit
            }

            else -> {
                val images = inputs as List<File>
                val out = output as File
                require(images.isNotEmpty()) { "No images selected" }
                PDDocument().use { doc ->
                    for (f in images) {
                        val img = PDImageXObject.createFromFile(f.absolutePath, doc)
                        // A square image counts as portrait. For example, a 1200x800 image gets an
                        // 842x595 page.
                        val landscape = img.width > img.height
                        // A4 in points; orientation follows the image
                        val w = if (landscape) 842f else 595f
                        val h = if (landscape) 595f else 842f
                        val margin = 24f
                        // For the 1200x800 example, fit = min(794/1200, 547/800) ≈ 0.662, so the
                        // image is drawn at about 794x529.3 at x 24, y ≈ 32.8. The fit can exceed
                        // 1, which scales small images up to the margins.
                        val fit = minOf((w - 2 * margin) / img.width, (h - 2 * margin) / img.height)
                        val dw = img.width * fit
                        val dh = img.height * fit
                        val page = PDPage(PDRectangle(w, h))
                        doc.addPage(page)
                        // `use` closes each page's content stream before the next image is
                        // created.
                        PDPageContentStream(doc, page).use { cs ->
                            cs.drawImage(img, (w - dw) / 2, (h - dh) / 2, dw, dh)
                        }
                    }
                    // The save runs inside `use` while doc is still open. If any image fails to
                    // load, nothing is saved and the document is still closed.
                    doc.save(out)
                }
                return Unit
            }
        }
    }
}
