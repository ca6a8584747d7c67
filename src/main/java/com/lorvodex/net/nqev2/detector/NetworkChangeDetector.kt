/*
 * Starts an active NQE probe when the device reconnects to a network. Detection is skipped while
 * the feature is disabled or the app is in the background, and starts are rate-limited by a
 * configured interval.
 */
package com.lorvodex.net.nqev2.detector

import android.os.SystemClock
import com.lorvodex.net.nqev2.NQEManager
import com.lorvodex.net.statusv2.NetStatusManager
import com.lorvodex.net.statusv2.entities.NetworkInfo
import com.lorvodex.net.statusv2.listener.NetworkInfoChangeListener
import com.lorvodex.utils.XYUtilsCenter

class NetworkChangeDetector : Detector() {
    // 监听网络切换，触发主动探测以更新 NQE 评分。

    companion object {
        const val TAG = "NetworkChange"
    }

    /**
     * Volatile because network callbacks can call detectAction on a thread other than the last
     * writer's.
     */
    @Volatile
    private var lastDetectTimeStamp: Long = -1L

    init {
        // network info change check.
        NetStatusManager.registerStickyListener(object : NetworkInfoChangeListener {
            override fun onNetworkInfoChange(
                old: NetworkInfo,
                newValue: NetworkInfo
            ) {
                // Only an explicit false is skipped. A null connection state still goes on to
                // detect().
                if (newValue.isConnected == false) return
                detect()
            }
        })
    }

    override fun detectAction() {
        val config = NQEManager.configHelper.networkChangeDetectorConfig()
        if (!config.networkChangeDetectorEnable || !XYUtilsCenter.isAppForeground()) {
            return
        }

        val now = SystemClock.elapsedRealtime()
        // The gap must strictly exceed the interval. With interval 3000 and last 1000, a call at
        // 4000 is dropped and one at 4001 probes.
        if (now - lastDetectTimeStamp <= config.interval) return
        lastDetectTimeStamp = now
        NQEManager.calcNQEScoreByActiveProbe(TAG, config.congestion)
    }
}
