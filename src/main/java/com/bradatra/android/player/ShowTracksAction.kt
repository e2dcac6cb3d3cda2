package com.bradatra.android.player

import ik.AbstractToolbarBinding
import app.util2.ErrorNotifier

class ShowTracksAction(private val trackType:Int, private val activity: PlayerTestActivity ) {

    /**
     * Shows the track list, then opens a picker for the same track type.
     */
    fun showTracks(playerView: BradatraPlayerView) {
        val tracks = playerView.getTracks(trackType)
        ErrorNotifier.show(activity, "showTracks: $tracks")
        val abstractToolbarBinding = AbstractToolbarBinding(activity, playerView)
        // Only live mode passes true to the picker; every other mode passes false.
        val isLive = activity.mode == PlayerTestActivity.Mode.MODE_LIVE
        abstractToolbarBinding.show(trackType,
            { track -> ErrorNotifier.show(activity, "track picked! $track") }, isLive )
    }

}
