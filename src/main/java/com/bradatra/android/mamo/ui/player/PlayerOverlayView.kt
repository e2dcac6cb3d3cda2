/*
 * Drives a video player's overlay: it shows and hides the seek controls, keeps the seek bar and
 * its time labels in step with playback, and turns taps and seek-bar drags into seeks. After
 * inflation, bindPlayer wires a PlayerHost, and the player's state callback starts a repeating
 * timer once playback is ready, or, for live channels, once the network is reported up. Each timer
 * tick maps the player position onto a seek bar scaled to 10,000 steps, updates the labels and the
 * live badge, and passes the rounded playback second to RalneTixTracker. The tracker's answer
 * locks or unlocks seeking, which seekTo and the double-tap seek view then enforce. Lifecycle
 * start and stop add and remove event-stream subscriptions for subscription prompts and
 * next-episode offers.
 */
package com.bradatra.android.mamo.ui.player

import app.analytics2.PlayerTracker
import analytics.PlaybackAnalytics
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import animation.ControlsAnimator
import com.bradatra.android.mamo.R
import app.theme.ConfigProvider
import common.Connectivity
import app.theme.TimeFormatter
import playback.PlayableType
import bradatra.sdk.AppLocale
import bradatra.sdk.EventStream
import bradatra.sdk.RefreshTimer
import bradatra.sdk.addTo
import bradatra.sdk.postEvent
import app.databinding.PlayerBinding
import events.ContentRectEvent
import events.ControlsShownEvent
import events.ResumeEvent
import events.SeekEvent
import events.SeekSubscriptionEvent
import events.SubscriptionEvent
import app.ui.episode.EpisodeItem
import app.ui.episode.EpisodeSelection
import androidx.core.view.isVisible
import extensions.absolutePosition
import extensions.isPositionInWindow
import app.text.getDrawableCompat
import app.text.AppLogger
import app.text.setImmersiveMode
import app.text.setTextOrHide
import app.text.setVisible
import app.localization.getStringByResourceId
import app.playback.BroadcastMetadata
import app.playback.VodMetadata
import app.playback.PlayerMetadata
import app.playback.SeekAvailability
import app.ralnetix.RalneTixTracker
import app.network.NetworkConnectivity
import app.network.NetworkStatusLiveData
import app.player.PlayerHost
import app.launcher.tintDrawable
import app.launcher.playerContentRect
import app.launcher.isPipSupported
import app.launcher.isSquareScreen
import app.launcher.isTablet
import java.text.DateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.roundToInt
import com.bradatra.android.mamo.R as DesignR

