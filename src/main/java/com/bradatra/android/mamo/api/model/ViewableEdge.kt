/*
 * Wraps a cursor and a node whose concrete class varies, storing them in a Parcel as a string
 * followed by a parcelable.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

class ViewableEdge(var cursor: String?,
                   var node: ViewableInterface) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewableEdge> {
            override fun createFromParcel(parcel: Parcel) = ViewableEdge(
                    cursor = parcel.readString(),
                    node = parcel.readParcelable(ViewableEdge::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ViewableEdge>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(cursor)
        // writeParcelable records the node's class name, so readParcelable can rebuild the right
        // subtype using this class loader.
        writeParcelable(node, flags)
    }
}
