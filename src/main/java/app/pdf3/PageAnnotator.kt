/*
 * Stamps filled form fields onto an existing PDF page with PDFBox. drawAnnotations opens one
 * appending content stream and hands each field, by kind, to the signature-image, wrapped-text or
 * checkmark drawer. Each drawer turns the field's normalized rect into page points through
 * annotationRect, which relies on toPagePoint for rotation handling. Fields with no value, no
 * image or a box under one point in width or height are skipped silently.
 */
package app.pdf3

import android.graphics.PointF
import android.util.Base64
import app.data.FieldKind
import app.data.SignField
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import java.io.File
import kotlin.math.abs

/** Draws fields onto an open [page]. */
object PageAnnotator {
    fun drawAnnotations(document: PDDocument, page: PDPage, rectangle: PDRectangle, fields: List<SignField>) {
        // In this PDFBox constructor the two true flags compress the new stream and wrap the
        // existing page content in save/restore, so transforms left by that content don't shift
        // these drawings; the stream is closed once every field is drawn.
        PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true, true).use { stream ->
            for (field in fields) {
                when (field.kind) {
                    FieldKind.SIGNATURE, FieldKind.INITIALS -> drawSignature(document, stream, page, rectangle, field)
                    FieldKind.TEXT, FieldKind.DATE -> drawWrappedText(stream, page, rectangle, field)
                    FieldKind.CHECKBOX -> drawCheckmark(stream, page, rectangle, field)
                }
            }
        }
    }

    /**
     * Example on an unrotated 600x800 rectangle: rect x 0.1..0.3 maps to 60..180, giving width
     * 120; top 0.2 maps to y 640 and bottom 0.25 to y 600, so the box is stored from y 600 with
     * height 40.
     */
    fun annotationRect(page: PDPage, rectangle: PDRectangle, field: SignField): PdfBounds? {
        val from = toPagePoint(page, rectangle, field.rect.left, field.rect.top)
        val to = toPagePoint(page, rectangle, field.rect.right, field.rect.bottom)
        // Rotation can place the mapped top-left corner right of or above the bottom-right one,
        // hence minOf and abs rather than plain subtraction.
        val left = minOf(from.x, to.x)
        val bottom = minOf(from.y, to.y)
        val width = abs(to.x - from.x)
        val height = abs(to.y - from.y)
        if (width < 1f || height < 1f) return null
        return PdfBounds(left, bottom, width, height)
    }

    private fun drawCheckmark(stream: PDPageContentStream, page: PDPage, rectangle: PDRectangle, field: SignField) {
        // Only "1" or "true" in any case draws a tick; any other value, including null, leaves the
        // box blank.
        val checked = field.value == "1" || field.value.equals("true", ignoreCase = true)
        if (!checked) return
        val bounds = annotationRect(page, rectangle, field) ?: return
        val left = bounds.left
        val bottom = bounds.top
        val width = bounds.width
        val height = bounds.height
        stream.setStrokingColor(0.08f, 0.15f, 0.22f)
        // The stroke is 10% of the shorter side, clamped: a 15pt box gets 1.5pt, and a 40pt box is
        // capped at 2.2pt.
        stream.setLineWidth((minOf(width, height) * 0.1f).coerceIn(0.8f, 2.2f))
        // Style 1 is round for both caps and joins, so the tick's ends and corner are rounded.
        stream.setLineCapStyle(1)
        stream.setLineJoinStyle(1)
        // The tick starts at mid-height on the left, dips near the bottom at 42% of the width and
        // rises to the upper right.
        stream.moveTo(left + width * 0.18f, bottom + height * 0.50f)
        stream.lineTo(left + width * 0.42f, bottom + height * 0.22f)
        stream.lineTo(left + width * 0.84f, bottom + height * 0.80f)
        stream.stroke()
    }

    private fun drawSignature(
        document: PDDocument,
        stream: PDPageContentStream,
        page: PDPage,
        rectangle: PDRectangle,
        field: SignField,
    ) {
        val base64 = field.imageBase64 ?: return
        val bounds = annotationRect(page, rectangle, field) ?: return
        val left = bounds.left
        val bottom = bounds.top
        val width = bounds.width
        val height = bounds.height
        // An undecodable string returns before any temp file is created.
        val bytes = runCatching { Base64.decode(base64, Base64.NO_WRAP) }.getOrNull() ?: return
        // The image goes through a file because createFromFile loads from a path; the finally
        // block deletes it even when loading fails.
        val temp = File.createTempFile("docket-sig", ".png")
        try {
            temp.writeBytes(bytes)
            val image = PDImageXObject.createFromFile(temp.absolutePath, document)
            // A white fill under the image hides page content behind transparent pixels of the
            // signature.
            stream.setNonStrokingColor(1f, 1f, 1f)
            stream.addRect(left, bottom, width, height)
            stream.fill()
            stream.drawImage(image, left, bottom, width, height)
        } finally {
            temp.delete()
        }
    }

    /**
     * Used for TEXT and DATE fields, wrapping at word boundaries and shrinking the font so the
     * lines fit the box height.
     */
    private fun drawWrappedText(stream: PDPageContentStream, page: PDPage, rectangle: PDRectangle, field: SignField) {
        val raw = field.value?.trim().orEmpty()
        if (raw.isEmpty()) return
        val bounds = annotationRect(page, rectangle, field) ?: return
        val left = bounds.left
        val bottom = bounds.top
        val width = bounds.width
        val height = bounds.height
        // Standard Helvetica can only encode single-byte characters, so control whitespace becomes
        // a space and anything else outside 0x20..0xFF becomes '?' rather than making showText throw.
        val text = PdfAnnotator.replaceUnsupportedChars(raw)
        val font = PDType1Font.HELVETICA
        // Example: a 20pt-high box gets padding 2.4, usable height 15.2 and a starting font size
        // of about 10.94.
        val boxPadding = (height * 0.12f).coerceIn(0.5f, 3f)
        val usableWidth = (width - boxPadding * 2).let { if (it < 4f) 4f else it }
        val usableHeight = (height - boxPadding * 2).let { if (it < 4f) 4f else it }
        fun measuredWidth(probe: String, fontSize: Float): Float =
            runCatching { font.getStringWidth(probe) / 1000f * fontSize }.getOrDefault(Float.MAX_VALUE)

        var fontSize = (usableHeight * 0.72f).coerceIn(5.5f, 13f)
        fun wrap(size: Float): MutableList<String> {
            val wrapped = mutableListOf<String>()
            var lineText = StringBuilder()
            var wordIter = text.split(Regex("\\s+"))
            for (word in wordIter) {
                val candidate = if (lineText.isEmpty()) word else "$lineText $word"
                // A word is always accepted onto an empty line, so a word wider than the box gets
                // a line of its own and may overflow sideways; an unmeasurable string counts as
                // infinitely wide and forces a break.
                if (measuredWidth(candidate, size) <= usableWidth || lineText.isEmpty()) {
                    lineText = StringBuilder(candidate)
                } else {
                    wrapped.add(lineText.toString())
                    lineText = StringBuilder(word)
                }
            }
            if (lineText.isNotEmpty()) wrapped.add(lineText.toString())
            return wrapped
        }
        // Lines are wrapped once at the initial size; only the font shrinks to fit the height.
        val wrapped = wrap(fontSize)
        // One line never shrinks. Because the 5.5 floor is checked before each 0.5 step, the size
        // can end just below it, e.g. 10.94 stops at 5.44.
        while (wrapped.size > 1 && ((fontSize + 1.2f) * wrapped.size) > usableHeight && fontSize > 5.5f) {
            fontSize -= 0.5f
        }
        val lineHeight = fontSize + 1.2f
        // Lines beyond what fits are dropped: at 5.44pt each line takes 6.64, so a 15.2 usable
        // height keeps 2 of 3 lines.
        val maxLines = (usableHeight / lineHeight).toInt().let { if (it < 1) 1 else it }
        val lines = wrapped.take(maxLines)
        val blockHeight = lineHeight * lines.size
        // The block is centred vertically in the box, and the first baseline sits one font size
        // below the block's top.
        val startY = bottom + (height + blockHeight) / 2f - fontSize

        stream.setNonStrokingColor(0.08f, 0.15f, 0.22f)
        stream.beginText()
        stream.setFont(font, fontSize)
        stream.newLineAtOffset(left + boxPadding, startY)
        for ((index, line) in lines.withIndex()) {
            if (index > 0) stream.newLineAtOffset(0f, -lineHeight)
            stream.showText(line)
        }
        stream.endText()
    }

    /**
     * Convert normalized (0..1, top-left origin) coords to PDF points within [rectangle],
     * taking the page rotation into account.
     */
    fun toPagePoint(page: PDPage, rectangle: PDRectangle, nx: Float, ny: Float): PointF {
        val viewedWidth = rectangle.getWidth()
        val viewedHeight = rectangle.getHeight()
        // Normalizing maps negative rotations such as -90 to 270; any angle that is not a multiple
        // of 90 uses the unrotated branch.
        val rotation = ((page.rotation % 360) + 360) % 360
        return when (rotation) {
            // At 90 degrees the normalized y runs along the page's x axis and the normalized x
            // along its y axis.
            90 -> PointF(
                rectangle.getLowerLeftX() + ny * viewedWidth,
                rectangle.getLowerLeftY() + nx * viewedHeight,
            )
            180 -> PointF(
                rectangle.getLowerLeftX() + (1f - nx) * viewedWidth,
                rectangle.getLowerLeftY() + ny * viewedHeight,
            )
            270 -> PointF(
                rectangle.getLowerLeftX() + (1f - ny) * viewedWidth,
                rectangle.getLowerLeftY() + (1f - nx) * viewedHeight,
            )
            else -> PointF(
                rectangle.getLowerLeftX() + nx * viewedWidth,
                rectangle.getLowerLeftY() + (1f - ny) * viewedHeight,
            )
        }
    }
}
