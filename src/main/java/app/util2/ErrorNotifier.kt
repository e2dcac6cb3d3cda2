package app.util2

import bradatra.sdk.Logger

/**
 * Both loggers tag messages with the receiver's simple class name.
 */
fun Any.logDebug(message: String) {
    Logger.logDebug(this::class.java.simpleName, message)
}

fun Any.logError(message: String) {
    Logger.logError(this::class.java.simpleName, message)
}

/**
 * The same two loggers for callers that name the reporting object as an argument.
 */
object ErrorNotifier {
    fun report(source: Any, message: String) = source.logError(message)

    fun logError(source: Any, message: String) = source.logError(message)
}

/**
 * A null value reads as 0.
 */
fun Int?.unboxOrZero(): Int = this ?: 0
