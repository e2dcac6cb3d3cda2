/*
 * RxJava mirror of SignInService: each call reuses that interface's path constant and HTTP verb
 * and returns an Observable, of a BradatraSession for login, template login and signup, or of Void
 * for reset, connect and sign-out.
 */
package com.bradatra.api.service.signin;

import com.bradatra.api.service.signin.model.LogInCredentials;
import com.bradatra.api.service.signin.model.BradatraSession;
import com.bradatra.api.service.signin.model.PasswordResetParams;
import com.bradatra.api.service.signin.model.SignUpCredentials;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface RxSignInService {

    @POST(SignInService.PATH_SIGN_IN)
    Observable<BradatraSession> login(@Path("service") String service,
                                    @Body LogInCredentials credentials);

    /**
     * Takes no service path segment; the template proxy path is fixed.
     */
    @POST(SignInService.PATH_TEMPLATE_PROXY_SIGN_IN)
    Observable<BradatraSession> templateLogin(@Body LogInCredentials loginCredentials);

    /**
     * PUT to the same path login POSTs to, so the verb alone tells signup from login.
     */
    @PUT(SignInService.PATH_SIGN_IN)
    Observable<BradatraSession> signup(@Path("service") String service,
                                     @Body SignUpCredentials loginCredentials);

    @POST(SignInService.PATH_PASSWORD_RESET)
    Observable<Void> sendResetPasswordEmail(@Body PasswordResetParams params);

    @PUT(SignInService.PATH_CONNECT_ACCOUNT)
    Observable<Void> connectAccount(@Path("service") String service,
                                    @Body SignUpCredentials loginCredentials);

    /**
     * The session id is substituted into the {sessionId} segment of the sign-out path.
     */
    @DELETE(SignInService.PATH_SIGNOUT)
    Observable<Void> deleteSession(@Path("sessionId") String sessionId);

}
