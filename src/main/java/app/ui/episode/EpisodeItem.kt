/*
 * Pairs an episode viewable with a read-only flag for whether it is selected.
 */
package app.ui.episode

import com.bradatra.android.mamo.api.model.ViewableInterface

class EpisodeItem(val episode: ViewableInterface.VideoViewable.Episode, val selected: Boolean)
