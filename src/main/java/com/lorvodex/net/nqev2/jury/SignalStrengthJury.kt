/*
 * Scores a signal strength reading using per-network-type tables loaded lazily from
 * NQEJuryParamConfig. A null or invalid reading, an unmapped network type, or a level with no
 * matching entry scores 0.
 */
package com.lorvodex.net.nqev2.jury

import com.lorvodex.net.nqev2.NQEJuryParamConfig
import com.lorvodex.net.nqev2.entities.NQESignalStrengthConfig
import com.lorvodex.net.statusv2.entities.NetSignalStrength
import com.lorvodex.net.statusv2.enumeration.NetType

class SignalStrengthJury : IJury<NetSignalStrength?, Int> {

    private val markMap: Map<NetType, ArrayList<NQESignalStrengthConfig.Score2SignalStrength>> by lazy {
        NQEJuryParamConfig.getMarkMapSignalStrengthJury()
    }

    override fun mark(t: NetSignalStrength?): Int {
        var score: Int? = null
        if (t == null || !t.isValid)
            return 0
        markMap[t.netType]?.let {
            for (score2SignalStrength in it) {
                // A table applies when its totalLevel matches the reading's, and on Wi-Fi every
                // table applies. The loops never break early, so the last matching level across
                // all applicable tables sets the score.
                if (score2SignalStrength.totalLevel == t.totalLevel?.toInt() || t.netType == NetType.TYPE_WIFI) {
                    for (kvPair in score2SignalStrength.kvPair) {
                        if (kvPair.signalStrength == t.level?.toInt()) {
                            score = kvPair.score
                        }
                    }
                }
            }
        }
        return score ?: 0
    }

}
