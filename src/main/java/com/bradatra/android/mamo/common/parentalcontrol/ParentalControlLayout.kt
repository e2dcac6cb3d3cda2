/*
 * Hosts the PIN entry screen. It inflates a data-bound layout into itself and forwards a finished
 * PIN from the inner PinCodeView to onPinCodeEntered. A click on the button goes to
 * onResetPinCode. setupViews runs from a posted message, so calling showResetPin before then only
 * sets locked, which setupViews later passes to updateVisibility.
 */
package com.bradatra.android.mamo.common.parentalcontrol

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.ui.databinding.PinCodeBinding
import app.text.setVisible
import app.font.FontManager
import app.res.values.LayoutIds

class ParentalControlLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: PinCodeBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.layout_parental_control, this, true)

    var onPinCodeEntered: ((String) -> Unit)? = null
    var onResetPinCode: (() -> Unit)? = null

    /**
     * Set by showResetPin and read once by setupViews.
     */
    private var locked: Boolean = false

    init {
        post { setupViews() }
    }

    fun focusFirstDigit() {
        binding.pinCodeView.focusFirstDigit()
    }

    fun showResetPin() {
        locked = true
        updateVisibility(visible = true)
    }

    fun updateVisibility(visible: Boolean) {
        // Only errorText follows the argument. Every call hides layout and shows checkingLayout.
        binding.layout.setVisible(false)
        binding.checkingLayout.setVisible(true)
        binding.errorText.setVisible(visible)
    }

    private fun setupViews() {
        updateVisibility(locked)

        with(binding.pinCodeView) {
            // The lambda reads this layout's callback when it is invoked, so a later reassignment
            // of onPinCodeEntered still takes effect.
            onPinCodeEntered = { this@ParentalControlLayout.onPinCodeEntered?.invoke(it) }
        }

        with(binding.button) {
            setTypeface(FontManager.defaultTypeface, Typeface.BOLD)
            setOnClickListener { onResetPinCode?.invoke() }
        }
    }
}
