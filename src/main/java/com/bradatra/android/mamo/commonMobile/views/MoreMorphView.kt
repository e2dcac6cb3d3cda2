package com.bradatra.android.mamo.commonMobile.views

import android.content.Context
import android.util.AttributeSet
import com.bradatra.android.mamo.commonMobile.views.morph.MorphView
import listeners.TickListener
import morphs.ExpandMorph
import morphs.FadeMorph

class MoreMorphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MorphView(context, attrs, defStyleAttr), TickListener {

    /**
     * Starts every instance in the faded-in state without animation, so the first frame already
     * shows the view.
     */
    init {
        val morph = FadeMorph(
            view = this,
            fadeIn = true,
            animate = false
        )
        postMorph(morph)
    }

    override fun onShowMore(timestamp: Long) {
        postMorph(ExpandMorph(
            view = this,
            expand = true,
            animate = true,
            immediate = true
        ))
    }

    override fun onHideMore(timestamp: Long) {
        // Hiding is shown as a fade in, not as a collapse of the expanded state.
        postMorph(FadeMorph(
            view = this,
            fadeIn = true,
            animate = true
        ))
    }
}
