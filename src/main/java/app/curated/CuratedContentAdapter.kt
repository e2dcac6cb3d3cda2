/*
 * Shows a fixed list of edge-wrapped viewables as cards in a RecyclerView, laid out either as
 * posters or as 16:9 tiles according to the thumbnail type given at construction.
 * onCreateViewHolder inflates one layout for every row, and onBindViewHolder hands each row to
 * bindItem, which unwraps the edge's node and fills the cached views. A click opens the viewable's
 * detail screen. One subscription field is shared by startRefreshTimer and stopRefreshTimer; it
 * redraws all rows every ten seconds while the list holds a live event, and it keeps running until
 * one of those two methods unsubscribes it.
 */
package app.curated

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LiveClockBinding
import app.launcher.getChannelPlayableKind
import app.launcher.getPlayableKind
import app.resources2.Dimens
import app.resources2.LayoutIds
import app.text.findPlayable
import app.text.getHeaderImageUrl
import app.text.joinNonBlank
import app.text.loadImageWithDimens
import app.text.setTextOrHide
import app.text.setVisible
import app.theme.ConfigProvider
import com.bradatra.android.mamo.api.model.PlayableKind
import com.bradatra.android.mamo.api.model.ThumbnailType
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.getCatchupStartText
import com.bradatra.android.mamo.common.extensions.getEpisodeLabel
import com.bradatra.android.mamo.common.extensions.updateChannelLogo
import com.bradatra.android.mamo.common.views.BradatraTextView
import com.bradatra.android.mamo.purchase.views.LockView
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import liveevent.LiveEventBinder
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.Observable
import rx.Subscription
import java.util.concurrent.TimeUnit

/**
 * Every element of viewables must be a ViewableInterface.Edge whose node is a ViewableInterface,
 * because both bindItem and startRefreshTimer cast to these types and throw on anything else.
 */
