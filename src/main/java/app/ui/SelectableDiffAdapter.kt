/*
 * Holds a RecyclerView's items, a selection and a snapshot of the prior list. Bulk changes store
 * the old items in previousItems, change items, then let DiffUtil compare both through
 * diffCallback; subclasses define item identity and content equality.
 */
package app.ui

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util2.ErrorNotifier

abstract class SelectableDiffAdapter<T, VH : RecyclerView.ViewHolder>(data: List<T>) : RecyclerView.Adapter<VH>() {

  private val sourceData = data
  var items = data.toMutableList()
  val selectedItems: MutableList<T> = mutableListOf()

  /**
   * Either change drops the selection and redraws every row.
   */
  var isSelectable = false
    set(value) {
      field = value
      selectedItems.clear()
      notifyDataSetChanged()
    }
  var previousItems = mutableListOf<T>()

  abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

  abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean

  fun setAllSelected(shouldSelect: Boolean) {
    selectedItems.clear()
    if (shouldSelect) selectedItems.addAll(items)
    notifyDataSetChanged()
  }

  fun updateData(data: List<T>) {
    ErrorNotifier.report(this, "updateData it.item: $items")
    // The old list object becomes the diff's old side; items gets a fresh copy.
    previousItems = items
    items = data.toMutableList()

    DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
  }

  override fun getItemCount(): Int = items.size


  fun removeSelectedItems() {
    previousItems.clear()
    // Copied, not aliased, since items is edited in place below.
    previousItems.addAll(items)

    ErrorNotifier.report(this, "removeSelectedItems it.item: $items \nselectedItems: $selectedItems")

    // Removes every element equal to a selected one.
    items.removeAll(selectedItems)
    selectedItems.clear()

    DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
  }

  fun restoreItem(item: T) {
    ErrorNotifier.report(this, "restoreItem it.item: $items")
    // Reinsert at the former position, at most at the end
    val position = if (items.isNotEmpty()) {
      // If the item is not in previousItems, indexOf gives -1, minOf keeps -1 and nothing is
      // inserted.
      minOf(previousItems.indexOf(item), items.size)
    } else {
      0
    }
    // E.g. previousItems [a, b, c], items [a]: restoring c gives min(2, 1) = 1, so c is appended.
    if (position != -1) {
      items.add(position, item)
      notifyItemInserted(position)
    }
  }

  /**
   * Reads both lists at call time, so they must hold old and new contents when calculateDiff runs.
   */
  private val diffCallback = object : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
      this@SelectableDiffAdapter.areItemsTheSame(oldItem = previousItems[oldItemPosition], newItem = items[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
      this@SelectableDiffAdapter.areContentsTheSame(oldItem = previousItems[oldItemPosition], newItem = items[newItemPosition])

    override fun getOldListSize(): Int = previousItems.size
    override fun getNewListSize(): Int = items.size
  }
}
