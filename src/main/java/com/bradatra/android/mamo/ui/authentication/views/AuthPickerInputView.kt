/*
 * Shows an input row that lets the user pick one entry from the field's picker values in a popup,
 * keeping the entry's raw value while showing its localized label. populate inflates the layout,
 * wires the click that opens the popup and restores a stored selection. setSelectedItem is the
 * path from both the popup and the restore to selectedValue, which validate and value read.
 * populate must run before validate or any selection, because both use binding.
 */
package com.bradatra.android.mamo.ui.authentication.views

import app.inputs.InputView
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.res.values.StringResourceIds
import com.bradatra.android.mamo.api.model.InputField
import com.bradatra.android.mamo.api.model.PickerValue
import app.theme.ConfigProvider
import androidx.databinding.DataBindingUtil
import app.databinding.TextRowBinding
import app.text.setVisible
import epg.picker.DatePickerPopup
import epg.picker.PickerValueAdapter
import app.localization.getStringByResourceId
import app.resources2.LayoutIds
import kotlin.math.max

class AuthPickerInputView(context: Context) : FrameLayout(context), InputView {
    override lateinit var key: String
    private var required: Boolean = false

    /**
     * Raw value of the chosen PickerValue, null until something is selected.
     */
    private var selectedValue: String? = null

    override val value: String?
        get() = selectedValue

    override fun validate(): Boolean {
        var valid = true

        // Only a required field with nothing chosen fails; titleText doubles as the error label
        // and setSelectedItem hides it again.
        if (required && selectedValue == null) {
            with(binding) {
                titleText.text = this@AuthPickerInputView.context.getStringByResourceId(
                    StringResourceIds.auth_this_field_is_required
                )
                titleText.setVisible(true)
            }

            valid = false
        }

        return valid
    }

    private lateinit var binding: TextRowBinding

    override fun populate(
        inputField: InputField,
        isLast: Boolean,
        error: String?,
        storedInput: Any?,
        onDoneAction: (() -> Unit)?
    ) {
        // A stored selection arrives as the raw picker value string.
        val pickerSelectedValue = storedInput as String?
        binding = DataBindingUtil.inflate<TextRowBinding>(
            LayoutInflater.from(context),
            LayoutIds.auth_picker_input_layout,
            this,
            true
        )

        with(binding) {
            subtitleText.text = inputField.placeholder
            contentLayout.setOnClickListener {
                // Without picker values the click does nothing.
                val pickererValues = inputField.pickerValues ?: return@setOnClickListener
                // indexOfFirst gives -1 for a value not in the list, and max at the popup call
                // clamps that to 0, so the popup opens on the first entry.
                val currentSelection = selectedValue?.let { value ->
                    pickererValues.indexOfFirst { it.value == value }
                } ?: 0
                DatePickerPopup(
                    contentLayout,
                    PickerValueAdapter(
                        pickererValues,
                        object : (PickerValue) -> Unit {
                            override fun invoke(pickerValue: PickerValue) {
                                setSelectedItem(pickerValue)
                            }
                        }
                    ),
                    max(currentSelection, 0),
                    inputField.placeholder ?: return@setOnClickListener
                ).show()
            }

            // Restores a stored selection only when it matches one of the values; otherwise the
            // row stays unselected.
            inputField.pickerValues?.find { it.value == pickerSelectedValue }?.let(::setSelectedItem)
        }

        key = inputField.key
        required = inputField.required ?: false

        binding.executePendingBindings()
    }

    /**
     * Shows the label in the primary colour to mark a chosen state and clears any required-field
     * error.
     */
    private fun setSelectedItem(pickerValue: PickerValue) {
        with(binding.subtitleText) {
            text = pickerValue.localizedValue
            setTextColor(ConfigProvider.getColorScheme(context).primaryColor())
        }

        selectedValue = pickerValue.value
        binding.titleText.setVisible(false)
    }
}
