/*
 * Drives a single play/pause ImageView for a PlayerHost. setPlayer attaches a state listener, and
 * that listener restyles the button. Taps go through togglePlayback to pause() or play(), which
 * report to PlayerTracker, PlayerEventSender and the Nielsen manager before changing the player.
 * The player field is the shared state: each action does nothing while it is null, so setPlayer
 * must come first, and onDetachedFromWindow clears the field again.
 */
package com.bradatra.android.mamo.ui.views.player

import app.analytics2.PlayerEventSender
import app.analytics2.PlayerTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.bradatra.android.mamo.R
import app.resources2.LayoutIds
import app.databinding.ImageOnlyBinding
import bradatra.sdk.EventBus
import app.ui.episode.IndexedFlag
import extensions.currentPositionSeconds
import app.nielsen.NielsenSdkManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.player.PlayerHost
import app.text.setVisible

class PlayerControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    KoinComponent {
    // Updates the play/pause button for the reported player state
    private val playerListener: (Int) -> Unit = { playerState ->
        when (playerState) {
            // State 2 leaves the button hidden and disabled until state 3 or 4 shows and
            // re-enables it.
            2 -> {
                hidePlayPauseButtonView()
                disableButton()
            }
            3 -> onPlayerStateUpdated()
            4 -> showReplayState()
        }
    }

    /**
     * Null until setPlayer accepts a prepared player, and null again after detach.
     */
    private var player: PlayerHost? = null
    var pauseEnabled = true

    /**
     * view_player_controls is inflated straight into this FrameLayout, and its icon view becomes
     * the play/pause button.
     */
    val binding: ImageOnlyBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_player_controls, this, true)
    val playPauseButton: ImageView = binding.icon
        .apply {
            setOnClickListener {
                togglePlayback()
            }
        }

    /**
     * Koin resolves this lazily, on the first pause() or play().
     */
    private val nielsenSdkManager: NielsenSdkManager by inject()

    private fun disableButton() {
        playPauseButton.isEnabled = false
    }

    fun setPlayer(player: PlayerHost) {
        // A player that is not yet prepared is ignored. Passing the same instance again does not
        // register the listener twice.
        if (this.player != player && player.isPrepared) {
            this.player = player
            player.addListener(playerListener)
        }
    }

    fun hidePlayPauseButtonView() {
        playPauseButton.setVisible(false)
    }

    /**
     * Returns null when no player is set. The pause is reported before it.pause(), so the reported
     * position is the one at the moment of the tap.
     */
    fun pause() = player?.let {
        PlayerTracker.trackPause()
        PlayerEventSender.pause(it.currentPositionSeconds)
        nielsenSdkManager.stopTracking("pause by user", true)
        it.pause()
        setIsPlaying(false)
    }

    fun togglePlayback() {
        // With an unprepared or missing player the tap changes nothing, but the flag below is
        // still posted.
        if (player?.isPrepared == true) {
            if (player?.isPlaying == true) {
                pause()
            } else {
                play()
            }
        }
        // The flag carries isPlaying as read after the toggle; it is false when there is no
        // player.
        EventBus.register(IndexedFlag(player?.isPlaying ?: false))
    }

    fun showReplayState() {
        disableButton()
        // The replay icon is shown enabled, so a tap goes through togglePlayback like any other.
        playPauseButton.apply {
            setImageResource(R.drawable.ic_replay)
            isEnabled = true
            setVisible(true)
        }
    }

    fun play() = player?.let {
        PlayerTracker.trackPlay()
        // pauseEnabled picks whether playback resumes through play() or prepare().
        if (pauseEnabled) {
            it.play()
        } else {
            // When pauseEnabled is false, resuming calls prepare() instead of play().
            it.prepare()
        }
        PlayerEventSender.resume(it.currentPositionSeconds)
        nielsenSdkManager.onPlaybackResume(null, true)
        setIsPlaying(true)
    }

    fun onPlayerStateUpdated() = player?.let {
        if (it.isPrepared) {
            playPauseButton.apply {
                // The icon follows the player's actual isPlaying rather than the last tap.
                setIsPlaying(it.isPlaying)
                isEnabled = true
                setVisible(true)
            }
        }
    }

    private fun setIsPlaying(value: Boolean) {
        // A playing player shows the pause icon and a stopped one shows the play icon, so the icon
        // always offers the opposite action.
        val drawable = if (value) {
            R.drawable.ic_pause
        } else {
            R.drawable.ic_play_btn
        }

        playPauseButton.setImageResource(drawable)
    }

    override fun onDetachedFromWindow() {
        // The listener is removed before the reference is dropped; once player is null this view
        // can no longer reach the player to remove it.
        player?.removeListener(playerListener)
        player = null
        super.onDetachedFromWindow()
    }
}
