/*
 * A header item for a viewable, tagged HEADER, which is written into a Parcel field by field and
 * rebuilt through CREATOR in the same order. Optional fields are written as nulls rather than
 * skipped, so the order of slots never changes.
 */
package app.tvschedule.model

import android.os.Parcel
import android.os.Parcelable
import com.bradatra.android.mamo.api.model.ViewableInterface

data class ViewableHeader(
        val title: String,
        val imageUrl: String?,
        val watchOffset: Int,
        val viewable: ViewableInterface,
        val isEntitled: Boolean,
        val playableId: String? = null,
        val videoViewable: ViewableInterface.VideoViewable? = null
) : ContentItem2, Parcelable {

    /**
     * This is not written to the Parcel; the initializer sets it again when createFromParcel
     * builds a new instance.
     */
    @Transient
    override val type = ContentItem2.ItemType.HEADER

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(title)
            writeString(imageUrl)
            writeInt(watchOffset)
            writeParcelable(viewable, flags)
            writeInt(if (isEntitled) 1 else 0)
            writeString(playableId)
            writeParcelable(videoViewable, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ViewableHeader> {
        /**
         * title and viewable are asserted non-null, so a parcel holding null there throws here;
         * the other fields may come back null.
         */
        override fun createFromParcel(parcel: Parcel): ViewableHeader = ViewableHeader(parcel.readString()!!, parcel.readString(), parcel.readInt(), parcel.readParcelable<ViewableInterface>(ViewableHeader::class.java.classLoader)!!, parcel.readInt() != 0, parcel.readString(), parcel.readParcelable(ViewableHeader::class.java.classLoader))
        override fun newArray(size: Int): Array<ViewableHeader?> = arrayOfNulls(size)
    }
}
