package app.files

import android.content.Context
import android.net.Uri
import java.io.File

/** File helpers that BuildPdfJob.kt names. */
object FileUtils {
    /** Copies what [uri] holds into the app's cache as [name]; null when it can't be read. */
    fun copyToCache(context: Context, uri: Uri, name: String): File? {
        val target = File(context.cacheDir, name)
        val copied = runCatching {
            context.contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { input.copyTo(it) }
            }
        }.getOrNull() != null
        if (!copied) target.delete()
        return target.takeIf { copied }
    }
}
