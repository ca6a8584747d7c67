/*
 * Subclasses see every insertion and removal through addHook and removeHook. These run inside the
 * synchronized add, refreshData and remove calls, so the subclass aggregates stay in step with the
 * queue. add inserts an element, evicts the oldest one if capacity is exceeded, and then drops
 * expired elements. snapShot and getLatestElements return copies for readers.
 */
package com.lorvodex.net.nqev2.window

import android.os.SystemClock
import com.lorvodex.net.nqev2.entities.NQETimeStampEntity
import java.util.ArrayList
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A sliding window ordered ascending by timestamp, bounded by capacity and,
 * when period is greater than IGNORE, by the age of its elements
 */
open class NQESlidingWindow<T : NQETimeStampEntity>(private val capacity: Int = Integer.MAX_VALUE - 1,
                                                   private val period: Long = IGNORE, private val timeUnit: TimeUnit = TimeUnit.SECONDS) {

    companion object {
        const val IGNORE = 0L
    }

    private val queue by lazy {
        // The head is the element with the smallest timestamp, and innerDEL always removes it
        // first.
        PriorityBlockingQueue(11, Comparator<T> { o1, o2 -> (o1.timeStamp - o2.timeStamp).toInt() })
    }

    /**
     * Changes only together with the queue, in innerADD and innerDEL.
     */
    internal var count = 0

    /**
     * The hook runs before insertion, so a subclass that calls size() inside it sees the old size.
     */
    private fun innerADD(t: T) {
        addHook(t)
        queue.add(t)
        count++
    }

    private fun innerDEL(): T {
        val t = queue.remove()
        removeHook(t)
        count--
        return t
    }

    @Synchronized
    fun add(t: T) {
        innerADD(t)
        // Capacity is checked after the insert, so each add evicts at most one element, the
        // oldest.
        if (queue.size > capacity) {
            innerDEL()
        }
        refreshData()
    }

    open fun addHook(t: T) {

    }

    open fun removeHook(t: T) {

    }

    fun getLatestElements(timeWindow: Long): MutableList<T> {
        // The cutoff uses elapsedRealtime, so element timestamps must come from that same clock.
        val currentTimeStamp = SystemClock.elapsedRealtime() - timeWindow
        val latestElements: ArrayList<T> = arrayListOf()
        val snapShot = snapShot().sortedBy { it.timeStamp }
        // Walks from the newest element to the oldest and stops at the first one not newer than
        // the cutoff, so the result is in descending timestamp order.
        for (i in snapShot.size - 1 downTo -1 + 1) {
            val t = snapShot[i]
            if (t.timeStamp > currentTimeStamp) {
                latestElements.add(t)
            } else {
                break
            }
        }
        return latestElements
    }


    @Synchronized
    fun refreshData() {
        if (period > IGNORE) {
            val currentTimeMills = SystemClock.elapsedRealtime()
            val delta = timeUnit.toMillis(period)
            var lastT: T? = null
            // lastT holds the current head, and heads are removed while their timestamp plus the
            // period in milliseconds is at or before now. For example, with a period of 5 seconds,
            // an element stamped 5000 ms or more ago is dropped.
            while (queue.peek()?.apply {
                        lastT = this
                    } != null
                    && lastT!!.timeStamp + delta <= currentTimeMills) {
                innerDEL()
            }
        }
    }

    @Synchronized
    fun remove(): T? {
        return if (queue.isEmpty()) {
            null
        } else {
            innerDEL()
        }
    }

    @Synchronized
    fun size(): Int {
        return queue.size
    }

    @Synchronized
    fun snapShot(): ArrayList<T> {
        val array = arrayListOf<T>()
        array.addAll(queue)
        return array
    }
}
