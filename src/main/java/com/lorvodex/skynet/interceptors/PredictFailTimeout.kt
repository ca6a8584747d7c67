/*
 * Wraps an Okio AsyncTimeout whose threshold is set at construction. Once enter() has been called,
 * timeoutCallback runs on Okio's watchdog thread if exit() is not called before the threshold
 * passes.
 */
package com.lorvodex.skynet.interceptors

import java.util.concurrent.TimeUnit
import okio.AsyncTimeout

class PredictFailTimeout(
    val threshold: Long,
    timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
    val timeoutCallback: () -> Unit
) : AsyncTimeout() {
    init {
        timeout(threshold, timeUnit)
    }

    override fun timedOut() {
        timeoutCallback()
    }
}
