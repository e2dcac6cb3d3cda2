/*
 * Wraps AudioManager's request and release into one held or not-held flag. requestFocus,
 * abandonFocus and the system listener all feed setState, which calls back only when the flag
 * changes.
 */
package player

import android.content.Context
import android.media.AudioManager

/**
 * Holds the audio focus for playback. The callback gets 1 while the focus is held and 0 once it
 * is lost or given up.
 */
class AudioFocusHelper(
    private val audioManager: AudioManager,
    private val context: Context,
    private val onFocusStateChanged: (Int) -> Unit
) {

    /**
     * Starts at 0, so a denied first request raises no callback.
     */
    private var state = 0

    /**
     * Any change but AUDIOFOCUS_GAIN, transient gains and losses included, reads as 0.
     */
    private val listener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        setState(if (focusChange == AudioManager.AUDIOFOCUS_GAIN) 1 else 0)
    }

    fun focusState(): Int = state

    fun requestFocus() {
        val result = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        setState(if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) 1 else 0)
    }

    fun abandonFocus() {
        audioManager.abandonAudioFocus(listener)
        setState(0)
    }

    private fun setState(newState: Int) {
        if (newState != state) {
            state = newState
            onFocusStateChanged(newState)
        }
    }
}
