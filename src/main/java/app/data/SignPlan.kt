/*
 * Signing plan that holds recipients, fields, an optional title and message, and a creation
 * timestamp, using the plugin-generated serializer.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class SignPlan(
    val recipients: List<SignRecipient> = emptyList(),
    val fields: List<SignField> = emptyList(),
    val title: String? = null,
    val message: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
)
