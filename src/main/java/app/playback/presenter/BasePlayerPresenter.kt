package app.playback.presenter

import android.content.Context
import android.util.Log
import advertising.AdvertisingIdProvider
import advertising.AdvertisingIdProvider.AdvertisingInfo
import background.IoScheduler
import app.cast.DemographicReporter
import com.bradatra.android.mamo.MamoApplication
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.responseErrorCode
import com.bradatra.android.mamo.common.extensions.responseUserMessage
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.service.entitlement.model.EntitlementPinBody
import com.bradatra.api.service.entitlement.model.EntitlementResponse
import com.bradatra.api.service.preflight.model.PreFlightResponse
import composite.SubscriptionBag
import app.theme.ConfigProvider
import engine.PlayerHost
import app.data.ErrorClassifier
import app.data.ErrorClassifier.ErrorKind
import errors.ErrorMessageFormatter
import eventbus.RxBus
import eventbus.addTo
import eventbus.post
import events.MetadataUpdatedEvent
import events.PlaybackStateEvent
import app.launcher.md5Hex
import app.text.EntitlementRequests
import helpers.plusAssign
import helpers.unsubscribeAll
import logging.debugLog
import mainthread.MainScheduler
import app.network.NetworkConnectivity
import offline.media.OfflineMedia
import pins.EntitlementPin
import playable.PlayableType
import app.playback.PlaybackOptionResolver
import app.playback.PlayerMetadata
import playbackdata.VodMetadata
import player.ActionParameters
import player.PlayerPresenter
import player.PlayerView
import rx.Observable
import rx.Subscription
import java.util.concurrent.TimeUnit

abstract class BasePlayerPresenter(val properties: ActionParameters, val playerView: PlayerView, val dataManager: DataManager, val database: LocalizedStringDatabase) : PlayerPresenter {

    var playbackSubscription: Subscription? = null
    var metadata: PlayerMetadata? = null
        private set
    var subscriptions = SubscriptionBag()

    abstract fun onViewableLoaded(viewable: ViewableInterface)

    abstract fun onMetadataLoaded(metadata: PlayerMetadata)

    open fun updateMetadata(detailsMetadata: PlayerMetadata) {
        metadata = detailsMetadata
        MetadataUpdatedEvent().post()
    }

    override fun requireMetadata(): PlayerMetadata {
        return metadata ?: throw IllegalStateException("Metadata missing or not loaded yet")
    }

    fun onPlaybackStateUpdate(isPlaying: Boolean, position: Int) {
        if (!playerView.isCastAvailable && !SharedPreferencesHelper.getCastConnected(MamoApplication.appContext)) {
            if (!playerView.isCasting && !isPlaying) {
                val data = metadata
                if (data != null) {
                    val vodMetadata = data.vodMetadata
                    if (vodMetadata != null) {
                        vodMetadata.setStartTime(position)
                    } else {
                        data.vodMetadata = VodMetadata(startTime = position)
                    }
                    requestPlayback(data.playableId)
                }
            }
        } else {
            metadata?.let {
                authForCasting(it.playableId)
            }
        }
    }

    override fun onPlayerReady(player: PlayerHost) {
    }

    override fun onPlayerPrepared(response: PreFlightResponse?, player: PlayerHost) {
    }

    override fun onPlaybackStarted() {
        debugLog("Override playbackStarted() to use this event")
    }

    override fun onPlaybackStopped() {
        debugLog("Override playbackStopped() to use this event")
    }

    override fun onOverlayRecreated() {
        debugLog("Override overlayRecreated() to use this event")
    }

    override fun onPlaybackEnded() {
        debugLog("Override playbackEnded() to use this event")
    }

    override fun onPinEntered(pinCode: String, media: OfflineMedia?) {

        val data = metadata ?: return
        if (NetworkConnectivity.hasInternetAccess(this.playerView.context)) {
            if (!playerView.isCastAvailable && !SharedPreferencesHelper.getCastConnected(MamoApplication.appContext)) {
                authForPlayback(data.playableId, EntitlementPinBody(pinCode))
            } else {
                authForCasting(data.playableId, EntitlementPinBody(pinCode))
            }
        } else {
            if (database!!.localizedStringDao().exists(data.playableId)) {
                if (pinCode == database!!.localizedStringDao().getPinCode(data.playableId)) {
                    this.playerView.startOfflinePlayback(media)
                } else {
                    this.playerView.showIncorrectPin(media)
                }
            }
        }
    }

    override fun isTimeShiftEnabled(): Boolean {
        metadata?.broadcastMetadata?.let {
            return it.isPauseAvailable
        }
        return true
    }

    override fun requestPlayback(playableId: String) {
        if (!playerView.isCastAvailable && !SharedPreferencesHelper.getCastConnected(MamoApplication.appContext)) {
            authForPlayback(playableId)
        } else {
            authForCasting(playableId)
        }
    }

