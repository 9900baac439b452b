/*
 * Maps file names and MIME types to a DocKind, derives a MIME type from a file extension, and
 * hands out the single DocumentStore. detectFileType and mimeTypeForName both take the text after
 * the last dot, lowercased, as the extension; a name without a dot yields an empty extension.
 */
package app.data

import android.content.Context
import android.webkit.MimeTypeMap
import java.util.Locale

object FileTypes {
    fun detectFileType(name: String, mime: String): DocKind {
        val ext = name.substringAfterLast('.', "").lowercase()

        // Branches are tested in order, so extension matches win over the generic MIME prefixes:
        // "notes.md" with mime "text/plain" gives MARKDOWN, not TEXT.
        return when {
            ext == "pdf" || mime == "application/pdf" -> DocKind.PDF
            ext in setOf("md", "markdown") -> DocKind.MARKDOWN
            ext in setOf("html", "htm", "xhtml") -> DocKind.HTML
            ext == "docx" -> DocKind.DOCX
            ext == "doc" -> DocKind.DOC
            ext == "odt" -> DocKind.ODT
            ext == "rtf" -> DocKind.RTF
            ext == "epub" -> DocKind.EPUB
            mime.startsWith("image/") || ext in setOf(
                "png",
                "jpg",
                "jpeg",
                "webp",
                "gif",
                "bmp",
                "heic",
                "heif"
            ) -> DocKind.IMAGE

            // An "x.json" file reaches this branch and becomes TEXT, because no earlier branch
            // takes json.
            mime.startsWith("text/") || ext in setOf(
                "txt",
                "log",
                "csv",
                "json",
                "xml",
                "ini",
                "cfg",
                "conf"
            ) -> DocKind.TEXT

            else -> DocKind.OTHER
        }
    }

    fun mimeTypeForName(name: String): String {
        val ext = name.substringAfterLast('.', "").lowercase()
        // Unlisted extensions go to Android's MimeTypeMap, and then to "application/octet-stream";
        // "heif" is given "image/heic" here.
        return when (ext) {
            "pdf" -> "application/pdf"
            "md", "markdown" -> "text/markdown"
            "html", "htm", "xhtml" -> "text/html"
            "txt", "log", "ini", "conf", "cfg" -> "text/plain"
            "csv" -> "text/csv"
            "json" -> "application/json"
            "xml" -> "application/xml"
            "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            "doc" -> "application/msword"
            "odt" -> "application/vnd.oasis.opendocument.text"
            "rtf" -> "application/rtf"
            "epub" -> "application/epub+zip"
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "bmp" -> "image/bmp"
            "heic", "heif" -> "image/heic"
            else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                ?: "application/octet-stream"
        }
    }

    // Lazily creates the shared store with double-checked locking.
    fun getInstance(context: Context): DocumentStore {
        // Fast path: an existing instance is returned without taking the lock.
        DocumentStore.instance?.let { return it }
        return synchronized(this) {
            // The second check inside the lock keeps two threads that both missed the fast path
            // from each building a store.
            DocumentStore.instance ?: DocumentStore(context).also { DocumentStore.instance = it }
        }
    }
}
