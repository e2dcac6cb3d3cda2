/*
 * Binds one logo row per channel from a fixed list and marks as selected the row whose bradatraId
 * matches currentChannel. Channels are matched by bradatraId throughout, not by object identity,
 * so a fresh copy of the same channel still counts as current. updateCurrentChannel swaps the
 * current channel and, through positionOf, redraws only the old row and the new row.
 */
package com.bradatra.android.mamo.ui.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageViewBinding
import app.resources2.LayoutIds
import app.text.loadImage
import com.bradatra.android.mamo.api.model.ViewableInterface

/**
 * The channel logos of the player's zapping list. The current channel's logo is shown selected; a
 * tap hands the channel and its position to onChannelClick.
 */
class ZappingAdapter(
    private val channels: List<ViewableInterface.Channel>,
    currentChannel: ViewableInterface.Channel,
    private val onChannelClick: (Int, ViewableInterface.Channel) -> Unit
) : RecyclerView.Adapter<ZappingAdapter.ZappingViewHolder>() {

    /**
     * Callers can read this, but it changes only through updateCurrentChannel, which also
     * refreshes the rows involved.
     */
    var currentChannel = currentChannel
        private set

    class ZappingViewHolder(val binding: ImageViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ZappingViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), LayoutIds.row_player_zapping_item, parent, false)
    )

    override fun onBindViewHolder(holder: ZappingViewHolder, position: Int) {
        val channel = channels[position]
        with(holder.binding.imageView) {
            isSelected = channel.bradatraId == currentChannel.bradatraId
            // Prefers the dark logo and falls back to the default when it is null or blank.
            loadImage(if (channel.logoDark.isNullOrBlank()) channel.logoDefault else channel.logoDark, crop = false)
            // Reads bindingAdapterPosition at tap time instead of capturing position, so the index
            // it reports follows later moves of the row.
            setOnClickListener { onChannelClick(holder.bindingAdapterPosition, channel) }
        }
    }

    /**
     * The channel's position in the list, or -1 when it is not listed.
     */
    fun positionOf(channel: ViewableInterface.Channel) = channels.indexOfFirst { it.bradatraId == channel.bradatraId }

    fun updateCurrentChannel(channel: ViewableInterface.Channel) {
        // The old position is looked up before currentChannel changes, because afterwards
        // positionOf would find the new channel. With channels A, B, C and current B, switching to
        // C redraws rows 1 and 2.
        val previous = positionOf(currentChannel)
        currentChannel = channel
        if (previous >= 0) {
            notifyItemChanged(previous)
        }
        notifyItemChanged(positionOf(channel))
    }
}
