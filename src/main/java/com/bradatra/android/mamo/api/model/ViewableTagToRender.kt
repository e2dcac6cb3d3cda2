/*
 * Carries a tag's title, translation key, searchable flag and value list across a Parcel, with
 * every field nullable and read back in write order.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

class ViewableTagToRender(
    var title: String? = null,
    var translationKey: String? = null,
    var searchable: Boolean? = null,
    var values: List<String>? = null
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewableTagToRender> {

            override fun createFromParcel(parcel: Parcel) = ViewableTagToRender(
                title = parcel.readString(),
                translationKey = parcel.readString(),
                searchable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                values = parcel.createStringArrayList()
            )

            override fun newArray(size: Int) = arrayOfNulls<ViewableTagToRender>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(title)
        writeString(translationKey)
        // searchable takes two ints, a presence flag and then the value, so null writes 0, true
        // writes 1,1 and false writes 1,0.
        if (searchable == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (searchable!!) 1 else 0)
        }
        // A null list is written as a -1 count, which createStringArrayList turns back into null.
        writeStringList(values)
    }
}
