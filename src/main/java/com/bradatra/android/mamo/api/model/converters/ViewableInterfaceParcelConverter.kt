/*
 * Lets Parceler store a ViewableInterface by writing it as a wrapped Parcelable and reading it
 * back with the matching unwrap.
 */
package com.bradatra.android.mamo.api.model.converters

import android.os.Parcel
import com.bradatra.android.mamo.api.model.ViewableInterface
import org.parceler.ParcelConverter
import org.parceler.Parcels

class ViewableInterfaceParcelConverter : ParcelConverter<ViewableInterface> {

    override fun fromParcel(parcel: Parcel): ViewableInterface {
        // Must mirror the format that toParcel writes.
        return Parcels.unwrap(parcel.readParcelable(ViewableInterface::class.java.classLoader))
    }

    override fun toParcel(input: ViewableInterface, parcel: Parcel) {
        parcel.writeParcelable(Parcels.wrap(input), 0)
    }
}
