/*
 * Carries the rendering settings of one layout element (colors, alignment, spacing, font, line
 * count, bold and caps flags, and which fields to render with what separator) and converts it to
 * and from an Android Parcel. writeToParcel writes the fields in constructor order, and
 * Creator.createFromParcel reads them back in that same order, so the two must change together.
 * CREATOR is the static field Android uses to rebuild instances.
 */
package com.bradatra.android.mamo.api.model.collectionUI

import android.os.Parcel
import android.os.Parcelable

data class LayoutObject(
    val type: String?,
    val buttonColor: String?,
    val textAlignment: String?,
    val objectVerticalSpacing: Int?,
    val textFontName: String?,
    val textFontSize: Int?,
    val textFontColor: String?,
    val textNumberLines: Int?,
    val textBold: Boolean?,
    val textCaps: Boolean?,
    val fieldToRender: String?,
    val fieldsToRender: List<String>?,
    val fieldsToRenderSeparator: String?
) : Parcelable {

    // Nullable numbers and booleans are written behind a presence flag (0 = null, 1 = value follows).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(buttonColor)
        parcel.writeString(textAlignment)
        if (objectVerticalSpacing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(objectVerticalSpacing)
        }
        parcel.writeString(textFontName)
        if (textFontSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(textFontSize)
        }
        parcel.writeString(textFontColor)
        if (textNumberLines == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(textNumberLines)
        }
        if (textBold == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present boolean becomes two ints. For example, textBold = false writes 1 then 0,
            // and the reader turns that 0 back into false through readInt() != 0.
            parcel.writeInt(if (textBold) 1 else 0)
        }
        if (textCaps == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (textCaps) 1 else 0)
        }
        parcel.writeString(fieldToRender)
        // No presence flag is needed here because writeStringList records a null list itself and
        // createStringArrayList returns null for it.
        parcel.writeStringList(fieldsToRender)
        parcel.writeString(fieldsToRenderSeparator)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LayoutObject> {
        /**
         * Arguments are evaluated left to right, so each flag is read just before its value. A
         * null textFontSize consumes only its 0 and leaves the next string ready to read.
         */
        override fun createFromParcel(parcel: Parcel): LayoutObject = LayoutObject(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<LayoutObject?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutObject> = Creator()
    }
}
