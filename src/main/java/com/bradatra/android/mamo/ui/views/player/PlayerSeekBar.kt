/*
 * A seek bar that can block user seeking according to a SeekAvailability value. When seeking is
 * blocked the thumb is hidden and touches are swallowed, with a short toast shown at the start of
 * each touch.
 */
package com.bradatra.android.mamo.ui.views.player

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.compose.runtime.internal.StabilityInferred
import app.res.values.StringResourceIds
import app.playback.SeekAvailability

@StabilityInferred(parameters = 0)
class PlayerSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var seekDisabled = false

    fun setSeekBarState(seekAvailability: SeekAvailability) {
        when (seekAvailability) {
            SeekAvailability.ENABLED -> {
                // Mutating first keeps the alpha change from spreading to other drawables that
                // share this thumb's state.
                thumb.mutate().alpha = 255
                seekDisabled = false
            }

            SeekAvailability.NO_SCRUBBER -> {
                thumb.mutate().alpha = 0
                seekDisabled = true
            }

            SeekAvailability.DISABLED -> {
                thumb.mutate().alpha = 0
                seekDisabled = true
                // Only DISABLED also fills the bar to its maximum; NO_SCRUBBER keeps the current
                // progress.
                progress = max
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (seekDisabled) {
            // The toast appears only on ACTION_DOWN, so one drag shows one toast instead of one
            // per move event.
            if (event?.action == MotionEvent.ACTION_DOWN) {
                Toast.makeText(
                    context,
                    StringResourceIds.player_overlay_unable_to_seek,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Returning true consumes the touch, so the superclass never gets the chance to change
        // progress.
        return if (seekDisabled) true else super.onTouchEvent(event)
    }
}
