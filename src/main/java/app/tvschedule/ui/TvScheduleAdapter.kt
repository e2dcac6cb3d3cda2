/*
 * Shows a channel's broadcast schedule as RecyclerView rows. Live broadcasts are bound as rows
 * with a progress bar that open the live channel; all others are bound as plain rows that open the
 * broadcast itself. The shown list is either the channel's full broadcast list or a tail of it
 * that starts at a chosen broadcast. scrollToBroadcast cuts off the head and refreshBroadcasts
 * restores it, each reporting only the leading rows that changed. A click casts when a cast
 * session is reported, and otherwise starts the local player if playback details resolve.
 */
package app.tvschedule.ui

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.player2.ActionParameters
import app.cast.BaseCastActivity
import app.databinding.BroadcastProgressBinding
import app.launcher.startPlayer
import playback.PlayableType
import app.playback.PlaybackOptionResolver
import app.playback.PlayerMetadata
import com.bradatra.android.mamo.R
import app.text.setTextOrHide
import app.tvschedule.model.TvScheduleTabModel
import app.theme.ConfigProvider
import app.theme.TimeFormatter
import com.bradatra.android.mamo.api.model.Broadcast
import com.bradatra.android.mamo.common.extensions.isCatchupActive
import com.bradatra.android.mamo.common.extensions.isLive
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.views.BroadcastProgressBar

/**
 * Every row reads the channel held by tvScheduleTabModel, whose broadcasts list must be non-null
 * at construction and on each scroll or refresh, since every access uses !!.
 */