class CuratedContentAdapter internal constructor(
    private val viewables: List<*>,
    private val thumbnailType: ThumbnailType
) : RecyclerView.Adapter<CuratedContentAdapter.CuratedContentViewHolder>() {

    /**
     * Null until the first timer starts; after an unsubscribe it still holds the finished
     * subscription rather than going back to null.
     */
    private var refreshSubscription : Subscription? = null

    /**
     * Rows are recycled, so each branch sets the background, elevation and image in both the image
     * and no-image cases; otherwise a row could keep the card style from its previous item. A null
     * edge fails at the !! cast.
     */
    fun bindItem(holder: CuratedContentViewHolder, position: Int) {
        val alternateEdge = viewables[position] as ViewableInterface.Edge?
        val alternate = alternateEdge!!.node as ViewableInterface

        // Any thumbnail type other than POSTER and SIXTEEN_NINE binds nothing, so a recycled row
        // keeps its earlier content and click listener.
        when (thumbnailType) {
            ThumbnailType.POSTER -> {
                holder.itemView.setOnClickListener { holder.openViewable(alternate) }
                holder.posterImage.visibility = View.VISIBLE
                // With a null or empty poster, the card gets back the default background and
                // elevation captured when the holder was built, and the image becomes a
                // theme-tinted placeholder.
                if (alternate.poster.isNullOrEmpty()) {
                    holder.cardView.setCardBackgroundColor(holder.defaultCardBackground)
                    holder.cardView.setCardElevation(holder.defaultCardElevation)
                    holder.posterImage.setImageDrawable(null)
                    holder.posterImage.setBackgroundColor(ConfigProvider.getColorScheme(holder.itemView.context).primaryTint3ThemeColor())
                } else {
                    // With an image, the card is made transparent and flat so that only the loaded
                    // picture shows.
                    holder.cardView.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context, android.R.color.transparent))
                    holder.cardView.setCardElevation(0f)
                    holder.posterImage.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, android.R.color.transparent))
                    holder.posterImage.loadImageWithDimens(alternate.poster, Dimens.start_vod_item_width, Dimens.start_vod_item_height, false)
                }
                (alternate as? ViewableInterface.VideoViewable)?.updateChannelLogo(holder.rootView, PosterLogoLoader(holder))
                // In the poster layout, the playable used for the live-event badge comes from
                // findPlayable, whatever the viewable's type.
                LiveEventBinder.bindLiveEvent(holder.liveEventIcon, holder.airingTimeContainer, findPlayable(alternate), holder.liveEventProgressContainer)
                // Poster cards show only the image, logo and live-event views; the title and
                // availability text are hidden.
                holder.availabilityView.setVisible(false)
                holder.titleView.setVisible(false)
            }
            ThumbnailType.SIXTEEN_NINE -> {
                holder.itemView.setOnClickListener { holder.openViewable(alternate) }
                // Same placeholder rule as the poster branch, but it uses the header image URL and
                // the 16:9 dimensions.
                if (alternate.getHeaderImageUrl().isNullOrEmpty()) {
                    holder.cardView.setCardBackgroundColor(holder.defaultCardBackground)
                    holder.cardView.setCardElevation(holder.defaultCardElevation)
                    holder.posterImage.setImageDrawable(null)
                    holder.posterImage.setBackgroundColor(ConfigProvider.getColorScheme(holder.itemView.context).primaryTint3ThemeColor())
                } else {
                    holder.cardView.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context, android.R.color.transparent))
                    holder.cardView.setCardElevation(0f)
                    holder.posterImage.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, android.R.color.transparent))
                    holder.posterImage.loadImageWithDimens(alternate.getHeaderImageUrl(), Dimens.start_sixteennine_item_width, Dimens.start_sixteennine_item_height, false)
                }
                holder.titleView.setVisible(true)
                // Episodes show the episode label and the title joined by " | ", for example
                // "label | title"; other types show only the title.
                holder.titleView.setText(if (alternate is ViewableInterface.VideoViewable.Episode)
                    listOf(alternate.getEpisodeLabel(holder.itemView.context), alternate.title).joinNonBlank(" | ")
                else
                    alternate.title)
                // Each type supplies its own playable for the live-event views: a video uses
                // defaultPlayable, a channel uses playable, and a show uses its selected episode's
                // defaultPlayable. Only videos set the channel logo and the availability text
                // here.
                when (alternate) {
                    is ViewableInterface.VideoViewable -> {
                        alternate.updateChannelLogo(holder.rootView, LogoLoader(holder))
                        // The availability text is the catch-up start text when a default playable
                        // exists; setTextOrHide receives null when there is none.
                        holder.availabilityView.setTextOrHide(alternate.defaultPlayable?.getCatchupStartText(holder.itemView.context))
                        LiveEventBinder.bindLiveEvent(holder.liveEventIcon, holder.airingTimeContainer, alternate.defaultPlayable, holder.liveEventProgressContainer)
                    }
                    is ViewableInterface.Channel -> {
                        LiveEventBinder.bindLiveEvent(holder.liveEventIcon, holder.airingTimeContainer, alternate.playable, holder.liveEventProgressContainer)
                    }
                    is ViewableInterface.Show -> {
                        LiveEventBinder.bindLiveEvent(holder.liveEventIcon, holder.airingTimeContainer, alternate.selectedEpisode?.defaultPlayable, holder.liveEventProgressContainer)
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Callback given to updateChannelLogo in the poster branch; it loads whatever logo URL it
     * receives into this holder's channel logo at the small square logo size.
     */
    private class PosterLogoLoader(private val holder: CuratedContentViewHolder) : (String?) -> Unit {
        override fun invoke(logoUrl: String?) {
            holder.channelLogo.loadImageWithDimens(
                logoUrl,
                Dimens.start_logo_size_small,
                Dimens.start_logo_size_small
            )
        }
    }

    /**
     * Callback for the 16:9 branch; its body matches PosterLogoLoader, so it loads the logo into
     * the same view at the same size.
     */
    private class LogoLoader(private val holder: CuratedContentViewHolder) : (String?) -> Unit {
        override fun invoke(logoUrl: String?) {
            holder.channelLogo.loadImageWithDimens(
                logoUrl,
                Dimens.start_logo_size_small,
                Dimens.start_logo_size_small
            )
        }
    }

    class CuratedContentViewHolder internal constructor(binding: LiveClockBinding) : RecyclerView.ViewHolder(binding.root) {
        val cardView: CardView = binding.card
        /**
         * Read at construction, before any bind has changed the card, so the placeholder branches
         * can restore the layout's original look.
         */
        val defaultCardBackground = cardView.cardBackgroundColor
        val defaultCardElevation = cardView.cardElevation

        val posterImage: ImageView =  binding.posterImage
        val titleView: BradatraTextView = binding.titleText
        val channelLogo: ImageView = binding.infoLayout.image
        val rootView: View = binding.infoLayout.root
        val availabilityView: TextView = binding.subtitleText
        private val lockView: LockView = binding.lockView
        val liveEventIcon: TextView = binding.liveEventIcon
        val airingTimeContainer: LinearLayout = binding.airingTimeContainer
        val liveEventProgressContainer: LinearLayout = binding.liveEventProgressContainer

        /**
         * Starts the detail activity for the viewable's bradatraId, then passes the same viewable
         * to LiveEventBinder.openViewable.
         */
        fun openViewable(viewable : ViewableInterface) {
            itemView.context.startActivity(ViewableViewActivity.createIntent(itemView.context, viewable.bradatraId))
            LiveEventBinder.openViewable(itemView.context, viewable)
        }

    }

    /**
     * Both thumbnail types use the same row layout; attachToParent is false because the
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CuratedContentViewHolder {
        return CuratedContentViewHolder(
            DataBindingUtil.inflate<LiveClockBinding>(
                LayoutInflater.from(viewGroup.context),
                LayoutIds.row_curated_content_poster_item,
                viewGroup,
                false))
    }

    // Redraws the items on a timer while any of them is a live event
    fun startRefreshTimer() {
        // Cancelling first means repeated calls never run more than one timer, and a list with no
        // live event ends with no running timer at all.
        refreshSubscription?.unsubscribe()

        // firstOrNull serves only as an existence test: the timer starts if any video (checked
        // with getPlayableKind) or channel (checked with getChannelPlayableKind) is a LIVE_EVENT.
        viewables.firstOrNull { thing ->
            val edge = thing as ViewableInterface.Edge
            (edge.node as ViewableInterface as? ViewableInterface.VideoViewable)?.let { getPlayableKind(it) } == PlayableKind.LIVE_EVENT ||
                (edge.node as ViewableInterface as? ViewableInterface.Channel)?.let { getChannelPlayableKind(it) } == PlayableKind.LIVE_EVENT
        }?.let {
            // 10 * 1000 ms gives one tick every 10 seconds, with the first tick after 10 seconds.
            // Ticks are delivered on the main thread, because notifyDataSetChanged touches views.
            refreshSubscription = Observable.interval(10 * 1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Rebinding every row reruns LiveEventBinder.bindLiveEvent, so live-event state is
                    // refreshed along with everything else.
                    notifyDataSetChanged()
                }
        }
    }

    /**
     * Cancels the timer without clearing the field; calling it when no timer was ever started does
     * nothing.
     */
    fun stopRefreshTimer() {
        refreshSubscription?.unsubscribe()
    }

    /**
     * Counts every element, including any that would fail the casts in bindItem.
     */
    override fun getItemCount(): Int {
        return viewables.size
    }

    override fun onBindViewHolder(holder: CuratedContentViewHolder, position: Int) {
        bindItem(holder,position)
    }

}
