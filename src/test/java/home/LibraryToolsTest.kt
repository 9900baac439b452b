/*
 * Exercises the library's batch tools through MainActivity: merging PDFs from the drawer and from
 * the selection bar, turning picked images into a PDF, full-text search, and trashing or sharing a
 * selection. Each test imports documents straight into DocumentStore, then start() launches the
 * activity as a returning user. The UI is driven by texts and content descriptions. Outcomes are
 * checked against the store, or by reading the produced PDFs back with PDFBox for their page texts
 * or page sizes.
 */
package home

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.DocumentStore
import app.data.RecentDoc
import app.data.SettingsStore
import com.galnebex.docs.MainActivity
import com.galnebex.docs.openDrawerEntry
import com.galnebex.docs.resetSingletons
import com.galnebex.docs.sharedFile
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import app.runOnMainLooper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The library's drawer tools and its multi-select bar, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class LibraryToolsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use fetches the store current at that moment rather than one captured when
     * the test instance was built, before setUp ran.
     */
    private val store get() = DocumentStore.get(context)
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() = resetSingletons()

    @After
    fun tearDown() = scenario.close()

    private fun start() {
        SettingsStore.getInstance(context).completeOnboarding()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    /**
     * With substring = true, a label such as "Page 1 of 2" is found inside a longer text; it waits
     * up to 10 seconds, after which waitUntil throws.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Imports on the main looper; the error callback rethrows, and the !! requires a document
     * back.
     */
    private fun imported(name: String, bytes: ByteArray): RecentDoc =
        runOnMainLooper { store.importDocument(sharedFile(name, bytes), {}, { error(it) })!! }

    /** A PDF with one page for each of [texts], showing it. */
    private fun pdf(vararg texts: String): ByteArray = ByteArrayOutputStream().also { out ->
        PDDocument().use { doc ->
            texts.forEach { text ->
                val page = PDPage().also(doc::addPage)
                // Draws the text in 20 pt Helvetica, 72 units in and 700 up from the page's
                // bottom-left corner, so PDFTextStripper reads it back as that page's only text.
                PDPageContentStream(doc, page).use {
                    it.beginText(); it.setFont(PDType1Font.HELVETICA, 20f); it.newLineAtOffset(72f, 700f); it.showText(text); it.endText()
                }
            }
            doc.save(out)
        }
    }.toByteArray()

    /**
     * Extracts each page on its own (start and end page are 1-based and equal) and trims it, so
     * pdf("Alpha", "Beta") reads back as ["Alpha", "Beta"].
     */
    private fun pageTexts(doc: RecentDoc) = PDDocument.load(File(doc.path)).use { pdf ->
        (1..pdf.numberOfPages).map { PDFTextStripper().apply { startPage = it; endPage = it }.getText(pdf).trim() }
    }

    @Test
    fun twoLibraryPdfsMergeInThePickedOrderIntoOnePdfThatOpens() {
        imported("a.pdf", pdf("Alpha"))
        imported("b.pdf", pdf("Beta"))
        start()
        compose.openDrawerEntry("Merge PDFs")
        // b.pdf is picked before a.pdf, and the merged pages follow that picking order, not
        // library order; the button's label counts the two picks.
        compose.onNodeWithText("b.pdf").performClick()
        compose.onNodeWithText("a.pdf").performClick()
        compose.onNodeWithText("Merge 2 PDFs").performClick()
        waitFor("Page 1 of 2")
        val merged = store.documents.value.single { it.name == "Merged document.pdf" }
        assertEquals(listOf("Beta", "Alpha"), pageTexts(merged))
    }

    @Test
    fun twoSelectedPdfsMergeFromTheSelectionBar() {
        imported("a.pdf", pdf("Alpha"))
        imported("b.pdf", pdf("Beta"))
        start()
        compose.onNodeWithText("a.pdf").performTouchInput { longClick() }
        compose.onNodeWithText("b.pdf").performClick()
        compose.onNodeWithContentDescription("Merge PDFs").performClick()
        waitFor("Page 1 of 2")
        val merged = store.documents.value.single { it.name == "Merged document.pdf" }
        // This path does not assert selection order, so the texts are sorted before comparing.
        assertEquals(listOf("Alpha", "Beta"), pageTexts(merged).sorted())
    }

    @Test
    fun twoPickedImagesBecomeATwoPagePdfThatOpens() {
        // Makes one landscape PNG (400 by 300) and one portrait PNG (300 by 400), shared as
        // content URIs named photo0.png and photo1.png.
        val uris = listOf(400 to 300, 300 to 400).mapIndexed { i, (w, h) ->
            val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", it) }
            sharedFile("photo$i.png", png.toByteArray())
        }
        start()
        compose.openDrawerEntry("Images to PDF")
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        val shadow = shadowOf(activity)
        // The picker starts asynchronously after the drawer tap, so the test waits with peek,
        // which leaves the request queued, and only then takes it.
        compose.waitUntil(10_000) { shadow.peekNextStartedActivityForResult() != null }
        val request = shadow.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        val picked = ClipData.newRawUri(null, uris[0]).apply { addItem(ClipData.Item(uris[1])) }
        // The picked images come back only as ClipData, with no data URI.
        shadow.receiveResult(request, Activity.RESULT_OK, Intent().apply { clipData = picked })
        waitFor("Page 1 of 2")
        val made = store.documents.value.single { it.name == "Images.pdf" }
        val sizes = PDDocument.load(File(made.path)).use { doc -> doc.pages.map { it.mediaBox.width to it.mediaBox.height } }
        // Each page's orientation follows its image: the wider image gets a page wider than tall,
        // and the taller image the same page turned.
        assertEquals(listOf(842f to 595f, 595f to 842f), sizes)
    }

    @Test
    fun aWordOnPageTwoIsFoundAndItsHitOpensPageTwo() {
        val lease = imported("lease.pdf", pdf("Rent is due monthly", "The deposit is returned"))
        start()
        compose.openDrawerEntry("Search inside")
        compose.onNodeWithText("Words in your documents").performTextInput("deposit")
        // The hit names the document and the page the word is on, with two spaces either side of
        // the middle dot.
        waitFor("lease.pdf  \u00b7  Page 2")
        compose.onNodeWithText("The deposit is returned").performClick()
        waitFor("Page 2 of 2")
        // The stored reading position is 0-based, so page 2 is saved as 1.
        assertEquals(1, store.findDocument(lease.id)!!.page)
    }

    @Test
    fun aQueryUnderTwoCharactersClearsTheHits() {
        imported("notes.txt", "deposit paid".toByteArray())
        start()
        compose.openDrawerEntry("Search inside")
        compose.onNodeWithText("Words in your documents").performTextInput("paid")
        waitFor("deposit paid")
        // The field is found by its current text "paid" and cut to one character, which must clear
        // the hits and show the hint instead.
        compose.onNodeWithText("paid").performTextReplacement("p")
        compose.onNodeWithText("Type at least two characters").assertExists()
        compose.onNodeWithText("deposit paid").assertDoesNotExist()
    }

    @Test
    fun twoSelectedDocumentsMoveToTrash() {
        val first = imported("one.txt", "1".toByteArray())
        val second = imported("two.txt", "2".toByteArray())
        start()
        compose.onNodeWithText("one.txt").performTouchInput { longClick() }
        // A long press starts selection with that one document; later plain taps add to it.
        compose.onNodeWithText("1 selected").assertExists()
        compose.onNodeWithText("two.txt").performClick()
        compose.onNodeWithContentDescription("Move to Trash").performClick()
        // The first tap hits the bar's icon by content description; this one hits the confirmation
        // button that carries the same text.
        compose.onNodeWithText("Move to Trash").performClick()
        assertNotNull(store.findDocument(first.id)!!.trashedAt)
        assertNotNull(store.findDocument(second.id)!!.trashedAt)
        compose.onNodeWithText("2 selected").assertDoesNotExist()
    }

    @Test
    fun twoSelectedDocumentsAreSharedTogether() {
        imported("one.txt", "1".toByteArray())
        imported("two.txt", "2".toByteArray())
        start()
        compose.onNodeWithText("one.txt").performTouchInput { longClick() }
        compose.onNodeWithText("two.txt").performClick()
        compose.onNodeWithContentDescription("Share").performClick()
        lateinit var chooser: Intent
        scenario.onActivity { chooser = shadowOf(it).nextStartedActivity }
        // The share action starts a chooser that wraps the actual send intent in EXTRA_INTENT.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        @Suppress("DEPRECATION") val streams = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Each shared URI is read through the content resolver; the contents are sorted because
        // stream order is not asserted.
        assertEquals(listOf("1", "2"), streams.map { uri -> context.contentResolver.openInputStream(uri)!!.use { String(it.readBytes()) } }.sorted())
        compose.onNodeWithText("2 selected").assertDoesNotExist()
    }
}
