/*
 * Draws the EPG's time bar strip, right of the channel column, and a date header above that
 * column. drawTimeBar pins both rects to the scrolled top, fills the background, and draws five
 * half-hour labels, each with seven tick lines, inside a clip. It then restores the clip and draws
 * the header. The header text pulses through dateAnimator when the weekday changes, and every
 * animation frame invalidates the view. Dimensions and colors are lazy, so they are resolved on
 * first draw.
 */
package epg.timebar

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import com.bradatra.android.mamo.ui.epg.EpgView
import app.text.getAnimatedFloat
import app.text.getDimensionFloat
import app.resources2.Dimens
import app.theme.TimeFormatter
import app.theme.ConfigProvider
import java.util.Locale
import java.util.concurrent.TimeUnit

// Half an hour in seconds
private const val HalfHour = 1800

class EpgTimeBar(private val epgView: EpgView) {
    fun updateBounds(rect: Rect) {
        with(epgView) {
            // Adding scrollX/scrollY keeps the bar fixed at the visible top while the content
            // scrolls.
            rect.left = scrollX + channelLayoutWidth + baseMarginSize
            rect.top = scrollY
            rect.right = rect.left + width
            rect.bottom = rect.top + timeBarHeight
        }
    }

    private val tickCount = 6
    /**
     * 1800 / 6 = 300 s, so ticks fall every five minutes.
     */
    private val tickSpacing = HalfHour / tickCount

    private val indicatorTopMargin by lazy {
        epgView.getDimensionFloat(Dimens.epg_time_bar_indicator_top_margin)
    }

    private val indicatorBottomMargin by lazy {
        epgView.getDimensionFloat(Dimens.epg_time_bar_indicator_bottom_margin)
    }

    private val indicatorWidth by lazy {
        epgView.getDimensionFloat(Dimens.epg_time_bar_indicator_width)
    }

    private val doubleTopMargin by lazy {
        indicatorTopMargin * 2
    }

    private val indicatorRadius by lazy {
        indicatorWidth / 2
    }

    private val dateTextSize by lazy {
        epgView.getDimensionFloat(Dimens.epg_time_bar_text)
    }

    private val indicatorTextTopMargin by lazy {
        epgView.getDimensionFloat(Dimens.epg_time_bar_indicator_text_top_margin)
    }

    private val dateTextTopMargin by lazy {
        epgView.getDimensionFloat(Dimens.epg_time_bar_date_text_top_margin)
    }

    private val dateTextColor by lazy {
        ConfigProvider.getColorScheme(epgView.context).primaryTint0ThemeColor()
    }

    private val gridColor by lazy {
        ConfigProvider.getColorScheme(epgView.context).primaryTint3ThemeColor()
    }

    private val backgroundColor by lazy {
        ConfigProvider.getColorScheme(epgView.context).appBackgroundThemeColor()
    }

    /**
     * Text size scales 1 → 1.5 → 1 over 500 ms; drawDateHeader multiplies by the current value.
     */
    private val dateAnimator: ValueAnimator = ValueAnimator.ofFloat(1F, 1.5F, 1F).apply {
        duration = 500
        addUpdateListener(::invalidateOnAnimate)
    }

    private fun invalidateOnAnimate(@Suppress("UNUSED_PARAMETER") valueAnimator: ValueAnimator) {
        epgView.invalidate()
    }

    /**
     * Empty means no day has been seen yet, so the first draw records the day without pulsing.
     */
    private var currentDay = ""

    private fun drawDateHeader(canvas: Canvas, rect: Rect, paint: Paint, textPaint: TextPaint) {
        with(epgView) {
            rect.left = scrollX
            rect.top = scrollY
            rect.right = rect.left + channelLayoutWidth
            rect.bottom = rect.top + timeBarHeight

            paint.color = backgroundColor
            canvas.drawRect(rect, paint)

            textPaint.color = dateTextColor
            textPaint.textSize = dateTextSize * dateAnimator.getAnimatedFloat()
            textPaint.textAlign = Paint.Align.CENTER

            val dateUpper = TimeFormatter.getWeekdayName(
                TimeUnit.SECONDS.toMillis(timeLowerBoundary)
            ).uppercase(Locale.getDefault())
            val dayUpper = TimeFormatter.getDayAndMonth(
                TimeUnit.SECONDS.toMillis(timeLowerBoundary)
            ).uppercase(Locale.getDefault())

            // Pulse the date text whenever the shown day changes
            if (currentDay == "") {
                currentDay = dateUpper
            } else if (currentDay != dateUpper) {
                currentDay = dateUpper
                // Cancelling first restarts the pulse from scale 1 when the day changes
                // mid-animation.
                dateAnimator.cancel()
                dateAnimator.start()
            }

            val dateY = rect.top + dateTextTopMargin
            // The day-and-month line sits at twice the margin, below the weekday line.
            val dayY = rect.top + dateTextTopMargin * 2

            canvas.drawText(dateUpper, rect.exactCenterX(), dateY, textPaint)
            canvas.drawText(dayUpper, rect.exactCenterX(), dayY, textPaint)
        }
    }

    fun drawTimeBar(
        canvas: Canvas, drawingRect: Rect, clipRect: Rect, measuringRect: Rect, paint: Paint,
        textPaint: TextPaint
    ) {
        updateBounds(drawingRect)
        updateBounds(clipRect)

        // save/restore bound the clip to the strip, so the header drawn after restore can paint
        // outside it.
        canvas.save()
        canvas.clipRect(clipRect)
        paint.color = backgroundColor
        canvas.drawRect(drawingRect, paint)
        paint.color = gridColor
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = dateTextSize
        textPaint.color = dateTextColor

        with(epgView) {
            // Factors -1..3 give five labels, starting one half hour before the lower boundary.
            for (hourFactor in (-1 until 4)) {

                // Rounded to the nearest half hour, in seconds
                val timeSeconds = (timeLowerBoundary +
                        (hourFactor * HalfHour) + HalfHour / 2) / HalfHour * HalfHour

                val text = TimeFormatter.formatTime(timeSeconds)
                textPaint.getTextBounds(text, 0, text.length, measuringRect)

                val cx = timeToX(timeSeconds).toFloat()
                // The baseline sits below the top by the measured text height plus the margin.
                val cy = drawingRect.top + measuringRect.height() + indicatorTextTopMargin

                canvas.drawText(text, cx, cy, textPaint)

                // 0..6 is inclusive, giving seven lines that span the full half hour; tick 6 lands
                // on the next label's time.
                for (tick in 0..tickCount) {
                    val seconds = tickSpacing * tick

                    val indicatorCx = timeToX(
                        timeSeconds + seconds
                    ).toFloat()
                    // The major tick starts one margin below the label and minor ticks start at
                    // twice that, so minor ticks are shorter.
                    val indicatorCy = cy +
                            if (tick == 0) indicatorTopMargin
                            else doubleTopMargin


                    // Major ticks use the full indicator width and minor ticks use half.
                    val strokeWidth = if (tick == 0) {
                        indicatorWidth
                    } else {
                        indicatorRadius
                    }

                    paint.strokeWidth = strokeWidth

                    canvas.drawLine(
                        indicatorCx, indicatorCy, indicatorCx,
                        drawingRect.bottom - indicatorBottomMargin, paint
                    )
                }
            }

            canvas.restore()
            // drawingRect is reused; drawDateHeader overwrites its bounds to cover the channel
            // column.
            drawDateHeader(canvas, drawingRect, paint, textPaint)
        }
    }
}
