/*
 * Holds a channel's schedule tab as a parcelable value, with isShowingEntireDay as mutable state
 * kept outside the constructor.
 */
package app.tvschedule.model

import android.os.Parcel
import android.os.Parcelable
import com.bradatra.android.mamo.api.model.Broadcast
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.creator
import com.bradatra.android.mamo.api.model.writeValues

/**
 * The TV schedule tab of a channel: the day of timeStampMillis, from the selected broadcast on, or
 * the entire day.
 */
data class TvScheduleTabModel(
    val channel: ViewableInterface.Channel,
    val timeStampMillis: Long,
    val selectedBroadcast: Broadcast?,
    private val preselected: Boolean
) : BaseTabModel(preselected) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it, and a copy starts again at
     * false.
     */
    var isShowingEntireDay = false

    override fun writeToParcel(out: Parcel, flags: Int) =
        out.writeValues(channel, timeStampMillis, selectedBroadcast, preselected, isShowingEntireDay)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvScheduleTabModel> = creator {
            // The constructor values are read first, then isShowingEntireDay, matching the order
            // in which writeToParcel appends it.
            TvScheduleTabModel(it.next(), it.next(), it.next(), it.next()).apply { isShowingEntireDay = it.next() }
        }
    }
}
