/*
 * Retrofit interface that reads, updates and resets parental-control state for one user, with all
 * three calls built on the same userId path.
 */
package com.bradatra.api.service.entitlement;

import com.bradatra.api.service.entitlement.model.ParentalControlSettingsBody;
import com.bradatra.api.service.entitlement.model.ParentalControlStatus;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ParentalControlService {

    String PATH_PARENTAL_CONTROL = "parental-control/v1/parental-control/{userId}";

    /**
     * HTTP 403, kept beside these calls for comparison with their error status.
     */
    int HTTP_ERROR_INVALID_OLD_CODE = 403;

    @GET(PATH_PARENTAL_CONTROL)
    Observable<ParentalControlStatus> fetchParentalControlStatus(@Path("userId") String userId);

    /**
     * The Observable carries no body; only success or error matters.
     */
    @PATCH(PATH_PARENTAL_CONTROL)
    Observable<Void> changeParentalControlSettings(@Path("userId") String userId, @Body ParentalControlSettingsBody parentalControlSettingsBody);

    /**
     * Reset posts to a sub-path of the same user resource without a body.
     */
    @POST(PATH_PARENTAL_CONTROL + "/reset")
    Observable<Void> resetPinCode(@Path("userId") String userId);
}
