/*
 * Builds a row of DIGIT_COUNT EditText fields and joins their text into one PIN passed to
 * onPinCodeEntered. Each field's tag holds its child index, which focusNextDigit and clearDigit
 * parse to move focus forward or back. A DigitTextWatcher on each field reacts by device type. On
 * TV, filling the last field triggers notifyIfComplete, and on tablets a field reaching four
 * characters does. The keyboard's send action triggers it on any device. notifyIfComplete reports
 * only a joined string of exactly four characters.
 */
package com.bradatra.android.mamo.common.parentalcontrol

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import bradatra.sdk.DeviceInfo
import app.text.hideSoftKeyboardFromView
import app.font.FontManager
import app.res.values.DrawableRes
import app.res.values.LayoutIds

class PinCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var onPinCodeEntered: ((String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        isFocusable = true
        isFocusableInTouchMode = true

        repeat(DIGIT_COUNT) { addDigitField() }
    }

    private fun addDigitField() {
        val editText = LayoutInflater
            .from(context)
            .inflate(LayoutIds.view_pin_code_digit, this, false)
            .let { it as EditText }
            .apply {
                setTypeface(FontManager.defaultTypeface, Typeface.BOLD)
                if (DeviceInfo.isTablet(context)) {
                    // Tablets let one field hold up to four characters. For example, "1234" in the
                    // first field plus three empty fields joins to "1234", which passes the length
                    // check.
                    filters = arrayOf(InputFilter.LengthFilter(DIGIT_COUNT))
                }
                setOnFocusChangeListener { view, hasFocus ->
                    val background = if (hasFocus) {
                        DrawableRes.digit_focused
                    } else if ((view as EditText).text.isNotEmpty()) {
                        DrawableRes.digit_entered
                    } else {
                        DrawableRes.digit_empty
                    }
                    view.setBackgroundResource(background)
                }
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        // Returning true consumes the send action. The PIN is reported only if all
                        // four characters are present.
                        this@PinCodeView.hideSoftKeyboardFromView()
                        notifyIfComplete()
                        true
                    } else {
                        false
                    }
                }
                addTextChangedListener(DigitTextWatcher(this, this@PinCodeView))
                setOnKeyListener { _, keyCode, event ->
                    if (event.action != KeyEvent.ACTION_DOWN) {
                        return@setOnKeyListener false
                    }
                    // Backspace clears this digit and moves back to the previous one.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // The resulting empty text neither advances focus nor notifies, because
                        // both watcher paths ignore empty text on TV and a length of 0 on tablets.
                        clearDigit(this)
                        true
                    } else {
                        false
                    }
                }
            }

        addView(editText)
        // The tag is set after addView so that indexOfChild returns this field's position, 0 to 3.
        editText.tag = indexOfChild(editText)
    }

    private fun focusNextDigit(currentView: EditText) {
        val index = currentView.tag.toString().toInt()
        if (index < childCount - 1) {
            // Focus advances automatically only on TV. Elsewhere it stays in the field unless that
            // field is the last one.
            if (DeviceInfo.isTv(context)) {
                val nextView = getChildAt(index + 1)
                nextView.requestFocus()
            }
        } else {
            // After the last field, focus is cleared from the row and the keyboard is hidden.
            clearFocus()
            hideSoftKeyboardFromView()
        }
    }

    private fun clearDigit(currentView: EditText) {
        currentView.setText(null)

        val previousIndex = currentView.tag.toString().toInt() - 1
        // For the first field, with tag 0, previousIndex is -1, so focus does not move.
        if (previousIndex >= 0) {
            getChildAt(previousIndex).requestFocus()
        }
    }

    fun focusFirstDigit() {
        getChildAt(0).requestFocus()
    }

    private fun isLastDigit(editText: EditText): Boolean =
        getChildAt(childCount - 1) == editText

    private fun notifyIfComplete() {
        val text = (0 until childCount).joinToString(separator = "") { index ->
            (getChildAt(index) as EditText).text
        }
        if (text.length == DIGIT_COUNT) {
            onPinCodeEntered?.invoke(text)
        }
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?,
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            // When the row itself gains focus, it passes focus to the first empty field. If all
            // fields are filled, nothing moves.
            val firstEmpty = (0 until childCount)
                .map { index -> getChildAt(index) as EditText }
                .firstOrNull { it.text.isNullOrEmpty() }

            firstEmpty?.requestFocus()
        }
    }

    private class DigitTextWatcher(
        private val editText: EditText,
        private val pinCodeView: PinCodeView,
    ) : TextWatcher {
        override fun beforeTextChanged(
            text: CharSequence,
            start: Int,
            count: Int,
            after: Int,
        ) {
            // No-op.
        }

        override fun onTextChanged(
            text: CharSequence,
            start: Int,
            before: Int,
            count: Int,
        ) {
            if (DeviceInfo.isTv(pinCodeView.context)) {
                // On TV, only a non-empty change in the last field triggers the check. Earlier
                // fields just move focus on in afterTextChanged.
                val editText = editText.takeIf { text.isNotEmpty() } ?: return
                if (pinCodeView.isLastDigit(editText)) {
                    pinCodeView.notifyIfComplete()
                }
            } else if (DeviceInfo.isTablet(pinCodeView.context)) {
                // For example, typing or pasting "1234" into one tablet field triggers the check.
                if (text.length == DIGIT_COUNT) {
                    pinCodeView.notifyIfComplete()
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
            // Runs after onTextChanged, so on TV the last field has already reported the PIN
            // before focus and keyboard are cleared.
            editText.takeIf { s.isNotEmpty() }?.let(pinCodeView::focusNextDigit)
        }
    }

    private companion object {
        /**
         * Sets both the number of fields and the required PIN length.
         */
        const val DIGIT_COUNT = 4
    }
}
