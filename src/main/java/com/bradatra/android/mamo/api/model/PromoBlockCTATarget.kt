/*
 * Names the three targets a promo call-to-action can use and maps a server string onto one of
 * them.
 */
package com.bradatra.android.mamo.api.model

import java.util.Locale

/**
 * Where a promo block's call-to-action opens its URL.
 */
enum class PromoBlockCTATarget {

    WEBVIEW, BLANK, SELF;

    companion object {
        /**
         * Example: "webView" upper-cases to WEBVIEW and matches, while "popup" matches nothing and
         * yields null. Locale.ROOT keeps the upper-casing the same whatever the device language.
         */
        fun getPromoBlockCTATargetByName(name: String?): PromoBlockCTATarget? {
            return when {
                // Case-insensitive, like PromoBlockCTAType; null or an unknown name gives null.
                name != null && PromoBlockCTATarget.values().map { it.name }.contains(name.uppercase(Locale.ROOT)) -> {
                    PromoBlockCTATarget.valueOf(name.uppercase(Locale.ROOT))
                }
                else -> null
            }
        }
    }
}
