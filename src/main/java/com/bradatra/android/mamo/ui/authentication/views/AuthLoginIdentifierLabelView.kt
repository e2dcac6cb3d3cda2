/*
 * A label that inflates a text layout and shows the login identifier. The companion exposes a
 * fixed tag string that callers can use to find it.
 */
package com.bradatra.android.mamo.ui.authentication.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.TextBinding2
import app.resources2.LayoutIds

class AuthLoginIdentifierLabelView(context: Context) : FrameLayout(context) {
    /**
     * Each call inflates and attaches another copy of the layout, so it is meant to be called once
     * per view.
     */
    fun bindIdentifier(identifier: String){
        val binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.auth_login_identifier_lable, this, true) as TextBinding2
        binding.textView.text = identifier
        binding.executePendingBindings()
    }

    companion object {

        fun getLabelTag(): String {
            return LABEL_TAG
        }

        private val LABEL_TAG = "loginIdentifierLabel"
    }
}
