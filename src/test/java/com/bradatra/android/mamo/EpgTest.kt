/*
 * Checks the TV guide, a custom-drawn EpgView, against the test backend's fixed schedules. Each
 * channel has eight programmes per UTC day, indexed by slot. The guide draws its texts instead of
 * holding text views, so drawnTexts records every string passed to a Canvas. slot and day rebuild
 * the expected titles and broadcast ids from the clock. The tests open the guide tab, then check
 * the loaded channel data, the drawn texts, the date picker's reload, and a tap placed from a time
 * and a channel row.
 */
package com.bradatra.android.mamo

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.view.MotionEvent
import app.theme.TimeFormatter
import com.bradatra.android.mamo.ui.epg.EpgView
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The TV guide tab: the served channels with the programmes of the day, the date picker and taps on
 * a programme. The stand-in's channels split each (UTC) day into eight three-hour programmes.
 */
@RunWith(RobolectricTestRunner::class)
class EpgTest : BackendTest() {
    /** Signed in, from the launcher to the main screen's TV guide tab. */
    private fun openGuide(): Activity {
        pointAt(backend)
        signIn()
        val main = next(launch())!!
        tap(main, "TV guide")
        return main
    }

    /**
     * The !! makes a missing guide view fail here.
     */
    private fun guide(main: Activity): EpgView = main.findViewById<EpgView>(R.id.epg)!!

    /** The texts that the guide draws (programme titles, the time bar's hours and day). */
    private fun drawnTexts(epg: EpgView): List<String> {
        val texts = ArrayList<String>()
        // A bare Canvas with drawText overridden collects the strings without needing a bitmap.
        // Only this String overload is recorded; other drawText overloads go to the base canvas.
        epg.draw(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                texts.add(text)
            }
        })
        return texts
    }

    /**
     * Formats in UTC with a fixed US locale, matching the day part of the backend's broadcast ids.
     */
    private fun day(millis: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

    /** The served programme slot on air at [millis], and its title in a channel's [schedule]. */
    private fun slot(millis: Long) = (millis % TimeUnit.DAYS.toMillis(1) / TimeUnit.HOURS.toMillis(3)).toInt()
    /**
     * Epoch milliseconds modulo one day count from UTC midnight, so slots are UTC. For example,
     * 13:30 UTC is 48,600,000 ms into the day; divided by 10,800,000 that gives slot 4, so Mamo
     * One shows "Afternoon Movie".
     */
    private fun onAir(schedule: List<String>, millis: Long) = schedule[slot(millis)]

    /**
     * Listed in slot order, 0 to 7, starting at midnight UTC.
     */
    private val mamoOne = listOf("Night Music", "Early News", "Breakfast Show", "Cooking Together", "Afternoon Movie", "Quiz Time", "Evening News", "Prime Drama")
    private val mamoNews = listOf("News Overnight", "Morning Briefing", "Markets", "World Report", "Midday News", "Debate", "Evening Report", "Late News")

    @Test
    fun guideShowsServedChannelsAndTodaysProgrammesAtNow() {
        val epg = guide(openGuide())
        val now = System.currentTimeMillis()
        assertEquals(listOf("Mamo One", "Mamo News", "Cinema Plus"), epg.epgData!!.edges!!.map { it!!.node!!.title })
        val texts = drawnTexts(epg)
        // The programmes on air now, and the time bar from 45 minutes before now: its day and hours.
        // (a programme begun before the guide's left edge is drawn from there, after the clipped prefix "…")
        assertTrue(texts.toString(), listOf(onAir(mamoOne, now), onAir(mamoNews, now)).all { title -> texts.any { it.endsWith(title) } })
        assertTrue(texts.toString(), texts.contains(TimeFormatter.getWeekdayName(now - TimeUnit.MINUTES.toMillis(45)).uppercase()))
        // Rounds up to the next half-hour boundary in seconds: 10:10 gives 10:30, and exactly
        // 10:00 also gives 10:30.
        val nextHalfHour = (TimeUnit.MILLISECONDS.toSeconds(now) / 1800 + 1) * 1800
        assertTrue(texts.toString(), texts.contains(TimeFormatter.formatTime(nextHalfHour)))
    }

    @Test
    fun choosingAnotherDayInTheDatePickerLoadsThatDay() {
        val main = openGuide()
        val epg = guide(main)
        val tomorrow = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)
        // Before the picker is used, no loaded broadcast carries tomorrow's date.
        assertTrue(epg.epgData!!.edges!!.none { edge -> edge!!.node!!.broadcasts!!.any { it.id.contains(day(tomorrow)) } })
        tap(main, main.getString(R.string.epg_date_picker_title))
        val picker = ShadowDialog.getLatestDialog()
        // The option's label (the weekday name and day/month in the default locale, first letter
        // capitalised) must match the picker's text exactly for the tap to find it.
        val label = SimpleDateFormat("EEEE dd/MM", Locale.getDefault()).format(Date(tomorrow)).replaceFirstChar { it.titlecase() }
        tap(picker.window!!.decorView, label)
        // Tomorrow's programmes join each channel's, and the guide shows them.
        assertTrue(epg.epgData!!.edges!!.all { edge -> edge!!.node!!.broadcasts!!.any { it.id == "${edge.node!!.bradatraId}_${day(tomorrow)}_${slot(tomorrow)}" } })
        // The guide starts at that time of day: the programme on air then (its title cut short or left out
        // when little of it is left on screen) and the next one (past midnight: the day in view that a
        // first frame asks for, as a device's frames do).
        val following = mamoOne[(slot(tomorrow) + 1) % mamoOne.size]
        // The first draw may ask for the day in view; settling lets that load before the second
        // draw is checked.
        settle(drawnTexts(epg))
        assertTrue(drawnTexts(epg).any { it.endsWith(onAir(mamoOne, tomorrow)) || it.startsWith(following) })
    }

    @Test
    fun tappingAProgrammeOpensItsChannelPageWithIt() {
        val main = openGuide()
        val epg = guide(main)
        val now = System.currentTimeMillis()
        // One draw first, so the guide has its scroll position before coordinates are taken.
        drawnTexts(epg)
        // The first channel's row, at the live line.
        val x = epg.timeToX(TimeUnit.MILLISECONDS.toSeconds(now)) - epg.scrollX + 1f
        val y = epg.channelToY(0) + epg.channelLayoutHeight / 2f - epg.scrollY
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, make a tap.
        epg.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        epg.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(ViewableViewActivity::class.java.name, detail.component!!.className)
        assertEquals("c1", detail.getStringExtra("extra.viewable.id"))
        // The playable id combines the channel id, the UTC day and the slot on air at the time
        // tapped.
        assertEquals("c1_${day(now)}_${slot(now)}", detail.getStringExtra("extra.playable.id"))
    }
}
