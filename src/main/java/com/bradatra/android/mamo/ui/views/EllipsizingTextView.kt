/*
 * Uses the default font and, just before each draw, caps the line count to what fits in the padded
 * height.
 */
package com.bradatra.android.mamo.ui.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred

import app.font.FontManager

/**
 * Sets the maximum display lines for this view based on the available height.
 */
@StabilityInferred(parameters = 1)
class EllipsizingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
        AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        typeface = FontManager.defaultTypeface
    }

    override fun onPreDraw(): Boolean {
        val availableHeight = measuredHeight - paddingTop - paddingBottom

        // Integer division drops partial lines: height 100 with 10 padding on each side and line
        // height 18 gives 80 / 18 = 4 lines.
        maxLines = availableHeight / lineHeight

        return super.onPreDraw()
    }

}
