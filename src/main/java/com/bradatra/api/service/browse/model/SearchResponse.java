/*
 * One page of search results: a list of content items, empty by default, plus a next string, with
 * a no-arg constructor that the parcel reader fills field by field.
 */
package com.bradatra.api.service.browse.model;

import com.bradatra.api.service.browse.model.content_items.ContentItem;

import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@Getter
@ToString
@AllArgsConstructor
public final class SearchResponse {
    List<ContentItem> items = Collections.emptyList();
    String next;

    public SearchResponse() {
    }

}
