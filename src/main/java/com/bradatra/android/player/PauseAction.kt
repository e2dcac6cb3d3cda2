/*
 * Forwards a pause request to the given player view's pause().
 */
package com.bradatra.android.player

object PauseAction {

    fun pause(view: BradatraPlayerView) {
        view.pause()
    }
}
