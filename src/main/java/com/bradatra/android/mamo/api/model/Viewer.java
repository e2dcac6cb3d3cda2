/*
 * Data model for the current viewer as Gson reads it. It holds identity fields, an authentication
 * flag, reseller branding, search results, entitlements, one viewable, one block, the user's
 * channels and a data view. Every field is mutable and starts null. The class does no validation
 * and derives no values.
 */
package com.bradatra.android.mamo.api.model;

import com.google.gson.annotations.SerializedName;

public final class Viewer {
    private ResellerBranding resellerBranding;
    /**
     * id, userId and bradatraId are three separate identifiers, and nothing here links them or
     * keeps them consistent.
     */
    private String id;
    private String userId;
    private String bradatraId;
    /**
     * A boxed Boolean, so null means the value was absent, which is different from false. Unboxing
     * it into a boolean throws NullPointerException when it is null.
     */
    private Boolean isAuthenticated;
    private ViewableConnection search;
    private Entitlements entitlements;
    private ViewableInterface viewable;
    private BlockInterface block;
    private UserChannelsConnection channels;
    /**
     * Gson reads and writes this field under the JSON key "view", not "dataView". Renaming the
     * Java field keeps that key.
     */
    @SerializedName("view")
    private DataView dataView;

    public final ResellerBranding getResellerBranding() {
        return this.resellerBranding;
    }

    public final void setResellerBranding(ResellerBranding resellerBranding) {
        this.resellerBranding = resellerBranding;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getBradatraId() {
        return this.bradatraId;
    }

    public final void setBradatraId(String bradatraId) {
        this.bradatraId = bradatraId;
    }

    /**
     * Gson maps fields, not accessors, by default. So the JSON key stays "isAuthenticated", even
     * though the getter and setter names differ from each other.
     */
    public final Boolean isAuthenticated() {
        return this.isAuthenticated;
    }

    public final void setAuthenticated(Boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }

    public final ViewableConnection getSearch() {
        return this.search;
    }

    public final void setSearch(ViewableConnection search) {
        this.search = search;
    }

    public final Entitlements getEntitlements() {
        return this.entitlements;
    }

    public final void setEntitlements(Entitlements entitlements) {
        this.entitlements = entitlements;
    }

    public final ViewableInterface getViewable() {
        return this.viewable;
    }

    public final void setViewable(ViewableInterface viewable) {
        this.viewable = viewable;
    }

    public final BlockInterface getBlock() {
        return this.block;
    }

    public final void setBlock(BlockInterface block) {
        this.block = block;
    }

    public final UserChannelsConnection getChannels() {
        return this.channels;
    }

    public final void setChannels(UserChannelsConnection channels) {
        this.channels = channels;
    }

    public final DataView getDataView() {
        return this.dataView;
    }

    public final void setDataView(DataView dataView) {
        this.dataView = dataView;
    }
}
