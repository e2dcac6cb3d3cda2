/*
 * Base model for a browse content entry: id, kind, url, title, images and description, filled from
 * a ContentResponse or left empty for the parcel reader. Equality and hashing use only id, and
 * canEqual lets subclasses keep their instances apart from base items that share an id.
 */
package com.bradatra.api.service.browse.model.content_items;

import com.bradatra.api.service.browse.model.Images;
import com.bradatra.api.service.browse.model.internal.response_models.ContentResponse;

import lombok.Getter;
import lombok.ToString;

import org.parceler.Parcel;

@Getter
@ToString
@Parcel
public class ContentItem {

    String id;
    String kind;
    String url;
    String title;
    Images images;
    String description;

    public ContentItem(ContentResponse contentResponse) {
        id = contentResponse.getId();
        kind = contentResponse.getKind();
        url = contentResponse.getUrl();
        title = contentResponse.getTitle();
        images = contentResponse.getImages();
        description = contentResponse.getDescription();
    }

    public ContentItem() {
    }

    public boolean canEqual(Object o) {
        return o instanceof ContentItem;
    }

    // Items are equal when their ids match.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ContentItem)) {
            return false;
        }
        ContentItem other = (ContentItem) o;
        // Asking the other object's canEqual keeps equality symmetric: a Show compared with a
        // ContentItem that has the same id returns false in either direction.
        if (!other.canEqual(this)) {
            return false;
        }
        String thisId = getId();
        String otherId = other.getId();
        return thisId == null ? otherId == null : thisId.equals(otherId);
    }

    @Override
    public int hashCode() {
        String thisId = getId();
        // Example: a null id hashes to 59 + 43 = 102, and otherwise the hash is 59 plus the id's
        // hash.
        return 59 + (thisId == null ? 43 : thisId.hashCode());
    }

}
