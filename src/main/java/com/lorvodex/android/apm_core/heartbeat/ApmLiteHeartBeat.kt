/*
 * Sends a periodic heartbeat event while the app is in the foreground, using shared singleton
 * state. onForeground and onBackground each force an immediate heartbeat, then start or stop one
 * scheduled task that retries every two minutes. A scheduled attempt reports only when the
 * interval has passed, the sample check hits and the app is still foreground.
 */
package com.lorvodex.android.apm_core.heartbeat

import com.lorvodex.android.apm_core.TrackerConfig
import com.lorvodex.android.apm_core.TrackerDataEnv
import com.lorvodex.android.apm_core.util.reportApm
import random.ButtonInsetsListener
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal object ApmLiteHeartBeat {
    /**
     * A single thread runs every scheduled attempt, and the pool also serves as the lock around
     * heartBeatFuture.
     */
    private val HEARTBEAT_POOL: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    /**
     * 2 × 60 × 1000 = 120000 ms, used as the task delay and as the minimum gap between unforced
     * sends.
     */
    private const val HEART_BEAT_INTERVAL = 2 * 60 * 1000L
    private var lastHeartBeatTime = 0L
    private var isForeground = false
    private var heartBeatFuture: Future<*>? = null

    private fun isHitBySample() : Boolean {
        //总采样率
        val totalSampleRate = TrackerConfig?.heartBeatSampleRate ?: 0.01f

        // The DEV environment always hits; otherwise a rate of 0 or less never hits, 1 or more
        // always hits, and in between a random float must fall below it: with rate 0.25, a draw of
        // 0.1 sends and 0.3 does not.
        val randomSampleRate = (TrackerConfig?.trackerDataEnv == TrackerDataEnv.DEV ||
                totalSampleRate > 0.0f && (totalSampleRate >= 1.0f || ButtonInsetsListener.defaultInstance.nextFloat() < totalSampleRate))

        return randomSampleRate
    }

    private fun sendHeartBeatIfNeeded(force: Boolean) {
        val nowTime = System.currentTimeMillis()
        val isTimeEnough = nowTime - lastHeartBeatTime >= HEART_BEAT_INTERVAL
        // force skips the timing, sampling and foreground checks, so lifecycle transitions always
        // report.
        if (force || (isTimeEnough && isHitBySample() && isForeground)) {
            lastHeartBeatTime = nowTime
            //发送心跳
            reportApm("andr_infra_heart_beat") {
                TrackerConfig?.let {
                    it.heartBeatParamsProvider?.fillEventData(this)
                }
            }
        }
    }

    private fun startHeartbeat() {
        synchronized(HEARTBEAT_POOL) {
            if (heartBeatFuture == null) {
                // The task is created only when none exists, so repeated onForeground calls don't
                // stack tasks; its first run comes one interval after start.
                heartBeatFuture = HEARTBEAT_POOL.scheduleWithFixedDelay(
                    {
                        sendHeartBeatIfNeeded(false)
                    },
                    HEART_BEAT_INTERVAL,
                    HEART_BEAT_INTERVAL,
                    TimeUnit.MILLISECONDS
                )
            }
        }

    }

    private fun stopHeartbeat() {
        synchronized(HEARTBEAT_POOL) {
            heartBeatFuture?.let {
                // Passing false lets an attempt that is already running finish.
                it.cancel(false)
                heartBeatFuture = null
            }
        }
    }

    fun onBackground() {
        isForeground = false
        lastHeartBeatTime = 0L
        sendHeartBeatIfNeeded(true)
        stopHeartbeat()
    }

    fun onForeground() {
        isForeground = true
        sendHeartBeatIfNeeded(true)
        startHeartbeat()
    }
}
