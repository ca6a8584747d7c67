package com.lorvodex.skynet.plugins

import okhttp3.Request

/**
 * Hooks around every call of a client: may replace the request, and sees each result and error.
 */
interface SkynetRxHooks {
    fun createRequest(request: Request): Request? = null

    /**
     * May replace an emitted value; null keeps the original.
     */
    fun <T> onNext(value: T): T? = null

    /**
     * May replace an error; null keeps the original.
     */
    fun onError(throwable: Throwable): Throwable? = null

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
