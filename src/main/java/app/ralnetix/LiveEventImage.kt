/*
 * Maps each ad tracking event to the eventType string used in the tracking data.
 */
package app.ralnetix

/**
 * The ad tracking events that RalneTix reports, by the eventType names of its tracking data.
 */
enum class LiveEventImage(private val eventType: String) {
    START("start"),
    IMPRESSION("impression"),
    CREATIVEVIEW("creativeView"),
    FIRSTQUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRDQUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    RESUME("resume"),
    PAUSE("pause"),
    ERROR("error"),
    REWIND("rewind"),
    MUTE("mute"),
    UNMUTE("unmute"),
    COLLAPSE("collapse"),
    EXITFULLSCREEN("exitFullscreen"),
    EXPAND("expand"),
    FULLSCREEN("fullscreen"),
    CLOSE("close");

    /**
     * This string can differ from the constant name in case, e.g. CREATIVEVIEW gives
     * "creativeView", so comparisons with tracking data use this value.
     */
    fun eventName(): String = eventType
}
