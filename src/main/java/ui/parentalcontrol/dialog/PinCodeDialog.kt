package ui.parentalcontrol.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.bradatra.android.mamo.common.parentalcontrol.ParentalControlLayout
import app.ui.databinding.ParentalControlDialogBinding
import app.localization.getStringByResourceId
import app.res.values.StringResourceIds
import app.text.setTextOrHide

/**
 * Display a PIN code dialog to the user.
 *
 * @param context The [Context] in which to show this dialog.
 * @param message The message that should be displayed to the user.
 * @param showResetPin A flag that indicates whether the reset PIN should be enabled or not.
 * @param pinCodeEntered Callback that reports the PIN code entered by the user.
 * @param resetPinCode Callback that notifies the intent to reset the PIN code.
 * @param showCancelButton A flag indicating whether the dialog button should be shown.
 * @param onDismiss Callback that notifies listeners that this dialog has been dismissed.
 */
class PinCodeDialog(
    context: Context,
    message: String,
    showResetPin: Boolean,
    pinCodeEntered: (String) -> Unit,
    resetPinCode: () -> Unit,
    showCancelButton: Boolean = true,
    onDismiss: (() -> Unit)? = null
) {

    private val binding = ParentalControlDialogBinding.inflate(LayoutInflater.from(context), null, false)

    private val dialog = AlertDialog.Builder(context).apply {
        setView(binding.root)
        setTitle(
            context.getStringByResourceId(
                StringResourceIds.cast_parental_control_dialog_title
            )
        )
        if (showCancelButton) {
            // A null listener still closes the dialog, because AlertDialog dismisses on any button
            // click. This button is the user's way to close it.
            setPositiveButton(
                context.getStringByResourceId(
                    StringResourceIds.cast_parental_control_dialog_button
                ),
                null
            )
        }
        // Runs on every dismissal, including the one after a PIN is entered, not only when the
        // user closes the dialog.
        setOnDismissListener { onDismiss?.invoke() }
    }.create()

    private val parentalControlLayout: ParentalControlLayout = binding.layout

    init {
        // Every complete entry closes the dialog first, then reports the PIN.
        parentalControlLayout.onPinCodeEntered = {
            dialog.dismiss()
            pinCodeEntered(it)
        }
        parentalControlLayout.onResetPinCode = {
            resetPinCode()
        }
        parentalControlLayout.binding.primaryText.setTextOrHide(message)

        if (showResetPin) {
            parentalControlLayout.showResetPin()
        }
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    /**
     * Shows the dialog on the screen.
     */
    fun show() {
        dialog.show()
        // Focus is requested after show(), once the layout is attached to the dialog window.
        parentalControlLayout.focusFirstDigit()
    }
}
