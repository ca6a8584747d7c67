/*
 * Keeps NQE scores fresh with timed active probes. Each network change cancels the periodic task
 * and starts detection again. detectAction arms a one-shot delayed probe and a fixed-delay
 * periodic probe whose interval depends on the network type. Each new score re-arms the one-shot
 * probe. The repeating tasks cancel themselves once the feature is disabled or the app goes to the
 * background.
 */
package com.lorvodex.net.nqev2.detector

import com.lorvodex.net.nqev2.NQEManager
import com.lorvodex.net.nqev2.NQEScoreManager
import com.lorvodex.net.nqev2.entities.NQEScore
import com.lorvodex.net.statusv2.NetStatusManager
import com.lorvodex.net.statusv2.entities.NetworkInfo
import com.lorvodex.net.statusv2.listener.NetworkInfoChangeListener
import com.lorvodex.net.utils.ConcurrentUtil
import com.lorvodex.utils.XYUtilsCenter
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class CruiserDetector : Detector(), NQEScoreManager.Listener {
    // 当cruiser检测器开启时候提供一个周期性的请求，保证NQE的数据定时更新
    private val executors: ScheduledExecutorService = ConcurrentUtil.schedules
    private var mobileFuture: Future<*>? = null
    private var wifiFuture: Future<*>? = null

    init {
        NetStatusManager.registerStickyListener(object : NetworkInfoChangeListener {
            override fun onNetworkInfoChange(
                old: NetworkInfo,
                newValue: NetworkInfo
            ) {
                // Cancels the old periodic task before detect(), so probes tuned for the old
                // network type stop before new ones start.
                mobileFuture?.cancel(true)
                wifiFuture?.cancel(true)
                detect()
            }
        })
    }

    /**
     * Cancels any pending one-shot probe and schedules a new one. Because onNewScoreCalculate
     * calls this for every score, the probe runs only after checkDelayTime seconds pass with no
     * new score.
     */
    private fun tryDelayProbe() {
        val config = NQEManager.configHelper.cruiserDetectorConfig()
        if (!config.cruiserDetectorEnable) return
        if (config.checkDelayTime <= 0) return
        listenerFuture?.cancel(true)
        listenerFuture = executors.schedule(
            Runnable {
                NQEManager.calcNQEScoreByActiveProbe("CRUISER(Delay)", config.congestion)
                if (!config.cruiserDetectorEnable) listenerFuture?.cancel(true)
            },
            config.checkDelayTime,
            TimeUnit.SECONDS
        )
    }

    override fun detectAction() {
        val config = NQEManager.configHelper.cruiserDetectorConfig()
        if (!config.cruiserDetectorEnable || !XYUtilsCenter.isAppForeground()) return
        tryDelayProbe()
        // Mobile is checked first, so at most one periodic task starts per call. An interval of 0
        // or less turns that network type's task off.
        when {
            NetStatusManager.isMobile() == true && config.mobileInterval > 0L -> {
                // With fixed delay, mobileDelayTime 5 and mobileInterval 30 mean the first probe
                // runs at 5s and each later one 30s after the previous finishes.
                mobileFuture = executors.scheduleWithFixedDelay({
                    NQEManager.calcNQEScoreByActiveProbe("CRUISER", config.congestion)
                    if (!config.cruiserDetectorEnable || !XYUtilsCenter.isAppForeground()) {
                        mobileFuture?.cancel(true)
                    }
                }, config.mobileDelayTime, config.mobileInterval, TimeUnit.SECONDS)
            }
            NetStatusManager.isWiFi() == true && config.wifiInterval > 0L -> {
                wifiFuture = executors.scheduleWithFixedDelay({
                    NQEManager.calcNQEScoreByActiveProbe("CRUISER", config.congestion)
                    if (!config.cruiserDetectorEnable || !XYUtilsCenter.isAppForeground()) {
                        wifiFuture?.cancel(true)
                    }
                }, config.wifiDelayTime, config.wifiInterval, TimeUnit.SECONDS)
            }
        }
    }

    private var listenerFuture: Future<*>? = null
    override fun onNewScoreCalculate(nqeScore: NQEScore) {
        tryDelayProbe()
    }
}
