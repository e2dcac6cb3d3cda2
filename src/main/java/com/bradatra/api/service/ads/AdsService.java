/*
 * Declares a Retrofit GET call that fetches the ads for one asset, sending platform, device type
 * and entitlement as headers and the asset id as a path segment.
 */
package com.bradatra.api.service.ads;

import com.bradatra.api.base.request.ApiRequest;
import com.bradatra.api.service.ads.model.AdsResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface AdsService {

    String PATH = "ads/v1/{assetId}";

    @GET(PATH)
    ApiRequest<AdsResponse> getAds(
            @Header("Bradatra-Play-DevicePlatform") String platform,
            @Header("Bradatra-Play-DeviceType") String deviceType,
            @Header("Bradatra-Play-EntitlementId") String entitlementId,
            @Path("assetId") String assetId);

}
