/*
 * Each method picks one call on EventHub's sink and fills its arguments in a fixed order: action,
 * label or view, type, a click-type string, then the extras. The click type is null, "button",
 * "navigation", "item" or "collection". Subclasses pass their own action and type strings.
 */
package app.analytics

import android.app.Activity
import app.text.createExtra
import app.tracking.EventHub
import com.bradatra.api.utils.Extra

/**
 * Base of the screen trackers: each event goes to the analytics providers as a custom event named
 * by its type, with the action as its component and the label as its section. A navigation is the
 * same event with the click type "navigation" and the view it leads from as its section.
 */
open class BaseEventTracker {

    /**
     * Plain custom event with no click type; the label and extras may both be null.
     */
    fun trackEvent(action: String, type: String, label: String? = null, extras: List<Extra>? = null) =
        EventHub.getSink().customEvent(action, label, type, null, extras)

    /**
     * Hands the page name and the activity to the sink; no click type or extras go with it.
     */
    fun trackScreen(pageName: String, activity: Activity) = EventHub.getSink().pageView(pageName, activity)

    /**
     * A click on a button of the screen, sent to the providers as a click.
     */
    fun trackClick(action: String, type: String, label: String? = null, extras: List<Extra>? = null) =
        EventHub.getSink().click(action, label, type, "button", extras)

    fun trackNavigation(action: String, type: String, view: String? = null, extras: List<Extra>? = null) =
        EventHub.getSink().customEvent(action, view, type, "navigation", extras)

    /**
     * A selected item of a collection: the collection goes as the label, the item's id and name as
     * extras.
     */
    fun trackItem(action: String, type: String, label: String?, itemId: String?, name: String? = null) =
        EventHub.getSink().customEvent(
            action, label, type, "item", listOf("id".createExtra(itemId), "name".createExtra(name))
        )

    /**
     * Same as trackEvent but with the click type "collection". Analytics.trackCollectionClick uses
     * it with the collection's type name as the label.
     */
    fun trackCollectionEvent(action: String, type: String, label: String?, extras: List<Extra>? = null) =
        EventHub.getSink().customEvent(action, label, type, "collection", extras)
}
