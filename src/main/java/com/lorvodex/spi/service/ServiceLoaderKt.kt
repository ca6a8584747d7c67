/*
 * Kotlin extension functions on KClass that pass the receiver's Java class to ServiceLoader. Calls
 * that leave out the alias use DEFAULT_ALIAS, and any other default argument is forwarded to
 * ServiceLoader unchanged.
 */
package com.lorvodex.spi.service

import com.lorvodex.spi.service.base.SPICallback
import kotlin.reflect.KClass

/**
 * 默认别名
 */
const val DEFAULT_ALIAS = ""

fun <T> KClass<*>.register(
    instance: T,
    alias: String = DEFAULT_ALIAS,
    cache: Int = 0
) {
    ServiceLoader.register(this.java, instance, alias, cache)
}

fun <T> KClass<*>.unregister(instance: T? = null, alias: String = DEFAULT_ALIAS) {
    ServiceLoader.unRegister(this.java, instance, alias)
}

/**
 * The cast to Class<T> is unchecked, so if T does not match the receiver, the error appears only
 * where the returned value is used.
 */
fun <T> KClass<*>.service(alias: String = DEFAULT_ALIAS,
                          spiCallback: SPICallback? = null): T {
    return ServiceLoader
        .with(this.java as Class<T>)
        .setAlias(alias)
        .setSpiCallback(spiCallback)
        .getService()
}

/**
 * A call that passes only alias and spiCallback resolves to the overload above, because Kotlin
 * prefers the candidate that leaves fewer default parameters unfilled.
 */
fun <T> KClass<*>.service(alias: String = DEFAULT_ALIAS,
                          spiCallback: SPICallback? = null,
                          ignoreDefault: Boolean = false,
                          serviceInstance: T? = null): T {
    return ServiceLoader
        .with(this.java as Class<T>)
        .setAlias(alias)
        .setSpiCallback(spiCallback)
        .ignoreDefault(ignoreDefault)
        .setDefaultIfNull(serviceInstance)
        .getService()
}

fun <T> KClass<*>.deleteSpiCallback(alias: String = DEFAULT_ALIAS,
                                    spiCallback: SPICallback) {
    return ServiceLoader.deleteSpiCallback(this.java, alias, spiCallback)
}
