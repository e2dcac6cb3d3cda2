/*
 * Presents registration forms: the chosen Register's input fields are split into pages of at most
 * three, required placeholders are starred, and one page at a time is rendered with a next or done
 * button. Paging state lives in BasePresenter, so prepareRegistration must run before renderPage.
 */
package app.registration

import com.bradatra.android.mamo.api.data.PioneerService
import com.bradatra.android.mamo.api.model.InputGroup
import com.bradatra.android.mamo.api.model.Platform
import com.bradatra.android.mamo.api.model.Register
import com.bradatra.android.mamo.api.model.SignInMethod
import com.bradatra.android.mamo.api.model.SocialLogin
import com.bradatra.android.mamo.common.extensions.errorCode
import app.authentication.BasePresenter

class RegistrationPresenter(

    private val view: RegisterView,

    platform: Platform?,

    private val registers: Array<Register>?,

    login: SocialLogin?,

    pioneerService: PioneerService,

    userAgent: String

) : BasePresenter(view, platform, login, pioneerService, userAgent) {

    override fun selectSignInMethod(method: SignInMethod) {
        // Any SignInMethod that is not a Register throws ClassCastException here.
        prepareRegistration(method as Register)
    }

    /**
     * Read on each access, so a null registers array fails only when sign-in methods are first
     * requested.
     */
    override val signInMethods get() = registers ?: throw IllegalStateException("Need register to create RegistrationPresenter")

    override fun getView(): RegisterView {
        return view
    }

    fun prepareRegistration(signInMethod: Register) {
        // Calls the base implementation directly, since this class's override would route back
        // into prepareRegistration and recurse.
        super.selectSignInMethod(signInMethod)

        val inputGroups = signInMethod.inputGroups
        val curatedInputGroups = mutableListOf<InputGroup>()

        // Each page shows at most three input fields
        inputGroups.forEach { group ->
            group.inputFields
                    .filter { it.inputType != null }
                    .chunked(3)
                    .map { InputGroup(group.title, group.subtitle, it) }
                    .let {
                        // Fields with a null inputType are dropped before chunking, so a group
                        // with seven typed fields gives pages of 3, 3 and 1, each keeping the
                        // group's title and subtitle.
                        curatedInputGroups.addAll(it)
                    }
        }

        setCuratedInputGroups(curatedInputGroups)
        getCuratedInputGroups()?.forEach { group ->
            group.inputFields.forEach { field ->
                field.placeholder?.let {
                    // Skipping placeholders that already contain "*" keeps repeated preparation
                    // from stacking stars; null placeholders are left as they are.
                    if (field.required == true && !it.contains("*")) {
                        field.placeholder = field.placeholder + "*"
                    }
                }
            }
        }

        renderPage(true)
    }

    override fun handleError(throwable: Throwable) {
        when (throwable.errorCode()) {
            // HTTP 409 is shown as an email conflict and every other error goes to the generic
            // display.
            409 -> view.showEmailAlreadyInUse()
            else -> view.showError(throwable)
        }
    }

    override fun renderPage(reset: Boolean) {
        val currentSignInMethod = getCurrentSignInMethod() as Register? ?: throw IllegalStateException("Current sign in method needs to be set before starting rendering page")
        val currentCuratedInputGroups = getCuratedInputGroups() ?: throw IllegalStateException("Curated input groups needs to be set before starting rendering page")

        val buttonTitle = if (hasMoreInputGroups()) {
            // At index 0 of three pages the label is nextLabel + "(1/3)", with no space added.
            currentSignInMethod.nextLabel + "(${getInputGroupIndex() + 1}/${currentCuratedInputGroups.size})"
        } else {
            currentSignInMethod.doneLabel
        }

        view.showInputGroup(currentCuratedInputGroups[getInputGroupIndex()], buttonTitle, reset, hasMoreInputGroups())
    }

    companion object
}
