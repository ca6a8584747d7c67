/*
 * Turns the config helper's score tables into maps the juries look up. It maps score bands to
 * levels, network subtypes to scores, network types to signal-strength tables, and score bands to
 * value bands for throughput and for HTTP, TCP and ping RTT. initConfig() reads
 * NQEManager.configHelper and replaces all seven maps. Each getter first calls ensure(), which
 * runs initConfig() only while pingRttMap is still null. The volatile fields are written one after
 * another, so a reader running during a rebuild can see new maps next to old ones.
 */
package com.lorvodex.net.nqev2

import com.lorvodex.net.nqev2.entities.DoubleValueRange
import com.lorvodex.net.nqev2.entities.LongValueRange
import com.lorvodex.net.nqev2.entities.NQESignalStrengthConfig
import com.lorvodex.net.nqev2.enumeration.NQELevel
import com.lorvodex.net.statusv2.enumeration.NetSubType
import com.lorvodex.net.statusv2.enumeration.NetType

/**
 * The juries' lookup tables, built from NQEManager.configHelper. initConfig() rebuilds them (NQE
 * init calls it once the config helper is set); until then they are built on first use.
 * Range maps go score band -> value band.
 */
internal object NQEJuryParamConfig {

    @Volatile
    private var nqeLevelMap: Map<DoubleValueRange, NQELevel>? = null

    @Volatile
    private var netTypeMap: Map<NetSubType, Int>? = null

    @Volatile
    private var signalStrengthMap: Map<NetType, ArrayList<NQESignalStrengthConfig.Score2SignalStrength>>? = null

    @Volatile
    private var throughputMap: Map<LongValueRange, LongValueRange>? = null

    @Volatile
    private var httpRttMap: Map<LongValueRange, LongValueRange>? = null

    @Volatile
    private var tcpRttMap: Map<LongValueRange, LongValueRange>? = null

    @Volatile
    private var pingRttMap: Map<LongValueRange, LongValueRange>? = null

    fun initConfig() {
        val helper = NQEManager.configHelper
        // Keyed by the band minScore..maxScore. A level string that matches no NQELevel alias
        // becomes NQELevel.UNKNOWN rather than being dropped. Two items with the same band
        // collapse to the later one, and LinkedHashMap keeps the config's order.
        nqeLevelMap = LinkedHashMap<DoubleValueRange, NQELevel>().apply {
            helper.nqeLevelConfig().data.forEach { item ->
                val level = NQELevel.values().firstOrNull { it.alias == item.level } ?: NQELevel.UNKNOWN
                put(DoubleValueRange(item.minScore, item.maxScore), level)
            }
        }
        // Subtypes that NetSubType.toNetSubType does not recognise (it returns null) are skipped.
        netTypeMap = LinkedHashMap<NetSubType, Int>().apply {
            helper.netTypeConfig().data.forEach { item ->
                NetSubType.toNetSubType(item.netSubType)?.let { put(it, item.score) }
            }
        }
        // Each network type maps to its whole list of per-totalLevel tables; a net type repeated
        // in the config keeps only its last list.
        signalStrengthMap = LinkedHashMap<NetType, ArrayList<NQESignalStrengthConfig.Score2SignalStrength>>().apply {
            helper.signalStrengthConfig().data.forEach { item ->
                put(NetType.toNetType(item.netType), item.list)
            }
        }
        throughputMap = LinkedHashMap<LongValueRange, LongValueRange>().apply {
            helper.throughputConfig().data.forEach {
                // The key is the score band and the value is the throughput band. For example, an
                // item with minScore 60, maxScore 80, minT 500 and maxT 1000 maps 60..80 to
                // 500..1000.
                put(LongValueRange(it.minScore, it.maxScore), LongValueRange(it.minT, it.maxT))
            }
        }
        // The three RTT tables share one item shape, so each is flattened to [minScore, maxScore,
        // minRTT, maxRTT] and built by rttMap.
        httpRttMap = rttMap(helper.httpRTTConfig().data.map { listOf(it.minScore, it.maxScore, it.minRTT, it.maxRTT) })
        tcpRttMap = rttMap(helper.tcpRTTConfig().data.map { listOf(it.minScore, it.maxScore, it.minRTT, it.maxRTT) })
        pingRttMap = rttMap(helper.nqePingConfig().data.map { listOf(it.minScore, it.maxScore, it.minRTT, it.maxRTT) })
    }

    private fun rttMap(items: List<List<Long>>): Map<LongValueRange, LongValueRange> {
        val map = LinkedHashMap<LongValueRange, LongValueRange>()
        // Index order must match the lists built in initConfig: positions 0 and 1 form the
        // score-band key, and positions 2 and 3 form the RTT-band value.
        items.forEach { map[LongValueRange(it[0], it[1])] = LongValueRange(it[2], it[3]) }
        return map
    }

    private fun ensure() {
        // pingRttMap is the last map initConfig assigns, so a non-null value means a full build
        // has run. Concurrent first calls may each run initConfig, which repeats the same work.
        if (pingRttMap == null) initConfig()
    }

    fun getMarkMapNQELevelJury(): Map<DoubleValueRange, NQELevel> {
        ensure()
        // If the field is still null after ensure(), callers get an empty map rather than null.
        return nqeLevelMap ?: emptyMap()
    }

    fun getMarkMapNetTypeJury(): Map<NetSubType, Int> {
        ensure()
        return netTypeMap ?: emptyMap()
    }

    fun getMarkMapSignalStrengthJury(): Map<NetType, ArrayList<NQESignalStrengthConfig.Score2SignalStrength>> {
        ensure()
        return signalStrengthMap ?: emptyMap()
    }

    fun getMarkMapThroughputJury(): Map<LongValueRange, LongValueRange> {
        ensure()
        return throughputMap ?: emptyMap()
    }

    fun getMarkMapHttpRttJury(): Map<LongValueRange, LongValueRange> {
        ensure()
        return httpRttMap ?: emptyMap()
    }

    fun getMarkMapTcpRttJury(): Map<LongValueRange, LongValueRange> {
        ensure()
        return tcpRttMap ?: emptyMap()
    }

    fun getMarkMapPingRttJury(): Map<LongValueRange, LongValueRange> {
        ensure()
        return pingRttMap ?: emptyMap()
    }
}
