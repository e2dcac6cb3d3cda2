/*
 * Inflates layout_login_button into itself. setup labels the button, makes a tap start
 * WelcomeActivity, and shows the layout only when SharedPreferencesHelper reports no session.
 * Visibility is decided once per setup call, so after a sign-in or sign-out the caller has to call
 * setup again to update it.
 */
package com.bradatra.android.mamo.ui.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ButtonBinding
import app.localization.setLocalizedText
import app.res.values.StringResourceIds
import app.resources2.LayoutIds
import app.text.setVisible
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.welcome.WelcomeActivity

/**
 * The toolbar's sign-in button (layout_login_button): shown to signed-out users, it opens the
 * welcome screen.
 */
class SigninButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Attached to this layout during construction, so the button exists before setup runs.
     */
    private val binding: ButtonBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.layout_login_button, this, true)

    fun setup() {
        binding.button.setLocalizedText(StringResourceIds.login_button)
        binding.button.setOnClickListener {
            context.startActivity(Intent(context, WelcomeActivity::class.java))
        }
        setVisible(!SharedPreferencesHelper.hasSession(context))
    }
}
