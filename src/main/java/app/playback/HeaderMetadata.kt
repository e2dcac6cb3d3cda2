/*
 * Carries the optional header content: an image reference, two text rows and a watched percentage.
 * It can be parceled and compared by value. writeToParcel and HeaderMetadataCreator must stay in
 * step: three strings first, then a flag and an optional Int for the percentage.
 */
package app.playback

import android.os.Parcel
import android.os.Parcelable

class HeaderMetadata(
        val headerImage: String? = null,
        val firstHeaderRow: String? = null,
        val secondHeaderRow: String? = null,
        val watchedPercentage: Int? = null
) : Parcelable {

    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderMetadata) return false
        if (headerImage != other.headerImage) return false
        if (firstHeaderRow != other.firstHeaderRow) return false
        if (secondHeaderRow != other.secondHeaderRow) return false
        if (watchedPercentage != other.watchedPercentage) return false
        return true
    }

    /**
     * Null fields contribute 0, matching equals, where two nulls count as equal.
     */
    override fun hashCode(): Int {
        var result = headerImage?.hashCode() ?: 0
        result = 31 * result + (firstHeaderRow?.hashCode() ?: 0)
        result = 31 * result + (secondHeaderRow?.hashCode() ?: 0)
        result = 31 * result + (watchedPercentage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HeaderMetadata(headerImage=$headerImage, firstHeaderRow=$firstHeaderRow, secondHeaderRow=$secondHeaderRow, watchedPercentage=$watchedPercentage)"
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(headerImage)
            writeString(firstHeaderRow)
            writeString(secondHeaderRow)
            // With watchedPercentage = 40 the parcel gets 1 then 40; with null it gets a single 0
            // and nothing more.
            watchedPercentage?.run {
                writeInt(1)
                writeInt(this)
            } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = HeaderMetadataCreator()
    }

    class HeaderMetadataCreator : Parcelable.Creator<HeaderMetadata> {
        /**
         * The reads mirror writeToParcel: three strings, then the percentage flag.
         */
        override fun createFromParcel(parcel: Parcel) = HeaderMetadata(
                headerImage = parcel.readString(),
                firstHeaderRow = parcel.readString(),
                secondHeaderRow = parcel.readString(),
                watchedPercentage = if (parcel.readInt() == 0) null else parcel.readInt()

        )

        override fun newArray(size: Int) = arrayOfNulls<HeaderMetadata>(size)

    }
}
