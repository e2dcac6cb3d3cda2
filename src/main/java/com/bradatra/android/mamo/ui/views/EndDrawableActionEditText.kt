/*
 * Text field with the default font and an accent background tint that turns a tap on its end
 * compound drawable into a drawableClickListener call; init installs handleTouch as the touch
 * listener.
 */
package com.bradatra.android.mamo.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.text.TextUtilsCompat

import com.google.android.material.textfield.TextInputEditText

import app.font.FontManager

import java.util.Locale

import app.theme.ConfigProvider

/**
 * Edit text that calls [drawableClickListener] when its end drawable is tapped.
 */
@StabilityInferred(parameters = 0)
open class EndDrawableActionEditText(context: Context, attrs: AttributeSet?) :
        TextInputEditText(context, attrs, androidx.appcompat.R.attr.editTextStyle) {

    var drawableClickListener: (() -> Unit)? = null

    fun handleTouch(v: View, event: MotionEvent): Boolean {
        if (v is EndDrawableActionEditText && event.action == MotionEvent.ACTION_UP) {
            val end = v.compoundDrawablesRelative[2]
            if (end != null) {
                // Direction comes from the default locale, not from the view. In RTL the hit zone
                // is on the left; in LTR it is at the right edge, so width 300, drawable 24 and
                // compoundPaddingRight 40 accept x of at least 236.
                val clicked = when (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())) {
                    // RTL
                    1 -> event.x <= end.bounds.width() + v.compoundPaddingRight
                    // LTR
                    else -> event.x >= v.width - v.compoundDrawablesRelative[2].bounds.width() -
                            v.compoundPaddingRight
                }

                if (clicked) {
                    val listener = drawableClickListener ?: return false
                    listener()
                    // Returning false in every case leaves the touch to the normal field handling,
                    // so focus and cursor still respond.
                    return false
                }
            }
        }

        return false
    }

    init {
        typeface = FontManager.defaultTypeface
        setOnTouchListener { v, event -> handleTouch(v, event) }
        supportBackgroundTintList = ColorStateList.valueOf(ConfigProvider.getColorScheme(context).accentThemeColor())
    }

    companion object
}
