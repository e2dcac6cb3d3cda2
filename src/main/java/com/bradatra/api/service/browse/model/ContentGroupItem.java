/*
 * Extends CategoryItem with a list of content items and a next string, built from a response plus
 * already converted items, or created empty through the no-arg constructor.
 */
package com.bradatra.api.service.browse.model;

import com.bradatra.api.service.browse.model.content_items.ContentItem;
import com.bradatra.api.service.browse.model.internal.response_models.ContentGroupItemResponse;

import java.util.Collections;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public final class ContentGroupItem extends CategoryItem {

    /**
     * Defaults to an empty list for the no-arg path; the three-argument constructor stores
     * whatever list is passed, null included.
     */
    List<ContentItem> items = Collections.emptyList();
    String next;

    public ContentGroupItem(
            ContentGroupItemResponse response,
            List<ContentItem> items,
            String next) {
        super(response);
        this.items = items;
        this.next = next;
    }

    public ContentGroupItem() {
    }

    public List<ContentItem> getItems() {
        return items;
    }

    public String getNext() {
        return next;
    }

    @Override
    public String toString() {
        return "ContentGroupItem(items=" + this.getItems() + ", next=" + this.getNext() + ")";
    }
}
