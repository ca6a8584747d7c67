package com.lorvodex.skynet.plugins

import okhttp3.Request

/**
 * Hooks around every call of a client: may replace the request, and sees each result and error.
 */
interface SkynetRxHooks {
    fun createRequest(request: Request): Request? = null

    fun onNext(value: Any?) {}

    fun onError(throwable: Throwable) {}

    companion object {
        /** No-op hooks. */
        @JvmField
        val DEFAULT: SkynetRxHooks = object : SkynetRxHooks {}
    }
}

/**
 * Told when a response body could not be parsed.
 */
interface SkynetParseLogger {
    fun parseException(url: String?, throwable: Throwable)
}
