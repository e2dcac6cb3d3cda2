package com.bradatra.android.mamo.ui.authentication.register

import android.view.LayoutInflater
import base.BaseActivity
import binding.BindingInflater
import com.bradatra.android.mamo.common.views.BradatraTextView
import com.bradatra.android.mamo.ui.views.UnderlineButton
import config.ConfigProvider
import databinding.AuthenticationHaveAnAccountBinding
import app.resources2.LayoutIds
import app.localization.StringResources
import app.registration.RegisterView
import app.res.values.StringResourceIds
import app.analytics2.ScreenTracker

class RegisterActivity : BaseActivity(), RegisterView {

    override fun getScreenSubtitle(): String {
        // Feature overrides take precedence over the base configuration
        val registerMethods = ConfigProvider.getFeatureOverrides(this)?.registerMethods
            ?: ConfigProvider.getConfig(this).features.registerMethods
        // Only the first configured register method supplies the subtitle; an empty or missing
        // list, or a null subtitle, yields an empty string.
        return registerMethods?.firstOrNull()?.subtitle ?: ""
    }

    override fun setupAuthenticationSwitch() {
        // Passing true attaches the inflated layout to the switch container, so no separate
        // addView is needed.
        val binding = BindingInflater.inflate(
            LayoutInflater.from(this),
            LayoutIds.authentication_have_an_account,
            getContentBinding().authenticationSwitchContainer,
            true
        ) as AuthenticationHaveAnAccountBinding
        val authenticationSwitchTitleTv: BradatraTextView = binding.authenticationSwitchTitleTv
        StringResources.setLocalizedText(
            authenticationSwitchTitleTv,
            StringResourceIds.register_already_have_an_account
        )
        // The activity itself is passed along with the clicked view, letting the handler switch to
        // the login flow.
        binding.authenticationSwitchBtn.setOnClickListener { view ->
            onAuthenticationSwitchClicked(this, view)
        }
        val authenticationSwitchBtn: UnderlineButton = binding.authenticationSwitchBtn
        StringResources.setLocalizedText(authenticationSwitchBtn, StringResourceIds.register_login_here)
    }

    /**
     * Tracking runs on every start, so returning to this screen from another activity is counted
     * again.
     */
    override fun onStart() {
        super.onStart()
        ScreenTracker(this).track()
    }
}
