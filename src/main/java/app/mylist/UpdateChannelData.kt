package app.mylist

import com.bradatra.android.mamo.api.model.ViewableInterface

/**
 * add gives the direction of the change. succeeded is false for refused, unplayable or rolled-back
 * changes.
 */
data class UpdateChannelData(
    val channel: ViewableInterface.Channel,
    val add: Boolean,
    val succeeded: Boolean
) {
    // Keeps the "successs" label used in the text form
    override fun toString(): String {
        return "UpdateChannelData(channel=$channel, add=$add, successs=$succeeded)"
    }
}
