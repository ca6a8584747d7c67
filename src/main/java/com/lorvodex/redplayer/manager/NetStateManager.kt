/*
 * Shows a non-Wi-Fi playback toast at most once per network change: the first check that finds a
 * non-Wi-Fi state sets hasNetToast, and each connectivity broadcast clears it. init must register
 * the receiver with the Application for that reset to happen. The file also maps the network
 * library's simple type to PlayerNetType.
 */
package com.lorvodex.redplayer.manager

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import com.lorvodex.net.status.XYNetworkConnManager
import com.lorvodex.net.status.XYSimpleNetType
import com.lorvodex.redplayer.base.IPlayerNetworkChecker
import com.lorvodex.redplayer.base.PlayerNetType
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.lib.R

object NetStateManager : BroadcastReceiver(), IPlayerNetworkChecker {

    private var hasNetToast = false//记录是否弹出过提示
    private val intent = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)


    fun init(app: Application) {
        app.registerReceiver(this, intent)
    }


    /**
     * Toasts only when a network is available and it is not Wi-Fi, so a start while offline shows
     * nothing.
     */
    override fun checkNetOnStart() {
        if (!hasNetToast) {
            if (XYNetworkConnManager.networkIsAvailable()) {
                if (!XYNetworkConnManager.networkIsWifi()) {
                    hasNetToast = true
                    RenlaDexGlobalConfig.playerToast.showToast(R.string.rp_no_wifi_play_tip)
                }
            }
        }
    }

    /**
     * Unlike checkNetOnStart, this also toasts when disconnected, but only while playing.
     */
    override fun checkNetOnVideoStatusChanged(isPlaying: Boolean) {
        if (!hasNetToast) {
            if (!XYNetworkConnManager.networkIsWifi() || !XYNetworkConnManager.networkIsConnected()) {
                if (isPlaying) {
                    hasNetToast = true
                    RenlaDexGlobalConfig.playerToast.showToast(R.string.rp_no_wifi_play_tip)
                }
            }
        }
    }

    override fun getNetWorkType(): PlayerNetType {
        return XYNetworkConnManager.getSimpleNetworkType()
                .castToPlayerNetType()
    }


    /**
     * Any connectivity broadcast, even one with a null intent, re-arms the toast.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        hasNetToast = false
    }

}

/**
 * VPN and any type not listed map to _UNKNOWN.
 */
fun XYSimpleNetType.castToPlayerNetType(): PlayerNetType {
    return when (this) {
        XYSimpleNetType._WIFI -> PlayerNetType._WIFI
        XYSimpleNetType._2G -> PlayerNetType._2G
        XYSimpleNetType._3G -> PlayerNetType._3G
        XYSimpleNetType._4G -> PlayerNetType._4G
        XYSimpleNetType._5G -> PlayerNetType._5G
        XYSimpleNetType._VPN -> PlayerNetType._UNKNOWN
        else -> PlayerNetType._UNKNOWN
    }
}
