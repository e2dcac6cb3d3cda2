/*
 * Shows the signed-in user's identity in a settings row and offers sign-out behind a confirmation
 * dialog. When the view is built, its binding is inflated and bindUserInfo reads the stored
 * session. Tapping the secondary text opens the dialog. Its positive button hands the context to
 * SessionReset.resetAndRestart, and both buttons then dismiss the dialog.
 */
package com.bradatra.android.mamo.ui.settings.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import app.resources2.LayoutIds
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import app.databinding.DualTextBinding
import androidx.databinding.DataBindingUtil
import factories.ViewFactory
import app.localization.getStringByResourceId
import app.res.values.StringResourceIds
import app.session.SessionReset

class SettingsUserInfoView(context: Context) : FrameLayout(context) {
    /**
     * Inflated and attached at construction, before init runs bindUserInfo. The cast requires this
     * layout's binding to be a DualTextBinding.
     */
    private val binding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutIds.layout_settings_section_general,
        this,
        true
    ) as DualTextBinding

    init {
        bindUserInfo()
    }

    private fun bindUserInfo() {
        binding.secondaryText.setOnClickListener {
            showSignOutDialog()
        }
        // With no stored session the primary text keeps its layout default. Otherwise the email is
        // shown, and openId takes its place when the email is null or empty. For example, email ""
        // with openId "abc" shows "abc".
        SharedPreferencesHelper
            .getSession(context)?.let { session ->
            binding.primaryText.text = if (session.email.isNullOrEmpty()) {
                session.openId
            } else {
                session.email
            }
        }
    }

    private fun showSignOutDialog() {
        // All four dialog strings come from the localized string lookup, so they follow whatever
        // strings are currently loaded.
        AlertDialog.Builder(context)
            .setTitle(
                context.getStringByResourceId(
                    StringResourceIds.signout_title
                )
            )
            .setMessage(
                context.getStringByResourceId(
                    StringResourceIds.signout_question
                )
            ).setPositiveButton(
                context.getStringByResourceId(
                    StringResourceIds.signout_yes
                ),
            ) { di, _ ->
                SessionReset.resetAndRestart(context)
                di.dismiss()
            }
            .setNegativeButton(
                context.getStringByResourceId(
                    StringResourceIds.signout_cancel
                ),
            ) { di, _ ->
                di.dismiss()
            }.show()
    }

    companion object : ViewFactory {
        override fun createView(context: Context): View {
            return SettingsUserInfoView(context)
        }
    }
}
