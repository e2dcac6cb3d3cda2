package app.ui.widgets

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.values.LayoutIds
import androidx.databinding.DataBindingUtil
import app.ui.databinding.DialogPickerBinding

/**
 *  Base template class that can be used for rendering any dialog that contains recycler view item.
 *
 *  @param anchor the view used to position this dialog
 *  @param adapter the picker adapter
 *  @param selectedIndex the selected index
 *  @param dialogTitle the dialog title
 */
abstract class PickerDialog(
  protected val anchor: View,
  protected val adapter: PickerAdapter,
  selectedIndex: Int,
  dialogTitle: String? = null,

) : Dialog(anchor.context) {
  protected abstract fun setupContent()
  protected abstract fun getTitle(): String
  protected abstract fun getImage(): Drawable?
  protected open fun getBackgroundDrawable(): Drawable? = null

  protected val binding: DialogPickerBinding

  init {
    requestWindowFeature(Window.FEATURE_NO_TITLE)

    // Inflated without a parent, so the root's layout params are not resolved against any
    // container here.
    binding = DataBindingUtil.inflate<DialogPickerBinding>(LayoutInflater.from(context),
      LayoutIds.dialog_picker, null, true)
    // Measures with unspecified constraints so the root has a measured size before being set as
    // content.
    binding.root.measure(0, 0)
    setContentView(binding.root)

    // Runs during construction, before subclass property initializers have executed, so overrides
    // must not rely on their own fields.
    setupContent()

    // An explicit title wins; getTitle is only called when none is passed.
    binding.text.setText(dialogTitle ?: getTitle())
    getBackgroundDrawable()?.let { binding.icon.background = it }
    getImage()?.let { binding.icon.setImageDrawable(it) }

    binding.recycler.run {
      layoutManager = LinearLayoutManager(context)
      adapter = this@PickerDialog.adapter
      scrollToPosition(selectedIndex)
    }

    // Replaces any earlier callback on a shared adapter, so only the latest dialog is dismissed.
    this.adapter.callback = { dismiss() }
  }
}
