/*
 * Kinds of data item: movies, programs, shows, episodes, view links and channels, with the values
 * cached as Kotlin EnumEntries.
 */
package com.bradatra.android.mamo.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DataType {
    MOVIE,
    PROGRAM,
    SHOW,
    EPISODE,
    VIEW_LINK,
    CHANNEL,
    ;

    public static EnumEntries<DataType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
