package com.bradatra.api.service.browse.model;

import fe.c_2;

import org.parceler.Parcel;

@Parcel
public class Images {

    /**
     * Any of the three urls may be null when the key is missing.
     */
    @c_2("default")
    String defaultUrl;
    @c_2("three-four")
    String threeFour;
    @c_2("sixteen-nine")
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
