/*
 * Describes a sign-in method that shows a trigger label, instructions, a submit label and one
 * input field, and can be passed through a Parcel. writeToParcel writes the seven strings and then
 * the nested InputField in a fixed order. Creator.createFromParcel reads them back in that same
 * order, so the two sequences must always change together.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

data class ForgotPassword(
    override val title: String,
    override val subtitle: String?,
    override val url: String,
    override val httpMethod: String,
    val triggerLabel: String,
    val instructions: String,
    val submitLabel: String,
    val inputField: InputField
) : SignInMethod, Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ForgotPassword> = Creator()
    }

    class Creator : Parcelable.Creator<ForgotPassword> {
        override fun newArray(size: Int): Array<ForgotPassword?> {
            return arrayOfNulls(size)
        }

        /**
         * Every string except subtitle is forced non-null, so a null in any of those slots throws
         * here. inputField is read inline with no presence flag, matching how writeToParcel writes
         * it.
         */
        override fun createFromParcel(source: Parcel): ForgotPassword {
            return ForgotPassword(
                title = source.readString()!!,
                subtitle = source.readString(),
                url = source.readString()!!,
                httpMethod = source.readString()!!,
                triggerLabel = source.readString()!!,
                instructions = source.readString()!!,
                submitLabel = source.readString()!!,
                inputField = InputField.CREATOR.createFromParcel(source)
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(url)
        dest.writeString(httpMethod)
        dest.writeString(triggerLabel)
        dest.writeString(instructions)
        dest.writeString(submitLabel)
        inputField.writeToParcel(dest, flags)
    }
}
