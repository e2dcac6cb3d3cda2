/*
 * A RecyclerView that can neither take focus nor receive touches. Every constructor clears both
 * focus flags, and touch dispatch returns false without reaching super.
 */
package com.bradatra.android.mamo.common.collectionUI

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class DesignedUIRecyclerView : RecyclerView {

    constructor(context: Context) : super(context) {
        // Each constructor repeats these flags so the view stays unfocusable whichever way it is
        // created or inflated.
        isFocusable = false
        isFocusableInTouchMode = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFocusable = false
        isFocusableInTouchMode = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        isFocusable = false
        isFocusableInTouchMode = false
    }

    // Touch input is not dispatched to this list or its children.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
