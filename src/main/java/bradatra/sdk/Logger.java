package bradatra.sdk;

import android.util.Log;

/**
 * Log wrapper
 */
public abstract class Logger {

    /**
     * Off by default. It only gates logDebug; errors, warnings and exceptions are always written.
     */
    public static boolean debugEnabled;

    /**
     * Writes an error message to the log
     *
     * @param tag Used to identify the source of a log message.
     * @param message Message to display
     */
    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Writes an exception to the log
     *
     * @param tag Used to identify the source of a log message.
     * @param throwable Exception to display
     */
    public static void logException(String tag, Throwable throwable) {
        // Exceptions are logged at warning level, not error level.
        Log.w(tag, "exception ", throwable);
    }

    /**
     * Writes a debug message to the log if debug is enabled
     *
     * @param tag Used to identify the source of a log message.
     * @param message Message to display
     */
    public static void logDebug(String tag, String message) {
        // Debug messages are dropped unless setDebugEnabled(true) was called.
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    /**
     * Writes a warning message to the log
     *
     * @param tag Used to identify the source of a log message.
     * @param message Message to display
     */
    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * Enables the debug log
     *
     * @param enabled true to enabled debug log
     */
    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

}
