package app.ui.widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.values.LayoutIds
import androidx.databinding.DataBindingUtil
import app.ui.databinding.TextPairBinding

/**
 * Adapter that supports displaying two texts in a row: a start and
 * an end text.
 *
 * @param items the items in the list
 */
abstract class PickerAdapter(private val items: List<Any?>) :
  RecyclerView.Adapter<PickerAdapter.PickerViewHolder>() {

  /**
   * Set by the owning dialog to dismiss it; null until then.
   */
  var callback: (() -> Unit)? = null

  /** The items whose count is reported as the item count. */
  protected abstract val displayedItems: List<Any?>

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder =
    PickerViewHolder(DataBindingUtil.inflate<TextPairBinding>(LayoutInflater.from(parent.context),
      LayoutIds.dialog_picker_row, parent, false))

  override fun getItemCount(): Int = displayedItems.size

  /**
   * View holder for a row of this adapter.
   */
  class PickerViewHolder(binding: TextPairBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The setters are private so callers read these views but cannot reassign them after binding.
     */
    lateinit var view: View
      private set
    lateinit var startTextView: TextView
      private set
    lateinit var endTextView: TextView
      private set

    init {
      view = binding.root
      startTextView = binding.primaryText
      endTextView = binding.secondaryText
    }
  }
}
