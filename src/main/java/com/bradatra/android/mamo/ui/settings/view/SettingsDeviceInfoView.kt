/*
 * Builds a settings panel that shows the OS release, the app's version name and the device model.
 * Tapping either the footer label or the icon opens the open-source licenses screen. The companion
 * is the ViewFactory for this panel, and its isEnabled always returns false because `enabled` is a
 * fixed false value.
 */
package com.bradatra.android.mamo.ui.settings.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.resources2.LayoutIds
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import app.databinding.ContentDetailBinding
import app.text.AppInfo
import androidx.databinding.DataBindingUtil
import factories.ViewFactory
import app.res.values.StringResourceIds

class SettingsDeviceInfoView(context: Context) : FrameLayout(context) {
    /**
     * The layout is inflated and attached to this FrameLayout as soon as the view is built, so
     * populateInfo in init can already reach its views. The cast requires the generated binding
     * for this layout to be a ContentDetailBinding.
     */
    private val binding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutIds.layout_settings_section_about,
        this,
        true
    ) as ContentDetailBinding

    init {
        populateInfo()
    }

    private fun populateInfo() {
        binding.description.text = Build.VERSION.RELEASE
        binding.statusLabel.text = AppInfo.getVersionName(context)
        binding.noteLabel.text = Build.MODEL
        // The footer label and the icon share one action, so a tap on either opens the same
        // licenses screen.
        binding.footerLabel.setOnClickListener {
            showLicenses()
        }
        binding.icon.setOnClickListener {
            showLicenses()
        }
        // The container row is hidden on every build of this panel, so only the three labels and
        // their tap targets remain visible.
        hideExtraRow()
    }

    private fun hideExtraRow() {
        binding.container.visibility = View.GONE
    }

    private fun showLicenses() {
        // The view's own context is used to start the activity. The licenses title is then set
        // from a localized string resource.
        context.startActivity(Intent(context, OssLicensesMenuActivity::class.java))
        OssLicensesMenuActivity.setActivityTitle(
            context.getString(StringResourceIds.settings_label_license)
        )
    }

    companion object : ViewFactory {
        /**
         * Fixed at false, so this factory always reports the panel as disabled.
         */
        private val enabled = false

        override fun createView(context: Context): View {
            return SettingsDeviceInfoView(context)
        }

        override fun isEnabled(): Boolean {
            return enabled
        }
    }
}
