package app.classnames

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

// Fully qualified JVM class names, computed once per KClass
@JvmField
val cache: MutableMap<KClass<*>, String> = ConcurrentHashMap()

/**
 * Concurrent first calls may compute the name twice, but both yield the same string.
 */
fun KClass<*>.nameOf(): String =
    cache.getOrPut(this) { this.java.name }
