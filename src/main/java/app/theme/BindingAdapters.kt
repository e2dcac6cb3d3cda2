@file:JvmName("BindingAdapters")

package app.theme

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.CompoundButtonCompat
import app.localization.getStringByLabel
import app.theme.ConfigProvider.getColorScheme
import app.theme.ConfigProvider.getConfig
import app.res.values.StringResourceIds
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock
import com.bradatra.android.mamo.common.views.BradatraTextView

/**
 * Sets the background of a View to a color of the custom ColorScheme.
 *
 * @receiver Custom View.
 * @param colorName Name of the desired Color Resource.
 */
fun View.viewBackgroundColor(colorName: String) {
    // This replaces the whole background, so any shape or ripple the view had is lost.
    background = ColorDrawable(resolveColor(context, colorName))
}

/**
 * Tints the background of a View via a custom ColorScheme.
 *
 * @receiver Custom View.
 * @param colorName Name of the desired Color Resource.
 */
fun View.tintViewBackgroundColor(colorName: String) {
    // A view without a background is left unchanged.
    background?.let {
        // On API 21 and below the background is wrapped so DrawableCompat tinting takes effect.
        // The wrapper is assigned back so the view draws it.
        if (Build.VERSION.SDK_INT <= 21)
            background = DrawableCompat.wrap(it)

        // Mutating keeps the tint from spreading to other views that share the same drawable
        // state.
        val drawable = background.mutate()
        DrawableCompat.setTint(
            drawable,
            resolveColor(context, colorName)
        )
    }
}

/**
 * Sets the button tint of a CheckBox via a custom ColorScheme.
 *
 * @receiver [CheckBox] view.
 * @param colorName Name of the desired Color Resource.
 */
fun CheckBox.checkBoxTint(colorName: String) {
    // Both state sets map to the same color. An unchecked checkable box matches neither and falls
    // back to the list's default, which is that same color, so the tint is uniform.
    val colorStateList = ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_checkable),
            intArrayOf(android.R.attr.state_checked)
        ),
        intArrayOf(
            resolveColor(context, colorName),
            resolveColor(context, colorName)
        )
    )

    CompoundButtonCompat.setButtonTintList(this, colorStateList)
}

/**
 * Sets the card background color of a CardView via a custom ColorScheme.
 *
 * @receiver Custom View.
 * @param colorName Name of the desired Color Resource.
 */
fun CardView.cardBackgroundColor(colorName: String) {
    setCardBackgroundColor(resolveColor(context, colorName))
}

/**
 * Sets the background color of a LinearLayout via a custom ColorScheme.
 *
 * @receiver LinearLayout.
 * @param colorName Name of the desired Color Resource.
 */
fun LinearLayout.layoutBackgroundColor(colorName: String) {
    setBackgroundColor(resolveColor(context, colorName))
}

/**
 * Sets the text color of a Button via a custom ColorScheme.
 *
 * @receiver Button.
 * @param colorName Name of the desired Color Resource.
 */
fun Button.buttonTextColor(colorName: String) {
    setTextColor(resolveColor(context, colorName))
}

/**
 * Sets the text color of a CheckBox via a custom ColorScheme.
 *
 * @receiver [CheckBox] view.
 * @param colorName Name of the desired Color Resource.
 */
fun CheckBox.checkBoxTextColor(colorName: String) {
    setTextColor(resolveColor(context, colorName))
}

/**
 * Sets the text color of a Switch via a custom ColorScheme.
 *
 * @receiver Switch.
 * @param colorName Name of the desired Color Resource.
 */
fun Switch.switchTextColor(colorName: String) {
    setTextColor(resolveColor(context, colorName))
}

/**
 * Sets the text color of a TextView via a custom ColorScheme.
 *
 * @receiver TextView.
 * @param colorName Name of the desired Color Resource.
 */
fun TextView.textColor(colorName: String) {
    setTextColor(resolveColor(context, colorName))
}

/**
 * Sets the text color of an AppCompatTextView via a custom ColorScheme.
 *
 * @receiver AppCompatTextView.
 * @param colorName Name of the desired Color Resource.
 */
fun AppCompatTextView.appCompatTextColor(colorName: String) {
    setTextColor(resolveColor(context, colorName))
}

/**
 * Sets the color filter of an AppCompatTextView background via a custom ColorScheme.
 *
 * @receiver AppCompatTextView.
 * @param colorName Name of the desired Color Resource.
 */
