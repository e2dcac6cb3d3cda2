/*
 * Shows a fixed list of channels as rows, each with a logo and a circular my-list toggle. Rows are
 * built from binding inflation and filled by bindChannel. A toggle click posts an add or remove
 * event but does not change the channel itself. The holder's inMyList only changes when
 * updateChannel is called, which writes into the same channel objects the rows read from and then
 * redraws the matching row.
 */
package app.channels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ChannelPickerItemBase
import app.mylist.AddToMyListEvent
import app.mylist.RemoveFromMyListEvent
import bradatra.sdk.postEvent
import com.bumptech.glide.Glide
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.ui.views.CircleToggleButton

class ChannelAdapter(val channels: List<ViewableInterface.Channel>) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {

    inner class ChannelViewHolder(binding: ChannelPickerItemBase) : RecyclerView.ViewHolder(binding.root) {
        val toggleButton = binding.circleToggleButton
        val logoView = binding.channelLogo
    }

    override fun getItemCount(): Int {
        return channels.count()
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        bindChannel(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ChannelPickerItemBase.inflate(layoutInflater, parent, false)
        return ChannelViewHolder(binding)
    }

    /**
     * Finds the held channel by playable id, copies only its inMyList onto that object and redraws
     * its row. A channel with no matching id is ignored.
     */
    fun updateChannel(channel: ViewableInterface.Channel) {
        channels.find { it.playable.id == channel.playable.id } ?. let {
            it.inMyList = channel.inMyList
            notifyItemChanged(channels.indexOf(it))
        }
    }

    private fun bindChannel(holder: ChannelViewHolder, position: Int) {
        val channel = channels[position]

        with(holder.logoView) {
            // Rows are recycled, so a reused logo view may still carry an animation from the
            // channel it showed before.
            clearAnimation()
        }

        holder.toggleButton.let { button ->
            button.checked = channel.inMyList ?: false
            // The listener is set again on every bind so that it captures this position's channel.
            // Without that, a recycled row would post events for its previous channel.
            button.setOnClickListener {
                onToggleClicked(button, channel, it)
            }
        }

        // The dark logo is preferred. A null or blank logoDark, such as " ", falls back to
        // logoDefault.
        val logoUrl = if (channel.logoDark.isNullOrBlank()) {
            channel.logoDefault
        } else {
            channel.logoDark
        }

        Glide.with(holder.logoView.context)
                .load(logoUrl)
                .into(holder.logoView)
    }

    private fun onToggleClicked(toggleButton: CircleToggleButton, channel: ViewableInterface.Channel, view: View) {
        // The button flips at once, but channel.inMyList stays as it was until updateChannel runs.
        // Until then, repeated clicks keep posting the same event.
        toggleButton.checked = !toggleButton.checked

        // Event choice uses the channel's stored inMyList, not the flipped button state; a null
        // inMyList counts as not in the list.
        (channel.inMyList ?: false).let {
            val event = if (it) {
                RemoveFromMyListEvent(channel)
            } else {
                AddToMyListEvent(channel)
            }
            postEvent(event)
        }
    }
}
