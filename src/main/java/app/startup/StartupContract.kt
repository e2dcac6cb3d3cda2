/*
 * Declares the two startup loads: partner config and localization.
 */
package app.startup

/**
 * What the splash asks of its presenter: the partner config first, then the localization.
 */
interface StartupContract {
    fun loadPartnerConfig()
    fun loadLocalization()
}