class PlayerOverlayView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    i: Int = 0
) : FrameLayout(context, attributeSet, i), LifecycleObserver,
    GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    lateinit var binding: PlayerBinding

    /**
     * Last playback second passed to RalneTixTracker; -1 means none yet, so even second 0 is
     * reported once, and repeats of the same second are skipped.
     */
    private var lastAdSecond = -1

    private val doubleTapListener = GestureDetector.SimpleOnGestureListener()
    private val gestureListener = GestureDetector.SimpleOnGestureListener()
    /**
     * Delayed auto-hide: showControls cancels it and, when asked, schedules it again; when it
     * fires, handleDoubleTapControls hides the controls unless the zapping view is in use.
     */
    private val controlsTimer = Connectivity { handleDoubleTapControls() }
    /**
     * Short clock format in the app locale, used for the broadcast wall-clock labels.
     */
    private val timeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, AppLocale.getLocale())

    /**
     * Must be set through setMetadata before any seek, label or badge code runs, since nearly
     * every method reads broadcastMetadata from it.
     */
    private lateinit var metadata: PlayerMetadata
    private var player: PlayerHost? = null
    private var seekTimer: RefreshTimer? = null
    private val gestureDetector: GestureDetector
    /**
     * Set to true after every seekTo call that is not rejected by the ad locks; this class never
     * sets it back to false.
     */
    var startSeeking: Boolean = false
    private lateinit var connectivityLiveData: NetworkStatusLiveData
    private lateinit var connectivityObserver: Observer<Boolean>
    /**
     * Holds the last value RalneTixTracker passed to applyControlsState; while true, seekTo
     * rejects forward or backward seeks that the broadcast's ad flags do not allow.
     */
    private var seekEnabled: Boolean = false

    /**
     * Broadcast length in ms from start and end times in seconds; for example, start 1,000 and end
     * 4,600 give 3,600,000 ms, and a missing time counts as 0.
     */
    private val broadcastDuration: Long
        get() {
            val broadcastMetadata = metadata.broadcastMetadata
            val end = broadcastMetadata.endTime ?: 0
            val start = broadcastMetadata.startTime ?: 0
            return ((end - start) * 1000).toLong()
        }

    /**
     * Icon for the zoom button that matches the player's current zoom; with no player the "off"
     * icon is chosen.
     */
    private val toggleZoomModeDrawable: Drawable?
        get() {
            val icon =
                when {
                    player?.isZoomed == true -> R.drawable.ic_player_zoom_on
                    else -> R.drawable.ic_player_zoom_off
                }
            return context.getDrawableCompat(icon)
        }

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_player_overlay,
            this,
            true
        )
        // The view itself is both the gesture and double-tap listener, so all gestures come back
        // to the overrides at the end of the class.
        gestureDetector = GestureDetector(context, this)
        gestureDetector.setOnDoubleTapListener(this)

        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)

        lastAdSecond = -1
    }

    /**
     * Order matters: setupPlayer wires views and listeners first, and setMetadata must run before
     * showControls, because showControls reads metadata to draw the live badge.
     */
    fun bindPlayer(player: PlayerHost, metadata: PlayerMetadata) {
        this.player = player
        setupPlayer()
        player.addListener { onPlayerStateChanged(it) }
        setMetadata(metadata)
        // Shows the controls with the auto-hide timer scheduled.
        showControls(true)
    }

    fun setMetadata(metadata: PlayerMetadata) {
        this.metadata = metadata
        bindMetadata(metadata)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // For a subscription event, the prompt is shown only when the event asks for it and the
        // device has internet access; in every other case it is hidden.
        fun onAction(event: SubscriptionEvent) {
            if (event.shouldShow) {
                when {
                    NetworkConnectivity.hasInternetAccess(context) ->
                        with(binding.subscriptionView) {
                            setSubscriptionView(
                                event.subscriptionInfo,
                                { postEvent(ResumeEvent()) },
                                {
                                    pausePlayer()
                                    postEvent(SeekSubscriptionEvent(event.subscriptionInfo, true))
                                }
                            )
                            show()
                        }

                    else -> binding.subscriptionView.hide()
                }
            } else {
                binding.subscriptionView.hide()
            }
        }

        // Both subscriptions are tied to this view by addTo, so the unregister call in onStop ends
        // them together.
        EventStream.events()
            .ofType(SubscriptionEvent::class.java)
            .subscribe(::onAction)
            .addTo(this)
        EventStream.events()
            .ofType(EpisodeSelection::class.java)
            .subscribe(::onEpisodeSelection)
            .addTo(this)
    }

    /**
     * Near an episode's end the presenter offers the next one until the user closes the overlay;
     * play, or the offers of an episode not entitled, asks for that episode.
     */
    private fun onEpisodeSelection(selection: EpisodeSelection) {
        with(binding.nextEpisodeOverlay) {
            val play = { postEvent(EpisodeItem(selection.episode, true)) }
            // Binds only when the overlay goes from hidden to shown, so an overlay that is already
            // visible is not rebound for each repeated selection.
            if (selection.selected && !cancelled && !isVisible) bind(selection.episode, play, play)
            // Once the user has cancelled the overlay, it stays hidden even for later selected
            // episodes.
            isVisible = selection.selected && !cancelled
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Drops every subscription that onStart attached with addTo.
        EventStream.unregister(this)
    }

    override fun onDetachedFromWindow() {
        // Stops seek-progress ticks so that no refresh runs against a detached view.
        stopSeekTimer()
        // The observer exists only if a live channel reached the READY state.
        if (::connectivityObserver.isInitialized) {
            connectivityLiveData.removeObserver(connectivityObserver)
        }
        super.onDetachedFromWindow()
    }

    /**
     * A single tap collapses the controls when the seek layout is on screen, and otherwise shows
     * them with auto-hide.
     */
    private fun toggleControlsVisibility() {
        when {
            isControllerShown() -> setControlsVisible()
            else -> showControls(true)
        }
    }

    /**
     * Pauses only a player that is playing; otherwise it only logs an error.
     */
    fun pausePlayer() {
        if (player?.isPlaying == true) {
            player?.pause()
        } else {
            Log.e("PlayerOverlayView", "player is unable to pause due to play is not playing")
        }
    }

    private fun stopSeekTimer() {
        seekTimer?.cancel()
    }

    /*
    * Sets up player view layout and listeners
    * */
    private fun setupPlayer() {
        // Controller and secondary controls are bound only for a local player, but the listeners,
        // double-tap seek view, zoom reset and PiP button visibility apply to every player.
        player?.let {
            if (it.isLocalPlayer()) {
                binding.playerControllerView.setPlayer(it)
                binding.secondaryControls.bindPlayer(it)
            }
            setupListeners()
            binding.doubleTapSeekView.player = it
            it.setZoomed(false)
            context.isPipSupported()
                .let(binding.pipButton::setVisible)
        }
        setImmersiveMode()
    }

    /**
     * isShown also needs every ancestor to be visible, not only the seek layout.
     */
    private fun isControllerShown() = binding.seekLayout.isShown

    /**
     * Redraws the controller and icons, then sets up the seek labels for the window type: live
     * windows show the start and end labels if the strings exist, and non-live windows show
     * elapsed time and total duration.
     */
    private fun refreshSeekUi() {
        binding.playerControllerView.onPlayerStateUpdated()
        binding.secondaryControls.updateIconStates()
        // Every seek-bar value in this class is a fraction of 10,000 steps, so progress 2,500
        // means 25% of the window.
        binding.seekControls.seekBar.max = 10_000
        updateSeekBarState()
        player?.seekWindow?.let { seekW ->
            val broadcastMetadata = metadata.broadcastMetadata
            when {
                seekW.isDynamic -> {
                    if (broadcastMetadata.startTimeString != null) {
                        binding.seekControls.titleText.setVisible(true)
                    }
                    if (broadcastMetadata.endTimeString != null) {
                        binding.seekControls.timeText.setVisible(true)
                    }
                    // The wall clock is hidden only when both broadcast times are missing.
                    if (broadcastMetadata.startTime == null && broadcastMetadata.endTime == null) {
                        binding.seekPosition.clock.setVisible(false)
                    } else {
                        binding.seekPosition.clock.setVisible(true)
                    }
                    binding.contentLayout.titleText.setVisible(true)
                }

                else -> {
                    binding.seekPosition.clock.setVisible(false)
                    binding.contentLayout.titleText.setVisible(false)
                    /*
                    * Non-live seek window:
                    * the end label shows the duration of the stream
                    * */
                    binding.seekControls.titleText.setVisible(true)
                    binding.seekControls.timeText.setVisible(true)
                    binding.seekControls.timeText.text =
                        TimeFormatter.formatHHmmss(player?.duration ?: 0L)
                }
            }
        }
    }

    /**
     * Passes the broadcast's seek availability to both the seek bar and the double-tap seek view,
     * so that dragging and double-tapping follow the same rule.
     */
    private fun updateSeekBarState() {
        val playerMetadata = metadata
        val seekAvailability = playerMetadata.broadcastMetadata.seekAvailability
        binding.seekControls.seekBar.setSeekBarState(seekAvailability)
        binding.doubleTapSeekView.setSeekAvailability(seekAvailability)
    }

    /**
     * Applies metadata to the controls: pause availability, header rows (each hidden when absent,
     * by the helper's name) and the stored VOD watch offset as initial progress.
     */
    private fun bindMetadata(metadata: PlayerMetadata) {
        binding.playerControllerView.pauseEnabled = metadata.broadcastMetadata.isPauseAvailable
        metadata.headerMetadata?.apply {
            binding.contentLayout.subtitleText.setTextOrHide(firstHeaderRow)
            binding.contentLayout.bodyText.setTextOrHide(secondHeaderRow)
        }
        updateProgress(metadata.vodMetadata)
        updateSeekBarState()
    }

    /**
     * Only STATE_READY and STATE_ENDED are handled; an ended stream shows the controls without
     * scheduling auto-hide.
     */
    private fun onPlayerStateChanged(stateCode: Int) {
        AppLogger.logDebug(this, "OnStateChanged: $stateCode")
        when (stateCode) {
            STATE_ENDED -> showControls(false)
            STATE_READY -> {
                // A live channel takes a new network observer on each READY state; other content
                // starts seek tracking at once when a seek window exists.
                if (player != null) {
                    // A live channel only starts the seek timer once the network is
                    // reported available, and loses it by pausing when the network drops.
                    if (metadata.type == PlayableType.LIVE_CHANNEL) {
                        connectivityLiveData = NetworkStatusLiveData(context)
                        connectivityObserver = Observer<Boolean> { onPlayStateRequested(it) }
                        connectivityLiveData.observe(context as LifecycleOwner, connectivityObserver)
                    } else {
                        player?.run {
                            seekWindow?.let { seekW ->
                                if (seekW.isDynamic) {
                                    setupSeekBackButton()
                                }
                                startSeekTimer()
                                refreshSeekUi()
                            } ?: AppLogger.logError(this@PlayerOverlayView, "Seek window not available")
                        } ?: AppLogger.logError(
                            this@PlayerOverlayView,
                            "Player not available"
                        )
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * true starts seek tracking as in the ready state, false pauses the player, and null does
     * nothing.
     */
    private fun onPlayStateRequested(isNetworkAvailable: Boolean?) {
        when {
            isNetworkAvailable == true ->
                player?.run {
                    seekWindow?.let { seekW ->
                        if (seekW.isDynamic) {
                            setupSeekBackButton()
                        }
                        startSeekTimer()
                        refreshSeekUi()
                    } ?: AppLogger.logError(this@PlayerOverlayView, "Seek window not available")
                } ?: AppLogger.logError(this, "Player not available")

            isNetworkAvailable == false -> player?.pause()
        }
    }

    /**
     * errorResId of -1 (or any negative value) suppresses the toast when the position falls
     * outside the seek window, which every internal caller relies on.
     */
    fun seekTo(pos: Long, errorResId: Int) {
        when {
            // With ad locks on, a forward seek (target at or after the current position) is
            // dropped when the broadcast forbids fast-forward; the equal case also counts as
            // forward here.
            seekEnabled && !metadata.broadcastMetadata.adsFastForward && player?.isLocalPlayer() == true && player!!.currentPosition <= pos -> return
            // Same rule for backward seeks when rewind is forbidden; these early returns leave
            // startSeeking unchanged.
            seekEnabled && !metadata.broadcastMetadata.adsRewind && player?.isLocalPlayer() == true && player!!.currentPosition >= pos -> return
            player?.isLocalPlayer() == true -> {
                player?.run {
                    seekWindow?.let { seekWindow ->
                        when {
                            seekWindow.isPositionInWindow(pos) -> player?.seekTo(pos)
                            errorResId >= 0 -> Toast.makeText(context, errorResId, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            else -> postEvent(
                SeekEvent(
                    false,
                    TimeUnit.MILLISECONDS.toSeconds(pos).toInt(),
                )
            )
        }
        startSeeking = true
    }

    private fun setupListeners() {
        // All touches go through the gesture detector, and its result decides whether this view
        // consumes the event.
        setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
        binding.seekControls.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // While dragging, only the labels and live badge follow the thumb; the player
                    // seeks only on release.
                    withSeekWindowCallback { seekW ->
                        val percentageOfTotal = progress / 10_000.toDouble()
                        updateSeekLabels(seekW, percentageOfTotal)
                        updateLiveBadge(seekW, percentageOfTotal)
                    }
                }
            }

            // Starting a drag fades in the overlay, keeps the controls without auto-hide and swaps
            // the controller for the position details.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                animateOverlayVisibility(true)
                showControls(false)
                fadeInDetails()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                animateOverlayVisibility(false)
                val progress = seekBar.progress.toLong()
                // On release, a non-live window, or a live one without an end time, maps progress
                // straight onto the window duration; a live window with a start time also clamps
                // the target.
                player?.run {
                    seekWindow?.let { seekW ->
                        val startTime = metadata.broadcastMetadata.startTime
                        if (!seekW.isDynamic || metadata.broadcastMetadata.endTime == null) {
                            withSeekWindowCallback { seekW ->
                                PlayerTracker.trackSeeking()
                                PlaybackAnalytics.setPosition(absolutePosition)
                                // For example, progress 2,500 on a 3,600,000 ms window seeks to
                                // 900,000 ms.
                                val position = (seekW.durationMs * (progress / 10_000.toDouble())).toLong()
                                seekTo(position, -1)
                            }
                        } else if (startTime != null) {
                            startTime.toInt()
                            PlayerTracker.trackSeeking()
                            PlaybackAnalytics.setPosition(absolutePosition)
                            var pos =
                                (seekW.durationMs * (progress / 10_000.toDouble())).toLong()
                            // Clamp: beyond the window goes to its end, and 0 or less goes to
                            // 1,000 ms instead of the very start.
                            pos = when {
                                pos > seekW.durationMs -> seekW.durationMs
                                pos <= 0L -> 1000L
                                else -> pos
                            }
                            seekTo(pos, -1)
                        }
                    }
                }
                fadeOutDetails()
                // Restores auto-hide after the seek has been requested.
                showControls(true)
            }
        })
        // Touches on the zapping view control the auto-hide timer; see onControlsTouchEvent.
        binding.zappingView.onPlayerControlsTouchListener = ::onControlsTouchEvent
        binding.pipButton.setOnClickListener { onActionButton() }
        binding.zoomToggleButton?.run {
            // The zoom toggle is offered only on phones that do not have a square screen.
            setVisible(!isTablet(context) && !context.isSquareScreen())
            this.setImageDrawable(toggleZoomModeDrawable)
            setOnClickListener { onZoomToggle(this) }
        }
    }

    /**
     * Tracks the picture-in-picture action and registers a content-rect event built from the
     * current player's rectangle; without a player, nothing happens.
     */
    private fun onActionButton() {
        val current = player
        if (current != null) {
            PlayerTracker.trackPictureInPicture()
            EventStream.register(ContentRectEvent(current.playerContentRect))
        }
    }

    private fun onZoomToggle(view: ImageView) {
        // A missing zoom state counts as not zoomed, so the toggle then turns zoom on.
        player?.setZoomed(player?.isZoomed != true)
        view.setImageDrawable(toggleZoomModeDrawable)
    }

    /**
     * Timer callback: skipped for non-local players and while the user holds the seek bar, so the
     * thumb does not jump under the finger.
     */
    private fun refreshSeekProgress() {
        if (player?.isLocalPlayer() == true && !binding.seekControls.seekBar.isPressed) {
            withSeekWindowCallback { seekW ->
                val currentPosition = player?.currentPosition ?: 0L
                updateSeekProgress(seekW, currentPosition)
                trackAdProgress(currentPosition, seekW)
            }
        }
    }

    /**
     * Restores progress from watch offset and duration; for example, 300 of 1,200 gives 0.25,
     * which is progress 2,500. Nothing changes if either value is missing.
     */
    private fun updateProgress(vodMetadata: VodMetadata?) {
        val currentPosition = vodMetadata?.watchOffsetSec
        val duration = vodMetadata?.duration
        if (duration != null && currentPosition != null) {
            binding.seekControls.seekBar.max = 10_000
            val currentPercentage = currentPosition.toDouble() / duration
            binding.seekControls.seekBar.progress = (currentPercentage * 10_000).toInt()
        }
    }

    // Live edge of the seek window relative to the broadcast start, in ms
    private val PlayerHost.liveEdgePosition: Long
        get() {
            val broadcastMetadata = metadata.broadcastMetadata
            val windowEndTime = seekWindow?.durationMs ?: 0L
            val startTime = broadcastMetadata.startTime ?: 0
            // For example, a 1,800,000 ms window with start time 1,000 s gives 800,000 ms; a
            // negative result is floored at 0.
            return max(0L, windowEndTime - startTime * 1000L)
        }

    /**
     * Called with true for normal use and false while dragging or at stream end, so the controls
     * stay up until shown again with true.
     */
    fun showControls(drawViewLines: Boolean) {
        PlayerTracker.trackControlsExpand()
        // Cancelled first so that an earlier auto-hide cannot fire while the controls are being
        // shown again.
        controlsTimer.cancel()
        if (binding.seekLayout.visibility != View.VISIBLE) {
            // The event and the 300 ms slide-in happen only when the layout was not already
            // visible.
            postEvent(ControlsShownEvent())
            ControlsAnimator.slideIn(binding.seekLayout, 300, View.VISIBLE)
        }
        if (drawViewLines) {
            controlsTimer.schedule()
        }

        val percentageOfTotal: Double = binding.seekControls.seekBar.progress / 10_000.toDouble()

        updateLiveBadge(player?.seekWindow, percentageOfTotal)
    }

    /**
     * Despite its name, this slides the controls out (instantly when passed false) and restores
     * immersive mode, then redraws the badge for the current progress.
     */
    private fun setControlsVisible(drawViewLines: Boolean = true) {
        PlayerTracker.trackControlsCollapse()
        if (binding.seekLayout.visibility == View.VISIBLE) {
            ControlsAnimator.slideOut(binding.seekLayout, if (drawViewLines) 300 else 0, View.GONE)
            setImmersiveMode()
        }

        val percentageOfTotal: Double = binding.seekControls.seekBar.progress / 10_000.toDouble()
        updateLiveBadge(player?.seekWindow, percentageOfTotal)
    }

    /**
     * Live windows show the start and end strings and hand the position label to updateTimeLabels;
     * other windows show elapsed time, such as 1,800,000 ms at half of a 3,600,000 ms window.
     */
    private fun updateSeekLabels(seekWindow: PlayerHost.SeekWindow, percentageOfTotal: Double) {
        with(metadata.broadcastMetadata) {
            when {
                seekWindow.isDynamic -> {
                    this.startTimeString?.let {
                        binding.seekControls.titleText.apply {
                            setVisible(true)
                            text = it
                        }
                    }
                    this.endTimeString?.let {
                        binding.seekControls.timeText.apply {
                            setVisible(true)
                            text = it
                        }
                    }
                    updateTimeLabels(this, seekWindow, percentageOfTotal)
                }
                else -> {
                    binding.seekPosition.timeText.text = formatElapsed(seekWindow, percentageOfTotal)
                    /*
                        * Non-live seek window:
                        * the start label shows the current
                        * position of stream
*/
                    binding.seekControls.titleText.apply {
                        setVisible(true)
                        text = formatElapsed(seekWindow, percentageOfTotal)
                    }
                }
            }
        }
    }

    /**
     * Runs the block only when both a player and a seek window exist; a missing window is logged,
     * and a missing player is skipped silently.
     */
    private fun withSeekWindowCallback(block: (PlayerHost.SeekWindow) -> (Unit)) {
        player?.run {
            seekWindow?.let { block.invoke(it) } ?: AppLogger.logError(
                this@PlayerOverlayView, "Seekwindow NOT available"
            )
        }
    }

    /**
     * Picks the live or post-live background for the title badge on live windows and tints it with
     * the theme's primary color; non-live windows leave the badge untouched.
     */
    private fun updateLiveBadge(seekWindow: PlayerHost.SeekWindow?, percentageOfTotal: Double) {
        with(metadata.broadcastMetadata) {
            val liveBadge = when {
                seekWindow?.isDynamic == true -> {
                    when {
                        this.endTime != null -> {
                            // Returns early, with no badge change, when no player is bound.
                            val current = player ?: return
                            PlayerTracker.trackSeeking()
                            PlaybackAnalytics.setPosition(current.absolutePosition)
                            val playerPosition =
                                (broadcastDuration * percentageOfTotal).toLong()
                            val liveEdgePosition = current.liveEdgePosition
                            // The thumb counts as live within 40,000 ms of the live edge; for
                            // example, position 1,800,000 against an edge of 1,820,000 gives
                            // 1,840,000, which is more, so the badge is live.
                            val SEEK_LIVE_OVERLAP_MS = 40_000
                            when {
                                playerPosition + SEEK_LIVE_OVERLAP_MS > liveEdgePosition
                                -> binding.contentLayout.titleText to DesignR.drawable.player_live_text_bg
                                else
                                -> binding.contentLayout.titleText to DesignR.drawable.player_post_live_text_bg
                            }
                        }
                        else -> {
                            // Without a broadcast end time, the badge is live when 7,000 ms or
                            // less of the window remains.
                            val timeMs = seekWindow.getPositionMsForFraction(percentageOfTotal)
                            val leftMs = seekWindow.durationMs - timeMs
                            when {
                                leftMs <= 7000 -> binding.contentLayout.titleText to DesignR.drawable.player_live_text_bg
                                else -> binding.contentLayout.titleText to DesignR.drawable.player_post_live_text_bg
                            }
                        }
                    }
                }
                else -> null
            }
            liveBadge?.let {
                val badge = it.first
                val drawableRes = it.second
                badge.setBackgroundResource(drawableRes)
                tintDrawable(
                    badge.background,
                    ConfigProvider.getColorScheme(context).primaryColor()
                )
            }
        }
    }

    /**
     * Picks the position label according to which broadcast times are known: neither gives
     * remaining time, start only gives clock time, end only gives a time counted back from the
     * end, and both give start plus the elapsed share of the broadcast.
     */
    private fun updateTimeLabels(
        broadcastMetadata: BroadcastMetadata,
        seekWindow: PlayerHost.SeekWindow,
        percentageOfTotal: Double,
    ) {
        when {
            broadcastMetadata.startTime == null && broadcastMetadata.endTime == null -> {
                player?.run {
                    // For example, a 600,000 ms window at fraction 0.75 leaves 150,000 ms, which
                    // shows as "-02:30"; at the right end, 0 remains and the label reads LIVE in
                    // capitals.
                    val remainingTimeLabel = (seekWindow.durationMs - seekWindow.durationMs * percentageOfTotal).toLong()
                    val remainingFormattedTime =
                        "%02d:%02d".format(
                            TimeUnit.MILLISECONDS.toMinutes(remainingTimeLabel),
                            TimeUnit.MILLISECONDS.toSeconds(remainingTimeLabel) -
                                TimeUnit.MINUTES
                                    .toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(
                                            remainingTimeLabel
                                        )
                                    )
                        )
                    binding.seekPosition.timeText.text =
                        if (remainingTimeLabel > 0)
                            "-$remainingFormattedTime"
                        else
                            context.getStringByResourceId(
                                DesignR.string.live
                            ).uppercase(Locale.getDefault())
                }
            }
            broadcastMetadata.startTime != null && broadcastMetadata.endTime == null ->
                with(binding.seekPosition) {
                    // Shows the clock time of the thumb position, or LIVE within 7,000 ms of the
                    // window end.
                    timeText.text = formatSeekTime(seekWindow, percentageOfTotal)
                    val playerPosition = seekWindow.getPositionMsForFraction(percentageOfTotal)
                    clock.setClock(playerPosition)
                }
            broadcastMetadata.endTime != null && broadcastMetadata.startTime == null ->
                player?.let {
                    getTimelineOffset(it).let {
                        // For example, end 5,000 s, offset 600,000 and fraction 0.5 give 5,000,000
                        // - 600,000 + 300,000 = 4,700,000 ms.
                        val offsetProgress = it * percentageOfTotal
                        val maxDuration = seekWindow.durationMs
                        val endTimeMillis =
                            ((broadcastMetadata.endTime?.toLong()?.times(1000) ?: 0L) - it + offsetProgress).toLong()
                        binding.seekPosition.timeText.text =
                            when {
                                // LIVE appears once the offset share reaches the window duration;
                                // before that, the clock time is shown.
                                maxDuration > offsetProgress -> timeFormat.format(endTimeMillis)
                                else -> context.getStringByResourceId(DesignR.string.live).uppercase(Locale.getDefault())
                            }
                        binding.seekPosition.clock.setClock(endTimeMillis)
                    }
                }
            else ->
                player?.let { playerHost ->
                    val timeFromStart = broadcastDuration * percentageOfTotal
                    val liveEdgePosition = playerHost.liveEdgePosition
                    broadcastMetadata.startTime?.let {
                        // Clock time is start seconds times 1,000 plus the elapsed share of the
                        // broadcast; LIVE shows once that share reaches the live edge.
                        val timeMillis = (it.toLong() * 1000 + timeFromStart).toLong()
                        binding.seekPosition.timeText.text =
                            when {
                                liveEdgePosition > timeFromStart -> timeFormat.format(timeMillis)
                                else -> context.getStringByResourceId(DesignR.string.live).uppercase(Locale.getDefault())
                            }
                        binding.seekPosition.clock.setClock(timeMillis)
                    }
                }
        }
    }

    /**
     * Distance in ms from the window's default position to the broadcast end; it is 0 when there
     * is no seek window or no end time.
     */
    private fun getTimelineOffset(player: PlayerHost): Long {
        return player.seekWindow?.let { seekW ->
            metadata.broadcastMetadata.endTime?.let {
                it.toLong() * 1000 - seekW.defaultPositionMs
            }
        } ?: 0
    }

    /**
     * LIVE within 7,000 ms of the window end, otherwise the position formatted as a clock time.
     */
    private fun formatSeekTime(seekWindow: PlayerHost.SeekWindow, percentageOfTotal: Double): String {
        val timeMs = seekWindow.getPositionMsForFraction(percentageOfTotal)
        val leftMs = seekWindow.durationMs - timeMs
        return when {
            leftMs <= 7000 -> context.getStringByResourceId(DesignR.string.live).uppercase(Locale.getDefault())
            else -> timeFormat.format(timeMs)
        }
    }

    private fun formatElapsed(seekWindow: PlayerHost.SeekWindow, percentageOfTotal: Double) =
        TimeFormatter.formatHHmmss((seekWindow.durationMs * percentageOfTotal).toLong())

    /**
     * On live windows, tapping the title seeks to the window end (durationMs), with no toast if
     * that position is rejected.
     */
    private fun setupSeekBackButton() {
        player?.run {
            seekWindow?.let { seekW ->
                if (seekW.isDynamic) {
                    binding.contentLayout.titleText.setOnClickListener { seekTo(seekW.durationMs, -1) }
                }
            }
        }
    }

    private fun clearListeners() {
        setOnClickListener(null)
        binding.seekControls.seekBar.setOnSeekBarChangeListener(null)
    }

    /**
     * Only for a local player: removes the old views and binding, inflates a fresh layout, then
     * rebuilds state one loop pass later, once the new views are in place.
     */
    fun reinflateLayout() {
        player?.takeIf { it.isLocalPlayer() }
            ?.run {
                clearListeners()
                removeAllViews()
                binding.unbind()
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.view_player_overlay,
                    this@PlayerOverlayView,
                    true
                )
                post {
                    setupPlayer()
                    setMetadata(metadata)
                    refreshSeekUi()
                }
            }
    }

    /**
     * 150 ms fade-in; the start action makes the details visible and hides the controller before
     * the alpha change.
     */
    private fun fadeInDetails() {
        binding.seekPosition.root.animate()
            .alpha(1f)
            .setDuration(150)
            .withStartAction {
                binding.seekPosition.root.setVisible(true)
                binding.playerControllerView.setVisible(false)
            }
            .start()
    }

    /**
     * Cancels any running timer first so that only one ticks; no timer starts when seeking is
     * DISABLED.
     */
    private fun startSeekTimer() {
        stopSeekTimer()
        metadata.takeIf { it.broadcastMetadata.seekAvailability != SeekAvailability.DISABLED }
            ?.let {
                seekTimer = RefreshTimer(Handler()) { refreshSeekProgress() }
                    .apply { start(1L) }
            }
    }

    /**
     * A finger down holds off auto-hide, and lifting or cancelling reschedules it; returning false
     * leaves the touch to other handlers.
     */
    private fun onControlsTouchEvent(event: MotionEvent): Boolean {
        when {
            event.action == MotionEvent.ACTION_DOWN -> controlsTimer.cancel()
            event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL ->
                showControls(true)
        }
        return false
    }

    /**
     * Showing fades the overlay in and slides the top bar out; hiding slides the top bar back in
     * and hides the overlay at once.
     */
    private fun animateOverlayVisibility(show: Boolean) {
        binding.overlayContainer.setVisible(show)
        when {
            show -> {
                binding.overlayContainer.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.fade_in
                    )
                )
                binding.topBar.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.slide_out_to_top
                    )
                )
            }
            else -> binding.topBar.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.slide_in_from_top
                )
            )
        }
    }

    private fun fadeOutDetails() {
        // Alpha is reset to 1 so the 150 ms fade always starts opaque; the end action swaps the
        // details back for the controller.
        binding.seekPosition.root.alpha = 1f
        binding.seekPosition.root.animate()
            .alpha(0f)
            .setDuration(150)
            .withEndAction {
                binding.seekPosition.root.setVisible(false)
                binding.playerControllerView.setVisible(true)
            }
            .start()
    }

    /**
     * x comes from RalneTixTracker: true locks forward or rewind seeking on the double-tap view
     * unless the broadcast's ad flags allow that direction, and it is stored for seekTo.
     */
    private fun applyControlsState(x: Boolean) {
        seekEnabled = x
        val canPauseShown = if (!metadata.enableMms) binding.playerControllerView else binding.playerControllerView
        val canPauseShow = if (!metadata.enableMms) !x else true
        canPauseShown.setVisible(canPauseShow)
        val canSeekForward = metadata.broadcastMetadata.adsFastForward
        if (canSeekForward) {
            binding.doubleTapSeekView.forwardLocked = false
        } else {
            binding.doubleTapSeekView.forwardLocked = x
        }
        val canSeekBackward = metadata.broadcastMetadata.adsRewind
        if (canSeekBackward) {
            binding.doubleTapSeekView.rewindLocked = false
        } else {
            binding.doubleTapSeekView.rewindLocked = x
        }
    }

    /**
     * Returns true unless the double-tap seek view handled the touch; through the touch listener
     * this decides whether the view keeps the rest of the gesture.
     */
    override fun onDown(e: MotionEvent): Boolean = !binding.doubleTapSeekView.handleTouchMove(e)

    //double click
    override fun onDoubleTap(e: MotionEvent): Boolean {
        // Posted so the seek view handles the tap after the current touch dispatch; the controls
        // are updated at once.
        post { binding.doubleTapSeekView.handleTouchStart(e) }
        handleDoubleTapControls()
        return true
    }

    /**
     * Keeps the controls up while the zapping view is in use, and otherwise hides them; the
     * auto-hide timer also ends here.
     */
    private fun handleDoubleTapControls() {
        when {
            binding.zappingView.interacting -> showControls(true)
            else -> setControlsVisible()
        }
    }

    //double click press
    override fun onDoubleTapEvent(e: MotionEvent): Boolean = doubleTapListener.onDoubleTapEvent(e)

    //single click
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        toggleControlsVisibility()
        return true
    }

    /**
     * The remaining gesture callbacks forward to default listeners and add no behavior of their
     * own.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean = gestureListener.onSingleTapUp(e)

    //swipe speed
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean = gestureListener.onFling(e1, e2, velocityX, velocityY)

    override fun onLongPress(e: MotionEvent) = gestureListener.onLongPress(e)

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean = gestureListener.onScroll(e1, e2, distanceX, distanceY)

    override fun onShowPress(e: MotionEvent) = gestureListener.onShowPress(e)

    // Reports the current playback second to the ad tracker whenever it changes
    private fun trackAdProgress(currentPosition: Long, seekWindow: PlayerHost.SeekWindow) {
        if (player?.isPlaying == true) {
            if (seekWindow.isDynamic) {
                val second = player?.let {
                    (it.absolutePosition / 1000.0).roundToInt()
                } ?: 0
                if (lastAdSecond != second) {
                    lastAdSecond = second
                    RalneTixTracker
                        .onPlaybackMillis(second, context) { t ->
                            applyControlsState(t)
                        }
                }
            } else {
                val s = (currentPosition / 1000.0).roundToInt()
                if (lastAdSecond != s) {
                    lastAdSecond = s
                    Log.d("Ralnetix", "do adTrackingBySecond $s")
                    RalneTixTracker
                        .onPlaybackSecond(s, context) { t ->
                            applyControlsState(t)
                        }
                }
            }
        }
    }

    /**
     * Position over window duration gives the fill fraction; a live window with an end time but no
     * start time instead uses the timeline offset, and a live window without an end time fills the
     * secondary bar.
     */
    private fun updateSeekProgress(
        seekWindow: PlayerHost.SeekWindow,
        currentPosition: Long,
    ) {
        val seekWindowDuration = seekWindow.durationMs
        var currentPercentage = currentPosition / seekWindowDuration.toDouble()
        val broadcastMetadata = metadata.broadcastMetadata
        when {
            seekWindow.isDynamic -> {
                val endTime = broadcastMetadata.endTime
                val startTime = broadcastMetadata.startTime
                when {
                    endTime != null -> {
                        when {
                            startTime == null -> {
                                player?.let {
                                    val durationInSeconds = getTimelineOffset(it)
                                    // For example, a 1,800,000 ms window with a 3,600,000 ms
                                    // offset gives 0.5, which is secondary progress 5,000.
                                    val secondaryProgress = seekWindow.durationMs / durationInSeconds.toDouble() * 10_000
                                    binding.seekControls.seekBar.secondaryProgress = secondaryProgress.toInt()
                                    currentPercentage = currentPosition / durationInSeconds.toDouble()
                                }
                            }
                        }
                    }
                    else -> binding.seekControls.seekBar.secondaryProgress = 10_000
                }
            }
        }
        // The labels are updated with the same fraction as the bar, so text and thumb agree.
        binding.seekControls.seekBar.progress = (currentPercentage * 10_000).toInt()
        updateSeekLabels(seekWindow, currentPercentage)
    }

    companion object {
        /**
         * State codes compared in onPlayerStateChanged; all other codes are ignored.
         */
        private const val STATE_READY = 3
        private const val STATE_ENDED = 4
    }
}
