package app.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.data.RecentDoc
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the editor's text on A4 pages in Helvetica and writes the PDF to [output]; in Markdown,
 * heading lines come out in bold without their marks. Returns whether the file was written.
 */
internal class PdfBuilder(
    private val output: File,
    private val document: RecentDoc,
    private val isMarkdown: Boolean,
    private val textState: MutableState<TextFieldValue>,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = runCatching {
        val lines = textState.value.text.split(Regex("\r?\n")).flatMap { paragraph ->
            val heading = isMarkdown && HEADING.containsMatchIn(paragraph)
            val font = if (heading) PDType1Font.HELVETICA_BOLD else PDType1Font.HELVETICA
            val text = if (heading) paragraph.replace(HEADING, "") else paragraph
            wrap(printable(text, font), font).map { it to font }
        }
        val top = PDRectangle.A4.height - MARGIN - FONT_SIZE
        val linesPerPage = ((PDRectangle.A4.height - 2 * MARGIN) / LEADING).toInt()
        PDDocument().use { pdf ->
            pdf.documentInformation.title = document.name
            for (pageLines in lines.chunked(linesPerPage)) {
                val page = PDPage(PDRectangle.A4)
                pdf.addPage(page)
                PDPageContentStream(pdf, page).use { stream ->
                    stream.beginText()
                    stream.newLineAtOffset(MARGIN, top)
                    for ((line, font) in pageLines) {
                        stream.setFont(font, FONT_SIZE)
                        stream.showText(line)
                        stream.newLineAtOffset(0f, -LEADING)
                    }
                    stream.endText()
                }
            }
            pdf.save(output)
        }
        true
    }.getOrDefault(false)

    /** Breaks [text] into lines that fit the page width; a word longer than a line keeps a line of its own. */
    private fun wrap(text: String, font: PDType1Font): List<String> {
        val lines = mutableListOf<String>()
        var line = ""
        for (word in text.split(' ')) {
            val test = if (line.isEmpty()) word else "$line $word"
            if (line.isEmpty() || font.getStringWidth(test) / 1000f * FONT_SIZE <= TEXT_WIDTH) {
                line = test
            } else {
                lines.add(line)
                line = word
            }
        }
        lines.add(line)
        return lines
    }

    /** Tabs become four spaces and characters the font can't encode a question mark. */
    private fun printable(text: String, font: PDType1Font): String =
        text.replace("\t", "    ").map { c -> if (runCatching { font.encode(c.toString()) }.isSuccess) c else '?' }
            .joinToString("")

    private companion object {
        const val MARGIN = 56f
        const val FONT_SIZE = 11f
        const val LEADING = 15f
        val TEXT_WIDTH = PDRectangle.A4.width - 2 * MARGIN
        val HEADING = Regex("^#{1,6}\\s+")
    }
}
