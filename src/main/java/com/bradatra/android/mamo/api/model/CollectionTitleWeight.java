package com.bradatra.android.mamo.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Font weight for a collection title, normal or bold, with the values cached as Kotlin
 * EnumEntries.
 */
public enum CollectionTitleWeight {
    NORMAL,
    BOLD,
    ;

    public static EnumEntries<CollectionTitleWeight> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
