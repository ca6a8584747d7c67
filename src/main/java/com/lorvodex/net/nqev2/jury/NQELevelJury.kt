/*
 * Maps a numeric value to an NQELevel by returning the level of the first configured range that
 * contains it, or GOOD when no range matches. The ranges are loaded once, on first use.
 */
package com.lorvodex.net.nqev2.jury

import com.lorvodex.net.nqev2.NQEJuryParamConfig
import com.lorvodex.net.nqev2.entities.DoubleValueRange
import com.lorvodex.net.nqev2.enumeration.NQELevel

class NQELevelJury: IJury<Any?, Any?> {

    private val markMap: Map<DoubleValueRange, NQELevel> by lazy {
        NQEJuryParamConfig.getMarkMapNQELevelJury()
    }

    override fun mark(t: Any?): Any {
        return mark((t as Number).toDouble())
    }

    fun mark(t: Double): NQELevel {
        for ((range, nQELevel) in markMap) {
            if (range.contains(t)) {
                return nQELevel
            }
        }
        return NQELevel.GOOD
    }
}
