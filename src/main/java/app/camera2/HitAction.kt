/*
 * Handles one chosen library entry in one of three ways, picked by mode: 0 opens a search hit, 1
 * restores a trashed document, and any other value deletes a document permanently. Each path
 * changes the store first and only then calls onDone, passing either the document or a message
 * naming it.
 */
package app.camera2

import app.data.DocumentStore
import app.data.RecentDoc

class HitAction(
    val store: DocumentStore,
    val onDone: (Any?) -> Unit,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(original: Any?) {
        when (this.mode) {
            0 -> {
            val hit = original as LibraryHit
            val doc = hit.doc
            val pageIndex = hit.page
            // A negative page leaves the stored page alone. For example, page 3 is saved for
            // doc.id before onDone receives the document.
            if (pageIndex >= 0) {
                store.setPage(pageIndex, doc.id)
            }
            onDone.invoke(doc)
            }
            1 -> {
            val doc = original as RecentDoc
            val id = doc.id
            // The whole list is saved again with trashedAt cleared on the matching id only. An
            // unknown id saves the list unchanged.
            this.store.saveDocuments(this.store.documents.value.map { if (it.id == id) it.copy(trashedAt = null) else it })
            onDone.invoke("Restored " + doc.name)
            }
            else -> {
            val doc = original as RecentDoc
            this.store.deleteDocument(doc.id)
            this.onDone.invoke("Deleted " + doc.name + " permanently")
            }
        }
    }
}
