/*
 * When the fragment's host activity is a BottomNavigationActivity, invoking this calls
 * setFullScreen(false) on it through the fragment's context.
 */
package com.bradatra.android.mamo.ui.search

import com.bradatra.android.mamo.ui.root.BottomNavigationActivity

class HideBottomNavigationAction(private val fragment: SearchFragment) {
    operator fun invoke() {
        if (fragment.activity is BottomNavigationActivity) {
            (fragment.requireContext() as BottomNavigationActivity).setFullScreen(false)
        }
    }
}
