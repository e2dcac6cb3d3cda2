/*
 * Describes one form input with its type, placeholder, key, boolean flags, validations and
 * optional picker values, and can be passed through a Parcel. writeToParcel and
 * Creator.createFromParcel visit the properties in the same order. ForgotPassword and InputGroup
 * embed an InputField by calling these two methods directly.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

data class InputField(
        val inputType: String?,
        var placeholder: String?,
        val key: String,
        val required: Boolean?,
        val secureEntry: Boolean?,
        val validations: List<Validation>?,
        val pickerValues: List<PickerValue>? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InputField> = Creator()
    }

    class Creator : Parcelable.Creator<InputField> {
        /**
         * Each nullable flag or list is read as a presence int first, and the value or list size
         * is read only when that int is non-zero. For example, required = false is written as 1
         * then 0 and read back as false, while a null required is a single 0.
         */
        override fun createFromParcel(source: Parcel): InputField = InputField(
                inputType = source.readString(),
                placeholder = source.readString(),
                key = source.readString()!!,
                required = if (source.readInt() == 0) null else source.readInt() != 0,
                secureEntry = if (source.readInt() == 0) null else source.readInt() != 0,
                validations = if (source.readInt() == 0) null else List(source.readInt()) { Validation.CREATOR.createFromParcel(source) },
                pickerValues = if (source.readInt() == 0) null else List(source.readInt()) { PickerValue.CREATOR.createFromParcel(source) }
        )

        override fun newArray(size: Int): Array<InputField?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    // Nullable values are written as a presence flag; lists follow the flag with their size and items.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inputType)
        dest.writeString(placeholder)
        dest.writeString(key)
        dest.writeInt(if (required == null) 0 else 1)
        // run executes only for a non-null value, so a null leaves just the 0 flag and no value
        // int.
        required?.run { dest.writeInt(if (this) 1 else 0) }
        dest.writeInt(if (secureEntry == null) 0 else 1)
        secureEntry?.run { dest.writeInt(if (this) 1 else 0) }
        dest.writeInt(if (validations == null) 0 else 1)
        validations?.run {
            dest.writeInt(size)
            forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeInt(if (pickerValues == null) 0 else 1)
        pickerValues?.run {
            dest.writeInt(size)
            forEach { it.writeToParcel(dest, flags) }
        }
    }
}
