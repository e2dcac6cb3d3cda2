/*
 * Login screen that reads the Android platform settings, login methods and social login options,
 * preferring feature overrides over the app config, and passes them with a service and a user
 * agent to a LoginPresenter. setupAuthenticationSwitch reads the presenter that setupLayout
 * assigns, so it relies on setupLayout having run first. Every failure callback shows a dialog
 * with the same failed-to-login title.
 */
package com.bradatra.android.mamo.ui.authentication.login

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import app.res.values.StringResourceIds
import app.analytics2.ScreenTracker
import com.bradatra.android.mamo.ui.authentication.register.RegisterActivity
import app.theme.ConfigProvider
import androidx.databinding.DataBindingUtil
import app.authentication.BaseActivity
import extensions.dataManager
import login.LoginPresenter
import login.LoginView
import app.data.ErrorMessageFormatter
import app.text.showErrorDialog
import app.databinding.UnderlineButtonBaseBinding
import app.localization.getStringByResourceId
import app.localization.setLocalizedText
import bradatra.sdk.PackageInfoUtils
import app.resources2.LayoutIds

@StabilityInferred(parameters = 1)
class LoginActivity : BaseActivity(), LoginView {

    override fun onStart() {
        super.onStart()
        ScreenTracker(this).openLogin()
    }

    override fun setupLayout() {
        val platform = ConfigProvider.getConfig(this).platforms?.android
        // Feature overrides take precedence over the app config
        val loginMethods = ConfigProvider.getFeatures(this)?.loginMethods
            ?: ConfigProvider.getConfig(this).features.loginMethods
        // Uses the same fallback as loginMethods: the app config value is used only when
        // getFeatures returns null or its socialLogin is null.
        val socialLogin = ConfigProvider.getFeatures(this)?.socialLogin
            ?: ConfigProvider.getConfig(this).features.socialLogin
        authPresenter = LoginPresenter(
            this,
            platform,
            loginMethods,
            socialLogin,
            dataManager().pioneerService,
            PackageInfoUtils.buildUserAgent(this)
        )
    }

    override fun getDefaultTitle(): String {
        val loginMethods = ConfigProvider.getFeatures(this)?.loginMethods
            ?: ConfigProvider.getConfig(this).features.loginMethods
        // The title comes from the first login method only: null or empty lists give "", and a
        // list whose first item has a null title also gives "".
        return loginMethods?.let { it.firstOrNull()?.title } ?: ""
    }

    override fun getDefaultDescription(): String {
        val loginMethods = ConfigProvider.getFeatures(this)?.loginMethods
            ?: ConfigProvider.getConfig(this).features.loginMethods
        // Follows the same first-method rule as getDefaultTitle, using subtitle instead of title.
        return loginMethods?.let { it.firstOrNull()?.subtitle } ?: ""
    }

    override fun setupAuthenticationSwitch() {
        // When registration is disabled, nothing is inflated and firstRow keeps its current
        // contents.
        if (authPresenter.isRegisterEnabled()) {
            // Attaching to binding.firstRow places the inflated layout inside that
            // container.
            val loginBinding: UnderlineButtonBaseBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                LayoutIds.authentication_have_an_account,
                binding.firstRow,
                true
            )
            with(loginBinding) {
                labelText.setLocalizedText(StringResourceIds.login_dont_have_an_account)
                underlineButton.setOnClickListener { openRegisterScreen(it) }
                underlineButton.setLocalizedText(StringResourceIds.login_register_here)
            }
        }
    }

    /**
     * Starts RegisterActivity without finishing this one, so back navigation returns to login.
     */
    private fun openRegisterScreen(view: View?) {
        startActivity(Intent(this, RegisterActivity::class.java))
    }

    /**
     * Routes through showErrorMessage so this failure uses the same dialog title as the other
     * errors.
     */
    override fun showLoginFailure() {
        showErrorMessage(StringResourceIds.login_failed_to_login_message)
    }

    /**
     * The dialog body is the formatter's text for the throwable, not a fixed string.
     */
    override fun showError(throwable: Throwable) {
        showErrorDialog(
            getStringByResourceId(StringResourceIds.auth_failed_to_login),
            ErrorMessageFormatter.getErrorMessage(this, throwable)
        )
    }

    override fun showErrorMessage(messageId: Int) {
        showErrorDialog(
            getStringByResourceId(StringResourceIds.auth_failed_to_login),
            getStringByResourceId(messageId)
        )
    }
}
