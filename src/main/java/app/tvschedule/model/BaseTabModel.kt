/*
 * Gives every tab model the ROW item type and the Parcelable boilerplate, so subclasses add only
 * their fields and their parceling.
 */
package app.tvschedule.model

import android.os.Parcelable

/**
 * Base class of the detail-screen tabs. A preselected tab is the one shown first (see
 * ViewableTabs).
 */
abstract class BaseTabModel(open val isPreselected: Boolean) : ContentItem2, Parcelable {
    @Transient
    override val type = ContentItem2.ItemType.ROW

    override fun describeContents(): Int {
        return 0
    }
}
