/*
 * An overlay that inflates a prompt layout, styles its message and button, and opens the welcome
 * screen when the button is tapped. Visibility is decided separately by updateVisibility, which
 * the init block does not call, so callers must invoke it to show or hide the prompt.
 */
package com.bradatra.android.mamo.ui.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.welcome.WelcomeActivity
import app.theme.ConfigProvider
import app.databinding.IapOverlayBinding
import app.font.FontManager
import app.resources2.LayoutIds
import app.localization.setLocalizedText
import com.bradatra.android.mamo.R.drawable as DrawableIds
import app.res.values.StringResourceIds
import app.text.setVisible

class SignupOverlayPromptLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    init {
        // Passing true attaches the inflated layout as a child of this FrameLayout, so the binding
        // is needed only inside init.
        val binding: IapOverlayBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.layout_overlay_prompt,
            this,
            true
        )

        binding.messageText.typeface = FontManager.defaultTypeface
        binding.messageText.setLocalizedText(StringResourceIds.auth_prompt_label)

        binding.actionButton.setLocalizedText(StringResourceIds.auth_prompt_action)
        binding.actionButton.typeface = FontManager.defaultTypeface
        binding.actionButton.setBackgroundResource(DrawableIds.btn_primary)
        binding.actionButton.setOnClickListener {
            context.startActivity(Intent(context, WelcomeActivity::class.java))
        }
    }

    // Shown only to signed-out users when the configuration offers login methods.
    fun updateVisibility() {
        // Login methods come from getFeatures when it returns non-null methods and otherwise from
        // the config's own features; sign-up also requires Android registration to be enabled.
        val signupEnabled = ConfigProvider.getConfig(context).platforms?.android?.registerEnabled == true &&
            (ConfigProvider.getFeatures(context)?.loginMethods ?:
            ConfigProvider.getConfig(context).features.loginMethods)?.isNotEmpty() == true
        val loginEnabled = (ConfigProvider.getFeatures(context)?.loginMethods ?:
        ConfigProvider.getConfig(context).features.loginMethods)?.isNotEmpty() == true
        // With no stored session, registration off and one login method, loginEnabled is true and
        // the prompt shows; any stored session hides it.
        setVisible(
            SharedPreferencesHelper.hasSession(context).not() &&
                (signupEnabled || loginEnabled)
        )
    }
}
