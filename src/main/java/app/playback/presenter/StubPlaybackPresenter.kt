package app.playback.presenter

import app.player2.ActionParameters
import app.player2.PlaybackView
import app.playback.PlayerMetadata
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase
import playback.PlayableType
import rx.subscriptions.CompositeSubscription

/**
 * Presenter that starts no playback and only shows the bradatra id on the view.
 */
open class StubPlaybackPresenter(
        properties: ActionParameters,
        playerView: PlaybackView,
        dataManager: DataManager,
        database: LocalizedStringDatabase
) : BasePlayerPresenter(properties, playerView, dataManager, database) {

    override fun onFinished() {
        super.onFinished()
        subscriptions = CompositeSubscription()
        // Base events are still subscribed, then the bradatra id is shown as the view's message.
        playerView.showMessage(properties.bradatraId)
    }

    override fun onMetadataLoaded(metadata: PlayerMetadata) {
        // No-op
    }

    override fun onViewableLoaded(viewable: ViewableInterface) {
        // No-op
    }

    /**
     * Built on each read from the bradatra id as VOD, so no metadata load is needed.
     */
    override fun getViewState(): PlayerMetadata {
        return PlayerMetadata(type = PlayableType.VOD, bradatraId = properties.bradatraId, playableId = properties.bradatraId)
    }

    /**
     * Left empty so nothing is ever played.
     */
    override fun requestPlayback(playableId: String) {}
}
