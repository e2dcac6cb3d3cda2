/*
 * A sealed family of entitlement kinds that differ only in their class, with all state in the
 * base. Each subclass's CREATOR comes from entitlementCreator, which makes an empty instance and
 * lets readFromParcel fill it. writeToParcel and readFromParcel must therefore keep the same field
 * order. Null values survive the round trip, and offer keeps its default when nothing comes back.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the viewer owns of a viewable. EntitlementInterfaceAdapter picks the subclass whose simple
 * name equals the server's "__typename". expiresInSeconds and entitledUntil come only for
 * rentals, passes and third-party entitlements; an offer the server leaves out stays DefaultType.
 */
sealed class EntitlementInterfaceType : Parcelable {
    var purchasedAt: String? = null
    var entitledUntil: String? = null
    var expiresInSeconds: Long? = null
    /**
     * Never null: it starts as DefaultType, and readFromParcel replaces it only with a non-null
     * value.
     */
    var offer: OfferInterfaceType = OfferInterfaceType.DefaultType()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(purchasedAt)
        out.writeString(entitledUntil)
        // writeValue records null apart from a number, which writeLong could not do.
        out.writeValue(expiresInSeconds)
        // writeParcelable records the offer's class too, so the reader can recreate the matching
        // OfferInterfaceType subclass.
        out.writeParcelable(offer, flags)
    }

    /**
     * Reads in the order writeToParcel wrote: two strings, the boxed Long, then the offer.
     * internal limits callers to this module, such as the creators below.
     */
    internal fun readFromParcel(parcel: Parcel) {
        purchasedAt = parcel.readString()
        entitledUntil = parcel.readString()
        expiresInSeconds = parcel.readValue(Long::class.java.classLoader) as Long?
        parcel.readParcelable<OfferInterfaceType>(OfferInterfaceType::class.java.classLoader)?.let { offer = it }
    }

    class EntitlementBuyType : EntitlementInterfaceType() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EntitlementBuyType> = entitlementCreator { EntitlementBuyType() }
        }
    }

    class EntitlementDefaultType : EntitlementInterfaceType() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EntitlementDefaultType> = entitlementCreator { EntitlementDefaultType() }
        }
    }

    class EntitlementPassType : EntitlementInterfaceType() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EntitlementPassType> = entitlementCreator { EntitlementPassType() }
        }
    }

    class EntitlementRentType : EntitlementInterfaceType() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EntitlementRentType> = entitlementCreator { EntitlementRentType() }
        }
    }

    class EntitlementSubscribeType : EntitlementInterfaceType() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EntitlementSubscribeType> =
                entitlementCreator { EntitlementSubscribeType() }
        }
    }

    class EntitlementThirdPartyType : EntitlementInterfaceType() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EntitlementThirdPartyType> =
                entitlementCreator { EntitlementThirdPartyType() }
        }
    }
}

/**
 * Inline and reified so that each subclass gets a creator typed to itself; arrayOfNulls needs the
 * reified T.
 */
private inline fun <reified T : EntitlementInterfaceType> entitlementCreator(crossinline create: () -> T) =
    object : Parcelable.Creator<T> {
        // An empty subclass instance is made first and then filled, because the base state has no
        // constructor parameters.
        override fun createFromParcel(parcel: Parcel): T = create().apply { readFromParcel(parcel) }

        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
