/*
 * Keeps a NielsenAppSdk and feeds it channel, content and ad metadata plus playhead positions as
 * playback moves between content and ads. setMmsEnabled turns tracking on, clears the cached
 * metadata and sets the origin code used in asset ids and pass-through params, and every tracking
 * method returns early while disabled. startVodTracking caches content metadata, startAdTracking
 * stops the SDK and caches ad metadata, and a non-null ad cache tells trackContentPlayhead to stop
 * and reload the content metadata. SDK calls go through null-safe calls, so nothing is sent until
 * createSdk or initSdk has run.
 */
package app.nielsen

import android.content.Context
import android.util.Log
import analytics.beacon.NielsenAppSdk
import analytics.beacon.ResultCallback
import app.res.values.IdHasher
import app.text.getAppVersionName
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.service.ralnetix.model.Ad
import com.bradatra.api.service.signin.model.BradatraSession
import ads.AdAssetIds
import org.json.JSONObject

/**
 * The manager is the ResultCallback for each SDK it builds, so SDK events arrive at onEvent, which
 * only logs them.
 */
class NielsenSdkManager(private val context: Context) : ResultCallback {
    /* SDK Initialization */
    var appSdk: NielsenAppSdk? = null

    /* Analytics state cache */
    var channelMetadata: JSONObject? = null
    /**
     * Null means no content tracking since the last clear, which makes onPlaybackResume start it.
     * Otherwise it is reloaded into the SDK when playback leaves an ad.
     */
    var contentMetadata: JSONObject? = null
    /**
     * Non-null while an ad is tracked. Its assetid decides whether trackAdPlayhead reloads, and
     * trackContentPlayhead treats non-null as leaving an ad.
     */
    var adMetadata: JSONObject? = null

    /* setting */
    var mmsEnabled: Boolean = false
    /**
     * Gates every tracking call. Only setMmsEnabled(true) sets it true, while disable() clears it
     * without touching mmsEnabled.
     */
    var enabled: Boolean = false
    var origCode: String = ""

    override fun onEvent(timestamp: Long, code: Int, s: String?) {
        Log.d(logTag, "SDK callback onAppSdkEvent timestamp: $timestamp, code: $code, $s")
    }

    fun setMmsEnabled(enable: Boolean, mmsOrigCode: String) {
        Log.d(logTag, "enable MMS : $enable")
        this.mmsEnabled = enable
        // Clearing the caches makes the next resume start fresh content tracking and the next ad
        // playhead reload ad metadata.
        if (enable) {
            /* Clear the cache */
            this.channelMetadata = null
            this.contentMetadata = null
            this.adMetadata = null

            this.enabled = true
        } else {
            disable()
        }
        // Set after the branch, so it changes even when disabling. For example, "abc" later gives
        // the live assetid "simulcast_abc" and the clientpassparam "origcode=abc".
        origCode = mmsOrigCode
    }

    fun trackAdPlayhead(ad: Ad, playhead: Int, adidx: String, type: String) {
        if (!enabled) return
        /* Load ad metadata when no ad is cached or a different ad is playing */
        if (adMetadata == null || adMetadata?.get("assetid") != AdAssetIds.fromAd(ad)) {
            // Runs when nothing is cached or the cached assetid differs from this ad's id, so
            // repeated calls for one ad only move the playhead.
            startAdTracking(ad, adidx, type)
            Log.d(logTag, "seeking to ads $adMetadata")
        }

        appSdk?.setPlayheadPosition(playhead)
        Log.d(logTag, "countingAdPlaying setPlayheadPosition $playhead")
    }

    fun trackContentPlayhead(playhead: Int) {
        if (!enabled) return

        // Coming back from an ad: drop the ad and reload the content metadata.
        if ((adMetadata != null)) {
            // Cleared even when no content metadata is cached, in which case the SDK is neither
            // stopped nor reloaded.
            adMetadata = null
            contentMetadata?.let {
                // The ad is stopped before the cached content metadata is reloaded, the same
                // stop-then-load order that startAdTracking uses.
                stopAdTracking()
                appSdk?.let { sdk ->
                    sdk.loadMetadata(it)
                    Log.d(logTag, "seeking from ads to content $it")
                }
            }
        }

        appSdk?.let {
            it.setPlayheadPosition(playhead)
            Log.d(logTag, "countingContentPlaying $playhead")
        }
    }


    /**
     * Drops the channel and content caches so the next resume starts new content tracking. The ad
     * cache is kept.
     */
    fun endContent() {
        if (!enabled) return
        appSdk?.let {
            it.end()
            Log.d(logTag, " appSdk?.end() end of the content")
        }

        channelMetadata = null
        contentMetadata = null
    }

    private val logTag = "NielsenSdkManager"
    private val simulcastPrefix = "simulcast_"
    private val origCodePrefix = "origcode="

    /**
     * Builds the same app info as initSdk but also returns the SDK, which NielsenInitThread needs.
     * It stores the instance in appSdk as well.
     */
    fun createSdk(): NielsenAppSdk? {
        // Prepare App Information
        var appInfo = org.json.JSONObject()
            .put("appid", "YOUR_NIELSEN_APP_ID")
            .put("appversion", context.getAppVersionName())
            .put("appname", "Example TV")

        // Prepare User Information
        val session: BradatraSession? = SharedPreferencesHelper.getSession(context)
        appInfo = appInfo.put("hem_unknown", IdHasher.hash(session?.email)) // hashed email address

        // Initialize the SDK
        Log.d(logTag, "initNielsenSDK $appInfo")
        appSdk = NielsenAppSdk(this.context, appInfo, this)
        return appSdk
    }

