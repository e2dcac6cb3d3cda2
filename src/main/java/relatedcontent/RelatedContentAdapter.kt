/*
 * Shows a horizontal list of related viewables as either poster cards or 16:9 cards, chosen once
 * by thumbnailType. bindItem sizes the row and card from dimension resources and loads the image
 * or a themed placeholder. It sets the title and availability text and the channel logo, then
 * hands the item's playable to LiveEventBinder for the live badge, airing time and progress views.
 * Because holders are recycled, each bind resets the views it may have changed before. A separate
 * RxJava timer, started with startRefreshTimer and ended with stopRefreshTimer, rebinds every row
 * every 10 seconds while the list contains a live event.
 */
package relatedcontent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LiveEventRowBinding
import androidx.core.content.ContextCompat
import app.launcher.getChannelPlayableKind
import app.launcher.getPlayableKind
import app.resources2.Dimens
import app.resources2.LayoutIds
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
import com.bradatra.android.mamo.common.extensions.getHeaderImage
import com.bradatra.android.mamo.common.extensions.getPosterOrImage
import com.bradatra.android.mamo.common.extensions.updateChannelLogo
import com.bradatra.android.mamo.common.views.BradatraTextView
import com.bradatra.android.mamo.purchase.views.LockView
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import liveevent.LiveEventBinder
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RelatedContentAdapter(
    private val viewables: List<ViewableInterface>,
    private val thumbnailType: ThumbnailType
) : RecyclerView.Adapter<RelatedContentAdapter.RelatedContentViewHolder>() {

    /**
     * Held so a second startRefreshTimer call or a stopRefreshTimer call can cancel the running
     * interval. The interval keeps emitting, and keeps this adapter referenced, until it is
     * unsubscribed.
     */
    private var refreshSubscription: Subscription? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedContentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The cast requires row_related_content_poster_item to generate LiveEventRowBinding. Any
        // other layout fails with ClassCastException here.
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(inflater, LayoutIds.row_related_content_poster_item, parent, false)
                as LiveEventRowBinding

        return RelatedContentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RelatedContentViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int = viewables.size

    /**
     * For thumbnail types other than POSTER and SIXTEEN_NINE, nothing is bound and the recycled
     * row keeps its previous content.
     */
    private fun bindItem(holder: RelatedContentViewHolder, position: Int) {
        val viewable = viewables[position]
        when (thumbnailType) {
            ThumbnailType.POSTER -> {
                val activeDimens = holder.itemView.context.resources
                val height = activeDimens.getDimensionPixelSize(Dimens.start_vod_row_height)
                // The row height and the card size are set on every bind because both branches
                // share one view type, and a recycled holder may still carry the other layout's
                // sizes.
                holder.itemView.layoutParams.height = height
                val itemHeight = activeDimens.getDimensionPixelSize(Dimens.start_vod_item_height)
                val itemWidth = activeDimens.getDimensionPixelSize(Dimens.start_vod_item_width)
                val layout = LinearLayout.LayoutParams(itemWidth, itemHeight)
                holder.cardView.layoutParams = layout

                holder.itemView.setOnClickListener { view ->
                    onPosterClick(holder, viewable, view)
                }

                // When an image URL exists, the card becomes transparent and flat so the loaded
                // image alone forms the tile. Otherwise the old drawable is cleared and the
                // primary tint colour fills the slot as a placeholder.
                if (!viewable.getPosterOrImage().isNullOrEmpty()) {
                    holder.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(holder.itemView.context, android.R.color.transparent)
                    )
                    holder.cardView.setCardElevation(0.0f)
                    holder.itemImage
                        .setBackgroundColor(ContextCompat.getColor(holder.itemView.context, android.R.color.transparent))
                    holder.itemImage
                        .loadImageWithDimens(
                            viewable.getPosterOrImage(),
                            Dimens.start_vod_item_width,
                            Dimens.start_vod_item_height,
                            false
                        )
                } else {
                    holder.itemImage.setImageDrawable(null)
                    holder.itemImage
                        .setBackgroundColor(
                            ConfigProvider.getColorScheme(holder.itemView.context).primaryTint3ThemeColor()
                        )
                }

                // Cleared first so a recycled holder does not show the previous item's logo. For
                // items that are not VideoViewable, the logo stays empty.
                holder.channelLogo.setImageDrawable(null)
                when (viewable) {
                    is ViewableInterface.VideoViewable -> {
                        viewable.updateChannelLogo(holder.rootView, PosterLogoSetter(holder))
                        LiveEventBinder.bindLiveEvent(
                            holder.liveIconView,
                            holder.airingTimeContainer,
                            viewable.defaultPlayable,
                            holder.liveProgressContainer
                        )
                    }

                    is ViewableInterface.Channel -> {
                        LiveEventBinder.bindLiveEvent(
                            holder.liveIconView,
                            holder.airingTimeContainer,
                            viewable.playable,
                            holder.liveProgressContainer
                        )
                    }

                    is ViewableInterface.Show -> {
                        // A Show with no selected episode passes null to bindLiveEvent.
                        val playable = viewable.selectedEpisode?.defaultPlayable
                        LiveEventBinder.bindLiveEvent(
                            holder.liveIconView,
                            holder.airingTimeContainer,
                            playable,
                            holder.liveProgressContainer
                        )
                    }

                    else -> {}
                }

                // Poster cards show no title or availability text; both views are hidden here
                // because the 16:9 branch may have shown them on this holder.
                holder.availabilityView.setVisible(false)
                holder.titleView.setVisible(false)
            }

            ThumbnailType.SIXTEEN_NINE -> {
                val resources = holder.itemView.context.resources
                val itemHeight =
                    resources.getDimensionPixelSize(Dimens.start_sixteennine_item_height)
                val itemWidth = resources.getDimensionPixelSize(Dimens.start_sixteennine_item_width)
                holder.itemView.layoutParams.height =
                    resources.getDimensionPixelSize(Dimens.start_sixteennine_row_height)

                val layout = LinearLayout.LayoutParams(itemWidth, itemHeight)
                holder.cardView.layoutParams = layout
                holder.itemView.setOnClickListener { view ->
                    onSixteenNineClick(
                        holder,
                        viewable,
                        view
                    )
                }

                if (!viewable.getHeaderImage().isNullOrEmpty()) {
                    holder.cardView
                        .setCardBackgroundColor(
                            ContextCompat.getColor(holder.itemView.context, android.R.color.transparent)
                        )
                    holder.cardView.setCardElevation(0.0f)
                    holder.itemImage.setBackgroundColor(
                        ContextCompat.getColor(holder.itemView.context, android.R.color.transparent)
                    )
                    holder.itemImage
                        .loadImageWithDimens(
                            viewable.getHeaderImage(),
                            Dimens.start_sixteennine_item_width,
                            Dimens.start_sixteennine_item_height,
                            false
                        )
                } else {
                    holder.itemImage.setImageDrawable(null)
                    holder.itemImage.setBackgroundColor(
                        ConfigProvider.getColorScheme(holder.itemView.context).primaryTint3ThemeColor()
                    )
                }

                holder.titleView.setVisible(true)

                if (viewable is ViewableInterface.VideoViewable.Episode) {
                    // For an episode, "S1 E2 | Title" style text is built from the episode label
                    // and the title. joinNonBlank drops blank parts, so a missing label leaves
                    // just the title.
                    holder.titleView.text =
                        listOf(
                            viewable.getEpisodeLabel(holder.itemView.context),
                            viewable.title
                        ).joinNonBlank(" | ")
                } else {
                    holder.titleView.text = viewable.title
                }

                holder.availabilityView.setVisible(false)
                holder.channelLogo.setImageDrawable(null)
                val playable = when (viewable) {
                    is ViewableInterface.VideoViewable -> {
                        viewable.updateChannelLogo(
                            holder.rootView,
                            SixteenNineLogoSetter(holder)
                        )
                        // Only VideoViewable items can show catch-up text; the view was hidden
                        // just above for every other type.
                        holder.availabilityView.setTextOrHide(
                            viewable.defaultPlayable?.getCatchupStartText(holder.itemView.context)
                        )
                        viewable.defaultPlayable
                    }

                    is ViewableInterface.Channel -> {
                        viewable.playable
                    }

                    is ViewableInterface.Show -> {
                        viewable.selectedEpisode?.defaultPlayable
                    }

                    else -> {
                        // For any other viewable type, this leaves bindItem without calling
                        // bindLiveEvent, so the live views keep whatever a previous bind put in
                        // them.
                        return
                    }
                }
                LiveEventBinder.bindLiveEvent(
                    holder.liveIconView,
                    holder.airingTimeContainer,
                    playable,
                    holder.liveProgressContainer
                )
            }

            else -> {}
        }
    }

    /**
     * Any earlier timer is cancelled first, so calling this repeatedly never runs two intervals. A
     * new one starts only if some item is live.
     */
    fun startRefreshTimer() {
        refreshSubscription?.unsubscribe()

        // A VideoViewable is checked with getPlayableKind and a Channel with
        // getChannelPlayableKind. Every other type counts as not live, so a list without a
        // LIVE_EVENT item leaves no timer running.
        val liveItem = viewables.find {
            (it as? ViewableInterface.VideoViewable)?.let { item ->
                getPlayableKind(item) == PlayableKind.LIVE_EVENT
            } ?: (it as? ViewableInterface.Channel)
                    ?.let { item ->
                        getChannelPlayableKind(item) == PlayableKind.LIVE_EVENT
                    } ?: false
        }

        // Live items are refreshed on a 10 second timer
        liveItem?.let {
            // The first tick comes after 10 seconds, not immediately. Each tick is delivered on
            // the main thread because notifyDataSetChanged must run there, and it rebinds every
            // row so LiveEventBinder can redraw live progress.
            refreshSubscription = Observable.interval(10000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { notifyDataSetChanged() }
        }
    }

    /**
     * refreshSubscription is not reset to null, so a later startRefreshTimer call unsubscribes it
     * again before starting a new one.
     */
    fun stopRefreshTimer() {
        refreshSubscription?.unsubscribe()
    }

    /**
     * Maps the generated binding's fields onto view names used by bindItem. The live badge, airing
     * time and progress views come from the subtitle text, logo container and progress container.
     */
    class RelatedContentViewHolder(itemView: LiveEventRowBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val cardView: CardView = itemView.card
        val itemImage: ImageView = itemView.icon
        val titleView: BradatraTextView = itemView.titleText
        val channelLogo: ImageView = itemView.logoLayout.image
        val rootView: View = itemView.logoLayout.root
        val availabilityView: TextView = itemView.liveLabel
        val lockView: LockView = itemView.lockView
        val liveIconView: TextView = itemView.subtitleText
        val airingTimeContainer: LinearLayout = itemView.logoContainer
        val liveProgressContainer: LinearLayout = itemView.progressContainer

        /**
         * Starts ViewableViewActivity for the viewable's bradatraId, then also hands the viewable to
         * LiveEventBinder.openViewable.
         */
        fun openViewable(viewable: ViewableInterface) {
            itemView.context.startActivity(
                ViewableViewActivity.Companion.createIntent(
                    itemView.context,
                    viewable.bradatraId
                )
            )
            LiveEventBinder.openViewable(itemView.context, viewable)
        }
    }

    /**
     * The view argument is not used; poster taps and 16:9 taps open the viewable the same way.
     */
    private fun onPosterClick(holder: RelatedContentViewHolder, item: ViewableInterface, view: View) {
        holder.openViewable(item)
    }

    private fun onSixteenNineClick(holder: RelatedContentViewHolder, item: ViewableInterface, view: View) {
        holder.openViewable(item)
    }

    /**
     * Passed to updateChannelLogo as a (String?) -> Unit callback. When invoked, it loads the
     * given logo, possibly null, into the holder's channel logo at the small logo size.
     */
    private class PosterLogoSetter(private val holder: RelatedContentViewHolder) : (String?) -> Unit {
        override fun invoke(logo: String?) = loadLogo(logo)

        private fun loadLogo(logo: String?) {
            holder.channelLogo
                .loadImageWithDimens(
                    logo,
                    Dimens.start_logo_size_small,
                    Dimens.start_logo_size_small
                )
        }
    }

    /**
     * When invoked, it loads the logo exactly as PosterLogoSetter does, at the same small logo
     * size and into the same view.
     */
    private class SixteenNineLogoSetter(private val holder: RelatedContentViewHolder) : (String?) -> Unit {
        override fun invoke(logo: String?) = loadLogo(logo)

        private fun loadLogo(logo: String?) {
            holder.channelLogo
                .loadImageWithDimens(
                    logo,
                    Dimens.start_logo_size_small,
                    Dimens.start_logo_size_small
                )
        }
    }
}
