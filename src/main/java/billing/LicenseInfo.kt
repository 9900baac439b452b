/*
 * Holds a license's edition, optional email and order, and issue time.
 */
package billing

data class LicenseInfo(
    val edition: String,
    val email: String?,
    val issuedAt: Long,
    val order: String?,
)
