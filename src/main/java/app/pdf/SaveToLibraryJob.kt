package app.pdf

import android.net.Uri
import app.data.DocumentStore
import app.data.RecentDoc
import app.data.loadUri
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies [file] into the library as a new document named [name] (through [loadUri], as every
 * import does) and files it under the folder or project [folderId] when one is given. Answers the
 * new document, or null when the copy failed. The decompiled call's `completion` slot and
 * [kind] (1, its only use) select nothing else.
 */
class SaveToLibraryJob(
    private val name: String,
    private val file: File,
    private val store: DocumentStore,
    private val folderId: String?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): RecentDoc? {
        val doc = loadUri(store, Uri.fromFile(file), name) ?: return null
        if (folderId.isNullOrBlank() || store.folders.value.none { it.id == folderId }) return doc
        withContext(Dispatchers.Main) { store.moveToFolder(listOf(doc.id), folderId) }
        return store.findDocument(doc.id)
    }
}
