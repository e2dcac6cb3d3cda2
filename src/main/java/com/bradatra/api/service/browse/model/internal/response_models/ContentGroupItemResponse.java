/*
 * Parsed content group that is also a CategoryItem, holding raw content entries and a next value,
 * with Lombok-generated getters.
 */
package com.bradatra.api.service.browse.model.internal.response_models;

import com.bradatra.api.service.browse.model.CategoryItem;

import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public final class ContentGroupItemResponse extends CategoryItem {

    /**
     * Empty by default, so converting a group without entries yields an empty list.
     */
    private List<ContentResponse> items = Collections.emptyList();

    private String next;

}
