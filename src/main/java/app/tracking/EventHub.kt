/*
 * Keeps one Sink for the whole process. Trackers registered through its track methods go into a
 * list per kind, and each user or player event method calls the same method on every tracker of
 * that kind, in order of registration; with none registered it does nothing. send instead hands
 * the event to EventStream.
 */
package app.tracking

import android.app.Activity
import bradatra.sdk.EventStream
import com.bradatra.android.tracking.events.ErrorEvents
import com.bradatra.android.tracking.events.PlayerEvents
import com.bradatra.android.tracking.events.UserEvents
import com.bradatra.api.utils.Extra

/**
 * The app's tracking hub: the trackers that the partner config names are registered on its sink,
 * one list per kind of event they take.
 */
object EventHub {

    /**
     * Created once with the object, so every caller of getSink shares these lists.
     */
    private val sink = Sink()

    fun getSink(): Sink = sink

    class Sink {
        /**
         * Plain lists: a tracker added twice is called twice, and the Sink has no way to remove
         * one.
         */
        private val userTrackers = mutableListOf<UserEvents>()
        private val playerTrackers = mutableListOf<PlayerEvents>()
        private val errorTrackers = mutableListOf<ErrorEvents>()

        /**
         * The order of registration is the order in which trackers receive the events below.
         */
        fun trackUserEvent(tracker: UserEvents) {
            userTrackers.add(tracker)
        }

        fun trackPlayerEvent(tracker: PlayerEvents) {
            playerTrackers.add(tracker)
        }

        fun trackErrorEvent(tracker: ErrorEvents) {
            errorTrackers.add(tracker)
        }

        /**
         * forEach returns Unit, so these methods return nothing; a tracker that throws stops the
         * trackers after it.
         */
        fun customEvent(component: String, section: String?, target: String?, type: String?, extras: List<Extra>?) =
            userTrackers.forEach { it.customEvent(component, section, target, type, extras) }

        fun pageView(pageName: String, activity: Activity) = userTrackers.forEach { it.pageView(pageName, activity) }

        fun login(provider: String) = userTrackers.forEach { it.login(provider) }

        fun signup(provider: String) = userTrackers.forEach { it.signup(provider) }

        fun click(component: String, section: String?, target: String?, clickType: String, extras: List<Extra>?) =
            userTrackers.forEach { it.click(component, section, target, clickType, extras) }

        /**
         * The three buffering calls share one signature; which one is called tells the trackers
         * the kind of buffering.
         */
        fun playbackBufferingInitial(duration: Int, url: String, assetId: String, videoKbps: Int, audioKbps: Int, position: Long) =
            playerTrackers.forEach { it.playbackBufferingInitial(duration, url, assetId, videoKbps, audioKbps, position) }

        fun playbackBufferingIntermediate(duration: Int, url: String, assetId: String, videoKbps: Int, audioKbps: Int, position: Long) =
            playerTrackers.forEach { it.playbackBufferingIntermediate(duration, url, assetId, videoKbps, audioKbps, position) }

        fun playbackBufferingSeek(duration: Int, url: String, assetId: String, videoKbps: Int, audioKbps: Int, position: Long) =
            playerTrackers.forEach { it.playbackBufferingSeek(duration, url, assetId, videoKbps, audioKbps, position) }

        fun playbackPause(position: Long, url: String, assetId: String, videoKbps: Int, audioKbps: Int) =
            playerTrackers.forEach { it.playbackPause(position, url, assetId, videoKbps, audioKbps) }

        fun playbackPlay(position: Long, url: String, assetId: String, videoKbps: Int, audioKbps: Int) =
            playerTrackers.forEach { it.playbackPlay(position, url, assetId, videoKbps, audioKbps) }

        fun playbackError(errorMessage: String, errorName: String, errorCode: Int, url: String, assetId: String, errorStackTrace: String) =
            playerTrackers.forEach { it.playbackError(errorMessage, errorName, errorCode, url, assetId, errorStackTrace) }

        /**
         * Passes the event on to the app's event stream.
         */
        fun send(event: Any) {
            // This goes to EventStream, not to the trackers registered above.
            EventStream.register(event)
        }
    }
}
