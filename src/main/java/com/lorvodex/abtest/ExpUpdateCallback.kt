package com.lorvodex.abtest

/**
 * Told when experiment values were updated from the server, or the fetch failed.
 */
interface ExpUpdateCallback {
    fun onSuccess()

    fun onError(e: Throwable)
}