fun AppCompatTextView.tintTextBackgroundColor(colorName: String) {
    // The view must have a background; a null one throws.
    background.setColorFilter(resolveColor(context, colorName), PorterDuff.Mode.SRC_IN)
}

/**
 * Sets the clock color of a LiveAnalogClock via a custom ColorScheme.
 *
 * @receiver LiveAnalogClock.
 * @param colorName Name of the desired Color Resource.
 */
fun LiveAnalogClock.clockColor(colorName: String) {
    setColor(resolveColor(context, colorName))
}

/**
 * Sets the text color of a BradatraTextView via a custom ColorScheme.
 *
 * @receiver TextView.
 * @param colorName Name of the desired Color Resource.
 */
fun BradatraTextView.customTextColor(colorName: String) {
    setTextColor(resolveColor(context, colorName))
}

/**
 * Sets the image tint of an ImageView via a custom ColorScheme.
 *
 * @receiver [ImageView] view.
 * @param colorName Name of the desired Color Resource.
 */
fun ImageView.imageTint(colorName: String) {
    // The single-argument setColorFilter uses SRC_ATOP.
    setColorFilter(resolveColor(context, colorName))
}

/**
 * Sets the progress bar color via a custom ColorScheme.
 *
 * @receiver Progress bar view.
 * @param colorName Name of the desired Color Resource.
 */
fun ProgressBar.progressBarColor(colorName: String) {
    // Both drawables are filtered so determinate and indeterminate modes match. Either may be null
    // and is then skipped.
    progressDrawable?.setColorFilter(
        resolveColor(context, colorName),
        PorterDuff.Mode.SRC_IN
    )

    indeterminateDrawable?.setColorFilter(
        resolveColor(context, colorName),
        PorterDuff.Mode.SRC_IN
    )
}

/**
 * Sets the color filter of a Spinner background via a custom ColorScheme.
 *
 * @param colorName Name of the desired Color Resource.
 */
fun Spinner.spinnerTint(colorName: String) {
    // The spinner must have a background; a null one throws.
    background.setColorFilter(resolveColor(context, colorName), PorterDuff.Mode.SRC_ATOP)
}

/**
 * Sets the color filter of the thumb and progress of a seek bar via a custom ColorScheme.
 *
 * @param colorName Name of the desired Color Resource.
 */
fun AppCompatSeekBar.seekBarColor(colorName: String) {
    // The thumb is filtered even when no progress drawable exists.
    thumb?.setColorFilter(resolveColor(context, colorName), PorterDuff.Mode.SRC_IN)

    // With a LayerDrawable only the progress layer is filtered, so the track keeps its color.
    // Otherwise the whole drawable is filtered, and with none the function returns.
    val progressDrawable = this.progressDrawable as? LayerDrawable
    val progressLayer = progressDrawable?.findDrawableByLayerId(android.R.id.progress)
    val targetProgress = progressLayer ?: this.progressDrawable ?: return

    targetProgress.setColorFilter(resolveColor(context, colorName), PorterDuff.Mode.SRC_IN)
}

/**
 * Sets the corner radius of a CardView, or zero if the brand has no rounded corners.
 *
 * @receiver CardView.
 * @param value Radius value.
 */
fun CardView.cardCornerRadius(value: Float) {
    // A brand without rounded corners forces 0 whatever value the layout gives.
    radius = if (!getConfig(context).brand.roundedCorners) 0.0f else value
}

/**
 * Sets the hint to the string found for the given label.
 */
fun TextInputEditText.hintResource(value: String) {
    // The value is a label name looked up through StringResources, not a resource id.
    hint = context.getStringByLabel(value)
}

/**
 * Sets the hint to the string found for the given label.
 */
fun TextInputLayout.layoutHintResource(value: String) {
    hint = context.getStringByLabel(value)
}

/**
 * Sets the text to the string found for the given label.
 */
fun TextView.textResource(value: String) {
    text = context.getStringByLabel(value)
}

/**
 * Sets the text to the string found for the given label.
 */
fun BradatraTextView.customTextResource(value: String) {
    text = context.getStringByLabel(value)
}

// Tints only the first ImageButton child, then the overflow icon.
fun Toolbar.toolbarTint(colorName: String) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        // Children that are not ImageButtons are skipped. The loop stops after the first match, so
        // later buttons keep their color.
        if (child !is ImageButton) continue

        child.drawable.setColorFilter(
            resolveColor(context, colorName),
            PorterDuff.Mode.SRC_ATOP
        )
        break
    }

    overflowIcon?.let {
        it.setColorFilter(resolveColor(context, colorName), PorterDuff.Mode.SRC_ATOP)
        overflowIcon = it
    }
}

