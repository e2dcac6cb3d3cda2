/*
 * A label with an underlined button title that, once bound, opens the forgot-password screen with
 * the given identifier passed as the email extra. The companion exposes a fixed tag string for
 * callers to use, but this class does not apply that tag itself.
 */
package com.bradatra.android.mamo.ui.authentication.views

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.UnderlineButtonBinding3
import app.resources2.LayoutIds
import com.bradatra.android.mamo.ui.forgotpassword.ForgotPasswordActivity

class AuthForgotPasswordLabelView(context: Context) : FrameLayout(context) {
    private fun onLabelClicked(identifier: String, @Suppress("UNUSED_PARAMETER") view: View){
        val intent = Intent(context, ForgotPasswordActivity::class.java)
        intent.putExtra("intent.extra.email", identifier)
        context.startActivity(intent)
    }

    fun bind(identifier: String, title: String){
        val binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.auth_forgot_password_lable, this, true) as UnderlineButtonBinding3
        binding.button.text = title
        // The listener sits on the whole frame, not the inner button, so any tap on the view opens
        // the screen.
        setOnClickListener {
            onLabelClicked(identifier, it)
        }
        binding.executePendingBindings()
    }

    companion object {
        fun getLabelTag(): String {
            return LABEL_TAG
        }

        private val LABEL_TAG = "forgotPasswordLabel"
    }
}
