package com.bradatra.android.mamo.ui.epg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.bradatra.android.mamo.api.model.Broadcast
import com.bradatra.android.mamo.api.model.UserChannelsConnection
import com.bradatra.android.mamo.common.extensions.hasEntitlement
import com.bradatra.android.mamo.common.extensions.isCatchupActive
import com.bradatra.android.mamo.common.extensions.isLive

import com.bradatra.android.mamo.R.color as Colors
import com.bradatra.android.mamo.R.drawable as Drawables
import app.resources2.Dimens
import epg.EpgImageCache
import app.text.currentEpochSeconds
import app.text.getColorCompat
import app.text.getDimensionFloat
import app.localization.getStringByResourceId
import epg.timebar.EpgTimeBar
import touch.EpgClickListener
import touch.TouchHandler
import util.Theme
import app.theme.TimeFormatter
import app.res.values.StringResourceIds
import app.res.values.integer
import app.res.values.style

import java.util.Calendar
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import kotlin.math.max
import kotlin.math.min

/**
 * The EPG view shows program guide items for multiple channels.
 *
 * Channel logos are drawn on the left, broadcast layouts in the center part and a time bar at the top.
 */
class EpgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val DAYS_BACK_SEC by lazy { TimeFormatter.daysToSeconds(resources.getInteger(integer.epg_load_days_back)) }
    private val DAYS_FORWARD_SEC by lazy { TimeFormatter.daysToSeconds(resources.getInteger(integer.epg_load_days_forward)) }

    companion object {
        private const val REFRESH_MS = 1L * 30L * 1000L

        private const val MAX_HORIZONTAL_SCROLL_SEC = 90L * 60L

        private const val MIN_45_SECONDS = 45L * 60L

        private const val DAY_DURATION_SEC = 24L * 60L * 60L
    }

    var newDayInView: ((Long) -> Unit)? = null

    /**
     * The total difference in pixels when scrolling to the left or right (in time).
     */
    var maxHorizontalScroll = 0

    /**
     * The total difference in pixels when scrolling to the top or bottom.
     */
    var maxVerticalScroll = 0

    /**
     * The number of seconds that one pixel represents.
     */
    private var timePerPixel: Long = 0

    private var timeOrigin: Long = 0
    var timeUpperBoundary: Long = 0
    var timeLowerBoundary: Long = 0

    // used when detecting if a new day has been reached
    private var previousLowerBoundary: Long = 0

    /**
     * The current epg data containing channels, programs and additional info.
     */
    var epgData: UserChannelsConnection? = null

    /**
     * The start times in seconds of the days that are currently loading, keyed by date.
     */
    private val dayStarts: MutableMap<String, Long> = LinkedHashMap()

    private val logoLoader = EpgImageCache(this)

    private val broadcastsDrawingRect = Rect()

    /**
     * The current drawn on-screen part of the EpgView.
     */
    private val visibleRect = Rect()

    private val tmpRect = Rect()

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val broadcastRenderer =
        EpgTimeBar(this)

    private val handler = Handler(Looper.getMainLooper())
    private val touchHandler =
        TouchHandler(this)

    val channelLayoutMargin: Int by lazy { resources.getDimensionPixelSize(Dimens.epg_channel_layout_margin) }

    private val channelLayoutPadding: Int by lazy { resources.getDimensionPixelSize(Dimens.epg_channel_layout_padding) }

    val channelLayoutHeight: Int by lazy { resources.getDimensionPixelSize(Dimens.epg_channel_layout_height) }

    val channelLayoutWidth: Int by lazy { resources.getDimensionPixelSize(Dimens.epg_channel_layout_width) }

    private val lockBitmapHeight: Int by lazy { resources.getDimensionPixelSize(Dimens.epg_lock_bitmap_height) }

    private val lockBitmapWidth: Int by lazy { resources.getDimensionPixelSize(Dimens.epg_lock_bitmap_width) }

    val timeBarHeight: Int by lazy { resources.getDimensionPixelSize(Dimens.epg_time_bar_height) }

    val baseMarginSize: Int by lazy { resources.getDimensionPixelSize(Dimens.epg_base_margin_size) }

    private val doubleBaseMarginSize: Int by lazy { 2 * baseMarginSize }

    private val broadcastLayoutPadding: Int by lazy { resources.getDimensionPixelSize(Dimens.epg_broadcast_layout_padding) }

    private val broadcastTextTopMargin: Float by lazy { getDimensionFloat(Dimens.epg_broadcast_text_top_margin) }

    private val broadcastTitleTextSize: Int by lazy { resources.getDimensionPixelSize(Dimens.epg_broadcast_title_text_size) }

    private val liveLineWidth: Int by lazy { resources.getDimensionPixelSize(Dimens.epg_live_line_width) }

    private val liveLineHalfWidth: Int by lazy { liveLineWidth / 2 }


    private val broadcastClippedPrefix: String by lazy { context.getStringByResourceId(StringResourceIds.epg_clipped_title_prefix_and_postfix) }

    private val liveLineColor by lazy { Theme.of(context).textColorEnabled() }

    private val loadingDayIndicatorColor: Int by lazy { getColorCompat(Colors.epg_loading_indicator_background) }

    private val broadcastDisabledTitleTextColor by lazy { Theme.of(context).disabledTitleColor() }

    private val broadcastLayoutTextColorEnabled by lazy { Theme.of(context).textColorEnabled() }

    private val channelLayoutBackground by lazy { Theme.of(context).channelBackground() }

    private val broadcastLayoutBackgroundEnabled by lazy { Theme.of(context).enabledBackground() }

    private val broadcastLayoutBackgroundCurrent by lazy { Theme.of(context).currentBackground() }

    private val broadcastLayoutBackgroundCurrentDarkOverlay by lazy { Theme.of(context).currentDarkOverlay() }

    private var backgroundTile: BitmapDrawable

    /**
     * The bitmap that marks the current time below the time bar.
     */
    private val liveTriangle: Bitmap?

    /**
     * Half of the width of the [liveTriangle] bitmap.
     */
    private val liveTriangleHalfWidth: Float

    private val minTitleLength = 3

    val cachedBroadcastsTouchPoints: MutableMap<String, IntArray> = mutableMapOf()

    /**
     * Gets the current first visible poition in EPG Timeline.
     *
     * @return The current first visible position in EPG Timeline
     */
    private val firstVisibleChannelPosition: Int
        get() {
            val position = (scrollY - channelLayoutMargin - timeBarHeight) / (channelLayoutHeight + channelLayoutMargin)
            // Negative while the view is above the first row (time bar and top margin), clamped to
            // 0.
            return if (position < 0) 0 else position
        }

    /**
     * Gets the current last visible position in the EPG Timeline.
     *
     * @return The current last visible position of the EPG Timeline
     */
    private val lastVisibleChannelPosition: Int
        get() {
            val epgData = epgData
            if (epgData != null) {
                val scrollY = scrollY
                val channelsSize = epgData.edges!!.size
                // Integer division can point past the data. The value is clamped to the last
                // index, so an empty channel list yields −1 and the draw loops run zero times.
                var lastPosition = (scrollY + height + timeBarHeight - channelLayoutMargin) / (channelLayoutHeight + channelLayoutMargin)
                if (lastPosition > channelsSize - 1) {
                    lastPosition = channelsSize - 1
                }
                // One extra row is included when a partly visible row lies below the computed one.
                return if ((scrollY + height) > lastPosition * channelLayoutHeight && lastPosition < channelsSize - 1)
                    lastPosition + 1
                else
                    lastPosition
            }
            return 0
        }

    /**
     * Gets the initial x position of the epg.
     *
     * @return The x position of the epg.
     */
    private val xPositionStart: Int
        get() = timeToX(currentEpochSeconds() - MIN_45_SECONDS) - channelLayoutWidth

    /**
     * −1 until the first draw clamps scrollX.
     */
    val timeFromCurrentPosition: Long
        get() = if (scrollX == -1)
            -1
        else
            positionToTime(scrollX - channelLayoutWidth)

    /**
     * Defines an empty rectangle to draw in with the bounds of each visible broadcast.
     *
     * @param clipRect A rectangle to draw inside of.
     */
    private fun setBroadcastsDrawingRectangle(clipRect: Rect) {
        // Content coordinates of the broadcast area: right of the channel column and below the
        // time bar, each plus one base margin.
        clipRect.left = scrollX + channelLayoutWidth + baseMarginSize
        clipRect.top = scrollY + timeBarHeight + baseMarginSize
        clipRect.right = scrollX + width
        clipRect.bottom = scrollY + height
    }

    fun addDay(day: String) {
        // Adding the same day again replaces its entry, so a day is never shaded twice.
        dayStarts.put(day, TimeFormatter.parseDateToSeconds(day))
    }

    fun removeDay(day: String) {
        dayStarts.remove(day)
    }

    fun setEpgClickListener(epgClickListener: EpgClickListener) {
        touchHandler.setEpgClickListener(epgClickListener)
    }

    /**
     * Updates the epg time scale.
     */
    fun updateTimeScale() {
        // Seconds per pixel chosen so the display width minus the channel column spans 90 minutes,
        // truncated to whole seconds. Example: 1080 px wide with a 180 px column gives 5400 / 900
        // = 6 s per pixel. The display width is used, not the view width.
        timePerPixel = computeTimePerPixel()
        // Origin is now minus DAYS_BACK_SEC minus the current second of day. At second 36000 of
        // the day with 2 days back, it lies 208800 s before now.
        timeOrigin = computeTimeOrigin()
        // Before layout the width is 0, so both boundaries equal the origin. onDraw recomputes
        // them from the scroll position.
        timeLowerBoundary = positionToTime(0)
        timeUpperBoundary = positionToTime(width)
    }

    fun scheduleRefresh() {
        // Cancelling first keeps at most one pending refresh. The callback reposts itself every 30
        // s only while the view is shown.
        cancelScheduledRefresh()
        handler.postDelayed({
            invalidateLayout()

            if (isShown) {
                scheduleRefresh()
            }
        }, REFRESH_MS)
    }

    /**
     * Scrolls the epg time line to the current time. This can happen immediately of gradually
     * depending on the parameter.
     *
     * @param smooth Defines whether to scroll gradually to the current time. If false, scrolling will
     * happen immediately.
     */
    fun scrollToNow(smooth: Boolean) {
        // The scroll handler receives the distance from the current scroll, not a target. The
        // target is 45 minutes before now.
        scrollTo(xPositionStart - scrollX, 0, smooth)
    }

    fun scrollTo(scrollX: Int, scrollY: Int, smooth: Boolean) {
        touchHandler.startScroll(this.scrollX, this.scrollY, scrollX, scrollY, smooth)
    }

    fun scrollToTime(time: Long, scrollY: Int = 0, smooth: Boolean = true) {
        scrollTo(timeToX(time) - channelLayoutWidth - scrollX, scrollY, smooth)
    }

    /**
     * Gets the bounds insets of a broadcast layout.
     *
     * @param position - The position of the row, where the broadcast is drawn.
     * @param start    - The start time of the broadcast.
     * @param stop     - The stop time of the broadcast.
     * @param rect     - The rectangle to draw inside of.
     */
    fun computeBroadcastRect(position: Int, start: Long, stop: Long, rect: Rect) {
        rect.left = timeToX(start)
        // Broadcast boxes are inset by the base margin inside their row, and on the right, so
        // neighbouring broadcasts keep a gap. With a 60 px row and a 4 px margin, the box is 52 px
        // high.
        rect.top = channelToY(position) + baseMarginSize
        rect.right = timeToX(stop) - baseMarginSize
        rect.bottom = rect.top + channelLayoutHeight - doubleBaseMarginSize
    }

    fun isBitmapVisible(time: Long, bitmap: Bitmap): Boolean =
        time >= timeLowerBoundary - bitmap.width && time < timeUpperBoundary + bitmap.width

    fun isTimeVisible(time: Long): Boolean =
        time in timeLowerBoundary..(timeUpperBoundary - 1)

    /**
     * Applies an opacity if there are no current entitlements.
     *
     * @param alpha - the opacity value
     * @param paint - the paint object to apply this to.
     */
    fun applyAlpha(alpha: Int, paint: Paint, hasEntitlement: Boolean) {
        // Entitled channels keep the paint's own alpha.
        if (!hasEntitlement) {
            paint.alpha = alpha
        }
    }

    fun drawBroadcast(
        canvas: Canvas,
        position: Int,
        broadcast: Broadcast,
        rect: Rect,
        clipRect: Rect,
        hasEntitlement: Boolean
    ) {
        computeBroadcastRect(position, broadcast.start.toLong(), broadcast.stop.toLong(), rect)

        val isCurrentBroadcast = broadcast.isLive()

        // A fresh Paint per broadcast keeps the alpha set for an unentitled channel from leaking
        // into the next broadcast, the logos or the live line that reuse this field.
        paint = Paint(Paint.ANTI_ALIAS_FLAG)


        if (!hasEntitlement) {
            paint.color = broadcastLayoutBackgroundEnabled
            applyAlpha(80, paint, hasEntitlement)
        }

        val accTextColor: Int

        if (isCurrentBroadcast && broadcast.liveAvailable) {
            canvas.drawRect(rect, paint)

            val left = rect.left
            val right = rect.right
            // Pixel of the current time. The part of the live broadcast after it gets the dark
            // overlay, so the elapsed part looks lighter.
            val endOfVisibleCurvePixel = timeToX(currentEpochSeconds())

            rect.right = right
            paint.color = broadcastLayoutBackgroundCurrent
            applyAlpha(20, paint, hasEntitlement)


            canvas.drawRect(rect, paint)

            rect.left = endOfVisibleCurvePixel
            rect.right = right

            paint.color = broadcastLayoutBackgroundCurrentDarkOverlay
            applyAlpha(20, paint, hasEntitlement)

            canvas.drawRect(rect, paint)
            applyAlpha(20, paint, hasEntitlement)

            // Restores the full left edge for the title, which was moved to the live position for
            // the overlay.
            rect.left = left
            accTextColor = broadcastLayoutTextColorEnabled
        } else if (!broadcast.isCatchupActive()) {
            // Broadcasts without active catch-up and not live get the repeating tile background
            // and the disabled title color.
            backgroundTile.bounds = rect
            backgroundTile.draw(canvas)
            accTextColor = broadcastDisabledTitleTextColor
        } else {
            paint.color = broadcastLayoutBackgroundEnabled
            applyAlpha(80, paint, hasEntitlement)
            canvas.drawRect(rect, paint)
            applyAlpha(80, paint, hasEntitlement)
            accTextColor = broadcastLayoutTextColorEnabled
        }

        // Setting the color also resets the paint alpha, so the alpha of 200 applied below for one
        // unentitled row does not carry over to the next title.
        titlePaint.color = accTextColor

        rect.left = rect.left + broadcastLayoutPadding
        rect.right = rect.right - broadcastLayoutPadding

        titlePaint.textSize = broadcastTitleTextSize.toFloat()
        titlePaint.textAlign = Paint.Align.LEFT

        val broadcastTitleY = rect.top + broadcastTitleTextSize + broadcastTextTopMargin
        val startX = rect.left
        val startClipped = startX < clipRect.left

        // When the broadcast starts left of the visible area, the title is pinned to the clip edge
        // and gets the prefix, so it stays readable while scrolling.
        val x = if (startClipped) clipRect.left.toFloat() + broadcastLayoutPadding else startX.toFloat()
        val initialTitleText = if (startClipped) broadcastClippedPrefix + broadcast.title else broadcast.title
        val lengthBefore = initialTitleText.length

        // Available width runs from the actual text start, which may be the clip edge, to the
        // padded right edge. The text is cut at the end so the start of the title stays readable.
        val nextText = TextUtils.ellipsize(initialTitleText, titlePaint, rect.right - x, TextUtils.TruncateAt.END).toString()
        // Minimum title length that is still worth drawing: up to 3 characters of the title (the
        // whole title if it is shorter), plus the clipped prefix when the start is off-screen,
        // plus 1 for the ellipsis if ellipsizing shortened the text. For an unclipped title "News
        // at Nine", "News…" (5 ≥ 3 + 1) is drawn, but "Ne…" (3 < 4) is not.
        val lengthAfter = broadcast.title.length.let { if (it < minTitleLength) broadcast.title.length else minTitleLength } + (if (startClipped) broadcastClippedPrefix.length else 0) + (if (lengthBefore > nextText.length) 1 else 0)

        applyAlpha(200, titlePaint, hasEntitlement)
        if (nextText.length >= lengthAfter) {
            canvas.drawText(nextText, x, broadcastTitleY, titlePaint)
        }

        val center = IntArray(2)
        val location = IntArray(2)

        getLocationInWindow(location)
        val broadcastId = broadcast.id
        // Window coordinates of the broadcast center, keyed by broadcast id. Equal padding on both
        // sides leaves centerX unchanged.
        center[0] = rect.centerX() - scrollX + location[0]
        center[1] = rect.centerY() - scrollY + location[1]

        cachedBroadcastsTouchPoints.put(broadcastId, center)
    }

    /**
     * Iterates over each visible channel and draws each visible broadcast.
     *
     * @param canvas - the canvas that the broadcasts should be drawn on.
     * @param rect   - the rect that the broadcasts should be drawn in.
     */
    fun drawBroadcasts(
        canvas: Canvas,
        rect: Rect
    ) {
        val firstVisibleChannelPosition = firstVisibleChannelPosition
        val lastVisibleChannelPosition = lastVisibleChannelPosition

        setBroadcastsDrawingRectangle(broadcastsDrawingRect)
        canvas.save()
        canvas.clipRect(broadcastsDrawingRect)
        // Cleared on every draw, so it only holds broadcasts drawn in the latest frame.
        cachedBroadcastsTouchPoints.clear()

        for (position in firstVisibleChannelPosition..lastVisibleChannelPosition) {
            broadcastsDrawingRect.top = channelToY(position)
            broadcastsDrawingRect.bottom = broadcastsDrawingRect.top + channelLayoutHeight
            canvas.save()
            canvas.clipRect(broadcastsDrawingRect)
            val epgData = epgData
            if (epgData != null) {
                val broadcasts = epgData.edges!![position]!!.node!!.broadcasts!!

                var anyVisible = false

                val hasEntitlement = epgData.edges!![position]!!.node!!.hasEntitlement()
                for (broadcast in broadcasts) {
                    if (isRangeVisible(broadcast.start, broadcast.stop)) {
                        drawBroadcast(
                            canvas,
                            position,
                            broadcast,
                            rect,
                            broadcastsDrawingRect,
                            hasEntitlement
                        )
                        anyVisible = true
                    } else if (anyVisible) {
                        // Stops at the first off-screen broadcast after a visible one. This relies
                        // on each channel's broadcasts being ordered by time, so later ones are
                        // off-screen too.
                        break
                    }
                }
                canvas.restore()
            }
        }
        canvas.restore()
    }

    /**
     * Draws a channel logo. Note that this will only work for one channel. To draw the logo of
     * multiple channels, draw each one individually.
     *
     * @param canvas   - the canvas that the channel logo should be drawn to.
     * @param position - the position of the channel to draw.
     * @param rect     - the rect that the channel logo should be drawn in.
     */
    fun drawChannelLogo(canvas: Canvas, position: Int, rect: Rect) {
        epgData?.let {
            rect.left = scrollX
            rect.top = channelToY(position)
            rect.right = rect.left + channelLayoutWidth
            rect.bottom = rect.top + channelLayoutHeight
            val copyRect = Rect(rect)

            paint.color = channelLayoutBackground
            canvas.drawRect(rect, paint)

            val context = context
            val channels = it.edges!!

            val url = when {
                // Dark themes prefer the light logo and light themes the dark one. A blank choice
                // falls back to logoDefault, then to the channel image, and finally to an empty
                // string.
                Theme.isDark(context) -> channels[position]!!.node!!.logoLight.takeUnless { logoLight -> logoLight.isNullOrBlank() } ?: channels[position]!!.node!!.logoDefault
                else -> channels[position]!!.node!!.logoDark.takeUnless { logoDark -> logoDark.isNullOrBlank() } ?: channels[position]!!.node!!.logoDefault
            }.orEmpty().ifEmpty { channels[position]!!.node!!.image }.orEmpty()

            val bitmap = logoLoader.loadImage(
                url, channelLayoutWidth, channelLayoutHeight
            )
            if (bitmap != null) {
                val x = rect.centerX()
                val y = rect.centerY()
                // The logo is centered in the channel cell and shrunk by the padding on each side.
                rect.left = x - bitmap.width / 2 + channelLayoutPadding
                rect.top = y - bitmap.height / 2 + channelLayoutPadding

                rect.right = x + bitmap.width / 2 - channelLayoutPadding
                rect.bottom = y + bitmap.height / 2 - channelLayoutPadding
                canvas.drawBitmap(bitmap, null, rect, null)
            }
        }
    }

    /**
     * Iterates over each visible channel and draws each channel logo.
     *
     * @param canvas - the canvas that the channels should be drawn to.
     * @param rect   - the rect that the channel logo's should be drawn in.
     */
    fun drawChannelLogos(canvas: Canvas, rect: Rect) {
        broadcastsDrawingRect.left = scrollX
        broadcastsDrawingRect.top = scrollY + timeBarHeight + baseMarginSize
        // The clip reaches a quarter margin past the channel column.
        broadcastsDrawingRect.right = broadcastsDrawingRect.left + channelLayoutWidth + channelLayoutMargin / 4
        broadcastsDrawingRect.bottom = scrollY + height

        canvas.save()
        canvas.clipRect(broadcastsDrawingRect)

        val firstVisibleChannelPosition = firstVisibleChannelPosition
        val lastVisibleChannelPosition = lastVisibleChannelPosition
        for (position in firstVisibleChannelPosition..lastVisibleChannelPosition) {
            drawChannelLogo(canvas, position, rect)
        }
        canvas.restore()
    }

    /**
     * Draws the vertical line that indicates the current time.
     *
     * @param canvas - the canvas that the line should be drawn to.
     * @param rect   - the rect that the line should be drawn in.
     */
    fun drawLiveLine(canvas: Canvas, rect: Rect) {
        if (isTimeVisible(currentEpochSeconds())) {
            setBroadcastsDrawingRectangle(broadcastsDrawingRect)
            canvas.save()
            canvas.clipRect(broadcastsDrawingRect)

            rect.left = timeToX(currentEpochSeconds())
            rect.top = scrollY
            rect.right = rect.left + liveLineWidth
            rect.bottom = rect.top + height

            paint.color = liveLineColor
            canvas.drawRect(rect, paint)
            canvas.restore()
        }
    }

    /**
     * Draws the triangle bitmap at the current time position to indicate the current time.
     *
     * @param canvas - the canvas that the bitmap should be drawn to.
     */
    fun drawLiveTriangle(canvas: Canvas) {
        if (liveTriangle != null && isBitmapVisible(currentEpochSeconds(), liveTriangle)) {
            broadcastRenderer.updateBounds(broadcastsDrawingRect)
            // Extends the clip by one base margin so the triangle's lower part below the time bar
            // is not cut off.
            broadcastsDrawingRect.bottom += baseMarginSize
            canvas.save()
            canvas.clipRect(broadcastsDrawingRect)

            // Centers the triangle on the live line and sits its bottom on the line one base
            // margin below the time bar.
            canvas.drawBitmap(
                liveTriangle,
                timeToX(currentEpochSeconds()) + liveLineHalfWidth - liveTriangleHalfWidth,
                (scrollY + timeBarHeight + baseMarginSize).toFloat() - liveTriangle.height, paint
            )
            canvas.restore()
        }
    }

    /**
     * Draws a full day scale background to indicate that the day is currently loading.
     *
     * @param canvas - the canvas to draw on.
     * @param rect   - the rect that the current load day indicator should be drawn in.
     */
    fun drawLoadingDays(canvas: Canvas, rect: Rect) {
        broadcastsDrawingRect.left = scrollX
        broadcastsDrawingRect.top = scrollY + timeBarHeight
        broadcastsDrawingRect.right = scrollX + width
        broadcastsDrawingRect.bottom = scrollY + height
        canvas.save()
        canvas.clipRect(broadcastsDrawingRect)

        paint.color = loadingDayIndicatorColor

        for ((_, left) in dayStarts.entries) {
            rect.left = timeToX(left)
            rect.top = scrollY
            // Each loading day covers 24 hours from its start, over the full height. The clip
            // keeps it out of the time bar.
            rect.right = timeToX(left + DAY_DURATION_SEC)
            rect.bottom = rect.top + height

            canvas.drawRect(rect, paint)
        }
        canvas.restore()
    }

    /**
     * Gets the time in seconds for an x position of the epg.
     *
     * @param position - The x position of the epg.
     * @return The time in seconds.
     */
    fun positionToTime(position: Int): Long = position * timePerPixel + timeOrigin

    /**
     * Gets the x position where time is drawn for a given time in seconds.
     *
     * @param time - The time in seconds.
     * @return The x position of the epg related to the given time.
     */
    fun timeToX(time: Long): Int = ((time - timeOrigin) / timePerPixel).toInt() + channelLayoutWidth


    /**
     * Converts the position of a channel to a Y value position.
     *
     * @param channelPosition - The position of the channel.
     * @return The Y position value where the top of the channel is drawn.
     */
    fun channelToY(channelPosition: Int): Int =
        (channelPosition * (channelLayoutHeight + channelLayoutMargin)
                + channelLayoutMargin + timeBarHeight)


    /**
     * Checks if a range of seconds where a broadcast is scheduled is visible in the screen.
     *
     * @param start - the start of the broadcast.
     * @param end   - the end of the broadcast.
     * @return true if the broadcast is visible.
     */
    fun isRangeVisible(start: Int, end: Int): Boolean =
        start.toLong() in timeLowerBoundary..timeUpperBoundary
                || end.toLong() in timeLowerBoundary..timeUpperBoundary
                || (start <= timeLowerBoundary && end >= timeUpperBoundary)

    /**
     * Kept as fields so isDifferentDay, called twice per frame from onDraw, does not allocate
     * calendars.
     */
    private val startCalendar: Calendar = Calendar.getInstance()
    private val endCalendar: Calendar = Calendar.getInstance()

    /**
     * Computes whether [previousLowerBoundary] and [nextLowerBoundary] fall on different days.
     *
     * @return `true` if [previousLowerBoundary] and [nextLowerBoundary] fall on different days, `false` otherwise.
     */
    fun isDifferentDay(previousLowerBoundary: Long, nextLowerBoundary: Long): Boolean {
        // 0 means no earlier frame has set a boundary, so no day change is reported on the first
        // draw.
        if (previousLowerBoundary == 0L) {
            return false
        }
        startCalendar.timeInMillis = TimeUnit.SECONDS.toMillis(previousLowerBoundary)
        endCalendar.timeInMillis = TimeUnit.SECONDS.toMillis(nextLowerBoundary)
        return !TimeFormatter.isSameDay(startCalendar, endCalendar)
    }

    /**
     * Computes the time scaling in seconds per pixel.
     *
     * @return the time scaling in seconds per pixel.
     */
    fun computeTimePerPixel(): Long =
        MAX_HORIZONTAL_SCROLL_SEC / (resources.displayMetrics.widthPixels - channelLayoutWidth)

    /**
     * Computes the starting second of the epg timeline.
     *
     * @return the starting second of the EPG Timeline. This is not the X position where to start drawing.
     */
    fun computeTimeOrigin(): Long = currentEpochSeconds() - computeStartTime()

    /**
     * Calculates how many seconds the epg timeline reaches back from now.
     *
     * @return the number of seconds from the start of the epg timeline until now.
     */
    fun computeStartTime(): Long = DAYS_BACK_SEC + TimeFormatter.getCurrentSecondOfDay()

    /**
     * Calculates how many seconds the epg timeline reaches forward from now.
     */
    fun computeEndTime(): Long {
        val daysLeftToday = DAY_DURATION_SEC - TimeFormatter.getCurrentSecondOfDay()
        // The end stops 45 minutes short of the last loaded day's end.
        return DAYS_FORWARD_SEC + daysLeftToday - MIN_45_SECONDS
    }

    /**
     * Ensures that the current scroll position is whithin bounds. Sets the scroll hard to the maximum
     * or minimum possible if not.
     */
    fun clampScroll() {
        scrollY = max(0, min(scrollY, maxVerticalScroll))
        scrollX = max(0, min(scrollX, maxHorizontalScroll))
    }

    /**
     * Updates the vertical maximum scroll value based on the current epgdata.
     */
    fun updateMaxVerticalScroll() {
        val epgData = epgData
        // channelToY of the row count is the y just below the last row, i.e. the full content
        // height including the time bar and margins.
        val totalHeight = if (epgData != null) channelToY(epgData.edges!!.size) else 0

        // If totalHeight is less than the total of visible space, scrolling should not be allowed.
        maxVerticalScroll = if (totalHeight >= height) totalHeight - height else 0
    }

    fun updateMaxHorizontalScroll() {
        // Timeline length in pixels minus one 90-minute screen. Example: 2 days back and forward
        // at second 36000 gives start 208800 s and end 172800 + 50400 − 2700 = 220500 s, so
        // (429300 − 5400) / 6 = 70650 px.
        maxHorizontalScroll = (((computeStartTime() + computeEndTime()) - MAX_HORIZONTAL_SCROLL_SEC) / timePerPixel).toInt()
    }

    /**
     * Run this whenever the epgData is updated.
     */
    fun updateEpg(onUpdate: (() -> Unit)?) {
        // Does nothing until epgData is set, so early size changes leave the scroll limits at 0.
        if (epgData != null) {
            updateTimeScale()
            updateMaxVerticalScroll()
            updateMaxHorizontalScroll()
            onUpdate?.invoke()
            invalidateLayout()
        }
    }

    /**
     * Updates the old layout and draws it again.
     */
    fun invalidateLayout() {
        invalidate()
        requestLayout()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        logoLoader.clearPendingTargets()
        // Cached logos are dropped when detached. They are loaded again on the next draw.
        logoLoader.clearCache()
    }

    override fun onDraw(canvas: Canvas) {
        // The initial scrollX of −1 becomes 0 here on the first draw, so the −1 marker only holds
        // until then.
        clampScroll()

        if (epgData != null) {
            previousLowerBoundary = timeLowerBoundary
            // The left boundary is shifted by the live-line width, so the line stays counted as
            // visible right at the edge.
            timeLowerBoundary = positionToTime(scrollX - liveLineWidth)

            if (isDifferentDay(previousLowerBoundary, timeLowerBoundary)) {
                newDayInView?.invoke(timeLowerBoundary)
            }

            // previousLowerBoundary is reused to hold the previous upper boundary, so day changes
            // are reported at either edge.
            previousLowerBoundary = timeUpperBoundary
            timeUpperBoundary = positionToTime(scrollX + width)
            if (isDifferentDay(
                    previousLowerBoundary,
                    timeUpperBoundary
                )
            ) {
                newDayInView?.invoke(timeUpperBoundary)
            }

            visibleRect.left = scrollX
            visibleRect.top = scrollY
            visibleRect.right = visibleRect.left + width
            visibleRect.bottom = visibleRect.top + height

            if (!dayStarts.isEmpty()) {
                drawLoadingDays(canvas, visibleRect)
            }

            // Later draws paint over earlier ones: logos cover broadcasts scrolled under the
            // channel column, and the triangle sits on top of the time bar.
            drawBroadcasts(canvas, visibleRect)
            drawLiveLine(canvas, visibleRect)
            drawChannelLogos(canvas, visibleRect)

            broadcastRenderer.drawTimeBar(
                canvas,
                visibleRect,
                broadcastsDrawingRect,
                tmpRect,
                paint,
                titlePaint
            )

            drawLiveTriangle(canvas)
            touchHandler.onDrawn()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Width and height feed the time boundaries and the scroll limits, so they are recomputed
        // on every size change.
        updateEpg(null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = touchHandler.onTouch(event)

    /**
     * Refreshing stops while hidden and restarts when visible again.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            scheduleRefresh()
        } else {
            cancelScheduledRefresh()
        }
    }

    fun cancelScheduledRefresh() {
        // Clears everything posted to this view's own handler, which carries only the refresh
        // callbacks.
        handler.removeCallbacksAndMessages(null)
    }

    fun drawableToBitmap(@DrawableRes drawableId: Int): Bitmap? {
        val drawable: VectorDrawableCompat? = VectorDrawableCompat.create(
            resources, drawableId, context.theme
        )
        if (drawable != null) {
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight

            // Renders the vector at its intrinsic size. createBitmap rejects a width or height of
            // 0.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)

            return bitmap
        }
        return null
    }

    /**
     * Initializes class and determines time scale for the epg.
     */
    init {
        // Set initial scroll, -1 marks that no position has been set yet
        scrollX = -1
        // Without this a View with no background may skip onDraw.
        setWillNotDraw(false)
        updateTimeScale()

        val backgroundTileId =
            when {
                Theme.isDark(context) -> Drawables.epg_broadcast_background_tile_dark
                else -> Drawables.epg_broadcast_background_tile
            }

        backgroundTile = BitmapDrawable(resources, BitmapFactory.decodeResource(resources, backgroundTileId))
        backgroundTile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)

        liveTriangle = drawableToBitmap(Drawables.ic_live_triangle)
        liveTriangleHalfWidth = (if (liveTriangle != null) liveTriangle.width / 2 else 0).toFloat()

        val attributes = context.obtainStyledAttributes(style.BaseText, intArrayOf(android.R.attr.fontFamily))
        // Returns 0 when the style sets no font family, in which case the default typeface is
        // kept.
        val fontFamilyId = attributes.getResourceId(0, 0)
        if (fontFamilyId != 0) {
            @Suppress("NewApi", "KotlinRedundantDiagnosticSuppress") val typeface = ResourcesCompat.getFont(context, fontFamilyId)
            if (typeface != null) {
                titlePaint.typeface = typeface
            }
        }
        attributes.recycle()
    }
}
