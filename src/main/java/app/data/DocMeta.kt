/*
 * Page count plus an optional title and author, serialized by DocMetaSerializer.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable(with = DocMetaSerializer::class)
data class DocMeta(val pageCount: Int = 0, val title: String? = null, val author: String? = null)
