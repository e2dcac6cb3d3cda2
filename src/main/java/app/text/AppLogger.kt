package app.text

import analytics.CrashReporter
import bradatra.sdk.Logger

fun Any.logError(error: Throwable?) {
    val tag = this.javaClass.simpleName
    Logger.logException(tag, error)

    // A null error is still logged but is never recorded to crash reporting.
    error?.let { CrashReporter.instance().record(it) }
}

fun Any.logDebug(msg: String) {
    Logger.logError(this.javaClass.simpleName, msg)
}

fun Any.logWarning(msg: String) {
    Logger.logDebug(this.javaClass.simpleName, msg)
}
