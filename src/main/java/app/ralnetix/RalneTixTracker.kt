/*
 * Runs client-side ad tracking for a stream and reports ad and content progress to Nielsen.
 * requestManifest asks a tracking service for a session, hands the caller either the returned
 * manifest URL or the original playlist, and turns tracking on only when the request succeeds.
 * fetchTracking and fetchTrackingPage fill the shared ads and trackingEvents lists through the two
 * handler objects, and indexPeriods records the DASH periods and the total duration. On each tick
 * the player calls onPlaybackSecond, or onPlaybackMillis once programStartMillis is set. Each
 * matches the position against ad start and end times to switch Nielsen between ad and content
 * playheads and to send beacons. All state lives in this singleton and only requestManifest resets
 * it, so it must run first.
 */
package app.ralnetix

import android.content.Context
import android.util.Log
import bradatra.sdk.AppLocale
import app.util2.unboxOrZero
import rx.schedulers.Schedulers
import app.network.NetworkConnectivity
import app.nielsen.NielsenSdkManager
import rx.subscriptions.CompositeSubscription
import app.text.plusAssign
import rx.android.schedulers.AndroidSchedulers
import com.bradatra.api.service.ralnetix.model.Ad
import com.bradatra.api.service.ralnetix.model.AdsTrackingResponse
import com.bradatra.api.service.ralnetix.model.RalneTixParamsQuery
import com.bradatra.api.service.ralnetix.model.TrackingEvent
import com.bradatra.api.service.preflight.model.PreFlightResponse
import java.math.BigDecimal
import kotlin.math.roundToInt
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Period

/**
 * This object is for media tailor tracking
 * */

object RalneTixTracker : KoinComponent {

    private const val TAG = "RalneTix"

    /**
     * Assigned only in requestManifest. Every method that uses it first returns while
     * trackingEnabled is false, and that flag only becomes true after this field has been set.
     */
    private lateinit var compositeSubscription: CompositeSubscription

    /**
     * Set from outside. onPlaybackMillis does nothing while it is null, and AdsTrackingHandler
     * only uses it to log shifted start times.
     */
    var programStartMillis: Long? = null

    private var trackingUrl: String? = null

    /**
     * Becomes true only in the success branch of the manifest request. It gates every fetch,
     * playback and fireEvent entry point.
     */
    private var trackingEnabled = false

    /**
     * Pagination token from the last tracking page. When it is null or empty, fetchTrackingPage
     * requests the bare tracking URL.
     */
    private var nextToken: String? = ""

    private var trackingEvents: MutableList<TrackingEvent> = mutableListOf()

    private var ads = mutableListOf<Ad>()

    /**
     * Starts at 1 and goes up as ads end. isAdComplete compares it with the number of content
     * periods that share an ad's id prefix, and onPlaybackMillis reports it as the ad position.
     */
    private var adIndex = 1

    /**
     * Koin lazy injection, so the manager is resolved the first time controller is read.
     */
    private val controllerLazy = inject<NielsenSdkManager>()

    private val controller: NielsenSdkManager
        get() = controllerLazy.value

    /**
     * periods removes duplicate periods. periodsById groups periods without event streams by the
     * part of their id before the first underscore. adPeriods holds the periods that have event
     * streams.
     */
    private val periods: MutableList<Period> = mutableListOf()
    private val periodsById: MutableMap<String, MutableList<Period>> = mutableMapOf()
    private val adPeriods: MutableList<Period> = mutableListOf()

    /**
     * Null until indexPeriods runs. Until then AdsPlaylistHandler does not look for postrolls.
     */
    private var totalDurationSeconds: Int? = null
    private var prerolls = mutableListOf<Ad>()
    private var postrolls = mutableListOf<Ad>()
    /**
     * The start second of the chain of back-to-back postrolls. onPlaybackSecond ends Nielsen
     * content at that second.
     */
    private var endSecond: Int? = null
    /**
     * Makes sure endContent is sent once after endSecond is reached or passed. It is cleared again
     * when playback moves back before endSecond.
     */
    private var nielsenStopped = false
    /**
     * Only these types can be sent through fireEvent. The progress types such as START and
     * MIDPOINT are sent from the playback methods instead.
     */
    private val trackedEventTypes = arrayListOf(
        LiveEventImage.RESUME, LiveEventImage.PAUSE, LiveEventImage.ERROR, LiveEventImage.REWIND,
        LiveEventImage.MUTE, LiveEventImage.UNMUTE, LiveEventImage.COLLAPSE, LiveEventImage.EXITFULLSCREEN,
        LiveEventImage.EXPAND, LiveEventImage.FULLSCREEN, LiveEventImage.CLOSE
    )

