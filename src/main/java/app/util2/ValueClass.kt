package app.util2

import kotlin.reflect.KClass

/**
 * The class of an experiment value.
 */
typealias ValueClass = KClass<*>

/** The [ValueClass] of a Java class. */
fun ValueClass(clazz: Class<*>): ValueClass = clazz.kotlin
