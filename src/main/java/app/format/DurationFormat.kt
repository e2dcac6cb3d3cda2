/*
 * Turns second counts and ISO-8601 period strings into localized text through string and plural
 * resources. formatDuration shows at most two units. The two nullable wrappers return null for
 * null input, and formatTimeLeft places the formatted text inside a time-left string. formatPeriod
 * logs and returns an empty string when no unit matches.
 */
package app.format

import android.content.Context
import app.localization.getPluralByResourceId
import app.localization.getStringByResourceId
import app.res.values.StringResourceIds
import java.util.concurrent.TimeUnit
import bradatra.sdk.Logger
import java.time.Period

fun formatDuration(duration: Long, context: Context): String {

    // Each value is the full total in that unit, not a remainder: 90061 seconds gives 1 day, 25
    // hours and 1501 minutes.
    val days = TimeUnit.SECONDS.toDays(duration)
    val hours = TimeUnit.SECONDS.toHours(duration)
    val minutes = TimeUnit.SECONDS.toMinutes(duration)

    val newDuration: String
    if (days == 0L) {
        newDuration = if (hours == 0L) {
            context.getStringByResourceId(StringResourceIds.iap_viewable_button_minute_unit, minutes)
        } else {
            // Minutes are the remainder past whole hours: 7380 seconds gives 2 hours and 123 - 120
            // = 3 minutes.
            context.getStringByResourceId(StringResourceIds.iap_viewable_button_hour_unit,
                hours
            ) +
                    " " + context.getStringByResourceId(StringResourceIds.iap_viewable_button_minute_unit,
                minutes - TimeUnit.HOURS.toMinutes(hours)
            )
        }
    } else {
        // At a day or more, minutes are dropped: 90061 seconds shows 1 day and 25 - 24 = 1 hour.
        newDuration = context.getStringByResourceId(StringResourceIds.iap_viewable_button_day_unit,
            days
        ) +
                " " +
                context.getStringByResourceId(StringResourceIds.iap_viewable_button_hour_unit,
                    hours - TimeUnit.DAYS.toHours(
                        days
                    )
                )

    }

    return newDuration
}

fun formatPeriod(context: Context, periodString: String, isDays: Boolean? = false, value: Int? = null): String {
    // Text that is not an ISO-8601 period makes Period.parse throw, and the exception leaves this
    // function.
    val period = Period.parse(periodString)

    // The first match wins. A given value replaces the parsed count as both the plural quantity
    // and the format argument.
    return when {
        isDays == true -> context.getPluralByResourceId(app.res.values.PeriodStringRes.iap_period_days,
            value ?: period.days,
            value ?: period.days
        )
        period.years > 0 -> context.getPluralByResourceId(app.res.values.PeriodStringRes.iap_period_years,
            value ?: period.years,
            value ?: period.years
        )
        period.months > 0 -> context.getPluralByResourceId(app.res.values.PeriodStringRes.iap_period_months,
            value ?: period.months,
            value ?: period.months
        )
        // P14D gives 2 weeks, while P10D falls through to the days branch.
        period.days / 7 >= 1 && period.days % 7 == 0 -> {
            context.getPluralByResourceId(app.res.values.PeriodStringRes.iap_period_weeks,
                (value ?: period.days) / 7,
                (value ?: period.days) / 7
            )
        }
        period.days > 0 && period.days % 7 != 0 -> context.getPluralByResourceId(app.res.values.PeriodStringRes.iap_period_days,
            value ?: period.days,
            value ?: period.days
        )
        else -> {
            // Reached by P0D or by periods with negative parts.
            Logger.logError("period", " can't be recognized" + period)
            ""
        }
    }
}

fun formatDurationOrNull(duration: Long?, context: Context): String? {
    return duration?.let {
        formatDuration(it, context)
    }
}

fun formatTimeLeft(duration: Long?, context: Context): String? {
    return duration?.let {
        val durationText = formatDuration(it, context)
        context.getStringByResourceId(StringResourceIds.iap_viewable_button_time_left, durationText)
    }
}
