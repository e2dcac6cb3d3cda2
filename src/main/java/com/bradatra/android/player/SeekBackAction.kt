/*
 * Seeks the given view to the activity's bound player view position minus 30000, so 45000 becomes
 * 15000.
 */
package com.bradatra.android.player

class SeekBackAction(private val activity: PlayerTestActivity) {

    fun seekBack(view: BradatraPlayerView) {
        val playerOptions = activity.binding
        view.seekTo(playerOptions.playerView.currentPosition - SEEK_OFFSET)
    }

    companion object {
        private val SEEK_OFFSET = 30000
    }
}
