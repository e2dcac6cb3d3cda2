/*
 * Presenter base for the player screen: it loads the viewable, turns it into PlayerMetadata and
 * pushes that to the PlaybackView, then gets entitlement for local playback or for casting.
 * Local-versus-cast routing is decided in several places by the same check: casting applies if
 * either the view reports a connection or the stored cast-connected preference is set. Rx work
 * runs on the IO scheduler and is observed on the main scheduler. Most subscriptions go into the
 * shared CompositeSubscription, while the playback authorization lives in playbackSubscription so
 * a new request can cancel the previous one. onFinished wires the event-stream listeners, and
 * unsubscribe tears everything down.
 */
package app.playback.presenter

import android.content.Context
import android.util.Log
import background.IoScheduler
import app.cast.DemographicReporter
import com.bradatra.android.mamo.MamoApplication
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.responseErrorCode
import events.MetadataUpdatedEvent
import events.PlaybackStateEvent
import com.bradatra.android.mamo.common.extensions.responseUserMessage
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.service.entitlement.model.EntitlementPinBody
import com.bradatra.api.service.entitlement.model.EntitlementResponse
import com.bradatra.api.service.preflight.model.PreFlightResponse
import app.theme.ConfigProvider
import app.player.PlayerHost
import app.data.ErrorClassifier
import app.data.ErrorClassifier.ErrorKind
import app.data.ErrorMessageFormatter
import bradatra.sdk.EventStream
import bradatra.sdk.addTo
import bradatra.sdk.postEvent
import app.launcher.md5Hex
import app.text.AppLogger
import app.text.fetchEntitlement
import app.text.plusAssign
import mainthread.MainScheduler
import app.network.NetworkConnectivity
import offline.media.OfflineMedia
import entitlement.EntitlementPinModel
import playback.PlayableType
import app.playback.PlaybackOptionResolver
import app.playback.PlayerMetadata
import app.playback.VodMetadata
import app.player2.ActionParameters
import app.player2.PlaybackView
import app.player2.PlayerView
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply onViewableLoaded and onMetadataLoaded, and may override the playback hooks
 * that only log here.
 */
abstract class BasePlayerPresenter(val properties: ActionParameters, val playerView: PlaybackView, val dataManager: DataManager, val database: LocalizedStringDatabase) : PlayerView {

    /**
     * Held apart from subscriptions so authForPlayback can cancel only the in-flight playback
     * authorization before starting a new one.
     */
    var playbackSubscription: Subscription? = null
    /**
     * Null until the first successful createMetadataAndBind; many methods quietly do nothing while
     * it is null.
     */
    var metadata: PlayerMetadata? = null
        private set
    /**
     * Replaced with a fresh instance in onFinished and emptied with clear() in unsubscribe, so it
     * remains usable after a teardown.
     */
    var subscriptions = CompositeSubscription()

    abstract fun onViewableLoaded(viewable: ViewableInterface)

    abstract fun onMetadataLoaded(metadata: PlayerMetadata)

    /**
     * Stores the new metadata before posting MetadataUpdatedEvent, so listeners that call
     * getViewState on that event see the new value.
     */
    open fun updateMetadata(detailsMetadata: PlayerMetadata) {
        metadata = detailsMetadata
        postEvent(MetadataUpdatedEvent())
    }

    /**
     * Throws until metadata has been loaded at least once, so callers must not ask for view state
     * before the viewable load has succeeded.
     */
    override fun getViewState(): PlayerMetadata {
        return metadata ?: throw IllegalStateException("Metadata missing or not loaded yet")
    }

    /**
     * Only a paused local player triggers work: its position becomes the resume offset and a new
     * authorization is requested. For example, pausing at 125 seconds sets watchOffsetSec to 125,
     * creating VodMetadata if none exists. When casting, every state update instead re-runs
     * casting authorization.
     */
    fun onPlaybackStateUpdate(isPlaying: Boolean, position: Int) {
        if (!playerView.isCastConnected() && !SharedPreferencesHelper.getCastConnected(MamoApplication.appContext)) {
            if (!playerView.isCastConnected() && !isPlaying) {
                val data = metadata
                if (data != null) {
                    val vodMetadata = data.vodMetadata
                    if (vodMetadata != null) {
                        vodMetadata.watchOffsetSec = position
                    } else {
                        data.vodMetadata = VodMetadata(watchOffsetSec = position)
                    }
                    // requestPlayback checks the cast state again, but this branch is only reached
                    // when casting is off, so it leads to authForPlayback.
                    requestPlayback(data.playableId)
                }
            }
        } else {
            metadata?.let {
                authForCasting(it.playableId)
            }
        }
    }

