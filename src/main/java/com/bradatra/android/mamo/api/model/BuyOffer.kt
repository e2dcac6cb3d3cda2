/*
 * Carries an optional redirect URL, which is null when none is given.
 */
package com.bradatra.android.mamo.api.model

data class BuyOffer(val redirectUrl: String? = null)
