/*
 * Holds display settings for a collection: opacity and color for two overlay areas, a style for
 * each of three screen sizes, carousel options and a mobile rendering string. It implements
 * Parcelable by hand, so writeToParcel and CREATOR.createFromParcel must handle the same fields in
 * the same order and use the same presence-flag scheme. If either side changes alone, every later
 * read in the parcel is misaligned.
 */
package com.bradatra.android.mamo.api.model.collectionUI

import android.os.Parcel
import android.os.Parcelable

data class CollectionUI(
    val collectionLayoverOpacity: Int?,
    val collectionLayoverColor: String?,
    val metadataContainerOpacity: Int?,
    val metadataContainerColor: String?,
    override val smallScreenStyle: ScreenStyle?,
    override val mediumScreenStyle: ScreenStyle?,
    override val bigScreenStyle: ScreenStyle?,
    val carouselInterval: Int?,
    val carouselNavigation: Boolean?,
    val carouselPager: Boolean?,
    val mobileRendering: String?
) : DeviceScreenStyles, Parcelable {

    /**
     * Returns 0 because this class reports no special contents, such as file descriptors, to the
     * parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable non-string value is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written in declaration order, and createFromParcel reads them back in exactly
        // this order.
        if (collectionLayoverOpacity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.collectionLayoverOpacity)
        }

        // Strings need no flag because Parcel.writeString records null itself and readString
        // returns it.
        out.writeString(this.collectionLayoverColor)

        if (metadataContainerOpacity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.metadataContainerOpacity)
        }

        out.writeString(this.metadataContainerColor)

        // A present ScreenStyle writes its own fields inline after the flag, and
        // ScreenStyle.CREATOR reads them back on the other side.
        if (smallScreenStyle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            smallScreenStyle.writeToParcel(out, flags)
        }

        if (mediumScreenStyle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            mediumScreenStyle.writeToParcel(out, flags)
        }

        if (bigScreenStyle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bigScreenStyle.writeToParcel(out, flags)
        }

        if (carouselInterval == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.carouselInterval)
        }

        if (carouselNavigation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A Boolean takes two ints, so true is written as flag 1 and then 1, and false as flag
            // 1 and then 0.
            out.writeInt(if (this.carouselNavigation) 1 else 0)
        }

        if (carouselPager == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.carouselPager) 1 else 0)
        }

        out.writeString(this.mobileRendering)
    }

    companion object CREATOR : Parcelable.Creator<CollectionUI> {
        override fun createFromParcel(parcel: Parcel): CollectionUI {
            // The flag is read before the value, so a null takes one int and a value takes two.
            // For example, flag 1 followed by 80 gives 80.
            val collectionLayoverOpacityValue = if (parcel.readInt() == 0) null else parcel.readInt()
            val collectionLayoverColorValue = parcel.readString()

            val metadataContainerOpacityValue = if (parcel.readInt() == 0) null else parcel.readInt()
            val metadataContainerColorValue = parcel.readString()

            val smallScreenStyleValue: ScreenStyle? = if (parcel.readInt() == 0) null else ScreenStyle.CREATOR.createFromParcel(parcel)
            val mediumScreenStyleValue: ScreenStyle? = if (parcel.readInt() == 0) null else ScreenStyle.CREATOR.createFromParcel(parcel)
            val bigScreenStyleValue: ScreenStyle? = if (parcel.readInt() == 0) null else ScreenStyle.CREATOR.createFromParcel(parcel)
            val carouselIntervalValue = if (parcel.readInt() == 0) null else parcel.readInt()
            // Any nonzero value after the flag reads back as true.
            val carouselNavigationValue = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val carouselPagerValue = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val mobileRenderingValue = parcel.readString()
            // Named arguments keep each value matched to its property even when several share the
            // Int? or String? type.
            return CollectionUI(
                collectionLayoverOpacity = collectionLayoverOpacityValue,
                collectionLayoverColor = collectionLayoverColorValue,
                metadataContainerOpacity = metadataContainerOpacityValue,
                metadataContainerColor = metadataContainerColorValue,
                smallScreenStyle = smallScreenStyleValue,
                mediumScreenStyle = mediumScreenStyleValue,
                bigScreenStyle = bigScreenStyleValue,
                carouselInterval = carouselIntervalValue,
                carouselNavigation = carouselNavigationValue,
                carouselPager = carouselPagerValue,
                mobileRendering = mobileRenderingValue
            )
        }

        /**
         * Creates an array of nulls of the given size for Parcelable arrays.
         */
        override fun newArray(size: Int): Array<CollectionUI?> {
            return arrayOfNulls(size)
        }
    }
}
