/*
 * Groups a title, an optional subtitle and a list of InputField objects that can be passed through
 * a Parcel. writeToParcel stores the list size before the items so that createFromParcel knows how
 * many InputField entries to read.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

class InputGroup(
    val title: String,
    val subtitle: String?,
    val inputFields: List<InputField>
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InputGroup> = Creator()
    }

    class Creator : Parcelable.Creator<InputGroup> {
        /**
         * inputFields is read without a presence flag because the list is non-null. An empty list
         * is written as size 0 and read back as an empty list.
         */
        override fun createFromParcel(source: Parcel): InputGroup = InputGroup(
            title = source.readString()!!,
            subtitle = source.readString(),
            inputFields = List(source.readInt()) { InputField.CREATOR.createFromParcel(source) }
        )

        override fun newArray(size: Int): Array<InputGroup?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(subtitle)
            writeInt(inputFields.size)
            inputFields.forEach { it.writeToParcel(this, flags) }
        }
    }
}
