/*
 * Holds a brand name and an optional logo, and moves them into an Android Parcel and back. The two
 * strings are written and read in the same order.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

data class ProvidedBy(

    val brand: String,

    val logo: String? = null

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
        writeString(brand)
        writeString(logo)
    }

    companion object CREATOR : Parcelable.Creator<ProvidedBy> {
        override fun createFromParcel(parcel: Parcel): ProvidedBy {
            // The brand was written non-null, so reading it back as null would throw here.
            return ProvidedBy(
                brand = parcel.readString()!!,
                logo = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProvidedBy?> {
            return arrayOfNulls(size)
        }
    }
}
