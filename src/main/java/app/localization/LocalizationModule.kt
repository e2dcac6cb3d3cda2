/*
 * Defines a Koin module with two singletons: DefaultDateTimeProvider bound as DateTimeProvider,
 * and a DateTimeProviderHolder built from that provider, bound as DateTimeHolder.
 */
package app.localization

import org.koin.dsl.module
import time.DateTimeProvider
import time.DateTimeProviderHolder
import time.DateTimeHolder
import time.DefaultDateTimeProvider

val module = module {
    single<DateTimeProvider> { DefaultDateTimeProvider() }
    single<DateTimeHolder> { DateTimeProviderHolder(get()) }
}
