package billing

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant

/** Client of the licence server's lease check-in. */
object DocketLicenseClient {

    /**
     * POSTs `{licenseKey, deviceId}` to the check-in endpoint and returns the lease it answers with,
     * once the lease verifies; null on any failure.
     */
    fun checkIn(licenseKey: String, deviceId: String): DocketCheckInResult? {
        val endpoint = "https://licensing.example/api/app/checkin"
        if (!endpoint.startsWith("https://")) return null
        val connection = runCatching {
            (URL(endpoint).openConnection() as HttpURLConnection).apply {
                // Connect and read each time out after 8000 ms.
                connectTimeout = 8000
                readTimeout = 8000
                requestMethod = "POST"
                doOutput = true
                setRequestProperty("Accept", "application/json")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("User-Agent", "SampleApp-Android/1.2.6")
            }
        }.getOrNull() ?: return null
        // Any failure after connecting yields no result.
        try {
            val body = JSONObject()
                .put("licenseKey", licenseKey)
                .put("deviceId", deviceId)
                .toString()
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            // Any status outside 2xx yields null without reading a body.
            if (connection.responseCode !in 200..299) return null
            val response = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            val json = JSONObject(response)
            val lease = json.optString("lease")
            val expiresAt = json.optString("expiresAt")
            // Both fields must be present and non-blank.
            if (lease.isBlank() || expiresAt.isBlank()) return null
            // expiresAt must be an ISO-8601 instant; it becomes epoch seconds.
            val expiresAtSeconds = runCatching { Instant.parse(expiresAt).epochSecond }.getOrNull()
                ?: return null
            // A lease that parseLease rejects yields null, even with a valid expiry.
            if (DocketLeaseVerifier.parseLease(lease) == null) return null
            return DocketCheckInResult(lease, expiresAtSeconds)
        } catch (ignored: Throwable) {
            return null
        } finally {
            // Runs on every exit, including the early returns above.
            connection.disconnect()
        }
    }
}
