/*
 * Parsed group of category items that is itself a CategoryItem and exposes its children through a
 * generated getItems.
 */
package com.bradatra.api.service.browse.model.internal.response_models;

import com.bradatra.api.service.browse.model.CategoryItem;

import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public final class CategoryGroupResponse extends CategoryItem {

    /**
     * Starts empty so that converters iterating it see zero entries rather than null.
     */
    private List<CategoryItem> items = Collections.emptyList();

}
