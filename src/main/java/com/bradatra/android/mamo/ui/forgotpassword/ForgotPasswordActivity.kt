/*
 * Shows a forgot-password screen configured by the first login method's forgotPassword settings
 * and sends the entered value to that method's URL. onCreate sets the theme and binding, then
 * bindForgotPassword fills the texts, adds one input view and wires the buttons. submitRequest
 * validates the input, disables the controls, runs the request on the io scheduler and handles the
 * result on the main thread: success shows a toast and leaves, failure logs, re-enables the
 * controls and shows an error. The request's subscription is kept so onPause can cancel it, and
 * inputView only works after bindForgotPassword has added the input.
 */
package com.bradatra.android.mamo.ui.forgotpassword

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.google.gson.JsonObject
import com.bradatra.android.mamo.api.internal.MamoGsonFactory
import com.bradatra.android.mamo.api.model.ForgotPassword
import com.bradatra.android.mamo.api.model.Login
import com.bradatra.android.mamo.ui.authentication.views.AuthTextInputView
import com.bradatra.api.service.signin.model.BradatraSession

import com.bradatra.android.mamo.R.anim as AnimationIds
import app.resources2.LayoutIds
import bradatra.sdk.AppLocale
import bradatra.sdk.PackageInfoUtils
import app.theme.LocalizedLabels
import app.theme.ConfigProvider
import app.theme.RequestHeaders
import app.databinding.AbstractAuthButtonBinding
import extensions.dataManager
import app.localization.getStringByResourceId
import app.localization.setLocalizedText
import app.res.values.StringResourceIds
import app.res.values.style as ThemeIds
import app.analytics2.ScreenTracker
import app.text.AppLogger
import app.text.getChildViews

import java.util.Locale

import org.koin.android.ext.android.inject

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ForgotPasswordActivity : AppCompatActivity() {
    private val presenter by inject<LocalizedLabels>()

    private lateinit var binding: AbstractAuthButtonBinding
    /**
     * Holds the in-flight request so onPause can cancel it; each submit overwrites it with the
     * newest one.
     */
    private var subscription: Subscription? = null

    fun showsActionBar(): Boolean {
        return false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            AnimationIds.stay_in_place,
            AnimationIds.slide_out_down
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(ThemeIds.AppTheme_AuthTheme)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_forgot_password_view)
        // The email extra may be missing; in that case null is passed on as the input's prefill.
        bindForgotPassword(intent.extras?.getString("intent.extra.email"))
    }

    private fun bindForgotPassword(email: String?) {
        // Features from getFeatures take precedence, with the full config's features as the
        // fallback. If there is no method or it has no forgotPassword, nothing below runs, so no
        // input is added and the buttons get no listeners.
        val method: ForgotPassword? = (ConfigProvider.getFeatures(this)?.loginMethods
            ?: ConfigProvider.getConfig(this).features.loginMethods)
            ?.firstOrNull()
            ?.forgotPassword
        method?.let { password ->
            binding.subtitleView.text = password.title
            binding.titleView.text = password.instructions
            binding.authButton.setText(password.submitLabel)
            val field = password.inputField
            binding.buttonLayout.addView(
                AuthTextInputView(this).apply {
                    // The trailing lambda passed to populate submits exactly as the button does.
                    populate(field, true, null, email) { submitRequest(password) }
                })

            val editText = inputView.binding.authEditText
            editText.post {
                editText.setSelection(inputText.length)
            }

            binding.authButton.setOnClickListener { submitRequest(password) }
            binding.closeButton.setOnClickListener { onBackPressed() }
        }
    }

    private fun submitRequest(method: ForgotPassword) {
        hideError()
        // A failed validation sends nothing and leaves the controls enabled.
        if (inputView.validate()) {
            showProgress()
            AppLogger.log(this, inputText)
            val data = buildRequestJson(method.inputField.key, inputText)
            subscription = dataManager()
                .pioneerService
                .pioneerRequest(
                    method.url,
                    method.httpMethod,
                    data,
                    PackageInfoUtils.buildUserAgent(this),
                    AppLocale.getClientSecret(),
                    BradatraSession::class.java,
                    null,
                    RequestHeaders.create(presenter.getPrimaryLabel(), applicationContext),
                    presenter.getSecondaryLabel()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showSuccessAndFinish() }, { handleError(it) })
        }
    }

    private fun showSuccessAndFinish() {
        Toast.makeText(
            this,
            getStringByResourceId(StringResourceIds.forgot_password_success),
            Toast.LENGTH_LONG
        ).show()
        // Leaving through onBackPressed reuses its slide-out-down transition.
        onBackPressed()
    }

    /**
     * Only this path calls hideProgress; the success path leaves the screen with the controls
     * still disabled.
     */
    private fun handleError(it: Throwable) {
        AppLogger.log(this, it.stackTraceToString())
        hideProgress()
        showError()
    }

    private fun buildRequestJson(jsonKey: String, data: String): String {
        val request = JsonObject().apply {
            addProperty(jsonKey, data)
            addProperty("locale", Locale.getDefault().toString())
        }
        return MamoGsonFactory.getDefaultGson().toJson(request)
    }

    private fun showError() {
        binding.messageView.setLocalizedText(StringResourceIds.forgot_password_error)
        binding.messageView.visibility = View.VISIBLE
    }

    private fun hideError() {
        // INVISIBLE rather than GONE keeps the message's space, so the layout does not shift when
        // the error appears.
        binding.messageView.visibility = View.INVISIBLE
    }

    private fun showProgress() {
        binding.authButton.setIconVisibility(true)
        setInputsEnabled(false)
    }

    private fun hideProgress() {
        binding.authButton.setIconVisibility(false)
        setInputsEnabled(true)
    }

    /**
     * Disabling both the field and the button while a request runs blocks a second submit of the
     * same value.
     */
    private fun setInputsEnabled(enabled: Boolean) {
        inputView.binding.authEditText.isEnabled = enabled
        binding.authButton.isEnabled = enabled
    }

    /**
     * Leading and trailing whitespace is dropped before the value is validated, logged or sent.
     */
    private val inputText: String get() = inputView.binding.authEditText.text?.trim().toString()

    override fun onResume() {
        super.onResume()
        ScreenTracker(this).openForgotPassword()
    }

    override fun onPause() {
        // A request still running when the screen pauses has its controls restored, because after
        // unsubscribe neither result callback will fire.
        subscription?.let {
            if (!it.isUnsubscribed) hideProgress()
            it.unsubscribe()
        }
        super.onPause()
    }

    // The input view is added as the first child of the input layout in bindForgotPassword
    private val inputView: AuthTextInputView get() = binding.buttonLayout.getChildViews()[0] as AuthTextInputView

    companion object
}
