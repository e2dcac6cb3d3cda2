/*
 * Flat parsed record for one content entry of any kind, with Lombok getters and toString. The
 * converters pass the whole record to the typed item constructors.
 */
package com.bradatra.api.service.browse.model.internal.response_models;

import com.bradatra.api.service.browse.model.Images;
import com.bradatra.api.service.browse.model.content_items.CatchUp;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public final class ContentResponse {

    /**
     * These five values are the only kinds ContentResponseConverterHelper turns into items, and
     * any other kind string is dropped there.
     */
    public static final String KIND_LIVE = "live";
    public static final String KIND_EPISODE = "episode";
    public static final String KIND_MOVIE = "movie";
    public static final String KIND_PROGRAM = "program";
    public static final String KIND_SHOW = "show";

    private String id;
    /**
     * Compared against the constants above to choose between LiveChannel, Program, Episode, Movie
     * and Show.
     */
    private String kind;
    private String url;
    private String title;
    private Images images;
    private boolean offlineAvailable;
    private String assetId;
    private String description;
    private String durationHuman;
    /**
     * Primitive fields such as this read as 0 or false when never set, never null.
     */
    private int expires;
    private String expiresHuman;
    private List<String> genres;
    private int duration;
    private CatchUp catchUp;
    private String episodesHuman;
    private int episodeNumber;
    private int seasonNumber;
    private String showId;

}
