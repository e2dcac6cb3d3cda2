/*
 * Body of the deprecated subscription call, carrying only the asset id.
 */
package com.bradatra.api.service.entitlement.model;

@Deprecated
public class EntitlementRequest {
    private String assetId;

    public EntitlementRequest(String assetId) {
        this.assetId = assetId;
    }
}
