/*
 * Drives MainActivity through Robolectric and Compose test APIs: first start, a PDF handed over by
 * a view intent, a document's options menu, folders, the update prompt, the Pro badge, theme
 * settings and document details. Documents are seeded through DocumentStore from files shared via
 * the app's own FileProvider, so imports follow the app's real path. The top-level helpers
 * resetSingletons, openDrawerEntry and sharedFile are also used by other test classes, and every
 * test starts by resetting singletons so stores rebuild against the new test's directories.
 */
package com.galnebex.docs

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.DocumentStore
import app.data.RecentDoc
import app.data.SettingsStore
import app.data.ThemeMode
import app.util.formatFileSize
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import java.io.ByteArrayOutputStream
import java.io.File
import app.runOnMainLooper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** Drops the app's singletons and FileProvider's cached roots, which outlive a test's app dirs. */
fun resetSingletons() {
    // Each named static field is set to null through reflection; a renamed field makes
    // getDeclaredField throw, failing setup.
    listOf("app.data.SettingsStore" to "INSTANCE", "app.data.DocumentStore" to "instance", "billing.EntitlementStore" to "instance")
        .forEach { (cls, field) -> Class.forName(cls).getDeclaredField(field).apply { isAccessible = true }.set(null, null) }
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
}

/** Opens the library's drawer and taps [entry], scrolled into view. */
fun ComposeTestRule.openDrawerEntry(entry: String) {
    onNodeWithContentDescription("Menu").performClick()
    onNodeWithText(entry).performScrollTo().performClick()
}

