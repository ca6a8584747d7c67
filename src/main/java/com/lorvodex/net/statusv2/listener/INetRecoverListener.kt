/*
 * Abstract recovery listener with a pausable timeout. startTiming posts a timer on the shared
 * sHandler, pauseTiming subtracts the elapsed time and cancels the timer, and resumeTiming reposts
 * it with what remains. When the timer fires, the listener unregisters itself from
 * NetRecoverManager with reason "timeOut" and calls onTimeout on LightExecutor. init must be
 * called before any timing method, because until then sHandler is uninitialized and touching it
 * throws.
 */
package com.lorvodex.net.statusv2.listener

import android.os.Handler
import android.os.SystemClock
import com.lorvodex.net.statusv2.NetRecoverManager
import com.lorvodex.thread_lib.model.XYTaskPriority
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.XYRunnable
import com.lorvodex.xhs.log.XHSLog

/**
 *
 * @param bizTag 业务标签，例如"App_Start_Init"
 * @param timeoutMs 超时时间，单位毫秒
 */
abstract class INetRecoverListener(val bizTag: String, var timeoutMs: Long) {
    /**
     * 收到网络恢复后的处理回调。
     */
    abstract fun onNetRecover()

    /**
     * 超时回调，如果有超时需求的话。
     */
    abstract fun onTimeout()

    /**
     * This is set on every start and resume using elapsedRealtime, so wall-clock changes do not
     * affect it.
     */
    private var startTime: Long = 0
    /**
     * For example, with timeoutMs 5000 and a pause after 2000 ms, this becomes 3000, and resume
     * posts with a 3000 ms delay.
     */
    private var remainTime: Long = 0

    /**
     * Keeping one runnable instance lets removeCallbacks cancel exactly this timer.
     */
    private val mTimerRunnable = Runnable {
        LightExecutor.executeImmediate(object : XYRunnable("netRecoverListener", XYTaskPriority.NORMAL) {
            override fun execute() {
                // The listener is unregistered before onTimeout runs.
                NetRecoverManager.unregisterNetRecoverListener(this@INetRecoverListener, "timeOut")
                try {
                    // Anything thrown by onTimeout is swallowed here.
                    this@INetRecoverListener.onTimeout()
                } catch (e: Throwable) {
                }
            }
        })
    }

    companion object {
        lateinit var sHandler: Handler
        fun init(handler: Handler) {
            sHandler = handler
        }
    }

    internal fun startTiming() {
        remainTime = timeoutMs
        startTime = SystemClock.elapsedRealtime()
        sHandler.postDelayed(mTimerRunnable, remainTime)
    }

    internal fun pauseTiming() {
        val lastWaitTime = (SystemClock.elapsedRealtime() - startTime)
        remainTime -= lastWaitTime
        XHSLog.i("NetRecoverCbMgr", "pauseTiming, remainTime:$remainTime , lastWaitTime:$lastWaitTime, totalTime:$timeoutMs")
        sHandler.removeCallbacks(mTimerRunnable)
    }

    internal fun removeTimerRunnable() {
        XHSLog.i("NetRecoverCbMgr", "removeTimerRunnable, ${this}")
        sHandler.removeCallbacks(mTimerRunnable)
    }

    internal fun resumeTiming() {
        startTime = SystemClock.elapsedRealtime()
        XHSLog.i("NetRecoverCbMgr", "resumeTiming, remainTime:$remainTime")
        sHandler.postDelayed(mTimerRunnable, remainTime)
    }

    override fun toString(): String {
        return "INetRecoverListener(bizTag='$bizTag', timeoutMs=$timeoutMs" + " , hashCode:${hashCode()})"
    }


}
