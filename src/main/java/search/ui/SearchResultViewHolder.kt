/*
 * Binds one search result of any viewable type into a detailed row: poster, title, description,
 * genres and type-specific metadata. Holders are recycled, so bind first sets the click listener
 * and then calls reset. Reset clears images and texts and returns every optional part to its
 * hidden default; bind then fills in only what the current viewable supplies. Video viewables also
 * get a watch progress bar, catch-up availability text, a channel logo and live-event state
 * through LiveEventBinder. Movies get duration and year, and shows get a season count.
 */
package search.ui

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.getCatchupStartText
import com.bradatra.android.mamo.common.extensions.getDurationHuman
import com.bradatra.android.mamo.common.extensions.getGenres
import com.bradatra.android.mamo.common.extensions.getPosterOrImage
import com.bradatra.android.mamo.common.extensions.getProductionYear
import com.bradatra.android.mamo.common.extensions.getSeasonsCountLabel
import com.bradatra.android.mamo.common.extensions.getWatchProgressPercent
import com.bradatra.android.mamo.common.extensions.updateChannelLogo
import com.bradatra.android.mamo.common.views.BradatraTextView
import app.databinding.EventItemBase
import app.launcher.joinWithComma
import app.text.joinNonBlank
import app.text.loadImageWithDimens
import app.text.setTextOrHide
import app.text.setVisible
import liveevent.LiveEventBinder
import app.resources2.Dimens

class SearchResultViewHolder(
    binding: EventItemBase,
    private val onItemClick: ((ViewableInterface) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    val posterView: ImageView = binding.posterImage
    val titleView: TextView = binding.badgeText
    val genresView: TextView = binding.subtitleText
    val descriptionView: TextView = binding.descriptionText
    val availabilityView: TextView = binding.statusText
    val liveEventIconView: BradatraTextView = binding.timeText
    val airingTimeContainer: LinearLayout = binding.infoLayout
    val liveEventProgressContainer: LinearLayout = binding.lockContainer
    val assetDescriptionContainer: LinearLayout = binding.detailsLayout
    val lockView: View = binding.lockView
    val channelLogoView: ImageView = binding.eventInfo.image
    val rootView: View = binding.eventInfo.root
    val durationYearView: TextView = binding.durationText
    val progressBar: ProgressBar = binding.progressBar

    /**
     * Default state: every optional field and container is hidden and empty, and the description
     * block is the one container left visible.
     */
    private fun reset() {
        posterView.setImageDrawable(null)
        descriptionView.text = null
        genresView.setTextOrHide(null)
        availabilityView.setTextOrHide(null)
        channelLogoView.setImageDrawable(null)
        rootView.setVisible(false)
        durationYearView.setTextOrHide(null)
        liveEventIconView.setVisible(false)
        airingTimeContainer.setVisible(false)
        liveEventProgressContainer.setVisible(false)
        assetDescriptionContainer.setVisible(true)
        progressBar.setVisible(false)
        progressBar.progress = 0
    }

    fun bind(viewable: ViewableInterface) {
        // The listener is replaced on every bind, so a recycled row always reports the viewable it
        // currently shows.
        itemView.setOnClickListener { onItemClick?.invoke(viewable) }
        reset()
        titleView.text = viewable.title
        // The poster is loaded at the width and height given by the search result image dimension
        // resources.
        posterView.loadImageWithDimens(
            url = viewable.getPosterOrImage(),
            widthRes = Dimens.search_result_image_width,
            heightRes = Dimens.search_result_image_height,
        )
        descriptionView.text = viewable.description
        if (viewable is ViewableInterface.VideoViewable) {
            // Only a positive percent shows the bar and becomes its progress; null or 0 keeps it
            // gone.
            val progress = viewable.getWatchProgressPercent()
            if (progress != null) {
                if (progress > 0) {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = progress
                } else {
                    progressBar.visibility = View.GONE
                }
            } else {
                progressBar.visibility = View.GONE
            }
            if (viewable is ViewableInterface.VideoViewable.Movie) {
                // Duration and production year go through joinNonBlank with " | " between them.
                // Other video types keep this field in the hidden state left by reset.
                val durationPlusProductionYear =
                    listOf(viewable.getDurationHuman(), viewable.getProductionYear()).joinNonBlank(" | ")
                durationYearView.setTextOrHide(durationPlusProductionYear)
            }
        } else if (viewable !is ViewableInterface.Show) {
            // Other types are logged, but they still get the title, poster, description and genres
            // set around this branch.
            Log.e(SearchResultViewHolder::class.java.simpleName, "this viewable is not supported")
        } else {
            val text = viewable.getSeasonsCountLabel(durationYearView.context)
            durationYearView.setTextOrHide(text)
        }

        val genres = viewable.getGenres()
        // Genres are shown as one comma-joined line through setTextOrHide, the same call reset
        // uses with null to hide the field.
        genresView.setTextOrHide(genres.joinWithComma())

        (viewable as? ViewableInterface.VideoViewable)?.let {
            // With no default playable, the safe call yields null, which leaves the availability
            // field hidden as reset set it.
            val pill = it.defaultPlayable?.getCatchupStartText(itemView.context)
            availabilityView.setTextOrHide(pill)

            // updateChannelLogo gets the logo container and calls back with a logo reference,
            // which is loaded at the small start-logo size.
            it.updateChannelLogo(rootView) { ref ->
                channelLogoView.loadImageWithDimens(
                    ref,
                    Dimens.start_logo_size_small,
                    Dimens.start_logo_size_small,
                    false,
                )
            }
            // The live-event icon, the air-time container and the progress container, all hidden
            // by reset, are handed to LiveEventBinder together with the default playable.
            LiveEventBinder.bindLiveEvent(
                liveEventIcon = liveEventIconView,
                airTimeContainer = airingTimeContainer,
                playable = it.defaultPlayable,
                progressContainer = liveEventProgressContainer,
            )
        }
    }
}
