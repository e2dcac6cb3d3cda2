package player

import android.content.Context
import android.util.Pair
import media.trackselection.DefaultTrackSelector
import media.trackselection.MappingTrackSelector
import media.trackselection.TrackSelection

class PlayerTrackSelector(context: Context, selectionFactory: TrackSelection.Factory) :
    DefaultTrackSelector(context, selectionFactory) {

    /**
     * This delegates unchanged to super, so selection matches DefaultTrackSelector.
     */
    override fun selectAllTracks(
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        rendererFormatSupports: Array<Array<IntArray>>,
        rendererMixedMimeTypeAdaptationSupports: IntArray,
        params: DefaultTrackSelector.Parameters
    ): Pair<*, *> {
        return super.selectAllTracks(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeAdaptationSupports, params)
    }
}