class TvScheduleAdapter(val tvScheduleTabModel: TvScheduleTabModel) :
    RecyclerView.Adapter<TvScheduleAdapter.BroadcastViewHolder>() {

    class BroadcastViewHolder(val binding: BroadcastProgressBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val timeView: TextView = binding.startTimeText
        val titleView: TextView = binding.endTimeText
        val liveIndicatorView: TextView = binding.subtitleText
        val descriptionView: TextView = binding.titleText
        val progressBar: BroadcastProgressBar = binding.progressBar
    }

    // True while a row is being bound, so progress-end callbacks do not notify changes mid-bind
    private var binding: Boolean = false
    /**
     * Starts as the full channel list; after scrollToBroadcast it is a subList view running from
     * the chosen index to the end of the full list.
     */
    var broadcasts: List<Broadcast> = tvScheduleTabModel.channel.broadcasts!!

    /**
     * Looks the broadcast up by equality in the full list, not the shown one, so the start can
     * move forward or back. Example: with 10 broadcasts shown whole and the target at index 3, the
     * new size is 7 and removed is 10-7=3, so rows 0..2 are reported removed. With the list shown
     * from index 5 (size 5) and the target at index 2, the new size is 8 and removed is -3, so 3
     * rows are reported inserted at 0.
     */
    fun scrollToBroadcast(broadcast: Broadcast) {
        val index: Int = tvScheduleTabModel.channel.broadcasts!!.indexOf(broadcast)
        if (index == -1) return
        val removed = broadcasts.size - (tvScheduleTabModel.channel.broadcasts!!.size - index)
        broadcasts = tvScheduleTabModel.channel.broadcasts!!.subList(index, tvScheduleTabModel.channel.broadcasts!!.size)
        // Leading rows are reported removed or inserted by the difference between the old and new shown sizes.
        if (removed >= 0) notifyItemRangeRemoved(0, removed) else notifyItemRangeInserted(0, -removed)
    }

    /**
     * A non-live row plays the broadcast itself. It is enabled only when catch-up is active and
     * the channel has an entitlement, but the alpha follows the entitlement alone, so an entitled
     * row with inactive catch-up is disabled yet fully opaque.
     */
    private fun bindNonPlayableRow(broadcast: Broadcast, holder: BroadcastViewHolder, enabled: Boolean) {
        holder.binding.root.isEnabled = broadcast.isCatchupActive() && enabled
        holder.binding.root.alpha = if (enabled) 1f else 0.5f
        holder.binding.root.setOnClickListener { view ->
            onBroadcastRowClick(
                broadcast,
                holder,
                view,
            )
        }
        holder.timeView.setTextColor(ConfigProvider.getColorScheme(holder.binding.root.context).primaryTint0ThemeColor())
        holder.titleView.setTextColor(ConfigProvider.getColorScheme(holder.binding.root.context).primaryTint0ThemeColor())
        holder.descriptionView.setTextColor(ConfigProvider.getColorScheme(holder.binding.root.context).primaryTint0ThemeColor())
        holder.liveIndicatorView.visibility = View.INVISIBLE
        holder.progressBar.visibility = View.GONE
    }

    /**
     * A live row opens the channel's live stream, and its enabled state and alpha both follow only
     * the entitlement.
     */
    private fun bindPlayableRow(broadcast: Broadcast, holder: BroadcastViewHolder, enabled: Boolean) {
        holder.binding.root.isEnabled = enabled
        holder.binding.root.alpha = if (enabled) 1f else 0.5f
        holder.binding.root.setOnClickListener { view -> onLiveChannelClick(holder, view) }
        holder.timeView.setTextColor(ConfigProvider.getColorScheme(holder.binding.root.context).primaryTint0ThemeColor())
        holder.titleView.setTextColor(ConfigProvider.getColorScheme(holder.binding.root.context).primaryTint0ThemeColor())
        holder.descriptionView.setTextColor(ConfigProvider.getColorScheme(holder.binding.root.context).primaryTint0ThemeColor())
        holder.liveIndicatorView.visibility = View.VISIBLE
        holder.progressBar.visibility = View.VISIBLE

        // Tints the progress drawable with the scheme's primary color; a bar with no progress
        // drawable is left untinted.
        holder.progressBar.progressDrawable?.setColorFilter(ConfigProvider.getColorScheme(holder.binding.root.context).primaryColor(), PorterDuff.Mode.SRC_IN)
        holder.progressBar.startUpdating(broadcast)
        holder.progressBar.setOnEndListener {
            // startUpdating may fire the end listener at once for a finished broadcast; notifying
            // during onBindViewHolder is not allowed by RecyclerView.
            if (!binding) {
                // Rebinds the row that ended and the one after it, so both pass through the live
                // check in onBindViewHolder again and can switch between playable and non-playable
                // layouts.
                notifyItemChanged(holder.bindingAdapterPosition)
                notifyItemChanged(holder.bindingAdapterPosition + 1)
            }
        }
    }

    override fun onBindViewHolder(holder: BroadcastViewHolder, position: Int) {
        binding = true
        val broadcast = broadcasts[position]
        holder.timeView.text = TimeFormatter.formatTime(broadcast.start.toLong())
        holder.titleView.text = broadcast.title
        holder.descriptionView.setTextOrHide(broadcast.description)

        // Pairs liveness with entitlement, and the four branches cover every combination, so
        // exactly one bind method runs. Example: a past broadcast on an entitled channel is
        // (false, true) and gets an enabled non-playable row.
        val playability = Pair(
            broadcast.isLive(),
            tvScheduleTabModel.channel.entitlement != null
        )
        when (playability) {
            Pair(true, false) -> bindPlayableRow(broadcast, holder, false)
            Pair(true, true) -> bindPlayableRow(broadcast, holder, true)
            Pair(false, true) -> bindNonPlayableRow(broadcast, holder, true)
            Pair(false, false) -> bindNonPlayableRow(broadcast, holder, false)
        }
        binding = false
    }

    /**
     * attachToParent is false because RecyclerView adds the row view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BroadcastViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: BroadcastProgressBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.tv_schedule_broadcast_row,
            parent,
            false
        )
        return BroadcastViewHolder(binding)
    }

    /**
     * Restores the full list and reports the hidden head as inserted at 0. Example: 10 broadcasts
     * shown from index 4 (size 6) give scrollSize 4. When the full list is already shown,
     * scrollSize is 0 and an empty range is reported.
     */
    fun refreshBroadcasts() {
        var scrollSize = tvScheduleTabModel.channel.broadcasts!!.size - broadcasts.size
        broadcasts = tvScheduleTabModel.channel.broadcasts!!
        notifyItemRangeInserted(0, scrollSize)
    }

    override fun getItemCount(): Int {
        return broadcasts.size
    }

    /**
     * Casts the broadcast when the activity reports a connected session or the stored preference
     * says cast is connected. Otherwise it resolves player metadata and starts the player with its
     * id, and does nothing when resolution gives null.
     */
    private fun onBroadcastRowClick(broadcast: Broadcast, holder: BroadcastViewHolder, view: View) {
        val actionParameters = ActionParameters(PlayableType.BROADCAST, tvScheduleTabModel.channel.bradatraId, broadcast.id)
        val activity = holder.binding.root.context as? BaseCastActivity
        if (activity?.isCastConnected() == true || SharedPreferencesHelper.getCastConnected(view.context)) {
            (view.context as BaseCastActivity).castViewable(tvScheduleTabModel.channel, actionParameters)
            return
        }
        val metadata: PlayerMetadata? = PlaybackOptionResolver.createDetails(view.context, tvScheduleTabModel.channel)
        metadata?.let { view.context.startPlayer(it.bradatraId, actionParameters, tvScheduleTabModel.channel.typeName) }
    }

    /**
     * Follows the same cast-or-play flow as onBroadcastRowClick, but the parameters carry the
     * LIVE_CHANNEL type and only the channel id, with no broadcast id.
     */
    private fun onLiveChannelClick(holder: BroadcastViewHolder, view: View) {
        val actionParameters = ActionParameters(PlayableType.LIVE_CHANNEL, tvScheduleTabModel.channel.bradatraId)
        val activity = holder.binding.root.context as? BaseCastActivity
        if (activity?.isCastConnected() == true || SharedPreferencesHelper.getCastConnected(view.context)) {
            (holder.binding.root.context as BaseCastActivity).castViewable(tvScheduleTabModel.channel, actionParameters)
            return
        }
        val metadata: PlayerMetadata? = PlaybackOptionResolver.createDetails(view.context, tvScheduleTabModel.channel)
        metadata?.let { view.context.startPlayer(it.bradatraId, actionParameters, tvScheduleTabModel.channel.typeName) }
    }
}
