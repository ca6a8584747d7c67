/*
 * Bounded FIFO queue built on ConcurrentLinkedQueue: add appends, then drops elements from the
 * head until size is at most maxSize, and reports each dropped element through the overridable
 * entryRemoved.
 */
package com.lorvodex.redplayer.utils

import java.util.concurrent.ConcurrentLinkedQueue

open class RedLimitQueue<E>(private val maxSize: Int) : ConcurrentLinkedQueue<E>() {

    /**
     * 队列不可randomAccess，其主要用来作为频繁队尾增减元素
     */
    override fun add(element: E): Boolean {
        super.add(element)
        // With maxSize 3 holding a, b and c, adding d removes a and calls entryRemoved(a, d). With
        // maxSize 0, the new element itself is evicted.
        while (size > maxSize) {
            val needRemoveElement = super.remove()
            entryRemoved(needRemoveElement, element)
        }
        // Returns true even when the new element was evicted at once.
        return true
    }

    /**
     *@param oldValue 超出队列，要被移除的元素
     *@param newValue 触发这次要移除元素的添加的元素
     */
    open fun entryRemoved(oldValue: E, newValue: E) {}

    fun isFull() = size >= maxSize

    override val size: Int
        get() = super.size
}
