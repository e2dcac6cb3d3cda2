/*
 * Converts a list of parsed groups into ContentGroupItem objects, one per group and in input
 * order. Each group's entries are converted through ContentResponseConverterHelper, so
 * unrecognised kinds are dropped while the group itself is still kept.
 */
package com.bradatra.api.service.browse.model.internal.converter;

import com.bradatra.api.base.GsonConverter;
import com.bradatra.api.service.browse.model.ContentGroupItem;
import com.bradatra.api.service.browse.model.content_items.ContentItem;
import com.bradatra.api.service.browse.model.internal.response_models.ContentGroupItemResponse;
import com.bradatra.api.service.browse.model.internal.response_models.ContentGroupListResponse;

import java.util.ArrayList;
import java.util.List;

public class ContentGroupsConverter
        extends GsonConverter<ContentGroupListResponse, List<ContentGroupItem>> {

    public ContentGroupsConverter() {
        super(ContentGroupListResponse.class);
    }

    @Override
    public List<ContentGroupItem> convertObject(ContentGroupListResponse response) {
        // Not presized, and an empty items list yields an empty result.
        List<ContentGroupItem> groups = new ArrayList<>();
        for (ContentGroupItemResponse item : response.getItems()) {
            List<ContentItem> contentItems = ContentResponseConverterHelper
                    .convertResponseToList(item.getItems());
            // Groups built here get null as their next value, whereas ContentGroupItemConverter
            // forwards the response's next. A group holding only unknown kinds still appears, with
            // an empty item list.
            ContentGroupItem group = new ContentGroupItem(item, contentItems, null);
            groups.add(group);
        }
        return groups;
    }

}
