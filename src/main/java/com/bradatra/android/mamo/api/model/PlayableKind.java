/*
 * Kinds of playable item (CHANNEL, BROADCAST, VOD, UNKNOWN, LIVE_EVENT), with the values cached as
 * Kotlin EnumEntries.
 */
package com.bradatra.android.mamo.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayableKind {
    CHANNEL,
    BROADCAST,
    VOD,
    UNKNOWN,
    LIVE_EVENT;

    public static EnumEntries<PlayableKind> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
