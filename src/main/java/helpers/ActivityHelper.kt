/*
 * Guards callbacks that may arrive after an activity has started closing, running them only while
 * the activity is still active.
 */
package helpers

import android.app.Activity

object ActivityHelper {

    /**
     * Runs the activity's next step unless the activity is finishing or destroyed, so a screen
     * that has been left does not move on.
     */
    fun proceed(activity: Activity, next: () -> Unit) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            next()
        }
    }
}
