/*
 * Turns one of two network-status sources into two optional callbacks: one fires on every change,
 * and one fires only on a move from Wi-Fi to mobile. Init picks the source from
 * GlobalNetStateConfig.useNetStatusV2API, and isCurrentMobileNet and release read the same flag.
 * They stay matched only if the flag does not change while the instance lives. Call release when
 * finished; it clears both callbacks and unregisters whatever init registered.
 */
package com.lorvodex.net.utils

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.lorvodex.net.status.XYNetworkConnManager
import com.lorvodex.net.statusv2.NetStatusManager
import com.lorvodex.net.statusv2.enumeration.NetType
import com.lorvodex.net.statusv2.listener.NetworkInfoChangeListener
import com.lorvodex.skynet.utils.GlobalNetStateConfig
import com.lorvodex.skynet.utils.NetStateHolder
import com.lorvodex.xhs.log.XHSLog

class NetStateManager(val tag: String = "DEFAULT") {
    /**
     * If either NetworkInfo is null, the type check fails, so only the general change callback
     * fires.
     */
    private val observer: (NetworkInfo?, NetworkInfo?) -> Unit = { old, new ->
        onNetChangeListener?.invoke()
        if (old?.type == ConnectivityManager.TYPE_WIFI && new?.type == ConnectivityManager.TYPE_MOBILE) {
            onChangeToMobileNet?.invoke()
        }
    }
    private val observerV2 = object : NetworkInfoChangeListener {
        override fun onNetworkInfoChange(
            oldNetInfo: com.lorvodex.net.statusv2.entities.NetworkInfo?,
            currNetInfo: com.lorvodex.net.statusv2.entities.NetworkInfo
        ) {
            onNetChangeListener?.invoke()
            // The V2 source reports types as strings, so they are compared with each NetType
            // alias. A null old info never counts as a switch to mobile.
            if (oldNetInfo?.netType == NetType.TYPE_WIFI.alias &&
                currNetInfo.netType == NetType.TYPE_MOBILE.alias
            ) {
                onChangeToMobileNet?.invoke()
            }
        }
    }

    /**
     * It is set after construction, and changes that arrive before then are dropped by the
     * null-safe call.
     */
    var onNetChangeListener: (() -> Unit)? = null
    init {
        XHSLog.d(
            "NetStateManager",
            "$tag init:${GlobalNetStateConfig.useNetStatusV2API}"
        )
        if (GlobalNetStateConfig.useNetStatusV2API) {
            NetStatusManager.registerListener(observerV2)
        } else {
            NetStateHolder.registerNetTypeChangedObserver(observer)
        }

    }

    fun isCurrentMobileNet(): Boolean {
        return if (GlobalNetStateConfig.useNetStatusV2API) {
            // A null result from isMobile counts as not mobile.
            NetStatusManager.isMobile() == true
        } else {
            XYNetworkConnManager.networkIsMobile()
        }
    }

    private var onChangeToMobileNet: (() -> Unit)? = null

    fun setOnChangeToMobileNet(onChangeToMobileNet: (() -> Unit)?) {
        this.onChangeToMobileNet = onChangeToMobileNet
    }

    /**
     * The callbacks are cleared before unregistering, so a change delivered in between invokes
     * nothing.
     */
    fun release() {
        onChangeToMobileNet = null
        onNetChangeListener = null
        if (GlobalNetStateConfig.useNetStatusV2API) {
            NetStatusManager.unRegisterListener(observerV2)
        } else {
            NetStateHolder.unRegisterNetTypeChangedObserver(observer)
        }

    }
}
