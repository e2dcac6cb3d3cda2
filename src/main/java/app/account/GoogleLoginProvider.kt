/*
 * Signs in with Google through GoogleApiClient and the Auth sign-in API, and reports the email,
 * account id and an OAuth token as SignUpCredentials. signIn stores the listener and activity,
 * builds the client and signs out any previous account through signOut, then launches the sign-in
 * intent with requestCode. The host must pass results to onActivityResult. A successful result
 * starts a blocking token fetch on an RxJava io thread, and the result comes back on the main
 * thread. Every outcome, whether success, cancel or error, ends in release, which disconnects the
 * client and clears all state, so the next signIn builds a new client.
 */
package app.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.auth.LogoutAction
import app.res.values.StringResourceIds
import com.bradatra.android.mamo.R.drawable as DrawableIds
import app.theme.ConfigProvider
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.bradatra.api.service.signin.model.SignUpCredentials
import java.util.Locale
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GoogleLoginProvider : LogoutAction, GoogleApiClient.ConnectionCallbacks {

    override val providerId: String = "google"

    override val icon: Int
        @DrawableRes
        get() = DrawableIds.ic_btn_google

    override val title: Int
        @StringRes
        get() = StringResourceIds.auth_google_provider_name

    private val signInOptions: GoogleSignInOptions =
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

    /**
     * Results carrying any other request code are ignored by onActivityResult.
     */
    private val requestCode = 1234

    /**
     * Scope string passed to GoogleAuthUtil.getToken when the access token is requested.
     */
    private val scope = "oauth2:" + Scopes.PLUS_ME

    private var listener: LogoutAction.Listener? = null

    /**
     * Kept only for the token fetch. After release it is null, and startTokenFetch then reports an
     * error.
     */
    private var activity: Context? = null

    private var client: GoogleApiClient? = null

    override fun onConnectionSuspended(cause: Int) {
        // nothing to-do
    }

    /**
     * Reached after signOut called connect() on a client that was not yet connected, so the
     * pending sign-out happens here.
     */
    override fun onConnected(bundle: Bundle?) {
        Auth.GoogleSignInApi.signOut(client!!)
    }

    override fun onActivityResult(resultRequestCode: Int, resultCode: Int, data: Intent?) {
        if (resultRequestCode == requestCode) {
            val googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data!!)!!
            val status: Status = googleSignInResult.status
            // Success fetches the token, cancel reports onCancel, and any other status becomes an
            // error code through toErrorCode.
            when {
                status.isSuccess -> startTokenFetch(googleSignInResult.signInAccount)
                status.isCanceled -> onSignInCancelled()
                else -> finishWithError(status.toErrorCode())
            }
        }
    }

    override fun getButtonBackground(context: Context): Int =
        ConfigProvider.getColorScheme(context).primaryTint3ThemeColor()

    override fun getTextColor(context: Context): Int =
        ConfigProvider.getColorScheme(context).primaryTint0ThemeColor()

    override fun signIn(activity: Activity, listener: LogoutAction.Listener) {
        this.listener = listener
        this.activity = activity
        // signOut builds the client when none exists, so client is set before the sign-in intent
        // is requested.
        signOut(activity)
        val signInIntent =
            Auth.GoogleSignInApi.getSignInIntent(
                client!!
            )
        activity.startActivityForResult(signInIntent, requestCode)
    }

    /**
     * A connected client signs out at once. Otherwise this object registers for callbacks and
     * connects, and onConnected performs the sign-out.
     */
    override fun signOut(context: Context) {
        buildClient(context)
        client?.run {
            if (isConnected) {
                Auth.GoogleSignInApi.signOut(this)
            } else {
                registerConnectionCallbacks(this@GoogleLoginProvider)
                connect()
            }
        }
    }

    private fun startTokenFetch(account: GoogleSignInAccount?) {
        val context = activity
        // getToken blocks, so it runs on Schedulers.io(). A failure there ends in finishWithError
        // with code -1.
        val subscription = if (context != null) {
            Observable.fromCallable {
                GoogleAuthUtil.getToken(context, account?.account!!, scope)
            }.subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { token -> signUp(account, token) },
                    { finishWithError() }
                )
        } else null
        // With no stored activity no subscription is made, and the sign-in ends as an error.
        subscription ?: finishWithError()
    }

    private fun signUp(account: GoogleSignInAccount?, accessKey: String) {
        // A null account cannot produce credentials, so it is treated as an error.
        if (account != null) {
            val listener = this.listener
            listener?.onSignUp(SignUpCredentials().also {
                it.email = account.email
                it.identity = account.id
                it.accessKey = accessKey
                it.locale = Locale.getDefault().toString()
            })
            release()
        } else {
            finishWithError()
        }
    }

    /**
     * The default is -1, and network failures pass -2. release() follows, so the listener hears at
     * most one outcome.
     */
    private fun finishWithError(code: Int = -1) {
        listener?.onError(code)
        release()
    }

    private fun onSignInCancelled() {
        listener?.onCancel()
        release()
    }

    /**
     * For example, CommonStatusCodes.NETWORK_ERROR maps to -2 and every other failing status maps
     * to -1.
     */
    private fun Status.toErrorCode(): Int = if (statusCode == CommonStatusCodes.NETWORK_ERROR) {
        -2
    } else {
        -1
    }

    private fun buildClient(context: Context) {
        if (this.client == null) {
            val builder = GoogleApiClient.Builder(context)
            // Auto-management is enabled only for an AppCompatActivity. An unresolved connection
            // failure there reports the listener's default error.
            if (context is AppCompatActivity) {
                builder.enableAutoManage(context) { listener?.onError() }
            }
            builder.addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
            this.client = builder.build()
        }
    }

    /**
     * Stops auto-management under the same AppCompatActivity check used in buildClient, then
     * disconnects. Nulling client makes the next buildClient create a fresh one.
     */
    fun release() {
        client?.run {
            unregisterConnectionCallbacks(this@GoogleLoginProvider)
            if (context is AppCompatActivity) {
                stopAutoManage(context as FragmentActivity)
            }
            disconnect()
        }
        this.client = null
        this.listener = null
        this.activity = null
    }

}
