/*
 * Holds the playback rights as non-null flags, each false unless the server grants it, and parcels
 * them in declaration order.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

/**
 * What the viewer may do while playing a channel or broadcast, and while its ads play.
 */
data class Rights(
    @Expose var pause: Boolean = false,
    @Expose var rewind: Boolean = false,
    @Expose var fastForward: Boolean = false,
    @Expose var adsFastForward: Boolean = false,
    @Expose var adsPause: Boolean = false,
    @Expose var adsRewind: Boolean = false
) : Parcelable {
    /**
     * Seeking is allowed when either direction is.
     */
    fun hasSeekRights(): Boolean = rewind || fastForward

    override fun describeContents(): Int = 0

    /**
     * Writes six Booleans in constructor order; the creator reads them back by position, so
     * reordering one side swaps rights.
     */
    override fun writeToParcel(out: Parcel, flags: Int) =
        out.writeValues(pause, rewind, fastForward, adsFastForward, adsPause, adsRewind)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rights> =
            creator { Rights(it.next(), it.next(), it.next(), it.next(), it.next(), it.next()) }
    }
}
