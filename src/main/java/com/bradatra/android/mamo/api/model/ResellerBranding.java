package com.bradatra.android.mamo.api.model;

/**
 * Wraps a single Logo for reseller branding. It is null until set.
 */
public final class ResellerBranding {
    private Logo logo;

    public final Logo getLogo() {
        return this.logo;
    }

    public final void setLogo(Logo logo) {
        this.logo = logo;
    }
}
