/*
 * A tab model for a web page, parcelled as url, title, preselected flag and navigation flag, and
 * rebuilt by CREATOR in that order.
 */
package app.tvschedule.model

import android.os.Parcel
import android.os.Parcelable

data class WebviewTabModel(var url: String, val title: String, private val preselected: Boolean, val webViewNavigation: Boolean) : BaseTabModel(preselected) {

    /**
     * Exposes the private constructor flag, which is also passed to BaseTabModel; ViewableTabs
     * reads it to choose the initial tab.
     */
    override val isPreselected: Boolean
        get() = preselected

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(url)
            writeString(title)
            writeInt(if (preselected) 1 else 0)
            writeInt(if (webViewNavigation) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<WebviewTabModel> {
        /**
         * Both strings are asserted non-null, so a parcel holding null for url or title throws
         * here.
         */
        override fun createFromParcel(parcel: Parcel) = WebviewTabModel(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0)
        override fun newArray(size: Int) = arrayOfNulls<WebviewTabModel>(size)
    }
}
