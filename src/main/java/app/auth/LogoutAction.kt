/*
 * Sign-in goes through screens the provider starts from the activity. The hosting screen must
 * therefore forward its onActivityResult here for the outcome to reach the Listener. The button's
 * background and text colour are looked up per context.
 */
package app.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bradatra.api.service.signin.model.SignUpCredentials

/**
 * A social sign-in provider (Google, Facebook): signs in through the provider's own screens,
 * hands the credentials it gets to the listener, and signs out again when the session ends.
 */
interface LogoutAction {
    val providerId: String
    val icon: Int
    val title: Int

    fun signIn(activity: Activity, listener: Listener)

    fun signOut(context: Context)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun getButtonBackground(context: Context): Int

    fun getTextColor(context: Context): Int

    interface Listener {
        fun onSignUp(credentials: SignUpCredentials)

        /**
         * Defaults to -1 when the caller gives no specific code.
         */
        fun onError(errorCode: Int = -1)

        fun onCancel()
    }
}
