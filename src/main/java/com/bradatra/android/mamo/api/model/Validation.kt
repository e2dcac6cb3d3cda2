/*
 * Holds a pattern and its message and moves them through a Parcel as two strings, pattern first,
 * matching the order createFromParcel reads them.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

data class Validation(
        val pattern: String,
        val message: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Validation> {
            // Both fields are non-null, so a null string read here throws at the !! assertion.
            override fun createFromParcel(parcel: Parcel) = Validation(
                    pattern = parcel.readString()!!,
                    message = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Validation>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(pattern)
        writeString(message)
    }
}
