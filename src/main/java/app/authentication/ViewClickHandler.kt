package app.authentication

import android.view.View
import app.ui.widgets.ThrottledClickListener

/**
 * Forwards throttled clicks to the activity's submitIfValid as input submission.
 */
internal class ViewClickHandler(
    private val activity: BaseActivity,
) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) = activity.submitIfValid()
}
