/*
 * Holds one selectable video quality: index, estimated megabytes, bitrate and dimensions.
 */
package com.bradatra.android.downloader.media

data class MediaQuality(val mediaId: Int, val sizeMb: Long, val bitrate: Int, val width: Int, val height: Int)
