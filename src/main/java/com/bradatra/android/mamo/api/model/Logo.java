/*
 * Two strings, dark and light, one for each variant of a logo. Either may be null until it is set.
 */
package com.bradatra.android.mamo.api.model;

public final class Logo {
    private String dark;
    private String light;

    public final String getDark() {
        return this.dark;
    }

    public final void setDark(String dark) {
        this.dark = dark;
    }

    public final String getLight() {
        return this.light;
    }

    public final void setLight(String light) {
        this.light = light;
    }
}
