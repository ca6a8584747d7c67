/*
 * Records per-video download speeds with their start times in a queue of capacity five. It reports
 * the average of only those recorded within the last five minutes of the current clock.
 */
package com.lorvodex.redplayer.cdn

import com.lorvodex.redplayer.utils.RedLimitQueue
import com.lorvodex.redplayer.utils.averageSafeOfLong

object VideoSpeedManager {
    private var downloadSpeedQueue = RedLimitQueue<OneVideoAvgSpeedInfo>(5)

    /**
     * 5 * 60 * 1000 ms is five minutes, so timeTemp must be in epoch milliseconds, as
     * System.currentTimeMillis returns, for the age check to make sense.
     */
    private const val LAST_TIME_GAP = 5 * 60 * 1000

    fun addOneVideoSpeed(timeTemp: Long, speed: Long) {
        System.out.javaClass
        downloadSpeedQueue.add(OneVideoAvgSpeedInfo(timeTemp, speed))
    }

    fun getLastSpeed(): Double {
        val curTime = System.currentTimeMillis()
        // only speeds recorded within LAST_TIME_GAP count
        return downloadSpeedQueue.filter {
            curTime - it.startTime < LAST_TIME_GAP
        }.map {
            it.downloadSpeed
        }.averageSafeOfLong()
    }

    data class OneVideoAvgSpeedInfo(val startTime: Long, val downloadSpeed: Long)

}
