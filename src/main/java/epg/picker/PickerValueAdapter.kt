/*
 * Binds each PickerValue's localized text to a row. A tap passes that value to onSelected and then
 * invokes the inherited callback.
 */
package epg.picker

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bradatra.android.mamo.api.model.PickerValue
import app.ui.widgets.PickerAdapter

class PickerValueAdapter(items: List<PickerValue>, private val onSelected: (PickerValue) -> Unit) : PickerAdapter(items) {
    override val displayedItems: List<PickerValue> = items

    fun bindItem(holder: PickerViewHolder, position: Int) {
        holder.startTextView.text = displayedItems[position].localizedValue
        // The listener captures the position at bind time and looks up the value on click.
        holder.view.setOnClickListener { onItemClick(position, it) }
    }

    override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
        bindItem(holder as PickerViewHolder, position)
    }

    private fun onItemClick(position: Int, view: View) {
        // onSelected runs before callback, so the selection is reported first.
        onSelected(displayedItems[position])
        callback?.invoke()
    }
}
