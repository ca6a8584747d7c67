/*
 * Turns network measurements into weighted quality scores and tracks a quality level for each
 * rule. Active measurements (DNS success rate, ping loss, success and RTT) and passive HTTP
 * results (RTTs, throughput, exception) are graded by juries. Those grades are combined with
 * network-type and signal-strength grades through calcNQEScore's weights, and each resulting
 * NQEScore is pushed to every registered rule and score listener. Scores and levels are read back
 * by rule id, falling back to a caller-supplied unknown score when the id is not registered.
 * notifyListener records each rule's latest level and, for QuickResponseAllAroundRule only,
 * reports level changes, score updates and shaking to NQE listeners.
 */
package com.lorvodex.net.nqev2

import com.lorvodex.net.nqev2.core.NQEAllAroundScoreRule
import com.lorvodex.net.nqev2.core.QuickResponseAllAroundRule
import com.lorvodex.net.nqev2.core.Score
import com.lorvodex.net.nqev2.entities.NQEAPMInfo
import com.lorvodex.net.nqev2.entities.NQEHTTPEntity
import com.lorvodex.net.nqev2.entities.NQEHttpWeight
import com.lorvodex.net.nqev2.entities.NQEPingInfo
import com.lorvodex.net.nqev2.entities.NQEScore
import com.lorvodex.net.nqev2.entities.NQEScoreWeight
import com.lorvodex.net.nqev2.enumeration.NQELevel
import com.lorvodex.net.nqev2.helper.NQETrackerHelper
import com.lorvodex.net.nqev2.jury.HTTPRttJury
import com.lorvodex.net.nqev2.jury.NQELevelJury
import com.lorvodex.net.nqev2.jury.NetworkTypeJury
import com.lorvodex.net.nqev2.jury.PingRttJury
import com.lorvodex.net.nqev2.jury.SignalStrengthJury
import com.lorvodex.net.nqev2.jury.TCPRttJury
import com.lorvodex.net.nqev2.jury.ThroughputJury
import com.lorvodex.net.statusv2.NetStatusManager
import com.lorvodex.net.utils.ConcurrentUtil
import com.lorvodex.net.utils.NumberFormatUtils
import com.lorvodex.net.utils.XYNTLogger
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class NQEScoreManager {

    /**
     * Juries are built lazily on first use; Kotlin's default lazy is synchronized, so concurrent
     * scorers share one instance of each.
     */
    private val nqeScoreJury by lazy { NQELevelJury() }

    private val networkTypeJury by lazy { NetworkTypeJury() }
    private val strengthJury by lazy { SignalStrengthJury() }

    private val httpRttJury by lazy { HTTPRttJury() }
    private val tcpRttJury by lazy { TCPRttJury() }
    private val throughputJury by lazy { ThroughputJury() }
    private val pingRttJury by lazy { PingRttJury() }

    /**
     * Rule id to rule; a score is added only to rules present here at dispatch time, so rules
     * registered later miss earlier scores.
     */
    private val rules = ConcurrentHashMap<String, NQEAllAroundScoreRule>()
    /**
     * Last level reported for each rule, used by notifyListener to detect level transitions;
     * registerRules seeds it with GOOD.
     */
    private val ruleNQELevelRecord = ConcurrentHashMap<NQEAllAroundScoreRule, NQELevel>()

    /**
     * Copy-on-write lists let dispatch iterate a snapshot while other threads register or remove
     * listeners; duplicates are kept, so a listener added twice is called twice.
     */
    private val nqeListeners = CopyOnWriteArrayList<NQEListener>()

    private val scoreListeners = CopyOnWriteArrayList<Listener>()


    /**
     * Unlike getDecayScore, the unknownScore is also handed to the rule's avgScore.
     */
    internal fun getAvgScore(ruleID: String, unknownScore: Double = UNKNOWN_SCORE): Double {
        val specifyRule = rules[ruleID]
        return if (specifyRule != null) {
            specifyRule.avgScore(unknownScore)
        } else {
            unknownScore
        }
    }

    /**
     * The rule's decayScore is used as-is; unknownScore only applies when ruleID is not
     * registered.
     */
    internal fun getDecayScore(ruleID: String, unknownScore: Double = UNKNOWN_SCORE): Double {
        val specifyRule = rules[ruleID]
        return if (specifyRule != null) {
            specifyRule.decayScore()
        } else {
            unknownScore
        }
    }

    /**
     * Falls back to a Score wrapping unknownScore when the rule is missing or decayScoreV2 returns
     * null.
     */
    internal fun getDecayScoreV2(ruleID: String, unknownScore: Double = UNKNOWN_SCORE): Score {
        val result = rules[ruleID]?.decayScoreV2()
        return result ?: Score(unknownScore)
    }

    /**
     * An unregistered rule reports unknownScore with a data size of 0.
     */
    internal fun getNQEAPMInfo(ruleID: String, unknownScore: Double = UNKNOWN_SCORE): NQEAPMInfo {
        val specifyRule = rules[ruleID]
        val score = if (specifyRule != null) {
            specifyRule.decayScore()
        } else {
            unknownScore
        }
        val dataSize = if (specifyRule != null) {
            specifyRule.dataSize()
        } else {
            0
        }
        return NQEAPMInfo(ruleID, score = score, size = dataSize)
    }

    /**
     * Uses the default UNKNOWN_SCORE (-1.0) for unknown ids, so the level then comes from grading
     * -1.0.
     */
    internal fun getNQELevel(ruleID: String): NQELevel {
        return calcNQELevel(getDecayScore(ruleID))
    }

    private fun calcNQELevel(score: Double): NQELevel {
        return nqeScoreJury.mark(score)
    }

    /**
     * Weighted sum of the component grades, rounded to one decimal. Example: http 80, netType 90,
     * signal 70 with weights 0.5/0.2/0.3 and the others 0 gives 40+18+21 = 79.0. Returns null when
     * the weight is invalid, which makes callers drop the sample.
     */
    private fun calcNQEScore(
        httpScore: Double = 0.0,
        netTypeScore: Double = 0.0,
        signalStrengthScore: Double = 0.0,
        dnsScore: Double = 0.0,
        pingScore: Double = 0.0,
        source: String = "",
        weight: NQEScoreWeight
    ): NQEScore? {
        if (weight.isValid()) {
            val finalHTTPHelperScore = NumberFormatUtils.to1DecimalPlaces(
                weight.httpWeight * httpScore
                        + weight.networkTypeWeight * netTypeScore
                        + weight.signalStrength * signalStrengthScore
                        + weight.dnsQueryWeight * dnsScore
                        + weight.pingWeight * pingScore
            )
            return NQEScore(
                source = source,
                nqeScore = finalHTTPHelperScore,
                weight = weight
            )
        } else {
            return null
        }
    }

    /**
     * Scores an active probe. No HTTP grade is passed, so httpScore stays 0.0 and the HTTP weight
     * contributes nothing here.
     */
    internal fun calcActiveMtmNQEScore(
        source: String = "",
        weight: NQEScoreWeight,
        dnsSuccessRate: Double,
        pingInfo: NQEPingInfo,
        onlyIfLowScore: Boolean = false
    ) {
        // Does nothing before NQEManager is initialised.
        if (NQEManager.isInit()) {
            val netSubType = NetStatusManager.getNetSubType()
            // An unknown network subtype grades 0.0 rather than being skipped.
            val netTypeScore = if (netSubType != null) {
                val score = networkTypeJury.mark(netSubType)
                NumberFormatUtils.to1DecimalPlaces(score.toDouble())
            } else {
                0.0
            }

            val signalStrengthScore =
                NumberFormatUtils.to1DecimalPlaces(
                    strengthJury.mark(NetStatusManager.signalLevel).toDouble()
                )
            // A success rate of 0.95 becomes a DNS grade of 95.0.
            val formatDnsScore = NumberFormatUtils.to1DecimalPlaces(dnsSuccessRate * 100)
            // The RTT grade is scaled by delivery and success. Example: packetLoss 10,
            // pingSuccessRate 0.9, RTT grade 80 gives 0.9 × 0.9 × 80 = 64.8.
            val formatPingScore = NumberFormatUtils.to1DecimalPlaces(
                ((100 - pingInfo.packetLoss) / 100.0) * pingInfo.pingSuccessRate * pingRttJury.mark(
                    pingInfo.avgTTL.toLong()
                )
            )

            val score = calcNQEScore(
                netTypeScore = netTypeScore,
                signalStrengthScore = signalStrengthScore,
                dnsScore = formatDnsScore,
                pingScore = formatPingScore,
                source = source,
                weight = weight
            )

            // With onlyIfLowScore set, scores of 60 or more are dropped, so only scores below
            // CUT_OFF_SCORE are dispatched.
            if (score != null && onlyIfLowScore && score.nqeScore >= CUT_OFF_SCORE) {
                return
            }

            score?.let { nqeScore ->
                dispatchScoreToRule(nqeScore)
                XYNTLogger.nqeDebugLog {
                    "${source}, PingInfo(${pingInfo}),calcActiveMtmNQEScore" +
                            "(dnsScore:${formatDnsScore},pingScore:${formatPingScore},netTypeScore:${netTypeScore},signalStrengthScore:${signalStrengthScore})=${nqeScore}"
                }
            }
        }
    }

    /**
     * Scores a finished HTTP request, using configured HTTP and score weights by default. DNS and
     * ping grades are left at 0.0.
     */
    internal fun calcPassiveMtmNQEScore(
        nqeHTTPEntity: NQEHTTPEntity,
        httpWeight: NQEHttpWeight = NQEManager.configHelper.commonHttpWeight(),
        scoreWeight: NQEScoreWeight = NQEManager.configHelper.httpNQEScoreWeight(),
        onlyIfHighScore: Boolean = false
    ) {
        val nqeManager = NQEManager
        // Does nothing before initialisation or when the HTTP sub-weights are invalid.
        if (!nqeManager.isInit() || !httpWeight.isValid()) {
            return
        }
        var httpRttWeight = httpWeight.httpRttWeight
        var tcpRttWeight = httpWeight.tcpRttWeight
        val throughputWeight = httpWeight.throughputWeight
        var httpRtt = nqeHTTPEntity.httpRTT
        var tcpRtt = nqeHTTPEntity.tcpRTT
        val throughput = nqeHTTPEntity.throughput
        val totalBytes = nqeHTTPEntity.totalBytes
        val bytelimit = nqeManager.configHelper.throughputConfig().byteLimit
        // A successful transfer that moved fewer bytes than the configured limit is discarded
        // rather than graded.
        if (throughput > 0 && totalBytes < bytelimit && nqeHTTPEntity.exception == null) {
            XYNTLogger.nqeDebugLog { "ByteLimit:${bytelimit} Abandon:$nqeHTTPEntity" }
            return
        }

        // A negative TCP RTT marks both RTTs as -1 for the juries. A zero TCP RTT with a non-zero
        // HTTP RTT triggers the fallback below.
        if (tcpRtt < 0) {
            // 抓不到TCP Rtt
            tcpRtt = -1
            httpRtt = -1
        } else if (tcpRtt == 0L) {
            // 抓不到TCP Rtt，复合http rtt回退
            if (httpRtt != 0L) {
                // Moves the TCP weight onto the HTTP RTT. Example: weights 0.4 and 0.3 become 0.7
                // and 0.0.
                httpRttWeight += tcpRttWeight
                tcpRttWeight = 0.0
            }
        }
        // Each sub-grade is already multiplied by its weight, so these sum directly into the HTTP
        // grade.
        val httpRttScore = NumberFormatUtils.to1DecimalPlaces(
            httpRttJury.mark(httpRtt) * httpRttWeight
        )
        val tcpRttScore = NumberFormatUtils.to1DecimalPlaces(
            tcpRttJury.mark(tcpRtt) * tcpRttWeight
        )
        val throughputScore = NumberFormatUtils.to1DecimalPlaces(
            throughputJury.mark(throughput.toLong()) * throughputWeight
        )
        // The exception bonus goes to any request whose exception is not an IOException, including
        // a null exception. A non-cancelled IOException earns 0.
        var exceptionScore = 0.0
        val e = nqeHTTPEntity.exception
        if (e is IOException) {
            // Canceled requests are not scored at all
            if (e.message?.contains("Canceled", false) == true) {
                return
            }
        } else {
            // Full marks (100) scaled by exceptionWeight.
            exceptionScore = NumberFormatUtils.to1DecimalPlaces(
                100 * httpWeight.exceptionWeight * 1.0
            )
        }

        val netSubType = NetStatusManager.getNetSubType()
        val netTypeScore = if (netSubType != null) {
            val score = networkTypeJury.mark(netSubType)
            NumberFormatUtils.to1DecimalPlaces(score.toDouble())
        } else {
            0.0
        }

        val signalStrengthScore =
            NumberFormatUtils.to1DecimalPlaces(strengthJury.mark(NetStatusManager.signalLevel).toDouble())

        // Example: 30 + 20 + 15 + 10 gives an HTTP grade of 75.0 before the outer weighting.
        val finalHttpRttScore = NumberFormatUtils.to1DecimalPlaces(
            httpRttScore + tcpRttScore + throughputScore + exceptionScore
        )

        val score = nqeManager.scoreManager.calcNQEScore(
            httpScore = finalHttpRttScore,
            netTypeScore = netTypeScore,
            signalStrengthScore = signalStrengthScore,
            source = nqeHTTPEntity.source,
            weight = scoreWeight
        )

        // With onlyIfHighScore set, scores of 60 or less are dropped; the bound is the reverse of
        // the active path's.
        if (score != null && onlyIfHighScore && score.nqeScore <= CUT_OFF_SCORE) {
            return
        }

        score?.let { nqeScore ->
            dispatchScoreToRule(nqeScore)
            XYNTLogger.nqeDebugLog {
                "calcPassiveMtmNQEScore($nqeHTTPEntity)" +
                        "[HTTP_RTT($httpRtt).Score:$httpRttScore,TCP_RTT($tcpRtt).Score:$tcpRttScore" +
                        ",Throughput($throughput).Score$throughputScore,Exception.Score:$exceptionScore]" +
                        "=HTTP.Score:${finalHttpRttScore}" +
                        "+NetType.Score:$netTypeScore" +
                        "+SignalStrength.Score:$signalStrengthScore=$nqeScore"
            }
        }

    }

    /**
     * Feeds one score to every registered rule, then to every score listener, in that order.
     */
    private fun dispatchScoreToRule(nqeScore: NQEScore) {
        NQETrackerHelper.traceNQEScoreOnDebug(nqeScore)
        rules.forEach {
            it.value.addNQEScore(nqeScore)
        }
        scoreListeners.forEach {
            it.onNewScoreCalculate(nqeScore)
        }
    }

    /**
     * Compares the new level with the recorded one, defaulting to UNKNOWN for an unrecorded rule,
     * and stores the new level before notifying. Other rules only update the record.
     */
    internal fun notifyListener(rule: NQEAllAroundScoreRule, scoreWrapper: Score) {
        val newNQELevel = calcNQELevel(scoreWrapper.score)
        val nqeLevel2Notify = ruleNQELevelRecord[rule] ?: NQELevel.UNKNOWN
        ruleNQELevelRecord[rule] = newNQELevel
        // Uses an equality check against QuickResponseAllAroundRule, so only that rule reaches NQE
        // listeners.
        if (rule == QuickResponseAllAroundRule) {
            nqeListeners.forEach {
                // Each listener's callbacks run through ConcurrentUtil.execute, one task per
                // listener.
                ConcurrentUtil.execute {
                    if (newNQELevel != nqeLevel2Notify) {
                        it.onQuickResponseAllAroundLevelChange(nqeLevel2Notify, newNQELevel)
                    }
                    it.onQuickResponseNQEScoreChange(scoreWrapper)
                    // Both comparisons are strict: shaking needs more scores than minScoreCount
                    // and a standard deviation above shakingThreshold.
                    if (rule.countOfScore2CalcSdv > it.notifyConfig.minScoreCount && rule.sdev > it.notifyConfig.shakingThreshold) {
                        it.onQuickResponseNQEScoreShaking()
                    }
                }
            }
        }
    }

    internal fun registerNQEListener(listeners: List<NQEListener>) {
        nqeListeners.addAll(listeners)
    }

    internal fun unRegisterNQEListener(listener: NQEListener) {
        nqeListeners.remove(listener)
    }

    /**
     * Re-seeds every registered rule's level with GOOD, including rules registered earlier, and
     * replaces rules with the same id.
     */
    internal fun registerRules(coming: Map<String, NQEAllAroundScoreRule>) {
        rules.putAll(coming)
        rules.forEach {
            ruleNQELevelRecord[it.value] = NQELevel.GOOD
        }
    }

    /**
     * The Set prevents duplicates within one call only; repeated calls can add the same listener
     * again.
     */
    internal fun registerScoreListener(listeners: Set<Listener>) {
        scoreListeners.addAll(listeners)
    }


    /**
     * Receives every dispatched score after all rules have been updated.
     */
    interface Listener {
        fun onNewScoreCalculate(nqeScore: NQEScore)
    }

    companion object {
        /**
         * Returned for unregistered rule ids unless the caller supplies another fallback.
         */
        const val UNKNOWN_SCORE = -1.0
        /**
         * Threshold used by both the onlyIfLowScore and onlyIfHighScore filters.
         */
        const val CUT_OFF_SCORE = 60.0
    }
}
