package com.lorvodex.skynet.error

/**
 * Told about every failed call of a Skynet client, with the toast settings of that call; the
 * caller still gets the error.
 */
interface ErrorHandler {
    fun error(throwable: Throwable, config: Config)
}
