/*
 * Fetches the partner config and the localization on the IO scheduler and delivers each result to
 * the view on the main thread. A partner-config failure falls back to a config saved by the view.
 * Only if none is saved does the error reach the view. Every partner config then goes through one
 * handler, which either shows a forced update or applies the theme and lets startup continue. Both
 * loads write to the same subscription field.
 */
package app.startup

import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.model.PartnerConfig
import app.theme.ThemeProvider
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.Subscription

class StartupPresenter (
    val view:StartupView,
    private val dataManager: DataManager
):StartupContract{
    /**
     * This holds only the latest subscription, so after both loads run it refers to the
     * localization one.
     */
    private var subscription: Subscription? = null

    override fun loadPartnerConfig(){
        val observable = dataManager.pioneerService.partnerConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        subscription = observable.subscribe(
            { partnerConfig ->  handleFetchingPartnerConfigSuccess(partnerConfig) },
            { throwable -> onPartnerConfigError(throwable) }
        )
    }

    /**
     * For load Localization
     */
    override fun loadLocalization(){
        val observable = dataManager.configService.localization
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        subscription = observable.subscribe(
            { localizationResponse ->  view.onLocalizationLoaded(localizationResponse) },
            { throwable -> view.onLocalizationError(throwable) }
        )
    }

    // Falls back to the saved partner config when fetching fails
    private fun onPartnerConfigError(e: Throwable) {
        // The saved config takes the same path as a freshly fetched one, including the
        // force-update check.
        val partnerConfig = view.getSavedPartnerConfig()
        if (partnerConfig != null) {
            handleFetchingPartnerConfigSuccess(partnerConfig)
        } else {
            view.showPartnerConfigError(e)
        }
    }

    private fun handleFetchingPartnerConfigSuccess(config: PartnerConfig) {
        val forceUpdate = config.forceUpdate
        val android = forceUpdate?.android
        // A non-null Android force-update entry stops startup here: no theme is applied and
        // continueStartup is not called.
        if (android != null) {
            view.showForceUpdate(android)
        } else {
            // The theme is applied before the view is told the config loaded and before startup
            // continues.
            val themeProvider = ThemeProvider
            themeProvider.applyTheme(config, themeProvider.getTheme(config))
            view.onPartnerConfigLoaded(config)
            view.continueStartup()
        }
    }
}
