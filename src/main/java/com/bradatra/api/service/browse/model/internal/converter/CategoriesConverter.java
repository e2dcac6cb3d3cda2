/*
 * Filters a parsed CategoryGroupResponse down to the category items whose knownKind check passes,
 * returning them in their original order in a new list.
 */
package com.bradatra.api.service.browse.model.internal.converter;

import com.bradatra.api.base.GsonConverter;
import com.bradatra.api.service.browse.model.CategoryItem;
import com.bradatra.api.service.browse.model.internal.response_models.CategoryGroupResponse;

import java.util.ArrayList;
import java.util.List;

public class CategoriesConverter extends GsonConverter<CategoryGroupResponse, List<CategoryItem>> {

    public CategoriesConverter() {
        super(CategoryGroupResponse.class);
    }

    @Override
    public List<CategoryItem> convertObject(CategoryGroupResponse response) {
        List<CategoryItem> items = response.getItems();
        // Sized to the input count as an upper bound. For example, 5 items of which 3 have known
        // kinds give a 3-element list, and the source list is left as it was.
        List<CategoryItem> categories = new ArrayList<>(items.size());
        for (CategoryItem item : items) {
            if (item.knownKind()) {
                categories.add(item);
            }
        }
        return categories;
    }
}
