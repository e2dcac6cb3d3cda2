package app.analytics

import android.app.Activity
import app.tracking.EventHub
import com.bradatra.api.utils.Extra

/**
 * Base of the screen trackers: each event goes to the analytics providers as a custom event named
 * by its type, with the action as its component and the label as its section.
 */
open class BaseEventTracker {

    fun trackEvent(action: String, type: String, label: String? = null, extras: List<Extra>? = null) =
        EventHub.getSink().customEvent(action, label, type, null, extras)

    fun trackScreen(pageName: String, activity: Activity) = EventHub.getSink().pageView(pageName, activity)
}
