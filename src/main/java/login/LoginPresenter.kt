/*
 * Drives a login form on top of BasePresenter. Choosing a Login, through selectSignInMethod or
 * onItemSelected, goes to showInputGroups. That method records the Login as the current method,
 * turns each of its input fields into its own InputGroup, stores those groups and renders the
 * group at the current index. renderPage depends on that order, since it throws when the method or
 * the groups are unset. handleError sorts failures into a login-failure message or a generic
 * error.
 */
package login

import com.bradatra.android.mamo.api.data.PioneerService
import com.bradatra.android.mamo.api.model.InputField
import com.bradatra.android.mamo.api.model.InputGroup
import com.bradatra.android.mamo.api.model.Login
import com.bradatra.android.mamo.api.model.Platform
import com.bradatra.android.mamo.api.model.SignInMethod
import com.bradatra.android.mamo.api.model.SocialLogin
import com.bradatra.android.mamo.common.extensions.errorCode
import com.bradatra.android.mamo.ui.authentication.views.AuthForgotPasswordLabelView
import com.bradatra.android.mamo.ui.authentication.views.AuthLoginIdentifierLabelView
import app.authentication.BasePresenter

/**
 * Login presenter.
 */
class LoginPresenter(
    private val loginView: LoginView,
    platform: Platform?,
    private val logins: Array<Login>?,
    login: SocialLogin?,
    pioneerService: PioneerService,
    userAgent: String
) : BasePresenter(loginView, platform, login, pioneerService, userAgent) {
    override fun selectSignInMethod(signInMethod: SignInMethod) {
        showInputGroups(signInMethod as Login)
    }

    /**
     * Throws IllegalStateException when the presenter was built with a null logins array.
     */
    override val signInMethods: Array<Login> get() {
        return logins ?: throw IllegalStateException("Need login to create LoginPresenter")
    }

    public override fun handleError(throwable: Throwable) {
        // Codes -3, 401 and 404 show the login-failure message; any other code falls through to
        // the generic error view.
        when (throwable.errorCode()) {
            -3, 401, 404 -> getView().showLoginFailure()
            else -> getView().showError(throwable)
        }
    }

    override fun getView(): LoginView {
        return loginView
    }

    public override fun renderPage(requestFocus: Boolean) {
        val login: Login = getCurrentSignInMethod() as Login?
                ?: throw IllegalStateException("Current sign in method needs to be set " +
                        "before starting rendering page")
        val curatedInputGroups = getCuratedInputGroups()
                ?: throw IllegalStateException("Curated input groups needs to be set " +
                        "before starting rendering page")
        // The button reads nextLabel while more groups follow and doneLabel on the last one.
        val label = if (hasMoreInputGroups()) login.nextLabel else login.doneLabel
        getView().showInputGroup(curatedInputGroups[getInputGroupIndex()], label, requestFocus, hasMoreInputGroups())
    }

    fun onItemSelected(logIn: Any) {
        val login = logIn as Login
        showInputGroups(login)
    }

    fun showInputGroups(login: Login) {
        // Calls the base version, not the override above, which would call back into this method
        // without end.
        super.selectSignInMethod(login)

        // Builds one group per field: fields [email, password] give [[email], [identifier label,
        // password, forgot-password label]].
        val inputGroups = login.inputFields.mapIndexed { index, inputField ->
            val inputFields = when {
                index == 0 -> listOf(inputField)
                else -> {
                    // The labels show the identifier entered in the first group (its key and
                    // placeholder).
                    val sameInputField = login.inputFields.first()
                    // first() cannot fail here, because index is above zero, so the list holds at
                    // least two fields.
                    listOf(
                            InputField(
                                    AuthLoginIdentifierLabelView.getLabelTag(),
                                    sameInputField.placeholder,
                                    sameInputField.key,
                                    null,
                                    null,
                                    null
                            ),
                            inputField,
                            InputField(
                                    AuthForgotPasswordLabelView.getLabelTag(),
                                    sameInputField.placeholder,
                                    sameInputField.key,
                                    null,
                                    null,
                                    null
                            )
                    )
                }
            }
            InputGroup(getView().getDefaultTitle(), "", inputFields)
        }
        setCuratedInputGroups(inputGroups)

        // Draws the group at the current index with focus requested.
        renderPage(true)
    }
}
