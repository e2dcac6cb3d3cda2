/*
 * Holds a length and a unit string, and parcels them as a long followed by a string.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

data class Period(
    val length: Long,
    val unit: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeLong(length)
        out.writeString(unit)
    }

    class Creator : Parcelable.Creator<Period> {
        override fun createFromParcel(`in`: Parcel): Period {
            // Reads must follow the write order, with the long first. The !! throws if the unit
            // string read from the parcel is null.
            return Period(`in`.readLong(), `in`.readString()!!)
        }

        override fun newArray(size: Int): Array<Period?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Period> = Creator()
    }
}
