/*
 * A schedule program asset with no fields of its own. One constructor fills it from a
 * ContentResponse through AssetItem, and the empty one lets @Parcel create it.
 */
package com.bradatra.api.service.browse.model.content_items;

import com.bradatra.api.service.browse.model.internal.response_models.ContentResponse;

import lombok.ToString;

import org.parceler.Parcel;

/**
 * A program of a channel's schedule.
 */
@ToString
@Parcel
public class Program extends AssetItem {

    public Program() {
    }

    public Program(ContentResponse contentResponse) {
        super(contentResponse);
    }
}
