/*
 * A GestureDetector turns raw touches into scroll, fling and tap callbacks. Drags move the view
 * directly, while flings and smooth scrolls run in the OverScroller, which the view must advance
 * by calling onDrawn after every draw. A tap is mapped from screen to content coordinates, then to
 * a channel row, and right of the channel column to a time that picks a broadcast.
 */
package touch

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.OverScroller
import com.bradatra.android.mamo.ui.epg.EpgView

/**
 * Scrolling, flinging and taps of the EPG view. Drags and flings move the view's scroll position
 * within its limits; a tap on the channel column or on a broadcast goes to the click listener.
 */
class TouchHandler(private val epgView: EpgView) {

    /**
     * Holds fling and smooth-scroll progress between frames; nothing moves unless onDrawn runs
     * after each draw.
     */
    private val scroller = OverScroller(epgView.context)

    private var epgClickListener: EpgClickListener? = null

    private val gestureDetector = GestureDetector(epgView.context, object : GestureDetector.SimpleOnGestureListener() {
        // Touching down stops a running fling; returning true is needed for the detector to report
        // the scroll, fling and tap that follow.
        override fun onDown(e: MotionEvent): Boolean {
            scroller.forceFinished(true)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // distanceX and distanceY are the previous position minus the current one, so
            // scrolling by them makes the content follow the finger.
            epgView.scrollBy(distanceX.toInt(), distanceY.toInt())
            epgView.invalidate()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // The velocities are negated because a finger moving right should lower scrollX; the
            // fling stays between 0 and the view's maximum scroll on each axis.
            scroller.fling(
                epgView.scrollX, epgView.scrollY, -velocityX.toInt(), -velocityY.toInt(),
                0, epgView.maxHorizontalScroll, 0, epgView.maxVerticalScroll
            )
            epgView.postInvalidateOnAnimation()
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onTap(e.x.toInt(), e.y.toInt())
            return true
        }
    })

    fun setEpgClickListener(epgClickListener: EpgClickListener) {
        this.epgClickListener = epgClickListener
    }

    /**
     * Scrolls from (startX, startY) by (dx, dy): gradually when smooth, else at once.
     */
    fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, smooth: Boolean) {
        // Stops any fling first so it cannot keep moving the view after this scroll.
        scroller.forceFinished(true)
        if (smooth) {
            scroller.startScroll(startX, startY, dx, dy)
            epgView.postInvalidateOnAnimation()
        } else {
            epgView.scrollTo(startX + dx, startY + dy)
            epgView.invalidate()
        }
    }

    /**
     * Moves a running scroll or fling on by one frame; the view calls this after each draw.
     */
    fun onDrawn() {
        // Returns false once the scroll has finished, which ends the chain of redraws.
        if (scroller.computeScrollOffset()) {
            epgView.scrollTo(scroller.currX, scroller.currY)
            epgView.postInvalidateOnAnimation()
        }
    }

    fun onTouch(event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)

    private fun onTap(x: Int, y: Int) {
        val listener = epgClickListener ?: return
        val edges = epgView.epgData?.edges ?: return
        // Taps on the time bar select nothing.
        if (y < epgView.timeBarHeight) return
        // Adding the scroll offset turns screen y into content y.
        val contentY = y + epgView.scrollY
        // With channelToY(0) = 100, a row height of 80, a margin of 20 and contentY = 350, integer
        // division gives (350 - 100) / 100 = 2, the third channel.
        val channelPosition = (contentY - epgView.channelToY(0)) /
            (epgView.channelLayoutHeight + epgView.channelLayoutMargin)
        // A tap below the last channel finds no edge and does nothing.
        val channel = edges.getOrNull(channelPosition)?.node ?: return
        // The channel column does not scroll horizontally, so raw x is compared here.
        if (x < epgView.channelLayoutWidth) {
            listener.onChannelClicked(channelPosition, channel)
            return
        }
        // Converts x to content x measured from the end of the channel column before asking for
        // the time.
        val time = epgView.positionToTime(x + epgView.scrollX - epgView.channelLayoutWidth)
        // Start inclusive and stop exclusive, as in BroadcastSelector; a tap on a gap in the
        // schedule calls nothing.
        channel.broadcasts?.firstOrNull { time >= it.start && time < it.stop }?.let {
            listener.onBroadcastClicked(channelPosition, it)
        }
    }
}
