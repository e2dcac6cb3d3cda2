/*
 * Shows a picker dialog sized and placed relative to an anchor view. setupContent reads the
 * anchor's screen position and works out a height that fits the space below the anchor, but never
 * less than the measured root plus two rows. It then matches the anchor's width and pins the
 * window top-centre. getImage tints a chevron drawable with the scheme's primary tint color.
 */
package epg.picker

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import app.text.getDrawableCompat
import app.text.getDimensionPixels
import app.resources2.Dimens
import com.bradatra.android.mamo.R.drawable as DrawableIds
import app.theme.ConfigProvider
import app.ui.widgets.PickerDialog
import kotlin.math.max
import kotlin.math.min

class DatePickerPopup(
    anchor: View,
    adapter: PickerValueAdapter,
    rowCount: Int,
    private val title: String
) : PickerDialog(anchor, adapter, rowCount, title) {

    override fun getTitle(): String {
        return title
    }

    override fun getImage(): Drawable? {
        val resource = context.getDrawableCompat(DrawableIds.ic_chevron_up)
        return resource?.also {
            it.setColorFilter(ConfigProvider.getColorScheme(binding.root.context).primaryTint0ThemeColor(), PorterDuff.Mode.MULTIPLY)
        }
    }

    override fun setupContent() {
        val locationOnScreen: IntArray = intArrayOf(0, 0)
        anchor.getLocationOnScreen(locationOnScreen)

        val lp = binding.root.layoutParams

        // Relies on binding.root already being measured. The minimum keeps at least two rows
        // visible when the anchor sits near the screen bottom.
        val contentHeightMin = (binding.root.measuredHeight +
                (binding.root.getDimensionPixels(Dimens.epg_date_picker_row_height) * 2))
        // Screen height minus the anchor's bottom edge gives the space below the anchor.
        val widthHeightDiff =
            context.resources.displayMetrics.heightPixels - (locationOnScreen[1] + anchor.height)
        val maxAllowedHeight = max(widthHeightDiff, contentHeightMin)

        // Example: measured 100, row 50, 10 items wants 600; with 400 px below the anchor and a
        // minimum of 200, the cap is 400, so the height is 400.
        lp.height = min(
            maxAllowedHeight, binding.root.measuredHeight +
                    (adapter.itemCount *
                            binding.root.getDimensionPixels(Dimens.epg_date_picker_row_height))
        )
        lp.width = anchor.width
        binding.root.layoutParams = lp

        window?.attributes?.apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            // The window's top offset is the anchor's top minus one anchor height.
            y = locationOnScreen[1] - anchor.height
        }
    }
}
