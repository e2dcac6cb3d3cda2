/*
 * Models the offers a viewable carries as a sealed hierarchy that Gson fills and that Android
 * components pass around as Parcelables. The base class parcels typeName, id and title. A subclass
 * with fields of its own appends them in writeToParcel after calling super, and reads them back in
 * readFromParcel, again after super, in the same order. Every subclass exposes a CREATOR built by
 * offerCreator, which creates an empty instance and lets its readFromParcel fill it, so each
 * subclass's write list and read list must always match field for field.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An offer of a viewable. OfferInterfaceTypeAdapter picks the subclass whose simple name equals
 * the server's "__typename" (BuyType, RentType, SubscribeType, ThirdPartyType, PassType,
 * DefaultType).
 */
sealed class OfferInterfaceType : Parcelable {
    /**
     * Filled from the server's "__typename" and parcelled as well, so a copy rebuilt from a Parcel
     * keeps the name it was read with.
     */
    @SerializedName("__typename")
    var typeName: String? = null
    /**
     * Kept non-null: readFromParcel turns a null read into the empty default.
     */
    var id: String = ""
    var title: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Subclasses write their own fields after these three; readFromParcel reads in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(typeName)
        out.writeString(id)
        out.writeString(title)
    }

    /**
     * Called by offerCreator on a freshly built instance. Overrides call super first, so the three
     * base fields are consumed before their own, mirroring writeToParcel.
     */
    internal open fun readFromParcel(parcel: Parcel) {
        typeName = parcel.readString()
        id = parcel.readString() ?: ""
        title = parcel.readString()
    }

    class BuyType : OfferInterfaceType() {
        companion object {
            /**
             * JvmField makes CREATOR a static field of the class, where Parcel looks for it when
             * it reads an instance back.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<BuyType> = offerCreator { BuyType() }
        }
    }

    class RentType : OfferInterfaceType() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RentType> = offerCreator { RentType() }
        }
    }

    class SubscribeType : OfferInterfaceType() {
        var priceInCents: Long? = null
        var currency: String? = null
        var recurringPeriod: Period? = null

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Uses writeValue rather than writeLong so that a missing price stays null instead of
            // becoming 0; readValue below reverses it.
            out.writeValue(priceInCents)
            out.writeString(currency)
            // Writes the Period's class along with it, or null when unset; readParcelable loads
            // that class with Period's class loader.
            out.writeParcelable(recurringPeriod, flags)
        }

        override fun readFromParcel(parcel: Parcel) {
            super.readFromParcel(parcel)
            priceInCents = parcel.readValue(Long::class.java.classLoader) as Long?
            currency = parcel.readString()
            recurringPeriod = parcel.readParcelable(Period::class.java.classLoader)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubscribeType> = offerCreator { SubscribeType() }
        }
    }

    class PassType : OfferInterfaceType() {
        var priceInCents: Long? = null
        var currency: String? = null

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeValue(priceInCents)
            out.writeString(currency)
        }

        override fun readFromParcel(parcel: Parcel) {
            super.readFromParcel(parcel)
            priceInCents = parcel.readValue(Long::class.java.classLoader) as Long?
            currency = parcel.readString()
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PassType> = offerCreator { PassType() }
        }
    }

    /**
     * An offer sold through a store (providerName GOOGLE, AMAZON or APPLE); subtype holds a
     * ThirdPartyOfferSubType name and externalOfferId the store's product id.
     */
    class ThirdPartyType : OfferInterfaceType() {
        var subtype: String? = null
        var providerName: String? = null
        var externalOfferId: String? = null
        var entitlementDurationSec: Int? = null

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(subtype)
            out.writeString(providerName)
            out.writeString(externalOfferId)
            // The nullable Int goes through writeValue for the same reason as the prices, and it
            // is cast back to Int? on read.
            out.writeValue(entitlementDurationSec)
        }

        override fun readFromParcel(parcel: Parcel) {
            super.readFromParcel(parcel)
            subtype = parcel.readString()
            providerName = parcel.readString()
            externalOfferId = parcel.readString()
            entitlementDurationSec = parcel.readValue(Int::class.java.classLoader) as Int?
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ThirdPartyType> = offerCreator { ThirdPartyType() }
        }
    }

    class DefaultType : OfferInterfaceType() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DefaultType> = offerCreator { DefaultType() }
        }
    }
}

/**
 * Shared by all subclasses: reified T lets newArray create a typed array of nulls, and crossinline
 * lets create run inside the object.
 */
private inline fun <reified T : OfferInterfaceType> offerCreator(crossinline create: () -> T) =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(parcel: Parcel): T = create().apply { readFromParcel(parcel) }

        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
