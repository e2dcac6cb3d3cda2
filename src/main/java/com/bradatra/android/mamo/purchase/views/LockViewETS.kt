/*
 * A LockView whose direction follows layout direction, using ETS for left-to-right layouts and STE
 * for right-to-left ones.
 */
package com.bradatra.android.mamo.purchase.views

import android.content.Context
import android.util.AttributeSet

class LockViewETS @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LockView(context, attrs, defStyleAttr) {
    /**
     * Computed once while the view is constructed, and because it is a val, it is not recomputed
     * later.
     */
    override val direction: LockView.Direction = if (isRtl()) {
        LockView.Direction.STE
    } else {
        LockView.Direction.ETS
    }
}
