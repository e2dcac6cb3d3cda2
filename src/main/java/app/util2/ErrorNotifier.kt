package app.util2

import bradatra.sdk.Logger

/**
 * Both loggers tag messages with the receiver's simple class name.
 */
fun Any.logDebug(message: String) {
    Logger.debug(this::class.java.simpleName, message)
}

fun Any.logError(message: String) {
    Logger.error(this::class.java.simpleName, message)
}

/**
 * A null value reads as 0.
 */
fun Int?.unboxOrZero(): Int = this ?: 0
