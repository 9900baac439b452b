/*
 * Signing recipient with a random default id plus a name, email and order number, serialized by
 * SignRecipientSerializer.
 */
package app.data

import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable(with = SignRecipientSerializer::class)
data class SignRecipient(
    val id: String = UUID.randomUUID().toString(),
    val name: String = "",
    val email: String = "",
    val order: Int = 0,
)
