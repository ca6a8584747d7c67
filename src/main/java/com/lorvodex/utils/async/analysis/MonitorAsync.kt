/*
 * Tracks, per executor pool name and per handler-thread name, lists of instance hash codes and the
 * largest size seen, all kept in shared maps. The two remove methods are synchronized on this
 * object and take one hash code out of a name's list.
 */
package com.lorvodex.utils.async.analysis

import com.lorvodex.utils.async.utils.logi

object MonitorAsync {
    private val ExecutorsMap = HashMap<String, MutableList<Int>>()
    private val ExecutorSizePeakMap = HashMap<String, Int>()
    private val HandlerThreadMap = HashMap<String, MutableList<Int>>()
    private val HandlerThreadSizePeakMap = HashMap<String, Int>()

    @JvmStatic
    private fun executorSizePeak(poolName: String, size: Int) {
        // Keeps only the largest value. With a stored peak of 4, a size of 3 or 4 returns early,
        // and 5 replaces it. A name with no entry stores the first size it gets.
        ExecutorSizePeakMap[poolName]?.let {
            if (size <= it) {
                return
            }
        }
        ExecutorSizePeakMap[poolName] = size
    }

    @JvmStatic
    private fun handlerThreadSizePeak(handlerThreadName: String, size: Int) {
        HandlerThreadSizePeakMap[handlerThreadName]?.let {
            if (size <= it) {
                return
            }
        }
        HandlerThreadSizePeakMap[handlerThreadName] = size
    }

    @JvmStatic
    @Synchronized
    fun removeExecutor(poolName: String,hashCode: Int) {
        if (poolName.isBlank()) {
            return
        }
        // Names with no list are ignored. A hash code that is not in the list only logs and
        // changes nothing.
        ExecutorsMap[poolName]?.let {
            if (it.contains(hashCode)) {
                // For a MutableList<Int>, this removes by value and not by index, so only the
                // first matching entry goes.
                it.remove(hashCode)
            }else{
                logi("has removed")
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun removeHandlerThread(name: String, hashCode: Int) {
        if (name.isBlank()) {
            return
        }
        HandlerThreadMap[name]?.let {
            if (it.contains(hashCode)) {
                it.remove(hashCode)
            }else{
                logi("has removed")
            }
        }
    }
}
