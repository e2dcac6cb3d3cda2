/*
 * Sealed root of download events, so a when over its subtypes can be exhaustive.
 */
package com.bradatra.android.downloader.event

sealed class DownloadEvent
