/*
 * A newsletter checkbox that reuses the auth checkbox layout, starts from an optional checked
 * state and tracks the current state in value.
 */
package com.bradatra.android.mamo.ui.authentication.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.AuthCheckboxBinding
import app.resources2.LayoutIds

class AuthNewsletterCheckBox(context: Context) : FrameLayout(context) {

    /**
     * Null only before bind runs. After that, it is always true or false.
     */
    var value: Boolean? = null

    private fun onBoxClicked(binding: AuthCheckboxBinding, @Suppress("UNUSED_PARAMETER") view: View) {
        val checked: Boolean = binding.checkBox.isChecked
        value = checked
    }

    fun bind(checked: Boolean?) {
        val binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.auth_checkbox_input_layout, this, true) as AuthCheckboxBinding
        binding.checkBox.isChecked = checked ?: false
        // Null input is treated as unchecked, so both the box and value start as false.
        value = checked ?: false
        binding.checkBox.setOnClickListener { view -> onBoxClicked(binding, view) }
        binding.executePendingBindings()
    }
}
