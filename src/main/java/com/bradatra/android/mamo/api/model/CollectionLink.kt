/*
 * Describes a collection link as a LinkInterface subclass. Gson can fill it from JSON, with the
 * "__typename" key mapped to typeName, and Android can parcel it. writeToParcel writes six
 * strings, and the Creator reads them back in the same order, so the two must change together.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CollectionLink(
    @SerializedName("__typename")
    override var typeName: String,
    override var id: String,
    override var bradatraId: String,
    override var title: String? = null,
    override var description: String? = null,
    override var image: String? = null
) : LinkInterface() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(typeName)
        out.writeString(id)
        out.writeString(bradatraId)
        out.writeString(title)
        out.writeString(description)
        out.writeString(image)
    }

    class Creator : Parcelable.Creator<CollectionLink> {
        override fun createFromParcel(parcel: Parcel): CollectionLink {
            // The first three reads are forced non-null, so a null in those slots throws
            // NullPointerException. The last three may stay null.
            return CollectionLink(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CollectionLink?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionLink> = Creator()
    }
}
