/*
 * Holds one curated collection as a parcelable tab. Whether it is preselected goes to the base and
 * is also parceled, so it survives a round trip.
 */
package app.tvschedule.model

import android.os.Parcel
import android.os.Parcelable
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.creator
import com.bradatra.android.mamo.api.model.writeValues

/**
 * A tab of one curated collection: its title, its type name (PosterCollection or
 * SixteenNineCollection) and its items.
 */
data class CuratedTabModel(
    val title: String?,
    val collectionType: String?,
    val collection: List<ViewableInterface.Edge>?,
    private val preselected: Boolean
) : BaseTabModel(preselected) {

    /**
     * Written in the order CREATOR reads them back. preselected goes last so that it lands in the
     * constructor's last parameter.
     */
    override fun writeToParcel(out: Parcel, flags: Int) =
        out.writeValues(title, collectionType, collection, preselected)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CuratedTabModel> =
            creator { CuratedTabModel(it.next(), it.next(), it.next(), it.next()) }
    }
}
