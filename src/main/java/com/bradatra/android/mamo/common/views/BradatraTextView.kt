/*
 * Sets the app typeface once, while the view is built.
 */
package com.bradatra.android.mamo.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.font.FontManager
import app.res.values.styleable

/**
 * Text view in the app's font (FontManager.defaultTypeface), in the style that its textStyle
 * attribute names: regular, bold or italic (regular when not set).
 */
class BradatraTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, styleable.BradatraTextView)
        // regular, bold and italic are 0, 1 and 2, as Typeface.NORMAL, BOLD and ITALIC.
        setTypeface(FontManager.defaultTypeface, typedArray.getInt(styleable.BradatraTextView_textStyle, 0))
        // Returns the TypedArray for reuse. It must come after the last read from it, which is why
        // it is the final step.
        typedArray.recycle()
    }
}
