/*
 * Content item for a playable asset, adding duration, expiry, genres, catch-up data and an offline
 * flag to the ContentItem base fields. The ContentResponse constructor copies the base fields
 * through super and then these fields, while the no-arg constructor is the one the parcel reader
 * uses. Equality and hashing stay id-based, and canEqual keeps an AssetItem from equaling other
 * ContentItem types.
 */
package com.bradatra.api.service.browse.model.content_items;

import com.bradatra.api.service.browse.model.internal.response_models.ContentResponse;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

import org.parceler.Parcel;

@Getter
@ToString
@Parcel
public class AssetItem extends ContentItem {
    String assetId;
    int duration;
    String durationHuman;
    int expires;
    String expiresHuman;
    List<String> genres;
    CatchUp catchUp;
    boolean offlineAvailable;

    public AssetItem() {
    }

    public AssetItem(ContentResponse contentResponse) {
        super(contentResponse);
        assetId = contentResponse.getAssetId();
        duration = contentResponse.getDuration();
        durationHuman = contentResponse.getDurationHuman();
        genres = contentResponse.getGenres();
        expires = contentResponse.getExpires();
        expiresHuman = contentResponse.getExpiresHuman();
        catchUp = contentResponse.getCatchUp();
        offlineAvailable = contentResponse.isOfflineAvailable();
    }

    /**
     * Narrowing canEqual to AssetItem makes a plain ContentItem with the same id unequal in both
     * directions.
     */
    @Override
    public boolean canEqual(Object o) {
        return o instanceof AssetItem;
    }

    // Equality is decided by the inherited id comparison only.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AssetItem)) {
            return false;
        }
        if (!((AssetItem) o).canEqual(this)) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
