package app.tracking

import com.bradatra.android.tracking.events.UserEvents
import com.bradatra.api.utils.Extra
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands the app's events to the analytics providers that the partner config turns on.
 */
object EventHub {

    private val sink = Sink()

    fun getSink(): Sink = sink

    class Sink {
        private val userEvents = CopyOnWriteArrayList<UserEvents>()

        fun trackUserEvent(events: UserEvents) {
            userEvents += events
        }

        fun customEvent(component: String, section: String?, target: String?, type: String?, extras: List<Extra>?) =
            userEvents.forEach { it.customEvent(component, section, target, type, extras) }
    }
}
