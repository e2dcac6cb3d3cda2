/*
 * Inflates a player view with a row of buttons that each call one player action on it: play,
 * pause, seek back and forward, a track picker per track type, and a zoom toggle. Playback is
 * stopped in onStop, so it does not keep running once the screen leaves the foreground.
 */
package com.bradatra.android.player

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import viewbindings.ActivityPlayerTestBinding

/**
 * Test screen for the player view: its buttons drive the player actions on the bound player view.
 */
class PlayerTestActivity : AppCompatActivity() {

    enum class Mode { MODE_VOD, MODE_LIVE }

    lateinit var binding: ActivityPlayerTestBinding

    var mode = Mode.MODE_VOD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val playerView = binding.playerView
        binding.playButton.setOnClickListener { playerView.play() }
        // Each tap builds a fresh action object, so no action state carries over between taps.
        binding.pauseButton.setOnClickListener { PauseAction.pause(playerView) }
        binding.seekBackButton.setOnClickListener { SeekBackAction(this).seekBack(playerView) }
        binding.seekFwdButton.setOnClickListener { SeekForwardAction(this).seekForward(playerView) }
        // Track types: 1 audio, 2 video, 3 text.
        binding.audioTrackButton.setOnClickListener { ShowTracksAction(1, this).showTracks(playerView) }
        binding.videoTrackButton.setOnClickListener { ShowTracksAction(2, this).showTracks(playerView) }
        binding.textTrackButton.setOnClickListener { ShowTracksAction(3, this).showTracks(playerView) }
        // Each tap flips the current zoom state.
        binding.zoomModeButton.setOnClickListener { playerView.setZoomed(!playerView.isZoomed()) }
    }

    override fun onStop() {
        super.onStop()
        StopAction.stop(binding.playerView)
    }
}
