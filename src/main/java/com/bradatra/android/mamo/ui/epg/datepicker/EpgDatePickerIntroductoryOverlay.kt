/*
 * Draws a tutorial overlay centred on the date picker's floating action button. It layers a
 * primary-coloured circle, a pulsing white disc and an expanding ring that fades, then clears a
 * hole over the fab and places two lines of text above and to its left. Three animators write the
 * scale and alpha fields that draw reads. Once the reveal animation ends, the pulse and fade
 * animators start and restart themselves while the overlay is showing. Drawing waits until
 * updateRevealRadius has found the fab's window position. A touch while showing calls dismiss,
 * which stores a preference so that shouldShowIntro returns false from then on.
 */
package com.bradatra.android.mamo.ui.epg.datepicker

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.bradatra.android.mamo.R
import app.text.doOnAnimationEnd
import app.text.getAnimatedFloat
import com.bradatra.android.mamo.R as FabR
import kotlin.math.roundToInt
import app.localization.getStringByResourceId
import app.theme.ConfigProvider

/**
 * Introductory overlay highlighting the date picker's floating action button.
 */
class EpgDatePickerIntroductoryOverlay(
        private val activity: Activity,
        private val fab: View
) : View(activity), ViewTreeObserver.OnGlobalLayoutListener {

    private var showing = false
    private val paint = Paint()
    /**
     * Half the normal fab size, so it is the fab's radius.
     */
    private val fabRadius = resources.getDimension(FabR.dimen.fab_size_normal) / 2
    private val maxRadius = (fabRadius * 1.3f)
    /**
     * The hole is smaller than the fab by its shadow and twice its stroke. For example, a radius
     * of 28, a shadow of 4 and a stroke of 1 give 22.
     */
    private val innerRadius = fabRadius - resources.getDimension(FabR.dimen.fab_shadow) -
            resources.getDimension(FabR.dimen.fab_stroke) * 2
    /**
     * Stays null until a non-zero fab location is found, and draw does nothing until then.
     */
    private var fabLocation: FloatArray? = null
    private var revealRadius = 0f
    private var pulseScale = 1f
    private var overlayAlpha = 0f
    private var fadeProgress = 0f
    var dismissListener: (() -> Unit)? = null
    private val introLine1 = context.getStringByResourceId(R.string.epg_date_picker_intro_line_1)
    private val introLine2 = context.getStringByResourceId(R.string.epg_date_picker_intro_line_2)

    private val revealAnimator = ValueAnimator.ofFloat(
            /*start*/ 0f,
            /*end*/ 1f
    ).apply {
        duration = 500
        interpolator = DecelerateInterpolator()
        addUpdateListener { onAlphaUpdate(this) }
        // pulseAnimator and fadeAnimator are declared after this one, but they are only read when
        // the animation ends, and construction has finished by then.
        doOnAnimationEnd {
            pulseAnimator.start()
            fadeAnimator.start()
        }
    }

    /**
     * The scale goes 1 → 1.1 → 1. Each run waits 1 s and then lasts 500 ms, and it restarts only
     * while showing.
     */
    private val pulseAnimator = ValueAnimator.ofFloat(1f, 1.1f, 1f).apply {
        duration = 500
        startDelay = 1_000
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener { onPulseUpdate(this) }
        doOnAnimationEnd { if (showing) start() }
    }

    /**
     * As fadeProgress goes from 0.75 to 0, the ring grows from 0.5 to 2 times maxRadius. Its alpha
     * goes from about 143 to 0.
     */
    private val fadeAnimator = ValueAnimator.ofFloat(0.75f, 0.0f).apply {
        duration = 500
        startDelay = 1_000
        interpolator = DecelerateInterpolator()
        addUpdateListener { onFadeUpdate(this) }
        doOnAnimationEnd { if (showing) start() }
    }

    init {
        // A software layer lets the CLEAR xfermode erase this view's own pixels, so the fab shows
        // through the hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.LEFT
        paint.textSize = resources.getDimension(R.dimen.text_size_subheader)
    }

    override fun draw(canvas: Canvas) {
        val fabLocation = this.fabLocation
                ?: return // Don't draw before we know the fab's location.
        super.draw(canvas)
        canvas.save()
        canvas.translate(fabLocation[0], fabLocation[1])

        // The whole view fades in with the reveal animation.
        setAlpha(overlayAlpha)

        paint.xfermode = null

        // Draw outer circle.
        paint.color = ConfigProvider.getColorScheme(context).primaryColor()
        // Scaling by overlayAlpha makes this circle grow out from the fab as the reveal runs.
        canvas.drawCircle(0f, 0f, revealRadius * overlayAlpha, paint)

        // Draw pulsing area.
        paint.color = Color.WHITE
        canvas.drawCircle(0f, 0f, maxRadius * overlayAlpha * pulseScale, paint)

        // Draw another round of pulse.
        paint.color = Color.argb((fadeProgress * 0.75 * 255).roundToInt(), 255, 255, 255)
        canvas.drawCircle(0f, 0f, maxRadius * 2 * (1 - fadeProgress), paint)

        // Draw a hole for the fab.
        paint.xfermode = EpgDatePickerIntroductoryOverlay.CLEAR_XFERMODE
        canvas.drawCircle(0f, 0f, innerRadius, paint)

        // Draw a text displaying the message for the user.
        paint.xfermode = null
        paint.color = Color.WHITE

        // The longer line is chosen by character count. Shifting left by its measured width makes
        // both lines start at the same x and end at or before the fab's centre. The first baseline
        // sits three fab radii above the centre.
        val text = if (introLine1.length > introLine2.length) introLine1 else introLine2

        canvas.translate(-paint.measureText(text), -fabRadius * 3)

        canvas.drawText(introLine1, 0f, 0f, paint)
        canvas.translate(0f, paint.fontSpacing)
        canvas.drawText(introLine2, 0f, 0f, paint)

        canvas.restore()
    }

    override fun onGlobalLayout() {
        updateRevealRadius()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showing = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While showing, every touch is consumed and dismisses the overlay.
        if (showing) {
            dismiss()
            return true
        }
        return super.onTouchEvent(event)
    }

    fun dismiss() {
        // Makes repeated calls harmless, since only the first call gets past this check.
        if (!showing) {
            return
        }
        showing = false
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PREF_SHOW_KEY, false).apply()
        // The view is removed only if the decor view is a ViewGroup.
        activity.window.decorView.let { it as? ViewGroup }?.removeView(this)
        fab.viewTreeObserver.removeOnGlobalLayoutListener(this)
        dismissListener?.invoke()
        revealAnimator.cancel()
        pulseAnimator.cancel()
        fadeAnimator.cancel()
    }

    fun updateRevealRadius() {
        val location = IntArray(2)
        fab.getLocationInWindow(location)
        // An all-zero location is treated as not yet laid out, so a fab that really sits at the
        // window origin would also be skipped.
        if (location.all { it == 0 }) {
            return
        }
        // Adds the radius to turn the top-left corner into the centre. For example, (900, 1600)
        // with radius 28 gives (928, 1628), and revealRadius becomes 928.
        fabLocation = location.map { it + fabRadius }.toFloatArray()
        val minWidth = fabLocation!![0]
        val minHeight = fabLocation!![1]
        revealRadius = minOf(minWidth, minHeight)
        // postInvalidate can be called from any thread.
        postInvalidate()
    }

    private fun onPulseUpdate(animator: ValueAnimator) {
        pulseScale = animator.getAnimatedFloat()
        invalidate()
    }

    private fun onAlphaUpdate(animator: ValueAnimator) {
        overlayAlpha = animator.getAnimatedFloat()
        invalidate()
    }

    private fun onFadeUpdate(animator: ValueAnimator) {
        fadeProgress = animator.getAnimatedFloat()
        invalidate()
    }

    companion object {
        private val CLEAR_XFERMODE = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        private const val PREF_SHOW_KEY = "datepicker.intoductoryoverlay.show"

        fun shouldShowIntro(context: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(PREF_SHOW_KEY, /* defValue */ true)
        }
    }
}
