/*
 * Carries a url together with its RalneTixParams; the public fields and no-argument constructor
 * let the parcel wrapper build an empty instance and assign both directly.
 */
package com.bradatra.api.service.preflight.model;

import org.parceler.Parcel;

/**
 * RalneTix model.
 */
@Parcel
public class RalneTix {

    public RalneTixParams params;

    public String url;

    public RalneTix(String url, RalneTixParams params) {
        this.url = url;
        this.params = params;
    }

    public RalneTix() {
    }

    public RalneTixParams getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public void setParams(RalneTixParams params) {
        this.params = params;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
