/*
 * Pairs a live-availability flag with an optional current channel and parcels both. The flag goes
 * out as an int, and the channel is nested through writeParcelable. It is rebuilt with this
 * class's class loader on read, and equality and hashing cover both fields.
 */
package app.playback

import android.os.Parcel
import android.os.Parcelable

import com.bradatra.android.mamo.api.model.ViewableInterface

class LiveMetadata(
        val isLiveAvailable: Boolean = true,
        val currentChannel: ViewableInterface.Channel? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?) = when {
        this === other                 -> true
        other !is LiveMetadata         -> false
        isLiveAvailable != other.isLiveAvailable    -> false
        currentChannel != other.currentChannel      -> false
        else                                        -> true
    }

    /**
     * This computes 31 times the Boolean hash plus the channel hash, or 0 if there is no channel;
     * for example, true with no channel gives 1231 * 31 = 38161.
     */
    override fun hashCode(): Int {
        var result = isLiveAvailable.hashCode() * 31
        result += currentChannel?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "LiveMetadata(isLiveAvailable=$isLiveAvailable, currentChannel=$currentChannel)"
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(if (isLiveAvailable) 1 else 0)
            // writeParcelable records the channel's class name before its contents and also
            // accepts null, which readParcelable later returns as null.
            writeParcelable(currentChannel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = LiveMetadataCreator()
    }

    class LiveMetadataCreator : Parcelable.Creator<LiveMetadata> {
        override fun createFromParcel(parcel: Parcel) = LiveMetadata(
                isLiveAvailable = parcel.readInt() != 0,
                currentChannel = parcel.readParcelable(LiveMetadata::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<LiveMetadata>(size)

    }
}
