/*
 * Records EPG screen taps under the EPG action. Channel-bound actions go through trackItem with
 * the channel id and the viewable's id and name, and plain buttons go through trackEvent with only
 * a type.
 */
package app.analytics2

import app.analytics.BaseEventTracker

object EpgTracker : BaseEventTracker() {
    /**
     * The broadcast flag only picks the type: true sends "broadcast", false sends
     * "disabled_broadcast".
     */
    fun trackBroadcastToggle(channelId: String, viewableId: String?, viewableName: String?, broadcast: Boolean) =
        trackItem(
            "EPG",
            if (broadcast) "broadcast" else "disabled_broadcast",
            channelId,
            viewableId,
            viewableName
        )
    fun trackChannelLogo(channelId: String, viewableId: String?, viewableName: String?) = trackItem(
        "EPG",
        "channel_logo",
        channelId,
        viewableId,
        viewableName
    )
    fun trackDatePickerButton() = trackEvent("EPG", "date_picker_button")
    fun trackLiveButton() = trackEvent("EPG", "live_button")
    fun trackRetryButton() = trackEvent("EPG", "retry_button")

    /**
     * Uses the same type as trackRetryButton but puts the channel id in the label as text, so a
     * null id sends a null label.
     */
    fun trackRetryWithChannel(channelId: Long?) =
        trackEvent("EPG", "retry_button", label = channelId?.toString())

}
