/*
 * Shows watchlist entries in a selectable list that updates by diffing, using one data-bound row
 * layout for every item. Rows are matched by id and redrawn when the items differ by equals.
 * scheduleRefresh and cancelRefresh manage a single delayed timer so that rows for live events get
 * redrawn.
 */
package collection

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.LiveEventItemBinding2
import app.launcher.getChannelPlayableKind
import app.launcher.getPlayableKind
import app.resources2.LayoutIds
import app.ui.SelectableDiffAdapter
import com.bradatra.android.mamo.api.model.PlayableKind
import com.bradatra.android.mamo.api.model.ViewableInterface
import androidx.databinding.DataBindingUtil
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class WatchlistAdapter(private val viewables: MutableList<ViewableInterface>) :
        SelectableDiffAdapter<ViewableInterface, WatchlistViewHolder>(viewables) {

    /**
     * Holds at most one pending refresh timer.
     */
    private var subscription: Subscription? = null

    override fun areItemsTheSame(oldItem: ViewableInterface, newItem: ViewableInterface): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ViewableInterface, newItem: ViewableInterface): Boolean {
        return oldItem == newItem
    }

    override fun onBindViewHolder(holder: WatchlistViewHolder, position: Int) {
        // Passes the current selection and selection mode so the row can show its checked state.
        holder.bind(items[position], selectedItems, isSelectable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatchlistViewHolder {
        val b: LiveEventItemBinding2 = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                LayoutIds.row_watchlist_recycler_item_list, parent, false)
        return WatchlistViewHolder(b)
    }

    // While a live event is listed, redraw the list once after a delay.
    fun scheduleRefresh() {
        // Drops any earlier timer so that repeated calls leave only one pending refresh.
        subscription?.unsubscribe()
        // Looks for a video or channel whose playable kind is LIVE_EVENT. Other types never match.
        val viewable = viewables.firstOrNull {
            (it as? ViewableInterface.VideoViewable)?.let(::getPlayableKind) == PlayableKind.LIVE_EVENT ||
                    (it as? ViewableInterface.Channel)?.let(::getChannelPlayableKind) == PlayableKind.LIVE_EVENT
        }
        if (viewable != null) {
            // Waits 10 seconds and fires once. The list is redrawn on the main thread, and nothing
            // schedules the next refresh automatically.
            subscription = Observable.timer(10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { notifyDataSetChanged() }
        }
    }

    fun cancelRefresh() {
        // Call this when the list goes away, so the timer does not redraw an adapter that is no
        // longer shown.
        subscription?.unsubscribe()
    }
}
