/*
 * A checkbox input that fills itself from an InputField description and reports a nullable Boolean
 * value. populate hands off to bindField, which inflates the layout, stores the key, required flag
 * and validation patterns, and restores any saved value on a later main-thread turn. Clicks update
 * value, and validate checks that value against the required flag and the regex validations,
 * showing a message in the label when it fails.
 */
package com.bradatra.android.mamo.ui.authentication.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.inputs.InputView
import app.databinding.AuthCheckboxBinding
import app.localization.getStringByResourceId
import app.res.values.StringResourceIds
import app.resources2.LayoutIds
import com.bradatra.android.mamo.api.model.InputField
import com.bradatra.android.mamo.api.model.Validation

class AuthCheckboxInputView(context: Context) : FrameLayout(context), InputView {

    /**
     * Assigned only in bindField, so validate or restoreValue before binding throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: AuthCheckboxBinding

    override lateinit var key: String

    /**
     * Stays null until the user taps the box or a non-null value is restored, and null fails
     * validation on required fields.
     */
    override var value: Boolean? = null

    private var required: Boolean = false

    private var validations: List<Validation>? = null

    private fun onBoxClicked(binding: AuthCheckboxBinding, @Suppress("UNUSED_PARAMETER") view: View) {
        val checked: Boolean = binding.checkBox.isChecked
        value = checked
    }

    private fun restoreValue(restoredValue: Boolean?) {
        if (restoredValue != null) {
            value = restoredValue
            binding.checkBox.isChecked = restoredValue
        }
    }

    /**
     * Non-required fields always pass and leave the label alone. For required ones, each pattern
     * is matched against "true" or "false", and the label keeps the message of the last failing
     * pattern. For example, a pattern "true" with value false fails.
     */
    override fun validate(): Boolean {
        var isValid = true
        if (required) {
            if (value == null) {
                binding.label.text = context.getStringByResourceId(StringResourceIds.auth_this_field_is_required)
                isValid = false
            } else {
                validations?.forEach {
                    val pattern = Regex(it.pattern)
                    if (!pattern.matches(value.toString())) {
                        binding.label.text = it.message
                        isValid = false
                    }
                }
            }
            binding.label.visibility = if (isValid) View.GONE else View.VISIBLE
        }
        return isValid
    }

    override fun populate(inputField: InputField, isLast: Boolean, error: String?, storedInput: Any?, onDoneAction: (() -> Unit)?) {
        // A non-Boolean, non-null storedInput throws ClassCastException. The error text and
        // onDoneAction are not used.
        bindField(inputField, isLast, error, storedInput as Boolean?, null)
    }

    fun bindField(
        inputField: InputField,
        @Suppress("UNUSED_PARAMETER") hasNext: Boolean,
        @Suppress("UNUSED_PARAMETER") input: String?,
        restoredValue: Boolean?,
        @Suppress("UNUSED_PARAMETER") countryCodeSupplier: (() -> Int)?
    ) {
        // Each call inflates and attaches another copy of the layout, so bindField is meant to run
        // once per view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.auth_checkbox_input_layout, this, true) as AuthCheckboxBinding
        binding.checkBox.text = inputField.placeholder
        binding.checkBox.setOnClickListener { view -> onBoxClicked(binding, view) }
        key = inputField.key
        required = inputField.required ?: false
        validations = inputField.validations
        // Restoring runs on the view's message queue, so until it runs, value reads null even when
        // a stored value exists.
        post {
            restoreValue(restoredValue)
        }
        binding.executePendingBindings()
    }
}
