package com.lorvodex.net.statusv2.entities

import com.lorvodex.net.statusv2.enumeration.NetSubType
import com.lorvodex.net.statusv2.enumeration.NetType

/**
 * One snapshot of the network state that the status managers keep and hand to listeners. netType
 * and netSubType hold the aliases of NetType and NetSubType, ipStack the alias of IPStack.
 */
data class NetworkInfo(
    var isConnected: Boolean? = null,
    var isWithVPN: Boolean? = null,
    var netType: String? = null,
    var netSubType: String? = null,
    var ipStack: Int? = null,
    var netId: String? = null
) {

    /**
     * Listeners get their own copy, so one of them changing it does not touch the held state.
     */
    fun deepCopy(): NetworkInfo = copy()

    companion object {
        /**
         * The state after the default network was lost.
         */
        @JvmField
        val OFFLINE = NetworkInfo(
            isConnected = false,
            isWithVPN = false,
            netType = NetType.TYPE_UNKNOWN.alias,
            netSubType = NetSubType._UNKNOWN.alias
        )
    }
}
