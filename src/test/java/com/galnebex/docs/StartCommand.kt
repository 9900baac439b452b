package com.galnebex.docs

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.webkit.MimeTypeMap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.SettingsStore
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import standin.camera.StandInCamera

/**
 * The start command (README "Start the app"), not part of the test run: starts MainActivity
 * through the manifest, optionally handing it -Dstart.file as a VIEW intent, taps the texts in
 * -Dstart.taps (comma-separated; texts or content descriptions, "long:" before one for a long
 * press), answering a system picker that a tap opens with the files of -Dstart.pick, then
 * writes the texts on screen to target/start/screen.txt and a screenshot to
 * target/start/screen.png. -Dstart.welcome=true
 * starts as a first start, with the welcome pages; -Dstart.camera=/abs/photo.png gives the app a
 * camera (the stand-in of stubs/camera) that shows that picture.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// At 360dp and wider, a dialog with a text field never settles under Robolectric here.
@Config(qualifiers = "w320dp-h640dp-xhdpi")
class StartCommand {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        if (System.getProperty("start.welcome") != "true") SettingsStore.getInstance(context).completeOnboarding()
        // The stand-in camera (stubs/camera) showing -Dstart.camera, with the camera allowed.
        System.getProperty("start.camera")?.takeIf { it.isNotBlank() }?.let { path ->
            StandInCamera.install(File(path))
            shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        }
        val intent = Intent(context, MainActivity::class.java)
        System.getProperty("start.file")?.takeIf { it.isNotBlank() }?.let { path ->
            val source = File(path)
            val uri = sharedFile(source.name, source.readBytes())
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(source.extension.lowercase())
            intent.setAction(Intent.ACTION_VIEW).setDataAndType(uri, mime).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            settle()
            System.getProperty("start.taps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { tap ->
                val label = tap.removePrefix("long:")
                val node = compose.onAllNodes(hasText(label) or hasContentDescription(label))[0]
                // A user scrolls an entry into view before tapping it; outside a scrolling list this does nothing.
                runCatching { node.performScrollTo() }
                if (label != tap) node.performTouchInput { longClick() } else node.performClick()
                settle()
                answerPicker(scenario)
            }
            val out = File("target/start").apply { mkdirs() }
            val texts = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
                .flatMap { node ->
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
                        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" }
                }
            File(out, "screen.txt").writeText(texts.joinToString("\n", postfix = "\n"))
            scenario.onActivity { activity ->
                val decor: View = activity.window.decorView
                val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // Every window in order (the activity, then dialogs and sheets), each where it sits.
                val global = Class.forName("android.view.WindowManagerGlobal")
                val views = global.getDeclaredField("mViews").apply { isAccessible = true }
                    .get(global.getMethod("getInstance").invoke(null)) as List<*>
                views.filterIsInstance<View>().forEach { view ->
                    val at = IntArray(2).also { view.getLocationOnScreen(it) }
                    // Robolectric leaves a dialog's window at the corner; on a device it is centred.
                    if (view !== decor && at[0] == 0 && at[1] == 0) {
                        at[0] = (decor.width - view.width) / 2
                        at[1] = (decor.height - view.height) / 2
                    }
                    canvas.save()
                    canvas.translate(at[0].toFloat(), at[1].toFloat())
                    view.draw(canvas)
                    canvas.restore()
                }
                File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println(texts.joinToString("\n"))
        }
    }

    /** Answers a system picker that a tap opened with the files of -Dstart.pick (comma-separated paths). */
    private fun answerPicker(scenario: ActivityScenario<MainActivity>) {
        val files = System.getProperty("start.pick").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        if (files.isEmpty()) return
        scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            val picker = shadow.nextStartedActivityForResult ?: return@onActivity
            val uris = files.map { File(it).let { f -> sharedFile(f.name, f.readBytes()) } }
            val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
            shadow.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uris[0]).apply { clipData = clip })
        }
        settle()
    }

    /** Lets the screen settle, including work on other threads such as an import. */
    private fun settle() {
        repeat(3) {
            compose.waitForIdle()
            Thread.sleep(300)
        }
        compose.waitForIdle()
    }
}
