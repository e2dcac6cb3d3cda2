/*
 * Parsed wrapper around a list of content group responses, read by ContentGroupsConverter. The
 * list defaults to empty rather than null.
 */
package com.bradatra.api.service.browse.model.internal.response_models;

import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public final class ContentGroupListResponse {

    private List<ContentGroupItemResponse> items = Collections.emptyList();

}
