/*
 * An episode asset with no fields of its own. One constructor fills it from a ContentResponse
 * through AssetItem, and the empty one lets @Parcel create it.
 */
package com.bradatra.api.service.browse.model.content_items;

import com.bradatra.api.service.browse.model.internal.response_models.ContentResponse;

import lombok.ToString;

import org.parceler.Parcel;

/**
 * An episode of a show.
 */
@ToString
@Parcel
public class Episode extends AssetItem {

    public Episode() {
    }

    public Episode(ContentResponse contentResponse) {
        super(contentResponse);
    }
}
