package com.bradatra.android.mamo.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * Is used together with [menu.MenuAnimator] to handle touch.
 * When menu is open and a touch event is performed on the root layout which is
 * outside of the Popup then we need to intercept the touch event and close it.
 */
class TouchInterceptingLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  var onInterceptTouchCallback: ((MotionEvent) -> Boolean)? = null

  /**
   * A true result from the callback steals the gesture from the children. False, or no callback,
   * keeps the default LinearLayout behaviour.
   */
  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    return if (onInterceptTouchCallback?.invoke(event) == true) {
      true
    } else {
      super.onInterceptTouchEvent(event)
    }
  }
}
