/*
 * Computes live-event badge state for Compose as a LiveEventParameter value instead of mutating
 * views. renderLiveEvent reads the current UTC instant and the todayMillis bound once via
 * remember. It then routes to renderPastLiveEvent, renderCurrentLiveEvent or
 * renderUpcomingLiveEvent, using the same comparisons as LiveEventBinder.bindLiveEvent. It returns
 * null for null or non-live-event playables, a missing start time, or a later event when
 * showUpcoming is false.
 */
package liveevent

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.localization.StringResolver
import app.localization.getStringByResourceId
import app.res.values.DrawableRes
import app.res.values.StringResourceIds
import com.bradatra.android.mamo.api.model.Playable
import com.bradatra.android.mamo.api.model.PlayableKind
import app.theme.TimeFormatter
import locals.LocalStringResolver
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import bradatra.sdk.AppLocale

object LiveEventInfoFactory {

    @Composable
    fun renderLiveEvent(
        playable: Playable?,
        showUpcoming: Boolean = false,
    ): LiveEventParameter? {
        if (playable == null || playable.kind != PlayableKind.LIVE_EVENT) return null
        val startTimeUtc = playable.startTimeUtc
        if (startTimeUtc != null) {
            val startMillis = TimeUnit.SECONDS.toMillis(startTimeUtc.toInt().toLong())
            // remember keeps the Calendar created on first composition, so recompositions compare
            // against that captured instant rather than the current time.
            val calendar = remember { Calendar.getInstance(TimeZone.getTimeZone("UTC")) }
            val todayMillis = remember { TimeFormatter.getStartOfTomorrow("UTC") }

            return when {
                calendar.timeInMillis > startMillis -> {
                    renderPastLiveEvent(playable.catchupStop, startMillis, calendar)
                }

                startMillis < todayMillis && startMillis > calendar.timeInMillis -> {
                    renderCurrentLiveEvent(startMillis)
                }

                else -> {
                    // This branch also receives a start exactly equal to the remembered now.
                    if (showUpcoming) renderUpcomingLiveEvent(startMillis) else null
                }
            }
        }
        return null
    }

    @Composable
    fun renderPastLiveEvent(
        catchupStop: Long?,
        startMillis: Long,
        calendar: Calendar,
        stringResolver: StringResolver = LocalStringResolver.current,
    ): LiveEventParameter {
        // Without catchupStop the event is reported as live with no progress fields.
        if (catchupStop == null) {
            return LiveEventParameter(
                badgeIcon = DrawableRes.ic_live_event,
                badgeText = stringResolver.format(StringResourceIds.viewable_live_event_live),
            )
        }
        val endMillis = TimeUnit.SECONDS.toMillis(catchupStop)
        val badgeText: String
        val badgeIcon: Int
        var progressText: String? = null
        var progressPercent: Int? = null
        // At exactly endMillis the event is still live, with 0 seconds left and progress 100. From
        // renderLiveEvent, now > start here, so endMillis - startMillis is positive.
        if (calendar.timeInMillis <= endMillis) {
            val currentTime =
                1.0 * (endMillis - calendar.timeInMillis) / (endMillis - startMillis)
            val currentTimeInMinutes =
                TimeUnit.MILLISECONDS.toMinutes(endMillis - calendar.timeInMillis)
            val currentTimeInSeconds =
                TimeUnit.MILLISECONDS.toSeconds(endMillis - calendar.timeInMillis)

            badgeText = stringResolver.format(StringResourceIds.viewable_live_event_live)
            badgeIcon = DrawableRes.ic_live_event
            progressPercent = (100.0 - (currentTime * 100)).toInt()
            // Minutes truncate, so below 60 seconds the seconds string is used. progressText puts
            // the number first, such as 12 followed by the minutes-left text.
            val leftPart = if (currentTimeInMinutes > 0) {
                stringResolver.format(StringResourceIds.viewable_live_event_minutes_left)
            } else {
                stringResolver.format(StringResourceIds.viewable_live_event_seconds_left)
            }
            val rightPart = (
                    if (currentTimeInMinutes > 0) {
                        currentTimeInMinutes
                    } else {
                        currentTimeInSeconds
                    }
                    ).toString()
            progressText = "$rightPart $leftPart"
        } else {
            badgeText =
                stringResolver.format(StringResourceIds.viewable_live_event_live_ended)
            badgeIcon = DrawableRes.ic_live_event_upcoming
        }
        return LiveEventParameter(badgeIcon, badgeText, progressText = progressText, progressPercent = progressPercent)
    }

    @Composable
    fun renderUpcomingLiveEvent(startMillis: Long, context: Context = LocalContext.current): LiveEventParameter {
        val badgeIcon = DrawableRes.ic_live_event_upcoming
        val badgeText = TimeFormatter.getDayAndMonth(startMillis)
        val airTimeText =
            context.getStringByResourceId(StringResourceIds.viewable_live_event_airing_at) + " " + formatTime(startMillis)
        return LiveEventParameter(badgeIcon, badgeText, airTimeText, startMillis)
    }

    @Composable
    fun renderCurrentLiveEvent(
        startMillis: Long,
        context: Context = LocalContext.current,
        stringResolver: StringResolver = LocalStringResolver.current,
    ): LiveEventParameter {
        val badgeText = stringResolver.format(StringResourceIds.viewable_live_event_today)
        val badgeIcon = DrawableRes.ic_live_event_upcoming
        val airTimeText =
            context.getStringByResourceId(StringResourceIds.viewable_live_event_airing_at) + " " + formatTime(startMillis)
        return LiveEventParameter(badgeIcon, badgeText, airTimeText, startMillis)
    }

    /**
     * Uses the app locale's short time style in the device's default time zone, so a UTC start
     * shows as local clock time.
     */
    fun formatTime(startTimeInMillis: Long): String {
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, AppLocale.getLocale())
        return timeFormat.format(startTimeInMillis)
    }
}
