/*
 * Builds a text input row for authentication forms from an InputField and validates it against the
 * field's regex rules, its required flag and, for confirmation types, a comparison with another
 * value. populate inflates the layout, maps the field's type onto the EditText, installs focus and
 * editor listeners, and restores stored input after the current layout pass. validate first hands
 * the current text to saveAction, so values saved there can later be matched by a confirmation
 * field through compareAction. Losing focus runs validate, and subclasses define how value is read
 * from the text.
 */
package com.bradatra.android.mamo.ui.authentication.views

import app.inputs.InputView
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import app.res.values.StringResourceIds
import com.bradatra.android.mamo.api.model.InputField
import com.bradatra.android.mamo.api.model.Validation
import androidx.databinding.DataBindingUtil
import app.databinding.AuthInputBinding
import app.text.AppLogger.log
import app.localization.getStringByResourceId
import app.resources2.LayoutIds
import java.util.Locale

abstract class AuthTextBaseInput<T>(context: Context) : FrameLayout(context), InputView {
    private lateinit var inputKey: String
    override val key: String
        get() = inputKey
    private var validations: List<Validation>? = null
    private var required: Boolean = false
    /**
     * Upper-cased type from the field, empty until populate sets it; validate uses it to choose
     * how each rule is checked.
     */
    private var inputType: String = ""
    /**
     * Given a key ("identity" or "accessKey") and the typed text, returns true when they match.
     */
    var compareAction: ((String, String) -> Boolean)? = null
    /**
     * Receives the key and text on every validate call, before any check runs.
     */
    var saveAction: ((String, String) -> Unit)? = null
    lateinit var binding: AuthInputBinding
    abstract override val value: T?

    override fun validate(): Boolean {
        val stringValue = binding.authEditText.text.toString()
        saveAction?.invoke(inputKey, stringValue)
        validations?.let {
            var isValid = true
            // Every rule is checked, so the message of the last failing rule is the one left on
            // the layout.
            it.forEach { validation ->
                val result = when (inputType) {
                    // For confirmation types the comparison replaces each rule's pattern while its
                    // message is still shown; a null compareAction counts as a mismatch.
                    EMAIL_CONFIRMATION -> compareAction?.invoke("identity", stringValue) == true
                    PASSWORD_CONFIRMATION -> compareAction?.invoke("accessKey", stringValue) == true
                    else -> Regex(validation.pattern).matches(stringValue)
                }
                if (!result) {
                    binding.authInputLayout.error = validation.message
                    isValid = false
                }
            }
            // Returning here keeps the rule's error visible and skips the required check.
            if (!isValid) return false
        }

        // Reached only when all rules pass or none exist; success clears any earlier error.
        return if (required && stringValue.isEmpty()) {
            binding.authInputLayout.error = context.getStringByResourceId(
                StringResourceIds.auth_this_field_is_required)
            false
        } else {
            binding.authInputLayout.error = null
            true
        }
    }

    override fun populate(
        inputField: InputField,
        isLast: Boolean,
        error: String?,
        storedInput: Any?,
        onDoneAction: (() -> Unit)?
    ) {
        binding = DataBindingUtil.inflate<AuthInputBinding>(
            LayoutInflater.from(context),
            LayoutIds.auth_text_input_layout,
            this,
            true
        )

        with(binding.authEditText) {
            // Hint, type and listeners are set only when the field has a type; otherwise the
            // EditText keeps its defaults and inputType stays empty.
            inputField.inputType?.let {
                hint = inputField.placeholder
                // For example "email" becomes "EMAIL", giving the text class with the email
                // variation, and "number" gives the number class.
                inputType = it.uppercase(Locale.ROOT).let { value ->
                    this@AuthTextBaseInput.inputType = value
                    when (value) {
                        "NUMBER" -> { InputType.TYPE_CLASS_NUMBER }
                        EMAIL_CONFIRMATION, EMAIL -> {
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        }
                        else -> {
                            InputType.TYPE_CLASS_TEXT
                        }
                    }
                }
                if (inputField.secureEntry == true) {
                    // The password variation is ORed onto whichever class was chosen above.
                    inputType = inputType or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    setPassword(true)
                }

                setOnFocusChangeListener { _, hasFocus ->
                    updateFocus(hasFocus)
                }

                // The last field offers Done, the others Next.
                imeOptions = if (isLast) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT

                setOnEditorActionListener { _, action, _ ->
                    if (action == EditorInfo.IME_ACTION_DONE) {
                        onDoneAction?.invoke()
                    }

                    // Returning false leaves the default IME handling in place, so Next still
                    // moves focus.
                    false
                }
            }

            error?.let {
                binding.authInputLayout.error = it
            }
            // Gives the edit text a callback that clears the layout's error message.
            removeErrors = ClearErrorCallback(binding)
        }

        inputKey = inputField.key
        validations = inputField.validations
        required = inputField.required ?: false
        // Restoring runs from the view's message queue after populate returns; only String and Int
        // inputs are restored, other types are ignored.
        post {
            log(this, "storedInput: $storedInput")
            storedInput?.let {
                when (it) {
                    is String -> binding.authEditText.setText(it)
                    is Int -> binding.authEditText.setText(it.toString())
                }
            }
        }

        binding.executePendingBindings()
    }

    private fun updateFocus(hasFocus: Boolean) {
        // Leaving the field validates it, so errors show as soon as focus moves away.
        if (!hasFocus) {
            validate()
        }

        binding.authEditText.updateClearIcon(hasFocus)
    }

    /**
     * Function object that clears the input layout's error when invoked.
     */
    internal class ClearErrorCallback(private val binding: AuthInputBinding) : () -> Unit {
        fun clearError() {
            binding.authInputLayout.error = null
        }

        override fun invoke() {
            clearError()
        }
    }

    companion object {
        const val PASSWORD_CONFIRMATION = "PASSWORDCONFIRMATION"
        const val EMAIL_CONFIRMATION = "EMAILCONFIRMATION"
        const val EMAIL = "EMAIL"
    }
}
