/*
 * Checks AvailableUpdate.pending against the local update feed server, which serves whatever
 * manifest JSON the test writes to a file. The server starts once for the class in startFeed and
 * stops in stopFeed, so its request log accumulates across tests. pending reads the feed and the
 * "docket_updates" preferences, where dismiss records a version; install opens the APK link for
 * the given activity.
 */
package app.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.update.AvailableUpdate as UpdateInfo
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The update prompt's check against the stand-in feed (stubs/update-feed), as the root calls it. */
@RunWith(RobolectricTestRunner::class)
class UpdateFeedTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The same preferences the app uses; dismiss writes the dismissed version here.
     */
    private val prefs = context.getSharedPreferences("docket_updates", Context.MODE_PRIVATE)

    /**
     * Overwrites the served manifest; the defaults are the app's own package and an https link, so
     * each test varies one field.
     */
    private fun serve(packageName: String = "com.galnebex.docs", versionCode: Int, apkUrl: String = "https://updates.example/docket.apk") =
        manifest.writeText(
            """{"package":"$packageName","versionCode":$versionCode,"versionName":"1.3.0","apkUrl":"$apkUrl",""" +
                """"sha256":"","notes":["Faster search"],"mandatory":false,"channel":"stable"}"""
        )

    @Test
    fun newerVersionIsOfferedUntilDismissedAndOpensItsPage() = runBlocking {
        serve(versionCode = 20)
        // Version 20 passes the version check, while 19 at the second test does not.
        val update = UpdateInfo.pending(prefs)!!
        assertEquals("DOCKET 1.3.0 is ready.", update.title)
        assertEquals(listOf("Faster search"), update.notes)

        // The root passes its activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Installing only starts a view intent for the APK link rather than installing anything
        // itself.
        update.install(activity)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://updates.example/docket.apk", opened.dataString)

        update.dismiss(prefs)
        // Once dismissed, the same version is no longer offered.
        assertNull(UpdateInfo.pending(prefs))
        // A version above the dismissed one is offered again.
        serve(versionCode = 21)
        assertEquals(21, UpdateInfo.pending(prefs)?.versionCode)
    }

    @Test
    fun anotherPackageAnOlderVersionOrAnHttpLinkIsNotOffered() = runBlocking {
        val fetched = "GET /updates/android.json 200"
        // The server's log persists across tests in the class, so fetches are counted from the
        // current total.
        val served = feed.output.count { it == fetched }
        serve(packageName = "com.example.other", versionCode = 20)
        assertNull(UpdateInfo.pending(prefs))
        serve(versionCode = 19)
        assertNull(UpdateInfo.pending(prefs))
        serve(versionCode = 20, apkUrl = "http://updates.example/docket.apk")
        assertNull(UpdateInfo.pending(prefs))
        // Each manifest was fetched, so the rules turned it down, not the network.
        assertEquals(served + 3, feed.awaitCount(fetched, served + 3))
    }

    companion object {
        private val manifest = File(StandInServer.DIR, "android.json")
        private lateinit var feed: StandInServer

        @BeforeClass @JvmStatic
        fun startFeed() {
            StandInServer.DIR.mkdirs()
            // An empty JSON object is written first so the file exists before the server is
            // pointed at it.
            manifest.writeText("{}")
            feed = StandInServer("stubs/update-feed/UpdateFeed.java", manifest.path)
        }

        @AfterClass @JvmStatic
        fun stopFeed() = feed.close()
    }
}
