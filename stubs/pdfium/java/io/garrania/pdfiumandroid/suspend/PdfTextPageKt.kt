// Stand-in for the pdfium wrapper io.garrania.pdfiumandroid (no registry serves it): only the
// members that app/pdf3/PdfReader.kt and PageTextLoader.kt use; the work is done by pdfbox-android.
package io.garrania.pdfiumandroid.suspend

import android.graphics.RectF
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import com.tom_roush.pdfbox.text.TextPosition
import java.io.Closeable
import java.io.StringWriter
import kotlin.math.max

/**
 * The text of one page as PDFTextStripper gives it, with one box per character in points from the
 * bottom-left corner of the page as shown, turned by its /Rotate (left, top, right, bottom; top >
 * bottom). Separators the stripper adds have no box.
 */
class PdfTextPageKt private constructor(private val text: String, private val boxes: Map<Int, RectF>) : Closeable {

    fun textPageCountChars(): Int = text.length

    fun textPageGetText(startIndex: Int, length: Int): String? {
        val start = startIndex.coerceIn(0, text.length)
        return text.substring(start, (start + length).coerceIn(start, text.length))
    }

    /** The character whose box is nearest to (x, y) within the tolerances, or -1. */
    fun textPageGetCharIndexAtPos(x: Double, y: Double, xTolerance: Double, yTolerance: Double): Int {
        var best = -1
        var bestDistance = Double.MAX_VALUE
        for ((index, box) in boxes) {
            val dx = max(0.0, max(box.left - x, x - box.right))
            val dy = max(0.0, max(box.bottom - y, y - box.top))
            if (dx <= xTolerance && dy <= yTolerance && dx + dy < bestDistance) {
                best = index
                bestDistance = dx + dy
            }
        }
        return best
    }

    fun textPageGetCharBox(index: Int): RectF? = boxes[index]?.let { RectF(it) }

    override fun close() = Unit

    companion object {
        internal fun read(doc: PDDocument, pageIndex: Int): PdfTextPageKt {
            val page = doc.getPage(pageIndex)
            val rotation = (page.rotation % 360 + 360) % 360
            val w = page.cropBox.width
            val h = page.cropBox.height
            // A point of the upright page (from its bottom left) as shown once the page is turned.
            fun turn(x: Float, y: Float) = when (rotation) {
                90 -> y to w - x
                180 -> w - x to h - y
                270 -> h - y to x
                else -> x to y
            }
            val out = StringWriter()
            val boxes = HashMap<Int, RectF>()
            val stripper = object : PDFTextStripper() {
                override fun writeString(text: String, textPositions: List<TextPosition>) {
                    for (p in textPositions) {
                        // x and y (the baseline) are measured from the top left of the upright page.
                        val (x1, y1) = turn(p.x, h - p.y)
                        val (x2, y2) = turn(p.x + p.width, h - p.y + p.height)
                        val box = RectF(minOf(x1, x2), maxOf(y1, y2), maxOf(x1, x2), minOf(y1, y2))
                        for (c in p.unicode) {
                            boxes[out.buffer.length] = box
                            out.write(c.code)
                        }
                    }
                }
            }
            stripper.startPage = pageIndex + 1
            stripper.endPage = pageIndex + 1
            // The text is read from the upright page, in the order the page draws it.
            if (rotation != 0) page.rotation = 0
            try {
                stripper.writeText(doc, out)
            } finally {
                if (rotation != 0) page.rotation = rotation
            }
            return PdfTextPageKt(out.toString(), boxes)
        }
    }
}
