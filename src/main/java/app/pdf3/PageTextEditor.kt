/*
 * Removes the text under a selection from one PDF page and can draw replacement text in its place.
 * editSelectedText maps the request's page-relative rects into the page's crop box, then joins and
 * parses all content streams into tokens. It replays the graphics and text state to estimate a box
 * for each text-showing operator, and drops those that overlap the selection. The remaining tokens
 * are written back as one compressed stream. If the replacement is not blank, it is then appended
 * as Helvetica text inside the union of the selection rects.
 */
package app.pdf3

import android.graphics.PointF
import android.graphics.RectF
import com.tom_roush.pdfbox.contentstream.operator.Operator
import com.tom_roush.pdfbox.cos.COSArray
import com.tom_roush.pdfbox.cos.COSName
import com.tom_roush.pdfbox.cos.COSNumber
import com.tom_roush.pdfbox.cos.COSString
import com.tom_roush.pdfbox.pdfparser.PDFStreamParser
import com.tom_roush.pdfbox.pdfwriter.ContentStreamWriter
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDStream
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.util.Matrix
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

internal object PageTextEditor {
    /**
     * Only these operators are tested against the selection; all other operators just update the
     * tracked state or pass through unchanged.
     */
    val textShowOperators = setOf("Tj", "TJ", "'", "\"")

