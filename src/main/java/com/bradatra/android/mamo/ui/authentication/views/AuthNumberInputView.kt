/*
 * A text input that reads its content as an Int, adding a digits-only check on top of the base
 * text validation.
 */
package com.bradatra.android.mamo.ui.authentication.views

import android.content.Context
import app.localization.getStringByResourceId
import app.res.values.StringResourceIds

class AuthNumberInputView constructor(context: Context) : AuthTextBaseInput<Int?>(context) {
    override val value: Int?
        get() {
            // Empty, non-numeric or out-of-range text gives null, for example "", "12a" or
            // "99999999999".
            return binding.authEditText.text.toString().toIntOrNull()
        }

    override fun validate(): Boolean {
        val baseValidation = super.validate()
        val value = binding.authEditText.text.toString()
        // Empty text is left to the base rules. Any other text that does not parse, such as "4x",
        // sets the digits error and fails even if the base check passed.
        if (value.isNotEmpty() && value.toIntOrNull() == null) {
            binding.authInputLayout.error = context.getStringByResourceId(StringResourceIds.auth_enter_only_digits)
            return false
        }
        return baseValidation
    }
}
