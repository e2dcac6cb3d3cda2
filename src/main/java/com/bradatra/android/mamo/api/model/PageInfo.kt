/*
 * Carries four mutable pagination fields and writes them to, and reads them back from, an Android
 * Parcel. writeToParcel and Creator.createFromParcel must use the same field order: the two
 * nullable booleans first, then the two strings.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

class PageInfo(
    var hasNextPage: Boolean? = null,
    var hasPreviousPage: Boolean? = null,
    var startCursor: String? = null,
    var endCursor: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        // Each nullable Boolean is written as a presence int (0 for null), followed by a value int
        // only when it is present. For example, true writes 1 then 1, while null writes only 0.
        if (hasNextPage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasNextPage!!) 1 else 0)
        }
        if (hasPreviousPage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasPreviousPage!!) 1 else 0)
        }

        out.writeString(startCursor)
        out.writeString(endCursor)
    }

    class Creator : Parcelable.Creator<PageInfo> {
        override fun createFromParcel(`in`: Parcel): PageInfo {
            val hasNextPage = if (`in`.readInt() == 0) null else `in`.readInt() != 0
            // Tests the presence flag with != 0 rather than == 0, which picks the same cases as
            // the line above.
            val hasPreviousPage = if (`in`.readInt() != 0) `in`.readInt() != 0 else null
            return PageInfo(hasNextPage, hasPreviousPage, `in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int): Array<PageInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageInfo> = Creator()
    }
}
