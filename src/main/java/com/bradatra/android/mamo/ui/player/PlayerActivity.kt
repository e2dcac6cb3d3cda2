/*
 * Hosts full-screen video playback: it attaches a player fragment, picks a presenter from the
 * launch intent's action parameters, and carries out the presenter's view callbacks by starting
 * streaming, offline or URL playback and by showing errors, PIN dialogs and cast state. Every
 * playback start path ends in setupPlayer, which feeds player state changes back to the presenter.
 * Lifecycle methods request audio focus, tie event-stream subscriptions to the activity, keep the
 * screen in landscape and handle picture-in-picture. The launch intent must carry action
 * parameters or a direct link, because onStart and onStop call the lateinit presenter
 * unconditionally.
 */
package com.bradatra.android.mamo.ui.player

import android.annotation.SuppressLint
import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.SurfaceView
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import gh.AdsPlayerFragment
import app.analytics2.PlayerEventSender
import app.analytics2.PlayerTracker
import app.analytics2.ScreenTracker
import app.cast.BaseCastActivity
import app.billing.ui.BillingViewModel2
import app.billing.ui.ConfirmationDialogFragment
import app.billing.ui.IapFragment
import app.cast2.CastActiveTracks
import app.cast2.CastMetadata
import app.text.AppInfo
import app.text.AppLogger
import app.text.setVisible
import app.theme.ConfigProvider
import com.bradatra.android.mamo.R
import app.databinding.PlayerBaseBinding
import app.download.AnalyticsManager
import app.data.ErrorMessageFormatter
import bradatra.sdk.EventStream
import bradatra.sdk.SubscriptionUtil
import app.ui.episode.EpisodeItem
import events.ContentRectEvent
import extensions.dataManager
import app.localization.getStringByResourceId
import app.network.NetworkConnectivity
import offline.media.OfflineMedia
import ui.parentalcontrol.dialog.PinCodeDialog
import player.OrientationHelper
import playback.PlayableType
import app.player2.ActionParameters
import playback.OrientationChangedEvent
import app.player2.PlaybackView
import app.player2.PlayerView
import app.player2.ViewStateProvider
import app.playback.presenter.EpisodePlaybackPresenter
import app.playback.presenter.LiveChannelPresenter
import app.playback.presenter.PlayableDetailsPresenter
import app.playback.presenter.StubPlaybackPresenter
import com.bradatra.android.mamo.R as PlayerR
import app.util2.releaseActivity
import app.playback.PlayerMetadata
import app.launcher.isLandscape
import app.launcher.isPipSupported
import app.launcher.openWebPage
import com.bradatra.android.mamo.api.model.OfferInterfaceType
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.responseErrorCode
import com.bradatra.android.mamo.common.extensions.responseUserMessage
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.player.BradatraPlayerView
import com.bradatra.api.service.entitlement.model.EntitlementResponse
import com.bradatra.api.service.preflight.model.PreFlightResponse
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.koin.android.ext.android.get

/**
 * Acts as both the view the presenters drive and the view-state source, so presenter callbacks and
 * player work meet here and all run against the single playerFragment.
 */
