/*
 * Runs ATPageActiveChecker.checkPageViews once per display frame on the main thread through a
 * Choreographer frame callback that re-posts itself after each run. backgroundVsyncCount counts
 * consecutive frames with no active activity. Checks continue while an activity is active or until
 * that count reaches MAX_BACKGROUND_VSYNC_COUNT, and resume once one is active again.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer

/**
 * 注册 Choreographer.vsync 回调监听
 * 用于在 Choreographer 的 Vsync 信号到来的时候检测 Page View 状态变化
 *
 */
internal object ATPageUpdateMonitor {

    var backgroundVsyncCount: Int = 0

    private fun isPrintLog(): Boolean {
        return ATConfig.isDebug && ATConfig.isLogDetail
    }

    // 连续 120 个 frame 处于后台时间, 则停止去检测 Page View, 直到回到前台
    const val MAX_BACKGROUND_VSYNC_COUNT = 120

    fun init() {
        // When tracking is disabled no frame callback is posted.
        if(!ATConfig.isEnable) return

        val runnable = Runnable {
            Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
                override fun doFrame(frameTimeNanos: Long) {
                    if (ATActivityLifecycle.activeActivity != null) {
                        // 回到前台, 重置连续 frame 处于后台的计数器
                        backgroundVsyncCount = 0
                    } else {
                        backgroundVsyncCount += 1
                    }
                    // 在连续 120 个 frame 在后台之后, 不再去做状态检测, 直到回到前台
                    if (ATActivityLifecycle.activeActivity != null || backgroundVsyncCount < MAX_BACKGROUND_VSYNC_COUNT) {
                        val startTime = if (isPrintLog()) SystemClock.elapsedRealtimeNanos() else 0L
                        ATPageActiveChecker.checkPageViews()
                        if (isPrintLog()) {
                            val count = SystemClock.elapsedRealtimeNanos() - startTime
                            ATConfig.log("checkPageViews time:${1.0 * count / 1000}ns")
                        }
                    }
                    // 继续循环监听下一个 vsync
                    Choreographer.getInstance().postFrameCallback(this)
                }
            })
        }
        // Choreographer.getInstance is per thread, so registration has to run on the main looper's
        // thread; other callers post it there.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            runnable.run();
        }else{
            val handler = Handler(Looper.getMainLooper())
            handler.post(runnable)
        }
    }
}
