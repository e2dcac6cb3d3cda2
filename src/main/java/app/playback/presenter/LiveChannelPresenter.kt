/*
 * Plays live channels and keeps the on-screen program details in step with the broadcast that
 * covers the current playback position. Playback start creates a refresh timer that calls
 * updateCurrentProgram, which looks up the broadcast at the player position and rebinds metadata
 * when its id changes. When no broadcast matches, more broadcasts are fetched; a failed fetch
 * pauses those refreshes for a minute. Preflight responses store entitlement pins and load the
 * manifest. A reload threshold can stop and restart the stream, and onPlayerReady then seeks back
 * to the remembered position.
 */
package app.playback.presenter

import android.os.Handler
import android.text.format.DateUtils
import android.util.Log
import app.ralnetix.RalneTixTracker
import app.nielsen.NielsenSdkManager
import app.player.PlayerHost
import app.player2.ActionParameters
import app.player2.PlaybackView
import app.playback.PlaybackOptionResolver
import app.playback.PlayerMetadata
import bradatra.sdk.EventBus
import bradatra.sdk.EventStream
import bradatra.sdk.addTo
import bradatra.sdk.RefreshTimer
import app.text.AppLogger
import app.text.fetchEntitlement
import app.theme.ConfigProvider
import app.theme.TimeFormatter
import app.ui.episode.BroadcastsFailedEvent
import app.ui.episode.ChannelItem
import app.util2.ErrorNotifier
import com.bradatra.android.mamo.MamoApplication
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.model.Broadcast
import com.bradatra.android.mamo.api.model.UserChannelsEdge
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.ViewableInterface.Channel
import com.bradatra.android.mamo.common.extensions.hasNoCurrentBroadcast
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.service.entitlement.model.EntitlementPinBody
import com.bradatra.api.service.preflight.model.PreFlightResponse
import entitlement.EntitlementPinModel
import extensions.absolutePosition
import playback.BroadcastSelector
import playback.PlayableType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Starts playback for live channels and updates program information while the channel rolls over
 * to a new broadcast.
 */
