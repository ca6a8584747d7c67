/*
 * Decides, each time detect() is called, whether to send a "BAD REQUEST" congestion notice through
 * CacheRegistry. The error and total counters are public and are read here but never changed. A
 * notice goes out only when every check passes: the feature is enabled, the app is not in the
 * background, the count thresholds are met, the sampled rate is high enough and enough time has
 * passed since the last notice. The notice itself is sent on the cached thread pool, and the
 * window executor is built lazily with this detector passed to its listener.
 */
package app.probe

import android.os.SystemClock
import com.lorvodex.utils.XYUtilsCenter
import app.concurrent.pool.ThreadPools
import registry.CacheRegistry
import sampling.RateCounter
import sampling.ThreadTimeValue
import window.WindowExecutor
import java.util.concurrent.TimeUnit

class BadRequestDetector : com.facebook.imagepipeline.producers.c(4) {

    // 上次发出拥塞通知的时间
    private var lastDetectTime: Long = -1L

    var errorCount: Int = 0

    var consecutiveErrors = 0

    var totalCount: Int = 0

    // 以当前线程时间为种子
    private val rateTracker: Lazy<RateCounter> = lazy {
        // The thread CPU time is split into its low and high 32 bits, which become the two seed
        // ints.
        val time = SystemClock.currentThreadTimeMillis()
        ThreadTimeValue(
            time.toInt(),
            (time shr 32).toInt()
        )
    }

    // 统计时间窗口
    val windowExecutor: Lazy<WindowExecutor> = lazy {
        // The window size is read from config only on first access, so later config changes do not
        // resize the window.
        WindowExecutor(
            CacheRegistry.configProvider.config.badRequestDetectorConfig.windowSize,
            TimeUnit.SECONDS,
            BadRequestWindowListener(this)
        )
    }

    // 触发检测
    fun detect() {
        val badRequestDetectorConfig = CacheRegistry.configProvider.config.badRequestDetectorConfig
        if (badRequestDetectorConfig.badRequestDetectorEnable) {
            if (!XYUtilsCenter.appState.isBackground) {
                // The counters are copied once so that every check below compares the same
                // snapshot.
                val errors = errorCount
                val consecutiveErrors = consecutiveErrors
                val total = totalCount
                if (consecutiveErrors >= badRequestDetectorConfig.errorCountIntARow) {
                    if (total >= badRequestDetectorConfig.totalSize) {
                        if (errors >= badRequestDetectorConfig.errorCount) {
                            // The tracker is created lazily here, the first time all three count
                            // checks pass.
                            if (rateTracker.value.nextRate() >= badRequestDetectorConfig.rate) {
                                val currentTimeMill = SystemClock.elapsedRealtime()
                                // lastDetectTime starts at -1, so the first notice is allowed once
                                // elapsedRealtime reaches interval - 1. It is set before the
                                // asynchronous send. For example, with interval 60000 and a notice
                                // at 100000, the next one needs a time of 160000 or later.
                                if (currentTimeMill - lastDetectTime >= badRequestDetectorConfig.interval) {
                                    lastDetectTime = currentTimeMill
                                    ThreadPools.cachedThreadPool.execute {
                                        CacheRegistry.notifyCongestion(
                                            "BAD REQUEST",
                                            badRequestDetectorConfig.congestion
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
