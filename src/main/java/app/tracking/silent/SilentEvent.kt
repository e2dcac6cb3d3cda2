/*
 * Sends user events to the telemetry service as reports. Each UserEvents callback builds its own
 * kind of telemetry context and hands it, with a component and an action, to report. report fills
 * in the app, device and network fields at send time, then enqueues a request carrying that one
 * report. The sequence counter is the only state shared between calls, and customEvent sends
 * nothing.
 */
package app.tracking.silent

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import bradatra.sdk.AppLocale
import bradatra.sdk.DeviceIdProvider
import bradatra.sdk.DeviceInfo
import bradatra.sdk.PackageInfoUtils
import com.bradatra.android.tracking.events.UserEvents
import com.bradatra.android.tracking.telemetry.models.TelemetryContextBase
import com.bradatra.android.tracking.telemetry.models.TelemetryUserClickContext
import com.bradatra.android.tracking.telemetry.models.TelemetryUserLoginContext
import com.bradatra.android.tracking.telemetry.models.TelemetryUserPageViewContext
import com.bradatra.android.tracking.telemetry.models.TelemetryUserSignupContext
import com.bradatra.android.tracking.telemetry.models.TelemetryUserSubscriptionContext
import com.bradatra.api.service.telemetry.model.TelemetryConstants
import com.bradatra.api.service.telemetry.model.TelemetryReport
import com.bradatra.api.utils.Extra
import java.math.BigDecimal

/**
 * The "telemetry" analytics provider: each user event goes to the backend's telemetry endpoint as
 * one report, with the app, device and network fields read when it is sent.
 */
class SilentEvent(private val context: Context) : UserEvents {

    /**
     * Pre-incremented in report, so the first report of an instance carries 1. Numbering starts
     * again with each new SilentEvent.
     */
    private var seqId = 0

    override fun click(component: String?, section: String?, target: String?, clickType: String?, extras: List<Extra>?) {
        // The clicked component becomes the report's component. Section, target, click type and
        // extras go into the context.
        report(component, TelemetryConstants.ACTION_USER_CLICK,
            TelemetryUserClickContext().section(section).element(target).clickType(clickType).extras(extras))
    }

    override fun customEvent(section: String?, element: String?, type: String?, value: String?, extras: List<Extra>?) {
        // Not tracked: telemetry has no action for custom events.
    }

    override fun login(provider: String?) {
        // Login and signup use fixed components, and only the provider goes into their context.
        report(TelemetryConstants.COMPONENT_LOGIN, TelemetryConstants.ACTION_USER_LOGIN,
            TelemetryUserLoginContext().provider(provider))
    }

    override fun pageView(pageName: String?, activity: Activity?) {
        // The page name is used as the component. The activity argument is not read, and the
        // context adds no page fields.
        report(pageName, TelemetryConstants.ACTION_USER_PAGEVIEW, TelemetryUserPageViewContext())
    }

    override fun signup(provider: String?) {
        report(TelemetryConstants.COMPONENT_SIGNUP, TelemetryConstants.ACTION_USER_SIGNUP,
            TelemetryUserSignupContext().provider(provider))
    }

    override fun subscribeToPackage(packId: String?) {
        // Subscribe and unsubscribe share the component and the context type and differ only in
        // the action.
        report(TelemetryConstants.COMPONENT_SUBSCRIPTION, TelemetryConstants.ACTION_USER_SUBSCRIBE,
            TelemetryUserSubscriptionContext().packId(packId))
    }

    override fun unSubscribeFromPackage(packId: String?) {
        report(TelemetryConstants.COMPONENT_SUBSCRIPTION, TelemetryConstants.ACTION_USER_UNSUBSCRIBE,
            TelemetryUserSubscriptionContext().packId(packId))
    }

    /**
     * Builds one report and sends it. Component may be null, for example when a page name or click
     * component is null.
     */
    private fun report(component: String?, action: String, telemetryContext: TelemetryContextBase) {
        // When no package info comes back, build becomes -1 and version null, through the safe
        // calls below.
        val packageInfo = PackageInfoUtils.getPackageInfo(context)
        // activeNetworkInfo is null when no network is active, and that gives network_type
        // "disconnected". Otherwise the type name is lowercased, for example WIFI gives "wifi".
        val networkInfo = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // Fields are read fresh for every event, so a network change between two events shows in
        // their reports. The timestamp below scales milliseconds by 3 decimal places, so 12345 ms
        // becomes 12.345.
        telemetryContext
            .app_build(packageInfo?.versionCode ?: -1)
            .app_version(packageInfo?.versionName)
            .device_id(DeviceIdProvider.getDeviceId(context))
            .device_model(DeviceInfo.getDeviceModel())
            .device_platform(DeviceInfo.getPlatform())
            .device_type(DeviceInfo.getDeviceType(context))
            .network_type(networkInfo?.typeName?.lowercase() ?: "disconnected")
        // Timestamps are in seconds, with the milliseconds as the fraction.
        val report = TelemetryReport(BigDecimal.valueOf(System.currentTimeMillis(), 3), TelemetryConstants.SOURCE_USER_ACTION,
            component, action, ++seqId, telemetryContext, null)
        // Each event goes out as its own one-element array, so there is one request per event.
        AppLocale.getInternalServices().telemetryService.sendTelemetryEvents(arrayOf(report)).enqueue()
    }
}
