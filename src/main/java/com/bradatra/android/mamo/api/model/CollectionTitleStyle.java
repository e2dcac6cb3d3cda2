/*
 * Font style for a collection title, normal or italic, with the values cached as Kotlin
 * EnumEntries.
 */
package com.bradatra.android.mamo.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CollectionTitleStyle {
    NORMAL,
    ITALIC,
    ;

    public static EnumEntries<CollectionTitleStyle> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
