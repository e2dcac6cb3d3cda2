package time

/**
 * The source of the current date and time that the app's modules share.
 */
interface DateTimeProvider

/**
 * Reads the device clock.
 */
class DefaultDateTimeProvider : DateTimeProvider
