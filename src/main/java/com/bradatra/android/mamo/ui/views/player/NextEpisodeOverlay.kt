/*
 * Fills the next-episode overlay from an Episode and wires its click targets. The card, and
 * durationText when the episode has an entitlement, track a play, call onClick and then cancel().
 * titleText tracks a close, calls cancel() and sets cancelled. Without an entitlement,
 * durationText shows the offer text and calls showOffers instead. Each bind call installs new
 * listeners in place of the previous ones.
 */
package com.bradatra.android.mamo.ui.views.player

import app.analytics2.PlayerTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.resources2.Dimens
import com.bradatra.android.mamo.api.model.ViewableInterface
import app.res.values.StringResourceIds
import app.databinding.NextEpisodeOverlayBinding
import app.localization.setLocalizedText
import app.text.loadImageWithDimens
import app.text.setVisible

class NextEpisodeOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.bradatra.android.mamo.common.views.NextEpisodeOverlay(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout becomes a child of this overlay as soon as
     * the view is constructed.
     */
    val binding = NextEpisodeOverlayBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bind(episode: ViewableInterface.VideoViewable.Episode, onClick: () -> Unit, showOffers: () -> Unit) {
        with(binding) {
            subtitleText.text = episode.title
            playIcon.loadImageWithDimens(
                episode.image,
                Dimens.next_episode_overlay_poster_width,
                Dimens.next_episode_overlay_poster_height
            )
            // The thumbnail is shown only when the episode has an entitlement, matching the
            // play/offer split below.
            thumbnail.setVisible(episode.entitlement != null)
            cardView.setOnClickListener {
                PlayerTracker.trackNextEpisodePlay()
                onClick()
                // onClick runs before cancel(), so the caller starts the next episode while the
                // overlay is still in place.
                cancel()
            }
            titleText.setOnClickListener {
                PlayerTracker.trackNextEpisodeClose()
                cancel()
                // Only this close path sets cancelled; the play paths call cancel() alone.
                cancelled = true
            }

            // Without an entitlement the button leads to the offers instead of playing
            if (episode.entitlement == null) {
                durationText.setLocalizedText(StringResourceIds.next_episode_overlay_offer)
                durationText.setOnClickListener {
                    // The offers path neither tracks nor cancels, so the overlay stays up behind
                    // the offers.
                    showOffers()
                }
            } else {
                durationText.setLocalizedText(StringResourceIds.next_episode_overlay_play)
                durationText.setOnClickListener {
                    PlayerTracker.trackNextEpisodePlay()
                    onClick()
                    cancel()
                }
            }
        }
    }
}
