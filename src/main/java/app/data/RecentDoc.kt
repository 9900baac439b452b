package app.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** A document in the library: its working copy at [path] and what the library records about it. */
@Serializable
data class RecentDoc(
    val id: String,
    val name: String,
    val path: String,
    val mime: String? = null,
    val size: Long = 0,
    val lastOpened: Long? = null,
    /** Not stored: DocumentStore recomputes it from name and MIME type on load. */
    @Transient val kind: DocKind = DocKind.OTHER,
    val folderId: String? = null,
    val pinned: Boolean = false,
    val tags: List<String> = emptyList(),
    val page: Int = 0,
    val pageCount: Int? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val trashedAt: Long? = null,
)

/** The file kinds the library tells apart (FileTypes.detectFileType). */
enum class DocKind { PDF, TEXT, MARKDOWN, HTML, DOCX, DOC, ODT, RTF, EPUB, IMAGE, OTHER }
