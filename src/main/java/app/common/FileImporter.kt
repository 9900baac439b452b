package app.common

import android.graphics.BitmapFactory
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import java.io.File

/** Writes generated documents as PDF files. */
object FileImporter {
    private const val MARGIN = 56f
    private const val FONT_SIZE = 11f
    private const val LEADING = 15f
    private const val LOGO_HEIGHT = 48f
    private val textWidth = PDRectangle.A4.width - 2 * MARGIN
    private val heading = Regex("^#{1,6}\\s+")

    /**
     * Sets [content] on A4 pages in Helvetica, titled [title], and saves it to [output]; with
     * [markdown], "#" lines come out in bold without their marks. A [logo] image is drawn at the
     * top left of the first page. Throws when the file can't be written.
     */
    fun exportPdf(content: String, output: File, title: String, markdown: Boolean, logo: File?) {
        val lines = content.split(Regex("\r?\n")).flatMap { paragraph ->
            val bold = markdown && heading.containsMatchIn(paragraph)
            val font = if (bold) PDType1Font.HELVETICA_BOLD else PDType1Font.HELVETICA
            wrap(printable(if (bold) paragraph.replace(heading, "") else paragraph, font), font).map { it to font }
        }
        PDDocument().use { pdf ->
            pdf.documentInformation.title = title
            val image = logo?.let { BitmapFactory.decodeFile(it.absolutePath) }?.let { LosslessFactory.createFromImage(pdf, it) }
            var y = 0f
            var stream: PDPageContentStream? = null
            try {
                for ((line, font) in lines) {
                    if (stream == null || y < MARGIN) {
                        stream?.apply { endText(); close() }
                        val page = PDPage(PDRectangle.A4).also { pdf.addPage(it) }
                        stream = PDPageContentStream(pdf, page)
                        y = PDRectangle.A4.height - MARGIN - FONT_SIZE
                        if (image != null && pdf.numberOfPages == 1) {
                            val width = image.width * LOGO_HEIGHT / image.height
                            stream.drawImage(image, MARGIN, y - LOGO_HEIGHT + FONT_SIZE, width, LOGO_HEIGHT)
                            y -= LOGO_HEIGHT + LEADING
                        }
                        stream.beginText()
                        stream.newLineAtOffset(MARGIN, y)
                    }
                    stream.setFont(font, FONT_SIZE)
                    stream.showText(line)
                    stream.newLineAtOffset(0f, -LEADING)
                    y -= LEADING
                }
                stream?.endText()
            } finally {
                stream?.close()
            }
            pdf.save(output)
        }
    }

    /** Breaks [text] into lines that fit the page width; a word longer than a line keeps a line of its own. */
    private fun wrap(text: String, font: PDType1Font): List<String> {
        val lines = mutableListOf<String>()
        var line = ""
        for (word in text.split(' ')) {
            val test = if (line.isEmpty()) word else "$line $word"
            if (line.isEmpty() || font.getStringWidth(test) / 1000f * FONT_SIZE <= textWidth) line = test
            else { lines.add(line); line = word }
        }
        lines.add(line)
        return lines
    }

    /** Tabs become four spaces and characters the font can't encode a question mark. */
    private fun printable(text: String, font: PDType1Font): String =
        text.replace("\t", "    ").map { c -> if (runCatching { font.encode(c.toString()) }.isSuccess) c else '?' }.joinToString("")
}
