/*
 * Applies the same filtering as CategoriesConverter, but keeps the category items that pass
 * knownMainCategory instead of knownKind. Input order is preserved in a new list sized to the
 * input.
 */
package com.bradatra.api.service.browse.model.internal.converter;

import com.bradatra.api.base.GsonConverter;
import com.bradatra.api.service.browse.model.CategoryItem;
import com.bradatra.api.service.browse.model.internal.response_models.CategoryGroupResponse;

import java.util.ArrayList;
import java.util.List;

public class MainCategoriesConverter extends GsonConverter<CategoryGroupResponse, List<CategoryItem>> {

    public MainCategoriesConverter() {
        super(CategoryGroupResponse.class);
    }

    @Override
    public List<CategoryItem> convertObject(CategoryGroupResponse response) {
        List<CategoryItem> items = response.getItems();
        List<CategoryItem> categories = new ArrayList<>(items.size());
        // Each item passes or fails on its own. For example, 4 items of which 1 is a known main
        // category give a one-element list, and an empty group gives an empty list.
        for (CategoryItem item : items) {
            if (item.knownMainCategory()) {
                categories.add(item);
            }
        }
        return categories;
    }

}
