/*
 * Maps a subtype string to the ThirdPartyOfferSubType constant whose name equals it ignoring case;
 * no match gives null.
 */
package app.offers

import com.bradatra.android.mamo.api.model.ThirdPartyOfferSubType

/**
 * Reads a third-party offer's subtype as the backend sends it ("SUBSCRIPTION", "rental", ...);
 * null for a subtype the app does not know.
 */
object SubTypeParser {
    fun parse(subtype: String): ThirdPartyOfferSubType? =
        ThirdPartyOfferSubType.entries.firstOrNull { it.name.equals(subtype, ignoreCase = true) }
}
