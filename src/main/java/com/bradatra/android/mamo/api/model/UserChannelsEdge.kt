/*
 * Carries a paging cursor and an optional channel node through a Parcel; writeToParcel and CREATOR
 * must agree on order, writing the cursor string first and then a presence flag before the node.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

data class UserChannelsEdge(var cursor: String?,
                            var node: ViewableInterface.Channel?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserChannelsEdge> {
            override fun createFromParcel(parcel: Parcel) = UserChannelsEdge(
                    cursor = parcel.readString(),
                    node = if (parcel.readInt() == 0) null else ViewableInterface.Channel.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<UserChannelsEdge>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(cursor)
        // A 0 flag marks a missing node so createFromParcel skips the channel CREATOR, while 1
        // means the channel's own fields follow.
        if (node == null) writeInt(0) else {
            writeInt(1)
            node!!.writeToParcel(this, flags)
        }
    }
}
