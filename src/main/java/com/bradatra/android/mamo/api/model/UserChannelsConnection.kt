/*
 * Holds a page of user-channel edges with its PageInfo and carries it through Parcels. The layout
 * is PageInfo's own encoding, then a list flag, the size, and a null flag before each edge.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

data class UserChannelsConnection(var pageInfo: PageInfo, var edges: List<UserChannelsEdge?>?) : Parcelable {

    constructor(parcel: Parcel) : this(
            PageInfo.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { if (parcel.readInt() == 0) null else UserChannelsEdge.CREATOR.createFromParcel(parcel) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // pageInfo is non-null, so it is written with no presence flag and must be read first.
        pageInfo.writeToParcel(out, flags)

        edges.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach {
                    if (it == null) out.writeInt(0) else {
                        out.writeInt(1)
                        it.writeToParcel(out, flags)
                    }
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<UserChannelsConnection> {
        override fun createFromParcel(parcel: Parcel): UserChannelsConnection = UserChannelsConnection(parcel)
        override fun newArray(size: Int): Array<UserChannelsConnection?> = arrayOfNulls(size)
    }
}
