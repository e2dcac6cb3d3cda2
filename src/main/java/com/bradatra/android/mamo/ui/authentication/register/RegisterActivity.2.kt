package com.bradatra.android.mamo.ui.authentication.register

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import com.bradatra.android.mamo.R
import com.bradatra.android.mamo.api.model.InputField
import com.bradatra.android.mamo.api.model.InputGroup
import com.bradatra.android.mamo.api.model.Register
import com.bradatra.android.mamo.api.model.Validation
import config.ConfigProvider
import base.BaseActivity
import app.text.AppInfo
import app.registration.RegisterView
import app.localization.StringResources
import app.data.ErrorMessageFormatter

@StabilityInferred(parameters = 1)
class RegisterActivity : BaseActivity(), RegisterView {
    // Features already loaded take precedence over the ones from the full config
    override fun getRegisterTitle(): String =
        (ConfigProvider.getFeatures(this)?.registerMethods
            ?: ConfigProvider
                .getConfig(context = this)
                .features
                .registerMethods)
            ?.firstOrNull()
            ?.title
            .orEmpty()

    /**
     * Builds a single-field email form locally and hands it to the presenter, then passes the
     * given store on unchanged.
     */
    override fun showForm(store: Map<String, Any>) {
        val formTitle = StringResources.getStringByResourceId(this, R.string.register_sappa_email_registration_body)
        val inputTitle = StringResources.getStringByResourceId(this, R.string.auth_hint_email)
        val inputName = "email"
        val inputType = "email"
        val validationRegex = "^[A-Za-z0-9._%+-]+@([A-Za-z0-9-]+\\.)+([A-Za-z0-9]{2,12})$"
        val validationMessage =
            StringResources.getStringByResourceId(this, R.string.auth_not_an_email_message)
        val inputRequired = true
        val inputSecure = false

        val apiEndpoint = "https://client-api.vendor.example/api/login/v1/auth/provider"
        val apiMethod = "PUT"
        val apiNextFormName = "next"
        val submitButtonLabel = StringResources.getStringByResourceId(this, R.string.register_button)

        val emailVerificationInput = InputField(
            inputName,
            inputTitle,
            inputType,
            inputRequired,
            inputSecure,
            listOf(
                Validation(
                    regex = validationRegex,
                    message = validationMessage
                )
            )
        )

        val formSection = InputGroup(
            title = getRegisterTitle(),
            description = formTitle,
            fields = listOf(emailVerificationInput)
        )

        // The same body text serves as the section description and the request body, and the title
        // is read from config again here.
        val form = Register(
            title = getRegisterTitle(),
            requestBody = formTitle,
            action = apiEndpoint,
            method = apiMethod,
            submit = submitButtonLabel,
            name = apiNextFormName,
            formGroups = listOf(formSection)
        )

        // The presenter gets the form before the store is bound to it.
        presenter.sendRegister(form)

        presenter.bindStore(store)
    }

    /**
     * Every error dialog shares the failed-to-register heading, and only the message changes.
     */
    override fun showError(@StringRes messageId: Int) {
        AppInfo.showDialog(
            this,
            StringResources.getStringByResourceId(this, R.string.auth_failed_to_register),
            StringResources.getStringByResourceId(this, messageId)
        )
    }

    override fun showError(throwable: Throwable) {
        AppInfo.showDialog(
            this,
            StringResources.getStringByResourceId(this, R.string.auth_failed_to_register),
            ErrorMessageFormatter.format(this, throwable)
        )
    }

    /**
     * Reuses the generic error dialog, so it also gets the failed-to-register heading.
     */
    override fun showEmailAlreadyInUse() {
        showError(R.string.register_email_already_in_use_message)
    }
}
