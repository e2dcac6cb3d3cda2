/*
 * Subclasses DefaultTrackSelector with a selectAllTracks override that passes every argument
 * straight to the parent, so tracks are chosen as the default selector chooses them.
 */
package player

import android.content.Context
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection

class PlayerTrackSelector(context: Context, selectionFactory: ExoTrackSelection.Factory) :
    DefaultTrackSelector(context, selectionFactory) {

    /**
     * The returned array holds one nullable definition per renderer, and null means that renderer
     * gets no track.
     */
    override fun selectAllTracks(
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        rendererFormatSupports: Array<Array<IntArray>>,
        rendererMixedMimeTypeAdaptationSupports: IntArray,
        params: DefaultTrackSelector.Parameters
    ): Array<ExoTrackSelection.Definition?> {
        return super.selectAllTracks(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeAdaptationSupports, params)
    }
}
