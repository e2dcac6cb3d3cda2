/*
 * Toasts the view's tracks of the configured type, then opens a TrackPicker for that type. It
 * flags the picker as live when the activity is in live mode, and it toasts each picked track.
 */
package com.bradatra.android.player

import android.widget.Toast

class ShowTracksAction(private val trackType:Int, private val activity: PlayerTestActivity ) {

    fun showTracks(playerView: BradatraPlayerView) {
        val tracks = playerView.getTracks(trackType)
        Toast.makeText(activity, "showTracks: $tracks", Toast.LENGTH_SHORT).show()
        val trackPicker = TrackPicker(activity, playerView)
        val isLive = activity.mode == PlayerTestActivity.Mode.MODE_LIVE
        trackPicker.show(trackType,
            { track -> Toast.makeText(activity, "track picked! $track", Toast.LENGTH_SHORT).show() }, isLive )
    }

}
