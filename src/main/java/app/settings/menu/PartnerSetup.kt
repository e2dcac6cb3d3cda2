package app.settings.menu

import android.content.Context
import app.data.TrackingManager
import app.download.AnalyticsManager
import app.theme.ConfigProvider
import app.tracking.EventHub
import app.tracking.silent.SilentEvent
import com.bradatra.android.mamo.api.model.FacebookConfig
import com.bradatra.android.mamo.api.model.PartnerConfig
import com.bradatra.android.tracking.events.ErrorEvents
import com.bradatra.android.tracking.events.PlayerEvents
import com.bradatra.android.tracking.events.UserEvents
import com.facebook.FacebookSdk

fun initTracking(context: Context) {
    TrackingManager.setDataManager(
        AnalyticsManager.instance.createDataManager(context)
    )
    AnalyticsManager.instance.configureNotifications(context)
}

fun initFacebook(facebook: FacebookConfig, context: Context) {
    FacebookSdk.setApplicationId(facebook.applicationId)
    FacebookSdk.setApplicationName(facebook.displayName)
    FacebookSdk.sdkInitialize(context.applicationContext)
}

fun applyPartnerConfig(partnerConfig: PartnerConfig, context: Context, appResumed: Boolean): PartnerConfig {
    // Elvis binds tighter than !=, so cached features win when present and tracking starts
    // whenever offlineDownload is non-null, whatever its value.
    if (ConfigProvider.getCachedFeatures(context)?.offlineDownload ?: ConfigProvider.getConfig(context).features.offlineDownload != null) {
        initTracking(context)
    }
    partnerConfig.facebook?.let { initFacebook(it, context) }
    (ConfigProvider.getCachedFeatures(context)?.analytics ?: ConfigProvider.getConfig(context).features.analytics)?.let { analytics ->
        if(appResumed) {
            // Providers are dispatched only on resume. The checks are not exclusive, so an object
            // implementing several event types is sent to each matching tracker; silent user
            // events still go through.
            analytics.getAnalyticsProviders(context).forEach { trackingEvent ->
                with(EventHub.getSink()) {
                    if (trackingEvent is UserEvents) {
                        trackUserEvent(trackingEvent)
                    }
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
    // Sent on every call, resumed or not.
    EventHub.getSink().send(DetailsItem())
    return partnerConfig
}
