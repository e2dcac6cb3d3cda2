/*
 * Immutable privacy policy text: a label, a url and the label shown for that url.
 */
package com.bradatra.android.mamo.api.model;

public final class PrivacyPolicy {
    private final String label;

    private final String url;

    private final String urlLabel;

    /**
     * The argument order is url, urlLabel, then label. All three are strings, so swapping them
     * still compiles.
     */
    public PrivacyPolicy(String url, String urlLabel, String label) {
        this.url = url;
        this.urlLabel = urlLabel;
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUrlLabel() {
        return this.urlLabel;
    }
}
