package com.bradatra.android.mamo.api.model

import java.util.Locale

enum class TabItemLinkTarget {
    WEBVIEW, BLANK, SELF;

    @Suppress("DEPRECATION", "DEPRECATION")
    companion object {
        fun getLinkTarget(linkTarget: String?): TabItemLinkTarget? {
            // Matching ignores case by uppercasing with the root locale; null or an unknown
            // value gives null.
            return when (linkTarget?.uppercase(Locale.ROOT)) {
                WEBVIEW.toString() -> WEBVIEW
                BLANK.toString() -> BLANK
                SELF.toString() -> SELF
                else -> null
            }
        }
    }
}
