/*
 * Signs in through the Facebook SDK and turns the result into SignUpCredentials for a
 * LogoutAction.Listener. signIn stores the listener, ends any current Facebook session, registers
 * this object as the login callback and asks for the email permission. The host activity must pass
 * its results to onActivityResult so that callbackManager can fire onSuccess, onCancel or onError.
 * On success the email is fetched with a Graph request when the permission was granted, and the
 * credentials then go to the listener. Each callback unregisters itself afterwards. Because
 * listener is lateinit, signIn must run before any callback arrives.
 */
package app.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.auth.LogoutAction
import app.res.values.StringResourceIds
import app.res.values.color
import com.bradatra.android.mamo.R.drawable as DrawableIds
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.bradatra.api.service.signin.model.SignUpCredentials
import org.json.JSONObject
import java.util.Locale

class FacebookLoginProvider : LogoutAction, FacebookCallback<LoginResult> {

    override val providerId: String = "facebook"

    override val icon: Int
        @DrawableRes
        get() = DrawableIds.ic_facebook

    override val title: Int
        @StringRes
        get() = StringResourceIds.auth_facebook_provider_name

    /**
     * The same string serves as the requested permission, the Graph "fields" value and the JSON
     * key read in fetchEmail.
     */
    private val emailPermission: String = "email"

    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * An error whose message starts with this prefix is reported as code -2. Any other error uses
     * the listener's default code.
     */
    private val connectionFailureMessage = "CONNECTION_FAILURE"

    private lateinit var listener: LogoutAction.Listener

    override fun onError(error: FacebookException) {
        if (error.message?.startsWith(connectionFailureMessage) == true) {
            listener.onError(-2)
        } else {
            listener.onError()
        }
        unregisterCallback()
    }

    /**
     * Without this forwarding, callbackManager never dispatches the login outcome to this object.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun getButtonBackground(context: Context): Int =
        ContextCompat.getColor(context, color.fb_signin_provider_bg)

    /**
     * Logging out first makes the SDK show a fresh login instead of reusing the current session.
     */
    override fun signIn(activity: Activity, listener: LogoutAction.Listener) {
        this.listener = listener
        LoginManager.getInstance().run {
            logOut()
            registerCallback(callbackManager, this@FacebookLoginProvider)
            logInWithReadPermissions(activity, listOf(emailPermission))
        }
    }

    override fun signOut(context: Context) {
        LoginManager.getInstance().logOut()
    }

    @ColorInt
    override fun getTextColor(context: Context): Int =
        ContextCompat.getColor(context, color.fb_signin_provider_text)

    private fun fetchEmail(accessToken: AccessToken) {
        // The response arrives asynchronously. A null json gives a null email, and by org.json
        // optString a missing field gives an empty string.
        GraphRequest.newMeRequest(accessToken) { json: JSONObject?, response: GraphResponse? ->
            signUp(accessToken, json?.optString(emailPermission))
        }.run {
            val parameters = Bundle()
            parameters.putString("fields", emailPermission)
            this.parameters = parameters
            executeAsync()
        }
    }

    private fun signUp(accessToken: AccessToken, email: String?) {
        val credentials = SignUpCredentials()
        credentials.email = email
        credentials.identity = accessToken.userId
        credentials.accessKey = accessToken.token
        // Locale.toString yields forms such as "en_US".
        credentials.locale = Locale.getDefault().toString()
        listener.onSignUp(credentials)
    }

    fun unregisterCallback() {
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }

    override fun onCancel() {
        listener.onCancel()
        unregisterCallback()
    }

    override fun onSuccess(result: LoginResult) {
        val emailAccessGranted: Boolean =
            result.recentlyGrantedPermissions.contains(emailPermission)
        val accessToken = result.accessToken
        if (emailAccessGranted) {
            fetchEmail(accessToken)
        } else {
            signUp(accessToken, null)
        }
        // This runs right after the Graph request starts, so the unregistering does not wait for
        // the email. signUp later still uses the stored listener.
        unregisterCallback()
    }

}
