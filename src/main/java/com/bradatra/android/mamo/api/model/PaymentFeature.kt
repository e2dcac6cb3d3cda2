/*
 * Wraps a nullable PaymentContent and adds no behaviour of its own.
 */
package com.bradatra.android.mamo.api.model

data class PaymentFeature(
    val content: PaymentContent?
)
