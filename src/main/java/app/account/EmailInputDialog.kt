/*
 * Shows an alert dialog with an email field and passes the typed text to onValidInput only when
 * EmailValidator accepts it. The binding is inflated when the object is built, and the dialog is
 * built around its root. show() must be used to display it, because that is where the confirm
 * button gets the handler that runs submit().
 */
package app.account

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.auth.EmailValidator
import app.databinding.AuthFormBinding2
import app.localization.getStringByResourceId
import app.res.values.StringResourceIds
import app.resources2.LayoutIds

class EmailInputDialog(
    private val context: Context,
    private val onValidInput: (String) -> Unit
) {

    private val binding: AuthFormBinding2 =
        DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.dialog_email_input, null, true)

    private val dialog: AlertDialog = AlertDialog.Builder(context).run {
        setView(binding.root)
        setPositiveButton(
            this.context.getStringByResourceId(
                StringResourceIds.auth_email_dialog_finish
            ), null
        )
        // Cancel has no listener, so it only dismisses the dialog and the callback never runs.
        setNegativeButton(android.R.string.cancel, null)
        create()
    }

    /**
     * On invalid input the error text is set on inputLayout, the dialog stays open, and the
     * callback is not invoked.
     */
    private fun submit() {
        val email: String = binding.editText.text.toString()
        if (isValidEmail(email)) {
            onValidInput.invoke(email)
            dialog.dismiss()
        } else {
            binding.inputLayout.error =
                context.getStringByResourceId(
                    StringResourceIds.auth_not_an_email_message
                )
        }
    }

    private fun isValidEmail(input: String) = EmailValidator.isValid(input)

    fun show() {
        dialog.show()
        // Replaced after show() so that an invalid address keeps the dialog open
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            submit()
        }
    }

}
