/*
 * Holds an episode viewable together with its selected state, fixed at construction.
 */
package app.ui.episode

import com.bradatra.android.mamo.api.model.ViewableInterface

class EpisodeSelection(val episode: ViewableInterface.VideoViewable.Episode, val selected: Boolean)
