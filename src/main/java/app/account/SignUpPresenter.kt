/*
 * Runs a sign-in flow that can fall back to sign-up. start hands the activity to a LogoutAction
 * provider, which reports back through the listener overrides. Credentials from onSignUp go
 * straight to login, or wait for submitEmail when the email is missing. A login failing with code
 * 404 asks the host to offer sign-up, and signUp then registers the same stored credentials.
 * Requests run on the io scheduler and report on the main thread, and each new request cancels the
 * previous one.
 */
package app.account

import android.app.Activity
import android.content.Intent

import app.analytics2.AuthTracker

import app.auth.LogoutAction

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import com.bradatra.android.mamo.common.extensions.errorCode
import com.bradatra.api.service.signin.model.BradatraSession
import com.bradatra.api.service.signin.model.SignUpCredentials

import bradatra.sdk.AppLocale

import rx.Subscription

class SignUpPresenter(
    val onSuccess: (BradatraSession) -> Unit,
    private val onError: (Int, Throwable?) -> Unit,
    private val onSignUpRequest: (String, Int) -> Unit,
    private val onInputEmailRequest: () -> Unit
) : LogoutAction.Listener {
    companion object

    /**
     * Holds the pending request so the next startLogin or startSignUp can unsubscribe it before
     * starting another.
     */
    private var subscription: Subscription? = null
    /**
     * Set by start and cleared on provider error or cancel. While it is null, startLogin and
     * startSignUp do nothing, and the success handlers track "unknown".
     */
    private var provider: LogoutAction? = null
    /**
     * Assigned only in onSignUp, so calling submitEmail or signUp before it throws for an
     * uninitialized lateinit property.
     */
    private lateinit var credentials: SignUpCredentials

    /**
     * Passes the provider's code with a null throwable to the constructor callback, then drops the
     * provider so later requests are ignored.
     */
    override fun onError(errorCode: Int) {
        onError(errorCode, null)
        provider = null
    }

    override fun onCancel() {
        provider = null
    }

    override fun onSignUp(credentials: SignUpCredentials) {
        this.credentials = credentials
        // A null or empty email pauses the flow until submitEmail fills it in and resumes the
        // login.
        if (credentials.email.isNullOrEmpty()) {
            onInputEmailRequest()
        } else {
            startLogin(credentials)
        }
    }

    fun start(activity: Activity, provider: LogoutAction) {
        this.provider = provider
        provider.signIn(activity, this)
    }

    fun startLogin(credentials: SignUpCredentials) {
        cancelRequest()
        provider?.let { provider ->
            val service = AppLocale.getRestServices().rxSignInService
            val observable = service
                .login(provider.providerId, credentials)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // A success tracks a login and passes the session on, while a failure goes to
            // handleLoginFailure with these same credentials.
            subscription = observable.subscribe(
                LoginSuccessHandler(),
                { throwable -> handleLoginFailure(throwable, credentials) }
            )
        }
    }

    fun startSignUp(credentials: SignUpCredentials) {
        cancelRequest()
        provider?.let { provider ->
            val service = AppLocale.getRestServices().rxSignInService
            val observable = service
                .signup(provider.providerId, credentials)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Unlike login, every sign-up failure goes straight to onError, with no 404 branch.
            subscription = observable.subscribe(
                SignUpSuccessHandler(),
                { throwable -> onError(throwable.errorCode(), throwable) }
            )
        }
    }

    private fun handleLoginFailure(throwable: Throwable, credentials: SignUpCredentials) {
        when (val errorCode = throwable.errorCode()) {
            // Code 404 asks the host to offer sign-up for this email with the provider's icon. If
            // the provider has already been cleared, nothing is reported at all.
            404 -> provider?.let { provider ->
                onSignUpRequest(credentials.email, provider.icon)
            }
            else -> onError(errorCode, throwable)
        }
    }

    /**
     * Forwards results of activities the provider launched during start, and is ignored once the
     * provider is cleared.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        provider?.onActivityResult(requestCode, resultCode, data)
    }

    fun submitEmail(email: String) {
        credentials.email = email
        startLogin(credentials)
    }

    fun signUp() {
        startSignUp(credentials)
    }

    private fun cancelRequest() {
        subscription?.unsubscribe()
    }

    private inner class LoginSuccessHandler : (BradatraSession) -> Unit {
        override fun invoke(session: BradatraSession) {
            AuthTracker.logIn(provider?.providerId ?: "unknown")
            onSuccess(session)
        }
    }

    private inner class SignUpSuccessHandler : (BradatraSession) -> Unit {
        override fun invoke(session: BradatraSession) {
            AuthTracker.signUp(provider?.providerId ?: "unknown")
            onSuccess(session)
        }

    }
}
