/*
 * A size-capped priority queue whose offer refuses new elements once maxSize is reached, instead
 * of growing without limit. Each successful offer updates the peak size, counts the insert in
 * totalSize and then passes the element to taskEnqueueCallback. clear() does nothing, while the
 * timed three-argument offer throws.
 */
package com.lorvodex.thread_lib.data_structure

import com.lorvodex.utils.async.LightExecutor

import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class BoundedPriorityBlockingQueue<T>(
    maxQueueSize: Int,
    val taskEnqueueCallback: (T) -> Any
) : PriorityBlockingQueue<T>(), IBlockingQueue<T> {
    var largestSize: AtomicInteger = AtomicInteger(0)
    var totalSize: AtomicInteger = AtomicInteger(0)
    var maxSize: Int = maxQueueSize

    set(value) {
        // Writes of 10 or less are ignored. For example, setting maxSize to 5 leaves the old limit
        // in place. The constructor's maxQueueSize goes straight into the field without this
        // check.
        if (value <= 10) {
            return
        }
        field = value
    }

    override val largestQueueSize: Int
        get() = largestSize.get()

    override val maxQueueSize: Int
        get() = maxSize

    override val size: Int
        get() = super.size

    override val totalTaskNum: Int
        get() = totalSize.get()

    override fun clear() {
        //空实现，不清空队列中的任务
    }

    override fun offer(e: T): Boolean {
        if (LightExecutor.configFlag >= 10000 && size < 0) {
            super.clear()
        }
        var result = false
        try {
            // The size check and the insert happen under one lock, so two offers racing at maxSize
            // - 1 cannot both get in. A full queue returns false at once and does not block.
            synchronized(this) {
                if (size < maxSize) {
                    result = super.offer(e)
                }
            }
            if (result) {
                //只尝试一次CAS更新，结果可能不精确
                val sizeTmp = size
                val oLargest = largestSize.get()
                if (sizeTmp > oLargest) {
                    largestSize.compareAndSet(oLargest, sizeTmp)
                }
                totalSize.incrementAndGet()
                // The callback runs outside the lock and only after a successful insert. If it
                // throws, the exception is printed and offer still returns true.
                taskEnqueueCallback(e)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    override fun offer(e: T, timeout: Long, unit: TimeUnit?): Boolean {
        throw UnsupportedOperationException("不支持直接调用三参数的offer方法")
    }

    override fun poll(): T? {
        if (LightExecutor.configFlag >= 10000 && size < 0) {
            return null
        }
        return super.poll()
    }

    override fun take(): T? {
        if (LightExecutor.configFlag >= 10000 && size < 0) {
            return null
        }
        return super.take()
    }

    override fun poll(timeout: Long, unit: TimeUnit?): T? {
        if (LightExecutor.configFlag >= 10000 && size < 0) {
            return null
        }
        return super.poll(timeout, unit)
    }
}
