/*
 * Turns a callback-based purchase query into a suspend call that returns the billing result and
 * the purchase list together.
 */
package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CompletableDeferred

object PurchaseQueries {
    suspend fun queryPurchases(billingClient: BillingClient,type: String): PurchasesResult {
        val deferred = CompletableDeferred<PurchasesResult>()
        billingClient.queryPurchasesAsync(type, object : PurchasesListener {
            override fun onQueryPurchasesResponse(result: BillingResult, list: List<Purchase>) {
                val result = PurchasesResult(result,list)
                deferred.complete(result)
            }
        })
        // Suspends until the listener completes the deferred, so a callback that never fires
        // leaves the caller suspended.
        return deferred.await()
    }
}
