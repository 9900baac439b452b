/*
 * Robolectric tests of the PDF form-filling path and the export save step, with no UI. The first
 * test builds a one-field AcroForm PDF with PDFBox and reads its fields through PdfFormReader. It
 * records a value with FormFieldWriter, has FillFormPdf produce a filled copy, then runs
 * FillFormPdf again on a PDF with no form. The second test runs DocumentSaver from a temp file to
 * a picked file: URI. setUp initialises PDFBox's Android resource loader before each test.
 */
package app.pdf

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.common.PdfFormReader
import app.data.RecentDoc
import app.pdf3.FormFieldType
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.cos.COSName
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDResources
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDAcroForm
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDTextField
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormsAndExportTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() = PDFBoxResourceLoader.init(context)

    @Test
    fun formFieldsAreReadEditedAndFilledIntoACopy() {
        val file = File(context.cacheDir, "form.pdf")
        PDDocument().use { doc ->
            val page = PDPage(PDRectangle.LETTER).also { doc.addPage(it) }
            val form = PDAcroForm(doc).apply {
                // Registers Helvetica in the form's default resources, where text fields look up
                // the font named in their appearance.
                defaultResources = PDResources().apply { put(COSName.getPDFName("Helvetica"), PDType1Font.HELVETICA) }
            }
            doc.documentCatalog.acroForm = form
            val field = PDTextField(form).apply { partialName = "client" }
            // The field's single widget gets a 200 by 20 point box at x 72, y 600 and is tied to
            // the page. The next step also lists it among the page's annotations.
            field.widgets.single().apply { rectangle = PDRectangle(72f, 600f, 200f, 20f); setPage(page) }
            page.annotations.add(field.widgets.single())
            form.fields.add(field)
            doc.save(file)
        }
        // single() asserts the saved form exposes exactly one field.
        val field = PdfFormReader.readFormFields(file).single()
        assertEquals(FormFieldType.TEXT, field.type)

        val values = mutableMapOf<String, String>()
        // The writer is built for this field and index 0, then invoked with the value. Its effect
        // lands in the map that is passed to FillFormPdf next.
        FormFieldWriter(values, field, 0)("Ann Lee")
        // The call returns the filled file, which is read back to find the value in its one field.
        val filled = FillFormPdf(context, RecentDoc("f", "form.pdf", file.path), values, false)()
        assertEquals("Ann Lee", PdfFormReader.readFormFields(filled).single().value)

        // A PDF with no form comes back as a readable copy.
        val plain = app.pdf3.makePdf(File(context.cacheDir, "plain.pdf"), 2)
        // The same values map is reused; the form-less PDF still yields a copy that loads with
        // both pages.
        val copy = FillFormPdf(context, RecentDoc("p", "plain.pdf", plain.path), values, false)()
        assertEquals(2, PDDocument.load(copy).use { it.numberOfPages })
    }

    @Test
    fun savedExportLandsAtThePickedUriAndTheTempFileGoes() = runBlocking {
        val temp = File(context.cacheDir, "export.pdf").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val picked = File(context.filesDir, "picked.pdf")
        var message: String? = null
        // invoke receives the runBlocking scope. The message, the picked file's bytes and the
        // deleted temp file are checked after it returns.
        DocumentSaver(temp, { message = it }, context, Uri.fromFile(picked), 0).invoke(this)
        assertEquals("PDF saved", message)
        assertArrayEquals(byteArrayOf(1, 2, 3), picked.readBytes())
        assertFalse(temp.exists())
    }
}
