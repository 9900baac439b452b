package app.update

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

/**
 * Result of a successful update check: a newer version than the installed one,
 * with what the UI needs to offer it. The version name is never blank and the
 * URL is always an https URL.
 */
data class AvailableUpdate(
    val versionCode: Int,
    val versionName: String,
    val url: String,
    val notes: List<String>,
    val mandatory: Boolean,
) {
    /** Title of the update prompt. */
    val title: String get() = "DOCKET $versionName is ready."

    /** Opens the download page in the browser; a failed launch, such as no app for the link, is swallowed. */
    fun install(context: Context) {
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }

    /** Stores this version as dismissed, so [pending] offers it, and anything older, no more. */
    fun dismiss(prefs: SharedPreferences) {
        prefs.edit().putInt("dismissed_version", versionCode).apply()
    }

    companion object {
        /** The update from [checkForUpdate], unless its version is at or below the one last dismissed. */
        suspend fun pending(prefs: SharedPreferences): AvailableUpdate? =
            checkForUpdate()?.takeIf { it.versionCode > prefs.getInt("dismissed_version", 0) }
    }
}
