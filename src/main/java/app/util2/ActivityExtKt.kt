package app.util2

import android.app.Activity
import bradatra.sdk.EventStream

/**
 * Lets any Activity call EventStream.unregister without naming EventStream directly.
 */
fun Activity.releaseActivity() {
    EventStream.unregister(this);
}
