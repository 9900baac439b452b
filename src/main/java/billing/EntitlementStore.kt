/*
 * Keeps the Pro entitlement in private shared preferences and mirrors it in one MutableStateFlow,
 * which proStateFlow, isPro and proUnlocked all expose. activate verifies a pasted license key,
 * writes the unlock and launches refreshLease. refreshLease checks in through DocketLicenseClient
 * and stores the new lease. computeProStatus rereads the prefs after each change. get returns one
 * instance per process, built on the application context.
 */
package billing

import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.UUID

/**
 * Local entitlement state.
 *
 * Pro status (see [computeProStatus]) requires `pro_unlocked` and then one of:
 * 1. Source `debug` or `play`
 * 2. A valid signed lease
 * 3. A running trial (see [TRIAL_DURATION_SECONDS])
 */
class EntitlementStore private constructor(context: Context) {
    /**
     * Uses the application context, so the process-wide singleton holds no Activity.
     */
    private val appContext = context.applicationContext
    internal val prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * The flow is seeded during construction, so prefs must be declared above it; init recomputes
     * the value after its back-fill.
     */
    private val proFlow = MutableStateFlow(computeProStatus())

    /**
     * proStateFlow and isPro are read-only views of the same flow; proStateFlow only types it as
     * nullable.
     */
    val proStateFlow: StateFlow<Boolean?> = proFlow.asStateFlow()

    /** Whether Pro is on, as the UI reads it. */
    val isPro: StateFlow<Boolean> = proFlow.asStateFlow()

    /** The in-memory Pro state that a purchase or a key activation sets along with the prefs. */
    internal val proUnlocked: MutableStateFlow<Boolean> get() = proFlow

    init {
        // Back-fill activation timestamp for installs unlocked without one.
        if (prefs.getBoolean(KEY_PRO_UNLOCKED, false)) {
            // Stamping the current time gives an existing unlock a full trial window in
            // computeProStatus.
            if (!prefs.contains(KEY_PRO_ACTIVATED_AT)) {
                prefs.edit().putLong(KEY_PRO_ACTIVATED_AT, nowSeconds()).apply()
            }
        }
        // Recomputed because the back-fill above can make the trial check pass.
        proFlow.value = computeProStatus()
    }

    /**
     * Checks in order: source, then the stored lease, then the trial window. The lease is fully
     * re-verified on every call, including signature and expiry. Example: activated at 1,000,000 s
     * stays Pro until 1,000,000 + 3,888,000 = 4,888,000 s.
     */
    fun computeProStatus(): Boolean {
        if (prefs.getBoolean(KEY_PRO_UNLOCKED, false)) {
            val source = prefs.getString(KEY_PRO_SOURCE, null)
            if (source == SOURCE_DEBUG || source == SOURCE_PLAY) return true

            val leaseClaims = prefs.getString(KEY_PRO_LEASE, null)?.let { DocketLeaseVerifier.parseLease(it) }
            if (leaseClaims != null) return true

            val activatedAt = prefs.getLong(KEY_PRO_ACTIVATED_AT, 0L)
            // An activatedAt of 0 means it was never set, so there is no trial.
            return activatedAt > 0L && nowSeconds() < activatedAt + TRIAL_DURATION_SECONDS
        }
        return false
    }

    /**
     * Returns true when a recent enough lease is stored or a new one arrives, and false with no
     * saved key or a failed check-in.
     */
    suspend fun refreshLease(): Boolean {
        val key = prefs.getString(KEY_PRO_LICENSE_KEY, null) ?: return false

        val storedLease = prefs.getString(KEY_PRO_LEASE, null)
        if (storedLease?.let { DocketLeaseVerifier.parseLease(it) } != null) {
            // A valid lease checked in less than 2,592,000 s ago skips the network. A missing last
            // check-in reads as 0, which forces a check-in.
            if (nowSeconds() - prefs.getLong(KEY_PRO_LAST_CHECKIN, 0L) < LEASE_REFRESH_INTERVAL_SEC) {
                return true
            }
        }

        // The device id comes from the stored value, else ANDROID_ID, else a random UUID, and is
        // persisted so later check-ins send the same id.
        var deviceId = prefs.getString(KEY_PRO_DEVICE_ID, null)
        if (deviceId == null || deviceId.isBlank()) {
            deviceId = runCatching {
                Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
            }.getOrNull()

            if (deviceId == null || deviceId.isBlank()) {
                deviceId = UUID.randomUUID().toString()
            }
            prefs.edit().putString(KEY_PRO_DEVICE_ID, deviceId).apply()
        }

        // Runs the network check-in on the IO dispatcher.
        val result = withContext(Dispatchers.IO) {
            DocketLicenseClient.checkIn(key, deviceId)
        }
        if (result == null) {
            // Recomputed even on failure, since the stored lease may have expired in the meantime.
            proFlow.value = computeProStatus()
            return false
        }
        // The stored expiry is kept for reference only; computeProStatus takes expiry from the
        // lease itself.
        prefs.edit()
            .putString(KEY_PRO_LEASE, result.lease)
            .putLong(KEY_PRO_LEASE_EXPIRES, result.expiresAt)
            .putLong(KEY_PRO_LAST_CHECKIN, nowSeconds())
            .apply()
        proFlow.value = computeProStatus()
        return true
    }

