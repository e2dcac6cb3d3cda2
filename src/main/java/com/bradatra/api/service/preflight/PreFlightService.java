/*
 * Declares the Retrofit calls that post a playback preflight check for one asset, sending
 * entitlement and device details as request headers and the asset id in the URL path. Both methods
 * share the same fixed headers and path and differ only in how the reply arrives: one wraps it in
 * ApiRequest, the other in an RxJava Observable of the full Retrofit Response, so callers can read
 * status and headers as well as the PreFlightResponse body.
 */
package com.bradatra.api.service.preflight;

import com.bradatra.api.base.request.ApiRequest;
import com.bradatra.api.service.preflight.model.PreFlightResponse;

import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * PreFlight API service.
 */
public interface PreFlightService {

    String HEADER_ENTITLEMENT_ID = "Bradatra-Play-EntitlementId";

    String HEADER_DEVICE_ID = "Bradatra-Play-DeviceId";

    String HEADER_DEVICE_TYPE = "Bradatra-Play-DeviceType";

    String HEADER_DEVICE_MODEL = "Bradatra-Play-DeviceModel";

    String HEADER_DEVICE_PLATFORM = "Bradatra-Play-DevicePlatform";

    @Headers({"Bradatra-Play-DRM: widevine", "Bradatra-Play-Protocol: dashs"})
    @POST(PreFlightService.PATH_PRE_FLIGHT)
    ApiRequest<PreFlightResponse> performPreFlightCheck(
            @Header(HEADER_ENTITLEMENT_ID) String appEntitlementId,
            @Header(HEADER_DEVICE_ID) String appDeviceId,
            @Header(HEADER_DEVICE_TYPE) String appDeviceType,
            @Header(HEADER_DEVICE_MODEL) String appDeviceModel,
            @Header(HEADER_DEVICE_PLATFORM) String appDevicePlatform,
            @Path("assetId") String assetId);

    /* Rx Methods */
    @Headers({"Bradatra-Play-DRM: widevine", "Bradatra-Play-Protocol: dashs"})
    @POST(PreFlightService.PATH_PRE_FLIGHT)
    Observable<Response<PreFlightResponse>> performPreFlightCheckRx(
            @Header(HEADER_ENTITLEMENT_ID) String appEntitlementId,
            @Header(HEADER_DEVICE_ID) String appDeviceId,
            @Header(HEADER_DEVICE_TYPE) String appDeviceType,
            @Header(HEADER_DEVICE_MODEL) String appDeviceModel,
            @Header(HEADER_DEVICE_PLATFORM) String appDevicePlatform,
            @Path("assetId") String assetId);

    String PATH_PRE_FLIGHT = "playback/v1/preflight/asset/{assetId}";
}
