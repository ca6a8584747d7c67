/*
 * Holds the default settings for network quality estimation: weight sets for combining sub-scores,
 * band tables that map measured RTT, throughput, ping time, network subtype and signal values onto
 * 0–100 scores, and bands that turn a score into a level. Every property is a var with a default,
 * so Kotlin also generates a no-argument constructor, and Gson keeps the default for any key
 * missing from the JSON. A key that is present replaces that whole default object or list rather
 * than merging with it. nqeLevelTimeExpired defaults to 15*60*1000 = 900000 ms.
 */
package com.lorvodex.net.nqev2.entities

import com.google.gson.annotations.SerializedName
import com.lorvodex.net.nqev2.enumeration.NQELevel
import com.lorvodex.net.statusv2.enumeration.NetSubType
import com.lorvodex.net.statusv2.enumeration.NetType

/**
 * Each default weight set sums to 1.0: 0.4+0.3+0.0+0.3, then 0.8+0.1+0.1, then
 * 0.0+0.1+0.1+0.2+0.6.
 */
data class NQEConfig(
    @SerializedName("enable") var enable: Boolean = false, //总开关
    @SerializedName("nqe_level_time_expired") var nqeLevelTimeExpired: Long = 15 * 60 * 1000L,
    @SerializedName("commonHttpWeight") var commonHttpWeight: NQEHttpWeight = NQEHttpWeight(0.4, 0.3, 0.0, 0.3),
    @SerializedName("httpNQEScoreWeight") var httpNQEScoreWeight: NQEScoreWeight = NQEScoreWeight(0.8, 0.1, 0.1), //http一般场景
    @SerializedName("manualNQEScoreWeight") var manualNQEScoreWeight: NQEScoreWeight = NQEScoreWeight(0.0,0.1, 0.1, 0.2, 0.6),
    @SerializedName("nqeLevelConfig") var nqeLevelConfig: NQELevelScoreConfig = NQELevelScoreConfig().apply {
        /**
         * Bands run from best to worst and share their edges, so a score of exactly 80 or 60 falls
         * in two rows. Which row it gets depends on the comparison in the code that reads this
         * table.
         */
        data.add(NQELevelScoreConfig.Item(80.0, 100.0, NQELevel.GOOD.alias))  //极好
        data.add(NQELevelScoreConfig.Item(60.0, 80.0, NQELevel.ACCEPTABLE.alias)) //良好
        data.add(NQELevelScoreConfig.Item(0.0, 60.0, NQELevel.WEAK.alias)) //差
    },
    @SerializedName("httpRTTConfig") var httpRTTConfig: NQERTTScoreConfig = NQERTTScoreConfig().apply {
        // Both pairs in each row chain onto the next row. The first pair steps down from 100–90 to
        // 60–0, while the second pair climbs through 0–50, 50–273, 273–1420, 1420–2010 and
        // 2010–10000, so a larger second value sits beside a lower first pair.
        data.add(NQERTTScoreConfig.Item(90L, 100L, 0L, 50L))
        data.add(NQERTTScoreConfig.Item(80L, 90L, 50L, 273L))
        data.add(NQERTTScoreConfig.Item(70L, 80L, 273L, 1420L))
        data.add(NQERTTScoreConfig.Item(60L, 70L, 1420L, 2010L))
        data.add(NQERTTScoreConfig.Item(0L, 60L, 2010L, 10000L))
    },
    @SerializedName("tcpRTTConfig") var tcpRTTConfig: NQERTTScoreConfig = NQERTTScoreConfig().apply {
        // Has the same shape as the HTTP table, with second-pair edges of 204, 1280 and 1870 in
        // place of 273, 1420 and 2010.
        data.add(NQERTTScoreConfig.Item(90L, 100L, 0L, 50L))
        data.add(NQERTTScoreConfig.Item(80L, 90L, 50L, 204L))
        data.add(NQERTTScoreConfig.Item(70L, 80L, 204L, 1280L))
        data.add(NQERTTScoreConfig.Item(60L, 70L, 1280L, 1870L))
        data.add(NQERTTScoreConfig.Item(0L, 60L, 1870L, 10000L))
    },
    @SerializedName("throughputConfig") var throughputConfig: NQEThroughputScoreConfig = NQEThroughputScoreConfig().apply {
        // max equals the upper edge of the top row below, and byteLimit is 32*1024 = 32768.
        max = 1570L
        byteLimit = 32 * 1024L
        // Unlike the RTT tables, the second pair falls together with the first, so 842–1570 sits
        // beside 90–100 and 0–30 sits beside 0–60.
        data.add(NQEThroughputScoreConfig.Item(90L, 100L, 842L, 1570L))
        data.add(NQEThroughputScoreConfig.Item(80L, 90L, 132L, 842L))
        data.add(NQEThroughputScoreConfig.Item(70L, 80L, 50L, 132L))
        data.add(NQEThroughputScoreConfig.Item(60L, 70L, 30L, 50L))
        data.add(NQEThroughputScoreConfig.Item(0L, 60L, 0L, 30L))
    },
    @SerializedName("netTypeConfig") var netTypeConfig: NQENetTypeScoreConfig = NQENetTypeScoreConfig().apply {
        // Five subtypes get fixed values, from 90 for 5G down to 40 for 2G. A subtype not listed
        // has no entry.
        data.add(NQENetTypeScoreConfig.Item(90, NetSubType._5G.alias))
        data.add(NQENetTypeScoreConfig.Item(80, NetSubType._WIFI.alias))
        data.add(NQENetTypeScoreConfig.Item(70, NetSubType._4G.alias))
        data.add(NQENetTypeScoreConfig.Item(60, NetSubType._3G.alias))
        data.add(NQENetTypeScoreConfig.Item(40, NetSubType._2G.alias))
    },
    @SerializedName("signalStrengthConfig") var signalStrengthConfig: NQESignalStrengthConfig = NQESignalStrengthConfig().apply {
        // Wi-Fi has a single list, keyed 0, that pairs 4, 3, 2, 1, 0 with 100, 75, 50, 25, 0 in
        // even steps of 25.
        data.add(NQESignalStrengthConfig.Item(NetType.TYPE_WIFI.alias, ArrayList<NQESignalStrengthConfig.Score2SignalStrength>().apply {
            add(
                NQESignalStrengthConfig.Score2SignalStrength(0, ArrayList<NQESignalStrengthConfig.KVPair>().apply {
                    add(NQESignalStrengthConfig.KVPair(4, 100))
                    add(NQESignalStrengthConfig.KVPair(3, 75))
                    add(NQESignalStrengthConfig.KVPair(2, 50))
                    add(NQESignalStrengthConfig.KVPair(1, 25))
                    add(NQESignalStrengthConfig.KVPair(0, 0))
                }))
        }))
        // Mobile has three lists, keyed 5, 6 and 7. In each list the first value starts at one
        // less than the key and is paired with 100, and 0 is paired with 0.
        data.add(NQESignalStrengthConfig.Item(NetType.TYPE_MOBILE.alias, ArrayList<NQESignalStrengthConfig.Score2SignalStrength>().apply {
            add(
                NQESignalStrengthConfig.Score2SignalStrength(5, ArrayList<NQESignalStrengthConfig.KVPair>().apply {
                    add(NQESignalStrengthConfig.KVPair(4, 100))
                    add(NQESignalStrengthConfig.KVPair(3, 75))
                    add(NQESignalStrengthConfig.KVPair(2, 50))
                    add(NQESignalStrengthConfig.KVPair(1, 25))
                    add(NQESignalStrengthConfig.KVPair(0, 0))
                }))
            add(
                NQESignalStrengthConfig.Score2SignalStrength(6, ArrayList<NQESignalStrengthConfig.KVPair>().apply {
                    // Drops in steps of 20.
                    add(NQESignalStrengthConfig.KVPair(5, 100))
                    add(NQESignalStrengthConfig.KVPair(4, 80))
                    add(NQESignalStrengthConfig.KVPair(3, 60))
                    add(NQESignalStrengthConfig.KVPair(2, 40))
                    add(NQESignalStrengthConfig.KVPair(1, 20))
                    add(NQESignalStrengthConfig.KVPair(0, 0))
                }))
            add(
                NQESignalStrengthConfig.Score2SignalStrength(7, ArrayList<NQESignalStrengthConfig.KVPair>().apply {
                    // Drops in steps of 16 down to 20, then takes a final step of 20 to reach 0.
                    add(NQESignalStrengthConfig.KVPair(6, 100))
                    add(NQESignalStrengthConfig.KVPair(5, 84))
                    add(NQESignalStrengthConfig.KVPair(4, 68))
                    add(NQESignalStrengthConfig.KVPair(3, 52))
                    add(NQESignalStrengthConfig.KVPair(2, 36))
                    add(NQESignalStrengthConfig.KVPair(1, 20))
                    add(NQESignalStrengthConfig.KVPair(0, 0))
                }))
        }))
    },
    @SerializedName("networkChangeDetectorConfig") var networkChangeDetectorConfig: NQENetworkChangeDetectorConfig = NQENetworkChangeDetectorConfig(),
    @SerializedName("cruiserDetectorConfig") var cruiserDetectorConfig: NQECruiserDetectorConfig = NQECruiserDetectorConfig(),
    @SerializedName("badRequestDetectorConfig") var badRequestDetectorConfig: NQEBadRequestDetectorConfig = NQEBadRequestDetectorConfig(),
    @SerializedName("httpDetectorConfig") var httpDetectorConfig: HttpDetectorConfig = HttpDetectorConfig(),
    @SerializedName("throughputWatcherConfig") var throughputWatcherConfig: NQEThroughputWatcherConfig = NQEThroughputWatcherConfig(),
    @SerializedName("coreHosts") var coreHosts: ArrayList<String> = ArrayList<String>().apply {
        // Lists eight hosts by default, and a coreHosts list in the JSON replaces all of them.
        add("www.app.example")
        add("api.app.example")
        add("qa.app.example")
        add("sns-img-bd.cdn.example")
        add("sns-img-hw.cdn.example")
        add("sns-img-qn.cdn.example")
        add("sns-img-qc.cdn.example")
        add("sns-avatar-qc.cdn.example")
    },
    @SerializedName("httpBlackList") var httpBlackList: ArrayList<String> = arrayListOf(),
    @SerializedName("nqePingConfig") var nqePingConfig: NQEPingConfig = NQEPingConfig().apply {
        // The second pair climbs through 0, 100, 300, 500 and 10*1000 = 10000 as the first pair
        // drops by 25 per row.
        data.add(NQEPingConfig.Item(75L, 100L, 0L, 100L))
        data.add(NQEPingConfig.Item(50L, 75L, 100L, 300L))
        data.add(NQEPingConfig.Item(25L, 50L, 300L, 500L))
        data.add(NQEPingConfig.Item(0L, 25L, 500L, 10 * 1000L))
    },
    @SerializedName("nqeRuleConfig") var nqeRuleConfig: NQERuleConfig = NQERuleConfig().apply {
        // Configures only one rule by default, built from a name, two integers and a double.
        data.add(NQERuleConfig.Item("quick-response-rule", 30, 100, 0.0))
    },
    @SerializedName("interceptorConfig") var interceptorConfig: NQEHttpInterceptorConfig = NQEHttpInterceptorConfig()
)