/** A content Uri from the app's own FileProvider for a new file [name] holding [bytes]. */
fun sharedFile(name: String, bytes: ByteArray): Uri {
    val context = ApplicationProvider.getApplicationContext<Application>()
    // Files go under cacheDir/incoming, creating the folder first.
    val file = File(context.cacheDir, "incoming/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
    // The authority must match the app's FileProvider; getUriForFile throws if the file lies
    // outside its configured roots.
    return FileProvider.getUriForFile(context, "com.galnebex.docs.files", file)
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun setUp() = resetSingletons()

    @After
    fun tearDown() {
        scenario?.close()
    }

    /** Starts MainActivity as the launcher (or with [intent]), past the welcome unless [welcome]. */
    private fun start(intent: Intent = Intent(context, MainActivity::class.java), welcome: Boolean = false) {
        if (!welcome) SettingsStore.getInstance(context).completeOnboarding()
        scenario = ActivityScenario.launch(intent)
        // Lets Compose settle before the test looks for nodes.
        compose.waitForIdle()
    }

    /** A library document imported the way the app imports files. */
    private fun imported(name: String, text: String): RecentDoc =
        runOnMainLooper { DocumentStore.get(context).importDocument(sharedFile(name, text.toByteArray()), {}, { error(it) })!! }

    private fun options() = compose.onNodeWithContentDescription("Document options").performClick()

    @Test
    fun firstStartShowsTheWelcomeAndGetStartedLeadsToTheLibrary() {
        start(welcome = true)
        compose.onNodeWithText("Continue").performClick()
        // Two pages of the welcome come before its final button.
        compose.onNodeWithText("Continue").performClick()
        compose.onNodeWithText("Get started").performClick()
        compose.onNodeWithText("Your library is empty").assertIsDisplayed()
        // Finishing the welcome sets the stored onboarding flag.
        assertTrue(SettingsStore.getInstance(context).onboardingDone.value)
    }

    @Test
    fun aPdfHandedOverByAViewIntentIsImportedAndOpensInTheReader() {
        val pdf = ByteArrayOutputStream().also { out ->
            PDDocument().use { doc -> repeat(2) { doc.addPage(PDPage()) }; doc.save(out) }
        }.toByteArray()
        val uri = sharedFile("report.pdf", pdf)
        // The read grant lets the activity open the content Uri.
        start(Intent(Intent.ACTION_VIEW, uri, context, MainActivity::class.java).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        // The copy and the reader's loading run off the main thread, which the compose clock doesn't wait for.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Page 1 of 2").fetchSemanticsNodes().isNotEmpty() }
        val doc = DocumentStore.get(context).documents.value.single()
        assertEquals("report.pdf", doc.name)
        // The library copy is byte-identical to the shared file.
        assertTrue(File(doc.path).readBytes().contentEquals(pdf))
        // The activity's pending Uri is null once it has been handled.
        scenario!!.onActivity { assertNull(it.openedUri.value) }
    }

    @Test
    fun aDocumentIsPinnedTaggedRenamedFiledAndTrashedFromItsOptions() {
        val store = DocumentStore.get(context)
        val doc = imported("lease draft.txt", "terms")
        val folder = store.createFolder("Contracts")!!
        start()

        options()
        compose.onNodeWithText("Pin to top").performClick()
        compose.onNodeWithText("PINNED").assertIsDisplayed()

        options()
        compose.onNodeWithText("Tags\u2026").performClick()
        // Tags are split on commas and trimmed, and a leading "#" is dropped: "work, #2024"
        // becomes ["work", "2024"], shown as "#work #2024".
        compose.onNodeWithText("Tags, separated by commas").performTextReplacement("work, #2024")
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("#work #2024", substring = true).assertIsDisplayed()

        options()
        compose.onNodeWithText("Rename").performClick()
        compose.onNodeWithText("File name").performTextReplacement("Lease.txt")
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("Lease.txt").assertIsDisplayed()

        options()
        compose.onNodeWithText("Move to folder\u2026").performClick()
        compose.onNodeWithText("Contracts").performClick()

        var now = store.findDocument(doc.id)!!
        assertTrue(now.pinned)
        assertEquals(listOf("work", "2024"), now.tags)
        assertEquals("Lease.txt", now.name)
        // Renaming changes the name while the file's content is unchanged.
        assertEquals("terms", File(now.path).readText())
        assertEquals(folder.id, now.folderId)

        options()
        compose.onNodeWithText("Move to Trash").performClick()
        // The second tap confirms in the dialog.
        compose.onNodeWithText("Move to Trash").performClick()
        compose.onNodeWithText("Your library is empty").assertIsDisplayed()
        now = store.findDocument(doc.id)!!
        // A trashed document stays findable with trashedAt set, while the library list no longer
        // shows it.
        assertNotNull(now.trashedAt)
    }

    @Test
    fun aFolderIsCreatedFilledAndDeletedKeepingItsDocuments() {
        val store = DocumentStore.get(context)
        val doc = imported("plan.txt", "plan")
        start()
        compose.openDrawerEntry("Collections")
        compose.onNodeWithText("Projects & folders").performClick()
        compose.onNodeWithContentDescription("New folder").performClick()
        compose.onNodeWithText("Name").performTextInput("Site A")
        compose.onNodeWithText("Create").performClick()
        compose.onNodeWithContentDescription("Move to folder").performClick()
        // The folder name appears more than once, so the last matching node is tapped.
        compose.onAllNodesWithText("Site A").onLast().performClick()
        compose.onNodeWithText("1 document").assertIsDisplayed()
        assertEquals(store.folders.value.single().id, store.findDocument(doc.id)!!.folderId)

        compose.onNodeWithContentDescription("Delete folder").performClick()
        compose.onNodeWithText("Delete").performClick()
        assertTrue(store.folders.value.isEmpty())
        // Deleting the folder clears the document's folder rather than deleting it.
        assertNull(store.findDocument(doc.id)!!.folderId)
        compose.onNodeWithText("plan.txt").assertIsDisplayed()
    }

    @Test
    fun aNewerVersionOnTheFeedIsOfferedAtTheStartAndLaterPutsItOff() {
        val manifest = File(StandInServer.DIR, "start.json").apply {
            parentFile!!.mkdirs()
            writeText("""{"package":"com.galnebex.docs","versionCode":21,"versionName":"1.3.0","apkUrl":"https://updates.example/docket.apk"}""")
        }
        // use closes the server when the block ends, even if an assertion fails.
        StandInServer("stubs/update-feed/UpdateFeed.java", manifest.path).use {
            start()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("DOCKET 1.3.0 is ready.").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Later").performClick()
            compose.onNodeWithText("DOCKET 1.3.0 is ready.").assertDoesNotExist()
            // "Later" stores the offered version code as dismissed; 0 is MODE_PRIVATE.
            assertEquals(21, context.getSharedPreferences("docket_updates", 0).getInt("dismissed_version", 0))
        }
    }

    @Test
    fun theProBadgeOpensTheProSheet() {
        start()
        compose.onNodeWithContentDescription("Upgrade to DOCKET Pro").performClick()
        compose.onNodeWithText("Get DOCKET Pro").assertExists()
    }

    @Test
    fun settingsChangeTheTheme() {
        start()
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Settings").performClick()
        compose.onNodeWithText("System").assertIsSelected()
        compose.onNodeWithText("Dark").performClick()
        compose.onNodeWithText("Dark").assertIsSelected()
        compose.onNodeWithText("System").assertIsNotSelected()
        // Dropping the singletons forces a reload, proving the theme was persisted, not only held
        // in memory.
        resetSingletons()
        assertEquals(ThemeMode.DARK, SettingsStore.getInstance(context).theme.value)
    }

    @Test
    fun detailsShowTheDocumentsFacts() {
        val store = DocumentStore.get(context)
        val doc = imported("minutes.md", "# Minutes")
        store.setTags(doc.id, listOf("board"))
        store.moveToFolder(listOf(doc.id), store.createFolder("Meetings")!!.id)
        start()
        options()
        compose.onNodeWithText("Details").performClick()
        // "# Minutes" is 9 bytes, so the size shown is formatFileSize(9); the remaining values
        // come from the .md extension, the folder and the tag set above.
        listOf("minutes.md", "Markdown", formatFileSize(9), "Meetings", "#board").forEach {
            compose.onNodeWithText(it).assertIsDisplayed()
        }
    }
}
