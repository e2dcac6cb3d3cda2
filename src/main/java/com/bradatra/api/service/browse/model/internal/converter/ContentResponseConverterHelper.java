/*
 * Maps raw ContentResponse entries to typed ContentItem subclasses by their kind string, and is
 * shared by the group, group-list and search converters. convertResponseToList walks the list in
 * order and calls createContentItem for each entry, keeping only non-null results. As a result,
 * the output is never longer than the input and keeps the relative order of the kept entries.
 */
package com.bradatra.api.service.browse.model.internal.converter;

import com.bradatra.api.service.browse.model.content_items.ContentItem;
import com.bradatra.api.service.browse.model.content_items.Episode;
import com.bradatra.api.service.browse.model.content_items.LiveChannel;
import com.bradatra.api.service.browse.model.content_items.Movie;
import com.bradatra.api.service.browse.model.content_items.Program;
import com.bradatra.api.service.browse.model.content_items.Show;
import com.bradatra.api.service.browse.model.internal.response_models.ContentResponse;

import java.util.ArrayList;
import java.util.List;

public class ContentResponseConverterHelper {

    public static List<ContentItem> convertResponseToList(List<ContentResponse> responses) {
        // Capacity equals the input size as an upper bound. For example, entries of kind live,
        // movie and one unlisted kind give two items: a LiveChannel, then a Movie.
        List<ContentItem> contentList = new ArrayList<>(responses.size());
        for (ContentResponse response : responses) {
            ContentItem content = createContentItem(response);
            if (content != null) {
                contentList.add(content);
            }
        }
        return contentList;
    }

    private static ContentItem createContentItem(ContentResponse response) {
        String kind = response.getKind();
        // Matches exactly and case-sensitively against the five ContentResponse kind constants.
        // Each case returns straight away, so no case falls through to the next.
        switch (kind) {
            case ContentResponse.KIND_LIVE:
                return new LiveChannel(response);
            case ContentResponse.KIND_PROGRAM:
                return new Program(response);
            case ContentResponse.KIND_EPISODE:
                return new Episode(response);
            case ContentResponse.KIND_MOVIE:
                return new Movie(response);
            case ContentResponse.KIND_SHOW:
                return new Show(response);
        }
        // unknown kinds are skipped by the caller
        return null;

    }
}
