/*
 * Search field whose start icon switches between active and inactive with focus. The clear icon
 * shows at the end only while the field is focused and holds text. Typed text goes to
 * onQueryChanged while focused. The IME search action sends the text to onQuerySubmitted and then
 * dismisses. Back pressed before the IME hides the keyboard and drops focus, and tapping the end
 * drawable empties the text.
 */
package com.bradatra.android.mamo.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.text.hideSoftKeyboardFromView
import app.theme.ConfigProvider
import com.bradatra.android.mamo.R.drawable as DrawableIds

class SearchEditText @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : EndDrawableActionEditText(context, attrs) {

  var onQueryChanged: ((String) -> Unit)? = null

  var onQuerySubmitted: ((String) -> Unit)? = null

  /**
   * All three icons get the scheme's primary tint. If create returns null, that drawable slot
   * stays empty.
   */
  private val clearIcon: VectorDrawableCompat? = VectorDrawableCompat.create(
    resources,
    DrawableIds.ic_clear_text,
    context.theme
  )?.apply {
    setTint(ConfigProvider.getColorScheme(context).primaryTint0ThemeColor())
  }
  private val searchActiveIcon: VectorDrawableCompat? = VectorDrawableCompat.create(
    resources,
    DrawableIds.ic_search_active,
    context.theme
  )?.apply {
    setTint(ConfigProvider.getColorScheme(context).primaryTint0ThemeColor())
  }
  private val searchInactiveIcon: VectorDrawableCompat? = VectorDrawableCompat.create(
    resources,
    DrawableIds.ic_search_inactive,
    context.theme
  )?.apply {
    setTint(ConfigProvider.getColorScheme(context).primaryTint0ThemeColor())
  }

  init {
    // Tapping the end drawable clears the query
    drawableClickListener = {
      setText("")
    }
    // The field starts inactive and unfocused, so no clear icon shows until the user focuses it
    // and types.
    setSearchIconActive(false)
    dismiss()
    setHintTextColor(ColorStateList.valueOf(ConfigProvider.getColorScheme(context).primaryTint2ThemeColor()))
    setTextColor(ConfigProvider.getColorScheme(context).primaryTint0ThemeColor())
  }

  fun hideClearIcon() {
    setClearIconVisible(false)
  }

  fun dismiss() {
    hideSoftKeyboardFromView()
    clearFocus()
  }

  fun showClearIconIfNeeded() {
    if (isFocused && !text.isNullOrEmpty()) {
      setClearIconVisible(true)
    }
  }

  /**
   * Only the end slot is replaced, and the current start drawable is carried over.
   * setSearchIconActive does the reverse, so either call keeps the other's icon.
   */
  fun setClearIconVisible(visible: Boolean) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(
      compoundDrawablesRelative[0],
      null,
      if (visible) clearIcon else null,
      null
    )
  }

  fun setSearchIconActive(active: Boolean) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(
      if (active) searchActiveIcon else searchInactiveIcon,
      null,
      compoundDrawablesRelative[2],
      null
    )
  }

  override fun onEditorAction(actionCode: Int) {
    super.onEditorAction(actionCode)
    if (actionCode == EditorInfo.IME_ACTION_SEARCH) {
      onQuerySubmitted?.invoke(text.toString())
      dismiss()
    }
  }

  override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect)
    setSearchIconActive(focused)
    setClearIconVisible(focused && !text.isNullOrEmpty())
  }

  override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Returning true consumes Back, so it closes the keyboard and drops focus here.
      dismiss()
      return true
    }
    return super.onKeyPreIme(keyCode, event)
  }

  override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
    // Text set while unfocused fires no onQueryChanged and leaves the clear icon unchanged.
    if (isFocused) {
      setClearIconVisible(text.isNotEmpty())
      onQueryChanged?.invoke(text.toString())
    }
  }

  companion object
}
