/*
 * Carries a media path, an optional license path and two ints across Android Parcels.
 */
package offline.media

import android.os.Parcel
import android.os.Parcelable

data class OfflineMedia(
    val mediaPath: String,
    val licensePath: String?,
    val videoRepresentationIndex: Int,
    val enhancedDRM: Int
): Parcelable {

	/**
	 * Reads the fields in the exact order writeToParcel writes them, two strings then two ints;
	 * changing one side without the other misaligns every field.
	 */
	constructor(source: Parcel): this(source.readString().toString(), source.readString(), source.readInt(), source.readInt())

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(mediaPath)
		dest.writeString(licensePath)
		dest.writeInt(videoRepresentationIndex)
		dest.writeInt(enhancedDRM)
	}

	companion object {

		@JvmField val CREATOR: Parcelable.Creator<OfflineMedia> = object : Parcelable.Creator<OfflineMedia> {
			override fun createFromParcel(source: Parcel): OfflineMedia = OfflineMedia(source)

			override fun newArray(size: Int): Array<OfflineMedia?> = kotlin.arrayOfNulls(size)

		}
	}
}
