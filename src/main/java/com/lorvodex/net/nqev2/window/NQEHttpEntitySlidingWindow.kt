/*
 * Tracks HTTP results in a sliding window and counts the entries that carry an exception. The base
 * window calls addHook before it inserts an entry and removeHook when it evicts one, so errorCount
 * follows the entries currently held. errorCountInARow resets only on a success and is never
 * reduced by eviction.
 */
package com.lorvodex.net.nqev2.window

import com.lorvodex.net.nqev2.entities.NQEHTTPEntity
import java.util.concurrent.TimeUnit

/**
 * Just count the number of errors and the number of errors continuously
 * ({@link NQEHTTPEntity.exception } != null is an error)
 */
class NQEHttpEntitySlidingWindow(capacity: Int = Integer.MAX_VALUE - 1, period: Long = IGNORE, timeUnit: TimeUnit = TimeUnit.SECONDS,
                                 val callback: Callback) : NQESlidingWindow<NQEHTTPEntity>(capacity, period, timeUnit) {

    private var errorCount = 0
    private var errorCountInARow = 0

    override fun addHook(t: NQEHTTPEntity) {
        if (t.exception == null) {
            errorCountInARow = 0
        } else {
            errorCount++
            callback.onErrorCountUpWithElementAdd(errorCount, size())
            errorCountInARow++
            callback.onErrorCountInARowUpWithElementAdd(errorCountInARow)
        }
    }

    override fun removeHook(t: NQEHTTPEntity) {
        if (t.exception != null) {
            errorCount--
        }
    }

    interface Callback {
        fun onErrorCountUpWithElementAdd(newValue: Int, totalSize: Int)
        fun onErrorCountInARowUpWithElementAdd(newValue: Int)
    }

}
