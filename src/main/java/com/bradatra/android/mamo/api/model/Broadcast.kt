/*
 * A broadcast from the API as a mutable, parcelable value. Every field has a default, so a
 * Broadcast can be created empty and filled field by field. Parceling writes all ten fields in
 * declaration order, and CREATOR reads them back in the same order.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

/**
 * A broadcast of a channel; start and stop are epoch seconds.
 */
data class Broadcast(
    @Expose var id: String = "",
    @Expose var title: String = "",
    @Expose var description: String? = null,
    @Expose var start: Int = 0,
    @Expose var stop: Int = 0,
    @Expose var image: String? = null,
    @Expose var sixteenNineImage: String? = null,
    @Expose var rights: Rights? = null,
    @Expose var catchup: Catchup? = null,
    @Expose var liveAvailable: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * A field added or moved must change this list and CREATOR together, keeping both in
     * declaration order. With start and stop in seconds, an hour-long broadcast has stop - start =
     * 3600.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeValues(
        id, title, description, start, stop, image, sixteenNineImage, rights, catchup, liveAvailable
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Broadcast> = creator {
            Broadcast(it.next(), it.next(), it.next(), it.next(), it.next(), it.next(), it.next(),
                it.next(), it.next(), it.next())
        }
    }
}