//region Helper Functions
// Maps a color name to the matching color of the color scheme.
private fun resolveColor(context: Context, colorName: String): Int {
    // The name is compared with localized string resources in order, and the first match wins.
    // Each branch reads the color scheme again. A name not listed throws IllegalStateException, so
    // every bound name must appear here.
    return when (colorName) {
        context.getString(StringResourceIds.primary_color) -> getColorScheme(context).primaryColor()
        context.getString(StringResourceIds.primary_medium_color) -> getColorScheme(context).primaryMediumColor()
        context.getString(StringResourceIds.primary_light_color) -> getColorScheme(context).primaryLightColor()
        context.getString(StringResourceIds.secondary_color) -> getColorScheme(context).secondaryColor()
        context.getString(StringResourceIds.secondary_medium_color) -> getColorScheme(context).secondaryMediumColor()
        context.getString(StringResourceIds.secondary_light_color) -> getColorScheme(context).secondaryLightColor()
        context.getString(StringResourceIds.tertiary_color) -> getColorScheme(context).tertiaryColor()
        context.getString(StringResourceIds.tertiary_medium_color) -> getColorScheme(context).tertiaryMediumColor()
        context.getString(StringResourceIds.tertiary_light_color) -> getColorScheme(context).tertiaryLightColor()
        context.getString(StringResourceIds.primary_tint_0_color) -> getColorScheme(context).primaryTint0Color()
        context.getString(StringResourceIds.primary_tint_1_color) -> getColorScheme(context).primaryTint1Color()
        context.getString(StringResourceIds.primary_tint_2_color) -> getColorScheme(context).primaryTint2Color()
        context.getString(StringResourceIds.primary_tint_3_color) -> getColorScheme(context).primaryTint3Color()
        context.getString(StringResourceIds.secondary_tint_0_color) -> getColorScheme(context).secondaryTint0Color()
        context.getString(StringResourceIds.secondary_tint_1_color) -> getColorScheme(context).secondaryTint1Color()
        context.getString(StringResourceIds.secondary_tint_2_color) -> getColorScheme(context).secondaryTint2Color()
        context.getString(StringResourceIds.secondary_tint_3_color) -> getColorScheme(context).secondaryTint3Color()
        context.getString(StringResourceIds.primary_tint_0_theme_color) -> getColorScheme(context).primaryTint0ThemeColor()
        context.getString(StringResourceIds.primary_tint_1_theme_color) -> getColorScheme(context).primaryTint1ThemeColor()
        context.getString(StringResourceIds.primary_tint_2_theme_color) -> getColorScheme(context).primaryTint2ThemeColor()
        context.getString(StringResourceIds.primary_tint_3_theme_color) -> getColorScheme(context).primaryTint3ThemeColor()
        context.getString(StringResourceIds.secondary_tint_0_theme_color) -> getColorScheme(context).secondaryTint0ThemeColor()
        context.getString(StringResourceIds.secondary_tint_1_theme_color) -> getColorScheme(context).secondaryTint1ThemeColor()
        context.getString(StringResourceIds.secondary_tint_2_theme_color) -> getColorScheme(context).secondaryTint2ThemeColor()
        context.getString(StringResourceIds.secondary_tint_3_theme_color) -> getColorScheme(context).secondaryTint3ThemeColor()
        context.getString(StringResourceIds.toolbar_background_theme_color) -> getColorScheme(context).toolbarBackgroundThemeColor()
        context.getString(StringResourceIds.toolbar_tint_theme_color) -> getColorScheme(context).toolbarTintThemeColor()
        context.getString(StringResourceIds.accent_theme_color) -> getColorScheme(context).accentThemeColor()
        context.getString(StringResourceIds.accent_theme_medium_color) -> getColorScheme(context).accentThemeMediumColor()
        context.getString(StringResourceIds.accent_theme_light_color) -> getColorScheme(context).accentThemeLightColor()
        context.getString(StringResourceIds.app_background_theme_color) -> getColorScheme(context).appBackgroundThemeColor()
        context.getString(StringResourceIds.bottom_bar_background_theme_color) -> getColorScheme(context).bottomBarBackgroundThemeColor()
        else -> throw IllegalStateException("Can't map color!")
    }
}
//endregion
