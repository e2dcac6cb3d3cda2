/*
 * Sorts what the player is given into four kinds. fromViewable decides by the viewable's type and,
 * for a channel, by whether it has a current broadcast, so the same channel can be LIVE_CHANNEL or
 * BROADCAST.
 */
package playback

import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.hasNoCurrentBroadcast

/**
 * What the player plays: a movie or episode, a show, a broadcast of a channel's schedule, or a
 * channel live.
 */
enum class PlayableType {
    VOD,
    SHOW,
    BROADCAST,
    LIVE_CHANNEL;

    companion object {
        /**
         * A channel plays live unless it points at one of its broadcasts (as
         * PlaybackOptionResolver.createChannelDetails decides), a show as a show, anything else as VOD.
         */
        fun fromViewable(viewable: ViewableInterface): PlayableType = when (viewable) {
            is ViewableInterface.Channel -> if (viewable.hasNoCurrentBroadcast()) LIVE_CHANNEL else BROADCAST
            is ViewableInterface.Show -> SHOW
            else -> VOD
        }
    }
}
