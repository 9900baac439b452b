package billing

import android.content.Context

import androidx.compose.runtime.mutableStateOf

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams

/**
 * Google Play Billing wrapper for the non-subscription DOCKET Pro product.
 *
 * It handles purchase updates from Play, unlocks Pro, and exposes human-readable messages for the UI.
 */
class BillingManager(context: Context) : PurchasesUpdatedListener {
    private val store = EntitlementStore.get(context.applicationContext)

    val billingClient: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    val proUnlocked = mutableStateOf(false)
    val pendingPurchase = mutableStateOf<Boolean?>(null)
    val messages = mutableStateOf<String?>(null)

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (result.responseCode) {
            BillingResponseCode.OK -> {
                purchases.orEmpty().forEach(::handlePurchase)
                if (purchases.isNullOrEmpty()) {
                    showMessage("No purchase was returned.")
                }
            }

            BillingResponseCode.USER_CANCELED -> {
                showMessage("Checkout cancelled.")
            }

            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                if (!proUnlocked.value) {
                    showMessage("Connecting to Google Play. Try again in a moment.")
                } else {
                    billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(),
                        RestoreResultHandler(showResult = false, manager = this),
                    )
                }
            }

            else -> {
                showMessage("Purchase failed (${result.responseCode}).")
            }
        }
    }

    fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            showMessage("Payment is pending. Pro will unlock after Google Play confirms it.")
            return
        }

        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }

        store.prefs.edit()
            .putBoolean("pro_unlocked", true)
            .putString("pro_source", "play")
            .putString("pro_email", null)
            .putLong("pro_activated_at", EntitlementStore.nowSeconds())
            .apply()
        store.proUnlocked.value = true
        showMessage("DOCKET Pro unlocked. Thank you!")

        if (!purchase.isAcknowledged) {
            // Non-subscription entitlements are not consumed; the purchase is only acknowledged.
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            billingClient.acknowledgePurchase(params) { _ -> }
        }
    }

    fun showMessage(message: String) {
        messages.value = message
    }

    /** The price line of the Pro sheet; this build names no Play product, so it states the one-time unlock. */
    val priceLabel: String get() = "One-time unlock. No subscription."

    /**
     * Connects to Google Play ([proUnlocked] holds whether it is connected) and then restores an
     * earlier purchase quietly.
     */
    fun connect() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode != BillingResponseCode.OK) return
                proUnlocked.value = true
                // showResult = true keeps the handler from reporting (it reports when false).
                billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                    RestoreResultHandler(showResult = true, manager = this@BillingManager),
                )
            }

            override fun onBillingServiceDisconnected() {
                proUnlocked.value = false
            }
        })
    }

    /** Ends the Play connection; a failed disconnect is ignored. */
    fun close() {
        runCatching { billingClient.endConnection() }
        proUnlocked.value = false
    }

    /**
     * Starts checkout and returns null, or returns why it can't. This build names no Play product
     * to buy, so it answers with the Play build's message and the caller offers key entry.
     */
    fun launchPurchase(context: Context): String? =
        "Google Play checkout is in the Play build. Use a license key here."
}
