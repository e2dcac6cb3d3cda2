/*
 * Stops playback by calling release() on the given player view.
 */
package com.bradatra.android.player

object StopAction {

    fun stop(view: BradatraPlayerView) {
        view.release()
    }
}
