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
import app.launcher.getPlayableKind
import app.resources2.Dimens
import app.resources2.LayoutIds
import app.text.AppInfo
import app.text.loadImageWithDimens
import app.text.setTextOrHide
import app.text.setVisible
import app.theme.ConfigProvider
import com.bradatra.android.mamo.api.model.PlayableKind
import com.bradatra.android.mamo.api.model.ThumbnailType
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.getCatchupStartText
import com.bradatra.android.mamo.common.extensions.getEpisodeLabel
import com.bradatra.android.mamo.common.extensions.getHeaderImage2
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
import java.util.concurrent.TimeUnit

/**
 * Binds each viewable into one row layout, sized by thumbnailType. Only POSTER and SIXTEEN_NINE
 * are laid out; any other type leaves the row as inflated.
 */
class RelatedContentAdapter(
    private val viewables: List<ViewableInterface>,
    private val thumbnailType: ThumbnailType
) : RecyclerView.h_2<RelatedContentAdapter.RelatedContentViewHolder>() {

    /**
     * Kept so a new timer can cancel the previous one, leaving at most one running.
     */
    private var refreshSubscription: Subscription? = null

    override fun z(parent: ViewGroup, viewType: Int): RelatedContentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Both thumbnail types use this same row binding, and each bind shows or hides its parts.
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(inflater, LayoutIds.row_related_content_poster_item, parent, false)
                as LiveEventRowBinding

        return RelatedContentViewHolder(binding)
    }

    override fun x(holder: RelatedContentViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun h(): Int = viewables.size

    private fun bindItem(holder: RelatedContentViewHolder, position: Int) {
        val viewable = viewables[position]
        when (thumbnailType) {
            ThumbnailType.POSTER -> {
                val activeDimens = holder.a.context.resources
                val height = activeDimens.getDimensionPixelSize(Dimens.start_vod_row_height)
                // The row and the card get separate sizes: the row from start_vod_row_height, the
                // card from the item width and height.
                holder.a.layoutParams.height = height
                val itemHeight = activeDimens.getDimensionPixelSize(Dimens.start_vod_item_height)
                val itemWidth = activeDimens.getDimensionPixelSize(Dimens.start_vod_item_width)
                val layout = LinearLayout.LayoutParams(itemWidth, itemHeight)
                holder.cardView.layoutParams = layout

                holder.a.setOnClickListener { view ->
                    onPosterClick(holder, viewable, view)
                }

                // A null or empty poster url both fall back to the placeholder colour.
                if (!getPosterOrImage(viewable).isNullOrEmpty()) {
                    holder.cardView.setCardBackgroundColor(
                        o0.a_2.c(holder.a.context, android.R.color.transparent)
                    )
                    holder.cardView.setCardElevation(0.0f)
                    holder.itemImage
                        .setBackgroundColor(o0.a_2.c(holder.a.context, android.R.color.transparent))
                    holder.itemImage
                        .loadImageWithDimens(
                            getPosterOrImage(viewable),
                            Dimens.start_vod_item_width,
                            Dimens.start_vod_item_height,
                            false
                        )
                } else {
                    holder.itemImage
                        .setBackgroundColor(
                            ConfigProvider.getColorScheme(holder.a.context).getPlaceholderColor()
                        )
                }

                // Only these three kinds carry a playable. Any other kind leaves the live views as
                // a recycled holder last set them.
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
                            viewable.getPlayable(),
                            holder.liveProgressContainer
                        )
                    }

                    is ViewableInterface.Show -> {
                        // Null when no episode is selected, and bindLiveEvent is then given null.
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

                // Poster cards show neither title nor availability. Both are hidden because the
                // shared layout contains them.
                holder.availabilityView.setVisible(false)
                holder.titleView.setVisible(false)
            }

            ThumbnailType.SIXTEEN_NINE -> {
                val resources = holder.a.context.resources
                val itemHeight =
                    resources.getDimensionPixelSize(Dimens.start_sixteennine_item_height)
                val itemWidth = resources.getDimensionPixelSize(Dimens.start_sixteennine_item_width)
                holder.a.layoutParams.height =
                    resources.getDimensionPixelSize(Dimens.start_sixteennine_row_height)

                val layout = LinearLayout.LayoutParams(itemWidth, itemHeight)
                holder.cardView.layoutParams = layout
                holder.a.setOnClickListener { view ->
                    onSixteenNineClick(
                        holder,
                        viewable,
                        view
                    )
                }

                // A null or empty header image falls back to the placeholder colour, as for
                // posters.
                if (!viewable.getHeaderImage2().isNullOrEmpty()) {
                    holder.cardView
                        .setCardBackgroundColor(
                            o0.a_2.c(holder.a.context, android.R.color.transparent)
                        )
                    holder.cardView.setCardElevation(0.0f)
                    holder.itemImage.setBackgroundColor(
                        o0.a_2.c(holder.a.context, android.R.color.transparent)
                    )
                    holder.itemImage
                        .loadImageWithDimens(
                            viewable.getHeaderImage2(),
                            Dimens.start_sixteennine_item_width,
                            Dimens.start_sixteennine_item_height,
                            false
                        )
                } else {
                    holder.itemImage.setBackgroundColor(
                        ConfigProvider.getColorScheme(holder.a.context).getPlaceholderColor()
                    )
                }

                // The title is shown again here because a recycled holder may have had it hidden.
                holder.titleView.setVisible(true)

                // Episodes join the episode label and the title, separated by " | ".
                if (viewable is ViewableInterface.VideoViewable.Episode) {
                    holder.titleView.text =
                        AppInfo.joinNonBlank(
                            pm.r_2.p(
                                getEpisodeLabel(viewable, holder.a.context),
                                viewable.title
                            ),
                            " | "
                        )
                } else {
                    holder.titleView.text = viewable.title
                }

                val playable = when (viewable) {
                    is ViewableInterface.VideoViewable -> {
                        viewable.updateChannelLogo(
                            holder.rootView,
                            SixteenNineLogoSetter(holder)
                        )
                        // Availability text comes from the default playable, and is null when
                        // there is none.
                        holder.availabilityView.setTextOrHide(
                            viewable.defaultPlayable?.getCatchupStartText(holder.a.context)
                        )
                        viewable.defaultPlayable
                    }

                    is ViewableInterface.Channel -> {
                        viewable.getPlayable()
                    }

                    is ViewableInterface.Show -> {
                        viewable.selectedEpisode?.defaultPlayable
                    }

                    else -> {
                        // Other kinds leave bindItem here, after the image and title are set, and
                        // skip bindLiveEvent.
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
     * Cancels any earlier timer first, so repeated calls never stack timers. Only VideoViewable
     * and Channel items are checked for LIVE_EVENT; a Show never starts the timer. With no live
     * item, no new timer is started.
     */
    fun startRefreshTimer() {
        refreshSubscription?.unsubscribe()

        val liveItem = viewables.find {
            (it as? ViewableInterface.VideoViewable)?.let { item ->
                item.getPlayableKind() == PlayableKind.LIVE_EVENT
            } ?: (it as? ViewableInterface.Channel)
                    ?.let { item ->
                        item.getPlayableKind() == PlayableKind.LIVE_EVENT
                    } ?: false
        }

        // Live items are refreshed on a 10 second timer
        liveItem?.let {
            refreshSubscription = Observable.v(10000, TimeUnit.MILLISECONDS)
                .P(wp.a_2.a())
                .B(mp.a_2.c())
                .K { n() }
        }
    }

    /**
     * The field keeps the cancelled subscription. A later startRefreshTimer unsubscribes it again,
     * which rx allows.
     */
    fun stopRefreshTimer() {
        refreshSubscription?.unsubscribe()
    }

    /**
     * Holds the binding's views so binds do not look them up again.
     */
    class RelatedContentViewHolder(itemView: LiveEventRowBinding) :
        RecyclerView.e0_2(itemView.o()) {
        val cardView: CardView = itemView.cardView
        val itemImage: ImageView = itemView.itemImage
        val titleView: BradatraTextView = itemView.sixteenNineTitleTv
        val channelLogo: ImageView = itemView.logoLayout.channelLogoIv
        val rootView: View = itemView.logoLayout.o()
        val availabilityView: TextView = itemView.availabilityTv
        val lockView: LockView = itemView.lockView
        val liveIconView: TextView = itemView.liveEventIcon
        val airingTimeContainer: LinearLayout = itemView.airingTimeContainer
        val liveProgressContainer: LinearLayout = itemView.liveEventProgressContainer

        /**
         * Starts ViewableViewActivity for the viewable's bradatraId, then also hands the viewable to
         * LiveEventBinder.openViewable.
         */
        fun openViewable(viewable: ViewableInterface) {
            a.context.startActivity(
                ViewableViewActivity.Companion.createIntent(
                    a.context,
                    viewable.bradatraId
                )
            )
            LiveEventBinder.openViewable(a.context, viewable)
        }
    }

    /**
     * Does the same as onSixteenNineClick. Both open the item's detail screen.
     */
    private fun onPosterClick(holder: RelatedContentViewHolder, item: ViewableInterface, view: View) {
        holder.openViewable(item)
    }

    private fun onSixteenNineClick(holder: RelatedContentViewHolder, item: ViewableInterface, view: View) {
        holder.openViewable(item)
    }

    /**
     * Passed to updateChannelLogo for poster cards. It loads the logo into a square of
     * start_logo_size_small.
     */
    private class PosterLogoSetter(private val holder: RelatedContentViewHolder) : (String) -> Unit {
        override fun invoke(logo: String) = loadLogo(logo)

        private fun loadLogo(logo: String) {
            holder.channelLogo
                .loadImageWithDimens(
                    logo,
                    Dimens.start_logo_size_small,
                    Dimens.start_logo_size_small
                )
        }
    }

    /**
     * Passed to updateChannelLogo for 16:9 cards. It uses the same small square logo size as
     * PosterLogoSetter.
     */
    private class SixteenNineLogoSetter(private val holder: RelatedContentViewHolder) : (String) -> Unit {
        override fun invoke(logo: String) = loadLogo(logo)

        private fun loadLogo(logo: String) {
            holder.channelLogo
                .loadImageWithDimens(
                    logo,
                    Dimens.start_logo_size_small,
                    Dimens.start_logo_size_small
                )
        }
    }
}
