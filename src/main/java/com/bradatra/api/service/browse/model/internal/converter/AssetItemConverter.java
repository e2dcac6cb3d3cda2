/*
 * Turns one parsed ContentResponse into an AssetItem by handing the whole response to the
 * AssetItem constructor, with ContentResponse given to the base converter as the source type.
 */
package com.bradatra.api.service.browse.model.internal.converter;

import com.bradatra.api.base.GsonConverter;
import com.bradatra.api.service.browse.model.content_items.AssetItem;
import com.bradatra.api.service.browse.model.internal.response_models.ContentResponse;

public class AssetItemConverter extends GsonConverter<ContentResponse, AssetItem> {

    public AssetItemConverter() {
        super(ContentResponse.class);
    }

    @Override
    public AssetItem convertObject(ContentResponse response) {
        return new AssetItem(response);
    }
}
