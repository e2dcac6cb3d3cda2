/*
 * Carries the metadata for one playable item and passes it between Android components as a Parcel.
 * The secondary constructor reads values back in exactly the order writeToParcel writes them, so
 * both must change together. Each nullable nested metadata object is preceded by an int flag, 0
 * for absent and 1 for present, while liveMetadata and broadcastMetadata are always written with
 * no flag. CREATOR is what Android calls to rebuild instances.
 */
package app.playback

import android.os.Parcel
import android.os.Parcelable
import playback.PlayableType

data class PlayerMetadata(
    val type: PlayableType,
    val bradatraId: String? = null,
    val title: String? = null,
    val infoFirst: String? = null,
    val infoSecond: String? = null,
    val playableId: String,
    val description: String? = null,
    val smallImage: String? = null,
    val secondarySmallImage: String? = null,
    val headerMetadata: HeaderMetadata? = null,
    val liveMetadata: LiveMetadata = LiveMetadata(),
    val broadcastMetadata: BroadcastMetadata = BroadcastMetadata(),
    var vodMetadata: VodMetadata? = null,
    val showMetadata: ShowMetadata? = null,
    val linkedViewableIds: List<String>? = null,
    val enableMms: Boolean = false,
    val mmsOrigCode: String? = ""
) : Parcelable {

    /**
     * Reads values by position only. type and playableId use !!, so a null there throws, and an
     * unknown type name makes valueOf throw IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        PlayableType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else HeaderMetadata.CREATOR.createFromParcel(parcel),
        LiveMetadata.CREATOR.createFromParcel(parcel),
        BroadcastMetadata.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else VodMetadata.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ShowMetadata.CREATOR.createFromParcel(parcel),
        parcel.createStringArrayList(),
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is stored by its name and rebuilt with valueOf, so renaming a PlayableType
        // constant changes what gets written.
        parcel.writeString(type.name)
        parcel.writeString(bradatraId)
        parcel.writeString(title)
        parcel.writeString(infoFirst)
        parcel.writeString(infoSecond)
        parcel.writeString(playableId)
        parcel.writeString(description)
        parcel.writeString(smallImage)
        parcel.writeString(secondarySmallImage)
        // The constructor reads this flag and calls HeaderMetadata.CREATOR only when it is
        // nonzero.
        if (headerMetadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            headerMetadata.writeToParcel(parcel, flags)
        }
        liveMetadata.writeToParcel(parcel, flags)
        broadcastMetadata.writeToParcel(parcel, flags)
        if (vodMetadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // vodMetadata is a var, so Kotlin cannot smart-cast it after the null check, which is
            // why !! is needed here.
            vodMetadata!!.writeToParcel(parcel, flags)
        }

        if (showMetadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            showMetadata.writeToParcel(parcel, flags)
        }
        // A null list is written as a marker, and createStringArrayList reads that marker back as
        // null.
        parcel.writeStringList(linkedViewableIds)
        // The constructor reads this int back as true for any nonzero value.
        parcel.writeInt(if (enableMms) 1 else 0)
        parcel.writeString(mmsOrigCode)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PlayerMetadata> {
        override fun createFromParcel(parcel: Parcel) = PlayerMetadata(parcel)
        override fun newArray(size: Int): Array<PlayerMetadata?> = arrayOfNulls(size)
    }
}
