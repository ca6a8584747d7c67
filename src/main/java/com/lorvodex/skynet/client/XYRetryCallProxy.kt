/*
 * Wraps a call factory so that each call it makes can run its request several times through the
 * delegate. A RetryCall holds the delegate call of the current attempt and replaces it for each
 * attempt. execute loops on the caller's thread, enqueue runs that loop on a new thread, and
 * cancel reaches whichever attempt is current.
 */
package com.lorvodex.skynet.client

import com.lorvodex.skynet.retry.RetrySetting
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okio.Timeout

/**
 * Makes calls that run again, as [retrySetting] says, when an attempt fails.
 */
class XYRetryCallProxy(
    private val delegate: Call.Factory,
    private val retrySetting: RetrySetting,
) : Call.Factory {

    override fun newCall(request: Request): Call = RetryCall(delegate, request, retrySetting)

    private class RetryCall(
        private val factory: Call.Factory,
        private val request: Request,
        private val setting: RetrySetting,
    ) : Call {
        // Volatile so that cancel() and timeout() on another thread see the attempt that is
        // running now.
        @Volatile
        private var current: Call = factory.newCall(request)

        @Volatile
        private var executed = false

        @Volatile
        private var canceled = false

        override fun request(): Request = request

        override fun execute(): Response {
            check(!executed) { "Already Executed" }
            executed = true
            var attempt = 0
            while (true) {
                var error: IOException? = null
                var response: Response? = null
                try {
                    response = current.execute()
                } catch (e: IOException) {
                    error = e
                }
                val code = response?.code ?: -1
                // attempt counts retries, so a maxRetryCount of 2 allows at most three executions;
                // a failure with no response reaches shouldRetry with code -1.
                val retry = !canceled && attempt < setting.maxRetryCount && setting.shouldRetry(error, code)
                if (!retry) {
                    if (error != null) throw error
                    return response!!
                }
                // The discarded response is closed so its connection is released before the next
                // attempt.
                response?.close()
                attempt++
                if (setting.intervalMs > 0) {
                    try {
                        Thread.sleep(setting.intervalMs)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        throw IOException("retry interrupted", e)
                    }
                }
                current = factory.newCall(request)
                // Cancel may land during the sleep or before the new call exists; this check
                // cancels the new attempt too.
                if (canceled) current.cancel()
            }
        }

        override fun enqueue(responseCallback: Callback) {
            check(!executed) { "Already Executed" }
            Thread {
                try {
                    responseCallback.onResponse(this, execute())
                } catch (e: IOException) {
                    responseCallback.onFailure(this, e)
                }
            }.start()
        }

        override fun cancel() {
            canceled = true
            current.cancel()
        }

        override fun isExecuted(): Boolean = executed

        override fun isCanceled(): Boolean = canceled

        override fun timeout(): Timeout = current.timeout()

        // The copy starts unexecuted and not canceled, sharing only the factory, request and
        // setting.
        override fun clone(): Call = RetryCall(factory, request, setting)
    }
}
