/*
 * Turns an optional name in any letter case into a call-to-action type, or null.
 */
package com.bradatra.android.mamo.api.model

import java.util.Locale

enum class PromoBlockCTAType {

    URL, VIEW, BLOCK, OFFER;

    companion object {
        fun getPromoBlockCTATypeByName(name: String?): PromoBlockCTAType? {
            return when {
                // Checking the names first makes unknown input return null instead of letting
                // valueOf throw.
                name != null && PromoBlockCTAType.values().map { it.name }.contains(name.uppercase(Locale.ROOT)) -> {
                    PromoBlockCTAType.valueOf(name.uppercase(Locale.ROOT))
                }
                else -> null
            }
        }
    }
}