    /**
     * Default hooks are no-ops or debug logs, so subclasses override only the events they need.
     */
    override fun onPlayerReady(player: PlayerHost) {
    }

    override fun onPlayerPrepared(response: PreFlightResponse?, player: PlayerHost) {
    }

    override fun onPlaybackStarted() {
        AppLogger.logDebug(this, "Override playbackStarted() to use this event")
    }

    override fun onPlaybackStopped() {
        AppLogger.logDebug(this, "Override playbackStopped() to use this event")
    }

    override fun onOverlayRecreated() {
        AppLogger.logDebug(this, "Override overlayRecreated() to use this event")
    }

    override fun onPlaybackEnded() {
        AppLogger.logDebug(this, "Override playbackEnded() to use this event")
    }

    /**
     * Online, the PIN is sent to the server with the playback or casting request. Offline, it is
     * compared with the PIN cached by onEntitlementResponse or onPreFlightResponse. If nothing is
     * cached for the playable, an offline PIN entry does nothing at all.
     */
    override fun onPinEntered(pinCode: String, media: OfflineMedia?) {

        val data = metadata ?: return
        if (NetworkConnectivity.hasInternetAccess(this.playerView.context)) {
            if (!playerView.isCastConnected() && !SharedPreferencesHelper.getCastConnected(MamoApplication.appContext)) {
                authForPlayback(data.playableId, EntitlementPinBody(pinCode))
            } else {
                authForCasting(data.playableId, EntitlementPinBody(pinCode))
            }
        } else {
            if (database.entitlementPinDao.exists(data.playableId)) {
                if (pinCode == database.entitlementPinDao.getPinCode(data.playableId)) {
                    this.playerView.startPlayback(media)
                } else {
                    this.playerView.onPinCodeIncorrect(media)
                }
            }
        }
    }

    /**
     * For broadcasts the result mirrors isPauseAvailable. Without broadcast metadata, including
     * before metadata loads, it is always true.
     */
    override fun isPlaying(): Boolean {
        metadata?.broadcastMetadata?.let {
            return it.isPauseAvailable
        }
        return true
    }

    override fun requestPlayback(playableId: String) {
        if (!playerView.isCastConnected() && !SharedPreferencesHelper.getCastConnected(MamoApplication.appContext)) {
            authForPlayback(playableId)
        } else {
            authForCasting(playableId)
        }
    }

    /**
     * Event listeners are tied to this presenter with addTo rather than to subscriptions.
     * unsubscribe pairs with this by calling EventStream.unregister(this).
     */
    override fun onFinished() {
        AppLogger.logDebug(this, "subscribe")
        subscriptions = CompositeSubscription()
        val subscription = EventStream.events()
                .ofType(PlaybackStateEvent::class.java)
                .subscribe {
                    this.onPlaybackStateUpdate(it.isPlaying, it.position)
                }
        subscription.addTo(this)
        val castStateSubscription = EventStream.events()
                .ofType(DemographicReporter.ConnectionState::class.java)
                .subscribe {
                    this.handleCastState(it)
                }
        castStateSubscription.addTo(this)

        // Applies the current cast state right away, so the UI matches it without waiting for the
        // next ConnectionState event.
        val castState: DemographicReporter.ConnectionState? = playerView.castState
        handleCastState(castState)
        fetchAdvertisingId()

    }

    /**
     * Resets the parental-control PIN for the session's user. If there is no session or no user
     * id, no request is made.
     */
    override fun hideSpinner() {
        val session = SharedPreferencesHelper.getSession(playerView.context)
        if (session != null) {
            val userId = session.userId
            if (userId != null) {
                val subscription = dataManager.parentalControlService
                        .resetPinCode(userId)
                        .subscribeOn(IoScheduler.get())
                        .observeOn(MainScheduler.get())
                        .subscribe(
                                { playerView.onResetPinSuccess() },
                                { playerView.onResetPinFailure() }
                        )
                subscriptions += subscription
            }
        }
    }

