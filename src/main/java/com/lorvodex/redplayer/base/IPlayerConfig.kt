/*
 * Supplies overridable player configuration defaults; getPeakPreload yields no PeakPreloadConfig
 * (null) unless an implementer provides one.
 */
package com.lorvodex.redplayer.base

import com.lorvodex.redplayer.model.PeakPreloadConfig

interface IPlayerConfig {

    fun excludeIjkPlayerOrNot(): Boolean {
        return false
    }

    fun getPeakPreload(): PeakPreloadConfig? {
        return null
    }

    fun trafficCostReportInterval(): Int {
        return 0
    }

    fun getOptionPrefer():String{
        return ""
    }

}
