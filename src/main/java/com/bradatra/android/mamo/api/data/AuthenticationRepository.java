/*
 * Sign-in and account operations written as Kotlin suspend functions and seen from Java. Each
 * method takes a Continuation as its last argument and returns Object. That value is either the
 * finished ApiResult or the coroutine suspension marker, and in the second case the result arrives
 * later through the continuation.
 */
package com.bradatra.android.mamo.api.data;

import com.bradatra.android.mamo.api.model.ForgotPassword;
import com.bradatra.android.mamo.api.model.LoginUserInput;
import com.bradatra.android.mamo.api.model.SignInMethod;

import signup.SignUpInput;

import go.c_2;

import java.util.List;

import kotlin.coroutines.Continuation;

import result.ApiResult;

public interface AuthenticationRepository {
    Object fetchQrCode(Continuation<? super ApiResult> $completion);

    Object createSession(
            String sessionId,
            c_2 json,
            Continuation<? super ApiResult> $completion
    );

    Object signUp(
            SignInMethod signInMethod,
            SignUpInput signUpInput,
            Continuation<? super ApiResult> $completion
    );

    /**
     * Takes a list of credential inputs together with the sign-in method they belong to.
     */
    Object login(
            List<LoginUserInput> loginUserCredentials,
            SignInMethod signInMethod,
            Continuation<? super ApiResult> $completion
    );

    Object forgotPassword(
            String partnerUserId,
            ForgotPassword forgotPassword,
            Continuation<? super ApiResult> $completion
    );

    Object verifyUserId(
            String partnerId,
            Continuation<? super ApiResult> $completion
    );
}
