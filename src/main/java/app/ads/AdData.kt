/*
 * Mutable model filled while a VAST response is read. Its lists gather entries across wrapper
 * levels. The click and tracking properties read and write through creative(), so at least one
 * Creative must be added before they are used.
 */
package app.ads

/**
 * One ad of a VAST response: the creatives met on the way through the wrappers (the inline one
 * last), the impression and error URLs of every level, and the inline ad's linear data. Durations
 * and offsets are in seconds.
 */
class AdData() {
    var creatives: MutableList<Creative> = mutableListOf()
    var impressions: MutableList<String> = mutableListOf()
    var errorUris: MutableList<String> = mutableListOf()
    var adPosition: AdPosition? = null
    var title: String? = null
    var duration: Long = 0
    var skipOffset: Long = 0
    var mediaFiles: List<MediaFile> = emptyList()
    var mediaUrl: String? = null

    /**
     * A copy whose lists can grow without changing the original's.
     */
    constructor(other: AdData) : this() {
        // The three lists are new, but the Creative objects inside them are shared, and so is the
        // mediaFiles list. Until a creative is added to the copy, setting clickThroughUrl or
        // trackingEvents on it also changes the original's last creative.
        creatives.addAll(other.creatives)
        impressions.addAll(other.impressions)
        errorUris.addAll(other.errorUris)
        adPosition = other.adPosition
        title = other.title
        duration = other.duration
        skipOffset = other.skipOffset
        mediaFiles = other.mediaFiles
        mediaUrl = other.mediaUrl
    }

    /**
     * The inline ad's creative, the last one added.
     */
    fun creative(): Creative = creatives.last()

    /**
     * Like the two properties below, this goes through creative(). With an empty creatives list,
     * creatives.last() throws NoSuchElementException.
     */
    var clickThroughUrl: String?
        get() = creative().videoClicks.clickThrough
        set(value) { creative().videoClicks.clickThrough = value }

    var clickTrackingUrls: List<String>
        get() = creative().videoClicks.clickTrackings
        set(value) { creative().videoClicks.clickTrackings = value }

    var trackingEvents: Map<EventType, List<String>>
        get() = creative().events
        set(value) { creative().events = value }

    /**
     * Kept on the AdData itself, not on any Creative.
     */
    var universalAdIdValue: String? = null

    /**
     * A skip offset of 0 means the ad cannot be skipped.
     */
    val isSkippable: Boolean
        get() = skipOffset > 0
}

/**
 * Where the ad stands in a sequence: its own number and the total count.
 */
class AdPosition(val sequence: Int, val total: Int)

class MediaFile(val url: String, val type: String?, val width: Int, val height: Int)

class UniversalAdId(val value: String?)

/**
 * Both fields are mutable so that AdData's properties can set them through creative().
 */
class VideoClicks(var clickThrough: String? = null, var clickTrackings: List<String> = emptyList())

/**
 * The ids of one ad level and, for the inline ad, its tracking URLs by event and its clicks.
 * Progress events are keyed by their offset as written in the VAST.
 */
class Creative(val adId: String?, val adSystem: String?, val universalAdId: UniversalAdId) {
    /**
     * These are read-only maps, so an update replaces the whole map.
     */
    var events: Map<EventType, List<String>> = emptyMap()
    var progressEvents: Map<String, List<String>> = emptyMap()
    var videoClicks = VideoClicks()
}

/**
 * The VAST tracking events the player reports, named as in the VAST Tracking element.
 */
enum class EventType {
    /**
     * Lower-case names follow VAST spelling, so valueOf on an event name finds its constant; an
     * unknown name throws IllegalArgumentException.
     */
    creativeView, start, firstQuartile, midpoint, thirdQuartile, complete, mute, unmute, pause,
    resume, fullscreen, exitFullscreen, expand, collapse, close, closeLinear, skip
}
