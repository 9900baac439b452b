/*
 * A search match: a document, a page index and a snippet. HitAction skips negative pages.
 */
package app.camera2

import app.data.RecentDoc

data class LibraryHit(val doc: RecentDoc, val page: Int, val snippet: String)
