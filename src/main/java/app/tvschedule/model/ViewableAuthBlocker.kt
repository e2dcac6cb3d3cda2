/*
 * A row item holding two flags, written to a Parcel in declaration order as ints, 1 for true and 0
 * for false; its ROW type comes from ViewableRow.
 */
package app.tvschedule.model

import android.os.Parcel
import android.os.Parcelable

data class ViewableAuthBlocker(val isLoginEnabled: Boolean, val isRegisterEnabled: Boolean) : ViewableRow(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isLoginEnabled) 1 else 0)
        out.writeInt(if (isRegisterEnabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ViewableAuthBlocker> {
        /**
         * Reads the two ints in the order writeToParcel wrote them, and any nonzero value becomes
         * true.
         */
        override fun createFromParcel(parcel: Parcel): ViewableAuthBlocker = ViewableAuthBlocker(parcel.readInt() != 0, parcel.readInt() != 0)
        override fun newArray(size: Int) : Array<ViewableAuthBlocker?> = arrayOfNulls(size)
    }
}
