/*
 * Makes an optional PageInfo and an optional list of LinkEdge values passable through an Android
 * Parcel. writeToParcel and CREATOR must stay in step. Each nullable field is preceded by a 0/1
 * presence flag. The edge list is written as a count followed by each edge in order. Reordering
 * either side breaks reading on the other.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

data class LinkConnection(var pageInfo: PageInfo? = null,
                          var edges: List<LinkEdge>? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (pageInfo === null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            (pageInfo as PageInfo).writeToParcel(out, flags)
        }
        if (edges === null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val edges = edges as List<LinkEdge>
            // The count tells the reader how many edges to read. For example, two edges write 1,
            // then 2, then both edges in order.
            out.writeInt(edges.size)
            for (edge in edges) {
                edge.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<LinkConnection> {
            override fun createFromParcel(parcel: Parcel): LinkConnection {
                val pageInfo = if (parcel.readInt() === 0) {
                    null
                } else {
                    PageInfo.CREATOR.createFromParcel(parcel)
                }
                val edges = if (parcel.readInt() === 0) {
                    null
                } else {
                    // A count of 0 yields an empty list, which stays distinct from a null list.
                    val count = parcel.readInt()
                    ArrayList<LinkEdge>(count).apply {
                        for (i in 0 until count) {
                            add(LinkEdge.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                return LinkConnection(pageInfo, edges)
            }

            override fun newArray(size: Int): Array<LinkConnection?> = arrayOfNulls(size)
        }
    }
}
