/*
 * Declares Retrofit GET calls against superscription v2 user endpoints, each returning an RxJava
 * Observable. Braced placeholders in the path constants are filled from the matching @Path
 * arguments, and the google and amazon constants are values for the thirdparty placeholder.
 */
package com.bradatra.api.service.superscription;

import com.bradatra.api.service.superscription.model.ProductsResponse;
import com.bradatra.api.service.superscription.model.SubscriptionResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

@Deprecated
public interface RxSuperscriptionService {
    String PATH_SUPERSCRIPTION_USER_SUBSCRIPTION =
            "superscription/v2/users/{userId}/subscription";

    String PATH_SUPERSCRIPTION_THIRDPARTY_PRODUCTS =
            "superscription/v2/users/{userId}/thirdparty/{thirdparty}";

    String PATH_SUPERSCRIPTION_THIRDPARTY_CAN_BUY =
            "superscription/v2/users/{userId}/thirdparty/{thirdparty}/canbuy";

    String PATH_SUPERSCRIPTION_THIRDPARTY_CAN_BUY_WITH_ID ="superscription/v2/users/{userId}/thirdparty/{thirdparty}/canbuy/{thirdpartyUserId}";

    String THIRD_PARTY_GOOGLE = "google";

    String THIRD_PARTY_AMAZON = "amazon";

    @GET(PATH_SUPERSCRIPTION_THIRDPARTY_PRODUCTS)
    Observable<ProductsResponse> fetchThirdPartyProducts(@Path("userId") String userId, @Path("thirdparty") String thirdparty);

    @GET(PATH_SUPERSCRIPTION_USER_SUBSCRIPTION)
    Observable<SubscriptionResponse> fetchSubscription(@Path("userId") String userId);


    /**
     * Void means the response body is not mapped to a model, so callers learn only whether the
     * request succeeded or failed.
     */
    @GET(PATH_SUPERSCRIPTION_THIRDPARTY_CAN_BUY)
    Observable<Void> fetchCanBuyAtThirdParty(@Path("userId") String userId, @Path("thirdparty") String thirdparty);


    /**
     * Overload that adds the third-party user id as a final path segment.
     */
    @GET(PATH_SUPERSCRIPTION_THIRDPARTY_CAN_BUY_WITH_ID)
    Observable<Void> fetchCanBuyAtThirdParty(@Path("userId") String userId, @Path("thirdparty") String thirdparty, @Path("thirdpartyUserId") String thirdpartyUserId);
}
