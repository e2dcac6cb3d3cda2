/*
 * A plain class, not a data class, so it has no generated equals or copy.
 */
package com.bradatra.android.mamo.api.model

class PaymentContent(
    val primaryParameter: String = "primaryParameter"
)
