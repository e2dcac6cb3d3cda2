/*
 * Text input whose value is the typed text, or null when the field is empty.
 */
package com.bradatra.android.mamo.ui.authentication.views

import android.content.Context

class AuthTextInputView(context: Context) : AuthTextBaseInput<String?>(context) {
    override val value: String?
        get() {
            val stringValue = binding.authEditText.text.toString()
            return if (stringValue.isNotEmpty()) stringValue else null
        }
}
