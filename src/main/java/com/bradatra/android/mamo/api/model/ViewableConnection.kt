/*
 * Pairs page info with a nullable list of nullable edges and flattens both into a Parcel, page
 * info first and then the edge list. Each level of nullability gets its own 0/1 flag, and
 * createFromParcel reads the flags, the count and the edges in exactly the order writeToParcel
 * wrote them.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

data class ViewableConnection(var pageInfo: PageInfo,
                              var edges: List<ViewableEdge?>?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewableConnection> {
            override fun createFromParcel(parcel: Parcel) = ViewableConnection(
                    pageInfo = PageInfo.CREATOR.createFromParcel(parcel),
                    edges = if (parcel.readInt() == 0) null else {
                        mutableListOf<ViewableEdge?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                    if (parcel.readInt() == 0) null else ViewableEdge
                                        .CREATOR
                                        .createFromParcel(parcel)
                                )
                            }
                        }
                    }
            )

            override fun newArray(size: Int) = arrayOfNulls<ViewableConnection>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        pageInfo.writeToParcel(this, flags)
        if (edges == null) writeInt(0) else {
            writeInt(1)
            writeInt(edges!!.size)
            edges!!.forEach { edge ->
                if (edge == null) writeInt(0) else {
                    writeInt(1)
                    edge.writeToParcel(this, flags)
                }
            }
        }
    }
}
