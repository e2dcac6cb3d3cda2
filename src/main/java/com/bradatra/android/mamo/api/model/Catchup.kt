/*
 * Holds a from/to pair of ints that can pass through an Android Parcel. writeToParcel writes the
 * two ints in order, and the Creator reads them back the same way.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

data class Catchup(var from: Int = 0, var to: Int = 0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(from)
        out.writeInt(to)
    }

    class Creator : Parcelable.Creator<Catchup> {
        override fun createFromParcel(parcel: Parcel): Catchup {
            // Arguments run left to right, so the first int read becomes from, matching the write
            // order.
            return Catchup(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Catchup?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Catchup> = Creator()
    }
}
