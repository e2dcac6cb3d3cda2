/*
 * Binds live-event badges onto Android views and opens playback for live events that have already
 * started. openViewable picks the playable from a channel or a video viewable and passes it to
 * openLiveEventDetails, which starts the player only for an entitled LIVE_EVENT whose start time
 * has passed. bindLiveEvent compares the current instant with the playable's start and catch-up
 * stop times, both in epoch seconds converted to milliseconds. From that it picks ended, live,
 * airing later today or a later date, and it mutates the given views directly.
 */
package liveevent

import android.content.Context
import android.util.Log
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.launcher.startPlayer
import app.localization.getStringByResourceId
import app.playback.PlaybackOptionResolver
import app.res.values.DrawableRes
import app.res.values.StringResourceIds
import app.resources2.ViewIds
import app.text.setVisible
import com.bradatra.android.mamo.api.model.Playable
import com.bradatra.android.mamo.api.model.PlayableKind
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.hasEntitlement
import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock
import com.bradatra.android.mamo.common.views.BradatraTextView
import app.theme.TimeFormatter
import app.player2.ActionParameters
import bradatra.sdk.AppLocale
import playback.PlayableType
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object LiveEventBinder {
    /**
     * A VideoViewable without a defaultPlayable is skipped with no log; any other viewable type
     * only logs an error.
     */
    fun openViewable(context: Context, vi: ViewableInterface) {
        when (vi) {
            is ViewableInterface.Channel -> openLiveEventDetails(vi.playable, context, vi)
            is ViewableInterface.VideoViewable -> vi.defaultPlayable?.let { openLiveEventDetails(it, context, vi) }
            else -> Log.e(LiveEventBinder::class.java.getSimpleName(), "this viewable is not supported")
        }
    }

    fun openLiveEventDetails(playable: Playable, context: Context, vi: ViewableInterface) {
        // Both the kind check and the entitlement check must pass; otherwise the call does nothing
        // and reports nothing.
        if (playable.kind == PlayableKind.LIVE_EVENT && vi.hasEntitlement()) {
            // A null start time skips playback. Seconds are multiplied by 1000, so 1_700_000_000 s
            // becomes 1_700_000_000_000 ms.
            playable.startTimeUtc?.toInt()?.let { startTimeUtc ->
                val startTime = TimeUnit.SECONDS.toMillis(startTimeUtc.toLong())
                // timeInMillis is the same epoch instant whatever zone the Calendar uses, so this
                // comparison does not depend on the device time zone.
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                // The comparison is strict, so at exactly the start millisecond the event cannot
                // be played yet.
                if (calendar.timeInMillis > startTime) {
                    // Nothing is launched if no playback option can be created. A null id becomes
                    // an empty string in ActionParameters, and the playable id is passed only for
                    // non-BROADCAST types, otherwise null.
                    PlaybackOptionResolver.createDetails(context, vi)?.let { playbackOption ->
                        context.startPlayer(
                            playbackOption.bradatraId,
                            ActionParameters(playbackOption.type, playbackOption.bradatraId ?: "", playbackOption.playableId.takeIf { playbackOption.type != PlayableType.BROADCAST }),
                            vi.typeName,
                        )
                    }
                }
            }
        }
    }

    fun bindLiveEvent(
        liveEventIcon: TextView,
        airTimeContainer: LinearLayout,
        playable: Playable?,
        progressContainer: LinearLayout? = null,
        showAiringTime: Boolean = false,
    ) {
        // Null or non-live-event playables return before any view is touched, including the icon's
        // visibility.
        if (playable == null || playable.kind != PlayableKind.LIVE_EVENT) {
            return
        }
        // The icon is made visible only when a start time exists; without one the method returns
        // with no view changed.
        playable.startTimeUtc?.toInt()?.let { startTimeUtc ->
            liveEventIcon.setVisible(true)
            val startTime = TimeUnit.SECONDS.toMillis(startTimeUtc.toLong())
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // todayTime serves below as the exclusive upper bound for the "today" badge.
            val todayTime = TimeFormatter.getStartOfTomorrow("UTC")
            when {
                // The event has started. catchupStop, also in epoch seconds, decides whether it
                // shows as ended or live.
                calendar.timeInMillis > startTime -> {
                    val endTimeIntOrNull = playable.catchupStop
                    endTimeIntOrNull?.let { endTimeInt ->
                        val endTime = TimeUnit.SECONDS.toMillis(endTimeInt)
                        // After the catch-up stop, the ended text uses the upcoming-style
                        // background and hides the air-time row.
                        if (calendar.timeInMillis > endTime) {
                            liveEventIcon.setBackgroundResource(
                                DrawableRes.ic_live_event_upcoming,
                            )
                            liveEventIcon.text = liveEventIcon.context.getStringByResourceId(StringResourceIds.viewable_live_event_live_ended)
                            airTimeContainer.setVisible(false)
                        } else {
                            liveEventIcon.setBackgroundResource(
                                DrawableRes.ic_live_event,
                            )
                            liveEventIcon.text = liveEventIcon.context.getStringByResourceId(StringResourceIds.viewable_live_event_live)
                            airTimeContainer.setVisible(false)
                            // Reaching here means startTime < now <= endTime, so the divisor is
                            // positive. currentTime is the fraction of the window still remaining,
                            // and progress is its complement. Example: start 0, end 3_600_000 ms
                            // and now 900_000 give 0.75 remaining, progress 25 and 45 minutes
                            // left.
                            progressContainer?.let { pContainer ->
                                pContainer.setVisible(true)
                                val currentTime =
                                    1.0 * (endTime - calendar.timeInMillis) / (endTime - startTime)
                                val currentTimeInMinutes =
                                    TimeUnit.MILLISECONDS.toMinutes(endTime - calendar.timeInMillis)
                                val currentTimeInSeconds =
                                    TimeUnit.MILLISECONDS.toSeconds(endTime - calendar.timeInMillis)

                                val progressBar =
                                    pContainer.findViewById<ProgressBar>(ViewIds.liveEventProgress)
                                progressBar?.progress = (100.0 - (currentTime * 100)).toInt()
                                // toMinutes truncates, so anything under one full minute, such as
                                // 59_999 ms, falls back to a seconds count of 59.
                                if (currentTimeInMinutes > 0) {
                                    val remainingTime =
                                        pContainer.findViewById<BradatraTextView>(ViewIds.liveEventRemainingTime)
                                    remainingTime?.text =
                                        "$currentTimeInMinutes " + pContainer.context.getStringByResourceId(StringResourceIds.viewable_live_event_minutes_left
                                        )
                                } else {
                                    val remainingTime =
                                        pContainer.findViewById<BradatraTextView>(ViewIds.liveEventRemainingTime)
                                    remainingTime?.text =
                                        "$currentTimeInSeconds " + pContainer.context.getStringByResourceId(StringResourceIds.viewable_live_event_seconds_left
                                        )
                                }
                            }
                        }
                    } ?: run {
                        // No catch-up end time or no progress container: show the plain live badge
                        liveEventIcon.setBackgroundResource(
                            DrawableRes.ic_live_event,
                        )
                        liveEventIcon.text = liveEventIcon.context.getStringByResourceId(StringResourceIds.viewable_live_event_live)
                        airTimeContainer.setVisible(false)
                    }
                }
                // The start is still ahead but before todayTime. The badge reads today, and the
                // air-time row, the airing text and the clock are filled.
                startTime < todayTime && startTime > calendar.timeInMillis -> {
                    liveEventIcon.setBackgroundResource(
                        DrawableRes.ic_live_event_upcoming,
                    )
                    liveEventIcon.text = liveEventIcon.context.getStringByResourceId(StringResourceIds.viewable_live_event_today)
                    airTimeContainer.setVisible(true)
                    (airTimeContainer.context.getStringByResourceId(StringResourceIds.viewable_live_event_airing_at) + " " +
                        DateFormat.getTimeInstance(DateFormat.SHORT, AppLocale.getLocale())
                            .format(startTime)).also {
                                val airingTime =
                                    airTimeContainer.findViewById<BradatraTextView>(ViewIds.airingTime)
                                airingTime?.text = it
                            }
                    val airingClock =
                        airTimeContainer.findViewById<LiveAnalogClock>(ViewIds.airingClock)
                    airingClock?.setClock(startTime)
                }
                else -> {
                    // This case covers starts at or after todayTime and a start exactly equal to
                    // now. The air-time row is hidden first and shown again only when
                    // showAiringTime is set.
                    airTimeContainer.setVisible(false)
                    if (showAiringTime) {
                        airTimeContainer.setVisible(true)
                        (airTimeContainer.context.getStringByResourceId(StringResourceIds.viewable_live_event_airing_at) + " " +
                            DateFormat.getTimeInstance(DateFormat.SHORT, AppLocale.getLocale())
                                .format(startTime)).also {
                                    val airingTime =
                                        airTimeContainer.findViewById<BradatraTextView>(
                                            ViewIds.airingTime
                                        )
                                    airingTime?.text = it
                                }
                        val airingClock =
                            airTimeContainer.findViewById<LiveAnalogClock>(ViewIds.airingClock)
                        airingClock?.setClock(startTime)
                    }
                    liveEventIcon.setBackgroundResource(
                        DrawableRes.ic_live_event_upcoming,
                    )
                    // In this case the badge shows the start's day and month instead of a status
                    // string.
                    liveEventIcon.text = TimeFormatter.getDayAndMonth(startTime)
                }
            }
        }
    }
}
