/*
 * Retrofit interface for entitlement calls, each posting and returning an EntitlementResponse,
 * either as an ApiRequest or as an RxJava Observable. Most methods use the fixed asset path with
 * the asset id substituted, while others take a caller-supplied URL, and some variants send an
 * EntitlementPinBody.
 */
package com.bradatra.api.service.entitlement;

import com.bradatra.api.base.request.ApiRequest;
import com.bradatra.api.service.entitlement.model.EntitlementPinBody;
import com.bradatra.api.service.entitlement.model.EntitlementRequest;
import com.bradatra.api.service.entitlement.model.EntitlementResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface EntitlementService {
    String PATH_ENTITLEMENT = "entitlement/v2/asset/{assetId}";
    String PATH_SUBSCRIPTION = "entitlement/v1/subscription";

    @POST(PATH_ENTITLEMENT)
    ApiRequest<EntitlementResponse> fetchEntitlement(@Path("assetId") String assetId);

    @POST(PATH_ENTITLEMENT)
    Observable<EntitlementResponse> fetchEntitlementRx(@Path("assetId") String assetId);

    /**
     * Same endpoint as the call without a body, but it also posts the PIN body.
     */
    @POST(PATH_ENTITLEMENT)
    Observable<EntitlementResponse> fetchEntitlementRx(@Path("assetId") String assetId, @Body EntitlementPinBody entitlementPinBody);

    @POST
    ApiRequest<EntitlementResponse> fetchEntitlement(@Url String head, @Path("assetId") String assetId);

    /**
     * Posts to the given URL instead of the fixed path, so no asset id is substituted.
     */
    @POST
    Observable<EntitlementResponse> fetchCustomEntitlementRx(@Url String url);

    @POST
    Observable<EntitlementResponse> fetchCustomEntitlementRx(@Url String url, @Body EntitlementPinBody entitlementPinBody);

    /**
     * Older subscription endpoint that carries the asset id in the request body rather than in the
     * path.
     */
    @Deprecated
    @POST(PATH_SUBSCRIPTION)
    ApiRequest<EntitlementResponse> legacyFetchEntitlementToken(@Body EntitlementRequest body);
}
