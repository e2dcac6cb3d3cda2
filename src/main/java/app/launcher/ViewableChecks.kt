/*
 * Small helpers that read viewables: offline availability, playable kind, a show's subtitle and
 * comma-joined lists.
 */
package app.launcher

import android.content.Context
import com.bradatra.android.mamo.api.model.PlayableKind
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.getSeasonsCountLabel

/**
 * A missing default playable, or a null flag, counts as not available offline.
 */
fun isEpisodeOfflineAvailable(episode: ViewableInterface.VideoViewable.Episode): Boolean =
    episode.defaultPlayable?.offlineAvailable == true

fun isMovieOfflineAvailable(movie: ViewableInterface.VideoViewable.Movie): Boolean =
    movie.defaultPlayable?.offlineAvailable == true

fun isProgramOfflineAvailable(program: ViewableInterface.VideoViewable.Program): Boolean =
    program.defaultPlayable?.offlineAvailable == true

/**
 * A missing playable or kind falls back to PlayableKind.UNKNOWN.
 */
fun getChannelPlayableKind(channel: ViewableInterface.Channel): PlayableKind =
    channel.playable?.kind ?: PlayableKind.UNKNOWN

fun getPlayableKind(videoViewable: ViewableInterface.VideoViewable): PlayableKind =
    videoViewable.defaultPlayable?.kind ?: PlayableKind.UNKNOWN

/**
 * With no production year the result is the seasons label, or null. With both, label L and year Y
 * give "L | Y". With only a year, it gives the year alone.
 */
fun getShowSubtitle(show: ViewableInterface.Show, context: Context): String? =
    if (show.productionYear == null) {
        show.getSeasonsCountLabel(context)
    } else {
        show.getSeasonsCountLabel(context)?.let {
            "$it | ${show.productionYear}"
        } ?: show.productionYear
    }

/**
 * A null list gives null. An empty list gives an empty string.
 */
fun List<String>?.joinWithComma(): String? =
    this?.joinToString(", ")
