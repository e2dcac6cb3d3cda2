package com.bradatra.api.service.ralnetix;

import com.bradatra.api.service.ralnetix.model.AdsTrackingResponse;
import com.bradatra.api.service.ralnetix.model.RalneTixParamsQuery;
import com.bradatra.api.service.ralnetix.model.RalneTixResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * RalneTix API service.
 */
public interface RalneTixService {

    /**
     * Gets an {@link AdsTrackingResponse}.
     *
     * @param trackingUrl the trackingUrl
     * @return an ads tracking response
     */
    @GET
    Observable<AdsTrackingResponse> getTrackingResponse(@Url String trackingUrl);

    /**
     * Posts a client side report.
     *
     * @param postClientSideReportUrl post client report url
     * @param params ralneTix params
     * @return a {@link RalneTixResponse}
     */
    @POST
    Observable<RalneTixResponse> postClientSideReport(
            @Url String postClientSideReportUrl,
            @Body RalneTixParamsQuery params);

    /**
     * Sends http beacons.
     *
     * @param beaconUrl the url of the response beacon
     * @return void
     */
    @GET
    Observable<Void> sendBeacons(@Url String beaconUrl);
}