    /**
     * A broadcast with a playableId is fetched as a channel with that broadcast. Everything else
     * is fetched as a viewable, preferring the id from loaded metadata over the id in properties.
     */
    open fun loadViewable() {

        val observable: Observable<ViewableInterface>
        observable = if (properties.playableType == PlayableType.BROADCAST && properties.playableId != null) {
            dataManager.getMetaDataService()
                    .getChannelWithBroadcastById(properties.bradatraId, properties.playableId as String)
        } else {
            val id = metadata?.bradatraId ?: properties.bradatraId
            dataManager.getMetaDataService()
                    .getViewable(id)
        }
        val subscription: Subscription = observable
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .doOnSubscribe {
                    showLoadingIndicator()
                }
                .doOnNext {
                    playerView.hideControls()
                }
                .subscribe(
                        {
                            // Subclasses get the raw viewable through onViewableLoaded before
                            // metadata is built from it and bound to the view.
                            updateViewable(it!!)
                            createMetadataAndBind(it)
                        },
                        {
                            showViewableError(it!!)
                        }
                )
        subscriptions += subscription

    }

    /**
     * Caches the PIN that unlocked this playable so onPinEntered can check it offline.
     * Update-or-insert keeps one cached PIN per playableId. Requests without a PIN store nothing
     * here; the doOnSubscribe hooks delete any cached PIN for such requests.
     */
    open fun onEntitlementResponse(entitlementResponse: EntitlementResponse, body: EntitlementPinBody?, playableId: String) {

        playerView.hideLoading()
        playerView.onEntitlementLoaded(entitlementResponse)
        Log.d("Pincode", "playableID: " + playableId)
        if (body != null && body.pinCode != null) {
            if (database.entitlementPinDao.exists(playableId)) {
                database.entitlementPinDao.updatePin(body.pinCode, playableId)
            } else {
                var list = ArrayList<EntitlementPinModel>()
                list.add(EntitlementPinModel(body.pinCode, playableId))
                database.entitlementPinDao.insertAll(list)
            }
        }

    }

    /**
     * Same PIN caching as onEntitlementResponse, but without any view updates; the view is
     * refreshed by the doOnTerminate hook in authForPlayback.
     */
    open fun onPreFlightResponse(preFlightResponse: PreFlightResponse, body: EntitlementPinBody?, playableId: String) {

        Log.d("Pincode", "playableID: " + playableId)
        if (body != null && body.pinCode != null) {
            if (database.entitlementPinDao.exists(playableId)) {
                database.entitlementPinDao.updatePin(body.pinCode, playableId)
            } else {
                var list = ArrayList<EntitlementPinModel>()
                list.add(EntitlementPinModel(body!!.pinCode, playableId))
                database.entitlementPinDao.insertAll(list)
            }
        }

    }

    companion object {

        const val METADATA_KEY = "key.metadata"

    }

    /**
     * STREAMING and LOADING both pause local playback. A null state, or any state not listed, is
     * only logged.
     */
    fun handleCastState(state: DemographicReporter.ConnectionState?) {
        when (state) {
            DemographicReporter.ConnectionState.DISCONNECTED -> onCastDisconnected()
            DemographicReporter.ConnectionState.CONNECTING -> onCastConnectingUi()
            DemographicReporter.ConnectionState.CONNECTED -> onCastConnected()
            DemographicReporter.ConnectionState.STREAMING -> onCastStreaming()
            DemographicReporter.ConnectionState.LOADING -> onCastStreaming()
            else -> Log.d("Base Player Presenter", " we didn't handle this Cast state " + state)
        }
    }

    /**
     * Authorizes casting only when the view itself confirms the connection and metadata carries a
     * playableId.
     */
    fun onCastConnected() {
        playerView.showCloseButton()
        if (playerView.isCastConnected()) {
            metadata?.playableId?.let {
                authForCasting(it)
            }
        }
    }

    fun onCastConnectingUi() {
        playerView.hideLoading()
    }

    /**
     * Carries the cast receiver's position back to the local player when it was casting the same
     * playable. For example, 90500 ms becomes 90 seconds, because toSeconds truncates. The offset
     * is only updated when local metadata already has VodMetadata.
     */
    fun onCastDisconnected() {
        playerView.retryPlayback()
        val vodMetadata = playerView.castMediaInfo
        if (vodMetadata != null && vodMetadata.playableId == metadata?.playableId) {
            metadata?.vodMetadata?.watchOffsetSec = TimeUnit.MILLISECONDS.toSeconds(vodMetadata.streamPositionMs).toInt()
        }
        playerView.resumePlayback()
    }

