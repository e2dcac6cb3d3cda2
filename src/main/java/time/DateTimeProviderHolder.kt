package time

/**
 * Provides a [DateTimeProvider] instance.
 */
class DateTimeProviderHolder(
    val dateTimeProvider: DateTimeProvider
) : DateTimeHolder
