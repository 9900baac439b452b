/*
 * Tests the scan screen through MainActivity, feeding it solid-colour PNGs through the import
 * picker instead of a camera. photo builds each image, importPhotos answers the picker, usePage
 * commits the editor's page and savePdf saves through the dialog and returns the library entry.
 * Tests call these helpers in that order, and usePage's count is the running total of pages taken
 * so far. The saved PDF is read back with PDFBox to check page count, crop, filter and text layer.
 * The last test checks that the filter chosen in Settings is preselected in the editor.
 */
package app.crop

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.DocumentStore
import app.data.RecentDoc
import app.data.SettingsStore
import android.graphics.Rect
import billing.EntitlementStore
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.tom_roush.pdfbox.text.PDFTextStripper
import com.galnebex.docs.MainActivity
import com.galnebex.docs.resetSingletons
import com.galnebex.docs.sharedFile
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A PNG photo [w]×[h] of one colour, as the picker hands it over. */
fun photo(name: String, w: Int, h: Int, rgb: Int): Uri {
    val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until w) for (y in 0 until h) image.setRGB(x, y, rgb)
    // The PNG is encoded in memory, and sharedFile turns those bytes into the Uri that is
    // returned.
    return sharedFile(name, ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
}

@RunWith(RobolectricTestRunner::class)
class ScanScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun setUp() = resetSingletons()

    @After
    fun tearDown() {
        scenario?.close()
    }

    private fun start() {
        SettingsStore.getInstance(context).completeOnboarding()
        // completeOnboarding must run before the launch so the activity opens on the library, not
        // the welcome pages.
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** MainActivity past the welcome, on the scan screen from the library drawer. */
    private fun openScan() {
        start()
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Scan document").performClick()
    }

    /** Taps "Import photos instead" and answers the system picker with [uris]. */
    private fun importPhotos(vararg uris: Uri) {
        compose.onNodeWithText("Import photos instead").performClick()
        compose.waitForIdle()
        // Robolectric records the picker launch instead of showing it, so its intent is taken back
        // and answered with RESULT_OK. The reply carries a ClipData of every Uri: the first Uri
        // builds the clip and the rest are added after it. At least one Uri is required, because
        // uris[0] throws on an empty list.
        scenario!!.onActivity { activity ->
            val shadow = shadowOf(activity)
            val picker = shadow.nextStartedActivityForResult
            val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
            shadow.receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        }
        awaitText("Use page")
        // The snackbar with the count lies over the editor's buttons until it goes.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("adjust the crop", substring = true).fetchSemanticsNodes().isEmpty() }
    }

    private fun awaitText(text: String) {
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Takes the page in the editor as it stands, and waits for it to be processed. */
    private fun usePage(count: Int) {
        compose.onNodeWithText("Use page").performClick()
        compose.waitUntil(20_000) {
            // Counts files named page_* one directory below the cache dir, skipping plain files
            // because their listFiles() is null. After usePage(1), usePage(2) therefore waits for
            // a second such file, not just any one.
            val pages = context.cacheDir.listFiles()!!.flatMap { it.listFiles()?.toList().orEmpty() }.count { it.name.startsWith("page_") }
            // Both conditions are needed: the page file can exist while the processing text is
            // still shown.
            pages == count && compose.onAllNodesWithText("Processing page\u2026").fetchSemanticsNodes().isEmpty()
        }
    }

    /** Saves the pages under the dialog's default name and answers the library's new document. */
    private fun savePdf(searchable: Boolean = false): RecentDoc {
        awaitText("Save PDF")
        compose.onNodeWithText("Save PDF").performClick()
        if (searchable) {
            compose.onNodeWithText("On-device OCR adds an invisible text layer").assertIsDisplayed()
            // isToggleable finds the dialog's single switch, and onNode fails the action if more
            // than one node matches.
            compose.onNode(isToggleable()).performClick()
        }
        compose.onNodeWithText("Save").performClick()
        // The saved document's tag is the save's last step; a snackbar may come and go unseen.
        compose.waitUntil(20_000) {
            // The library records the new document on the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            // singleOrNull is null while the library is empty or holds several entries, so the
            // wait ends only when exactly one document carries the Scan tag.
            DocumentStore.get(context).documents.value.singleOrNull()?.tags?.contains("Scan") == true
        }
        return DocumentStore.get(context).documents.value.single()
    }

    @Test
    fun twoImportedPhotosBecomeATwoPagePdfInTheLibrary() {
        openScan()
        importPhotos(photo("one.png", 60, 80, 0xf0f0f0), photo("two.png", 60, 80, 0xe0e0e0))
        usePage(1)
        usePage(2)

        val doc = savePdf()
        assertEquals(listOf("Scan"), doc.tags)
        PDDocument.load(File(doc.path)).use { assertEquals(2, it.numberOfPages) }
    }

    @Test
    fun aPageTappedInThePageListOpensInThePreview() {
        openScan()
        importPhotos(photo("one.png", 60, 80, 0xf0f0f0), photo("two.png", 60, 80, 0xe0e0e0))
        usePage(1)
        usePage(2)
        awaitText("Review")
        compose.onNodeWithText("Review").performClick()
        // The page list fills in after Review opens, so the test waits for the "Page 2" thumbnail
        // before tapping it.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Page 2").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Page 2").performClick()
        compose.onNodeWithText("Page 2 of 2").assertIsDisplayed()
        compose.onNodeWithText("Keep").performClick()
        // Keep closes the preview, so its "Page 2 of 2" label must be gone.
        compose.onNodeWithText("Page 2 of 2").assertDoesNotExist()
    }

    /** The image drawn on the first page of [doc]'s PDF. */
    private fun firstImage(doc: RecentDoc, use: (PDImageXObject) -> Unit) = PDDocument.load(File(doc.path)).use { pdf ->
        val resources = pdf.getPage(0).resources
        // single() requires the first page to hold exactly one XObject, which is cast to the page
        // image.
        use(resources.getXObject(resources.xObjectNames.single()) as PDImageXObject)
    }

    @Test
    fun cornersMovedInTheEditorCropThePage() {
        openScan()
        importPhotos(photo("page.png", 100, 100, 0xf0f0f0))
        // Each handle is dragged 60 pixels diagonally towards the middle: top-left down and right,
        // bottom-right up and left. This shrinks the crop both ways.
        compose.onNodeWithContentDescription("Top-left corner").performTouchInput { swipe(center, center + Offset(60f, 60f)) }
        compose.onNodeWithContentDescription("Bottom-right corner").performTouchInput { swipe(center, center - Offset(60f, 60f)) }
        usePage(1)

        // Untouched, the default corners keep 88 of the 100 pixels each way.
        firstImage(savePdf()) { image ->
            assertTrue("${image.width}", image.width < 80)
            assertTrue("${image.height}", image.height < 80)
        }
    }

    @Test
    fun theChosenFilterChangesTheSavedImage() {
        openScan()
        importPhotos(photo("blue.png", 40, 40, 0x3366cc))
        compose.onNodeWithText("Black & white").performClick()
        usePage(1)

        firstImage(savePdf()) { image ->
            val samples = image.createInputStream().readBytes().map { it.toInt() and 0xff }.toSet()
            assertEquals(setOf(0), samples)
        }
    }

    @Test
    fun withoutProMakeItSearchableOffersPro() {
        openScan()
        importPhotos(photo("page.png", 40, 40, 0xf0f0f0))
        usePage(1)
        awaitText("Save PDF")
        compose.onNodeWithText("Save PDF").performClick()
        compose.onNodeWithText("Unlock Pro to add a searchable text layer").assertIsDisplayed()
        // Without Pro the switch starts off. Tapping it shows the unlock button instead of turning
        // it on.
        compose.onNode(isToggleable()).assertIsOff().performClick()
        compose.onNodeWithText("Get DOCKET Pro").assertExists()
    }

    @Test
    fun withProTheSavedPdfCarriesTheRecognisedLines() {
        // Pro is unlocked before launch so the save dialog offers the searchable switch. seenLines
        // is set to one recognised line inside the page's 40×40 pixels.
        EntitlementStore.get(context).proUnlocked.value = true
        TextRecognition.seenLines = listOf(Text.Line("Invoice 42", Rect(4, 4, 36, 12)))
        try {
            openScan()
            importPhotos(photo("page.png", 40, 40, 0xf0f0f0))
            usePage(1)
            val doc = savePdf(searchable = true)
            // PDFTextStripper ends the page's text with a line break, which trim removes before
            // the comparison.
            PDDocument.load(File(doc.path)).use { assertEquals("Invoice 42", PDFTextStripper().getText(it).trim()) }
        } finally {
            // seenLines lives on TextRecognition itself, not on this test, so it is reset here
            // even when the test fails.
            TextRecognition.seenLines = emptyList()
        }
    }

    @Test
    fun theDefaultFilterChosenInSettingsIsTheNewPagesFilter() {
        start()
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Settings").performClick()
        // The chips' own row scrolls sideways, so the page is scrolled to the row under them.
        compose.onNodeWithText("Auto capture").performScrollTo()
        compose.onNodeWithText("Grayscale").performClick()
        // Auto capture is the only switch on the Settings screen. It starts on and is switched off
        // here, which the autoCapture check below confirms.
        compose.onNode(isToggleable()).assertIsOn().performClick()
        assertEquals("GRAYSCALE", SettingsStore.getInstance(context).scanFilter.value)
        assertFalse(SettingsStore.getInstance(context).autoCapture.value)
        compose.onNodeWithContentDescription("Back").performClick()

        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Scan document").performClick()
        importPhotos(photo("page.png", 40, 40, 0xf0f0f0))
        // No chip is tapped in the editor, so the selected chip comes from the filter saved in
        // Settings.
        compose.onNodeWithText("Grayscale").assertIsSelected()
    }
}
