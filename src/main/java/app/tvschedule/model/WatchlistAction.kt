/*
 * An action pairing a viewable id with its watchlist state, parcelled as the id and then a 0/1
 * int.
 */
package app.tvschedule.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Indicates whether a viewable is in the watchlist or not.
 */
data class WatchlistAction(val viewableId: String, var isInWatchlist: Boolean) : Action, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(viewableId)
            writeInt(if (isInWatchlist) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<WatchlistAction> {
        /**
         * The id must be non-null on read. Because isInWatchlist is a var, equals and hashCode
         * change when it is toggled.
         */
        override fun createFromParcel(parcel: Parcel): WatchlistAction = WatchlistAction(parcel.readString()!!, parcel.readInt() != 0)
        override fun newArray(size: Int): Array<WatchlistAction?> = arrayOfNulls(size)
    }
}
