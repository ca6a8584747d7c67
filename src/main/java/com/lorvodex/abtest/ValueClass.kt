package com.lorvodex.abtest

import kotlin.reflect.KClass

/**
 * The class a flag value is read as.
 */
typealias ValueClass = KClass<*>

fun ValueClass(clazz: Class<*>): ValueClass = clazz.kotlin
