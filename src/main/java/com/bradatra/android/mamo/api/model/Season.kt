/*
 * Holds one season's number and episode list, with fields marked @Expose for Gson and support for
 * Android Parcels. The Parcel constructor reads back exactly the layout that writeToParcel writes.
 * Equality and hashing both use only the season number.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable
import com.bradatra.android.mamo.api.model.ViewableInterface.VideoViewable.Episode
import com.google.gson.annotations.Expose

data class Season(@Expose var seasonNumber: Int? = null,
             @Expose var episodes: List<Episode>? = listOf()) : Parcelable {

    constructor(parcel: Parcel) : this() {
        // Reads the presence flag first, then reads the value only when the flag is non-zero,
        // mirroring writeToParcel.
        seasonNumber = if (parcel.readInt() == 0) null else parcel.readInt()
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            // Each episode is decoded by Episode's own creator, which must consume exactly what
            // Episode.writeToParcel wrote, since items carry no null flag of their own.
            episodes = (0 until size).map { Episode.CREATOR.createFromParcel(parcel) }
        } else {
            episodes = null
        }
    }

    // Equality is based on the season number only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Season) return false
        return seasonNumber == other.seasonNumber
    }

    override fun hashCode(): Int {
        // Uses only seasonNumber, so equal seasons hash alike; season 2 gives 2 * 31 + 2 = 64, and
        // a null number gives 0.
        return (seasonNumber?.hashCode() ?: 0) * 31 + (seasonNumber?.hashCode() ?: 0)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        seasonNumber.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        episodes.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { episode -> episode.writeToParcel(out, flags) }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Season> {
        override fun createFromParcel(parcel: Parcel): Season {
            return Season(parcel)
        }

        override fun newArray(size: Int): Array<Season?> {
            return arrayOfNulls(size)
        }
    }
}
