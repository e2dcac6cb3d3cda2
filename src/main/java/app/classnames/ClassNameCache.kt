/*
 * Caches each KClass's name in a shared map, asking Koin's platform tools only on the first lookup
 * of that class.
 */
package app.classnames

import org.koin.mp.KoinPlatformTools
import kotlin.reflect.KClass

private val cache: MutableMap<KClass<*>, String> = KoinPlatformTools.safeHashMap()

val KClass<*>.name: String
    get() = cache[this] ?: computeName()

fun KClass<*>.computeName(): String =
    KoinPlatformTools.getClassName(this)
        .also { cache[this] = it }
