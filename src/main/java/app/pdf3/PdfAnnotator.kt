/*
 * Turns app annotations into PDF content for one page: each list item is drawn into an appended
 * content stream, or added as a PDF text annotation in the case of stamps. Relative coordinates go
 * through mapToDevicePoint, which accounts for page rotation, and colours go through applyColor.
 * Free text is first filtered by replaceUnsupportedChars and then split by wrapText to fit a
 * fixed-width box. The object also loads documents on the IO dispatcher, parses page-range strings
 * into zero-based indices, and saves with a temp file when the output path is the source path.
 */
package app.pdf3

import android.util.Base64
import app.data.Annot
import app.data.AnnotationType
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.pdmodel.graphics.color.PDColor
import com.tom_roush.pdfbox.pdmodel.graphics.color.PDDeviceRGB
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import com.tom_roush.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/** d + (a - b) * c: a relative coordinate mirrored into the box that starts at d and spans c. */
private fun scaleOffset(a: Float, b: Float, c: Float, d: Float): Float = d + (a - b) * c

internal object PdfAnnotator {
    fun drawAnnotations(
        document: PDDocument,
        page: PDPage,
        mediaBox: PDRectangle,
        annotations: List<Annot>
    ) {
        // Appends after the page's existing content, with compression on and the graphics state
        // reset, so earlier page transforms don't move the annotations.
        PDPageContentStream(
            document,
            page,
            PDPageContentStream.AppendMode.APPEND,
            true,
            true
        ).use { cs ->
            for (ann in annotations) {
                when (ann.kind) {
                    AnnotationType.HIGHLIGHT,
                    AnnotationType.STRIKETHROUGH,
                    AnnotationType.UNDERLINE,
                    AnnotationType.RECTANGLE -> {
                        // Annotations without a rect are skipped, and the same applies to the
                        // other rect-based kinds below.
                        val rel = ann.rect ?: continue

                        val p1 = mapToDevicePoint(page, mediaBox, rel.left, rel.top)
                        val p2 = mapToDevicePoint(page, mediaBox, rel.right, rel.bottom)

                        // Under rotation the mapped top-left and bottom-right corners can swap, so
                        // min and abs rebuild a lower-left origin with a positive size.
                        val x = min(p1.x, p2.x)
                        val y = min(p1.y, p2.y)
                        val w = abs(p2.x - p1.x)
                        val h = abs(p2.y - p1.y)

                        // Only highlights are translucent, so text stays visible under the fill.
                        // Each kind gets its own graphics state, and restoreGraphicsState
                        // afterwards undoes the alpha and colour.
                        val alpha = if (ann.kind == AnnotationType.HIGHLIGHT) 0.4f else 1.0f
                        val gs = PDExtendedGraphicsState()
                        gs.nonStrokingAlphaConstant = alpha
                        gs.strokingAlphaConstant = alpha
                        cs.saveGraphicsState()
                        cs.setGraphicsStateParameters(gs)

                        applyColor(cs, ann.color, isStroke = ann.kind != AnnotationType.HIGHLIGHT)

                        when (ann.kind) {
                            AnnotationType.HIGHLIGHT -> {
                                cs.addRect(x, y, w, h)
                                cs.fill()
                            }
                            AnnotationType.UNDERLINE -> {
                                // Width is a fraction of the media-box width, floored at 0.5pt.
                                // For example, 0.002 on a 612pt-wide page gives 1.224pt.
                                cs.setLineWidth(max(ann.width * mediaBox.width, 0.5f))
                                // For an unrotated page, y is the lower edge of the box, so the
                                // underline runs along the bottom.
                                cs.moveTo(x, y)
                                cs.lineTo(x + w, y)
                                cs.stroke()
                            }
                            AnnotationType.STRIKETHROUGH -> {
                                cs.setLineWidth(max(ann.width * mediaBox.width, 0.5f))
                                cs.moveTo(x, y + h / 2f)
                                cs.lineTo(x + w, y + h / 2f)
                                cs.stroke()
                            }
                            else -> { // RECTANGLE
                                cs.setLineWidth(max(ann.width * mediaBox.width, 0.5f))
                                cs.addRect(x, y, w, h)
                                cs.stroke()
                            }
                        }
                        cs.restoreGraphicsState()
                    }
                    AnnotationType.FREEHAND -> {
                        // A path needs at least two points. Cap and join style 1 are round, which
                        // smooths the pen stroke.
                        if (ann.points.size < 2) continue
                        applyColor(cs, ann.color, isStroke = true)
                        cs.setLineWidth(max(ann.width * mediaBox.width, 0.5f))
                        cs.setLineCapStyle(1)
                        cs.setLineJoinStyle(1)

                        val pointsDevice = ann.points.map { rel ->
                            mapToDevicePoint(page, mediaBox, rel.x, rel.y)
                        }
                        val start = pointsDevice.firstOrNull() ?: continue
                        cs.moveTo(start.x, start.y)
                        for (p in pointsDevice.drop(1)) {
                            cs.lineTo(p.x, p.y)
                        }
                        cs.stroke()
                    }
                    AnnotationType.SIGNATURE -> {
                        val rel = ann.rect ?: continue
                        val p1 = mapToDevicePoint(page, mediaBox, rel.left, rel.top)
                        val p2 = mapToDevicePoint(page, mediaBox, rel.right, rel.bottom)

                        val x = min(p1.x, p2.x)
                        val y = min(p1.y, p2.y)
                        val w = abs(p2.x - p1.x)
                        val h = abs(p2.y - p1.y)

                        val b64 = ann.imageBase64 ?: continue
                        // Malformed Base64 makes decode throw, and runCatching turns that into a
                        // skip rather than a failed export.
                        val bytes = runCatching { Base64.decode(b64, Base64.NO_WRAP) }.getOrNull() ?: continue

                        // Temp file prefixes must be at least three characters long.
                        val tempFile = File.createTempFile("sig", ".png")
                        try {
                            tempFile.writeBytes(bytes)
                            // The image is loaded from a file path, so the bytes go through a
                            // temporary file. The finally block removes that file even when image
                            // creation or drawing throws.
                            val pdImage = PDImageXObject.createFromFile(tempFile.absolutePath, document)
                            cs.drawImage(pdImage, x, y, w, h)
                        } finally {
                            tempFile.delete()
                        }
                    }
                    AnnotationType.STAMP -> {
                        val rel = ann.rect ?: continue
                        val p = mapToDevicePoint(page, mediaBox, rel.left, rel.top)

                        // Stamps are not painted. Each becomes an 18×18pt note annotation centred
                        // on the mapped top-left point, and its colour comes from the RGB bytes of
                        // ann.color.
                        val pdAnn = PDAnnotationText().apply {
                            rectangle = PDRectangle(p.x - 9f, p.y - 9f, 18f, 18f)
                            contents = ann.text ?: ""
                            color = PDColor(
                                floatArrayOf(
                                    ((ann.color shr 16) and 0xFF) / 255f,
                                    ((ann.color shr 8) and 0xFF) / 255f,
                                    (ann.color and 0xFF) / 255f
                                ),
                                PDDeviceRGB.INSTANCE
                            )
                            setTitlePopup("DOCKET")
                        }
                        page.annotations.add(pdAnn)
                    }
                    AnnotationType.TEXT -> {
                        val rel = ann.rect ?: continue
                        // The left/bottom corner is used because the PDF box grows upward from its
                        // origin. On an unrotated page this point is the box's lower-left corner.
                        val topLeft = mapToDevicePoint(page, mediaBox, rel.left, rel.bottom)

                        val raw = ann.text ?: ""
                        val safe = replaceUnsupportedChars(raw)
                        // A note with only whitespace, or with no text at all, draws nothing.
                        if (safe.isBlank()) continue

                        val font = PDType1Font.HELVETICA
                        val lines = wrapText(safe, font)

                        val gs = PDExtendedGraphicsState()
                        gs.nonStrokingAlphaConstant = 0.95f
                        gs.strokingAlphaConstant = 0.95f
                        cs.saveGraphicsState()
                        cs.setGraphicsStateParameters(gs)

                        cs.setNonStrokingColor(255, 249, 219)
                        // The box is 190pt wide, with 14pt per line plus 10pt padding. For
                        // example, 3 lines give a height of 52pt.
                        cs.addRect(topLeft.x, topLeft.y, 190f, (lines.size * 14f) + 10f)
                        cs.fill()

                        applyColor(cs, ann.color, isStroke = true)
                        cs.setLineWidth(0.8f)
                        cs.addRect(topLeft.x, topLeft.y, 190f, (lines.size * 14f) + 10f)
                        cs.stroke()

                        cs.beginText()
                        cs.setFont(font, 11f)
                        cs.setNonStrokingColor(30, 30, 30)
                        // The first baseline sits at the top line, 6 + (n−1)·14pt above the box
                        // origin. Each later line moves down 14pt, so the last line lands 6pt
                        // above the bottom edge.
                        cs.newLineAtOffset(topLeft.x + 6f, topLeft.y + 6f + ((lines.size - 1) * 14f))

                        lines.forEachIndexed { i, line ->
                            if (i > 0) cs.newLineAtOffset(0f, -14f)
                            cs.showText(line)
                        }
                        cs.endText()
                        cs.restoreGraphicsState()
                    }
                }
            }
        }
    }