    override fun subscribeEvents() {
        debugLog("subscribe")
        subscriptions = SubscriptionBag()
        val subscription = RxBus.events()
                .ofType(PlaybackStateEvent::class.java)
                .subscribe {
                    this.onPlaybackStateUpdate(it.isPlaying, it.position)
                }
        subscription.addTo(this)
        val castStateSubscription = RxBus.events()
                .ofType(DemographicReporter.CastState::class.java)
                .subscribe {
                    this.handleCastState(it)
                }
        castStateSubscription.addTo(this)

        val castState: DemographicReporter.CastState? = playerView.castState
        handleCastState(castState)
        fetchAdvertisingId()

    }

    override fun resetParentalPin() {
        val session = SharedPreferencesHelper.getSession(playerView.context)
        if (session != null) {
            val userId = session.userId
            if (userId != null) {
                val subscription = dataManager.parentalControlService
                        .resetPinCode(userId)
                        .subscribeOn(IoScheduler.get())
                        .observeOn(MainScheduler.get())
                        .subscribe(
                                { playerView.onPinReset() },
                                { playerView.hideManageParentalControlsButton() }
                        )
                subscriptions += subscription
            }
        }
    }

    open fun loadViewable() {

        val observable: Observable<ViewableInterface?>
        observable = if (properties.type == PlayableType.BROADCAST && properties.channelId != null) {
            dataManager.getMetaDataService()
                    .getChannelWithBroadcastById(properties.viewableId, properties.channelId as String)
        } else {
            val id = metadata?.bradatraId ?: properties.viewableId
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
                    playerView.onViewableLoadedInternal()
                }
                .subscribe(
                        {
                            updateViewable(it!!)
                            createMetadataAndBind(it)
                        },
                        {
                            showViewableError(it!!)
                        }
                )
        subscriptions += subscription

    }

    open fun onEntitlementResponse(entitlementResponse: EntitlementResponse, body: EntitlementPinBody?, playableId: String) {

        playerView.hideLoading()
        playerView.showEntitlement(entitlementResponse)
        Log.d("Pincode", "playableID: " + playableId)
        if (body != null && body.pinCode != null) {
            if (database!!.localizedStringDao().exists(playableId)) {
                database!!.localizedStringDao().updatePin(body.pinCode, playableId)
            } else {
                var list = ArrayList<EntitlementPin>()
                list.add(EntitlementPin(body.pinCode, playableId))
                database!!.localizedStringDao().insertAll(list)
            }
        }

    }

    open fun onPreFlightResponse(preFlightResponse: PreFlightResponse, body: EntitlementPinBody?, playableId: String) {

        Log.d("Pincode", "playableID: " + playableId)
        if (body != null && body.pinCode != null) {
            if (database!!.localizedStringDao().exists(playableId)) {
                database!!.localizedStringDao().updatePin(body.pinCode, playableId)
            } else {
                var list = ArrayList<EntitlementPin>()
                list.add(EntitlementPin(body!!.pinCode, playableId))
                database!!.localizedStringDao().insertAll(list)
            }
        }

    }

    companion object {

        const val METADATA_KEY = "key.metadata"

    }

    fun handleCastState(state: DemographicReporter.CastState?) {
        when (state) {
            DemographicReporter.CastState.DISCONNECTED -> onCastDisconnected()
            DemographicReporter.CastState.CONNECTING -> onCastConnectingUi()
            DemographicReporter.CastState.CONNECTED -> onCastConnected()
            DemographicReporter.CastState.STREAMING -> onCastStreaming()
            DemographicReporter.CastState.LOADING -> onCastStreaming()
            else -> Log.d("Base Player Presenter", " we didn't handle this Cast state " + state)
        }
    }

    fun onCastConnected() {
        playerView.resetCast()
        if (playerView.isCasting) {
            metadata?.playableId?.let {
                authForCasting(it)
            }
        }
    }

    fun onCastConnectingUi() {
        playerView.showConnecting()
    }

    fun onCastDisconnected() {
        playerView.hideProgress()
        val vodMetadata = playerView.persistedMediaInfo
        if (vodMetadata != null && vodMetadata.playableId == metadata?.playableId) {
            metadata?.vodMetadata?.setStartTime(TimeUnit.MILLISECONDS.toSeconds(vodMetadata.streamPositionMs).toInt())
        }
        playerView.resetCastUi()
    }

    fun onCastStreaming() {
        playerView.showCastStreaming()
    }

    override fun unsubscribe() {
        debugLog("unsubscribe")
        subscriptions.clear()
        playbackSubscription?.unsubscribe()
        unsubscribeAll()
    }

    private fun fetchAdvertisingId() {
        val subscription = Observable.fromCallable { AdvertisingIdProvider.getAdvertisingInfo(playerView.context) }
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(::storeAdvertisingId) { storeAdvertisingId(null)}
        subscriptions += subscription
    }

