/*
 * Seeks the given view to the activity's bound player view position plus 30000, so 45000 becomes
 * 75000.
 */
package com.bradatra.android.player

class SeekForwardAction(private val activity: PlayerTestActivity) {

    fun seekForward(view: BradatraPlayerView) {
        val playerOptions = activity.binding
        view.seekTo(playerOptions.playerView.currentPosition + SEEK_OFFSET)
    }

    companion object {

        private val SEEK_OFFSET = 30000
    }
}
