/*
 * Represents one browse category with id, kind, title, images, url, theme and description, either
 * copied from a ContentGroupItemResponse or created empty through the no-arg constructor and
 * filled through its package fields. kind is compared against the category-N constants to decide
 * whether the entry is recognized, and equals and hashCode rest on id alone.
 */
package com.bradatra.api.service.browse.model;

import com.bradatra.api.service.browse.model.internal.response_models.ContentGroupItemResponse;

import org.parceler.Parcel;

@Parcel
public class CategoryItem {

    /**
     * Seven kind values; knownKind accepts all of them, knownMainCategory only five.
     */
    public static final String KIND_CONTENT_GROUP = "category-1";
    public static final String KIND_GRID_GROUP = "category-2";
    public static final String KIND_LIST_GROUP = "category-3";
    public static final String KIND_ROOT_GROUP = "category-0";
    public static final String KIND_SECOND_CONTENT_GROUP = "category-4";
    public static final String KIND_SECOND_GRID_GROUP = "category-5";
    public static final String KIND_SECOND_LIST_GROUP = "category-6";

    public static final String THEME_1 = "theme-1";
    public static final String THEME_2 = "theme-2";
    public static final String THEME_3 = "theme-3";
    public static final String THEME_4 = "theme-4";
    public static final String THEME_5 = "theme-5";

    String id;
    String kind;
    String title;
    Images images;
    String url;
    String theme;
    String description;

    public CategoryItem(ContentGroupItemResponse response) {
        this.id = response.getId();
        this.kind = response.getKind();
        this.title = response.getTitle();
        this.images = response.getImages();
        this.url = response.getUrl();
        this.theme = response.getTheme();
        this.description = response.getDescription();
    }

    public CategoryItem() {
    }

    /**
     * Returns null instead of throwing when no Images object is set.
     */
    public String getDefaultImageUrl() {
        return images == null ? null : images.getDefaultUrl();
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public Images getImages() {
        return images;
    }

    public String getKind() {
        return kind;
    }

    public String getTheme() {
        return theme;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean knownKind() {
        return KIND_CONTENT_GROUP.equals(kind) ||
                KIND_ROOT_GROUP.equals(kind) ||
                KIND_GRID_GROUP.equals(kind) ||
                KIND_LIST_GROUP.equals(kind) ||
                KIND_SECOND_CONTENT_GROUP.equals(kind) ||
                KIND_SECOND_GRID_GROUP.equals(kind) ||
                KIND_SECOND_LIST_GROUP.equals(kind);
    }

    /**
     * Leaves out KIND_ROOT_GROUP and KIND_SECOND_CONTENT_GROUP, so a kind of category-0 or
     * category-4 passes knownKind but fails here; a null or unlisted kind fails both.
     */
    public boolean knownMainCategory() {
        return KIND_CONTENT_GROUP.equals(kind) ||
                KIND_GRID_GROUP.equals(kind) ||
                KIND_LIST_GROUP.equals(kind) ||
                KIND_SECOND_GRID_GROUP.equals(kind) ||
                KIND_SECOND_LIST_GROUP.equals(kind);
    }

    @Override
    public String toString() {
        return "CategoryItem(id=" + this.getId() + ", kind=" + this.getKind() + ", title=" + this
                .getTitle() + ", images=" + this.getImages() + ", url=" + this.getUrl() + ", theme="
                + this.getTheme() + ", description=" + this.getDescription() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CategoryItem)) return false;
        final CategoryItem other = (CategoryItem) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        return true;
    }

    public boolean canEqual(Object other) {
        return other instanceof CategoryItem;
    }

    @Override
    public int hashCode() {
        // Mixes only id, matching equals: a null id gives 1 * 59 + 43 = 102, otherwise 59 plus the
        // id's hash.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        return result;
    }
}
