/*
 * Builds the downloads settings section with a "Wi-Fi only" switch and a download-quality row. The
 * switch is checked when mobile-data downloads are not allowed. applyMobileDownload writes this
 * preference and tints the switch, and after each change isChecked is reset from the stored
 * preference. Tapping the quality row opens DownloadQualityDialog, and that dialog calls
 * updateSelectedQualityText to refresh the row's label. The companion lets a ViewFactory build the
 * section.
 */
package com.bradatra.android.mamo.downloads.ui.settings.view

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import downloads.binding.SettingsDownloadsBaseBinding
import com.bradatra.android.downloader.service.DownloaderServiceHelper
import com.bradatra.android.downloader.util.BradatraDownloadPreferences
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import app.theme.ConfigProvider
import download.quality.DownloadQualityDialog
import com.bradatra.android.mamo.R.layout as DownloadsLayoutIds
import app.text.getColorCompat
import app.text.showAlertDialog
import app.text.tintDrawable
import app.font.FontManager
import app.localization.getStringByResourceId
import app.download.getDownloadQuality
import app.res.values.StringResourceIds
import factories.ViewFactory

class SettingsDownloadView(context: Context) : FrameLayout(context) {
    private val binding: SettingsDownloadsBaseBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        DownloadsLayoutIds.settings_downloads_section,
        this,
        true
    )
    init {
        with(binding.wifiSwitch) {
            setTypeface(FontManager.defaultTypeface, Typeface.BOLD)

            // Runs before the listener is attached, so the tint matches the stored preference and
            // no click logic fires.
            applyMobileDownload(!BradatraDownloadPreferences.isMobileDownloadAllowed(context))
            isChecked = !BradatraDownloadPreferences.isMobileDownloadAllowed(context)
            // The switch flips isChecked before this listener runs, so isChecked here is the state
            // the user just chose.
            setOnClickListener {
                if (DownloaderServiceHelper.isServiceRunning(context)) {
                    // While downloads are running the change is confirmed first: "yes" applies the
                    // new state, and "no" applies its inverse, which restores the previous
                    // preference; both then re-sync the switch from storage.
                    context.showAlertDialog(title = context.getStringByResourceId(
                        StringResourceIds.alert_title_download_over_wifi
                    ),
                        message = context.getStringByResourceId(
                            StringResourceIds.alert_download_over_wifi_only
                        ),
                        positiveText = context.getStringByResourceId(
                            StringResourceIds.signout_yes
                        ),
                        positiveAction = {
                            applyMobileDownload(isChecked)
                            isChecked = !BradatraDownloadPreferences.isMobileDownloadAllowed(context)
                        },
                        negativeText = context.getStringByResourceId(
                            StringResourceIds.no
                        ),
                        negativeAction = {
                            applyMobileDownload(!isChecked)
                            isChecked = !BradatraDownloadPreferences.isMobileDownloadAllowed(context)
                        })
                } else {
                    // Re-reading the preference keeps the checked state and the stored value from
                    // drifting apart.
                    applyMobileDownload(isChecked)
                    isChecked = !BradatraDownloadPreferences.isMobileDownloadAllowed(context)
                }
            }
        }
        binding.qualityContainer.setOnClickListener {
            // Passes updateSelectedQualityText as the callback so the label can show a new choice.
            DownloadQualityDialog(context, ::updateSelectedQualityText).show()
        }
        updateSelectedQualityText()
    }

    /**
     * Here applied means Wi-Fi only, so the stored "mobile allowed" flag is its negation; true
     * gives the accent tint and false gives gray.
     */
    private fun applyMobileDownload(applied: Boolean) {
        BradatraDownloadPreferences.setMobileDownloadAllowed(context, !applied)
        val color = if (applied) {
            ConfigProvider.getColorScheme(context).accentThemeColor()
        } else {
            this.getColorCompat(android.R.color.darker_gray)
        }
        setSwitchColor(color)
    }

    private fun updateSelectedQualityText() {
        binding.titleText.text = when (SharedPreferencesHelper.getDownloadQuality(
            context
        )) {
            // Stored value 1 is low and 3 is high; 2 or any other value shows medium.
            1 -> {
                context.getStringByResourceId(
                    StringResourceIds.downloads_settings_quality_low
                )
            }
            3 -> {
                context.getStringByResourceId(
                    StringResourceIds.downloads_settings_quality_high
                )
            }
            else -> {
                context.getStringByResourceId(
                    StringResourceIds.downloads_settings_quality_medium
                )
            }
        }
    }

    private fun setSwitchColor(color: Int) {
        with(binding.wifiSwitch) {
           background.tintDrawable(color)
            thumbDrawable.tintDrawable(color)
            // trackDrawable can be null, so it is tinted only when present.
            trackDrawable?.tintDrawable(color)
        }
    }

    /**
     * Lets code that works with ViewFactory build this section from a Context alone.
     */
    companion object : ViewFactory {
        override fun createView(context: Context): View {
            return SettingsDownloadView(context)
        }
    }
}
