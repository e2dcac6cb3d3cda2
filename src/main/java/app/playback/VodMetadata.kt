/*
 * Holds per-title playback details (year, watchlist and offline flags, duration, resume offset,
 * purchase entries) in a form that can be sent through an Android Parcel. writeToParcel flattens
 * the fields into a fixed sequence of ints, strings and parcelables. VodMetadataCreator reads that
 * sequence back in exactly the same order. Any field added to one side must be added at the same
 * position on the other, or every later read is shifted.
 */
package app.playback

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class VodMetadata(
        val productionYear: String? = null,
        val inWatchlist: Boolean = false,
        val duration: Int? = null,
        var watchOffsetSec: Int? = null,
        var purchaseMetadata: List<Parcelable?>? = null,
        val offlineAvailable: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productionYear)
        // Booleans go in as an int, 1 for true and 0 for false, and the reader treats any nonzero
        // value as true.
        dest.writeInt(if (inWatchlist) 1 else 0)

        // Each nullable Int is preceded by a presence flag. A duration of 90 writes 1 then 90, and
        // a null duration writes only 0.
        duration?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        watchOffsetSec?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        // The list is written as a flag, then its size, then each entry. A list of three entries
        // writes 1, 3 and three parcelables, and a null list writes only 0.
        purchaseMetadata?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (purchase in purchaseMetadata!!) {
                dest.writeParcelable(purchase, flags)
            }
        } ?: dest.writeInt(0)
        dest.writeInt(if (offlineAvailable) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VodMetadata) return false

        if (productionYear != other.productionYear) return false
        if (inWatchlist != other.inWatchlist) return false
        if (duration != other.duration) return false
        if (watchOffsetSec != other.watchOffsetSec) return false
        // Lists compare element by element, so two lists with the same entries in the same order
        // are equal.
        if (purchaseMetadata != other.purchaseMetadata) return false
        if (offlineAvailable != other.offlineAvailable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productionYear?.hashCode() ?: 0
        result = 31 * result + inWatchlist.hashCode()
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (watchOffsetSec?.hashCode() ?: 0)
        result = 31 * result + (purchaseMetadata?.hashCode() ?: 0)
        result = 31 * result + offlineAvailable.hashCode()
        return result
    }

    override fun toString(): String {
        return "VodMetadata(productionYear=$productionYear, inWatchlist=$inWatchlist, duration=$duration, watchOffsetSec=$watchOffsetSec, purchaseMetadata=$purchaseMetadata, offlineAvailable=$offlineAvailable)"
    }

    class VodMetadataCreator : Parcelable.Creator<VodMetadata> {
        /**
         * Reads mirror writeToParcel step by step. Each flag is read before its value, and the
         * value is read only when the flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): VodMetadata {
            val productionYear = parcel.readString()
            val inWatchlist = parcel.readInt() != 0
            val duration = if (parcel.readInt() == 0) null else parcel.readInt()
            val watchOffsetSec = if (parcel.readInt() == 0) null else parcel.readInt()
            val purchaseMetadata = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Presized to the count written by writeToParcel. Entries are loaded with this
                // class's loader, so their classes must be visible to it.
                val list = ArrayList<Parcelable?>(size)
                repeat(size) {
                    list.add(parcel.readParcelable(VodMetadata::class.java.classLoader))
                }
                list
            }
            // Read last because it was written last.
            val offlineAvailable = parcel.readInt() != 0
            return VodMetadata(productionYear, inWatchlist, duration, watchOffsetSec, purchaseMetadata, offlineAvailable)
        }

        override fun newArray(size: Int): Array<VodMetadata?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodMetadata> = VodMetadataCreator()
    }
}
