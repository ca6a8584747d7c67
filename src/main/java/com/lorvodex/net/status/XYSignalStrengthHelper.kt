/*
 * Reports a signal level for Wi-Fi or cellular, where -1 means unknown, and caches each answer for
 * one second. The constructor registers a PhoneStateListener whose level field always holds the
 * latest cellular reading. registerNewWifiRssiObserver installs, at most once per process, a
 * receiver that stores the Wi-Fi level in a companion field. Once that receiver exists,
 * getSignalStrengthLevel prefers the stored value. getSignalStrengthLevelV2 ignores the receiver,
 * queries directly, and pairs the level with a level count.
 */
package com.lorvodex.net.status

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager

import com.lorvodex.net.utils.XYSignalStrengthUtil
import com.lorvodex.utils.XYUtilsCenter

import java.util.concurrent.atomic.AtomicBoolean


/**
 * 方法不要耗时太多
 *
 */
class XYSignalStrengthHelper (
    private val telephonyManager: TelephonyManager?,
    private val wifiManager: WifiManager?
) {

    private val phoneStateListener = XYPhoneStateListener()
    init {
        // With a null TelephonyManager nothing is registered, and the cellular level stays -1.
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
    }

    fun getSignalStrengthLevel(): Int {
        // 增加1秒的缓存，降低实际查询的频率
        if (SystemClock.elapsedRealtime() - lastGetSignalStrengthLevelTimeStamp < 1000) {
            return lastSignalStrengthLevel
        }


        var result = UNKNOWN
        try {
            // This tests only whether the Wi-Fi radio is enabled, not whether it is connected.
            if (wifiManager?.isWifiEnabled == true) {//wifi下
                if (hasRegister.get()) {

                    // Order of preference: the broadcast level, then this method's previous
                    // result, then a direct RSSI query.
                    if (lastWifiSignalStrengthLevel != -1) {
                        result = lastWifiSignalStrengthLevel
                    } else if (lastSignalStrengthLevel != -1) {
                        result = lastSignalStrengthLevel
                    } else {
                        result = wifiManager.connectionInfo?.let {
                            // With 5 buckets calculateSignalLevel yields 0 to 4, and a null
                            // connectionInfo gives -1.
                            WifiManager.calculateSignalLevel(it.rssi, 5)
                        } ?: -1
                    }

                } else {
                    result = wifiManager.connectionInfo?.let {
                        WifiManager.calculateSignalLevel(it.rssi, 5)
                    } ?: -1
                }

            } else {
                // This is the last level pushed by the listener, -1 until its first callback.
                result = phoneStateListener.level
            }
        } catch (ignored: Exception) {

        }
        lastSignalStrengthLevel = result
        lastGetSignalStrengthLevelTimeStamp = SystemClock.elapsedRealtime()
        return lastSignalStrengthLevel
    }

    private var lastGetSignalStrengthLevelTimeStamp = -1L
    private var lastSignalStrengthLevel = -1

    fun getSignalStrengthLevelV2(): Pair<Int, Int> {
        if (SystemClock.elapsedRealtime() - lastGetSignalStrengthLevelV2TimeStamp < 1000) {
            return lastSignalStrengthLevelV2
        }
        val isWifi = wifiManager?.isWifiEnabled == true

        val level = if (isWifi) {
            wifiManager?.connectionInfo?.let {
                WifiManager.calculateSignalLevel(it.rssi, 5)
            } ?: -1

        } else {
            phoneStateListener.level

        }
        lastGetSignalStrengthLevelV2TimeStamp = SystemClock.elapsedRealtime()

        // The second value is 4 on Wi-Fi, the highest calculateSignalLevel result for 5 buckets;
        // otherwise it comes from XYSignalStrengthUtil.
        lastSignalStrengthLevelV2 = Pair(
            level,
            if (isWifi) 4 else getSignalStrengthTotalLevels()
        )

        return lastSignalStrengthLevelV2

    }
    private var lastGetSignalStrengthLevelV2TimeStamp = -1L

    private var lastSignalStrengthLevelV2 = Pair(-1, 5)


    fun getSignalStrengthTotalLevels(): Int {
        return XYSignalStrengthUtil.guessSignalStrengthLevelNum()
    }


    class XYPhoneStateListener : PhoneStateListener() {

        internal var level = UNKNOWN
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
            // A null update keeps the previous level instead of resetting it.
            if (signalStrength == null) {
                return
            }

            level = XYSignalStrengthUtil.getSignalLevelBySignalStrength(signalStrength, UNKNOWN)
        }
    }

    companion object {
        private const val UNKNOWN = -1

        fun registerNewWifiRssiObserver() {
            // compareAndSet lets only the first caller register, so later calls return
            // immediately.
            if (!hasRegister.compareAndSet(false, true)){
                return
            }
            val filter = IntentFilter(WifiManager.RSSI_CHANGED_ACTION)
            // The receiver is registered on the application object and is shared by every helper
            // instance.
            XYUtilsCenter.getApp()
                .registerReceiver(object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        if (intent != null) {
                            if (intent.action == WifiManager.RSSI_CHANGED_ACTION) {
                                // If the extra is missing, -200 dBm is used, which
                                // calculateSignalLevel maps to level 0.
                                val newRssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI,-200)
                                lastWifiSignalStrengthLevel = WifiManager.calculateSignalLevel(newRssi, 5)

                            }
                        }

                    }

                }, filter)

        }


        private val hasRegister = AtomicBoolean(false)

        /**
         * This stays -1 until the first RSSI broadcast arrives.
         */
        var lastWifiSignalStrengthLevel = UNKNOWN
    }


}
