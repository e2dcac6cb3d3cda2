/*
 * Turns the app's user and player events into Firebase Analytics events. Every event starts from a
 * base bundle of device and network context, and layered builders add fields on top of it: asset
 * fields, then playback fields, then buffering fields. Device model, type and id are read once
 * when the tracker is built. Network type and orientation are read again for each bundle, so they
 * show the state at the moment the event is sent. Each logEvent call fetches the FirebaseAnalytics
 * instance and hands it the event name and finished bundle.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.tracking.events.PlayerEvents
import com.bradatra.android.tracking.events.UserEvents
import com.bradatra.api.utils.Extra
import bradatra.sdk.DeviceIdProvider
import bradatra.sdk.DeviceInfo
import bradatra.sdk.PackageInfoUtils
import java.util.concurrent.TimeUnit

internal class FirebaseEventTracker(
        private val context: Context
) : UserEvents, PlayerEvents {

    private val versionCode: Int
    private val versionName: String

    /**
     * When package info is null, the version code becomes -1 and the version name becomes
     * "UNKNOWN", so both fields always hold a value.
     */
    init {
        val packageInfo = PackageInfoUtils.getPackageInfo(context)
        versionCode = packageInfo?.versionCode ?: -1
        versionName = packageInfo?.versionName ?: "UNKNOWN"
    }

    /**
     * These initializers run once, in declaration order, after the init block, so every bundle
     * from this instance reuses the same device values.
     */
    private val deviceModel = DeviceInfo.getDeviceModel()
    private val deviceType = DeviceInfo.getDeviceType(context)
    private val deviceId = DeviceIdProvider.getDeviceId(context)
    private val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun login(provider: String) {
        val params = createBaseBundle().apply {
            putString(ParamName.PROVIDER, provider)
        }

        logEvent(EventName.LOGIN, params)
    }

    override fun signup(provider: String) {
        val params = createBaseBundle().apply {
            putString(ParamName.PROVIDER, provider)
        }

        logEvent(EventName.SIGNUP, params)
    }

    override fun click(
            component: String,
            section: String?,
            target: String?,
            clickType: String,
            extras: List<Extra>?
    ) {
        // Nothing is logged when target is null. Otherwise the event name is "click_" plus the
        // target, so a target of "play" logs "click_play".
        if (target != null) {
            val params = createBaseBundle().apply {
                putString(ParamName.COMPONENT, component)
                if (section != null) {
                    putString(ParamName.SECTION, section)
                }
                putString(ParamName.CLICK_TYPE, clickType)

                // Extras go in after the base and click fields, so an extra whose first value
                // matches an existing key overwrites that key. Entries whose second value is null
                // are skipped.
                extras?.forEach {
                    it.second?.let { param ->
                        putString(it.first, param)
                    }
                }
            }
            logEvent("${ParamName.CLICK}_$target", params)
        }
    }

    /**
     * Unlike click, clickType is optional here and the event name is the target itself, with no
     * prefix. A null target still logs nothing.
     */
    override fun customEvent(
            component: String,
            section: String?,
            target: String?,
            clickType: String?,
            extras: List<Extra>?
    ) {
        if (target != null) {
            val params = createBaseBundle().apply {
                putString(ParamName.COMPONENT, component)
                if (section != null) {
                    putString(ParamName.SECTION, section)
                }
                if (clickType != null) {
                    putString(ParamName.CLICK_TYPE, clickType)
                }

                extras?.forEach {
                    it.second?.let { param ->
                        putString(it.first, param)
                    }
                }
            }
            logEvent("$target", params)
        }
    }

    /**
     * Only records the screen when an activity is given, and passes no screen class override.
     */
    override fun pageView(screenName: String, activity: Activity?) {
        activity?.let {
            FirebaseAnalytics.getInstance(context)
                    .setCurrentScreen(activity, screenName, null)
        }
    }

    override fun subscribeToPackage(packId: String) {
        // Not tracked.
    }

    override fun unSubscribeFromPackage(packId: String) {
        // Not tracked.
    }

    override fun playbackPlay(
            position: Long,
            url: String?,
            assetId: String?,
            videoKbps: Int,
            audioKbps: Int
    ) {
        // The play event goes out first, followed by the continue event below, so one call
        // produces two events.
        logEvent(EventName.VIDEO_PLAY, createPlaybackBundle(
                position, assetId, url, videoKbps, audioKbps))

        // A play also logs a continue event, carrying the stored session user id and asset title
        // instead of playback fields.
        SharedPreferencesHelper.apply {
            logEvent(EventName.VIDEO_CONTINUE, createSessionBundle(
                    getSession(context)?.userId, getAssetTitle(context)))
        }
    }

    override fun playbackPause(
            position: Long,
            url: String?,
            assetId: String?,
            videoKbps: Int,
            audioKbps: Int
    ) {
        logEvent(EventName.VIDEO_PAUSE, createPlaybackBundle(
                position, assetId, url, videoKbps, audioKbps))
    }

    override fun playbackBufferingInitial(
            duration: Int,
            url: String?,
            assetId: String?,
            videoKbps: Int,
            audioKbps: Int,
            position: Long
    ) {
        // All three buffering variants share the same event name and differ only by this type
        // string, which is "initial", "intermediate" or "seek".
        val params = createBufferingBundle("initial", duration, assetId, url, videoKbps, audioKbps, position)
        logEvent(EventName.VIDEO_BUFFERING, params)
    }

    override fun playbackBufferingIntermediate(
            duration: Int,
            url: String?,
            assetId: String?,
            videoKbps: Int,
            audioKbps: Int,
            position: Long
    ) {
        val params = createBufferingBundle("intermediate", duration, assetId, url, videoKbps, audioKbps, position)
        logEvent(EventName.VIDEO_BUFFERING, params)
    }

    override fun playbackBufferingSeek(
            duration: Int,
            url: String?,
            assetId: String?,
            videoKbps: Int,
            audioKbps: Int,
            position: Long
    ) {
        val params = createBufferingBundle("seek", duration, assetId, url, videoKbps, audioKbps, position)
        logEvent(EventName.VIDEO_BUFFERING, params)
    }

    override fun playbackError(
            errorMessage: String?,
            errorName: String?,
            errorCode: Int,
            url: String?,
            assetId: String?,
            errorStackTrace: String?
    ) {
        // The error code, name and stack trace go on top of the asset fields. A null name or stack
        // trace is still put, as a key with a null value.
        val params = createAssetBundle(assetId, url).apply {
            putInt(ParamName.ERROR_CODE, errorCode)
            putString(ParamName.ERROR_NAME, errorName)
            putString(ParamName.ERROR_STACK_TRACE, errorStackTrace)
        }

        logEvent(EventName.VIDEO_ERROR, params)
    }

    private fun logEvent(event: String, params: Bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(event, params)
    }

    /**
     * Duration arrives in milliseconds and is stored as whole seconds, truncated, so 2500 ms is
     * stored as 2.
     */
    private fun createBufferingBundle(
            type: String,
            timeSpent: Int,
            assetId: String?,
            url: String?,
            videoKbps: Int,
            audioKbps: Int,
            videoPosition: Long
    ): Bundle = createPlaybackBundle(videoPosition, assetId, url, videoKbps, audioKbps).apply {
        putString(ParamName.BUFFERING_TYPE, type)
        putLong(ParamName.BUFFERING_TIME, TimeUnit.MILLISECONDS.toSeconds(timeSpent.toLong()))
    }

    /**
     * Adds nothing of its own and delegates straight to createUserBundle.
     */
    private fun createSessionBundle(userId: String?, assetTitle: String?): Bundle {
        return createUserBundle(userId, assetTitle)
    }

    /**
     * A null user id or asset title leaves its key out of the bundle rather than storing a null
     * value.
     */
    private fun createUserBundle(userId: String?, assetTitle: String?): Bundle {
        return createBaseBundle().apply {
            if (userId != null) {
                putString(ParamName.USER_ID, userId)
            }

            if (assetTitle != null) {
                putString(ParamName.ASSET_TITLE, assetTitle)
            }
        }
    }

    /**
     * Network type and orientation are computed on every call, while the device fields come from
     * the values cached at construction.
     */
    private fun createBaseBundle(): Bundle = Bundle().apply {
        putString(ParamName.NETWORK_TYPE, getNetworkType())
        putString(ParamName.DEVICE_TYPE, deviceType)
        putString(ParamName.DEVICE_MODEL, deviceModel)
        putString(ParamName.DEVICE_PLATFORM, "android")
        putString(ParamName.DEVICE_ID, deviceId)
        putString(ParamName.DEVICE_BUILD, android.os.Build.VERSION.INCREMENTAL)
        putString(ParamName.ORIENTATION, getOrientation())
    }

    /**
     * The playlist URL and asset id are added only when they are non-null, so the keys are absent
     * rather than null.
     */
    private fun createAssetBundle(assetId: String?, url: String?) = createBaseBundle().apply {
        if (url != null) {
            putString(ParamName.PLAYLIST_URL, url)
        }

        if (assetId != null) {
            putString(ParamName.ASSET_ID, assetId)
        }
    }

    /**
     * The position arrives in milliseconds and is stored as truncated seconds, so 90500 ms is
     * stored as 90. Bitrates are passed through unchanged.
     */
    private fun createPlaybackBundle(
            position: Long,
            assetId: String?,
            url: String?,
            videoKbps: Int,
            audioKbps: Int
    ) = createAssetBundle(assetId, url).apply {
        putLong(ParamName.PLAYBACK_POSITION, TimeUnit.MILLISECONDS.toSeconds(position))
        putInt(ParamName.VIDEO_BITRATE, videoKbps)
        putInt(ParamName.AUDIO_BITRATE, audioKbps)
    }

    /**
     * The network type name is lowercased, so "WIFI" becomes "wifi". When there is no active
     * network, the value is "disconnected".
     */
    private fun getNetworkType(): String {
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo?.typeName?.lowercase() ?: "disconnected"
    }

    /**
     * Any orientation other than portrait or landscape, including an undefined one, is reported as
     * "undefined".
     */
    private fun getOrientation(): String {
        return when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            else -> "undefined"
        }
    }

    /**
     * These values are the parameter keys as they appear in logged data, so changing one renames
     * that parameter. CLICK is used as the event-name prefix in click, not as a parameter key.
     */
    private object ParamName {
        const val COMPONENT = "component"
        const val SECTION = "section"
        const val PROVIDER = "provider"
        const val CLICK_TYPE = "clickType"
        const val CLICK = "click"
        const val NETWORK_TYPE = "network_type"
        const val DEVICE_TYPE = "device_type"
        const val DEVICE_MODEL = "device_model"
        const val DEVICE_PLATFORM = "device_platform"
        const val DEVICE_ID = "device_id"
        const val DEVICE_BUILD = "app_build"
        const val ORIENTATION = "orientation"
        const val PLAYLIST_URL = "playlist_url"
        const val ASSET_ID = "asset_id"
        const val PLAYBACK_POSITION = "playback_position"
        const val BUFFERING_TIME = "duration"
        const val BUFFERING_TYPE = "playback_buffering_type"
        const val VIDEO_BITRATE = "playback_video_bitrate"
        const val AUDIO_BITRATE = "playback_audio_bitrate"
        const val USER_ID = "user_Id"
        const val ASSET_TITLE = "asset_Title"
        const val ERROR_CODE = "error_code"
        const val ERROR_NAME = "error_name"
        const val ERROR_STACK_TRACE = "error_stackTrace"
    }

    /**
     * Event names sent to Firebase. Click and custom events build their names from the target
     * instead of using these.
     */
    private object EventName {
        const val VIDEO_PLAY = "playback_play"
        const val VIDEO_PAUSE = "playback_pause"
        const val VIDEO_BUFFERING = "playback_buffering"
        const val VIDEO_ERROR = "playback_error"
        const val VIDEO_CONTINUE = "playback_continue"
        const val LOGIN = "Login"
        const val SIGNUP = "SignUp"
    }
}
