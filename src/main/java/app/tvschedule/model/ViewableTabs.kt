/*
 * A row item holding a list of tabs and the index of the selected one. Only the tabs are
 * parcelled, as a count followed by each tab.
 */
package app.tvschedule.model

import android.os.Parcel
import android.os.Parcelable

data class ViewableTabs(val tabs: List<BaseTabModel>) : ContentItem2, Parcelable {
    var selectedIndex: Int

    /**
     * For example, flags [false, true, true] give 2, no flag set gives -1 coerced to 0, and an
     * empty list also gives 0.
     */
    init {
        // Last preselected tab, or the first tab if none is preselected
        selectedIndex = tabs.indexOfLast { it.isPreselected }.coerceAtLeast(0)
    }

    @Transient
    override val type = ContentItem2.ItemType.ROW

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // selectedIndex is not written, so a rebuilt instance recomputes it from the
            // preselected flags, and a selection changed after construction is lost.
            writeInt(tabs.size)
            tabs.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ViewableTabs> {
        override fun createFromParcel(parcel: Parcel): ViewableTabs {
            val tabsSize = parcel.readInt()
            val tabs: MutableList<BaseTabModel> = ArrayList(tabsSize)
            for(index in 0 until tabsSize) {
                tabs.add(parcel.readParcelable<BaseTabModel>(ViewableTabs::class.java.classLoader)!!)
            }
            return ViewableTabs(tabs)
        }

        override fun newArray(size: Int): Array<ViewableTabs?> = arrayOfNulls(size)

    }
}
