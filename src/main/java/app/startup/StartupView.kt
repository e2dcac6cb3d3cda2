/*
 * Declares the splash callbacks: a loaded or failed partner config, a forced update with its URL,
 * a loaded or failed localization, continuing startup, and the saved config if there is one.
 */
package app.startup

import com.bradatra.android.mamo.api.model.PartnerConfig
import com.bradatra.api.service.config.model.LocalizationResponse

/**
 * The screen that StartupPresenter reports to while the app starts.
 */
interface StartupView {
    fun onPartnerConfigLoaded(partnerConfig: PartnerConfig)
    fun continueStartup()
    fun getSavedPartnerConfig(): PartnerConfig?
    fun showPartnerConfigError(error: Throwable)
    fun showForceUpdate(forceUpdateUrl: String)
    fun onLocalizationLoaded(localizationResponse: LocalizationResponse)
    fun onLocalizationError(error: Throwable)
}
