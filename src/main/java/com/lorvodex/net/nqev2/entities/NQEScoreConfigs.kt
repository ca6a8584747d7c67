package com.lorvodex.net.nqev2.entities

import com.google.gson.annotations.SerializedName

/**
 * Score bands of the NQE levels: a score in minScore..maxScore gives level (an NQELevel alias).
 */
class NQELevelScoreConfig {
    @SerializedName("data")
    var data = arrayListOf<Item>()

    data class Item(
        @SerializedName("minScore") var minScore: Double = 0.0,
        @SerializedName("maxScore") var maxScore: Double = 0.0,
        @SerializedName("level") var level: String = ""
    )
}

/**
 * RTT bands: an RTT (ms) in minRTT..maxRTT scores between maxScore (at minRTT) and minScore.
 */
class NQERTTScoreConfig {
    @SerializedName("data")
    var data = arrayListOf<Item>()

    data class Item(
        @SerializedName("minScore") var minScore: Long = 0,
        @SerializedName("maxScore") var maxScore: Long = 0,
        @SerializedName("minRTT") var minRTT: Long = 0,
        @SerializedName("maxRTT") var maxRTT: Long = 0
    )
}

/**
 * Ping bands, read like the RTT bands.
 */
class NQEPingConfig {
    @SerializedName("count")
    var count: Int = 3

    @SerializedName("timeoutSeconds")
    var timeoutSeconds: Int = 1

    @SerializedName("data")
    var data = arrayListOf<Item>()

    data class Item(
        @SerializedName("minScore") var minScore: Long = 0,
        @SerializedName("maxScore") var maxScore: Long = 0,
        @SerializedName("minRTT") var minRTT: Long = 0,
        @SerializedName("maxRTT") var maxRTT: Long = 0
    )
}

/**
 * Fixed score of each network subtype (a NetSubType alias).
 */
class NQENetTypeScoreConfig {
    @SerializedName("data")
    var data = arrayListOf<Item>()

    data class Item(
        @SerializedName("score") var score: Int = 0,
        @SerializedName("netSubType") var netSubType: String = ""
    )
}

/**
 * Score of each signal level, per network type (a NetType alias) and per count of levels the
 * radio reports (totalLevel; Wi-Fi uses one table).
 */
class NQESignalStrengthConfig {
    @SerializedName("data")
    var data = arrayListOf<Item>()

    data class Item(
        @SerializedName("netType") var netType: String = "",
        @SerializedName("list") var list: ArrayList<Score2SignalStrength> = arrayListOf()
    )

    data class Score2SignalStrength(
        @SerializedName("totalLevel") var totalLevel: Int = 0,
        @SerializedName("kvPair") var kvPair: ArrayList<KVPair> = arrayListOf()
    )

    data class KVPair(
        @SerializedName("signalStrength") var signalStrength: Int = 0,
        @SerializedName("score") var score: Int = 0
    )
}

/**
 * Extra score rules: ruleID, window time in seconds, window size, and how the rule computes.
 */
class NQERuleConfig {
    @SerializedName("data")
    var data = arrayListOf<Item>()

    data class Item(
        @SerializedName("ruleID") var ruleID: String = "",
        @SerializedName("time") var timeSeconds: Int = 0,
        @SerializedName("size") var size: Int = Int.MAX_VALUE - 1,
        @SerializedName("minScore") var minScore: Double = 0.0,
        @SerializedName("interval") var interval: Long = 5,
        @SerializedName("decayTime") var decayTime: Long = 60,
        @SerializedName("decay") var decay: Boolean = true
    )
}

data class NQENetworkChangeDetectorConfig(
    @SerializedName("enable") var networkChangeDetectorEnable: Boolean = false,
    /** Least time between two probes, ms. */
    @SerializedName("interval") var interval: Long = 10_000L,
    @SerializedName("congestion") var congestion: Boolean = false
)

data class NQECruiserDetectorConfig(
    @SerializedName("enable") var cruiserDetectorEnable: Boolean = false,
    /** Seconds after the last score before a probe; 0 turns the delayed probe off. */
    @SerializedName("checkDelayTime") var checkDelayTime: Long = 0L,
    @SerializedName("mobileDelayTime") var mobileDelayTime: Long = 60L,
    @SerializedName("mobileInterval") var mobileInterval: Long = 0L,
    @SerializedName("wifiDelayTime") var wifiDelayTime: Long = 60L,
    @SerializedName("wifiInterval") var wifiInterval: Long = 0L,
    @SerializedName("congestion") var congestion: Boolean = false
)

data class NQEBadRequestDetectorConfig(
    @SerializedName("enable") var badRequestDetectorEnable: Boolean = false,
    @SerializedName("windowSize") var windowSize: Int = 20,
    @SerializedName("errorCount") var errorCount: Int = 5,
    @SerializedName("errorCountIntARow") var errorCountIntARow: Int = 3,
    @SerializedName("totalSize") var totalSize: Int = 10,
    /** Share of matches that are skipped (0..1). */
    @SerializedName("rate") var rate: Double = 0.0,
    /** Least time between two probes, ms. */
    @SerializedName("interval") var interval: Long = 30_000L,
    @SerializedName("congestion") var congestion: Boolean = false
)

data class HttpDetectorConfig(
    @SerializedName("enable") var enable: Boolean = false,
    @SerializedName("delay") var delay: Long = 10L,
    @SerializedName("interval") var interval: Long = 10L,
    @SerializedName("minScoreCount") var minScoreCount: Int = 5,
    @SerializedName("maxConcurrentCount") var maxConcurrentCount: Int = 2,
    @SerializedName("probeUrl") var probeUrl: String = ""
)

data class NQEThroughputWatcherConfig(
    @SerializedName("enable") var enable: Boolean = false,
    /** Seconds between two samples. */
    @SerializedName("interval") var interval: Long = 5L
)
