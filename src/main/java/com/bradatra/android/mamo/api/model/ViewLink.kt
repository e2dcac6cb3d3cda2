/*
 * Gives a link its type name, ids and optional display fields, filled from JSON by Gson and passed
 * through a Parcel. writeToParcel emits all six strings in constructor order and createFromParcel
 * reads them back in that same order, so adding a field means changing both.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The Gson annotation maps the JSON key "__typename" onto typeName.
 */
data class ViewLink(@SerializedName("__typename") override var typeName: String,
                    override var id: String,
                    override var bradatraId: String,
                    override var title: String? = null,
                    override var description: String? = null,
                    override var image: String? = null) : LinkInterface(), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewLink> {
            // The first three values are asserted non-null with !!, while title, description and
            // image may come back null.
            override fun createFromParcel(parcel: Parcel) = ViewLink(
                    typeName = parcel.readString()!!,
                    id = parcel.readString()!!,
                    bradatraId = parcel.readString()!!,
                    title = parcel.readString(),
                    description = parcel.readString(),
                    image = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ViewLink>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(typeName)
        writeString(id)
        writeString(bradatraId)
        writeString(title)
        writeString(description)
        writeString(image)
    }
}
