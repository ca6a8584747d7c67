package com.lorvodex.abtest.localabtest

import java.lang.reflect.Type

/**
 * Client-side experiments: a flag's value is computed from the device id's bucket.
 */
interface LocalExp {
    fun init(config: Configuration)

    fun clearAllValue()

    fun setValue(key: String, value: String?)

    fun <T> getValue(flag: String, type: Type, defaultValue: T): T

    fun allKeys(): List<String>

    data class Configuration(val deviceId: String?)
}
