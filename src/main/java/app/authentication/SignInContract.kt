/*
 * Declares what a sign-in or registration screen calls on its presenter. Calls fall into five
 * groups: start and unsubscribe for the lifecycle, choosing a method or provider, saving and
 * reading input and errors by string key, back and activity-result handling, and saving and
 * restoring state through a Bundle.
 */
package app.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.auth.LogoutAction
import com.bradatra.android.mamo.api.model.SignInMethod

/**
 * What the sign-in and registration screens ask of their presenter.
 */
interface SignInContract {
    fun isRegisterEnabled(): Boolean

    fun resumeFlow()

    fun selectSignInMethod(signInMethod: SignInMethod)

    fun signInWithProvider(activity: Activity, provider: LogoutAction)

    fun onEmailEntered(email: String)

    fun cancelAuthentication()

    fun start(store: Map<String, Any?>, context: Context)

    fun storeValues(store: Map<String, Any?>)

    fun saveInput(key: String, value: String)

    fun getInput(key: String): Any?

    fun getError(key: String): String?

    fun handleBack(): Boolean

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun saveInstanceState(bundle: Bundle)

    fun restoreInstanceState(bundle: Bundle)

    fun unsubscribe()
}
