/*
 * Starts by showing MorphCircles without animation, then posts CrossMorph2 or MorphCircles when
 * TickListener's animateOpen or animateClose is called.
 */
package com.bradatra.android.mamo.commonMobile.views

import android.content.Context
import android.util.AttributeSet
import com.bradatra.android.mamo.commonMobile.views.morph.MorphView
import animation.TickListener
import morph.CrossMorph2
import morph.MorphCircles

class MoreMorphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MorphView(context, attrs, defStyleAttr), TickListener {

    init {
        val morph = MorphCircles(
            morphView = this,
            forward = true,
            animated = false
        )
        // Goes through postMorph, so it is enqueued only when the view's message queue runs the
        // runnable.
        postMorph(morph)
    }

    override fun animateOpen(duration: Long) {
        postMorph(CrossMorph2(
            morphView = this,
            forward = true,
            animated = true,
            hasCircle = true
        ))
    }

    override fun animateClose(duration: Long) {
        postMorph(MorphCircles(
            morphView = this,
            forward = true,
            animated = true
        ))
    }
}
