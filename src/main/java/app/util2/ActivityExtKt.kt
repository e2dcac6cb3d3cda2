package app.util2

import android.app.Activity
import bradatra.sdk.EventStream

/**
 * Lets any Activity call EventStream.release without naming EventStream directly.
 */
fun Activity.releaseActivity() {
    EventStream.release(this);
}
