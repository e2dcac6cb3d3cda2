/*
 * A poster item with an image, a title, an optional subtitle and an optional viewable, written to
 * a Parcel in declaration order and read back by CREATOR in that same order.
 */
package app.tvschedule.model

import android.os.Parcel
import android.os.Parcelable
import com.bradatra.android.mamo.api.model.ViewableInterface

data class ViewableSimpleMetadata(val imageUrl: String?, val title: String, val subTitle: String?, val isImageRect: Boolean, val viewable: ViewableInterface? = null) : ContentItem2, Parcelable {
    @Transient
    override val type = ContentItem2.ItemType.POSTER

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(imageUrl)
            writeString(title)
            writeString(subTitle)
            writeInt(if (isImageRect) 1 else 0)
            // A null viewable is written as a null marker, so readParcelable returns null for it
            // when the item is read back.
            writeParcelable(viewable, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ViewableSimpleMetadata> {
        /**
         * title is the only field asserted non-null when reading.
         */
        override fun createFromParcel(parcel: Parcel): ViewableSimpleMetadata = ViewableSimpleMetadata(parcel.readString(), parcel.readString()!!, parcel.readString(), parcel.readInt() != 0, parcel.readParcelable(ViewableSimpleMetadata::class.java.classLoader))
        override fun newArray(size: Int): Array<ViewableSimpleMetadata?> = arrayOfNulls(size)
    }
}
