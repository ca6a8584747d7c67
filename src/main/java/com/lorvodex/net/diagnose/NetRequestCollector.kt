/*
 * Keeps a bounded, time-windowed queue of CallSample records and derives per-host statistics from
 * it. addToQueue appends a sample and may evict the oldest one. The average, rate and count
 * methods read whatever the queue holds when they are called, grouping samples by host.
 */
package com.lorvodex.net.diagnose

import android.util.Log
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The defaults allow 1,000 samples and a 180-second window.
 */
class NetRequestCollector(private var maxSampleSize: Int = 1_000, private var windowSize: Int = 180) {

    val TAG = "NetRequestCollector"
    val requestQueue: ConcurrentLinkedQueue<CallSample> = ConcurrentLinkedQueue()

    fun addToQueue(sample: CallSample) {
        val currentTime = System.currentTimeMillis()
        requestQueue.add(sample)
        Log.d(TAG, "add: ${sample.host}")
        // windowSize is in seconds
        if (currentTime - requestQueue.peek().endTs > windowSize * 1_000 || requestQueue.size > maxSampleSize) {
            val removed = requestQueue.poll()
            removed?.let {
                Log.d(TAG, "poll: ${it.host}")
            }
        }
        Log.d(TAG, "queue size: ${requestQueue.size}")
    }

    fun caculateAverageCost(): Map<String, Double> {
        // host -> (total cost, call count)
        val map = mutableMapOf<String, Pair<Long, Int>>()
        val averageMap = mutableMapOf<String, Double>()
        requestQueue.forEach { sample ->
            map.compute(sample.host) { _, value ->
                value?.let {
                    // Each sample's cost is endTs minus startTs, summed per host. For example,
                    // costs of 100 and 300 for one host give a total of 400 over 2 calls, an
                    // average of 200.0.
                    Pair(first = it.first + sample.endTs - sample.startTs, it.second + 1)
                } ?: Pair(first = sample.endTs - sample.startTs, second = 1)
            }
        }
        for (next in map) {
            averageMap.compute(next.key) { _, _ ->
                next.value.first / next.value.second.toDouble()
            }
        }
        return averageMap
    }

    fun caculateSuccessRate(): Map<String, Double> {
        // host -> (success count, fail count)
        val map = mutableMapOf<String, Pair<Int, Int>>()
        val successRateMap: MutableMap<String, Double> = mutableMapOf()

        requestQueue.forEach {
            if (it.isSuccess) {
                map.compute(it.host) { _, value ->
                    value?.let {
                        Pair(it.first + 1, it.second)
                    } ?: Pair(1, 0)
                }
            } else {
                map.compute(it.host) { _, value ->
                    value?.let {
                        Pair(it.first, it.second + 1)
                    } ?: Pair(0, 1)
                }
            }
        }
        for (next in map) {
            successRateMap.compute(next.key) { _, _ ->
                next.value.first.toDouble() / (next.value.first + next.value.second)
            }
        }
        return successRateMap
    }

    /**
     * Both per-host counts scan the whole queue on every call, and a host with no samples gives 0.
     */
    fun getSuccessCountByHost(host: String): Int {
        return requestQueue.filter {
            it.host == host && it.isSuccess
        }.size
    }

    fun getFailCountByHost(host: String): Int {
        return requestQueue.filter {
            it.host == host && !it.isSuccess
        }.size
    }
}
