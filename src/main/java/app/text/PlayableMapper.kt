/*
 * Reads display data out of the ViewableInterface variants by branching on Channel, Show and
 * VideoViewable: header image, current playable, dark channel logo and a title string. Each
 * variant keeps its playable in a different place, so these functions are the one place that knows
 * where to look.
 */
package app.text

import com.bradatra.android.mamo.api.model.Playable
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.getEpisodeLabel
import android.content.Context

/**
 * A Show uses its headerImage, and a Channel uses the image of its first live broadcast, which is
 * null when that list is null or empty; any other variant uses its own image.
 */
internal fun ViewableInterface.getHeaderImageUrl(): String? {
    return when (this) {
        is ViewableInterface.Show -> headerImage
        is ViewableInterface.Channel -> this
            .broadcastsFromLive
            ?.firstOrNull()
            ?.image
        else -> image
    }
}

/**
 * For a Show the playable comes from the selected episode, so the result is null until an episode
 * is selected.
 */
internal fun ViewableInterface.getCurrentPlayable() = when (this) {
    is ViewableInterface.Channel -> playable
    is ViewableInterface.VideoViewable -> defaultPlayable
    is ViewableInterface.Show -> selectedEpisode?.defaultPlayable
}

/**
 * The logo is read from a channel: a Channel is its own channel, and a VideoViewable goes through
 * its default playable. A missing playable, a missing channel or any other variant returns null
 * early.
 */
internal fun ViewableInterface.getChannelLogoDark(): String? {
    return when (this) {
        is ViewableInterface.Channel -> this
        is ViewableInterface.VideoViewable ->
            (defaultPlayable ?: return null).channel ?: return null
        else -> return null
    }.logoDark
}

/**
 * Unlike getCurrentPlayable, a Show yields null here rather than its selected episode's playable.
 */
internal fun findPlayable(viewable: ViewableInterface?): Playable? {
    return when (viewable) {
        is ViewableInterface.Channel -> viewable.playable
        is ViewableInterface.VideoViewable -> viewable.defaultPlayable
        else -> null
    }
}

/**
 * True for the same two variants that findPlayable reads from, even when their playable is null.
 */
internal fun isPlayable(viewable: ViewableInterface?): Boolean {
    return viewable is ViewableInterface.Channel ||
        viewable is ViewableInterface.VideoViewable
}

/**
 * An Episode is shown as its episode label and title joined by " | "; other variants use only
 * their title, and a null viewable or null title gives an empty string.
 */
internal fun getDisplayTitle(playable: ViewableInterface?, context: Context): String {
    return when (playable) {
        is ViewableInterface.VideoViewable.Episode ->
            listOf(
                playable.getEpisodeLabel(context),
                playable.title
            ).joinNonBlank(" | ")
        else -> playable?.title
    }.orEmpty()
}

/** The functions above in the static form that the item composables call them in. */
internal object PlayableMapper {
    fun findPlayable(viewable: ViewableInterface?) = app.text.findPlayable(viewable)
    fun isPlayable(viewable: ViewableInterface?) = app.text.isPlayable(viewable)
    fun getDisplayTitle(viewable: ViewableInterface?, context: Context) = app.text.getDisplayTitle(viewable, context)
}
