/*
 * Sends one FavoriteChannels event per toggle, with add_favorite or remove_favorite as the type
 * and the channel id in a channelId extra.
 */
package app.analytics2

import app.analytics.BaseEventTracker
import app.text.createExtra

object FavoriteChannelTracker : BaseEventTracker() {
    fun setFavorite(channelId: String, favorite: Boolean) {
        trackEvent(
            "FavoriteChannels",
            if (favorite)
                "add_favorite" else
                "remove_favorite",
            extras = listOf("channelId".createExtra(channelId))
        )
    }
}
