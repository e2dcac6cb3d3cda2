/*
 * Shows a dialog with an email as its title and an icon. Its sign-up button runs the caller's
 * listener and then closes the dialog. When a terms URL is configured, a second button opens that
 * URL.
 */
package app.account

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater

import androidx.appcompat.R
import androidx.databinding.DataBindingUtil

import app.launcher.openWebPage

import app.databinding.RegisterTermsBinding

import app.theme.ConfigProvider

import app.resources2.LayoutIds

class TermsDialog(context: Context) : Dialog(context, R.style.Base_ThemeOverlay_AppCompat_Dialog) {

    fun showTerms(email: String, icon: Int, listener: () -> Unit) {
        val layoutInflater = LayoutInflater.from(context)
        // The layout is inflated without a parent and attached through setContentView before the
        // views are filled in.
        DataBindingUtil.inflate<RegisterTermsBinding>(
            layoutInflater, LayoutIds.dialog_register_terms, null, false
        ).also { binder ->
            setContentView(binder.root)
            with(binder) {
                titleText.text = email
                iconImage.setImageResource(icon)
                signUpButton.setOnClickListener {
                    // The listener runs before dismiss, so it executes while the dialog is still
                    // showing.
                    listener()
                    dismiss()
                }
                (ConfigProvider.getFeatures(context)?.terms
                    ?: ConfigProvider.getConfig(context).features.terms)?.apply {
                    url?.let { url ->
                        termsInclude.secondButton.setOnClickListener {
                            context.openWebPage(url)
                        }
                    }
                }
            }
        }
        show()
    }

}
