/*
 * Parcels the playable with writeValues and creator, the helpers defined with ViewableInterface,
 * which write every field with Parcel.writeValue and read them back by position.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

/**
 * What the player plays for a viewable ("playable" of a channel, "defaultPlayable" of the others).
 * The fields after kind come only for the matching kind: catchup, channel and watchOffset for a
 * broadcast; mms, mmsOrigCode and rights for a channel; offlineAvailable for VOD; startTimeUtc and
 * catchupStop (epoch seconds) for a live event.
 */
data class Playable(
    @Expose var id: String? = null,
    @Expose var kind: PlayableKind? = null,
    @Expose var catchup: Catchup? = null,
    @Expose var channel: ViewableInterface.Channel? = null,
    @Expose var watchOffset: Int? = null,
    @Expose var duration: Int? = null,
    @Expose var mms: Boolean? = null,
    @Expose var mmsOrigCode: String? = null,
    @Expose var rights: Rights? = null,
    @Expose var offlineAvailable: Boolean? = null,
    @Expose var startTimeUtc: Long? = null,
    @Expose var stopTimeUtc: Long? = null,
    @Expose var catchupStop: Long? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * kind goes out as its enum name, a plain String, or null when unset; the other twelve values
     * go out as they are, in constructor order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeValues(
        id, kind?.name, catchup, channel, watchOffset, duration, mms, mmsOrigCode, rights,
        offlineAvailable, startTimeUtc, stopTimeUtc, catchupStop
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Playable> = creator {
            // The second value is read as a String and mapped back with valueOf. A null stays
            // null, and a name that PlayableKind does not have throws IllegalArgumentException, so
            // renaming a constant breaks parcels written under the old name.
            Playable(it.next(), it.next<String?>()?.let { kind -> PlayableKind.valueOf(kind) },
                it.next(), it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                it.next(), it.next(), it.next(), it.next())
        }
    }
}