    /** The lease check-in; see [refreshLease]. */
    suspend fun refresh(): Boolean = refreshLease()

    /**
     * Unlocks Pro with a license key `DKT1.<payload>.<signature>` (base64url, SHA256withRSA with the
     * lease key), then starts the lease check-in in the caller's scope. Fails with the message to show.
     */
    suspend fun activate(input: String): Result<String> {
        val key = Regex("\\s+").replace(input.trim(), "")
        val license: LicenseInfo? = if (key.isNotEmpty()) {
            val parts = key.split('.') // DKT1.payload.signature
            if (parts.size != 3 || parts[0] != "DKT1") null
            else runCatching {
                val url = Base64.getUrlDecoder()
                // Restores the padding that base64url keys leave out
                fun pad(s: String) = s + when (s.length % 4) { 2 -> "=="; 3 -> "="; else -> "" }
                // A 22-character part gets "==" and a 23-character part "="; a length with
                // remainder 1 gets nothing and fails to decode.
                val payloadBytes = url.decode(pad(parts[1]))
                val signatureBytes = url.decode(pad(parts[2]))
                val keyBytes = Base64.getDecoder().decode(DocketLeaseVerifier.LEASE_PUBLIC_KEY_BASE64)
                val pub = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(keyBytes))
                val sign = Signature.getInstance("SHA256withRSA").apply {
                    initVerify(pub); update(payloadBytes)
                }
                // check throws on a bad signature, and runCatching turns that into a null license.
                check(sign.verify(signatureBytes))
                val obj = DocketLeaseVerifier.LeaseJson.decodeFromString(
                    Payload.serializer(),
                    payloadBytes.toString(Charsets.UTF_8),
                )
                // Only version 1 pro keys pass; no expiry is checked here.
                check(obj.version == 1 && obj.edition == "pro")
                LicenseInfo(obj.edition, obj.email?.takeIf { !it.isBlank() }, obj.issuedAt, obj.order)
            }.getOrNull()
        } else null
        if (license == null) {
            return Result.failure(IllegalArgumentException("That key could not be verified. Check for missing characters."))
        }
        // Removing the old lease makes refreshLease check in rather than trust a lease from an
        // earlier key, and the new activation time restarts the trial window.
        prefs.edit()
            .putBoolean(KEY_PRO_UNLOCKED, true)
            .putString(KEY_PRO_SOURCE, "license")
            .putString("pro_email", license.email)
            .putString(KEY_PRO_LICENSE_KEY, input.trim())
            .putLong(KEY_PRO_ACTIVATED_AT, nowSeconds())
            .remove(KEY_PRO_LEASE)
            .apply()
        // Set directly so observers see Pro at once, before any lease arrives.
        proUnlocked.value = true
        // The check-in starts only after a successful unlock.
        CoroutineScope(currentCoroutineContext()).launch { refreshLease() }
        return Result.success("Pro unlocked \u2014 thank you!")
    }

    companion object {
        /**
         * Name of the prefs file; renaming it loses every stored entitlement.
         */
        private const val PREFS = "docket_entitlements"

        private const val KEY_PRO_UNLOCKED = "pro_unlocked"
        private const val KEY_PRO_SOURCE = "pro_source"
        private const val KEY_PRO_ACTIVATED_AT = "pro_activated_at"
        private const val KEY_PRO_LEASE = "pro_lease"
        private const val KEY_PRO_DEVICE_ID = "pro_device_id"
        private const val KEY_PRO_LICENSE_KEY = "pro_license_key"
        private const val KEY_PRO_LAST_CHECKIN = "pro_last_checkin"
        private const val KEY_PRO_LEASE_EXPIRES = "pro_lease_expires"

        const val SOURCE_DEBUG = "debug"
        const val SOURCE_PLAY = "play"

        /** Minimum time between lease check-ins while a valid lease is stored. */
        private const val LEASE_REFRESH_INTERVAL_SEC = 30L * 24 * 60 * 60

        /** Trial length, counted from the activation timestamp. */
        private const val TRIAL_DURATION_SECONDS = 45L * 24 * 60 * 60

        /**
         * Whole Unix seconds, the unit the lease's issued and expires claims are compared in.
         */
        internal fun nowSeconds(): Long = System.currentTimeMillis() / 1000

        @Volatile
        private var instance: EntitlementStore? = null

        /**
         * The volatile read skips the lock once the instance exists, and the second check inside
         * the lock stops two threads from building two instances.
         */
        fun get(context: Context): EntitlementStore =
            instance ?: synchronized(this) {
                instance ?: EntitlementStore(context.applicationContext).also { instance = it }
            }
    }
}
