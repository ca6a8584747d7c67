/*
 * Returns the configured score for a network subtype, with the map loaded lazily on first use, or
 * 0 when the subtype is not in the map.
 */
package com.lorvodex.net.nqev2.jury

import com.lorvodex.net.nqev2.NQEJuryParamConfig
import com.lorvodex.net.statusv2.enumeration.NetSubType

class NetworkTypeJury : IJury<NetSubType, Int> {

    private val markMap: Map<NetSubType, Int> by lazy {
        NQEJuryParamConfig.getMarkMapNetTypeJury()
    }

    override fun mark(t: NetSubType): Int {
        for ((netSubType, value) in markMap) {
            if (t == netSubType) {
                return value
            }
        }
        return 0
    }
}
