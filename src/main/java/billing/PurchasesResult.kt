/*
 * Holds a billing response together with its purchase list as one value.
 */
package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

data class PurchasesResult(val billingResult:BillingResult,val purchasesList:List<Purchase>)
