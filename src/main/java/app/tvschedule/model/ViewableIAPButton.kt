/*
 * A row item for in-app purchase offers. It is written to a Parcel as a count-prefixed offer list,
 * two flags, the subtype by enum name and an optional expiry, and CREATOR reads back the same
 * slots in the same order.
 */
package app.tvschedule.model

import android.os.Parcel
import android.os.Parcelable
import com.bradatra.android.mamo.api.model.ThirdPartyOfferSubType

data class ViewableIAPButton(val offerList: MutableList<Parcelable>, val isUserLoggedIn: Boolean, val isSubscribed: Boolean, val subType: ThirdPartyOfferSubType, val expiresInSeconds: Long?) : ViewableRow(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The size goes first so that createFromParcel knows how many offers to read back.
            writeInt(offerList.size)
            offerList.forEach {
                writeParcelable(it, flags)
            }
            writeInt(if (isUserLoggedIn) 1 else 0)
            writeInt(if (isSubscribed) 1 else 0)
            writeString(subType.name)
            // A 0/1 presence flag comes before the long: null writes [0] and 3600 writes [1,
            // 3600].
            if (expiresInSeconds == null) {
                writeInt(0)
            } else {
            writeInt(1)
            writeLong(expiresInSeconds)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ViewableIAPButton> {
        override fun createFromParcel(parcel: Parcel): ViewableIAPButton {
            val offerListSize = parcel.readInt()
            val offerList: MutableList<Parcelable> = ArrayList(offerListSize)
            for(index in 0 until offerListSize) {
                offerList.add(parcel.readParcelable<Parcelable>(ViewableIAPButton::class.java.classLoader)!!)
            }
            // The argument order matches writeToParcel. valueOf throws IllegalArgumentException
            // for a stored name that matches no constant, and a presence flag of 0 yields null
            // without reading a long.
            return ViewableIAPButton(
                    offerList,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    ThirdPartyOfferSubType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int) : Array<ViewableIAPButton?> = arrayOfNulls(size)
    }
}
