/*
 * Drives the camera scan from start to finish under Robolectric. A drawn desk photo is given to
 * StandInCamera, and MainActivity is launched past onboarding. The test then taps through the scan
 * screen, the editor and the save dialog by their visible texts and content descriptions. Finally
 * it opens the library's one saved file with PDFBox and counts its pages. Each tap first waits for
 * its label to appear, because page detection and saving finish later than the tap that starts
 * them.
 */
package app.crop

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.DocumentStore
import app.data.SettingsStore
import com.galnebex.docs.MainActivity
import com.galnebex.docs.resetSingletons
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.camera.StandInCamera

@RunWith(RobolectricTestRunner::class)
class ScanCameraTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun setUp() = resetSingletons()

    @After
    fun tearDown() {
        scenario?.close()
    }

    /**
     * Polls the semantics tree for up to 20 seconds until some node shows exactly [text]. If none
     * appears in that time, waitUntil fails the test.
     */
    private fun await(text: String) = compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The stand-in camera shows a page: the analyser finds it, the shutter's shot opens in the editor and is saved as a one-page PDF. */
    @Test
    fun aPhotoFromTheCameraBecomesAOnePagePdfInTheLibrary() {
        val picture = File(context.cacheDir, "desk.png")
        // A light page on a dark desk.
        val desk = BufferedImage(200, 260, BufferedImage.TYPE_INT_RGB)
        // The light page covers x 25..175 and y 25..235. That leaves a dark border 25 pixels wide
        // on the left and top and 24 on the right and bottom, so the page has edges on every side
        // for the analyser to find.
        for (x in 0 until 200) for (y in 0 until 260) desk.setRGB(x, y, if (x in 25..175 && y in 25..235) 0xf4f4f4 else 0x303030)
        ImageIO.write(desk, "png", picture)
        StandInCamera.install(picture)
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        // Auto capture is off, so the photo is taken by the shutter tap below rather than by the
        // analyser.
        SettingsStore.getInstance(context).apply { completeOnboarding(); setAutoCapture(false) }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Scan document").performClick()

        await("Page detected")
        compose.onNodeWithContentDescription("Take photo").performClick()
        await("Use page")
        compose.onNodeWithText("Use page").performClick()
        await("Save PDF")
        compose.onNodeWithText("Save PDF").performClick()
        compose.onNodeWithText("Save").performClick()
        val library = DocumentStore.get(context).documents
        // The library records the new entry on the main thread, so each poll idles the paused main
        // looper before checking for it.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); library.value.isNotEmpty() }
        // single() also asserts that the library holds exactly one document.
        PDDocument.load(File(library.value.single().path)).use { assertEquals(1, it.numberOfPages) }
    }
}
