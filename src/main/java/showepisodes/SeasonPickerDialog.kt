/*
 * Each show builds a new ListPopupWindow, anchored to the picker row and backed by the shared
 * adapter.
 */
package showepisodes

import android.view.View
import android.widget.ListPopupWindow

/**
 * Drops the season list down from the picker row; choosing a season closes it.
 */
class SeasonPickerDialog(private val anchor: View, private val adapter: SeasonPickerAdapter) {

    fun show() {
        ListPopupWindow(anchor.context).apply {
            anchorView = anchor
            setAdapter(adapter)
            // Modal, so a touch outside closes the popup instead of reaching the views behind it.
            isModal = true
            setOnItemClickListener { _, _, position, _ ->
                adapter.pick(position)
                dismiss()
            }
            show()
        }
    }
}