    fun onCastStreaming() {
        playerView.pausePlayback()
    }

    /**
     * clear() cancels everything in subscriptions, but playbackSubscription is separate and must
     * be cancelled on its own.
     */
    override fun unsubscribe() {
        AppLogger.logDebug(this, "unsubscribe")
        subscriptions.clear()
        playbackSubscription?.unsubscribe()
        EventStream.unregister(this)
    }

    /**
     * getAdvertisingIdInfo blocks, so it runs on the IO scheduler. Any failure stores nothing,
     * through storeAdvertisingId(null).
     */
    private fun fetchAdvertisingId() {
        val subscription = Observable.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(playerView.context) }
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(::storeAdvertisingId) { storeAdvertisingId(null)}
        subscriptions += subscription
    }

    /**
     * Cancels any earlier playback authorization, so only the latest request's response reaches
     * the callbacks. customEntitlement comes from the feature override when present, otherwise
     * from the base config.
     */
    fun authForPlayback(playableId: String, body: EntitlementPinBody? = null) {
        playbackSubscription?.unsubscribe()

        val playbackService = dataManager.getPlaybackService()
        val context = this.playerView.context
        val feature = ConfigProvider.getFeatures(context)?.customEntitlement ?: ConfigProvider.getConfig(context).features.customEntitlement
        val observable = playbackService.createCombinedAuthenticationObservable(feature, playableId, body)


        // doOnSubscribe runs before any response arrives. doOnTerminate calls retryPlayback after
        // both success and error.
        playbackSubscription = observable
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .doOnSubscribe { onPlaybackAuthFinished(body, this, playableId) }
                .doOnTerminate { hideProgressAfterPlayback(this ) }
                .subscribe(
                        {

                            if (it.isSuccessful) {
                                // Only the header's presence matters: any value, even an empty
                                // one, turns the enhanced-DRM flag on, and a missing header turns
                                // it off.
                                val enhancedDrm = it.headers()["bradatra-assetkeytype"]
                                SharedPreferencesHelper.setEnhancedDrm(playerView.context, enhancedDrm != null)
                                val response = it.body() as PreFlightResponse?
                                if (response != null) {
                                    onPreFlightResponse(response, body, playableId)
                                }
                            } else {
                                // A failed response without an error body is dropped silently. If
                                // the error body cannot be parsed, the parsing exception itself
                                // goes through handleError.
                                val errorBody = it.errorBody()?.string() ?: return@subscribe

                                try {
                                    handleError(ErrorMessageFormatter.parseApiError(errorBody))
                                } catch (t: Throwable) {
                                    handleError(t)
                                }
                            }
                        }, {
                        handleError(it!!)
                    }
                )
    }

    /**
     * Unlike authForPlayback, this subscription goes into subscriptions and earlier casting
     * requests are not cancelled. onEntitlementResponse receives the result.
     */
    fun authForCasting(playableId: String, body: EntitlementPinBody? = null) {

        val entitlementService = dataManager.getEntitlementService()
        val context = playerView.context
        val feature = ConfigProvider.getFeatures(context)?.customEntitlement ?: ConfigProvider.getConfig(context).features.customEntitlement
        val data = entitlementService.fetchEntitlement(feature, playableId, body)
        subscriptions += data
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .doOnSubscribe { onCastingAuthFinished(body, this, playableId) }
                .doOnTerminate { hideProgressAfterCasting(this) }
                .subscribe(
                        {
                            onEntitlementResponse(it!!, body, playableId)
                        }, {
                    handleError(it!!)
                })
    }

    /**
     * Falls back to onLicenseError when handleErrorInternal reports the error as unhandled. That
     * happens for unclassified errors and for server errors when ads are not configured.
     */
    fun handleError(throwable: Throwable) {
        if (!handleErrorInternal(throwable)) {
            playerView.onLicenseError(throwable)
        }
    }

    /**
     * Returns false for server errors without ads even after showError has been shown, so
     * handleError then also calls onLicenseError. Ignored errors ask for a PIN, and retryable
     * errors report the PIN as incorrect.
     */
    fun handleErrorInternal(throwable: Throwable) : Boolean {
        val classified = ErrorClassifier.classify(throwable)
        var isHandled = true
        when (classified) {
            is ErrorKind.IgnoredErrorKind -> playerView.showPinCodeInput(null)
            is ErrorKind.ServerErrorKind -> {
                val context: Context = playerView.context
                // The player shows server errors itself only when ads are configured
                val ads = ConfigProvider.getFeatures(context)?.ads ?: ConfigProvider.getConfig(context).features.ads
                if (ads != null) {
                    playerView.onPlaybackError(throwable)
                } else {
                    playerView.showError(throwable.responseErrorCode, throwable.responseUserMessage)
                    isHandled = false
                }
            }
            is ErrorKind.RetryableErrorKind -> playerView.onPinCodeIncorrect(null)
            else -> return false
        }
        return isHandled
    }
    /**
     * Stores the MD5 hex of the id rather than the id itself, or an empty string if md5Hex returns
     * null. Nothing is stored when the info or its id is null.
     */
    private fun storeAdvertisingId(advertisingInfo: AdvertisingIdClient.Info?) {
        if (advertisingInfo != null) {
            val id = advertisingInfo.id
            if (id != null) {
                Log.d("mms ", "advertisingIdInfo id " + id)
                SharedPreferencesHelper.setAdvertisingId(playerView.context, id.md5Hex() ?: "")
            }
        }
    }
    private fun showLoadingIndicator() {
        playerView.showLoading()
    }
    /**
     * Both the casting and the playback termination hooks end by asking the view to retry
     * playback.
     */
    private fun hideProgressAfterCasting(basePl: BasePlayerPresenter) {
        basePl.playerView.retryPlayback()
    }

    private fun updateViewable(viewableInterface: ViewableInterface) {
        onViewableLoaded(viewableInterface)
    }

    /**
     * If PlaybackOptionResolver returns null, error() throws IllegalStateException and no metadata
     * is updated.
     */
    fun createMetadataAndBind(viewable: ViewableInterface) {
        AppLogger.logDebug(this, "createMetadataAndBind, Viewable: $viewable")
        PlaybackOptionResolver.createDetails(playerView.context, viewable, properties.playableId)?.let {
            // Computed before updateMetadata replaces metadata, so it compares against the
            // previous value. It is true when there was no earlier metadata or when the type
            // changed.
            val notYetLoaded: Boolean = it.type != metadata?.type ?: true
            // updateMetadata runs before onMetadataLoaded, so subclasses can already read metadata
            // and getViewState inside that callback.
            updateMetadata(it)
            onMetadataLoaded(it)
            showMetadata(it, notYetLoaded)
        } ?: error("Creation of metadata model failed")
    }

    private fun showViewableError(throwable: Throwable) {
        playerView.onNetworkError(throwable)
    }

    fun showMetadata(metadata: PlayerMetadata, isCurrentMetadata: Boolean) {
        playerView.setViewState(metadata)
    }

    /**
     * Runs when the request is subscribed. For requests without a PIN, it hides loading and drops
     * any cached PIN for the playable, so a later offline PIN check cannot match it. Requests that
     * carry a PIN leave the cache to onPreFlightResponse.
     */
    private fun onPlaybackAuthFinished(body: EntitlementPinBody?, basePlayerPresenter: BasePlayerPresenter, playableId: String) {

        if (body == null) {
            basePlayerPresenter.playerView.hideLoading()
            if (basePlayerPresenter.database.entitlementPinDao.exists(playableId)) {
                basePlayerPresenter.database.entitlementPinDao.delete(playableId)
            }
        }
    }

    private fun hideProgressAfterPlayback(basePl: BasePlayerPresenter) {
        basePl.playerView.retryPlayback()
    }

    /**
     * Casting counterpart of onPlaybackAuthFinished: the same loading and PIN-cache handling for
     * requests sent without a PIN.
     */
    private fun onCastingAuthFinished(body: EntitlementPinBody?, basePlayerPresenter: BasePlayerPresenter, playableId: String) {

        if (body == null) {
            basePlayerPresenter.playerView.hideLoading()
            if (basePlayerPresenter.database.entitlementPinDao.exists(playableId)) {
                basePlayerPresenter.database.entitlementPinDao.delete(playableId)
            }
        }
    }
}
