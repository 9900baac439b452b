/*
 * Each invocation suspends until the entitlement store's refreshLease call returns.
 */
package app.document2

import billing.EntitlementStore

internal class ScanSuspendLambda(private val scanner: EntitlementStore){
suspend operator fun invoke() {
    scanner.refreshLease()
}
}