    fun editSelectedText(
        document: PDDocument,
        page: PDPage,
        request: TextEditRequest,
    ): TextEditResult {
        val replacement = request.replacement
        require(page.rotation == 0) { "Rotated pages are not editable yet" }
        val mediaBox = page.cropBox
        // Both the selection mapping and the validity check use the crop box, so a zero-sized crop
        // box rejects the whole page.
        check(mediaBox.width > 0f && mediaBox.height > 0f) { "This page has no printable area" }
        // Selection rects are relative to the page; flip y into PDF user space.
        val selected = request.rects.map { rect ->
            RectF(
                mediaBox.lowerLeftX + rect.left * mediaBox.width,
                mediaBox.lowerLeftY + (1f - rect.bottom) * mediaBox.height,
                mediaBox.lowerLeftX + rect.right * mediaBox.width,
                mediaBox.lowerLeftY + (1f - rect.top) * mediaBox.height,
            )
        }.filter { it.width() > 0.5f && it.height() > 0.5f }
        // Rects under half a point in either direction are discarded, e.g. a normalized width of
        // 0.0005 on a 612-point page is 0.3 points.
        if (selected.isEmpty()) throw IllegalArgumentException("Select some text first")

        val streams = buildList { val it = page.contentStreams; while (it.hasNext()) add(it.next()) }
        check(streams.isNotEmpty()) { "This page has no editable text" }
        val raw = ByteArrayOutputStream()
        streams.forEach { stream ->
            stream.createInputStream().use { it.copyTo(raw) }
            // The newline keeps the last token of one stream from fusing with the first token of
            // the next.
            raw.write('\n'.code)
        }
        val parser = PDFStreamParser(raw.toByteArray())
        parser.parse(); val tokens = parser.tokens
        // The CTM, text matrix and line matrix start as identity and are updated by hand as
        // operators are replayed.
        var ctm = Matrix(); var tm = Matrix(); var tlm = Matrix()
        // The q/Q stack holds full copies of both the graphics state and the text state.
        val states = ArrayDeque<SavedState>()
        var font: PDFont? = null; var fontSize = 0f; var leading = 0f
        var charSpacing = 0f; var wordSpacing = 0f; var horizontalScale = 100f; var rise = 0f
        // If no operator is dropped, the page is left untouched and an exception is thrown.
        var removed = 0
        val output = ArrayList<Any>()
        val operands = ArrayList<Any>()
        val resources = page.resources
        // Replay the text state and drop every text-showing operator whose glyph box overlaps the selection.
        tokens.forEach { token ->
            if (token !is Operator) { operands.add(token); return@forEach }
            var removeThis = false
            if (token.name in textShowOperators) {
                val text = when (token.name) {
                    "Tj", "'", "\"" -> (operands.lastOrNull() as? COSString)?.string.orEmpty()
                    "TJ" -> (operands.lastOrNull() as? COSArray)?.run {
                        // Numeric kerning entries in a TJ array are skipped, so they do not affect
                        // the width estimate.
                        buildString { for (i in 0 until size()) (getObject(i) as? COSString)?.let { append(it.string) } }
                    }.orEmpty()
                    else -> ""
                }
                // An empty string is never removed and does not advance the text matrix.
                if (text.isNotEmpty()) {
                    if (token.name == "'" || token.name == "\"") {
                        if (token.name == "\"") {
                            // The " operator takes word spacing, character spacing and then the
                            // string, which is why indexes 0 and 1 are read here.
                            wordSpacing = operands.getOrNull(0).toFloat()
                            charSpacing = operands.getOrNull(1).toFloat()
                        }
                        // The ' and " operators move to the next line before showing text, just
                        // like T*.
                        tlm = Matrix.getTranslateInstance(0f, -leading).multiply(tlm)
                        tm = tlm.clone()
                    }
                    // Without usable font metrics, assume half an em per character.
                    val glyphWidth = font?.runCatching { getStringWidth(text) / 1000f * fontSize }
                        ?.getOrDefault(text.length * fontSize * 0.5f)
                        ?: text.length * fontSize * 0.5f
                    val spaces = text.count { it == ' ' }
                    // For "ab c" with Tw 2, Tc 0.5, Tz 100 and a glyph width of 20, the advance is
                    // 1×2 + 4×0.5 + 20 = 24.
                    val advance = spaces * wordSpacing + (text.length * charSpacing + horizontalScale / 100f * glyphWidth)
                    val device = tm.multiply(ctm)
                    val start = device.transformPoint(0f, rise)
                    val end = device.transformPoint(advance, rise)
                    // The box height is the font size, but never less than one unit, so a zero
                    // size still gives an area that can be hit.
                    val top = device.transformPoint(0f, rise + maxOf(fontSize, 1f))
                    val endTop = device.transformPoint(advance, rise + maxOf(fontSize, 1f))
                    // Taking the extremes of all four corners keeps the box valid when the
                    // matrices rotate or skew the text.
                    val glyphs = RectF(
                        minOf(start.x, end.x, top.x, endTop.x), minOf(start.y, end.y, top.y, endTop.y),
                        maxOf(start.x, end.x, top.x, endTop.x), maxOf(start.y, end.y, top.y, endTop.y),
                    )
                    // Counts as selected when the horizontal overlap covers most of the narrower box.
                    removeThis = selected.any { s ->
                        val hit = RectF()
                        hit.setIntersect(s, glyphs)
                        // A glyph box 100 wide against a selection 40 wide needs at least 24.8
                        // units of overlap.
                        hit.width() > 0 && hit.height() > 0 && hit.width() >= minOf(glyphs.width(), s.width()) * 0.62f
                    }
                    // Moving the text matrix by the advance places the next show operator on the
                    // same line correctly.
                    tm = Matrix.getTranslateInstance(advance, 0f).multiply(tm)
                }
            }
            // State updates run even for removed operators, so later text keeps its position.
            when (token.name) {
                "q" -> states.addLast(SavedState(ctm.clone(), tm.clone(), tlm.clone(), font, fontSize, leading, charSpacing, wordSpacing, horizontalScale, rise))
                "Q" -> states.removeLastOrNull()?.let {
                    ctm = it.ctm; tm = it.textMatrix; tlm = it.lineMatrix; font = it.font
                    fontSize = it.fontSize; leading = it.leading; charSpacing = it.charSpacing
                    wordSpacing = it.wordSpacing; horizontalScale = it.horizontalScaling; rise = it.rise
                }
                "cm" -> operands.toMatrix()?.let { ctm = it.multiply(ctm) }
                "BT" -> { tm.reset(); tlm.reset() }
                "Tc" -> charSpacing = operands.getOrNull(0).toFloat()
                "Tw" -> wordSpacing = operands.getOrNull(0).toFloat()
                "Tz" -> horizontalScale = operands.getOrNull(0).toFloat().let { if (it == 0f) 100f else it }
                "TL" -> leading = operands.getOrNull(0).toFloat()
                "Ts" -> rise = operands.getOrNull(0).toFloat()
                "Tf" -> {
                    val name = operands.getOrNull(0) as? COSName
                    // If the font cannot be resolved, it is left null and widths fall back to the
                    // half-em estimate.
                    font = name?.takeIf { resources != null }?.let { runCatching { resources.getFont(it) }.getOrNull() }
                    fontSize = operands.getOrNull(1).toFloat()
                }
                "Td" -> { tlm = Matrix.getTranslateInstance(operands.getOrNull(0).toFloat(), operands.getOrNull(1).toFloat()).multiply(tlm); tm = tlm.clone() }
                "TD" -> { leading = -operands.getOrNull(1).toFloat(); tlm = Matrix.getTranslateInstance(operands.getOrNull(0).toFloat(), operands.getOrNull(1).toFloat()).multiply(tlm); tm = tlm.clone() }
                "Tm" -> operands.toMatrix()?.let { tlm = it.clone(); tm = it }
                "T*" -> { tlm = Matrix.getTranslateInstance(0f, -leading).multiply(tlm); tm = tlm.clone() }
            }
            // The removed operator's own operands are not written to the output.
            if (removeThis) {
                removed++
                // A removed ' or " still applies its spacing and line move.
                if (token.name == "\"" && operands.size >= 3) {
                    // The " operator's spacing values are re-emitted as Tw and Tc so that later
                    // text keeps the same spacing.
                    output.add(operands[0]); output.add(Operator.getOperator("Tw"))
                    output.add(operands[1]); output.add(Operator.getOperator("Tc"))
                }
                // T* keeps the line move the removed operator would have made.
                if (token.name == "'" || token.name == "\"") output.add(Operator.getOperator("T*"))
            } else { output.addAll(operands); output.add(token) }
            operands.clear()
        }
        // Any trailing operands that have no operator are kept as they are.
        output.addAll(operands)
        if (removed == 0) throw IllegalStateException("No editable text was found under that selection. Select a full line of digital text; scans and some forms must be OCRed first.")
        val rewritten = ByteArrayOutputStream()
        ContentStreamWriter(rewritten).writeTokens(output)
        // All the original content streams are replaced by this single compressed stream.
        page.setContents(listOf(PDStream(document, ByteArrayInputStream(rewritten.toByteArray())).apply { addCompression() }))
        if (replacement.isNotBlank()) {
            // The replacement area is the union of every selection rect.
            val bounds = RectF(selected.first()).also { bounds -> selected.drop(1).forEach { bounds.union(it) } }
            // The last true wraps the existing content in q/Q, so the appended text starts from
            // the default graphics state.
            PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true, true).use { canvas ->
                val font = PDType1Font.HELVETICA
                // Helvetica here only covers Latin-1; anything else becomes '?'.
                val safe = replacement.map { char -> if (char == '\n' || char in ' '..'ÿ') char else '?' }.joinToString("")
                val lines = safe.split('\n').ifEmpty { listOf("") }
                // With bounds 40 points high and two lines, each line gets 20 points and the font
                // size becomes 17.2.
                val available = bounds.height() / maxOf(lines.size, 1)
                val lineHeight = available.coerceAtLeast(8f)
                var size = (lineHeight * 0.86f).coerceIn(6f, 36f)
                val needed = lines.maxOf { runCatching { font.getStringWidth(it) / 1000f * size }.getOrDefault(0f) }
                // If the widest line measures 200 points in a box 100 points wide, a size of 17.2
                // shrinks to 8.6, but never below 6.
                if (needed > bounds.width() && needed > 0f) size = (bounds.width() / needed * size).coerceAtLeast(6f)
                canvas.beginText(); canvas.setFont(font, size); canvas.setNonStrokingColor(0f, 0f, 0f)
                // The first baseline sits 12% of a line above the bottom of the first line, measured
                // down from the top of the selection (bounds.bottom is the upper edge in PDF space).
                canvas.newLineAtOffset(bounds.left, bounds.bottom - lineHeight + lineHeight * 0.12f)
                // Each following line sits 1.18 font sizes below the previous one.
                lines.forEachIndexed { index, line -> if (index > 0) canvas.newLineAtOffset(0f, -size * 1.18f); canvas.showText(line) }
                canvas.endText()
            }
        }
        return TextEditResult(removed)
    }

    /**
     * Any operand that is missing or not a number reads as zero.
     */
    private fun Any?.toFloat(): Float = (this as? COSNumber)?.floatValue() ?: 0f
    /**
     * This reads the six operands a to f; with fewer than six it returns null and the cm or Tm
     * operator is ignored.
     */
    private fun List<Any>.toMatrix(): Matrix? = if (size >= 6) Matrix(get(0).toFloat(), get(1).toFloat(), get(2).toFloat(), get(3).toFloat(), get(4).toFloat(), get(5).toFloat()) else null
}
