/*
 * Serializable license payload; keys "v" and "issued" map to version and issuedAt, and defaults
 * let absent keys decode.
 */
package billing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class Payload(
    @SerialName("v") val version: Int = 0,
    val edition: String = "",
    val email: String? = null,
    @SerialName("issued") val issuedAt: Long = 0,
    val order: String? = null,
)
