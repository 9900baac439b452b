/*
 * Adds an invisible text layer to an existing PDF from OCR lines grouped per page, then saves
 * through PdfAnnotator.saveDocument. Line boxes are fractions of the crop box, measured from the
 * top. Each line is drawn at its box's bottom-left corner, sized from the box height and stretched
 * to the box width. When every page list is empty, it returns without writing any output.
 */
package app.pdf3

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.pdmodel.graphics.state.RenderingMode
import com.tom_roush.pdfbox.util.Matrix
import java.io.File

object PdfTextOverlay {
    fun writeTextOverlay(
        input: File,
        overlays: List<List<OcrLine>>,
        output: File
    ) {
        val hasAny = overlays.any { it.isNotEmpty() }
        if (!hasAny) return
        PDDocument.load(input).use { doc ->
            overlays.forEachIndexed { pageIndex, lines ->
                if (pageIndex < 0 || pageIndex >= doc.numberOfPages) return@forEachIndexed
                if (lines.isEmpty()) return@forEachIndexed
                val page = doc.getPage(pageIndex)
                val box = page.cropBox
                PDPageContentStream(
                    doc, page,
                    PDPageContentStream.AppendMode.APPEND,
                    true, true
                ).use { cs ->
                    // Invisible text layer over the page image
                    cs.setRenderingMode(RenderingMode.NEITHER)
                    val font = PDType1Font.HELVETICA
                    for (line in lines) {
                        // Characters outside 0x20 to 0xFF become '?' before the font measures or
                        // shows them.
                        val safe = line.text
                            .map { ch -> if (ch.code in 0x20 until 0x100) ch else '?' }
                            .joinToString("")
                            .trim()
                        if (safe.isEmpty()) continue
                        val heightPx = (line.bottom - line.top) * box.height
                        // Example: a line spanning 0.02 of an 800-point-high crop box gives 16
                        // points; the size is clamped to 3.5 to 72.
                        var fontSize = heightPx.coerceIn(3.5f, 72f)
                        var targetWidth = (line.right - line.left) * box.width
                        if (targetWidth < 2f) targetWidth = 2f
                        val measured = runCatching {
                            font.getStringWidth(safe) / 1000f * fontSize
                        }.getOrElse { targetWidth }
                        // Horizontal scaling is a percentage: text measuring 120 points in a box
                        // 150 wide gives 125, clamped to 15 to 500. A failed measurement falls
                        // back to the target width, which gives 100.
                        val scale = (targetWidth / measured * 100f).coerceIn(15f, 500f)
                        val pdfX = box.lowerLeftX + line.left * box.width
                        val pdfY = box.lowerLeftY + (1f - line.bottom) * box.height
                        cs.beginText()
                        cs.setFont(font, fontSize)
                        cs.setTextMatrix(Matrix.getTranslateInstance(pdfX, pdfY))
                        cs.setHorizontalScaling(scale)
                        cs.showText(safe)
                        cs.endText()
                    }
                    // Restores fill mode before the content stream closes.
                    cs.setRenderingMode(RenderingMode.FILL)
                }
            }
            PdfAnnotator.saveDocument(doc, output, input)
        }
    }
}
