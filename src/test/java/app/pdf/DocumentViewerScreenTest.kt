/*
 * Robolectric Compose tests for DocumentViewerScreen as the PDF reader: paging, search, bookmarks,
 * notes, page tools, export and passwords. The open helper writes a PDF with PDFBox, one page per
 * word with the text 'Page about' and the word, optionally password-protected. It records the PDF
 * as doc1 and composes the screen with isPro true. Each test first waits for on-screen text such
 * as the page counter. It then drives the toolbar and the More menu, and checks the store's files,
 * the PDF on disk or the collected messages. setUp clears the shared DocumentStore.instance before
 * calling DocumentStore.get.
 */
package app.pdf

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.data.DocumentStore
import app.data.RecentDoc
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.test.StandardTestDispatcher

/** The PDF reader as the library opens it: DocumentViewerScreen on a PDF the test writes. */
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class DocumentViewerScreenTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val rule = createAndroidComposeRule<ComponentActivity>(StandardTestDispatcher())

    /** The test activity is declared to the package manager before the rule starts it. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // Registers ComponentActivity with the shadow package manager. Being the outer rule, this
        // runs before the compose rule launches the activity.
        override fun before() {
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(rule)

    /**
     * Collected from onMessage; the export test waits for 'PDF saved' here.
     */
    private val messages = mutableListOf<String>()
    /**
     * lateinit: store is set in setUp and pdf by open, so reading pdf in a test that never called
     * open throws.
     */
    private lateinit var store: DocumentStore
    private lateinit var pdf: File

    @Before
    fun setUp() {
        DocumentStore.instance = null
        store = DocumentStore.get(context)
    }

    /** Writes a PDF with one line of [words] per page into the library and opens it. */
    private fun open(vararg words: String, password: String? = null) {
        pdf = File(store.libraryDir, "sample.pdf")
        PDDocument().use { doc ->
            for (word in words) {
                val page = PDPage()
                doc.addPage(page)
                PDPageContentStream(doc, page).use {
                    it.beginText()
                    it.setFont(PDType1Font.HELVETICA, 18f)
                    // The text starts 72 points (one inch) from the left and 700 points up, near
                    // the top of PDFBox's default Letter-sized page.
                    it.newLineAtOffset(72f, 700f)
                    it.showText("Page about $word")
                    it.endText()
                }
            }
            // Protection is applied before saving, so the file on disk is encrypted and opens only
            // with the given user password.
            if (password != null) doc.protect(StandardProtectionPolicy("owner", password, AccessPermission()))
            doc.save(pdf)
        }
        // Recorded under id doc1, the id the screen is asked for, with the PDF MIME type.
        store.saveDocuments(listOf(RecentDoc(id = "doc1", name = "Sample.pdf", path = pdf.path, mime = "application/pdf")))
        rule.setContent {
            MaterialTheme {
                DocumentViewerScreen(store, "doc1", isPro = true, onShowPro = {}, onBack = {}, onMessage = { messages += it })
            }
        }
    }

    /**
     * Polls up to 10 seconds for any node whose text equals the argument exactly, since hasText
     * matches whole text by default.
     */
    private fun waitForText(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Opens the overflow menu by its More icon, then clicks the named item.
     */
    private fun menu(item: String) {
        rule.onNodeWithContentDescription("More").performClick()
        rule.onNodeWithText(item).performClick()
    }

    @Test
    fun opensAndTurnsPagesAndKeepsTheReadingPosition() {
        open("alpha", "bravo", "charlie")
        waitForText("Page 1 of 3")
        rule.onNodeWithContentDescription("Next page").performClick()
        waitForText("Page 2 of 3")
        // The page is stored once the reader has stayed on it for 350 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // The stored page is zero-based, so the second page is saved as 1.
        assertEquals(1, store.findDocument("doc1")!!.page)
    }

    @Test
    fun searchFindsAWordAndJumpsToItsPage() {
        open("alpha", "bravo", "charlie")
        waitForText("Page 1 of 3")
        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("charlie")
        // Exact matching makes this wait for the 'Page 3' result row, not the 'Page 3 of 3'
        // counter. The word appears only on the third page.
        waitForText("Page 3")
        rule.onNodeWithText("Page 3").performClick()
        waitForText("Page 3 of 3")
    }

    @Test
    fun aBookmarkIsAddedKeptAndListed() {
        open("alpha", "bravo")
        waitForText("Page 1 of 2")
        rule.onNodeWithContentDescription("Bookmark").performClick()
        // The bookmark is written to the document's bookmark file right away, with the zero-based
        // page 0.
        assertTrue(store.bookmarkFile("doc1").readText().contains("\"page\":0"))
        menu("Bookmarks")
        // The bookmark list labels pages one-based.
        rule.onNodeWithText("Page 1").assertExists()
    }

    @Test
    fun aNoteAddedOnAPageIsSaved() {
        open("alpha")
        waitForText("Page 1 of 1")
        // The page image is found by its content description, and it may appear after the counter,
        // hence this separate wait.
        rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasContentDescription("Page 1")).fetchSemanticsNodes().isNotEmpty() }
        // A long press at the page's center opens the menu with Add note.
        rule.onNodeWithContentDescription("Page 1").performTouchInput { longClick(center) }
        rule.onNodeWithText("Add note").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Check the totals")
        rule.onNodeWithText("Add").performClick()
        // Lets the save finish before the annotation file is read.
        rule.waitForIdle()
        assertTrue(store.annotationFile("doc1").readText().contains("Check the totals"))
        menu("Annotations")
        rule.onNodeWithText("Check the totals").assertExists()
    }

    @Test
    fun aPageToolEditsTheFileAndTheEditIsReverted() {
        open("alpha", "bravo", "charlie")
        waitForText("Page 1 of 3")
        menu("Page tools")
        rule.onNodeWithText("Delete pages\u2026").performClick()
        // Pages to delete are typed as text; '2' names the second page.
        rule.onNode(hasSetTextAction()).performTextInput("2")
        rule.onNodeWithText("Delete").performClick()
        waitForText("Page 1 of 2")
        // The edit is written into the PDF file itself, which now has 2 pages.
        assertEquals(2, PDDocument.load(pdf).use { it.numberOfPages })
        // Reverting brings back the three-page file, both on screen and on disk.
        menu("Revert last edit")
        waitForText("Page 1 of 3")
        assertEquals(3, PDDocument.load(pdf).use { it.numberOfPages })
    }

    @Test
    fun anExportIsWrittenToThePickedUri() {
        open("alpha")
        waitForText("Page 1 of 1")
        menu("Export")
        rule.onNodeWithText("Export PDF").performClick()
        // Export starts a CREATE_DOCUMENT request; the test answers it with a file in the cache.
        rule.waitUntil(10_000) { shadowOf(rule.activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        val target = File(context.cacheDir, "picked.pdf")
        shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(target)))
        rule.waitUntil(10_000) { "PDF saved" in messages }
        // The exported bytes equal the library PDF's, and the library file stays in place.
        assertTrue(target.readBytes().contentEquals(pdf.readBytes()))
        assertTrue(pdf.exists())
    }

    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneOpens() {
        // With a user password set, the screen asks for it instead of showing pages.
        open("alpha", "bravo", password = "secret")
        waitForText("Protected PDF")
        rule.onNode(hasSetTextAction()).performTextInput("guess")
        rule.onNodeWithText("Open").performClick()
        waitForText("Wrong password \u2014 try again.")
        // Clears the wrong entry first, or the new input would be appended to it.
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("secret")
        rule.onNodeWithText("Open").performClick()
        waitForText("Page 1 of 2")
    }
}
