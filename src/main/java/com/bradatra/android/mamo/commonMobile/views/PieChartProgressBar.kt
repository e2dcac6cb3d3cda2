/*
 * A circular progress view driven by morphs posted to MorphView's queue. Each public method except
 * complete at 100 starts with clearMorphs, which drops morphs that were posted but not yet run.
 * When animated, it then posts a transition morph over the current one, usually ClearCircleMorph,
 * followed by the target morph. Progress is a percentage mapped into desiredProgressDegrees, and
 * when setProgress reaches 100 it chains into complete.
 */
package com.bradatra.android.mamo.commonMobile.views

import android.content.Context
import android.util.AttributeSet
import com.bradatra.android.mamo.commonMobile.views.morph.MorphView
import kotlin.math.abs
import kotlin.math.min
import morph.ArcSpinnerMorph
import morph.ClearCircleMorph
import morph.CrossMorph
import morph.DropMorph
import morph.MorphCircles
import morph.PieChartMorph
import morph.PieChartMorph2
import morph.SpinnerMorph

class PieChartProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MorphView(context, attrs, defStyleAttr) {

    /**
     * Within this class it is written only by the callback given to ArcSpinnerMorph in
     * resetToZero.
     */
    internal var currentProgressDegrees: Float = 0f

    /**
     * Set in setProgress from the percentage, for example 25 gives 90f.
     */
    internal var desiredProgressDegrees: Float = 0f

    var progressChangedListener: ((progress: Int) -> Unit)? = null

    /**
     * The listener fires on every assignment, including one that repeats the same value.
     */
    var progress: Int = 0
        private set(value) {
            field = value
            progressChangedListener?.invoke(value)
        }

    fun restart(animate: Boolean) {
        // If a PieChartMorph is already current, the call returns without clearing anything, so
        // repeated restarts do nothing.
        if (currentMorph is PieChartMorph) {
            return
        }
        clearMorphs()
        if (animate) {
            // Resets progress to 0 and posts its morphs before the PieChartMorph. Without
            // animation the progress value is left unchanged.
            setProgress(0, animate)
        }
        postMorph(PieChartMorph(
            progressBar = this,
            forward = true,
            animated = animate
        ))
    }

    fun hide(animate: Boolean) {
        clearMorphs()
        when (animate) {
            true -> {
                // ClearCircleMorph is queued before DropMorph, and only when a current morph
                // exists.
                currentMorph?.let { morph ->
                    postMorph(ClearCircleMorph(
                        view = this,
                        morphBelow = morph,
                        forward = true
                    ))
                }
                postMorph(DropMorph(
                    morphView = this,
                    forward = true,
                    animated = animate
                ))
            }
            else -> {
                postMorph(DropMorph(
                    morphView = this,
                    forward = true,
                    animated = animate
                ))
            }
        }
    }

    fun complete(animate: Boolean) {
        // At exactly 100, only a CrossMorph is posted, unless one is already current. Otherwise
        // setProgress(100) calls back into complete, and that call takes this branch.
        when (progress) {
            100 -> {
                if (currentMorph !is CrossMorph) {
                    postMorph(CrossMorph(
                        view = this,
                        forward = true,
                        animated = animate
                    ))
                }
            }
            else -> {
                clearMorphs()
                setProgress(100, animate)
            }
        }
    }

    fun resetToZero(animate: Boolean) {
        clearMorphs()
        when {
            animate -> {
                currentMorph?.let { morph ->
                    postMorph(ClearCircleMorph(
                        view = this,
                        morphBelow = morph,
                        forward = true
                    ))
                }
                postMorph(ArcSpinnerMorph(
                    view = this,
                    forward = true,
                    animated = true
                ) {
                    // This lambda is handed to ArcSpinnerMorph, so ArcSpinnerMorph decides when
                    // the reset runs.
                    currentProgressDegrees = 0f
                })
            }
            else -> {
                postMorph(ArcSpinnerMorph(
                    view = this,
                    forward = true,
                    animated = false
                ) {
                    currentProgressDegrees = 0f
                })
            }
        }
    }

    fun show(animate: Boolean) {
        clearMorphs()
        if (animate) {
            currentMorph?.let { morph ->
                postMorph(ClearCircleMorph(
                    view = this,
                    morphBelow = morph,
                    forward = true
                ))
            }
        }
        val fadeIn = MorphCircles(
            morphView = this,
            forward = true,
            animated = animate
        )
        postMorph(fadeIn)
    }

    fun cancel() {
        clearMorphs()
        // SpinnerMorph is posted with no transition morph before it.
        postMorph(SpinnerMorph(this))
    }

    fun setProgress(progress: Int, animate: Boolean = true) {
        // For example, 150 becomes 100 and -30 becomes 30.
        val boundedProgress = abs(min(progress, 100))
        // Only a repeat request for 100 returns early. Any other equal value still reposts morphs.
        if (this.progress == boundedProgress && this.progress == 100) {
            return
        }
        clearMorphs()
        when {
            currentMorph is PieChartMorph2 -> {
                // The current morph is already a progress arc
            }
            animate -> {
                currentMorph?.let { morph ->
                    postMorph(morph.reversed(
                        animated = true
                    ))
                }
            }
        }
        this.progress = boundedProgress
        // For example, 75 gives 270f.
        desiredProgressDegrees = this.progress * 360f / 100
        postMorph(PieChartMorph2(
            progressBar = this,
            animated = animate
        ))
        if (this.progress == 100) {
            complete(animate)
        }
    }

    companion object
}
