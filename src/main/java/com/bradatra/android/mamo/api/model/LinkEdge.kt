/*
 * Pairs an optional cursor string with an optional LinkInterface node and parcels both. The node
 * goes through writeParcelable, so reading it back needs a class loader that can find the concrete
 * sealed subclass; here that is the loader of LinkEdge.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

data class LinkEdge(var cursor: String? = null,
                    var node: LinkInterface? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cursor)
        out.writeParcelable(node, flags)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<LinkEdge> {
            override fun createFromParcel(parcel: Parcel): LinkEdge {
                return LinkEdge(parcel.readString(), parcel.readParcelable(LinkEdge::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<LinkEdge?> = arrayOfNulls(size)
        }
    }
}
