/*
 * Overwrites adData.mediaUrl in place; webm then mp4 gives the mp4's URL, and no files or an empty
 * URL give null.
 */
package util

import app.ads.AdData

/**
 * Picks the media file that the ad player plays: the first MP4, else the first file.
 */
object AdPostProcessor {
    fun process(adData: AdData) {
        val mediaFile = adData.mediaFiles.firstOrNull { it.type == "video/mp4" } ?: adData.mediaFiles.firstOrNull()
        adData.mediaUrl = mediaFile?.url?.takeIf { it.isNotEmpty() }
    }
}
