/*
 * The presenter switches the screen between a list of sign-in methods and a form for one input
 * group, each time with an animate flag. It also restores saved input and asks for a social login.
 * It ends the flow with either a session and the method used, or an error.
 */
package app.authentication

import app.auth.LogoutAction
import com.bradatra.android.mamo.api.model.InputGroup
import com.bradatra.android.mamo.api.model.SignInMethod
import com.bradatra.api.service.signin.model.BradatraSession

/**
 * The sign-in or registration screen as its presenter drives it.
 */
interface AuthView {
    fun getDefaultTitle(): String

    fun showSignInMethods(
        providers: List<LogoutAction>,
        signInMethods: Array<out SignInMethod>?,
        animate: Boolean
    )

    fun showInputGroup(group: InputGroup, buttonLabel: String, animate: Boolean, disableNewsletter: Boolean)

    fun restoreState(store: Map<String, Any?>)

    fun startSocialLogin()

    fun onResendEmail(email: String, attempt: Int)

    fun onSignInSuccess(bradatraSession: BradatraSession, currentSignInMethod: SignInMethod)

    fun showErrorMessage(messageId: Int)

    fun showError(throwable: Throwable)
}
