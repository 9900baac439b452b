package app.pdf

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Copies [file] into the document at [uri]; false when the copy fails. */
class DocumentWriter(
    private val context: Context,
    private val uri: Uri,
    private val file: File,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = runCatching {
        val stream = context.contentResolver.openOutputStream(uri, "wt") ?: return false
        stream.use { out -> file.inputStream().use { it.copyTo(out) } }
        true
    }.getOrDefault(false)
}
