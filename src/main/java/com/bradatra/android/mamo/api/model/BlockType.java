/*
 * Kinds of content block, from carousels and poster rows to promos and downloads. getEntries
 * returns the values as Kotlin EnumEntries, built once from values().
 */
package com.bradatra.android.mamo.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BlockType {
    BookmarksCollection,
    ContinueWatchingCollection,
    EntitledContentCollection,
    FavouriteChannelsCollection,
    FeaturedCarouselCollection,
    FeaturedCollection,
    LinkCollection,
    LiveChannelsCollection,
    PosterCollection,
    PromoBlock,
    SixteenNineCollection,
    Download,
    ;

    public static EnumEntries<BlockType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
