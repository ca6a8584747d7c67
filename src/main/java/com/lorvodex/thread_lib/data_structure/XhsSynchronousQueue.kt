/*
 * Wraps a SynchronousQueue so that every offer, timed or not, first hands the element to
 * taskEnqueueCallback and then tries the direct handoff.
 */
package com.lorvodex.thread_lib.data_structure

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit

class XhsSynchronousQueue<T>(
        val taskEnqueueCallback: (T) -> Any
) : SynchronousQueue<T>() {
    override val size: Int
        get() = super.size

    override fun offer(e: T): Boolean {
        // The callback fires before the handoff, so it also runs when no consumer is waiting and
        // offer returns false.
        taskEnqueueCallback(e)
        return super.offer(e)
    }

    override fun offer(e: T, timeout: Long, unit: TimeUnit?): Boolean {
        taskEnqueueCallback(e)
        return super.offer(e, timeout, unit)
    }
}
