package app.crop

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.SettingsStore
import com.galnebex.docs.MainActivity
import com.galnebex.docs.resetSingletons
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

    /** Robolectric's device has no camera: CameraX finds none to bind, and the shutter says so. */
    @Test
    fun withTheCameraAllowedTheCaptureScreenBindsCameraXAndTheShutterTellsWhyItCannotShoot() {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        SettingsStore.getInstance(context).completeOnboarding()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Scan document").performClick()

        val unavailable = "Camera unavailable: No available camera can be found"
        compose.waitUntil(20_000) { compose.onAllNodesWithText(unavailable, substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Take photo").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText(unavailable, substring = true).fetchSemanticsNodes().size == 2 }
    }
}