@Suppress("NestedBlockDepth")
@SuppressLint("SwitchIntDef")
class PlayerActivity : BaseCastActivity(), PlaybackView, ViewStateProvider {
    private val tag = PlayerActivity::class.java.simpleName
    /**
     * Assigned in onCreate, either to the fragment restored in the holder or to a new one, so it
     * is set before any presenter callback arrives.
     */
    internal lateinit var playerFragment: PlayerFragment
    internal lateinit var presenter: PlayerView
    /**
     * Resolved from the dependency container on first use and shared with every presenter this
     * activity builds.
     */
    private val database by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<LocalizedStringDatabase>() }
    private lateinit var orientationHelper: OrientationHelper
    /**
     * Kept so that showPinCodeDialog can skip opening a second dialog while one is still showing.
     */
    private var pinCodeDialog: PinCodeDialog? = null

    /**
     * Rebuilt on every onResume on API 26 and above.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    private val audioManager: AudioManager by lazy {
        getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    /**
     * Attached to the focus request on API 26 and above; the second listener is only passed to
     * abandonAudioFocus below that level.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { handleAudioFocusChange(it) }
    private val audioFocusLossListener= AudioManager.OnAudioFocusChangeListener { handleAudioFocusLoss(it) }
    /**
     * Lets the state listener in setupPlayer act on transitions only: if state 3 arrives twice in
     * a row, presenter.onPlayerReady runs once, and it runs again only after some other state
     * arrives in between.
     */
    private var lastPlayerState: Int? = null
    private lateinit var binding: PlayerBaseBinding

    /**
     * All three kinds of loss, including the one that would allow ducking, interrupt playback, and
     * a gain resumes it; any other value returns before logging.
     */
    private fun handleAudioFocusChange(focusChange: Int) {
        val logMessage = when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                playerFragment.interruptPlayback()
                "pause by AUDIOFOCUS_LOSS"
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                playerFragment.interruptPlayback()
                "pause by AUDIOFOCUS_LOSS_TRANSIENT"
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                playerFragment.interruptPlayback()
                "pause by AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK"
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                playerFragment.resumePlayback()
                "Playing by AUDIOFOCUS_GAIN"
            }

            else -> {
                return
            }
        }
        Log.d("NielsenSdkManager", logMessage)
    }

    /**
     * Reacts only to permanent loss and pauses the content player directly rather than going
     * through the fragment; other focus changes are ignored.
     */
    private fun handleAudioFocusLoss(focusChange: Int) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (playerFragment.contentPlayer.isPlaying) {
                playerFragment.contentPlayer.pause()
            } else {
                Log.e(tag, "player is unable to pause due to play is not playing")
            }
        }
    }

    /**
     * An errorCode of -1 hides the code row, a null userAction hides the retry view, and
     * buttonVisible controls the subtitle text; see updateErrorView.
     */
    fun showPlayerError(
        message: String,
        errorCode: Int = -1,
        userAction: (() -> Unit)? = null,
        error: Throwable? = null,
        buttonVisible: Boolean = true,
    ) {
        updateErrorView(message, errorCode, userAction, error, buttonVisible)
    }

    override fun showAsset(offlineMedia: OfflineMedia, playableId: String) {
        // Set before the DRM check so that errors shown from here on skip remote error logging in
        // updateErrorView.
        offlinePlaybackStarted = true
        if (!BradatraPlayerView.isAvailable()) {
            showPlayerError(
                getStringByResourceId(R.string.error_drm_not_supported)
            )
        } else {
            // A stored PIN entry for this playable means the PIN dialog opens first, and playback
            // begins only after the presenter has handled the entered code.
            if (database.entitlementPinDao.exists(playableId)) {
                showPinCodeInput(offlineMedia)
            } else {
                startOfflinePlayback(offlineMedia)
            }
        }
    }

    override fun hideControls() {
        binding.requestView.showContent()
    }

    /**
     * Hides the error view, shows the progress bar and interrupts the current playback.
     */
    override fun hideLoading() {
        binding.errorView!!.root.setVisible(false)
        binding.progressBar.setVisible(true)
        playerFragment.interruptPlayback()
    }

    /**
     * Reports 0 until the fragment reports its player as ready.
     */
    override fun getCurrentPosition2(): Long {
        return if (playerFragment.isPlayerReady) playerFragment.contentPlayer.currentPosition else 0
    }

    /**
     * Controls are hidden and the player released before the dialog opens, so nothing keeps
     * playing behind it; isRetry is false because this is the first prompt.
     */
    override fun showPinCodeInput(assetInfo: OfflineMedia?) {
        playerFragment.setControlsVisible(false)
        playerFragment.releasePlayer()
        showPinCodeDialog(
            false,
            assetInfo
        )
    }

    /**
     * With a dynamic seek window whose defaultPositionMs is 30000 and a current position of
     * 120000, the result is 150000; otherwise it is the current position alone, and 0 when the
     * player is not ready.
     */
    override fun getDuration2(): Long =
        if (playerFragment.isPlayerReady) {
            val seekWindow = playerFragment.contentPlayer.seekWindow
            val staticDuration = if (seekWindow != null && seekWindow.isDynamic) {
                seekWindow.defaultPositionMs
            } else {
                0L
            }
            playerFragment.currentPlaybackPosition + staticDuration
        } else {
            0L
        }

    override fun getBufferedPosition(): Long =
        if (playerFragment.isPlayerReady) {
            playerFragment.contentPlayer.duration
        } else {
            0L
        }

    /**
     * After the DRM check the content player is released; a player that is not ready gets a fresh
     * HLS start with listeners attached, while a ready one simply loads the new URL.
     */
    override fun showMessage(playListUrl: String) {
        if (!BradatraPlayerView.isAvailable()) {
            showPlayerError(
                getStringByResourceId(R.string.error_drm_not_supported)
            )
        } else {
            playerFragment.contentPlayer.release()
            if (!playerFragment.isPlayerReady) {
                startStreamingFromUrl(playListUrl)
            } else {
                playerFragment.playUrl(playListUrl, true)
            }
        }
    }

    override fun clearPinCode() {
        binding.requestView.setMessage(null)
    }

    /**
     * Every playback start path calls this after the fragment has begun loading, so the
     * fatal-error, warning and state listeners are attached to each new player and the presenter
     * is told it is prepared.
     */
    fun setupPlayer(preFlightResponse: PreFlightResponse? = null) {
        val player = playerFragment.contentPlayer
        binding.errorView!!.root.visibility = View.GONE
        // A fatal error releases the player before reporting, so the error view never sits over a
        // live player.
        player.setFatalErrorListener { _, error ->
            player.release()
            onPlaybackError(error)
        }
        // Warnings do not stop playback; the code is only mapped to a localized string and shown
        // as a short toast.
        player.setWarningListener { code, _ ->
            val messageRes = ErrorMessageFormatter.getPlayerErrorResId(code)
            Toast.makeText(
                this,
                getStringByResourceId(messageRes),
                Toast.LENGTH_SHORT
            ).show()
        }
        // State 3 reports readiness (and a start when already playing), state 4 reports the end,
        // and only on change; every other state reports stopped each time it arrives, even when
        // repeated.
        player.addListener { state ->
            when (state) {
                3 -> if (lastPlayerState != state) {
                    if (player.isPlaying) {
                        presenter.onPlaybackStarted()
                    }
                    presenter.onPlayerReady(player)
                }
                4 -> if (lastPlayerState != state) {
                    presenter.onPlaybackEnded()
                }
                else -> presenter.onPlaybackStopped()
            }
            lastPlayerState = state
        }
        // Called last so that any state change caused by the presenter reaches listeners that are
        // already attached.
        presenter.onPlayerPrepared(preFlightResponse, player)
    }

    /**
     * Keeps the cast session in step with local playback by seeking the cast position to the
     * current offset and passing the subtitle and audio track labels; the labels are null while
     * the player is not ready.
     */
    override fun showLoading() {
        seekCastTo(seekOffsetMs())
        val castInfo: CastActiveTracks? = if (playerFragment.isPlayerReady) {
            val subtitleLabel: String? = playerFragment.getTrackLabel(3)
            val audioLabel: String? = playerFragment.getTrackLabel(1)
            CastActiveTracks(
                subtitleLabel,
                audioLabel
            )
        } else {
            null
        }

        setCastInfo(castInfo)
    }

    override fun getScreenOrientation() = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

    /**
     * Releases the player and does nothing else.
     */
    override fun showCloseButton() {
        playerFragment.releasePlayer()
    }

    /**
     * Returns the player's ready flag.
     */
    override fun isPinRequired(): Boolean {
        return playerFragment.isPlayerReady
    }

    /**
     * The player is released and the progress bar hidden before the error shows; tapping the error
     * requests playback again for the playable id in the current view state.
     */
    override fun onPlaybackError(throwable: Throwable) {
        playerFragment.releasePlayer()
        retryPlayback()
        showPlayerError(
            message = ErrorMessageFormatter.getErrorMessage(this, throwable),
            userAction = {
                presenter.requestPlayback(presenter.viewState.playableId)
            }
        )
    }

    /**
     * setupPlayer runs whatever the outcome of onPlayableSelected, so listeners are always
     * attached.
     */
    override fun onLicenseError(throwable: Throwable) {
        // The callback passed here reports the failure both through the error view and through the
        // subscription dialog in showError, using the code and message carried by the throwable.
        playerFragment.onPlayableSelected(presenter.viewState.playableId) {
            onPlaybackError(throwable)
            showError(throwable.responseErrorCode, throwable.responseUserMessage)
        }
        setupPlayer()
    }

    private fun startStreamingFromUrl(url: String) {
        playerFragment.playHls(url, true)
        setupPlayer()
    }

    /**
     * Pauses playback whenever the clock app raises, dismisses, snoozes or finishes an alarm.
     */
    private fun registerAlarmReceiver() {
        val alarmAlert = "com.android.deskclock.ALARM_ALERT"
        val alarmDismiss = "com.android.deskclock.ALARM_DISMISS"
        val alarmSnooze = "com.android.deskclock.ALARM_SNOOZE"
        val alarmDone = "com.android.deskclock.ALARM_DONE"
        val alarmFilter = IntentFilter(alarmAlert).apply {
            addAction(alarmDismiss)
            addAction(alarmSnooze)
            addAction(alarmDone)
        }
        // The clock app broadcasts these actions, so the receiver has to be exported
        ContextCompat.registerReceiver(
            this,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    when (intent?.action) {
                        alarmAlert,
                        alarmDismiss,
                        alarmSnooze,
                        alarmDone -> playerFragment.interruptPlayback()
                    }
                }
            },
            alarmFilter, ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * Interrupts playback when audio output is about to become noisy, but only if the player is
     * ready; a not-exported receiver still gets this platform broadcast.
     */
    private fun registerNoisyReceiver() {
        val intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        ContextCompat.registerReceiver(
            this,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                        if (playerFragment.isPlayerReady) {
                            playerFragment.interruptPlayback()
                            Log.d("NielsenSdkManager", "pause by unplugging")
                        }

                    }
                }
            },
            intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * The old presenter is unsubscribed first so two presenters never react to the same events;
     * live channels and shows get their own presenters and every other type gets the details
     * presenter. With null parameters the old presenter stays assigned but unsubscribed.
     */
    private fun initPresenter(assetInfo: ActionParameters?, savedInstanceState: Bundle?) {
        if (::presenter.isInitialized) {
            presenter.unsubscribe()
        }
        assetInfo?.let { actionParams ->
            val currentPresenter = when (actionParams.playableType) {
                PlayableType.LIVE_CHANNEL -> LiveChannelPresenter(
                    actionParams,
                    this,
                    dataManager(),
                    Handler(),
                    database
                )
                PlayableType.SHOW -> EpisodePlaybackPresenter(
                    actionParams,
                    this,
                    dataManager(),
                    Handler(),
                    database
                )
                else -> PlayableDetailsPresenter(
                    actionParams,
                    this,
                    dataManager(),
                    database
                )
            }


            setPresenter(currentPresenter)
        }
    }

    /**
     * Shows the content and syncs the pause control with the presenter's playing state.
     */
    override fun setViewState(playerMetadata: PlayerMetadata) {
        binding.requestView.showContent()
        updatePauseEnabled()
    }

    /**
     * The confirmation dialog opens at once and closes on the first purchase status the model
     * emits; dismissAllowingStateLoss lets that happen even after the activity state has been
     * saved.
     */
    internal fun observeBillingPurchase(billingViewModel2: BillingViewModel2) {
        val purchaseDialog = ConfirmationDialogFragment {}
        purchaseDialog.show(supportFragmentManager, "ConfirmationDialog")
        billingViewModel2.getPurchaseStatus().observe(this) {
            purchaseDialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Only hides the progress bar.
     */
    override fun retryPlayback() {
        binding.progressBar.setVisible(false)
    }

    override fun onNetworkError(throwable: Throwable) {
        binding.requestView.showThrowable(throwable)
    }

    /**
     * Plain assignment; callers that replace a presenter unsubscribe the old one first.
     */
    fun setPresenter(presenter: PlayerView) {
        this.presenter = presenter
    }

    /**
     * Hides the title and shows the up arrow, which onOptionsItemSelected turns into finish.
     */
    fun setupToolbar(playerToolbar: Toolbar) {
        setSupportActionBar(playerToolbar)
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
        }
        invalidateOptionsMenu()
    }

    private fun showPinCodeDialog(isRetry: Boolean, assetInfo: OfflineMedia?) {
        // A PIN dialog cannot be used in picture-in-picture, so a flag is left in the intent and a
        // message without a button is shown; when the window expands,
        // onPictureInPictureModeChanged reads the flag and restarts loading.
        if (isPipSupported() && isInPictureInPictureMode) {
            intent.putExtra(EXTRA_RESUBSCRIBE_ON_PIP, true)
            showPlayerError(
                getStringByResourceId(R.string.enter_pin_code_picture_in_picture),
                buttonVisible = false
            )
        } else if (pinCodeDialog?.isShowing != true) {
            // Entered codes go to the presenter together with the offline asset, which may be null
            // for streaming; the second callback opens the reset dialog.
            pinCodeDialog = PinCodeDialog(
                this,
                getStringByResourceId(R.string.enter_pin_code),
                isRetry,
                { pinCode -> presenter.onPinEntered(pinCode, assetInfo) },
                { showResetPinDialog() }
            ).also { it.show() }
        }
    }

    /**
     * Shows the blocked message with no retry action.
     */
    override fun stopPlayback() {
        showPlayerError(
            getStringByResourceId(R.string.player_error_blocked)
        )
    }

    /**
     * Releases a ready player through dismissDialog and then closes the activity.
     */
    override fun pausePlayback() {
        dismissDialog()
        finish()
    }

    /**
     * Reapplies the fragment's toolbar as the action bar when the fragment has one.
     */
    override fun resumePlayback() {
        playerFragment.playerToolbar?.let {
            setupToolbar(it)
        }
    }

    /**
     * A dialog appears only when a subscription feature with a URL is configured, taken from the
     * runtime features first and the static config second; otherwise the error is only logged. A
     * null message becomes the general error text formatted with the code.
     */
    override fun showError(errorCode: Int?, message: String?) {
        AppLogger.log(this, "error message: $message")
        val subscriptionFeature = ConfigProvider.getFeatures(this)?.subscription
            ?: ConfigProvider.getConfig(this).features.subscription
        if (subscriptionFeature != null) {
            val url = subscriptionFeature.url
            if (url != null) {
                val title = getStringByResourceId(R.string.error_dialog_title,
                    errorCode.toString()
                )
                val errorMessage = message ?: String.format(
                    getStringByResourceId(R.string.error_failed_general),
                    errorCode
                )
                val subscribeText = getStringByResourceId(R.string.player_prompt_subscribe)
                val cancelText = getStringByResourceId(R.string.player_error_cancel)
                AppInfo.showDialog(
                    this,
                    title,
                    errorMessage,
                    { openWebPage(url) },
                    subscribeText,
                    negativeText = cancelText
                )
            }
        }
    }

    /**
     * Builds cast metadata from the view state, preferring the viewable id from the intent, then
     * hands the entitlement token and current cast position to the cast layer.
     */
    override fun onEntitlementLoaded(entitlementResponse: EntitlementResponse) {
        val metadata = presenter.viewState
        val castMetadata = CastMetadata(
            metadata.playableId,
            intent.getStringExtra(EXTRA_VIEWABLE_ID) ?: metadata.bradatraId,
            metadata.title,
            metadata.description,
            metadata.smallImage,
            metadata.smallImage,
            metadata.type == PlayableType.LIVE_CHANNEL
        )
        // A cast position of 0 is seeded from the stored watch offset, so a 90-second offset
        // starts the cast at 90000 ms; without an offset it stays at 0.
        if (getCastPosition() == 0L) {
            val startSeconds = presenter.viewState.vodMetadata?.watchOffsetSec
            seekCastTo(if (startSeconds != null) TimeUnit.SECONDS.toMillis(startSeconds.toLong()) else 0L)
        }
        val token = entitlementResponse.token
        checkEntitlementAndCast(castMetadata, token, getCastPosition(), getCastInfo())
    }

    /**
     * Setup order matters: the fragment must be chosen before the presenter so callbacks can reach
     * it, and a direct link, handled after the action parameters, replaces any presenter they
     * created.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme_PlayerFullscreenTheme)
        binding = DataBindingUtil.setContentView(this, PlayerR.layout.activity_player_layout)
        // After recreation the fragment manager already holds the fragment, so reusing it avoids
        // stacking a second player in the holder.
        val fragment = supportFragmentManager.findFragmentById(PlayerR.id.playerHolder)
        if (fragment is PlayerFragment) {
            playerFragment = fragment
        } else {
            val adsFeature = ConfigProvider.getFeatures(this)?.ads
                ?: ConfigProvider.getConfig(this).features.ads
            // The ads-capable fragment is chosen only when an ads feature is configured; commit
            // runs asynchronously, so the fragment is attached later.
            playerFragment =
                if (adsFeature != null)
                    AdsPlayerFragment.newInstance()
                else
                    PlayerFragment.newInstance()
            supportFragmentManager.beginTransaction().add(PlayerR.id.playerHolder, playerFragment)
                .commit()
        }
        val extras = intent.getBundleExtra(BUNDLE_KEY)
        val actionParams = extras?.getParcelable<ActionParameters>(EXTRA_PROPERTIES)
        actionParams?.let { initPresenter(actionParams, savedInstanceState) }
        val directLink = intent.getStringExtra(EXTRA_DIRECT_LINK)
        if (directLink != null) {
            playDirectLink(directLink)
        }
        orientationHelper = OrientationHelper(this) {
            requestedOrientation = it
        }
        binding.requestView.apply {
            overrideTextColor = ConfigProvider.getColorScheme(this@PlayerActivity).primaryTint0ThemeColor()
        }
        // Both receivers are registered on every onCreate.
        registerAlarmReceiver()
        registerNoisyReceiver()
    }

    /**
     * Plays a bare link through a stub presenter that treats it as VOD.
     */
    private fun playDirectLink(directLink: String) {
        if (::presenter.isInitialized) {
            presenter.unsubscribe()
        }
        setPresenter(
            StubPlaybackPresenter(
                ActionParameters(PlayableType.VOD, directLink),
                this,
                dataManager(), database
            )
        )
    }

    /**
     * The new parameters are compared with the current intent's. Only a different, non-null set
     * replaces the intent, swaps the presenter, releases a ready player and restarts loading
     * through onFinished.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        val extras = this.intent.getBundleExtra(BUNDLE_KEY)
        val oldParams = extras?.getParcelable<ActionParameters>(EXTRA_PROPERTIES)
        val newExtras = newIntent.getBundleExtra(BUNDLE_KEY)
        val newParams = newExtras?.getParcelable<ActionParameters>(EXTRA_PROPERTIES)
        if (newParams != null && oldParams != newParams) {
            // The intent is replaced before the presenter is rebuilt, so later reads of its
            // extras, such as the viewable id used for casting, see the new values.
            intent = newIntent
            initPresenter(newParams, null)
            dismissDialog()
            presenter.onFinished()
        }
    }

    /**
     * The toolbar's up arrow closes the player; other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPictureInPictureModeChanged(isInPipMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPipMode, newConfig)
        // The flag is read and cleared at once, so only the first transition after a blocked PIN
        // prompt restarts loading.
        val keepPlaying = intent.getBooleanExtra(EXTRA_RESUBSCRIBE_ON_PIP, false)
        intent.putExtra(EXTRA_RESUBSCRIBE_ON_PIP, false)
        val timeshiftOffsetSeconds = seekOffsetSec()
        // Entering picture-in-picture reports leaving fullscreen and collapsing, and leaving it
        // reports expanding and fullscreen, each with the current offset in whole seconds.
        if (isInPipMode) {
            PlayerEventSender.exitFullscreen(timeshiftOffsetSeconds)
            PlayerEventSender.collapse(timeshiftOffsetSeconds)
        } else {
            PlayerEventSender.expand(timeshiftOffsetSeconds)
            PlayerEventSender.fullscreen(timeshiftOffsetSeconds)
        }
        if (!isInPipMode && keepPlaying) {
            presenter.onFinished()
        }
    }


    /**
     * Uses the session email, or the open id when there is none; with neither, no dialog appears.
     * The send button only calls hideSpinner on the presenter.
     */
    private fun showResetPinDialog() {
        val email = SharedPreferencesHelper.getSession(this)?.email
            ?: SharedPreferencesHelper.getSession(this)?.openId
        email?.let {
            AlertDialog.Builder(this)
                .setTitle(
                    getStringByResourceId(R.string.reset_pin_code)
                )
                .setMessage(
                    AppInfo.fromHtmlText(
                        getStringByResourceId(R.string.reset_pin_code_confirm,
                            it
                        )
                    )
                )
                .setNegativeButton(
                    getStringByResourceId(R.string.reset_pin_code_cancel), null
                )
                .setPositiveButton(
                    getStringByResourceId(R.string.reset_pin_code_send)
                ) { _, _ ->
                    presenter.hideSpinner()
                }.show()
        }
    }

    override fun onResetPinFailure() {
        Toast.makeText(
            this,
            getStringByResourceId(R.string.reset_pin_code_failure),
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onResetPinSuccess() {
        Toast.makeText(
            this,
            getStringByResourceId(R.string.reset_pin_code_success),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Focus is requested on each resume: from API 26 with delayed gain allowed, pausing instead of
     * ducking and callbacks on the main looper, and before that with the older stream-based call
     * and no listener.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mainHandler: Handler = Handler(Looper.getMainLooper())
            val playbackAttributes: AudioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            // Makes the hardware volume keys adjust the music stream while this activity is in
            // front; this is set only on API 26 and above.
            volumeControlStream = AudioManager.STREAM_MUSIC
            // Request audio focus for playback
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(playbackAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(audioFocusListener, mainHandler)
                .setWillPauseWhenDucked(true)
                .build()
            audioFocusRequest?.let {
                audioManager.requestAudioFocus(it)
            }
        } else {
            audioManager.requestAudioFocus(
                null,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
        // Marks the player surface as secure on each resume so its frames are kept out of
        // screenshots and non-secure displays; nothing happens if the fragment has no view yet.
        playerFragment.view?.findViewById<SurfaceView>(PlayerR.id.playerSurfaceView)?.setSecure(true)
    }

    override fun onStart() {
        super.onStart()
        // Loading restarts every time the activity becomes visible, which is also how a new intent
        // or an expanded picture-in-picture window resumes playback.
        presenter.onFinished()
        // Orientation events restart the orientation helper, reset seek state and rebuild the
        // presenter's overlay after tracking the fullscreen change.
        val orientationSubscription = EventStream.events()
            .ofType(OrientationChangedEvent::class.java)
            .subscribe { _ ->
                if (isLandscape()) {
                    PlayerTracker.trackExitFullscreen()
                } else {
                    PlayerTracker.trackEnterFullscreen()
                }
                orientationHelper.start()
                playerFragment.resetSeekState()
                presenter.onOverlayRecreated()
            }
        // Each subscription is registered with the activity as owner.
        SubscriptionUtil.add(orientationSubscription, this)

        val pipSubscription = EventStream.events()
            .ofType(ContentRectEvent::class.java)
            .subscribe { event ->
                enterPip(event.rect)
            }
        SubscriptionUtil.add(pipSubscription, this)

        ScreenTracker(this).openPlayer()

        // An episode that offers third-party purchases opens the purchase sheet, and each time
        // product details arrive a confirmation dialog follows the purchase status.
        val episodeSubscription = EventStream.events().ofType(EpisodeItem::class.java)
            .subscribe { item ->
                val iapPlatforms = item.episode.offers?.filterIsInstance<OfferInterfaceType.ThirdPartyType>()
                if (!iapPlatforms.isNullOrEmpty()) {
                    val iapDialog = IapFragment(this, iapPlatforms)
                    iapDialog.show(iapDialog.hostActivity.supportFragmentManager, "IapFragment")
                    iapDialog.viewModel.getProductDetails().observe(this) {
                        observeBillingPurchase(iapDialog.viewModel)
                    }
                }
            }
        SubscriptionUtil.add(episodeSubscription, this)
    }

    /**
     * Focus is abandoned here only below API 26, using the loss listener. The purchase sheet is
     * dismissed with state loss allowed because the activity state may already be saved, and super
     * runs last, after the presenter has been unsubscribed.
     */
    override fun onStop() {
        releaseActivity()
        orientationHelper.stop()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocus(audioFocusLossListener)
        }
        presenter.unsubscribe()
        PlayerEventSender.close(seekOffsetSec())
        supportFragmentManager.findFragmentByTag("IapFragment")?.let {
            (it as DialogFragment).dismissAllowingStateLoss()
        }
        super.onStop()
    }

    /**
     * Distance from the start of a dynamic seek window to the current position; a start of 1000000
     * with a position of 940000 gives 60000, and abs keeps the result positive in either order.
     * Without a dynamic window the start is 0, so the result is the position itself.
     */
    fun seekOffsetMs(): Long {
        return if (playerFragment.isPlayerReady) {
            val seekWindow = playerFragment.contentPlayer.seekWindow
            val startTime = if (seekWindow != null && seekWindow.isDynamic) {
                seekWindow.startTimeMs
            } else {
                0L
            }
            abs(startTime - playerFragment.currentPlaybackPosition)
        } else {
            0L
        }
    }

    /**
     * Integer division truncates, so 59999 ms becomes 59.
     */
    private fun seekOffsetSec(): Int {
        return (seekOffsetMs() / 1000).toInt()
    }

    private fun updateErrorView(
        message: String,
        errorCode: Int,
        userAction: (() -> Unit)?,
        throwable: Throwable?,
        buttonVisible: Boolean,
    ) {
        // Errors are logged remotely only when the device is online and no offline playback has
        // started in this activity.
        if (NetworkConnectivity.hasInternetAccess(this) && !offlinePlaybackStarted) {
            AppLogger.logError(this, throwable)
        }
        binding.errorView!!.subtitleText.setVisible(buttonVisible)
        binding.errorView!!.durationText.text = message
        // Tapping the error hides it and runs the user action; with no action the retry view is
        // hidden and the tap listener is left unset.
        binding.errorView!!.root.apply {
            visibility = View.VISIBLE
            if (userAction != null) {
                binding.errorView!!.infoView.root.visibility = View.VISIBLE
                setOnClickListener {
                    visibility = View.GONE
                    userAction.invoke()
                }
            } else {
                binding.errorView!!.infoView.root.visibility = View.GONE
            }
        }
        // A code such as 403 fills the code row through the localized template, while -1 hides the
        // row.
        if (errorCode != -1) {
            binding.errorView!!.titleText.visibility = View.VISIBLE
            binding.errorView!!.titleText.text =
                getStringByResourceId(R.string.player_error_code,
                    errorCode
                )
        } else {
            binding.errorView!!.titleText.visibility = View.GONE
        }
    }

    /**
     * Controls are hidden first so they do not show in the small window; the rect hint lets the
     * window animate from the video's on-screen bounds.
     */
    private fun enterPip(rect: Rect) {
        if (isPipSupported()) {
            playerFragment.setControlsVisible(false)
            enterPictureInPictureMode(
                PictureInPictureParams.Builder()
                    .setSourceRectHint(rect)
                    .build()
            )
        }
    }


    private fun startOfflinePlayback(assetInfo: OfflineMedia) {
        playerFragment.playOffline(assetInfo, true)
        setupPlayer()
    }

    /**
     * Mirrors the presenter's playing state onto the overlay's pause control.
     */
    private fun updatePauseEnabled() {
        with(playerFragment.binding.overlayView.binding.playerControllerView) {
            if (presenter.isPlaying()) {
                pauseEnabled = true
            } else {
                pauseEnabled = false
            }
        }
    }

    override fun getViewState(): PlayerMetadata = presenter.viewState


    // Offline support
    private var offlinePlaybackStarted: Boolean = false

    /**
     * Reopens the PIN dialog in retry mode for the same asset.
     */
    override fun onPinCodeIncorrect(assetInfo: OfflineMedia?) {
        showPinCodeDialog(true, assetInfo)
    }

    override fun findAssetById(playableId: String): OfflineMedia? {
        return AnalyticsManager.getOfflinePlaybackInfo(this, playableId)
    }

    /**
     * After the DRM check, a player that is not ready gets a fresh start with listeners attached,
     * while a ready one loads the preflight with the current view state and setupPlayer is not
     * called again.
     */
    override fun onPreFlightLoaded(preflight: PreFlightResponse) {
        if (!BradatraPlayerView.isAvailable()) {
            showPlayerError(
                getStringByResourceId(R.string.error_drm_not_supported)
            )
        } else {
            if (!playerFragment.isPlayerReady) {
                startPreflightPlayback(presenter.viewState.playableId, preflight)
            } else {
                playerFragment.playPreflight(preflight, presenter.viewState, true)
            }
        }
    }

    private fun startPreflightPlayback(id: String, preFlightResponse: PreFlightResponse) {
        playerFragment.playStreaming(id, preFlightResponse, true)
        setupPlayer(preFlightResponse)
    }

    /**
     * Releases the player when it is ready and has no other effect.
     */
    override fun dismissDialog() {
        if (playerFragment.isPlayerReady) {
            playerFragment.releasePlayer()
        }
    }

    /**
     * A null asset is ignored.
     */
    override fun startPlayback(assetInfo: OfflineMedia?) {
        assetInfo?.let {
            startOfflinePlayback(it)
        }
    }

    /**
     * An empty channel list hides the zapping view instead of showing it.
     */
    override fun showChannels(
        channels: List<ViewableInterface.Channel>,
        currentChannel: ViewableInterface.Channel
    ) {
        with(playerFragment.binding.overlayView.binding.zappingView) {
            if (channels.isNotEmpty()) {
                showChannels(channels, currentChannel)
            } else {
                hideZapping()
            }
        }
    }

    override fun getContext(): Context {
       return this;
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Any orientation other than landscape is pushed back to landscape, and the overlay and
        // toolbar are rebuilt as after an orientation event.
        if(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        playerFragment.resetSeekState()
        presenter.onOverlayRecreated()
        playerFragment.playerToolbar?.let {
            setupToolbar(it)
        }
    }

    companion object {
        private const val BUNDLE_KEY = "bundle"
        private const val EXTRA_PROPERTIES = "extra.properties"
        private const val EXTRA_VIEWABLE_ID = "extra.viewable.id"
        private const val VIEWABLE_TYPE = "extra.viewable.type"
        private const val EXTRA_DIRECT_LINK = "direct_video_link"
        private const val EXTRA_RESUBSCRIBE_ON_PIP = "extra.resubscribe.onpip"

        /**
         * The action parameters go into a nested bundle under BUNDLE_KEY, which is where onCreate
         * and onNewIntent read them from.
         */
        fun createIntent(
            context: Context,
            id: String?,
            playerProperties: ActionParameters,
            type: String?
        ): Intent {
            val intent = Intent(context, PlayerActivity::class.java)
            val extras = Bundle().apply {
                putParcelable(EXTRA_PROPERTIES, playerProperties)
            }
            intent.putExtra(BUNDLE_KEY, extras).putExtra(EXTRA_VIEWABLE_ID, id)
                .putExtra(VIEWABLE_TYPE, type)
            return intent
        }

        /**
         * Builds the same intent as createIntent, but from a cast activity and with a non-null
         * type.
         */
        fun createIntentFromActivity(
            activity: BaseCastActivity,
            id: String?,
            playerProperties: ActionParameters,
            type: String
        ): Intent {
            val intent = Intent(activity, PlayerActivity::class.java)
            val extras = Bundle().apply {
                putParcelable(EXTRA_PROPERTIES, playerProperties)
            }
            intent.putExtra(BUNDLE_KEY, extras).putExtra(EXTRA_VIEWABLE_ID, id)
                .putExtra(VIEWABLE_TYPE, type)
            return intent
        }
    }
}
