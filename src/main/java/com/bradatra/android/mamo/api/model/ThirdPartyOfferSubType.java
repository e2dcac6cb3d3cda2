/*
 * Kinds of third-party offer: subscription, rental, EST, pass or outsourced, with the values
 * cached as Kotlin EnumEntries.
 */
package com.bradatra.android.mamo.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThirdPartyOfferSubType {
    SUBSCRIPTION,
    RENTAL,
    EST,
    PASS,
    OUTSOURCED,
    ;

    public static EnumEntries<ThirdPartyOfferSubType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
