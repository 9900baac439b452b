package app.pdf3

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.io.File

/**
 * Writes a Letter PDF titled "Report" by "Ann": page i shows "Chapter i text" near the top and a
 * black square in its bottom-left corner, and has an outline entry "Chapter i".
 */
fun makePdf(file: File, pages: Int): File {
    PDDocument().use { doc ->
        val outline = PDDocumentOutline()
        for (i in 1..pages) {
            val page = PDPage(PDRectangle.LETTER)
            doc.addPage(page)
            PDPageContentStream(doc, page).use { cs ->
                cs.addRect(0f, 0f, 200f, 200f)
                cs.fill()
                cs.beginText()
                cs.setFont(PDType1Font.HELVETICA, 24f)
                cs.newLineAtOffset(72f, 700f)
                cs.showText("Chapter $i text")
                cs.endText()
            }
            outline.addLast(PDOutlineItem().apply { title = "Chapter $i"; setDestination(page) })
        }
        doc.documentCatalog.documentOutline = outline
        doc.documentInformation.title = "Report"
        doc.documentInformation.author = "Ann"
        doc.save(file)
    }
    return file
}

/** The text of each page, trimmed. */
fun pageTexts(file: File): List<String> = PDDocument.load(file).use { doc ->
    (1..doc.numberOfPages).map { PDFTextStripper().apply { startPage = it; endPage = it }.getText(doc).trim() }
}