    // Maps relative page coordinates to PDF user space, taking the page rotation into account.
    fun mapToDevicePoint(
        page: PDPage,
        mediaBox: PDRectangle,
        rx: Float,
        ry: Float
    ): PointF2 {
        val mbW = mediaBox.width
        val mbH = mediaBox.height
        // Normalises any rotation into 0–359. For example, −90 becomes 270. Values other than 90,
        // 180 and 270 use the unrotated mapping.
        val rot = ((page.rotation % 360) + 360) % 360

        // Relative input has its origin at the top-left and runs 0–1. For rotation 0 on a 600×800
        // box at the origin, (0.25, 0.1) maps to (150, 720), because y is flipped to PDF's
        // bottom-up axis. The other branches swap the axes and mirror them to follow the page's
        // turn.
        return when (rot) {
            90 -> {
                val x = mediaBox.lowerLeftX + ry * mbW
                val y = mediaBox.lowerLeftY + rx * mbH
                PointF2(x, y)
            }
            180 -> {
                val x = scaleOffset(1f, rx, mbW, mediaBox.lowerLeftX)
                val y = mediaBox.lowerLeftY + ry * mbH
                PointF2(x, y)
            }

            270 -> {
                val x = scaleOffset(1f, ry, mbW, mediaBox.lowerLeftX)
                val y = scaleOffset(1f, rx, mbH, mediaBox.lowerLeftY)
                PointF2(x, y)
            }
            else -> {
                val x = mediaBox.lowerLeftX + rx * mbW
                val y = scaleOffset(1f, ry, mbH, mediaBox.lowerLeftY)
                PointF2(x, y)
            }
        }
    }

