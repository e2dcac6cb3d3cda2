package app.classnames

import naming.ClassNameMapper
import kotlin.reflect.KClass

private val cache = ClassNameMapper.createCache()

/**
 * On a miss, computeName resolves the name and stores it for later lookups.
 */
val KClass<*>.name: String
    get() = cache[this] ?: computeName()

fun KClass<*>.computeName(): String =
    ClassNameMapper.resolveName(this)
        .also { cache[this] = it }
