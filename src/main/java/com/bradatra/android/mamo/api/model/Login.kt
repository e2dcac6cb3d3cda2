/*
 * Holds a sign-in form's title, url, HTTP method, button labels, input fields and an optional
 * forgot-password entry, and moves them through a Parcel. CREATOR reads in exactly the order
 * writeToParcel writes: six strings, then a field count with that many fields, then a 0/1 flag
 * before the optional ForgotPassword.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcel
import android.os.Parcelable

data class Login(override val title: String,
                 override val subtitle: String?,
                 override val url: String,
                 override val httpMethod: String,
                 val doneLabel: String,
                 val nextLabel: String,
                 val inputFields: List<InputField>,
                 val forgotPassword: ForgotPassword?) : SignInMethod {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        // A null subtitle is carried by writeString itself, so it needs no separate presence flag.
        out.writeString(subtitle)
        out.writeString(url)
        out.writeString(httpMethod)
        out.writeString(doneLabel)
        out.writeString(nextLabel)
        out.writeInt(inputFields.size)
        inputFields.forEach {
            it.writeToParcel(out, flags)
        }
        if (forgotPassword === null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            forgotPassword.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Login> {
            override fun createFromParcel(parcel: Parcel): Login {
                val title = parcel.readString()
                val subtitle = parcel.readString()
                val url = parcel.readString()
                val httpMethod = parcel.readString()
                val doneLabel = parcel.readString()
                val nextLabel = parcel.readString()
                // A count of 0 yields an empty list.
                val count = parcel.readInt()
                val inputFields = ArrayList<InputField>(count).apply {
                    for (i in 0 until count) {
                        add(InputField.CREATOR.createFromParcel(parcel))
                    }
                }
                val forgotPassword = if (parcel.readInt() === 0) {
                    null
                } else {
                    ForgotPassword.CREATOR.createFromParcel(parcel)
                }

                // These non-null assertions throw if a required string reads back as null.
                return Login(title!!, subtitle, url!!, httpMethod!!, doneLabel!!, nextLabel!!, inputFields, forgotPassword)
            }

            override fun newArray(size: Int): Array<Login?> = arrayOfNulls(size)
        }
    }
}
