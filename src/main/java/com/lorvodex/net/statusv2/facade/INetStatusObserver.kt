package com.lorvodex.net.statusv2.facade

import com.lorvodex.net.statusv2.listener.NetworkInfoChangeListener

/**
 * Registration of network-state listeners.
 */
interface INetStatusObserver {
    fun registerListener(listener: NetworkInfoChangeListener)

    /**
     * Registers and replays the current state at once.
     */
    fun registerStickyListener(listener: NetworkInfoChangeListener)

    fun unRegisterListener(listener: NetworkInfoChangeListener)
}
