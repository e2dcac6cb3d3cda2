/*
 * Logging helpers that tag each message with the caller's simple class name and pass it to Logger.
 * Errors also go to Crashlytics. AppLogger offers the same calls with the source passed as an
 * argument.
 */
package app.text

import com.google.firebase.crashlytics.FirebaseCrashlytics
import bradatra.sdk.Logger

fun Any.logError(error: Throwable?) {
    val tag = this.javaClass.simpleName
    Logger.logException(tag, error)

    // Crashlytics gets only non-null errors, while Logger is called even with null.
    error?.let { FirebaseCrashlytics.getInstance().recordException(it) }
}

fun Any.logDebug(msg: String) {
    Logger.logError(this.javaClass.simpleName, msg)
}

fun Any.logWarning(msg: String) {
    Logger.logDebug(this.javaClass.simpleName, msg)
}

/**
 * The same loggers for callers that name the logging object as an argument.
 */
object AppLogger {
    fun logError(source: Any, error: Throwable?) = source.logError(error)

    fun logError(source: Any, message: String) = Logger.logError(source.javaClass.simpleName, message)

    fun error(source: Any, message: String) = logError(source, message)

    fun logDebug(source: Any, message: String) = source.logDebug(message)

    fun debug(source: Any, message: String) = source.logDebug(message)

    fun log(source: Any, message: String) = source.logDebug(message)

    fun info(source: Any, message: String) = source.logDebug(message)

    fun logWarning(source: Any, message: String) = source.logWarning(message)
}
