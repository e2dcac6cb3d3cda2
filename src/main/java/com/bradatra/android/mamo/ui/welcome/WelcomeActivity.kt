/*
 * Fills the welcome screen from the config's welcome feature and sends the user on to
 * LoginActivity or RegisterActivity. The destination extra from the starting intent is copied onto
 * the next intent, so the flow after sign-in or sign-up can continue to it.
 */
package com.bradatra.android.mamo.ui.welcome

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base2.ThemedActivity
import app.databinding.WelcomeBinding
import app.resources2.LayoutIds
import app.theme.ConfigProvider
import com.bradatra.android.mamo.ui.authentication.login.LoginActivity
import com.bradatra.android.mamo.ui.authentication.register.RegisterActivity

/**
 * The screen for a user without a session: the texts of the partner config's welcome feature, a
 * sign-in and a sign-up button. The destination that a caller names is handed on to sign-in and
 * sign-up, which return there afterwards.
 */
class WelcomeActivity : ThemedActivity() {

    private lateinit var binding: WelcomeBinding

    /**
     * Opens without a session, as it is the screen for users who have none.
     */
    override fun isLoginRequired(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_welcome_layout)

        val welcome = ConfigProvider.getConfig(this).features.welcome
        // With no welcome feature, both texts are set to null.
        binding.titleView.text = welcome?.label
        binding.messageView.text = welcome?.subLabel
        // The binding's primary button is the layout's login button, the secondary one register.
        welcome?.loginLabel?.let { binding.primaryButton.setText(it) }
        // Labels are replaced only when the config gives them; otherwise the layout's own texts
        // stay.
        welcome?.signupLabel?.let { binding.secondaryButton.setText(it) }
        binding.primaryButton.setOnClickListener { open(LoginActivity::class.java) }
        binding.secondaryButton.setOnClickListener { open(RegisterActivity::class.java) }
    }

    private fun open(activity: Class<*>) {
        val destination = intent.getStringExtra("intent_data_destination_activity")
        startActivity(Intent(this, activity).apply {
            // Copied only when present, and under the same key, so the value passes on unchanged.
            destination?.let { putExtra("intent_data_destination_activity", it) }
        })
    }
}