    fun parsePageRange(totalPages: Int, input: String): List<Int> {
        // Collecting into a set removes duplicate pages, and the set keeps the order of first
        // appearance.
        val result = mutableSetOf<Int>()
        // Commas, semicolons and spaces all separate tokens.
        val tokens = input.split(',', ';', ' ').filter { it.isNotBlank() }

        for (token in tokens) {
            val t = token.trim()
            if (t.contains('-')) {
                val parts = t.split('-', limit = 2)
                // An open end defaults to the document bounds: "-5" means 1–5 and "3-" means 3 to
                // the last page. A reversed range adds nothing.
                val start = parts[0].trim().toIntOrNull() ?: 1
                val end = parts[1].trim().toIntOrNull() ?: totalPages
                if (start <= end) {
                    for (p in start..end) {
                        // Page numbers are 1-based in the input, and the result holds zero-based
                        // indices. Numbers out of range are dropped. For example, with 10 pages
                        // "8-12, 2" gives [7, 8, 9, 1].
                        if (p in 1..totalPages) result.add(p - 1)
                    }
                }
            } else {
                val p = t.toIntOrNull() ?: continue
                if (p in 1..totalPages) result.add(p - 1)
            }
        }
        return result.toList()
    }

    @JvmStatic
    fun saveDocument(document: PDDocument, out: File, src: File) {
        // When writing over the source, the document is saved to a temp file in the same directory
        // first. That keeps src intact if the save throws, and keeps the rename on one filesystem.
        // If the rename fails, the content is copied over instead.
        if (out.absolutePath == src.absolutePath) {
            val tmp = File.createTempFile("pdfsave", ".pdf", out.parentFile)
            try {
                document.save(tmp)
                if (!tmp.renameTo(out)) {
                    tmp.copyTo(out, overwrite = true)
                    tmp.delete()
                }
            } finally {
                // After a successful rename the temp path no longer exists, so this delete only
                // cleans up after a failure.
                tmp.delete()
            }
        } else {
            document.save(out)
        }
    }

    /**
     * Reads ann.color as 0xRRGGBB and ignores the top alpha byte. For example, 0xFFFF0000 gives
     * (1, 0, 0), which is red.
     */
    fun applyColor(cs: PDPageContentStream, color: Int, isStroke: Boolean) {
        val r = ((color shr 16) and 0xFF) / 255f
        val g = ((color shr 8) and 0xFF) / 255f
        val b = (color and 0xFF) / 255f
        if (isStroke) cs.setStrokingColor(r, g, b)
        else cs.setNonStrokingColor(r, g, b)
    }

    @JvmStatic
    fun replaceUnsupportedChars(text: String): String {
        // Tabs, newlines and other control whitespace become spaces, so wrapText can split on
        // them. Characters in 32–255 are kept, and everything else, including other control codes,
        // becomes '?'.
        return text.map { c ->
            if (c.code < 32 && c.isWhitespace()) ' ' else if (c.code in 32..255) c else '?'
        }.joinToString("")
    }

    fun wrapText(text: String, font: PDType1Font): List<String> {
        val lines = mutableListOf<String>()
        val words = text.split(' ')
        var line = StringBuilder()
        for (w in words) {
            val test = if (line.isEmpty()) w else "$line $w"
            // The width in glyph units divided by 1000 and multiplied by the 11pt font size gives
            // points. If measuring fails, the width counts as 0 and the word joins the current
            // line.
            val lineWidth = runCatching {
                font.getStringWidth(test) / 1000f * 11f
            }.getOrDefault(0f)

            // The 180pt limit fits inside the 190pt box drawn in drawAnnotations. A single word
            // wider than that still goes on its own line rather than being split.
            if (lineWidth <= 180f || line.isEmpty()) {
                line = StringBuilder(test)
            } else {
                lines.add(line.toString())
                line = StringBuilder(w)
            }
        }
        if (line.isNotEmpty()) lines.add(line.toString())
        // If nothing was collected, the input is returned as the only line, so callers never get
        // an empty list.
        return lines.ifEmpty { listOf(text) }
    }
    /**
     * Loading runs on the IO dispatcher, and the caller owns the returned document and must close
     * it.
     */
    suspend fun readFile(file: File): PDDocument = withContext(Dispatchers.IO) {
        PDDocument.load(file)
    }

}
