/*
 * Folder record with a generated id and creation time, an optional parent id, client, address,
 * status and an order number, serialized by DocFolderSerializer.
 */
package app.data

import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable(with = DocFolderSerializer::class)
data class DocFolder(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val parentId: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val client: String? = null,
    val address: String? = null,
    val status: String? = null,
    val order: Int = 0,
)
