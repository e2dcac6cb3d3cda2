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
import dialogs.QualityDialog
import downloadsres.DownloadsLayoutIds
import extensions.color
import extensions.showDialog
import extensions.tint
import fonts.FontHelper
import app.localization.StringResources
import quality.DownloadQualityHelper
import app.res.values.StringResourceIds
import views.ViewFactory

class SettingsDownloadView(context: Context) : FrameLayout(context) {
    private val binding: SettingsDownloadsBaseBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        DownloadsLayoutIds.settings_downloads_section,
        this,
        true
    )
    init {
        with(binding.wifiSwitch) {
            setTypeface(FontHelper.instance.typeface(), Typeface.BOLD)

            // The switch is checked when downloads are restricted to Wi-Fi, which is the inverse
            // of the stored "mobile allowed" flag.
            applyMobileDownload(!BradatraDownloadPreferences.isMobileDownloadAllowed(context))
            isChecked = !BradatraDownloadPreferences.isMobileDownloadAllowed(context)
            setOnClickListener {
                // While the downloader service is running, the change is confirmed in a dialog
                // first.
                if (DownloaderServiceHelper.isServiceRunning(context)) {
                    context.showDialog(title = StringResources.getStringByResourceId(
                        context,
                        StringResourceIds.alert_title_download_over_wifi
                    ),
                        message = StringResources.getStringByResourceId(
                            context,
                            StringResourceIds.alert_download_over_wifi_only
                        ),
                        positiveBtnLabel = StringResources.getStringByResourceId(
                            context,
                            StringResourceIds.signout_yes
                        ),
                        positiveBtnAction = {
                            applyMobileDownload(isChecked)
                            isChecked = !BradatraDownloadPreferences.isMobileDownloadAllowed(context)
                        },
                        negativBtnLabel = StringResources.getStringByResourceId(
                            context,
                            StringResourceIds.no
                        ),
                        negativBtnAction = {
                            applyMobileDownload(!isChecked)
                            isChecked = !BradatraDownloadPreferences.isMobileDownloadAllowed(context)
                        })
                } else {
                    applyMobileDownload(isChecked)
                    // The switch is reset from the stored preference, so what it shows always
                    // matches what was saved.
                    isChecked = !BradatraDownloadPreferences.isMobileDownloadAllowed(context)
                }
            }
        }
        binding.qualityContainer.setOnClickListener {
            // The dialog calls updateSelectedQualityText back so the label refreshes after a
            // choice.
            QualityDialog(context, ::updateSelectedQualityText).show()
        }
        updateSelectedQualityText()
    }

    private fun applyMobileDownload(applied: Boolean) {
        // "Applied" means Wi-Fi only, so the mobile-allowed preference gets the opposite value.
        BradatraDownloadPreferences.setMobileDownloadAllowed(context, !applied)
        val color = if (applied) {
            ConfigProvider.getColorScheme(context).accentColor
        } else {
            this.color(android.R.color.darker_gray)
        }
        setSwitchColor(color)
    }

    private fun updateSelectedQualityText() {
        binding.titleText.text = when (DownloadQualityHelper.getQuality(
            SharedPreferencesHelper.instance,
            context
        )) {
            // Quality 1 is low, 3 is high, and any other value, including unexpected ones, shows
            // medium.
            1 -> {
                StringResources.getStringByResourceId(
                    context,
                    StringResourceIds.downloads_settings_quality_low
                )
            }
            3 -> {
                StringResources.getStringByResourceId(
                    context,
                    StringResourceIds.downloads_settings_quality_high
                )
            }
            else -> {
                StringResources.getStringByResourceId(
                    context,
                    StringResourceIds.downloads_settings_quality_medium
                )
            }
        }
    }

    private fun setSwitchColor(color: Int) {
        with(binding.wifiSwitch) {
           background.tint(tintColor = color)
            thumbDrawable.tint(tintColor = color)
            // The track drawable may be null, so it is tinted only when present.
            trackDrawable?.tint(tintColor = color)
        }
    }

    companion object : ViewFactory {
        override fun createView(context: Context): View {
            return SettingsDownloadView(context)
        }
    }
}
