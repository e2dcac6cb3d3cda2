/*
 * Holds a show's seasons and the selected one as a parcelable tab that is never preselected.
 */
package app.tvschedule.model

import android.os.Parcel
import android.os.Parcelable
import com.bradatra.android.mamo.api.model.Season
import com.bradatra.android.mamo.api.model.creator
import com.bradatra.android.mamo.api.model.writeValues

/**
 * The Episodes tab of a show: its seasons, one shown at a time. selectedSeasonNumber is 1-based.
 */
data class EpisodeTabModel(
    val showId: String,
    val seasons: List<Season>,
    var selectedSeasonNumber: Int = 1
) : BaseTabModel(false) {

    /**
     * selectedSeasonNumber is a var and is parceled with the rest, so a selection changed after
     * creation survives a save and restore. It is also part of equals, because it is a constructor
     * property.
     */
    override fun writeToParcel(out: Parcel, flags: Int) =
        out.writeValues(showId, seasons, selectedSeasonNumber)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EpisodeTabModel> =
            creator { EpisodeTabModel(it.next(), it.next(), it.next()) }
    }
}
