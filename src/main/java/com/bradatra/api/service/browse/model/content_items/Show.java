/*
 * Content item for a show, adding an episode summary string, an episode list and a selected
 * episode to the ContentItem fields. The ContentResponse constructor sets the base fields and
 * episodesHuman only, so episodes and selectedEpisode stay null there, while the parcel reader
 * fills all three. Equality stays id-based.
 */
package com.bradatra.api.service.browse.model.content_items;

import com.bradatra.api.service.browse.model.internal.response_models.ContentResponse;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

import org.parceler.Parcel;

@Getter
@ToString
@Parcel
public class Show extends ContentItem {

    String episodesHuman;
    List<Episode> episodes;
    Episode selectedEpisode;

    public Show() {
    }

    public Show(ContentResponse contentResponse) {
        super(contentResponse);
        episodesHuman = contentResponse.getEpisodesHuman();
    }

    /**
     * Restricting canEqual to Show keeps a Show from equaling an AssetItem or a plain ContentItem
     * with the same id.
     */
    @Override
    public boolean canEqual(Object o) {
        return o instanceof Show;
    }

    // Equality is decided by the inherited id comparison only.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Show)) {
            return false;
        }
        if (!((Show) o).canEqual(this)) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
