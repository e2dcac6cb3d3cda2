package time

/**
 * Hands out the app's one [DateTimeProvider].
 */
interface DateTimeHolder
