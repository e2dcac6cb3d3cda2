/*
 * channelPosition is the channel's index in the EPG data, which TouchHandler works out from the
 * row that was tapped.
 */
package touch

import com.bradatra.android.mamo.api.model.Broadcast
import com.bradatra.android.mamo.api.model.ViewableInterface

/**
 * Taps on the EPG: on a channel's logo, or on one of its broadcasts.
 */
interface EpgClickListener {
    fun onChannelClicked(channelPosition: Int, channel: ViewableInterface.Channel)

    fun onBroadcastClicked(channelPosition: Int, broadcast: Broadcast)
}
