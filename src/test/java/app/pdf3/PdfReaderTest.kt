/*
 * Opens makePdf's three-page book with PdfReader and checks page count, outline, rendering, page
 * text and character boxes, then checks that a password-protected copy made by PdfCopyTask opens
 * only with its password. Calls run in page order after openDocument and end with close.
 */
package app.pdf3

import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import app.data.RecentDoc
import app.pdf.PdfCopyTask
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import io.garrania.pdfiumandroid.api.PdfPasswordException
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PdfReaderTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var file: File

    @Before
    fun setUp() {
        PDFBoxResourceLoader.init(context)
        file = makePdf(File(context.cacheDir, "book.pdf"), 3)
    }

    @Test
    fun opensRendersAndFindsTextOnAPage() = runBlocking {
        val reader = PdfReader(context)
        // openDocument returns the page count; null means no password.
        assertEquals(3, reader.openDocument(file, null))
        // One outline node per makePdf chapter, pointing at 0-based page indices.
        assertEquals(listOf(OutlineNode("Chapter 1", 0, 0), OutlineNode("Chapter 2", 1, 0), OutlineNode("Chapter 3", 2, 0)), reader.getBookmarks())

        // A 612 x 792 pt page at 1000 px wide. Robolectric's default graphics record what is drawn
        // into the bitmap: the white ground, then the page's square and its glyphs.
        val bitmap = reader.renderPage(1, 1000, true)!!
        // Height keeps the page's aspect: 1000 × 792 / 612 ≈ 1294.
        assertEquals(1294, bitmap.height)
        val drawn = shadowOf(bitmap).description
        assertTrue(drawn.contains("draw color ${Color.WHITE}"))
        assertTrue(drawn.contains("Path [Point(0.0,0.0,MOVE_TO), Point(200.0,0.0,LINE_TO), Point(200.0,200.0,LINE_TO)"))

        val text = reader.getPageTextAsync(1)
        val index = text.indexOf("Chapter 2")
        assertEquals(0, index)
        // The centre of a character's box (points from the bottom) leads back to that character.
        val (_, height) = reader.getPageSizePoints(1)!!
        // Index + 3 is the "p" of "Chapter"; one box is requested for one character.
        val box = reader.getCharBoxes(1, index + 3, 1).single()
        // The box's y counts from the bottom while the lookup takes y from the top, hence height
        // minus centre y.
        assertEquals(index + 3, reader.getCharIndexAtPos(1, box.centerX(), height - box.centerY()))
        assertEquals("Chapter", reader.getPageText(1, index, 7))
        reader.close()
    }

    @Test
    fun aProtectedCopyOpensOnlyWithItsPassword() = runBlocking {
        // Mode 1 of PdfCopyTask with a password pattern writes an encrypted copy.
        val protectedCopy = PdfCopyTask(context, RecentDoc("d", "book.pdf", file.path), "s3cret", 1).run()
        val reader = PdfReader(context)
        // assertThrows takes a plain lambda, so each suspending open is wrapped in its own
        // runBlocking.
        assertThrows(PdfPasswordException::class.java) { runBlocking { reader.openDocument(protectedCopy, null) } }
        assertThrows(PdfPasswordException::class.java) { runBlocking { reader.openDocument(protectedCopy, "wrong") } }
        assertEquals(3, reader.openDocument(protectedCopy, "s3cret"))
        assertEquals("Chapter 3 text", reader.getPageTextAsync(2).trim())
        reader.close()
    }
}
