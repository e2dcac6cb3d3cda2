/*
 * Holds image URLs for an item: a default one plus ones for the three-four and sixteen-nine keys.
 * The @SerializedName values map those JSON keys (default, three-four, sixteen-nine) onto these
 * fields for Gson.
 */
package com.bradatra.api.service.browse.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Images {

    @SerializedName("default")
    String defaultUrl;
    @SerializedName("three-four")
    String threeFour;
    @SerializedName("sixteen-nine")
    String sixteenNine;

    public Images() {
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getSixteenNine() {
        return sixteenNine;
    }

    public String getThreeFour() {
        return threeFour;
    }

    @Override
    public String toString() {
        return "Images(defaultUrl=" + this.getDefaultUrl() + ", threeFour=" + this.getThreeFour()
                + ", sixteenNine=" + this.getSixteenNine() + ")";
    }
}
