/*
 * Drives MainActivity under Robolectric through four drawer entries: browsing a granted folder
 * tree, creating a text document, filtering by tag and by Unfiled, and the storage and About
 * dialogs. FolderProvider serves a test-made folder through DocumentsContract URIs so the folder
 * browser has files to list and open. Each test seeds the store or the folder first, then calls
 * start(), and reads results back from DocumentStore, files on disk or shared preferences.
 */
package home

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.DocKind
import app.data.DocumentStore
import app.data.SettingsStore
import app.util.formatFileSize
import com.galnebex.docs.MainActivity
import com.galnebex.docs.openDrawerEntry
import com.galnebex.docs.resetSingletons
import com.galnebex.docs.sharedFile
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import java.io.File
import app.runOnMainLooper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The system's documents provider over a folder of the test's, in the URI forms of DocumentsContract; ids are paths below [base]. */
class FolderProvider : ContentProvider() {
    /**
     * Resolves a document or children URI to a file by taking the document id as a path below
     * base, so id "Downloads/report.pdf" gives base/Downloads/report.pdf.
     */
    private fun file(uri: Uri) = File(base, DocumentsContract.getDocumentId(uri))

    override fun onCreate() = true

    /**
     * Serves single-document and children queries alike; MatrixCursor's row builder ignores
     * columns missing from the projection, and a null projection yields only the document id
     * column.
     */
    override fun query(uri: Uri, projection: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor {
        val cursor = MatrixCursor(projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID))
        val id = DocumentsContract.getDocumentId(uri)
        // For a children URI the id names the parent folder, so each entry becomes "$id/$name":
        // "Downloads" lists "Downloads/report.pdf". If the id is not a directory, list() gives
        // null and the !! throws.
        val ids = if (uri.lastPathSegment == "children") file(uri).list()!!.map { "$id/$it" } else listOf(id)
        // Every entry that is not a directory is reported as application/pdf whatever its
        // extension, with flags 0, so no write, delete or rename support is advertised.
        ids.map { File(base, it) to it }.forEach { (file, child) ->
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, child).add(Document.COLUMN_DISPLAY_NAME, file.name)
                .add(Document.COLUMN_MIME_TYPE, if (file.isDirectory) Document.MIME_TYPE_DIR else "application/pdf")
                .add(Document.COLUMN_SIZE, file.length()).add(Document.COLUMN_FLAGS, 0)
        }
        return cursor
    }

    override fun getType(uri: Uri) = if (file(uri).isDirectory) Document.MIME_TYPE_DIR else "application/pdf"
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

    companion object {
        /**
         * Must be set before the provider is first queried; the folder test assigns it before
         * registering the provider.
         */
        lateinit var base: File
    }
}

/** The library drawer's entries, from MainActivity as a returning user taps them. */
@RunWith(RobolectricTestRunner::class)
class LibraryDrawerTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() = resetSingletons()

    @After
    fun tearDown() = scenario.close()

    private fun start() {
        // Onboarding is marked complete before the launch, so the activity opens straight to the
        // library rather than the first-start pages.
        SettingsStore.getInstance(context).completeOnboarding()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    /**
     * Polls for up to 10 seconds until some node has exactly this text; on timeout waitUntil
     * throws and the test fails.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aGrantedFolderTreeIsBrowsedAndItsPdfOpensInTheReader() {
        // Lays out base/Downloads, the folder later granted, and writes a two-page report.pdf into
        // it, so the reader's label becomes "Page 1 of 2".
        FolderProvider.base = File(context.cacheDir, "device").apply { File(this, "Downloads").mkdirs() }
        PDDocument().use { doc -> repeat(2) { doc.addPage(PDPage()) }; doc.save(File(FolderProvider.base, "Downloads/report.pdf")) }
        Robolectric.setupContentProvider(FolderProvider::class.java, "test.folders")
        start()
        compose.openDrawerEntry("Browse files")
        compose.onNodeWithText("Choose folder").performClick()
        // Tapping Choose folder must have started the tree picker; the test answers it with the
        // tree URI of Downloads, as the system picker would.
        scenario.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
            val tree = DocumentsContract.buildTreeDocumentUri("test.folders", "Downloads")
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(tree))
        }
        waitForText("report.pdf")
        compose.onNodeWithText("report.pdf").performClick()
        waitForText("Page 1 of 2")
        // Opening a file from the folder imports it, so the library must then hold exactly one
        // document; single() fails on zero or several.
        assertEquals("report.pdf", DocumentStore.get(context).documents.value.single().name)
        // The granted tree is remembered under key folder_uri in the docket_files preferences.
        assertEquals(
            DocumentsContract.buildTreeDocumentUri("test.folders", "Downloads").toString(),
            context.getSharedPreferences("docket_files", 0).getString("folder_uri", null),
        )
    }

    @Test
    fun aNewMarkdownDocumentOpensInTheEditorAndIsInTheLibrary() {
        start()
        compose.openDrawerEntry("New text document")
        compose.onNodeWithText("Name").performTextInput("Minutes")
        compose.onNodeWithText("Markdown").performClick()
        compose.onNodeWithText("Create").performClick()
        waitForText("Minutes.md")
        compose.onNodeWithContentDescription("Bold").assertIsDisplayed()
        val doc = DocumentStore.get(context).documents.value.single()
        assertEquals("Minutes.md", doc.name)
        assertEquals(DocKind.MARKDOWN, doc.kind)
        assertEquals("", File(doc.path).readText())
    }

    @Test
    fun aDrawerTagShowsOnlyItsDocumentsAndUnfiledOnlyThoseInNoFolder() {
        val store = DocumentStore.get(context)
        // Imports run on the main looper; the error callback rethrows, and the !! requires each
        // import to return a document.
        val (filed, loose, untagged) = listOf("filed.txt", "loose.txt", "untagged.txt").map { name ->
            runOnMainLooper { store.importDocument(sharedFile(name, name.toByteArray()), {}, { error(it) })!! }
        }
        store.setTags(filed.id, listOf("work"))
        store.setTags(loose.id, listOf("work"))
        // filed is tagged work and placed in folder Site A, while loose is tagged but in no
        // folder. The work tag therefore shows both, and Unfiled shows only loose.
        store.moveToFolder(listOf(filed.id), store.createFolder("Site A")!!.id)
        start()

        compose.openDrawerEntry("work")
        compose.onNodeWithText("filed.txt").assertIsDisplayed()
        compose.onNodeWithText("loose.txt").assertIsDisplayed()
        compose.onNodeWithText(untagged.name).assertDoesNotExist()

        compose.openDrawerEntry("Unfiled")
        compose.onNodeWithText("UNFILED").assertIsDisplayed()
        compose.onNodeWithText("loose.txt").assertIsDisplayed()
        compose.onNodeWithText("filed.txt").assertDoesNotExist()
    }

    @Test
    fun whereFilesAreSavedCountsTheLibraryAndAboutGivesTheVersion() {
        runOnMainLooper { DocumentStore.get(context).importDocument(sharedFile("a.txt", "12345".toByteArray()), {}, { error(it) }) }
        start()
        compose.openDrawerEntry("Where files are saved")
        compose.onNodeWithText("1 document \u00b7 ${formatFileSize(5)}").assertIsDisplayed()
        compose.onNodeWithText("Close").performClick()
        compose.openDrawerEntry("About")
        compose.onNodeWithText("About DOCKET").assertIsDisplayed()
        // Must equal the About dialog's version text exactly, since onNodeWithText matches whole
        // texts by default.
        compose.onNodeWithText("1.2.6 (19)").assertIsDisplayed()
    }
}
