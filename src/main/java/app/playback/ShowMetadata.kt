/*
 * Wraps a show and an optional default episode so they can be passed through an Android Parcel,
 * for example inside an Intent or Bundle. writeToParcel writes the show first and then the
 * episode, and the creator reads them back in that same order, so both sides must change together.
 * Equality and hashing use both fields.
 */
package app.playback

import android.os.Parcel
import android.os.Parcelable
import com.bradatra.android.mamo.api.model.ViewableInterface

class ShowMetadata(
        val show: ViewableInterface.Show,
        val defaultEpisode: ViewableInterface.VideoViewable.Episode?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(show, flags)
        dest.writeParcelable(defaultEpisode, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowMetadata) return false

        if (show != other.show) return false
        if (defaultEpisode != other.defaultEpisode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = show.hashCode()
        // Uses the usual 31 multiplier and 0 for a missing episode, so two instances that are
        // equal also get the same hash.
        result = 31 * result + (defaultEpisode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShowMetadata(show=$show, defaultEpisode=$defaultEpisode)"
    }

    class ShowMetadataCreator : Parcelable.Creator<ShowMetadata> {
        override fun createFromParcel(parcel: Parcel): ShowMetadata {
            // The show is non-null, so a parcel whose first value reads back as null throws here
            // instead of building a broken instance.
            return ShowMetadata(
                    parcel.readParcelable(ShowMetadata::class.java.classLoader)!!,
                    parcel.readParcelable(ShowMetadata::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ShowMetadata?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowMetadata> = ShowMetadataCreator()
    }

}
