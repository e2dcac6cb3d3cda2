/*
 * Declares the same ads request as AdsService, with identical headers and path, but returns an
 * RxJava Observable of AdsResponse instead of an ApiRequest.
 */
package com.bradatra.api.service.ads;

import com.bradatra.api.service.ads.model.AdsResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import rx.Observable;

public interface RxAdsService {

    @GET(AdsService.PATH)
    Observable<AdsResponse> getAds(
            @Header("Bradatra-Play-DevicePlatform") String platform,
            @Header("Bradatra-Play-DeviceType") String deviceType,
            @Header("Bradatra-Play-EntitlementId") String entitlementId,
            @Path("assetId") String assetId);

}
