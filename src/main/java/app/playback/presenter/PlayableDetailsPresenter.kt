/*
 * Handles playback of a single playable and the chain through its linked playables. Loaded
 * metadata leads to requestPlayback, which plays a locally found asset directly and otherwise
 * defers to the base presenter. A preflight response stores any entitlement pin, sets playAfterPin
 * and fetches a manifest whose callback restarts the view and configures the Nielsen manager. When
 * playback ends, the next id in playableIds is loaded through loadViewableById, which feeds
 * onViewableLoaded and createMetadataAndBind on the main thread.
 */
package app.playback.presenter

import android.util.Log
import app.ralnetix.RalneTixTracker
import app.network.NetworkConnectivity
import app.nielsen.NielsenSdkManager
import app.player.PlayerHost
import app.player2.ActionParameters
import app.player2.PlaybackView
import app.playback.PlayerMetadata
import app.text.plusAssign
import background.IoScheduler
import mainthread.MainScheduler
import com.bradatra.android.mamo.MamoApplication
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.service.entitlement.model.EntitlementPinBody
import com.bradatra.api.service.preflight.model.PreFlightResponse
import entitlement.EntitlementPinModel
import org.koin.core.component.KoinComponent

open class PlayableDetailsPresenter(
    properties: ActionParameters,
    detailsView: PlaybackView,
    dataManager: DataManager,
    database: LocalizedStringDatabase
) : BasePlayerPresenter(properties, detailsView, dataManager, database), KoinComponent {

    /**
     * Ordered ids used by onPlaybackEnded to pick the next item; empty when the properties give
     * none.
     */
    protected var playableIds: List<String> = properties.linkedViewables ?: listOf()

    /**
     * Resolved from Koin on first use, inside the manifest callback.
     */
    private val playbackService by lazy { getKoin().get<NielsenSdkManager>() }

    /**
     * Becomes true after a preflight response; onFinished replays automatically only once this is
     * set.
     */
    private var playAfterPin = false

    override fun onMetadataLoaded(metadata: PlayerMetadata) {
        // If the view reports a cast session but the saved preference says not connected, playback
        // is paused instead of requested.
        if (playerView.isCastConnected()
            && !SharedPreferencesHelper.getCastConnected(MamoApplication.appContext)) {
            playerView.pausePlayback()
        } else {
            requestPlayback(metadata.playableId)
        }
    }

    override fun onPlaybackEnded() {
        super.onPlaybackEnded()

        if (playableIds.isNotEmpty()) {
            // With ids [a, b, c] and current b, index is 2 and c loads; for c, index 3 equals the
            // size so playback pauses; an unknown id gives -1 + 1 = 0 and also pauses.
            val index = playableIds.indexOf(metadata?.bradatraId) + 1
            if (index > 0 && index < playableIds.size) {
                loadViewableById(playableIds[index])
            } else {
                playerView.pausePlayback()
            }
        }
    }


    fun loadViewableById(playableId: String) {
        // Fetched on the IO scheduler and handled on the main one; the pin code is cleared on
        // subscribe and controls hidden on each emission before the viewable is bound.
        subscriptions += dataManager
            .metaDataService
            .getViewable(playableId)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .doOnSubscribe { playerView.clearPinCode() }
            .doOnNext { playerView.hideControls() }
            .subscribe(
                {
                    onViewableLoaded(it)
                    createMetadataAndBind(it)
                },
                { playerView.onNetworkError(it) }
            )
    }

    override fun requestPlayback(playableId: String) {
        val view = playerView
        // A locally found asset is played directly; the base request is made only when the device
        // is online, so offline playback still starts.
        val asset = view.findAssetById(playableId)
        // The cast preference chooses between startPlayback for a cast session and showAsset for
        // local playback.
        if (asset != null && SharedPreferencesHelper.getCastConnected(MamoApplication.appContext)) {
            view.retryPlayback()
            if (NetworkConnectivity.hasInternetAccess(view.context)) {
                super.requestPlayback(playableId)
            }
            view.startPlayback(asset)
            view.resumePlayback()
        } else if (asset != null) {
            view.retryPlayback()
            if (NetworkConnectivity.hasInternetAccess(view.context)) {
                super.requestPlayback(playableId)
            }
            view.showAsset(asset, playableId)
            view.resumePlayback()
        } else {
            super.requestPlayback(playableId)
        }
    }


    override fun onFinished() {
        super.onFinished()

        val metadata = metadata
        if (metadata != null) {
            showMetadata(metadata, true)
            val view = playerView
            // Auto-replay needs no pin prompt, no cast session on either the view or the
            // preference, and a preflight already received.
            if (!view.isPinRequired() &&
                (!view.isCastConnected() &&
                        !SharedPreferencesHelper
                            .getCastConnected(MamoApplication.appContext)) &&
                playAfterPin) {
                requestPlayback(metadata.playableId)
            }
        } else {
            // With no metadata yet, the viewable is loaded first.
            loadViewable()
        }
    }


    override fun onViewableLoaded(viewable: ViewableInterface) {
        // Only movies are adjusted; other viewables pass through unchanged and the base handler is
        // not called.
        val movie = viewable as? ViewableInterface.VideoViewable.Movie
        if (movie != null) {
            val playable = movie.defaultPlayable
            if (playable != null) {
                if (isPlayableAvailable(playable.id)) {
                    // reset the offset if an asset exists for the playable
                    playable.watchOffset = 0
                }
                movie.defaultPlayable = playable
            }
        }
    }

    fun isPlayableAvailable(playableId: String?): Boolean {
        // Falls back to the current metadata's playable id; with neither, there is nothing to look
        // up and the result is false.
        val id = playableId ?: metadata?.playableId ?: return false
        return playerView.findAssetById(id) != null
    }

    override fun onPlayerPrepared(
        response: PreFlightResponse?,
        player: PlayerHost
    ) {
        super.onPlayerPrepared(response, player)

        Log.d("RalneTix", "non live player current position" + player.getCurrentPosition())
    }

    override fun onPreFlightResponse(
        preFlightResponse: PreFlightResponse,
        pin: EntitlementPinBody?,
        playableId: String
    ) {
        super.onPreFlightResponse(preFlightResponse, pin, playableId)
        playAfterPin = true

        // The pin itself is never logged: a present pin prints as asterisks, an absent one as
        // null.
        Log.d("Pincode", ("pin: " + pin?.pinCode?.let { "****" }) + "  playableID: " + playableId)

        //if we have pin, check if it is a new pin or existing one & save/update in DB
        if (pin != null && pin.pinCode != null) {
            // Keeps one stored pin per playable id by updating an existing row instead of
            // inserting a second.
            if (database.entitlementPinDao.exists(playableId)) {
                //if a pin is already stored for the playable id then just update it with the new pin code
                database.entitlementPinDao.updatePin(pin.pinCode, playableId)
            } else {
                val list = ArrayList<EntitlementPinModel>()
                list.add(EntitlementPinModel(pin.pinCode, playableId))
                database.entitlementPinDao.insertAll(list)
            }
        }

        //request manifest from media tailor
        RalneTixTracker.requestManifest(
            preFlightResponse,
            subscriptions
        ) { manifestUrl ->
            playerView.retryPlayback()
            // The view is restarted before the manifest URL is set, and onPreFlightLoaded receives
            // the response with the new playlist.
            playerView.resumePlayback()

            //using manifest
            preFlightResponse.setPlaylist(manifestUrl)
            playerView.onPreFlightLoaded(preFlightResponse)

            // MMS is enabled only when enableMms is exactly TRUE; a null flag or missing metadata
            // leaves it disabled.
            playbackService.setMmsEnabled(
                java.lang.Boolean.TRUE == metadata?.enableMms,
                metadata?.mmsOrigCode ?: ""
            )
        }
    }

    override fun onPlaybackStarted() {
        super.onPlaybackStarted()
        // Tracking is fetched on every playback start, after the base handling.
        RalneTixTracker.fetchTracking()
    }

}
