/*
 * Parcels one picker choice, with either string allowed to be null.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One choice of a picker input field: the value sent with the form and the text shown for it.
 */
data class PickerValue(
        val value: String?,
        val localizedValue: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PickerValue> {
            // Reads value and then localizedValue, the order writeToParcel writes them; swapping
            // either side would swap the two texts.
            override fun createFromParcel(parcel: Parcel) = PickerValue(
                    value = parcel.readString(),
                    localizedValue = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<PickerValue>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(value)
        writeString(localizedValue)
    }
}
