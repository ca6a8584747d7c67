/*
 * Lets Kotlin callers pass only a default, taking the type from T.
 */
package com.lorvodex.abtest.localabtest

private inline fun <reified T : Any> LocalExp.getValue(key: String, defaultValue: T): T =
    getValue(key, T::class.java, defaultValue)
