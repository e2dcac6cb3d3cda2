/*
 * Holds one Google purchase record. Only purchaseTime, purchaseState and the nullable payload,
 * autoRenewing and acknowledged fields have defaults, so every other field must be supplied.
 */
package com.bradatra.api.service.iap.model

data class GoogleReceipt(var offerId: String,
                         var orderId: String,
                         var packageName: String,
                         var productId: String,
                         var purchaseTime: Long = 0L,
                         var purchaseState: Int = 0,
                         var developerPayload: String? = null,
                         var purchaseToken: String,
                         var autoRenewing: Boolean? = null,
                         var acknowledged: Boolean? = null,
                         var isSubscription: Boolean)
