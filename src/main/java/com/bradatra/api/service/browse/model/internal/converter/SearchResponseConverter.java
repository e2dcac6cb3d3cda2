/*
 * Turns a parsed search page into a SearchResponse holding the typed content items and the page's
 * next value. Entries of unknown kind are dropped by ContentResponseConverterHelper, so a page may
 * yield fewer items than it carried.
 */
package com.bradatra.api.service.browse.model.internal.converter;

import com.bradatra.api.base.GsonConverter;
import com.bradatra.api.service.browse.model.SearchResponse;
import com.bradatra.api.service.browse.model.content_items.ContentItem;
import com.bradatra.api.service.browse.model.internal.response_models.SearchContentResponse;

import java.util.List;

public class SearchResponseConverter
        extends GsonConverter<SearchContentResponse, SearchResponse> {

    public SearchResponseConverter() {
        super(SearchContentResponse.class);
    }

    @Override
    public SearchResponse convertObject(SearchContentResponse response) {
        List<ContentItem> items = ContentResponseConverterHelper
                .convertResponseToList(response.getItems());
        // next is passed through unchanged, including when it is null.
        return new SearchResponse(items, response.getNext());
    }

}
