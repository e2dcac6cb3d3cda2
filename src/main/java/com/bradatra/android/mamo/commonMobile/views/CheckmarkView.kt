/*
 * A view with a checked flag that shows its state through MorphView's morph queue. Each real
 * change clears pending morphs and then does one of three things: it posts a CrossMorph when
 * checked, posts a ClearCircleMorph over the current morph when unchecked with animation, or drops
 * the current morph and redraws when unchecked without animation.
 */
package com.bradatra.android.mamo.commonMobile.views

import android.content.Context
import android.util.AttributeSet
import com.bradatra.android.mamo.commonMobile.views.morph.MorphView
import morph.ClearCircleMorph
import morph.CrossMorph

class CheckmarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MorphView(context, attrs, defStyleAttr) {

    /**
     * The setter fires the listener on every assignment, but setChecked assigns only when the
     * value differs, so listeners see only real changes.
     */
    private var checked: Boolean = false
        set(value) {
            field = value
            checkedChangedListener?.invoke(value)
        }

    var checkedChangedListener: ((value: Boolean) -> Unit)? = null

    fun toggle(animate: Boolean = true) {
        setChecked(!checked, animate)
    }

    fun setChecked(value: Boolean, animate: Boolean = true) {
        if (value == checked) {
            return
        }
        checked = value
        // Bumps the generation, so morphs posted earlier but not yet run are skipped.
        clearMorphs()
        when {
            checked -> {
                postMorph(CrossMorph(
                    view = this,
                    forward = true,
                    animated = animate
                ))
            }
            animate -> {
                // With no current morph nothing is posted, but the flag has already changed.
                currentMorph?.let { morph ->
                    postMorph(ClearCircleMorph(
                        view = this,
                        morphBelow = morph,
                        forward = true
                    ))
                }
            }
            else -> {
                currentMorph = null
                post { invalidate() }
            }
        }
    }
}
