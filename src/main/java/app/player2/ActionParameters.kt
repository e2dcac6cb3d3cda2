/*
 * Carries the player's start parameters as a Parcelable, written and read field by field in one
 * fixed order.
 */
package app.player2

import android.os.Parcel
import android.os.Parcelable
import playback.PlayableType

/**
 * What the player is started with: the kind of playback, the viewable's id, the playable to play
 * (null: the viewable's own), the linked viewables (a trailer's) and the collection whose
 * channels the live player zaps through. Travels in the player's intent extras.
 */
data class ActionParameters(
    val playableType: PlayableType,
    val bradatraId: String,
    var playableId: String? = null,
    val linkedViewables: List<String>? = null,
    val collectionId: String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order must match createFromParcel; playableType goes by name, and a null
     * linkedViewables comes back null from createStringArrayList.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(playableType.name)
            writeString(bradatraId)
            writeString(playableId)
            writeStringList(linkedViewables)
            writeString(collectionId)
        }
    }

    /**
     * A companion named CREATOR gives the class the static CREATOR field that Parcelable needs;
     * reading throws if the type name matches no PlayableType or the type or id string is null.
     */
    companion object CREATOR : Parcelable.Creator<ActionParameters> {
        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        override fun createFromParcel(parcel: Parcel) = ActionParameters(
            PlayableType.valueOf(parcel.readString()!!), parcel.readString()!!, parcel.readString(), parcel.createStringArrayList(), parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<ActionParameters>(size)
    }
}
