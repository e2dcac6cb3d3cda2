/*
 * Date picker dialog for the EPG, built on PickerDialog with a calendar icon, a background tinted
 * in the theme's primary color, and a fixed-height list placed at the top end of the screen
 * relative to the anchor view.
 */
package epg.datepicker

import datepicker.EpgAdapter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import app.theme.ConfigProvider
import app.localization.getStringByResourceId
import app.ui.widgets.PickerDialog
import app.res.values.DimenRes
import app.res.values.DrawableRes
import app.res.values.StringResourceIds
import app.text.AppInfo

class DatePickerDialog(anchor: View, adapter: EpgAdapter, index: Int) : PickerDialog(anchor, adapter, index) {

    override fun getTitle(): String = context.getStringByResourceId(StringResourceIds.epg_date_picker_title)

    override fun getImage(): Drawable? = AppInfo.getDrawable(context, DrawableRes.ic_calendar)

    override fun getBackgroundDrawable(): Drawable? {
        val drawable = AppInfo.getDrawable(context, DrawableRes.ic_channel_logo_bg_details)
        // MULTIPLY blends the primary color into the drawable's own shading; a missing drawable
        // yields no background.
        drawable?.setColorFilter(ConfigProvider.getColorScheme(context).primaryColor(), PorterDuff.Mode.MULTIPLY)
        return drawable
    }

    override fun setupContent() {
        val height = context.resources.getDimensionPixelSize(DimenRes.epg_date_picker_height)

        val viewLayoutParams = binding.recycler.layoutParams
        viewLayoutParams.height = height
        // Assigning layoutParams back applies the new height.
        binding.recycler.layoutParams = viewLayoutParams

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        window?.attributes?.let {
            it.gravity = Gravity.END or Gravity.TOP
            // With TOP gravity, an anchor at y 800 that is 100 px high and a 400 px list gives y =
            // 800 − 400 − 100 = 300; with no window, no position is set.
            it.y = location[1] - height - anchor.height
        }
    }
}
