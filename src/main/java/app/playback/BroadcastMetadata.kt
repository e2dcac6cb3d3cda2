/*
 * Holds a broadcast's playback capability flags and its optional start and end times, and lets
 * Android pass them between components as a Parcelable. Equality and hashing cover all nine
 * fields, so two instances built from the same values are interchangeable as map keys.
 * writeToParcel emits the fields in a fixed order, and BroadcastMetadataCreator.createFromParcel
 * reads them back in that same order, so any added, removed or reordered field must change both
 * sides together. Each nullable Int travels as a presence flag followed by its value.
 */
package app.playback

import android.os.Parcel
import android.os.Parcelable

class BroadcastMetadata(
        val seekAvailability: SeekAvailability = SeekAvailability.ENABLED,
        val isPauseAvailable: Boolean = true,
        val startTime: Int? = null,
        val endTime: Int? = null,
        val startTimeString: String? = null,
        val endTimeString: String? = null,
        val adsFastForward: Boolean = true,
        val adsPause: Boolean = true,
        val adsRewind: Boolean = true
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Fields are checked in declaration order, and the first mismatch returns false without
     * looking at the rest.
     */
    override fun equals(other: Any?) = when {
        this === other                                    -> true
        other !is BroadcastMetadata                       -> false
        seekAvailability != other.seekAvailability        -> false
        isPauseAvailable != other.isPauseAvailable        -> false
        startTime != other.startTime                      -> false
        endTime != other.endTime                          -> false
        startTimeString != other.startTimeString          -> false
        endTimeString != other.endTimeString              -> false
        adsFastForward != other.adsFastForward            -> false
        adsPause != other.adsPause                        -> false
        adsRewind != other.adsRewind                      -> false
        else                                              -> true
    }

    /**
     * Folds the same nine fields that equals compares with the usual 31 multiplier, so equal
     * objects get equal hashes; a null Int or String contributes 0.
     */
    override fun hashCode(): Int {
        var result = seekAvailability.hashCode()
        result = 31 * result + isPauseAvailable.hashCode()
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (startTimeString?.hashCode() ?: 0)
        result = 31 * result + (endTimeString?.hashCode() ?: 0)
        result = 31 * result + adsFastForward.hashCode()
        result = 31 * result + adsPause.hashCode()
        result = 31 * result + adsRewind.hashCode()
        return result
    }

    override fun toString(): String {
        return "BroadcastMetadata(seekAvailability=$seekAvailability, isPauseAvailable=$isPauseAvailable, startTime=$startTime, endTime=$endTime, startTimeString=$startTimeString, endTimeString=$endTimeString, adsFastForward=$adsFastForward, adsPause=$adsPause, adsRewind=$adsRewind)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // The enum travels by name, so if the reading side has no constant with that name,
            // valueOf throws IllegalArgumentException.
            writeString(seekAvailability.name)
            writeInt(if (isPauseAvailable) 1 else 0)
            // A presence flag comes first: startTime = 90 writes 1 then 90, while null writes a
            // single 0, so the reader must check the flag before it reads a value.
            startTime?.run {
                writeInt(1)
                writeInt(this)
            } ?: writeInt(0);
            endTime?.run {
                writeInt(1)
                writeInt(this)
            } ?: writeInt(0);
            // Parcel.writeString accepts null itself, so the strings need no separate flag.
            writeString(startTimeString)
            writeString(endTimeString)
            // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (adsFastForward) 1 else 0)
            writeInt(if (adsPause) 1 else 0)
            writeInt(if (adsRewind) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = BroadcastMetadataCreator()
    }

    class BroadcastMetadataCreator : Parcelable.Creator<BroadcastMetadata> {
        /**
         * Arguments are evaluated in source order, which keeps the reads aligned with
         * writeToParcel; the !! holds because the writer always stores a non-null enum name.
         */
        override fun createFromParcel(parcel: Parcel) = BroadcastMetadata(
                seekAvailability = SeekAvailability.valueOf(parcel.readString()!!),
                isPauseAvailable = parcel.readInt() != 0,
                startTime = if (parcel.readInt() == 0) null else parcel.readInt(),
                endTime = if (parcel.readInt() == 0) null else parcel.readInt(),
                startTimeString = parcel.readString(),
                endTimeString = parcel.readString(),
                adsFastForward = parcel.readInt() != 0,
                adsPause = parcel.readInt() != 0,
                adsRewind = parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<BroadcastMetadata>(size)
    }
}
