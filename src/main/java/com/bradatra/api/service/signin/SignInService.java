/*
 * Retrofit calls for account sessions: logging in, template proxy login, sign-up, sending a
 * password-reset email, connecting an identity and deleting a session, each wrapped in an
 * ApiRequest.
 */
package com.bradatra.api.service.signin;

import com.bradatra.api.base.request.ApiRequest;
import com.bradatra.api.service.signin.model.LogInCredentials;
import com.bradatra.api.service.signin.model.BradatraSession;
import com.bradatra.api.service.signin.model.PasswordResetParams;
import com.bradatra.api.service.signin.model.SignUpCredentials;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface SignInService {

    String PATH_SIGN_IN = "login/v2/auth/{service}";
    String PATH_TEMPLATE_PROXY_SIGN_IN = "template-app-login-proxy/v1/login";
    String PATH_CONNECT_ACCOUNT = "login/v1/identity/{service}";
    /**
     * {sessionId} takes the session id passed to deleteSession, e.g. "abc" gives
     * login/v1/auth/abc.
     */
    String PATH_SIGNOUT = "login/v1/auth/{sessionId}";
    String PATH_PASSWORD_RESET = "login/v2/password/send-reset-email";

    @POST(PATH_SIGN_IN)
    ApiRequest<BradatraSession> login(@Path("service") String service,
                                    @Body LogInCredentials credentials);

    @POST(PATH_TEMPLATE_PROXY_SIGN_IN)
    ApiRequest<BradatraSession> templateLogin(@Body LogInCredentials loginCredentials);

    @PUT(PATH_SIGN_IN)
    ApiRequest<BradatraSession> signup(@Path("service") String service,
                                     @Body SignUpCredentials loginCredentials);

    /**
     * Void return type: no reply body is converted into an object.
     */
    @POST(PATH_PASSWORD_RESET)
    ApiRequest<Void> sendResetPasswordEmail(@Body PasswordResetParams params);

    @PUT(PATH_CONNECT_ACCOUNT)
    ApiRequest<Void> connectAccount(@Path("service") String service,
                                    @Body SignUpCredentials loginCredentials);

    @DELETE(PATH_SIGNOUT)
    ApiRequest<Void> deleteSession(@Path("sessionId") String sessionId);

}
