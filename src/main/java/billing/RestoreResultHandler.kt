/*
 * Receives a Play purchase query, passes each purchase to the manager's handlePurchase, and
 * reports an outcome message only when showResult is false.
 */
package billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

internal class RestoreResultHandler(
    private val showResult: Boolean,
    private val manager: BillingManager,
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        // A failed query unlocks nothing; its response code is shown only when reporting.
        if (result.responseCode != BillingResponseCode.OK) {
            if (!showResult) {
                manager.showMessage("Could not check purchases (${result.responseCode}).")
            }
            return
        }
        purchases.forEach(manager::handlePurchase)
        if (!showResult) {
            // Restored means any purchase that is not pending; an empty list gives the not-found
            // message.
            val restored = purchases.any {
                it.purchaseState != Purchase.PurchaseState.PENDING
            }
            manager.showMessage(if (restored) "Pro restored." else "No previous DOCKET Pro purchase was found.")
        }
    }
}