    /**
     * trackedOffset is taken away from the playback second to get the content playhead without the
     * ad time already played. adOffset is the part of a first preroll that was not watched because
     * playback joined partway through it.
     */
    private var trackedOffset = 0
    private var adOffset = 0
    fun requestManifest(
        preFlightResponse: PreFlightResponse,
        subscription: CompositeSubscription,
        onSuccessCallback: (playlist: String) -> Unit,
    ) {
        // Clears the per-session ad state so a new channel does not keep the previous one's ads.
        // The period lists are cleared by indexPeriods, not here.
        ads.clear()
        adIndex = 1
        trackingEvents.clear()
        prerolls.clear()
        postrolls.clear()
        endSecond = null
        trackedOffset = 0
        adOffset = 0
        compositeSubscription = subscription
        nextToken = ""
        trackingEnabled = false
        val playlist = preFlightResponse.playlist
        val ralneTix = preFlightResponse.ralneTix
        // With no tracking config, the playlist is passed back unchanged and tracking stays off.
        if (ralneTix == null) {
            Log.d(TAG, "Channel are not be set as Media Tailor tracking $playlist")
            onSuccessCallback(playlist!!)
        } else {
            val playlistList = playlist!!.split("/")
            Log.d(TAG, "media tailor url: $playlist")
            compositeSubscription += AppLocale.getRestServices().ralneTixService
                .postClientSideReport(
                    ralneTix.url,
                    RalneTixParamsQuery(ralneTix.params)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        val manifestUrl = "https://${playlistList[2]}${response.manifestUrl}"
                        val tracking = "https://${playlistList[2]}${response.trackingUrl}"
                        trackingUrl = tracking
                        // The callback runs before trackingEnabled is set. Both run on the main
                        // thread, so no tick can arrive in between.
                        onSuccessCallback(manifestUrl)
                        Log.d(TAG, "manifestUrl: $manifestUrl")
                        Log.d(TAG, "trackingUrl: $tracking")
                        trackingEnabled = true
                        Log.d(TAG, "init Tracking")
                    },
                    {
                        Log.d(TAG, "RalneTix service failed $it.stackTrace")
                        // On failure the original playlist is used and tracking stays disabled.
                        onSuccessCallback(playlist!!)
                    })
        }
    }

    //We check if an ad is completely loaded (meaning that the list of periods is complete)
    private fun isAdComplete(ad: Ad): Boolean {
        return try {
            // An adId of "123_4" gives group "123". The ad counts as complete when adIndex equals
            // the number of content periods indexed under "123".
            val groupId = ad.adId.split("_")[0]
            adIndex == periodsById[groupId]?.size.unboxOrZero()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun sendBeacons2(event: TrackingEvent) {
        // One request is sent per beacon URL. Each is added to compositeSubscription, so clearing
        // it cancels pending beacons. A failed beacon is only logged.
        for(beaconUrl in event.beaconUrls){
            Log.d(TAG, "RalneTix beacon sending" + "eventType" + event.eventType)
            compositeSubscription += AppLocale.getRestServices().ralneTixService
                .sendBeacons(beaconUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SuccessLogger::invoke,
                    { Log.d(TAG, " failed") })
        }
    }

    fun indexPeriods(dashManifest: DashManifest) {
        periods.clear()
        adPeriods.clear()
        periodsById.clear()
        for (i in 0 until dashManifest.getPeriodCount()) {
            val period = dashManifest.getPeriod(i)
            // The check uses Period equality, so the same period is indexed only once.
            if (!periods.contains(period)) {
                periods.add(dashManifest.getPeriod(i))
                // A period with event streams is treated as an ad break. Any other period is
                // grouped by its id prefix so isAdComplete can count them.
                val hasBreaks = period.eventStreams?.isNotEmpty() ?: false
                if (hasBreaks) {
                    adPeriods.add(period)
                } else {
                    getPeriodKey(period)?.let { key ->
                        periodsById.getOrPut(key) { mutableListOf() }.add(period)
                    }
                }
            }
        }
        // The duration is rounded to whole seconds, for example 125,600 ms becomes 126.
        totalDurationSeconds = (dashManifest.durationMs / 1000.0).roundToInt()
    }

//fetch all the ads from a channel
    fun fetchTrackingPage() {
        if (!trackingEnabled) {
            return
        }

        trackingUrl?.let {
            // Adds the stored token as the aws.nextToken query parameter. AdsTrackingHandler then
            // appends only ads that are not already known.
            val url = if (!nextToken.isNullOrEmpty()) {
                "$it?aws.nextToken=$nextToken"
            } else {
                it
            }
            compositeSubscription += AppLocale.getRestServices().ralneTixService
                .getTrackingResponse(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AdsTrackingHandler::invoke, { Log.d(TAG, "tracking page request failed") })
        }
    }

    fun fetchTracking() {
        if (!trackingEnabled) {
            return
        }
        // Always requests the bare tracking URL. AdsPlaylistHandler replaces the whole ad list and
        // rebuilds prerolls and postrolls.
        trackingUrl?.let {
            compositeSubscription += AppLocale.getRestServices().ralneTixService
                .getTrackingResponse(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AdsPlaylistHandler::invoke, { Log.d(TAG, "tracking playlist request failed") })
        }
    }

    private fun getAdEndSecond(ad: Ad) : Int {
        // Rounds after adding start and duration: 10.4 + 29.8 = 40.2 gives 40.
        return (ad.startTimeInSeconds + ad.durationInSeconds).roundToInt()
    }
    private fun getPeriodKey(period: Period): String? {
        return period.id?.split("_")?.get(0)
    }

    private fun adStartSecond(ad: Ad) : Int {
        return ad.startTimeInSeconds.roundToInt()
    }

    /**
     * Drops the fraction of the ad start through BigDecimal.toInt, then adds programStart rounded
     * to seconds. A start of 12.9 with programStart 60,400 gives 12 + 60 = 72.
     */
    private fun adStartSecondAt(ad: Ad, milis: Long): Int {
        return BigDecimal(ad.startTimeInSeconds).toInt() + (milis / 1000.0).roundToInt()
    }

    /**
     * The same shift as adStartSecondAt plus the rounded duration. 12.9 s with duration 14.6 and
     * programStart 60,400 gives 12 + 60 + 15 = 87.
     */
    private fun adEndSecondAt(ad: Ad, milis: Long): Int {
        return BigDecimal(ad.startTimeInSeconds).toInt() + (milis / 1000.0).roundToInt() + ad.durationInSeconds.roundToInt()
    }

    private fun hasPeriodWithinAd(second: Int, ad: Ad): Boolean {
        // True only when all of the ad's periods are loaded, some ad-break period starts before
        // this second, and the second is not past the ad's end.
        return if (isAdComplete(ad))
            adPeriods.any { p ->
                (p.startMs / 1000.0).roundToInt() < second && second <= getAdEndSecond(ad)
            }
        else false
    }

    private fun hasPeriodAt(second: Int, ad: Ad): Boolean {
        // True when an ad-break period starts at exactly this rounded second.
        return adPeriods.any { p ->
            (p.startMs / 1000.0).roundToInt() == second
        }
    }

    /**
     * The steps run in a fixed order each tick: offset update, ad end, Nielsen content end, ad
     * start, playhead, then beacons. The playhead branches for ad-break periods return early and
     * skip the beacons for that tick.
     */
    fun onPlaybackSecond(second: Int, context: Context, adsControllerCallback: (isAdPlaying: Boolean) -> Unit ){
        // Nothing is tracked or sent while offline or before tracking is enabled.
        if (trackingEnabled && NetworkConnectivity.hasInternetAccess(context)) {

            // Once any ad has ended before this second, trackedOffset is recomputed on each tick as
            // the sum over those ads of their rounded duration minus adOffset.
            val prevAds = ads.filter { ad -> getAdEndSecond(ad) < second }
            if (prevAds.isNotEmpty()) {
                trackedOffset = prevAds.sumOf { it.durationInSeconds.roundToInt() - adOffset }
            }

            // find returns the first matching ad in list order, so only one ad end is handled per
            // tick.
            val hasEnded = ads.find { ad ->
                //AD ends
               return@find second == getAdEndSecond(ad)
            }
            hasEnded?.let {
                Log.d(TAG," ad end :  ${it.adTitle}")
                // adIndex only moves forward when no ad-break period lies inside the ad that
                // ended.
                if (!hasPeriodWithinAd(second, it)){
                    adIndex++
                } else {
                    Log.d("NielsenSdkManager","no stop for truncated ads")
                }
            }

            endSecond?.let {
                // Sends endContent at endSecond, or on the first tick after it when playback
                // jumped past it, and sends it only once. Seeking back before endSecond allows it
                // to be sent again.
                if (second == it || (second > it && !nielsenStopped )) {
                    controller.endContent()
                    nielsenStopped = true
                } else if (second < it && nielsenStopped) {
                    nielsenStopped = false
                }
            }

            val hasStart = ads.find { ad ->
                //AD starts
                return@find second == adStartSecond(ad)
            }
            hasStart?.let { startAd ->
                Log.d(TAG," ad start :  ${startAd.adTitle}")
                // The ad is called preroll, postroll or ad from the lists that AdsPlaylistHandler
                // built. Its reported position is its 1-based index in ads.
                val mediaType = if (prerolls.contains(startAd)) "preroll" else if (postrolls.contains(startAd)) "postroll" else "ad"
                controller.startAdTracking(startAd, ads.indexOf(startAd).plus(1).toString(), mediaType)
            }

            // The interval includes the start and excludes the end, so at the end second the ad no
            // longer counts as playing.
            val hasPlaying = ads.find { ad ->
                //If the second falls within the range of an ad we consider the ad is playing
                return@find ( second < getAdEndSecond(ad) ) && ( adStartSecond(ad) <= second )
            }
            hasPlaying?.let { adPlaying ->
                Log.d(TAG,"ads is playing")

                // When an ad-break period starts this second, ad tracking stops and the content
                // playhead is reported instead.
                if (hasPeriodAt(second, adPlaying)) {
                    controller.stopAdTracking("adTrackingBySecond: Playing")
                    // If trackedOffset is larger than the second, the raw second is used so the
                    // playhead never goes negative.
                    controller.trackContentPlayhead(if ( second - trackedOffset >= 0) second - trackedOffset else second)
                    return
                } else if (hasPeriodWithinAd(second, adPlaying)) {
                    controller.trackContentPlayhead(if ( second - trackedOffset >= 0) second - trackedOffset else second)
                    return
                } else {
                    val mediaType =  if (prerolls.contains(adPlaying)) "preroll" else if (postrolls.contains(adPlaying)) "postroll" else "ad"
                    controller.trackAdPlayhead(
                        adPlaying,
                        second - adStartSecond(adPlaying),
                        ads.indexOf(adPlaying).plus(1).toString(),
                        mediaType
                    )
                    // Only a first preroll joined partway through sets the offsets. Take a preroll
                    // at 0 lasting 30 s, joined at second 12: trackedOffset becomes 12 and
                    // adOffset 18. After the ad ends, the offset is recomputed as 30 - 18 = 12, so
                    // second 31 reports content 19.
                    val isPreroll = prerolls.isNotEmpty() && prerolls.first() == adPlaying
                    if (isPreroll) {
                        trackedOffset = second - adStartSecond(adPlaying)
                        adOffset = adPlaying.durationInSeconds.roundToInt() - trackedOffset
                    }
                    adsControllerCallback(true)
                }
            } ?: run {
                // When no ad covers this second, the content playhead is reported with the same
                // guard against negative values, and the player is told no ad is playing.
                if (second - trackedOffset >= 0)
                    controller.trackContentPlayhead( second - trackedOffset)
                else
                    controller.trackContentPlayhead(second)
                adsControllerCallback(false)
            }

            // Events are matched by the exact rounded start second, so a second that never arrives
            // as a tick also skips its beacons.
            val adBeacons = trackingEvents.filter { event ->
                return@filter second == event.startTimeInSeconds.roundToInt()
            }
            adBeacons.forEach {
                // Only these seven event types are sent here. Any other type in the list is
                // ignored on this path.
                when (it.eventType) {
                    LiveEventImage.START.eventName() -> {
                        sendBeacons2(it)
                    }
                    LiveEventImage.IMPRESSION.eventName() -> {
                        sendBeacons2(it)
                    }
                    LiveEventImage.CREATIVEVIEW.eventName() -> {
                        sendBeacons2(it)
                    }
                    LiveEventImage.FIRSTQUARTILE.eventName() -> {
                        sendBeacons2(it)
                    }
                    LiveEventImage.MIDPOINT.eventName() -> {
                        sendBeacons2(it)
                    }
                    LiveEventImage.THIRDQUARTILE.eventName() -> {
                        sendBeacons2(it)
                    }
                    LiveEventImage.COMPLETE.eventName()-> {
                        sendBeacons2(it)
                    }
                }
            }

        }

    }


    /**
     * Works like onPlaybackSecond but shifts every ad and event time by programStartMillis in
     * seconds before comparing it with the millis argument. The reported ad position is adIndex,
     * and adIndex goes up on every ad end.
     */
    fun onPlaybackMillis(millis: Int, context: Context, adsControllerCallback: (isAdPlaying: Boolean) -> Unit ){

        if (trackingEnabled && NetworkConnectivity.hasInternetAccess(context)) {

            programStartMillis?.let { programStart ->
                val hasEnded = ads.find { ad ->
                    return@find millis == adEndSecondAt(ad, programStart)
                }

                hasEnded?.let {
                    Log.d(TAG," ad end :  ${it.adTitle}")
                    // Unlike onPlaybackSecond, the ad-break periods are not checked here.
                    adIndex++
                }

                val hasStart = ads.find { ad ->
                    return@find millis == adStartSecondAt(ad, programStart)
                }

                hasStart?.let { startAd ->
                    Log.d(
                        TAG, " ad start :  ${startAd.adTitle}")
                    val mediaType = if (prerolls.contains(startAd)) "preroll" else if (postrolls.contains(startAd)) "postroll" else "ad"
                    controller.startAdTracking(startAd, adIndex.toString(), mediaType)
                }


                val hasPlaying = ads.find { ad ->
                    //If the second falls within the range of an ad we consider the ad is playing
                    return@find (millis < adEndSecondAt(ad, programStart) ) && ( adStartSecondAt(ad, programStart)<= millis )
                }
                hasPlaying?.let { adPlaying ->
                    Log.d(TAG, "ads is playing")

                    val mediaType =  if (prerolls.contains(adPlaying)) "preroll" else if (postrolls.contains(adPlaying)) "postroll" else "ad"

                    controller.trackAdPlayhead(
                        adPlaying,
                        millis - adStartSecondAt(adPlaying, programStart),
                        adIndex.toString(),
                        mediaType
                    )
                    adsControllerCallback(true)
                } ?: run {
                    controller.trackContentPlayhead(millis)
                    adsControllerCallback(false)
                }

                val adBeacons = trackingEvents.filter { event ->
                    val eventSecond = BigDecimal(event.startTimeInSeconds).toInt() + (programStart / 1000.0).roundToInt()
                    return@filter millis == eventSecond
                }
                adBeacons.forEach {
                    when (it.eventType) {
                        LiveEventImage.START.eventName() -> {
                            sendBeacons2(it)
                        }
                        LiveEventImage.IMPRESSION.eventName() -> {
                            sendBeacons2(it)
                        }
                        LiveEventImage.CREATIVEVIEW.eventName() -> {
                            sendBeacons2(it)
                        }
                        LiveEventImage.FIRSTQUARTILE.eventName() -> {
                            sendBeacons2(it)
                        }
                        LiveEventImage.MIDPOINT.eventName() -> {
                            sendBeacons2(it)
                        }
                        LiveEventImage.THIRDQUARTILE.eventName() -> {
                            sendBeacons2(it)
                        }
                        LiveEventImage.COMPLETE.eventName() -> {
                            sendBeacons2(it)
                        }
                    }
                }

            }

        }
    }


    /** *
     * If an event happens this method can be called to fire beacons if available
     * */
    fun fireEvent (second: Int ,eventType: LiveEventImage) {
        if (!trackingEnabled) {
            return
        }
        // Picks the first event whose rounded window contains the second, ends included, and whose
        // type matches. A start of 100.4 with duration 15.6 covers seconds 100 to 116.
        val event = trackingEvents.find { event ->
            val eventSecond = event.startTimeInSeconds.roundToInt()
            val eventDuration = event.durationInSeconds.roundToInt()
            val isEventRightTime = eventSecond <= second && second <= (eventSecond + eventDuration)
            // The type must also be in trackedEventTypes. A START passed in never matches even if
            // such an event exists.
            val isEventRightType = trackedEventTypes.contains(eventType) && event.eventType == eventType.eventName()
            return@find isEventRightTime && isEventRightType
        }
        event?.let {
            sendBeacons2(it)
        }
    }

    /**
     * The beacon success handler only logs.
     */
    private object SuccessLogger : Function1<Void?, Unit> {
        override fun invoke(p1: Void?) {
            Log.d(TAG, "success")
        }
    }

    /**
     * Handles one tracking page by adding new ads and events to the shared lists, using equality
     * on Ad and TrackingEvent to skip duplicates. Only the new batch is sorted before it is
     * appended. Prerolls, postrolls and endSecond are not rebuilt here.
     */
    private object AdsTrackingHandler : (AdsTrackingResponse) -> Unit {
        override fun invoke(response: AdsTrackingResponse) {
            // Stored even when avails is empty. A null token makes the next page request use the
            // bare URL.
            nextToken = response.nextToken
            if (response.avails.isNotEmpty()) {
                val adsByTime = response.avails.filter {
                    it.ads.isNotEmpty()
                }.flatMap { it.ads }
                    .filter {
                        !ads.contains(it)}
                    .toMutableList()
                val events = adsByTime.flatMap { it.trackingEvents }.toList().filter{
                    !trackingEvents.contains(it)}
                if (events.isNotEmpty()) {
                    trackingEvents.addAll(events)
                }

                adsByTime.sortBy { ad -> ad.startTimeInSeconds }
                programStartMillis?.let { programStart ->
                    adsByTime.forEach {
                        Log.d(
                            TAG,
                            "ads with start time" + (BigDecimal(it.startTimeInSeconds).toInt() + (programStart / 1000.0).roundToInt()).toString() + "title " + it.adTitle
                        )
                    }
                }

                ads.addAll(adsByTime)
            }
        }
    }

    /**
     * Handles the full tracking response. It replaces ads with the sorted list from this response,
     * while trackingEvents keeps growing and adIndex is not reset.
     */
    object AdsPlaylistHandler : (AdsTrackingResponse) -> Unit {
        override fun invoke(response: AdsTrackingResponse) {
            if (response.avails.isNotEmpty()) {
                val adsByTime = response.avails.filter {
                    it.ads.isNotEmpty()
                }.flatMap { it.ads }.toMutableList()
                val events = adsByTime.flatMap { it.trackingEvents }.toList().filter{
                    !trackingEvents.contains(it)}
                if (events.isNotEmpty()) {
                    trackingEvents.addAll(events)
                }

                adsByTime.sortBy { ad -> ad.startTimeInSeconds }
                ads = adsByTime

                ads.forEachIndexed { i, ad -> Log.d(TAG, "ads:" + ad.adTitle + " pos:" + i)}

                //Identify prerolls and postrolls
                // prerolls, postrolls and endSecond are rebuilt on each call.
                prerolls.clear()
                postrolls.clear()
                endSecond = null
                // A preroll chain starts with a first ad at rounded second 0 and goes on while
                // each next ad starts exactly where the previous one ends. Ads at 0 to 15, 15 to
                // 30 and 45 to 60 give two prerolls.
                if (ads.isNotEmpty() && ads.first().startTimeInSeconds.roundToInt() == 0) {
                    prerolls.add(ads.first())
                    for (i in 0 until ads.size - 1) {
                        if (getAdEndSecond(ads[i]) == ads[i + 1].startTimeInSeconds.roundToInt()) {
                            prerolls.add(ads[i + 1])
                        } else {
                            break
                        }
                    }
                }

                // Postrolls are found only after indexPeriods has set the duration. With a
                // duration of 600 and ads at 570 to 585 and 585 to 600, both are postrolls and
                // endSecond is 570.
                totalDurationSeconds?.let { duration ->
                    if (ads.isNotEmpty() && getAdEndSecond(ads.last()) >= duration) {
                        postrolls.add(ads.last())
                        endSecond = adStartSecond(ads.last())
                        Log.d("NielsenSdkManager", "we have postroll")
                        // The walk goes backwards through back-to-back ads. endSecond becomes the
                        // start of the earliest ad in the chain, so Nielsen content ends there.
                        // With a single postroll, endSecond is that ad's start.
                        for (i in ads.lastIndex downTo 1) {
                            if (getAdEndSecond(ads[i-1]) == adStartSecond(ads[i])) {
                                postrolls.add(ads[i - 1])
                                endSecond = adStartSecond(ads[i - 1])
                            } else {
                                break
                            }
                        }
                    }
                }
                // Logs the rounded start of each postroll, last ad first.
                postrolls.forEach {
                    Log.d("NielsenSdkManager", it.startTimeInSeconds.roundToInt().toString())
                }
            }
        }
    }
}
