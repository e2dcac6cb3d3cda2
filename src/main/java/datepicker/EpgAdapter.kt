/*
 * Shows a list of day timestamps in milliseconds as picker rows, each labelled with a capitalised
 * weekday and date and an optional "today" tag, with the selected row in bold and focused. Tapping
 * a row moves the selection, redraws the old and new rows, and sends the chosen day in seconds to
 * onDaySelected before calling the inherited callback.
 */
package datepicker

import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.View
import app.localization.getStringByResourceId
import app.res.values.StringResourceIds
import app.theme.TimeFormatter
import app.ui.widgets.PickerAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class EpgAdapter(
    val items: List<Long>,
    val onDaySelected: (Long) -> Unit,
    var selectedIndex: Int
) : PickerAdapter(items) {

    /**
     * Formats a day as in "Monday 05/03"; some locales give lowercase weekday names, which the
     * bind step capitalises.
     */
    val dateFormat = SimpleDateFormat("EEEE dd/MM", TimeFormatter.getDefaultLocale())

    override val displayedItems: List<Long>
        get() = items

    override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
        val day = displayedItems[position]

        // Focus is requested again each time the selected position is bound.
        if (position == selectedIndex) {
            holder.view.requestFocus()
        }

        if (DateUtils.isToday(displayedItems[position])) {
            holder.endTextView.visibility = View.VISIBLE
            holder.endTextView.text = holder.endTextView.context.getStringByResourceId(
                StringResourceIds.epg_date_picker_today_label
            )
        } else {
            holder.endTextView.visibility = View.GONE
        }

        holder.startTextView.text =
            dateFormat.format(Date(day)).replaceFirstChar { it.titlecase() }

        // The base typeface is reset to NORMAL so that only the style argument decides bold, even
        // when a row view is reused.
        holder.startTextView.setTypeface(
            Typeface.create(
                holder.startTextView.typeface,
                Typeface.NORMAL
            ), if (position == selectedIndex) Typeface.BOLD else Typeface.NORMAL
        )

        holder.view.setOnClickListener {
            run {
                // The old index is redrawn before it is replaced so that row loses its bold style.
                notifyItemChanged(selectedIndex)
                selectedIndex = position
                notifyItemChanged(selectedIndex)
                // Milliseconds are cut down to whole seconds, so 86400000 becomes 86400.
                onDaySelected.invoke(TimeUnit.MILLISECONDS.toSeconds(day))
                callback?.invoke()
            }
        }
    }
}
