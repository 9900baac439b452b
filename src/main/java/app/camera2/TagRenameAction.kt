/*
 * Handles one result callback for a single document, with kind choosing between storing a tag list
 * and renaming the document on disk and in the store. Both branches clear the shared saving state
 * and report a short status through onMessage.
 */
package app.camera2

import androidx.compose.runtime.MutableState
import app.data.DocumentStore
import app.data.RecentDoc
import java.io.File

/** Document callbacks: [kind] 0 updates the tags, any other value renames the document. */
class TagRenameAction(
    private val store: DocumentStore,
    private val doc: RecentDoc,
    private val onMessage: (String) -> Unit,
    private val saving: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val tags = p1 as List<String>
                store.setTags(doc.id, tags)
                saving.value = null
                onMessage(if (tags.isEmpty()) "Tags cleared" else "Tags updated")
            }
            else -> {
                val newName = p1 as String
                saving.value = null
                val id = doc.id
                // The record is looked up again by id, so a document removed meanwhile leads to
                // the failure message.
                val current = store.findDocument(id)
                val renamed = if (current != null) {
                    val source = File(current.path)
                    // The new file name is the first eight characters of the id, an underscore and
                    // the sanitised name, e.g. id "abcdef123456" and "Report" start from
                    // "abcdef12_"; uniqueFile then picks the final file.
                    val target = store.uniqueFile(
                        File(store.libraryDir, "${id.take(8)}_${store.sanitizeFileName(newName)}")
                    )
                    // Fall back to copy and delete when the file cannot be moved directly.
                    val moved = runCatching {
                        if (source.exists() && !source.renameTo(target)) {
                            source.copyTo(target)
                            source.delete()
                        }
                        true
                    }.getOrDefault(false)
                    if (moved) {
                        // The record keeps the name as typed, while path and size come from the
                        // target file.
                        val updated = current.copy(name = newName, path = target.absolutePath, size = target.length())
                        store.saveDocuments(store.upsertDocument(store.documents.value, updated))
                        updated
                    } else {
                        null
                    }
                } else {
                    null
                }
                onMessage(if (renamed != null) "Renamed" else "Could not rename")
            }
        }
    }
}
