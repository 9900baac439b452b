package app.camera2

import android.content.Context
import app.data.DocKind
import app.data.RecentDoc
import app.pdf3.PdfReader
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

/**
 * The places in [doc] that hold [query], ignoring case, for ItemSearchJob.kt: one hit a page of a
 * PDF, read by the app's PDF reader, and one a line of a text or Markdown file (with no page). A file
 * that can't be read gives none.
 */
internal suspend fun searchItem(doc: RecentDoc, context: Context, query: String): List<LibraryHit> = runCatching {
    val file = File(doc.path)
    if (doc.kind == DocKind.PDF) {
        PdfReader(context).use { reader ->
            (0 until reader.openDocument(file, null)).mapNotNull { page ->
                snippet(reader.getPageTextAsync(page), query)?.let { LibraryHit(doc, page, it) }
            }
        }
    } else {
        file.readLines().mapNotNull { line -> snippet(line, query)?.let { LibraryHit(doc, -1, it) } }
    }
}.getOrElse { if (it is CancellationException) throw it else emptyList() }

/** The words around the first [query] in [text], on one line, or null when it holds none. */
private fun snippet(text: String, query: String): String? {
    val at = text.indexOf(query, ignoreCase = true)
    if (at < 0) return null
    val start = (at - 40).coerceAtLeast(0)
    val end = (at + query.length + 60).coerceAtMost(text.length)
    val words = text.substring(start, end).replace(Regex("\\s+"), " ").trim()
    return (if (start > 0) "\u2026" else "") + words + if (end < text.length) "\u2026" else ""
}
