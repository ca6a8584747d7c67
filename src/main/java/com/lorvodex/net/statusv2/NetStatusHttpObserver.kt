package com.lorvodex.net.statusv2

/**
 * Told when an HTTP response arrived, which proves the network is up.
 */
interface NetStatusHttpObserver {
    fun onHttpSuccess()
}
