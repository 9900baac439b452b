package billing

/** Verified, unexpired lease claims. */
data class DocketLeaseInfo(
    val email: String?,
    val order: String?,
    val device: String?,
    val issuedAt: Long,
    val expiresAt: Long
)
