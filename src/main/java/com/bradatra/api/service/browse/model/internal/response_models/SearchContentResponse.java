/*
 * Parsed search page holding raw content entries, empty by default, plus a next value that
 * SearchResponseConverter forwards unchanged.
 */
package com.bradatra.api.service.browse.model.internal.response_models;

import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public final class SearchContentResponse {

    private List<ContentResponse> items = Collections.emptyList();

    private String next;

}