class LiveChannelPresenter(
        properties: ActionParameters,
        playerView: PlaybackView,
        dataManager: DataManager,
        private val handler: Handler,
        database: LocalizedStringDatabase) : BasePlayerPresenter(properties, playerView, dataManager,
                                                                database), KoinComponent {

    /**
     * Set by loadZapChannels or setCurrentChannel; onOverlayRecreated checks isInitialized because
     * overlay rebuilds can come before either.
     */
    private lateinit var currentChannel: Channel
    /**
     * Created once in onPlaybackStarted and cleared in onPlaybackStopped, so a later start builds
     * a fresh timer.
     */
    private var refreshTimer: RefreshTimer? = null
    /**
     * Holds only the latest entitlement request, kept apart from the shared subscriptions so a new
     * request can cancel the previous one.
     */
    private var subscription: Subscription? = null
    /**
     * Id of the broadcast whose metadata was last bound; updateCurrentProgram compares against it
     * so metadata is rebound only on a change.
     */
    private var currentBroadcastId = ""

    /**
     * Posted by scheduleReset; once it runs, timer ticks may update the program again and another
     * reset can be scheduled.
     */
    private val resetRunnable = Runnable {
        broadcastsReady = true
        resetScheduled = false
    }
    private val entitlementSyncModule: NielsenSdkManager by inject()

    private var zapChannels: List<Channel> = emptyList()

    /**
     * While false, refresh timer ticks skip updateCurrentProgram, which stops repeated lookups
     * while a fetch is pending or after a failure.
     */
    private var broadcastsReady: Boolean = true
    /**
     * False after each preflight, so the first broadcast bound afterwards does not trigger an
     * entitlement fetch; later broadcast changes do.
     */
    private var entitlementChecked: Boolean = false
    private var resetScheduled: Boolean = false

    /**
     * Absolute position saved before a manifest reload and consumed by onPlayerReady.
     */
    private var pendingSeekPosition: Long? = null

    /**
     * The feature flag for the request comes from the features config, falling back to the full
     * config when that is null. On success the player retries playback; errors go to the base
     * handleError.
     */
    fun fetchFeatureEntitlement(broadcastId: String) {
        subscription?.unsubscribe()
        subscription = dataManager.entitlementService
                .fetchEntitlement(
                        ConfigProvider.getFeatures(this.playerView.context)?.customEntitlement
                                ?: ConfigProvider.getConfig(this.playerView.context).features.customEntitlement,
                        broadcastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resetPlayer() },
                           { handleError(it) })
    }

    /**
     * Plays only when the live stream is available and no cast session is active, whether reported
     * by the view or by the saved preference; while casting, local playback is paused instead.
     */
    override fun onMetadataLoaded(metadata: PlayerMetadata) {
        if (metadata.liveMetadata.isLiveAvailable) {
            if (!playerView.isCastConnected() &&
                !SharedPreferencesHelper.getCastConnected(MamoApplication.appContext)) {
                requestPlayback(metadata.playableId)
            } else {
                playerView.pausePlayback()
            }
        } else {
            playerView.stopPlayback()
        }
    }

    /**
     * Pauses program refresh for a minute, shows channel-level fallback details and posts a
     * BroadcastsFailedEvent on the bus.
     */
    fun onBroadcastsFailed() {
        AppLogger.logDebug(this, "failedToFetchBroadcasts")
        scheduleReset()
        updateMetadata(PlaybackOptionResolver.createFallbackDetails(PlayableType.LIVE_CHANNEL,
                                                                    currentChannel))

        EventBus.register(BroadcastsFailedEvent())
    }

    /**
     * The new batch is accepted only if one of its broadcasts covers the current position in
     * seconds. It is then appended to the channel's existing list without removing duplicates.
     */
    private fun onBroadcastsReceived(broadcasts: MutableList<Broadcast>) {
        if (BroadcastSelector.getBroadcastAt(playerView.duration2 / 1000, broadcasts) != null) {
            broadcastsReady = true
            currentChannel.broadcasts = currentChannel.broadcasts.orEmpty().toMutableList().apply { addAll(broadcasts) }
            updateCurrentProgram()
        } else {
            onBroadcastsFailed()
        }
    }

    /**
     * Requests the channel's viewable at the given time, formatted as an ISO date. A position of 0
     * makes no request, so broadcastsReady stays unchanged.
     */
    fun fetchBroadcast(channelId: String, positionInMillis: Long) {
        ErrorNotifier.logError(this,
                               "fetchBroadcasts: trying to fetch broadcasts for timestamp: $positionInMillis")
        if (positionInMillis != 0L) {
            // Blocks timer-driven updates until the response is handled.
            broadcastsReady = false
            subscriptions.add(
                    dataManager.metaDataService.getViewable(channelId, TimeFormatter.formatIsoDate(
                            positionInMillis))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ viewable ->

                                           if (viewable is Channel) {
                                               // Responses that are not a Channel are ignored.
                                               onBroadcastsReceived(viewable.broadcasts!!.toMutableList())
                                           }

                                       },
                                       { onBroadcastsFailed() }))
        }
    }

    /**
     * Restores the position saved before a manifest reload. For example, with a saved target of
     * 10000 ms and an absolute position of 12500 ms, delta is 2500 and the player seeks 2500 ms
     * back from its current position. The seek runs only if the window's default position is
     * before the target.
     */
    override fun onPlayerReady(player: PlayerHost) {
        val seekTarget = pendingSeekPosition
        if (seekTarget != null) {
            val seekWindow = player.seekWindow
            if (seekWindow != null) {
                val delta = player.absolutePosition - seekTarget
                if (delta > 0 && seekWindow.defaultPositionMs < seekTarget) {
                    player.seekTo(player.currentPosition - delta)
                }
                // Cleared only once a seek window exists, so a ready call without one keeps the
                // target for the next call.
                pendingSeekPosition = null
            }
        }
    }

    /**
     * With a collection id, nodes that are not Channels are filtered out. Otherwise every node is
     * cast straight to Channel. All results are gathered into one list before being shown.
     */
    fun loadZapChannels(channel: Channel) {
        currentChannel = channel
        val channels = if (properties.collectionId != null) {
            dataManager.metaDataService
                    .getZapChannelsCollection(properties.collectionId)
                    .flatMapIterable { connection -> connection.edges }
                    .filter { edge -> edge?.node is Channel }
                    .map { edge -> edge?.node as Channel }
        } else {
            dataManager
                    .metaDataService
                    .getZapChannels()
                    .flatMapIterable { connection -> connection.edges }
                    .map { edge: UserChannelsEdge? -> edge?.node as Channel }
        }
        subscriptions.add(
                channels.toList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ this.showZapChannels(it.toList()) },
                                   { AppLogger.logDebug(this, it.message ?: "") }))
    }

    override fun onOverlayRecreated() {
        if (::currentChannel.isInitialized) {
            playerView.showChannels(zapChannels, currentChannel)
        }
    }

    /**
     * Dropping the reference lets onPlaybackStarted create a new timer.
     */
    override fun onPlaybackStopped() {
        refreshTimer?.cancel()
        refreshTimer = null
    }

    private fun resetPlayer() {
        playerView.retryPlayback()
    }

    private fun showZapChannels(channels: List<Channel>) {
        zapChannels = channels
        playerView.showChannels(zapChannels, currentChannel)
    }

    /**
     * Called for each ChannelItem event subscribed in onFinished.
     */
    fun setCurrentChannel(nextChannel: Channel) {
        currentChannel = nextChannel
        createMetadataAndBind(nextChannel)
    }

    override fun onFinished() {
        super.onFinished()
        // The ChannelItem subscription is attached to this presenter through addTo.
        loadViewable()
        EventStream.events()
                .ofType(ChannelItem::class.java)
                .subscribe { item: ChannelItem -> setCurrentChannel(item.channel) }
                .addTo(this)
    }

    /**
     * Only one reset is pending at a time, so repeated failures within the minute do not push it
     * further out; broadcastsReady still drops to false on each call.
     */
    private fun scheduleReset() {
        broadcastsReady = false
        if (!resetScheduled) {
            handler.postDelayed(resetRunnable, TimeUnit.MINUTES.toMillis(1))
            resetScheduled = true
        }
    }

    /**
     * Updates metadata and binds to the view on broadcast update.
     */
    private fun updateCurrentProgram() {
        // Runs only for a positive player position. The position is turned into seconds, for
        // example 90500 ms becomes 90, to pick the broadcast from the channel's list.
        if (playerView.duration2 > 0) {
            val currentSeconds: Long = (playerView.duration2 / 1000)
            val broadcast = BroadcastSelector.getBroadcastAt(currentSeconds,
                                                          currentChannel.broadcasts!!.toMutableList())
            if (broadcast?.id != currentBroadcastId) {
                if (broadcast != null) {
                    currentBroadcastId = broadcast.id
                    val metadata = PlaybackOptionResolver.createChannelDetails(
                            playerView.context, currentChannel, broadcast) ?: PlaybackOptionResolver.createFallbackDetails(
                            PlayableType.LIVE_CHANNEL, currentChannel)

                    updateMetadata(metadata)
                    // Skipped for the first broadcast after a preflight, since that playback has
                    // just been entitled.
                    if (entitlementChecked) {
                        fetchFeatureEntitlement(currentBroadcastId)
                    }
                    entitlementChecked = true
                    ErrorNotifier.logError(this,
                                           "updateCurrentProgram: broadcast changed: ${broadcast.title}")
                } else {
                    // No local broadcast covers the position, so broadcasts are fetched for the
                    // current time in milliseconds.
                    fetchBroadcast(currentChannel.playable.id!!, playerView.duration2)
                }
            }
        }
    }

    override fun onViewableLoaded(viewable: ViewableInterface) {
        if (viewable is Channel) {
            val channel = viewable

            // Zap channels are loaded only for a channel for which hasNoCurrentBroadcast returns
            // true.
            if (channel.hasNoCurrentBroadcast()) {
                loadZapChannels(channel)
            }
        }
    }

    /**
     * Arms a manifest reload only when the preflight gives a reloadManifest time in seconds.
     */
    override fun onPlayerPrepared(response: PreFlightResponse?, player: PlayerHost) {
        response?.reloadManifest?.let { reloadSeconds: Long ->
            player.setTimelineChangedListener { _, reason ->
                val position = player.absolutePosition
                // For example, 3600 seconds becomes a threshold of 3600000 ms.
                val reloadPosition = reloadSeconds * DateUtils.SECOND_IN_MILLIS
                val seekWindowDuration = player.seekWindow?.durationMs ?: 0L

                // A reload happens once the absolute position or the seek window length reaches
                // the threshold. The position is saved for onPlayerReady, the player is stopped
                // and playback is requested again.
                if (position >= reloadPosition
                    || seekWindowDuration >= reloadPosition) {

                    pendingSeekPosition = player.absolutePosition
                    playerView.dismissDialog()
                    player.player.stop()
                    requestPlayback(viewState.playableId)
                }

                // Change reason 1 refreshes the tracking page
                if (reason == 1) {
                    RalneTixTracker.fetchTrackingPage()
                }
            }
        }
    }

    override fun onPreFlightResponse(preFlightResponse: PreFlightResponse,
                                     body: EntitlementPinBody?,
                                     playableId: String) {
        // Resetting here means the first program bound for this playable does not refetch
        // entitlement.
        super.onPreFlightResponse(preFlightResponse, body, playableId)
        entitlementChecked = false

        Log.d("Pincode", "pin: " + (if (body?.pinCode != null) "****" else null) + "  playableID: " + playableId)

        // Saves the pin per playable id, updating an existing row or inserting a new one.
        if (body != null && body.pinCode != null) {
            if (database.entitlementPinDao.exists(playableId)) {
                database.entitlementPinDao.updatePin(body.pinCode, playableId)
            } else {
                val list = ArrayList<EntitlementPinModel>()

                list.add(EntitlementPinModel(body.pinCode, playableId))

                database.entitlementPinDao.insertAll(list)
            }

        }

        // When the manifest URL arrives, it replaces the preflight playlist before the response
        // reaches the view. MMS is enabled only when the metadata flag is true.
        RalneTixTracker.requestManifest(preFlightResponse, subscriptions) { manifestUrl: String ->
            playerView.retryPlayback()
            playerView.resumePlayback()
            preFlightResponse.playlist = manifestUrl
            playerView.onPreFlightLoaded(preFlightResponse)
            entitlementSyncModule.setMmsEnabled(metadata?.enableMms == true,
                                                metadata?.mmsOrigCode ?: "")
        }
    }

    /**
     * Cancels the refresh timer and the separate entitlement subscription before the base class
     * cleans up the shared subscriptions.
     */
    override fun unsubscribe() {
        refreshTimer?.cancel()
        subscription?.unsubscribe()
        handler.removeCallbacksAndMessages(resetRunnable)
        super.unsubscribe()
    }

    /**
     * Marks broadcasts ready and starts the refresh timer only if none exists. Each tick updates
     * the program only while broadcastsReady is true.
     */
    override fun onPlaybackStarted() {
        broadcastsReady = true
        if (refreshTimer == null) {
            refreshTimer = RefreshTimer(handler) {
                if (broadcastsReady) {
                    updateCurrentProgram()
                }
            }.apply { start(1) }
        }
    }

    companion object
}
