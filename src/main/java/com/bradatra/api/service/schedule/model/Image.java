/*
 * Gson-populated description of one schedule image: its type, filename and two flags, exposed
 * read-only through getters, with a toString that prints all four.
 */
package com.bradatra.api.service.schedule.model;

import com.google.gson.annotations.SerializedName;

public class Image {

    String type;
    /**
     * The JSON key is "default", a Java keyword, so it is mapped onto defaultImage instead.
     */
    @SerializedName("default")
    boolean defaultImage;
    String filename;
    boolean embeddedText;

    public String getFilename() {
        return filename;
    }

    public String getType() {
        return type;
    }

    public boolean isDefaultImage() {
        return defaultImage;
    }

    public boolean isEmbeddedText() {
        return embeddedText;
    }

    @Override
    public String toString() {
        return "Image(" +
               "type=" + getType() +
               ", defaultImage=" + isDefaultImage() +
               ", filename=" + getFilename() +
               ", embeddedText=" + isEmbeddedText() +
               ")";
    }
}
