/*
 * Holds the About tab's content as an immutable, parcelable value. It is never preselected,
 * because it always passes false to the base. Parceling writes the six fields in declaration
 * order, and the creator reads them back in that order into the constructor.
 */
package app.tvschedule.model

import android.os.Parcel
import android.os.Parcelable
import com.bradatra.android.mamo.api.model.ProvidedBy
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.ViewableTagToRender
import com.bradatra.android.mamo.api.model.creator
import com.bradatra.android.mamo.api.model.writeValues

/**
 * The About tab: description, provider, tags and related viewables.
 */
data class AboutTabModel(
    val description: String?,
    val productionYear: String? = null,
    val tags: List<ViewableTagToRender>? = null,
    val providedBy: ProvidedBy? = null,
    val related: List<ViewableInterface>? = null,
    val isProgram: Boolean = false
) : BaseTabModel(false) {

    /**
     * This order is the contract with CREATOR below. A field added, removed or moved must change
     * in both places, or values land in the wrong parameters.
     */
    override fun writeToParcel(out: Parcel, flags: Int) =
        out.writeValues(description, productionYear, tags, providedBy, related, isProgram)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AboutTabModel> =
            creator { AboutTabModel(it.next(), it.next(), it.next(), it.next(), it.next(), it.next()) }
    }
}
