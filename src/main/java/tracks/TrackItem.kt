package tracks

/**
 * One choice in the track picker: a track of the given type (1 audio, 2 video, 3 text) at index
 * group of the player's track group trackGroup. A picker entry that stands for no track (no
 * subtitles, adaptive quality) has -1 in both. channelCount is set on audio tracks only.
 */
data class TrackItem(
    val trackType: Int,
    val trackGroup: Int,
    val group: Int,
    val label: String,
    val language: String? = null,
    val channelCount: Int? = null
)
