/*
 * Plain mutable holders that callers fill before passing them to the playback monitor; every field
 * is optional and starts as null or false.
 */
package player.analytics

/**
 * What the playback monitor reports about one playback: the content, the player and the stream.
 */
class PlayerTrackingData {
    /**
     * The monitor logs this object's id and type when a view starts, and its id when it ends.
     */
    var content: ContentMetadata? = null
    var playerInfo: PlayerSdkInfo? = null
    var stream: StreamInfo? = null
}

class ContentMetadata {
    var id: String? = null
    var title: String? = null
    var isLive: Boolean = false
    var type: String? = null
    var viewableType: String? = null
    var playlist: String? = null
    var cdn: String? = null
}

class PlayerSdkInfo {
    var name: String? = null
    var version: String? = null
    var flag: Boolean = false
    var partner: String? = null
}

class StreamInfo {
    var url: String? = null
    var drm: String? = null
}
