/*
 * Applies a partner configuration by starting download tracking, Facebook and analytics event
 * sinks. applyPartnerConfig drives the flow: it may call initTracking, calls initFacebook when a
 * Facebook block exists, and on resume registers providers from getAnalyticsProviders with the
 * EventHub sink. It then sends a PartnerConfigAppliedEvent and returns the config unchanged.
 */
package app.settings.menu

import android.content.Context
import app.analytics.FirebaseEventTracker
import app.data.TrackingManager
import app.download.AnalyticsManager
import app.theme.ConfigProvider
import app.tracking.EventHub
import app.tracking.silent.SilentEvent
import com.bradatra.android.mamo.api.model.Analytics
import com.bradatra.android.mamo.api.model.FacebookConfig
import com.bradatra.android.mamo.api.model.PartnerConfig
import com.bradatra.android.tracking.events.ErrorEvents
import com.bradatra.android.tracking.events.PlayerEvents
import com.bradatra.android.tracking.events.UserEvents
import com.facebook.FacebookSdk

fun initTracking(context: Context) {
    TrackingManager.setDataManager(
        AnalyticsManager.createDataManager(context)
    )
    AnalyticsManager.configureDownloadNotifications(context)
}

fun initFacebook(facebook: FacebookConfig, context: Context) {
    FacebookSdk.setApplicationId(facebook.applicationId)
    FacebookSdk.setApplicationName(facebook.displayName)
    FacebookSdk.sdkInitialize(context.applicationContext)
}

fun applyPartnerConfig(partnerConfig: PartnerConfig, context: Context, appResumed: Boolean): PartnerConfig {
    // Elvis binds tighter than !=, so this tests (features value, else config value) != null; the
    // config value is used when getFeatures or its offlineDownload is null.
    if (ConfigProvider.getFeatures(context)?.offlineDownload ?: ConfigProvider.getConfig(context).features.offlineDownload != null) {
        initTracking(context)
    }
    partnerConfig.facebook?.let { initFacebook(it, context) }
    (ConfigProvider.getFeatures(context)?.analytics ?: ConfigProvider.getConfig(context).features.analytics)?.let { analytics ->
        if(appResumed) {
            // Providers are only registered when appResumed is true.
            analytics.getAnalyticsProviders(context).forEach { trackingEvent ->
                with(EventHub.getSink()) {
                    // The checks are independent, so a provider implementing several event
                    // interfaces is registered for each.
                    if (trackingEvent is UserEvents) {
                        trackUserEvent(trackingEvent)
                    }
                    // A SilentEvent provider is kept out of player and error tracking.
                    if (trackingEvent is PlayerEvents && trackingEvent !is SilentEvent) {
                        trackPlayerEvent(trackingEvent)
                    }
                    if (trackingEvent is ErrorEvents && trackingEvent !is SilentEvent) {
                        trackErrorEvent(trackingEvent)
                    }
                }
            }
        }
    }
    EventHub.getSink().send(PartnerConfigAppliedEvent())
    return partnerConfig
}

/**
 * Unknown names map to null and are dropped, so ["firebase", "other", "telemetry"] yields a
 * FirebaseEventTracker and then a SilentEvent.
 */
fun Analytics.getAnalyticsProviders(context: Context) =
    providers.mapNotNull {
        when (it) {
            "firebase" -> {
                FirebaseEventTracker(context.applicationContext)
            }

            "telemetry" -> SilentEvent(context)
            else -> null
        }
    }
