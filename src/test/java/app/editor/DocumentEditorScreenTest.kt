/*
 * Robolectric Compose tests for DocumentEditorScreen, covering edit, undo, formatting, save and
 * PDF export. The open helper writes a library file and saves a RecentDoc for it under id d1. It
 * then composes the screen with callbacks that count back presses and collect messages, and waits
 * for the editable field to hold the file's text. Tests drive the field and toolbar by content
 * description, then check the file on disk, the stored record, the messages list and the counter.
 * The export test plays the system document picker itself by answering the started CREATE_DOCUMENT
 * request through the activity shadow.
 */
package app.editor

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInputSelection
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.TextRange
import androidx.test.core.app.ApplicationProvider
import app.DeclareComponentActivity
import app.data.DocKind
import app.data.DocumentStore
import app.data.RecentDoc
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.test.StandardTestDispatcher

@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class DocumentEditorScreenTest {
    private val compose = createAndroidComposeRule<ComponentActivity>(StandardTestDispatcher())

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclareComponentActivity()).around(compose)

    private val store = DocumentStore(ApplicationProvider.getApplicationContext<Application>())
    /**
     * Filled by the screen's message callback; JUnit makes a new test instance per test, so both
     * this and backs start empty.
     */
    private val messages = mutableListOf<String>()
    /**
     * Counts calls of the back callback.
     */
    private var backs = 0

    /** Opens the editor on a library document [name] that holds [text]. */
    private fun open(name: String, text: String, kind: DocKind): RecentDoc {
        val file = File(store.libraryDir, name).apply { writeText(text) }
        // The size comes from the file, so a later assertion can show the stored record was
        // updated on save.
        val doc = RecentDoc("d1", name, file.path, size = file.length(), kind = kind)
        store.saveDocuments(listOf(doc))
        compose.setContent { DocumentEditorScreen(store, doc.id, { backs++ }, { messages += it }) }
        // Waits up to 5 seconds for a node with a set-text action before reading its text.
        compose.waitUntil(5_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).assertTextEquals(text)
        return doc
    }

    @Test
    fun textIsEditedUndoneRedoneAndSavedOnBack() {
        val doc = open("notes.txt", "Hello world", DocKind.TEXT)
        // The stats line is the word count, two spaces, a middle dot, two spaces and the character
        // count: 'Hello world' gives 2 words and 11 chars.
        compose.onNodeWithText("2 words  \u00b7  11 chars").assertExists()
        // Plain text gets no formatting bar, unlike the Markdown case below.
        compose.onNodeWithContentDescription("Bold").assertDoesNotExist()

        compose.onNode(hasSetTextAction()).performTextReplacement("Hello brave world")
        // The replacement gives 3 words and 17 characters.
        compose.onNodeWithText("3 words  \u00b7  17 chars").assertExists()
        compose.onNodeWithContentDescription("Undo").performClick()
        compose.onNode(hasSetTextAction()).assertTextEquals("Hello world")
        // Redo brings back the replacement. Back alone then saves it, since no Save button is
        // pressed in this test.
        compose.onNodeWithContentDescription("Redo").performClick()
        compose.onNodeWithContentDescription("Back").performClick()

        assertEquals("Hello brave world", File(doc.path).readText())
        // 17 bytes, the ASCII length of the saved text.
        assertEquals(17L, store.findDocument(doc.id)!!.size)
        assertEquals(1, backs)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun markdownBarWrapsTheSelectionAndPrefixesTheLine() {
        val doc = open("notes.md", "intro\nsay hi", DocKind.MARKDOWN)
        // In 'intro\nsay hi' the newline is index 5 and 'say ' spans 6 to 9, so the range 10 to 12
        // selects 'hi'.
        compose.onNode(hasSetTextAction()).performTextInputSelection(TextRange(10, 12))
        compose.onNodeWithContentDescription("Bold").performClick()
        // Heading prefixes the current, second line with '## ' after Bold has wrapped 'hi' in
        // '**'. The first line is untouched.
        compose.onNodeWithContentDescription("Heading").performClick()
        compose.onNode(hasSetTextAction()).assertTextEquals("intro\n## say **hi**")
        compose.onNodeWithContentDescription("Save").performClick()
        assertEquals("intro\n## say **hi**", File(doc.path).readText())
        // Only the explicit Save posts a message, and exactly one.
        assertEquals(listOf("Saved"), messages)
    }

    @Test
    fun exportBuildsAPdfOfTheTextAndCopiesItToThePickedFile() {
        open("notes.md", "# Title\nHello world", DocKind.MARKDOWN)
        compose.onNodeWithContentDescription("Export PDF").performClick()
        val activity = shadowOf(compose.activity)
        // Waits until the screen has started an activity for result, the document picker request.
        compose.waitUntil(10_000) { activity.peekNextStartedActivityForResult() != null }
        val request = activity.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.action)
        // The suggested title is 'notes-', an 8-digit group, a dash, a 4-digit group and '.pdf'.
        assertTrue(request.getStringExtra(Intent.EXTRA_TITLE)!!.matches(Regex("notes-\\d{8}-\\d{4}\\.pdf")))

        val picked = File(compose.activity.cacheDir, "picked.pdf")
        // Answers the request as the picker would, with a file: URI in the cache that the screen
        // then writes to.
        activity.receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        compose.waitUntil(10_000) { messages.isNotEmpty() }

        assertEquals(listOf("PDF saved"), messages)
        val text = PDDocument.load(picked).use { PDFTextStripper().getText(it) }
        // Extracted text has the heading without its '#' marker, then the body line. Blank lines
        // and surrounding spaces are ignored.
        assertEquals(listOf("Title", "Hello world"), text.lines().filter { it.isNotBlank() }.map { it.trim() })
        // No cache file whose name starts with text_ is left behind after the export.
        assertTrue(compose.activity.cacheDir.listFiles()!!.none { it.name.startsWith("text_") })
    }

    @Test
    fun missingDocumentShowsNotFoundWithBack() {
        // No document is saved under this id.
        compose.setContent { DocumentEditorScreen(store, "absent", { backs++ }, {}) }
        compose.onNodeWithText("Document not found").assertExists()
        // The not-found screen's Back button also reaches the back callback, once.
        compose.onNodeWithText("Back").performClick()
        assertEquals(1, backs)
    }
}
