/*
 * Draws the double-tap seek feedback over the player and performs the seeks. A touch inside the
 * player content in the left or right quarter of the width seeks back or forward by 10 seconds.
 * Each touch adds to the seconds shown in a label and animates a clipped circle. Three animators
 * share the drawing state: seekAnimator drives circleScale and, on start, sets overlayProgress to
 * 1 and starts textScaleAnimator. When seekAnimator ends it starts fadeAnimator, which brings
 * overlayProgress to 0 and then clears the direction flags and counters. handleTouchStart acts
 * only while nothing is showing, and handleTouchMove handles touches while a seek is shown, so
 * those keep adding 10 seconds. onLayout must run first, because it sets edgeThreshold, the width
 * of each active zone.
 */
package com.bradatra.android.mamo.ui.views.player

import app.analytics2.PlayerEventSender
import app.analytics2.PlayerTracker
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import app.launcher.playerContentRect
import app.res.values.DimenRes
import app.res.values.StringResourceIds
import extensions.absolutePosition
import extensions.currentPositionSeconds
import app.localization.getStringByResourceId
import app.player.PlayerHost
import app.theme.ConfigProvider
import app.playback.SeekAvailability
import app.text.doOnAnimationEnd
import app.text.doOnAnimationStart
import app.text.getAnimatedFloat
import kotlin.math.pow
import kotlin.math.roundToInt

class PlayerFastForwardOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * These flags pick which side onDraw paints. They and the counters below are cleared only when
     * a fade finishes at 0.
     */
    private var forwarding: Boolean = false
    private var rewinding: Boolean = false
    private var rewindSeconds: Int = 0
    private var forwardSeconds: Int = 0

    var player: PlayerHost? = null
    /**
     * When set, a lock makes handleTouch ignore touches on that side.
     */
    var forwardLocked = false
    var rewindLocked = false
    private val secondsLabel: String = context.getStringByResourceId(StringResourceIds.player_fastforward_label_second)
    private val circlePaint = Paint()
    private val clipPath = Path()
    private val textPaint = TextPaint()
    /**
     * Holds the raw screen coordinates of the last accepted touch; it is the centre of the ripple.
     */
    private val touchPoint = PointF()

    /**
     * Runs from 0 to 1 during seekAnimator and is multiplied by the canvas height to give the
     * ripple radius.
     */
    private var circleScale = 0F
    private var textSize = 0F
    /**
     * At 1 the overlay is fully shown and at 0 it is gone. It drives the alpha, the circle size
     * and the slide offset.
     */
    private var overlayProgress = 0F
    private var edgeThreshold = 0

    private val fadeAnimator = ValueAnimator.ofFloat(1F, 0F)
    private val textScaleAnimator = ValueAnimator()
    private val seekAnimator = ValueAnimator().apply {
        duration = 500L
        interpolator = AccelerateDecelerateInterpolator()
        doOnAnimationStart {
            // Cancelling a running fade and forcing overlayProgress to 1 brings the overlay back
            // to full strength for a repeated seek.
            fadeAnimator.cancel()
            overlayProgress = 1F
            textScaleAnimator.start()
        }
        addUpdateListener {
            circleScale = it.getAnimatedFloat()
            invalidate()
        }
        doOnAnimationEnd {
            fadeAnimator.start()
        }
    }

    init {
        circlePaint.apply {
            color = ConfigProvider.getColorScheme(context).accentThemeColor()
            isAntiAlias = true
            alpha = 0
        }
        val colorOnContent = ConfigProvider.getColorScheme(context).primaryTint0ThemeColor()
        textPaint.apply {
            isFakeBoldText = true
            color = colorOnContent
        }
        textScaleAnimator.apply {
            duration = 500L
            val base = resources.getDimension(DimenRes.text_size_body)
            // The text grows to 1.5 times its size and back over 500 ms; for example, a base of 14
            // px goes 14 → 21 → 14.
            setFloatValues(base, base * 1.5F, base)
            addUpdateListener {
                // There is no invalidate here. Redraws come from seekAnimator, which runs
                // alongside with the same duration.
                textSize = it.getAnimatedFloat()
            }
        }
        fadeAnimator.apply {
            duration = 250L
            startDelay = 50L
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                overlayProgress = it.getAnimatedFloat()
                invalidate()
            }
            doOnAnimationEnd {
                // A cancelled fade stops short of 0, so the state set by the new tap is kept.
                if (overlayProgress == 0F) {
                    forwarding = false
                    rewinding = false
                    forwardSeconds = 0
                    rewindSeconds = 0
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A disabled overlay, one whose seek availability is not ENABLED, draws nothing.
        if (!isEnabled) return

        player?.let {
            val rect = it.playerContentRect
            if (rect != null) {
                // The clip covers the vertical band of the player content across the whole canvas
                // width.
                rect.set(0, rect.top, canvas.width, rect.bottom)
                canvas.clipRect(rect)
            }
        }

        // The radius is 2 × height / overlayProgress². With a height of 400 it is 800 at progress
        // 1 and 3200 at 0.5, so the circle swells as the overlay fades.
        var circleSize = canvas.clipBounds.height().toFloat()
        circleSize *= 2
        circleSize /= (overlayProgress.pow(2))

        if (rewinding) {
            drawSeekCircle(canvas, circleSize, true)
            if (rewindSeconds > 0) {
                drawSeekLabel(canvas, true, "- $rewindSeconds $secondsLabel")
            }
        }

        if (forwarding) {
            drawSeekCircle(canvas, circleSize, false)
            if (forwardSeconds > 0) {
                drawSeekLabel(canvas, false, "+ $forwardSeconds $secondsLabel")
            }
        }
    }

    private fun drawSeekCircle(canvas: Canvas, circleSize: Float, forward: Boolean) {
        val diameter = canvas.height.toFloat()
        // The centre sits outside one edge so that only a cap edgeThreshold wide reaches into the
        // view. With a radius of 800 and a threshold of 100, forward=true puts the centre at -700,
        // so the cap ends at x=100. onDraw passes true while rewinding, so the rewind cap is drawn
        // on the left, where seekBack touches land.
        val circlePosition = if (forward) -circleSize + edgeThreshold else canvas.width + circleSize - edgeThreshold
        val y = canvas.height / 2F

        canvas.save()
        // As the overlay fades, the cap slides outward by up to edgeThreshold; at progress 0.5
        // with a threshold of 100 the shift is 50 px.
        canvas.translate(
            (1 - overlayProgress) * edgeThreshold * (if (forward) -1 else 1),
            0F
        )

        // The circle peaks at an alpha of 96 out of 255, so the video stays visible beneath it.
        circlePaint.alpha = (overlayProgress * 96).roundToInt()
        canvas.drawCircle(circlePosition, y, circleSize, circlePaint)
        clipPath.reset()
        clipPath.addCircle(circlePosition, y, circleSize, Path.Direction.CW)
        // The ripple is clipped to the cap, so it shows only inside the side circle.
        canvas.clipPath(clipPath)
        canvas.drawCircle(touchPoint.x, touchPoint.y, diameter * circleScale, circlePaint)
        // restore drops both the clip and the translation before the label is drawn.
        canvas.restore()
    }

    private fun drawSeekLabel(canvas: Canvas, forward: Boolean, label: String) {
        val y = canvas.height / 2F
        val x: Float
        if (forward) {
            textPaint.textAlign = Paint.Align.LEFT
            // The label is inset by a quarter of edgeThreshold, which is a sixteenth of the view
            // width.
            x = edgeThreshold / 4F
        } else {
            textPaint.textAlign = Paint.Align.RIGHT
            x = canvas.width - edgeThreshold / 4F
        }
        textPaint.textSize = textSize
        textPaint.alpha = (overlayProgress * 255).roundToInt()
        canvas.drawText(label, 0, label.length, x, y, textPaint)
    }

    private fun seekForward(player: PlayerHost) {
        PlayerTracker.trackDoubleTapForward()
        // If there is no seek window, nothing seeks or animates, although the tap has already been
        // tracked.
        player.getSeekWindow()?.let { seekWindow ->
            var seekPosition = player.currentPosition + 10000L
            // If the window is dynamic and 10 seconds ahead would pass durationMs, the target
            // stays at the current position. The counter and the animation still advance.
            if (seekWindow.durationMs < player.absolutePosition + 10000L &&
                seekWindow.isDynamic
            ) {
                // Too close to the end of a dynamic window: stay at the current position
                seekPosition = player.currentPosition
            }
            player.seekTo(seekPosition)
            forwarding = true
            rewinding = false

            seekAnimator.apply {
                rewindSeconds = 0
                // Each accepted forward touch adds 10 seconds until the fade clears the count, and
                // the other side's count is reset to 0.
                forwardSeconds += 10
                // start() restarts the animator from 0 even while it is running.
                setFloatValues(0F, 1F)
            }.start()
        }
    }

    private fun seekBack(player: PlayerHost) {
        PlayerTracker.trackDoubleTapRewind()
        PlayerEventSender.rewind(player.currentPositionSeconds)
        player.seekTo(player.currentPosition - 10000L)
        rewinding = true
        forwarding = false

        seekAnimator.apply {
            rewindSeconds += 10
            forwardSeconds = 0
            setFloatValues(0F, 1F)
        }.start()
    }

    private fun handleTouch(event: MotionEvent) {
        player?.let {
            val x = event.rawX
            val y = event.rawY

            // The raw coordinates are tested against the content rect. Touches in the middle half
            // match neither branch and are ignored.
            if (it.playerContentRect.contains(x.toInt(), y.toInt())) {
                if (x < edgeThreshold) {
                    if (!rewindLocked) {
                        touchPoint.set(x, y)
                        seekBack(it)
                    }
                } else if (x > width - edgeThreshold) {
                    if (!forwardLocked) {
                        touchPoint.set(x, y)
                        seekForward(it)
                    }
                }
            }
        }
    }

    fun handleTouchStart(event: MotionEvent) {
        // A seek starts here only after a fade has cleared both flags.
        if (isEnabled && !forwarding && !rewinding) {
            handleTouch(event)
        }
    }

    fun setSeekAvailability(seekAvailability: SeekAvailability) {
        isEnabled = seekAvailability == SeekAvailability.ENABLED
    }

    /**
     * @return true if a seek is in progress and the event was handled here
     */
    fun handleTouchMove(event: MotionEvent): Boolean {
        // Returns true while a seek is shown even if the touch lands in the middle, so the caller
        // consumes move events for the whole overlay.
        if (isEnabled && (forwarding || rewinding)) {
            handleTouch(event)
            return true
        }
        return false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Each active zone is a quarter of the width; for example, a width of 1080 gives 270.
        edgeThreshold = (right - left) / 4
    }
}