    fun authForPlayback(playableId: String, body: EntitlementPinBody? = null) {
        playbackSubscription?.unsubscribe()

        val playbackService = dataManager.getPlaybackService()
        val context = this.playerView.context
        val feature = ConfigProvider.getFeatureOverrides(context)?.customEntitlement ?: ConfigProvider.getConfig(context).features.customEntitlement
        val observable = playbackService.createCombinedAuthenticationObservable(feature, playableId, body)


        playbackSubscription = observable
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .doOnSubscribe { onPlaybackAuthFinished(body, this, playableId) }
                .doOnTerminate { hideProgressAfterPlayback(this ) }
                .subscribe(
                        {

                            if (it.isSuccessful) {
                                val enhancedDrm = it.headers()["bradatra-assetkeytype"]
                                SharedPreferencesHelper.setEnhancedDrm(playerView.context, enhancedDrm != null)
                                val response = it.body() as PreFlightResponse?
                                if (response != null) {
                                    onPreFlightResponse(response, body, playableId)
                                }
                            } else {
                                val errorBody = it.errorBody()?.string() ?: return@subscribe

                                try {
                                    handleError(ErrorMessageFormatter.format(errorBody))
                                } catch (t: Throwable) {
                                    handleError(t)
                                }
                            }
                        }, {
                        handleError(it!!)
                    }
                )
    }

    fun authForCasting(playableId: String, body: EntitlementPinBody? = null) {

        val entitlementService = dataManager.getEntitlementService()
        val context = playerView.context
        val feature = ConfigProvider.getFeatureOverrides(context)?.customEntitlement ?: ConfigProvider.getConfig(context).features.customEntitlement
        val data = EntitlementRequests.createRequest(entitlementService, feature, playableId, body)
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

    fun handleError(throwable: Throwable) {
        if (!handleErrorInternal(throwable)) {
            playerView.showError(throwable)
        }
    }

    fun handleErrorInternal(throwable: Throwable) : Boolean {
        val classified = ErrorClassifier.classify(throwable)
        var isHandled = true
        when (classified) {
            is ErrorKind.IgnoredErrorKind -> playerView.showIgnoredError()
            is ErrorKind.ServerErrorKind -> {
                val context: Context = playerView.context
                // The player shows server errors itself only when ads are configured
                val ads = ConfigProvider.getFeatureOverrides(context)?.ads ?: ConfigProvider.getConfig(context).features.ads
                if (ads != null) {
                    playerView.showPlaybackError(throwable)
                } else {
                    playerView.showServerError(throwable.responseErrorCode(), throwable.responseUserMessage())
                    isHandled = false
                }
            }
            is ErrorKind.RetryableErrorKind -> playerView.retry()
            else -> return false
        }
        return isHandled
    }
    private fun storeAdvertisingId(advertisingInfo: AdvertisingInfo?) {
        if (advertisingInfo != null) {
            val id = advertisingInfo.id
            if (id != null) {
                Log.d("mms ", "advertisingIdInfo id " + id)
                SharedPreferencesHelper.setAdvertisingId(playerView.context, md5Hex(id) ?: "")
            }
        }
    }
    private fun showLoadingIndicator() {
        playerView.showLoading()
    }
    private fun hideProgressAfterCasting(basePl: BasePlayerPresenter) {
        basePl.playerView.hideProgress()
    }

    private fun updateViewable(viewableInterface: ViewableInterface) {
        onViewableLoaded(viewableInterface)
    }

    fun createMetadataAndBind(viewable: ViewableInterface) {
        debugLog("createMetadataAndBind, Viewable: $viewable")
        PlaybackOptionResolver.createMetadata(playerView.context, viewable, properties.channelId)?.let {
            val notYetLoaded: Boolean = it.type != metadata?.type ?: true
            updateMetadata(it)
            onMetadataLoaded(it)
            showMetadata(it, notYetLoaded)
        } ?: error("Creation of metadata model failed")
    }

    private fun showViewableError(throwable: Throwable) {
        playerView.showViewableErrorDialog(throwable)
    }

    fun showMetadata(metadata: PlayerMetadata, isCurrentMetadata: Boolean) {
        playerView.showMetadata(metadata)
    }

    private fun onPlaybackAuthFinished(body: EntitlementPinBody?, basePlayerPresenter: BasePlayerPresenter, playableId: String) {

        if (body == null) {
            basePlayerPresenter.playerView.showConnecting()
            if (basePlayerPresenter.database!!.localizedStringDao().exists(playableId)) {
                basePlayerPresenter.database!!.localizedStringDao().delete(playableId)
            }
        }
    }

    private fun hideProgressAfterPlayback(basePl: BasePlayerPresenter) {
        basePl.playerView.hideProgress()
    }

    private fun onCastingAuthFinished(body: EntitlementPinBody?, basePlayerPresenter: BasePlayerPresenter, playableId: String) {

        if (body == null) {
            basePlayerPresenter.playerView.showConnecting()
            if (basePlayerPresenter.database!!.localizedStringDao().exists(playableId)) {
                basePlayerPresenter.database!!.localizedStringDao().delete(playableId)
            }
        }
    }
}
