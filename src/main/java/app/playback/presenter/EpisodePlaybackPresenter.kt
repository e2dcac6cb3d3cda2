/*
 * Drives episode-by-episode playback for a show on top of the details presenter. When a Show
 * loads, it is kept and a current episode is picked from the playable id in the properties or the
 * show's first episode. Each playback start arms a repeating timer that posts whether the
 * end-of-episode hint should show; stopping playback or unsubscribing cancels it. An EpisodeItem
 * event moves the properties to the current episode's playable, rebinds the show's metadata and
 * picks the episode again.
 */
package app.playback.presenter

import android.os.Handler
import app.player2.ActionParameters
import app.player2.PlaybackView
import app.ui.episode.EpisodeItem
import app.ui.episode.EpisodeSelection
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.ViewableInterface.Show
import com.bradatra.android.mamo.api.model.ViewableInterface.VideoViewable
import com.bradatra.android.mamo.common.extensions.getNextEpisode
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase
import bradatra.sdk.EventBus
import bradatra.sdk.EventStream
import bradatra.sdk.RefreshTimer
import bradatra.sdk.addTo
import bradatra.sdk.postEvent

class EpisodePlaybackPresenter(
        properties: ActionParameters,
        detailsView: PlaybackView,
        dataManager: DataManager,
        private val handler: Handler,
        database: LocalizedStringDatabase
) : PlayableDetailsPresenter(properties, detailsView, dataManager, database) {

    /**
     * Set only when the loaded viewable is a Show; the EpisodeItem handler does nothing while it
     * is null.
     */
    private var currentShow: Show? = null
    /**
     * Chosen by selectDefaultEpisode; when null, playback start arms no timer.
     */
    private var currentEpisode: VideoViewable.Episode? = null
    /**
     * At most one timer is kept; each new start cancels the previous one before replacing it.
     */
    private var nextEpisodeTimer: RefreshTimer? = null

    override fun onPlaybackStopped() {
        super.onPlaybackStopped()
        nextEpisodeTimer?.cancel()
        nextEpisodeTimer = null
    }

    override fun onPlaybackStarted() {
        super.onPlaybackStarted()
        val view = playerView
        currentEpisode?.also {
            // Every time playback starts, set a timer that posts whether the
            // next episode hint should be shown during the final 15 seconds.
            nextEpisodeTimer?.cancel()
            // Remaining time is buffered position minus current position, so with 100_000 ms
            // buffered and 90_000 ms played, 10_000 < 15_000 and the flag is true.
            RefreshTimer(handler) {
                val finalHintInterval = 15_000L
                val remainingTime = view.getBufferedPosition() - view.getCurrentPosition2()
                val shouldShowNextEpisodeHint = remainingTime < finalHintInterval
                postEvent(EpisodeSelection(it, shouldShowNextEpisodeHint))
            }.also { timer -> nextEpisodeTimer = timer }.start(1L)
        }
    }


    override fun onFinished() {
        super.onFinished()

        // Each EpisodeItem event cancels the hint timer before switching, so the old episode's
        // timer stops posting selections.
        EventStream
            .events()
            .ofType(EpisodeItem::class.java)
            .subscribe {
                nextEpisodeTimer?.cancel()

                currentShow?.also { show ->
                    properties.playableId = currentEpisode?.defaultPlayable?.id
                    createMetadataAndBind(show)
                    selectDefaultEpisode(show)
                }
            }
            .addTo(this)
    }


    override fun onViewableLoaded(viewable: ViewableInterface) {
        super.onViewableLoaded(viewable)

        if (viewable is Show) {
            currentShow = viewable
            selectDefaultEpisode(viewable)

        }
    }

    private fun selectDefaultEpisode(show: Show) {
        // With no id in the properties, falls back to the first episode of the first season;
        // seasons must then be non-null or the !! throws.
        val playableId = properties.playableId
            ?: show.seasons!!.firstOrNull()?.episodes?.firstOrNull()?.defaultPlayable?.id
        currentEpisode = show.getNextEpisode(playableId)
    }

    override fun unsubscribe() {
        super.unsubscribe()
        // Also cancels the timer, since onPlaybackStopped may not run before teardown.
        EventBus.unregister(this)
        nextEpisodeTimer?.cancel()
    }
}
