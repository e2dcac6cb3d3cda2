/*
 * Describes a registration form used as a sign-in method: its labels, the target URL and HTTP
 * method, and its input groups. To parcel it, the fields are written in a fixed order, followed by
 * the group count and then each group. createFromParcel must read them back in exactly that order.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

data class Register(
    override val title: String,
    override val subtitle: String?,
    override val url: String,
    override val httpMethod: String,
    val doneLabel: String,
    val nextLabel: String?,
    val inputGroups: List<InputGroup>
) : SignInMethod, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
        writeString(title)
        writeString(subtitle)
        writeString(url)
        writeString(httpMethod)
        writeString(doneLabel)
        writeString(nextLabel)
        // The count tells the reader how many groups to rebuild, so with zero groups nothing
        // follows it.
        writeInt(inputGroups.size)
        inputGroups.forEach { it.writeToParcel(this, flags) }
    }

    companion object CREATOR : Parcelable.Creator<Register> {

        /**
         * Each non-null field uses !!, so reading a null there throws.
         */
        override fun createFromParcel(parcel: Parcel): Register = with(parcel) {
            Register(
                title = readString()!!,
                subtitle = readString(),
                url = readString()!!,
                httpMethod = readString()!!,
                doneLabel = readString()!!,
                nextLabel = readString(),
                inputGroups = List(readInt()) { InputGroup.CREATOR.createFromParcel(this) }
            )
        }

        override fun newArray(size: Int): Array<Register?> = arrayOfNulls(size)
    }
}
