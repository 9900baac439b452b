/*
 * Holds the claims decoded from a lease's JSON part; every field has a default, so a missing v,
 * type, edition or expires fails the verifier's checks.
 */
package billing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Payload claims embedded in the lease (JSON section). */
@Serializable
@SerialName("com.galnebex.docs.billing.DocketLease.Payload")
data class DocketLeasePayload(
    val v: Int = 0,
    val type: String = "",
    val edition: String = "",
    val email: String? = null,
    val order: String? = null,
    val device: String? = null,
    val issued: Long = 0,
    val expires: Long = 0
) {
    /**
     * Lists every claim, including email, order and device.
     */
    override fun toString(): String =
        "Payload(v=$v, type=$type, edition=$edition, email=$email, order=$order, device=$device, issued=$issued, expires=$expires)"
}
