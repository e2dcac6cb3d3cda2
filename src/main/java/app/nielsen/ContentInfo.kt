/*
 * Holds the playback details that NielsenSdkManager.startVodTracking turns into content metadata.
 */
package app.nielsen

data class ContentInfo(
    val isLive: Boolean,
    val channelTitle: String?,
    val programTitle: String?,
    val assetId: String,
    val length: String
)
