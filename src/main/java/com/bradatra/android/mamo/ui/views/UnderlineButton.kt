/*
 * Button whose text is drawn underlined, in the app's default typeface.
 */
package com.bradatra.android.mamo.ui.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.font.FontManager

/**
 * Button that is styled to look like text underlined.
 */
class UnderlineButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

  init {
    // OR keeps any paint flags already set and adds underline.
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    typeface = FontManager.defaultTypeface
  }
}
