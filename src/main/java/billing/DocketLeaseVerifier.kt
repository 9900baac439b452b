/*
 * Checks a lease of the form DKL1.<claims>.<signature>, where both parts are base64url with
 * optional padding. The signature must be SHA256withRSA over the raw claims bytes under the
 * embedded public key. The claims JSON must carry version 1, type docket-lease, edition pro and an
 * expiry in the future. Malformed base64, a bad key, bad JSON or a failed check all yield null
 * instead of an exception.
 */
package billing

import kotlinx.serialization.json.Json
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

object DocketLeaseVerifier {

    /**
     * X.509 SubjectPublicKeyInfo key in standard base64; EntitlementStore.activate verifies
     * license keys with it too.
     */
    internal const val LEASE_PUBLIC_KEY_BASE64 =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6QN08wS/oycQp6u/gmzxC9J6" +
            "Es/x/NfN6nG2du9GCPWkAaYHfsqxxmFNeZlYpNtBUpFGOOUYJ0D7mCEeTnSM26Vc" +
            "XYyM+wnuYuGzvYlDe6XQY+rA1l5Yh9osk7cVy/KHEIE8/MZvouj70D+pvRHVvION" +
            "lnzV57bdSxliQMv11P4Sp4p2mxFdQz4o27D39QJP+Ztf8/70vzapOsfjzDqAB1a2" +
            "O6dUJNO4DpM0qBGVwT5XbXh3ZfcKq0FYElUXoEJuXtgJJBzv4o82eq2aXBXsoLQE" +
            "u3/o8hSMMhFArfCe2IAZdaG41X+qc6pxLASjGwStUMWiPJMgUC1PaBQ07CcxzwID" +
            "AQAB"

    private const val LEASE_PREFIX = "DKL1"
    /**
     * Ignoring unknown keys lets payloads carry claims the data classes do not declare;
     * EntitlementStore.activate shares this instance.
     */
    internal val LeaseJson = Json { ignoreUnknownKeys = true }

    /** Verifies the signed lease; returns its claims when valid and not expired. */
    fun parseLease(lease: String): DocketLeaseInfo? {
        val now = System.currentTimeMillis() / 1000
        // Removes all whitespace, including line breaks inside a pasted lease, before splitting.
        val sanitized = lease.trim().replace(Regex("\\s+"), "")
        val parts = sanitized.split('.')
        if (parts.size != 3 || parts[0] != LEASE_PREFIX) {
            return null
        }

        return runCatching {
            val decoder = Base64.getUrlDecoder()
            // Pads to a multiple of four: a 10-character part gets (4 - 10 % 4) % 4 = 2 '='
            // characters, a 12-character part gets none.
            val claimsBytes = decoder.decode(parts[1].padEnd(parts[1].length + ((4 - parts[1].length % 4) % 4), '='))
            val sigBytes = decoder.decode(parts[2].padEnd(parts[2].length + ((4 - parts[2].length % 4) % 4), '='))

            val publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(LEASE_PUBLIC_KEY_BASE64)))

            val verifier = Signature.getInstance("SHA256withRSA").apply {
                initVerify(publicKey)
                update(claimsBytes)
            }
            if (!verifier.verify(sigBytes)) {
                return@runCatching null
            }

            val payload = LeaseJson.decodeFromString(DocketLeasePayload.serializer(), String(claimsBytes, Charsets.UTF_8))
            if (payload.v != 1 ||
                payload.type != "docket-lease" ||
                payload.edition != "pro" ||
                payload.expires <= now
            ) {
                return@runCatching null
            }

            // Blank email, order or device values become null.
            DocketLeaseInfo(
                payload.email.takeIf { !it.isNullOrBlank() },
                payload.order.takeIf { !it.isNullOrBlank() },
                payload.device.takeIf { !it.isNullOrBlank() },
                payload.issued,
                payload.expires
            )
        }.getOrElse { null }
    }
}
