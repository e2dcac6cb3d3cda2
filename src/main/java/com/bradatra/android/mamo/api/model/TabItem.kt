/*
 * Describes one tab entry and moves it through Android Parcels. writeToParcel writes the six
 * strings in declaration order, then webViewNavigation as a presence flag plus a value. CREATOR
 * reads the same sequence back into the constructor, so the order in both places must stay in
 * step.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

data class TabItem(val title: String,
                   val type: String,
                   val iconUrl: String?,
                   val identifier: String? = null,
                   val url: String?= null,
                   val linkTarget: String? = null,
                   val webViewNavigation: Boolean? = false) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(type)
        out.writeString(iconUrl)
        out.writeString(identifier)
        out.writeString(url)
        out.writeString(linkTarget)
        // Three states fit in two ints: null writes 0, true writes 1 then 1, and false writes 1
        // then 0.
        webViewNavigation.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TabItem> {
        override fun createFromParcel(parcel: Parcel): TabItem {
            // Arguments are evaluated left to right, so the reads follow the write order; title
            // and type are non-null properties, so their !! holds for parcels written by
            // writeToParcel.
            return TabItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TabItem?> {
            return arrayOfNulls(size)
        }
    }
}
