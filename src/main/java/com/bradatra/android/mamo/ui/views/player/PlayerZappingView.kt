/*
 * A channel-zapping strip built on a RecyclerView whose orientation and item spacing come from the
 * screen at construction. Its scroll state is exposed through interacting, and its touches are
 * forwarded to an optional owner listener. showChannels installs a ZappingAdapter and scrolls to
 * the current channel. Tapping a channel updates the adapter and posts a ChannelItem on EventBus.
 * Each ChannelItem seen on EventStream scrolls the list back to the adapter's current channel.
 */
package com.bradatra.android.mamo.ui.views.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.ui.player.ZappingAdapter
import com.bradatra.android.mamo.utils.CenteredLayoutManager
import app.core.SpacingItemDecoration
import app.databinding.ZappingBinding
import app.ui.episode.ChannelItem
import app.text.logError
import app.text.setVisible
import app.launcher.isLandscape
import app.resources2.Dimens
import app.resources2.LayoutIds
import bradatra.sdk.EventBus
import bradatra.sdk.EventStream
import app.display.ScreenMetrics
import bradatra.sdk.SubscriptionUtil

/**
 * Zapping is the act of surfing through the different available channels.
 * This view will show the channels in a horizontal / vertical list (depending on isLandscape or portrait)
 */
@StabilityInferred(parameters = 0)
class PlayerZappingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: ZappingBinding

    /**
     * Set only by the scroll listener below, and true for any scroll state other than idle,
     * including settling after a fling.
     */
    var interacting = false
    /**
     * When null, touches return false and the RecyclerView handles them normally.
     */
    var onPlayerControlsTouchListener: ((MotionEvent) -> Boolean)? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.view_player_zapping,
            this,
            true
        )

        binding.zappingRecyclerView.run {
            // Orientation is read once here; nothing in this view re-evaluates it later.
            layoutManager = CenteredLayoutManager(
                context,
                if (context.isLandscape()) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL,
                false
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    interacting = newState != RecyclerView.SCROLL_STATE_IDLE
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            setOnTouchListener { _, event ->
                onPlayerControlsTouchListener?.invoke(event) ?: false
            }
            // The padding is the smaller screen dimension, e.g. 1080 on a 1080×2340 screen,
            // whatever the orientation.
            val padding = Math.min(
                ScreenMetrics.screenWidth(context),
                ScreenMetrics.screenHeight(context)
            )
            val logoSize = resources.getDimensionPixelSize(Dimens.pc_zapp_channel_logo_size)
            val sideMargin = resources.getDimensionPixelSize(Dimens.pc_zapp_side_margin)
            addItemDecoration(
                SpacingItemDecoration(
                    padding,
                    logoSize,
                    sideMargin,
                    if (context.isLandscape()) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL
                )
            )
        }
        // On every ChannelEvent the current channel's position is scrolled to. Nothing happens
        // until a ZappingAdapter is set.
        val sub = EventStream
            .events()
            .ofType(ChannelItem::class.java)
            .subscribe { _ ->
                with(binding.zappingRecyclerView) {
                    val zappingAdapter = (adapter as? ZappingAdapter)
                    zappingAdapter?.let {
                        smoothScrollToPosition(
                            zappingAdapter.positionOf(
                                zappingAdapter.currentChannel
                            )
                        )
                    }
                }
            }
        // The subscription is not stored in a field; its lifetime is handed to SubscriptionUtil
        // along with the RecyclerView.
        SubscriptionUtil.add(sub, binding.zappingRecyclerView)
    }

    /**
     * Only reachable through the adapter callback built in showChannels, so the adapter cast
     * cannot meet a missing adapter.
     */
    private fun selectChannel(position: Int, channel: ViewableInterface.Channel) {
        with(binding.zappingRecyclerView) {
            smoothScrollToPosition(position)
            (adapter as ZappingAdapter).apply {
                // Channels are compared by bradatraId, so selecting the current channel again only
                // scrolls and posts no event.
                if (channel.bradatraId != currentChannel.bradatraId) {
                    updateCurrentChannel(channel)
                    val channelItem = ChannelItem(channel)
                    EventBus.register(channelItem)
                }
            }
        }
    }

    /**
     * Hides only the list, not this view, and showChannels makes the list visible again.
     */
    fun hideZapping() = binding.zappingRecyclerView.setVisible(false)

    fun showChannels(channels: List<ViewableInterface.Channel>, currentChannel: ViewableInterface.Channel) {
        with(binding.zappingRecyclerView) {
            setVisible(true)
            // Each call replaces the previous adapter and its channel list.
            adapter = ZappingAdapter(channels, currentChannel) { position, channel ->
                selectChannel(position, channel)
            }

            val currentPosition = (adapter as ZappingAdapter).positionOf(currentChannel)
            // A negative position means the current channel is not in the list, and then no scroll
            // happens.
            if (currentPosition > -1) {
                // Posting defers the scroll until after the newly set adapter has had a chance to
                // lay out its items.
                post {
                    smoothScrollToPosition(currentPosition)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        logError()
        super.onDetachedFromWindow()
    }

}
