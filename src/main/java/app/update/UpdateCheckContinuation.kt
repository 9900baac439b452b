package app.update

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One-shot "is there anything newer?" probe.
 *
 * Opens the feed with 5 s connect and read timeouts and returns null unless
 * there is a strictly newer, well-formed manifest for the right package. Any
 * exception (no network, malformed JSON, a manifest for another app) resolves
 * to null - the user never sees a failure dialog just because they are offline.
 */
suspend fun checkForUpdate(): AvailableUpdate? = withContext(Dispatchers.IO) {
    if (!"https://updates.example/updates/android.json".startsWith("https://")) return@withContext null

    val body = runCatching {
        (URL("https://updates.example/updates/android.json").openConnection() as HttpURLConnection).run {
            try {
                connectTimeout = 5_000
                readTimeout = 5_000
                requestMethod = "GET"
                instanceFollowRedirects = true
                useCaches = false
                setRequestProperty("Accept", "application/json")
                setRequestProperty("Cache-Control", "no-cache")
                setRequestProperty("User-Agent", "DOCKET-Android/1.2.6")
                // A non-2xx status yields null from runCatching, so error pages are never decoded
                // as a manifest; the finally block still disconnects.
                if (responseCode !in 200..299) return@runCatching null
                inputStream.bufferedReader().use { it.readText() }
            } finally {
                disconnect()
            }
        }
    }.getOrNull() ?: return@withContext null

    val manifest = runCatching {
        // A decode failure resolves to null like a network failure.
        UpdateJson.decodeFromString(UpdateManifest.serializer(), body)
    }.getOrNull() ?: return@withContext null

    // A manifest that names another package, sits at or below the version we
    // already run, or points anywhere but an https URL is ignored: say nothing,
    // keep the app usable.
    if (manifest.packageName != "com.galnebex.docs") return@withContext null
    // Equal counts as not newer: only versionCode 20 and above produces an update.
    if (manifest.versionCode <= 19) return@withContext null
    if (manifest.apkUrl.isBlank() || !manifest.apkUrl.startsWith("https://")) return@withContext null

    // Notes are capped at five lines, and a blank version name becomes "New version", which keeps
    // the class promise that the name is never blank.
    AvailableUpdate(
        versionCode = manifest.versionCode,
        versionName = manifest.versionName.ifBlank { "New version" },
        url = manifest.apkUrl,
        notes = manifest.notes.take(5),
        mandatory = manifest.mandatory,
    )
}
