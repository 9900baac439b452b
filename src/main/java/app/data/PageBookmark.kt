package app.data

import kotlinx.serialization.Serializable

/** A user page bookmark: a [page] reference, when it was added and an optional label. */
@Serializable
data class PageBookmark(
    val page: Int,
    val createdAt: Long = System.currentTimeMillis(),
    val label: String? = null,
)
