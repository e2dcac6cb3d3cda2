/*
 * Watches system settings and reports the music stream volume to volumeChanged only when it
 * differs from the last reported value. Callbacks arrive only between registerObserver and
 * unregisterObserver.
 */
package app.volume

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.provider.Settings

/**
 * Handler() binds to the Looper of the constructing thread, so onChange runs on that thread, and
 * that thread must have a Looper.
 */
class VolumeObserver(
    private val audioManager: AudioManager,
    private val context: Context,
    private val volumeChanged: (Int) -> Unit,
) : ContentObserver(Handler()) {
    /**
     * -1 is below any stream volume, so the first onChange always reports.
     */
    private var lastVolume = -1

    fun getCurrentVolume(): Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    fun registerObserver() {
        context.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            this
        )
    }

    fun unregisterObserver() {
        context.contentResolver.unregisterContentObserver(this)
    }

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // The observer covers all of Settings.System, so changes that leave the volume the same
        // are suppressed here.
        if (lastVolume != current) {
            lastVolume = current
            volumeChanged(current)
        }
    }

}
