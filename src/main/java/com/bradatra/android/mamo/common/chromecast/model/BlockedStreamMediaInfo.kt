/*
 * Carries a playable id plus optional initial text and audio track languages.
 */
package com.bradatra.android.mamo.common.chromecast.model

data class BlockedStreamMediaInfo(
    val playableId: String = "",
    val initialTextTrackLanguage: String? = null,
    val initialAudioTrackLanguage: String? = null
)
