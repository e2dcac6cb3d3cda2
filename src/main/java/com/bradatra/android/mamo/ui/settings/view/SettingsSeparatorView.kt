/*
 * Inflates the settings separator layout into itself when built and keeps no binding, so the view
 * is a fixed divider with no state.
 */
package com.bradatra.android.mamo.ui.settings.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.resources2.LayoutIds
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class SettingsSeparatorView(context: Context) : FrameLayout(context) {
    init {
        DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), LayoutIds.view_settings_separator, this, true)
    }
}
