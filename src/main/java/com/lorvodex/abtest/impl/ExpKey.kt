package com.lorvodex.abtest.impl

import kotlin.reflect.KClass

/**
 * 只对 key 生效，同一个 key 只能被一种类型托管
 */
data class ExpKey(val key: String, val clazz: KClass<*>) {
}
