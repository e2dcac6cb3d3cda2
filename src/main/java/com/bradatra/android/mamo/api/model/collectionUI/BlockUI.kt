/*
 * Holds block colour, opacity and alignment values plus three optional screen-size styles, and
 * flattens them into a Parcel and rebuilds them from it. writeToParcel and CREATOR must handle
 * fields in the same order. Nullable Ints and styles sit behind a flag, while strings rely on
 * Parcel's own null support.
 */
package com.bradatra.android.mamo.api.model.collectionUI

import android.os.Parcel
import android.os.Parcelable

data class BlockUI(
    val blockLayoverColor: String?,
    val blockLayoverOpacity: Int?,
    val metadataContainerColor: String?,
    val metadataContainerOpacity: Int?,
    val containerAlignment: String?,
    override val smallScreenStyle: ScreenStyle?,
    override val mediumScreenStyle: ScreenStyle?,
    override val bigScreenStyle: ScreenStyle?
) : DeviceScreenStyles, Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written behind a 0/1 presence flag.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(blockLayoverColor)
        // For example, an opacity of 80 writes 1 then 80, while null writes only 0. The reader
        // therefore takes one or two ints.
        if (blockLayoverOpacity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(blockLayoverOpacity)
        }
        out.writeString(metadataContainerColor)
        if (metadataContainerOpacity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(metadataContainerOpacity)
        }
        out.writeString(containerAlignment)
        // Each nested style is written inline after its flag, so its layout must match what
        // ScreenStyle.CREATOR reads back.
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
    }

    companion object CREATOR : Parcelable.Creator<BlockUI> {
        /**
         * Reads in exactly the write order, and reordering either side shifts every later value. A
         * 0 flag means the value after it was never written.
         */
        override fun createFromParcel(parcel: Parcel): BlockUI {
            return BlockUI(
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else ScreenStyle.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else ScreenStyle.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else ScreenStyle.CREATOR.createFromParcel(parcel) }
            )
        }

        /**
         * Parcel uses this when restoring BlockUI arrays, and every slot starts null.
         */
        override fun newArray(size: Int): Array<BlockUI?> {
            return arrayOfNulls(size)
        }
    }
}
