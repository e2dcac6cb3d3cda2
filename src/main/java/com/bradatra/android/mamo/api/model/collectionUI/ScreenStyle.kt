/*
 * Holds a screen's style (an optional web view address and title, a default flag, a list of
 * LayoutObject entries and a thumbnail size) and parcels it with the same presence flags
 * LayoutObject uses. The list is written inline as flag, count, then each entry's own output, and
 * the reader rebuilds each entry with LayoutObject.CREATOR, so both classes' read and write orders
 * must stay in step.
 */
package com.bradatra.android.mamo.api.model.collectionUI

import android.os.Parcel
import android.os.Parcelable

data class ScreenStyle(
    val webviewUrl: String?,
    val webviewTitle: String?,
    val default: Boolean?,
    val layoutObjects: List<LayoutObject>?,
    val collectionThumbnailsSize: Float?
) : Parcelable {

    // Nullable values are written behind a presence flag (0 = null, 1 = value follows).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(webviewUrl)
        parcel.writeString(webviewTitle)
        if (default == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (default) 1 else 0)
        }
        if (layoutObjects == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count tells the reader how many entries follow. An empty list writes 1 then 0
            // and comes back as an empty list, not null.
            parcel.writeInt(layoutObjects.size)
            layoutObjects.forEach { it.writeToParcel(parcel, flags) }
        }
        if (collectionThumbnailsSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(collectionThumbnailsSize)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ScreenStyle> {
        override fun createFromParcel(parcel: Parcel): ScreenStyle = ScreenStyle(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else ArrayList<LayoutObject>().apply {
                val size = parcel.readInt()
                repeat(size) {
                    // Each call consumes exactly one entry's fields, leaving the parcel at the
                    // next entry or at the thumbnail-size flag.
                    add(LayoutObject.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else parcel.readFloat()
        )

        override fun newArray(size: Int): Array<ScreenStyle?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenStyle> = Creator()
    }
}
