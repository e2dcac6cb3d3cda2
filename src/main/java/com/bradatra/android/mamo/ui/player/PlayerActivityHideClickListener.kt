/*
 * Throttled click listener that hides the given view with GONE, so it no longer takes up layout
 * space, and then runs the supplied action.
 */
package com.bradatra.android.mamo.ui.player

import android.view.View
import app.function.ComposeNodeFactory
import app.ui.widgets.ThrottledClickListener

class PlayerActivityHideClickListener(
    private val view: View,
    private val action: ComposeNodeFactory
) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        view.visibility = View.GONE
        action.invoke()
    }
}
