/*
 * Builds a button from a FrameLayout that wraps an inflated text view and progress bar. A style
 * string picks the text colour and background from the brand colour scheme. The string is read
 * from XML in init or set later through buttonStyle, and every assignment reapplies it. Focus
 * changes on the text view scale and raise the whole button. Click listeners go to both the frame
 * and the text, so a tap on either one fires them.
 */
package com.bradatra.android.mamo.common.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.theme.ConfigProvider
import app.ui.databinding.AuthButtonBinding
import app.font.FontManager
import app.localization.getStringByResourceId
import com.bradatra.android.mamo.R
import app.text.getDrawableCompat
import app.ui.widgets.PressableOutlineDrawable

class AuthButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, attrs, defStyle) {

    /**
     * Declared before init so that the buttonStyle setter, which init triggers, finds the views
     * already inflated; attaching to this adds them as children of the frame.
     */
    private val binding: AuthButtonBinding =
        AuthButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The initializer writes the field directly without running the setter, so the first real
     * styling happens when init assigns the XML value.
     */
    var buttonStyle: String = "fill_primary"
        set(value) {
            field = value
            applyButtonStyle()
            invalidate()
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AuthButton, 0, 0)

        // A missing attribute falls back to "fill_primary"; this assignment goes through the
        // setter and so runs applyButtonStyle.
        buttonStyle = typedArray.getString(R.styleable.AuthButton_button_style) ?: "fill_primary"

        binding.text.isAllCaps = typedArray.getBoolean(R.styleable.AuthButton_textCaps, true)
        binding.text.typeface = FontManager.defaultTypeface

        typedArray.recycle()
    }

    /**
     * Style values other than the three handled leave the text colour and background as they were,
     * but the focus listener is still attached.
     */
    private fun applyButtonStyle() {
        val text = binding.text
        with(context) {
            when (buttonStyle) {
                "stroke_light_theme" -> {
                    text.setTextColor(ConfigProvider.getColorScheme(this).primaryColor())

                    val outValue = TypedValue()
                    val color = ConfigProvider.getColorScheme(this).primaryColor()

                    theme.resolveAttribute(
                        android.R.attr.selectableItemBackground,
                        outValue,
                        true
                    )

                    text.background = PressableOutlineDrawable(
                        this,
                        color
                    )
                }

                "transparent" -> {
                    text.setTextColor(ConfigProvider.getColorScheme(this).primaryColor())
                    val bg = getDrawableCompat(
                        R.drawable.button_bg_transparent
                    )
                    text.background = bg
                }

                "fill_primary" -> {
                    text.setTextColor(
                        ContextCompat.getColor(
                            this,
                            android.R.color.white
                        )
                    )
                    val bg =
                        getDrawableCompat(R.drawable.btn_primary)
                    // SRC_IN keeps the drawable's shape and alpha but paints it entirely in the
                    // primary colour; the safe call skips tinting when the drawable is null.
                    bg?.setColorFilter(
                        ConfigProvider.getColorScheme(this).primaryColor(),
                        PorterDuff.Mode.SRC_IN
                    )
                    text.background = bg
                }
            }
            // Set again on each style change, and the new listener replaces the previous one.
            binding.text.setOnFocusChangeListener { _, hasFocus ->
                applyFocusState(hasFocus)
            }
        }
    }

    fun setIconVisibility(visible: Boolean) {
        binding.progressBar.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Focused gives scale 1.1 in both axes and elevation 8; unfocused returns to 1.0 and 2. The
     * scale animates, while the elevation changes at once.
     */
    fun applyFocusState(hasFocus: Boolean) {
        isSelected = true

        val scaleX: Float
        val scaleY: Float
        val elevation: Float

        if (hasFocus) {
            requestFocusFromTouch()
            scaleX = 1.1f
            scaleY = scaleX
            elevation = 8f
        } else {
            scaleX = 1.0f
            scaleY = scaleX
            elevation = 2f
        }

        animate().scaleX(scaleX).scaleY(scaleY)

        setElevation(elevation)
    }

    fun setText(resId: Int) {
        binding.text.text = context.getStringByResourceId(resId)
    }

    fun setText(text: String) {
        binding.text.text = text
    }

    /**
     * Both the frame and the inner text view get the listener; setting it also makes the text view
     * clickable on its own, so it would otherwise take taps without firing anything.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        binding.text.setOnClickListener(listener)
    }
}
