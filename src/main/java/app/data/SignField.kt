/*
 * Describes one field that a recipient fills in on a page, placed by a Rect2 serialized through
 * Rect4Serializer; isFilled judges completion by kind.
 */
@file:UseSerializers(Rect4Serializer::class)

package app.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import java.util.UUID

@Serializable
data class SignField(
    val id: String = UUID.randomUUID().toString(),
    val page: Int,
    val kind: FieldKind,
    val rect: Rect2,
    val recipientId: String? = null,
    val label: String? = null,
    val required: Boolean = true,
    val value: String? = null,
    val imageBase64: String? = null,
    val filledAt: Long? = null,
    val createdAt: Long = System.currentTimeMillis(),
) {
    /**
     * Signatures and initials count as filled only when they have an image, and dates and text
     * only when value is non-blank. A checkbox counts only when value is exactly "1", so "true"
     * leaves it unfilled.
     */
    val isFilled: Boolean
        get() = when (kind) {
            FieldKind.SIGNATURE, FieldKind.INITIALS -> !imageBase64.isNullOrBlank()
            FieldKind.DATE, FieldKind.TEXT -> !value.isNullOrBlank()
            FieldKind.CHECKBOX -> value == "1"
        }
}

enum class FieldKind { SIGNATURE, INITIALS, DATE, TEXT, CHECKBOX }