    // Enable / Disable
    fun disable() {
        this.enabled = false
    }

    /**
     * Same as createSdk without returning the instance, so callers read appSdk.
     */
    fun initSdk() {
        // Prepare App Information
        var appInfo = org.json.JSONObject()
            .put("appid", "YOUR_NIELSEN_APP_ID")
            .put("appversion", context.getAppVersionName())
            .put("appname", "Example TV")

        // Prepare User Information
        val session: BradatraSession? = SharedPreferencesHelper.getSession(context)
        appInfo = appInfo.put("hem_unknown", IdHasher.hash(session?.email)) // hashed email address

        // Initialize the SDK
        appSdk = NielsenAppSdk(context, appInfo, this)
        Log.d(logTag, "initNielsenSDK $appInfo")
    }

    /**
     * stop selects appSdk.stop() and otherwise end() is called. With no SDK, the method returns
     * before logging.
     */
    fun stopTracking(message: String = "", stop: Boolean = false) {
        if (!enabled) return
        if (stop) {
            appSdk?.stop()?: return
            Log.d(logTag, " appSdk?.stop() $message")
        } else {
            appSdk?.end()?: return
            Log.d(logTag, " appSdk?.end() $message")
        }
    }

    /**
     * Starts content tracking only when none is cached and info is non-null. With a cache present,
     * nothing is sent to the SDK.
     */
    fun onPlaybackResume(info: ContentInfo?, imaPlayingAd: Boolean?) {
        if (!enabled) return

        if (!mmsEnabled) {
            return
        }

        if (contentMetadata == null) {
            info?.let { startVodTracking(it) }
            return
        }

        if ((adMetadata != null) && (imaPlayingAd == true)) {
            Log.d(logTag, "resume cachedAd")
        }
    }

    fun startAdTracking(ad: Ad, adidx: String, type: String)  {
        if (!enabled) return
        // Every value is a string, and length is the TimeConverter result for the ad's duration in
        // seconds.
        val adMetadata = org.json.JSONObject()
            .put("type", type)
            .put("assetid", ads.AdAssetIds.fromAd(ad))
            .put("length", timing.TimeConverter.convert(ad.durationInSeconds).toString())
            .put("isprogrammatic", "yes")
            .put("isthirdpartyad", "yes")
            .put("adplatformorigin", origCode)
            .put("adidx", adidx)

        // Stop the current tracking before loading the ad metadata
        stopAdTracking()

        appSdk?.loadMetadata(adMetadata)

        Log.d(logTag, "startAdsTracking, loadMetadata $adMetadata")

        // Cached only after loading, so later calls for the same ad skip the reload.
        this.adMetadata = adMetadata
    }

    fun startVodTracking(info: ContentInfo) {
        if (!enabled) return
        val channelMetadata = org.json.JSONObject()
            .put("channelName", info.channelTitle ?: "")
        this.channelMetadata = channelMetadata

        // Live ignores info's asset id, length and titles, builds the asset id from the origin
        // code and leaves program and title empty. VOD copies info's fields.
        val contentMetadata = if (info.isLive) {
            org.json.JSONObject()
                .put("type", "content")
                .put("userid", IdHasher.hash(SharedPreferencesHelper.getSession(context)?.userId)) // User id
                .put("assetid", simulcastPrefix + origCode)
                .put("length", "86400")
                .put("clientpassparam", origCodePrefix + origCode)
                .put("program", "")
                .put("title", "")
                .put("ispremiumcontent", "no")
                .put("isautoplay", "no")
                .put("plugv", "1.2.1")
        } else {
            org.json.JSONObject()
                .put("type", "content")
                .put("userid", IdHasher.hash(SharedPreferencesHelper.getSession(context)?.userId)) // User id
                .put("assetid", info.assetId)
                .put("length", info.length)
                .put("clientpassparam", origCodePrefix+ origCode )
                .put("program", info.channelTitle)
                .put("title", info.programTitle)
                .put("ispremiumcontent", "no")
                .put("isautoplay", "no")
                .put("plugv", "1.2.1")
        }.put("playerv", "Media3-Exoplayer")
        // Cached even when no SDK exists, so trackContentPlayhead and onPlaybackResume treat
        // content as already started.
        this.contentMetadata = contentMetadata

        // Load channel and content metadata into the SDK
        appSdk?.loadChannelMetadata(channelMetadata)
        appSdk?.loadMetadata(contentMetadata)

        if (appSdk != null) {
            Log.d(logTag, "appSdk VOD play  $channelMetadata" )
            Log.d(logTag, "appSdk VOD loadMetadata: $contentMetadata")
        }
    }

    /**
     * Stops the SDK whatever is playing. It runs before each ad load and when returning to
     * content.
     */
    fun stopAdTracking(extra: String = "") {
        if (!enabled) return
        appSdk?.stop()
        Log.d(logTag, "stopAdsTracking appSdk?.stop() $extra")
    }
}
