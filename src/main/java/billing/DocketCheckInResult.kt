package billing

/** Result of a successful lease check-in. */
data class DocketCheckInResult(val lease: String, val expiresAt: Long)
