/*
 * Builds a single ContentGroupItem from a parsed group response. The raw content entries go
 * through ContentResponseConverterHelper, which drops kinds it does not recognise, and the group
 * keeps the response's next value.
 */
package com.bradatra.api.service.browse.model.internal.converter;

import com.bradatra.api.base.GsonConverter;
import com.bradatra.api.service.browse.model.ContentGroupItem;
import com.bradatra.api.service.browse.model.content_items.ContentItem;
import com.bradatra.api.service.browse.model.internal.response_models.ContentGroupItemResponse;

import java.util.List;

public class ContentGroupItemConverter
        extends GsonConverter<ContentGroupItemResponse, ContentGroupItem> {

    public ContentGroupItemConverter() {
        super(ContentGroupItemResponse.class);
    }

    @Override
    public ContentGroupItem convertObject(ContentGroupItemResponse response) {
        List<ContentItem> items = ContentResponseConverterHelper.convertResponseToList(response
                .getItems());
        // The response, its converted items and its next value are passed together. This differs
        // from ContentGroupsConverter, which passes null for next.
        return new ContentGroupItem(response, items, response.getNext());
    }

}
