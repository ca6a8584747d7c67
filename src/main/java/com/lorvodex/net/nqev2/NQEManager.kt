/*
 * Keeps a process-wide estimate of network quality and answers queries about it. init copies the
 * builder's config, rules and listeners in, then sets up the probe helper, detectors, throughput
 * watcher and blacklist, and hands rules and listeners to the score manager; the initialized flag
 * is set only at the very end. Until then, and after exit, the scoring entry points return early,
 * and the query methods that check the flag return their defaults. Scores come from three sources:
 * HTTP responses, throughput changes and on-demand DNS and ping probes. A counter of open
 * streaming sessions suppresses throughput-based scoring.
 */
package com.lorvodex.net.nqev2

import android.app.Application

import com.lorvodex.net.nqev2.core.NQEAllAroundScoreRule
import com.lorvodex.net.nqev2.core.QuickResponseAllAroundRule
import com.lorvodex.net.nqev2.detector.BadRequestDetector
import com.lorvodex.net.nqev2.detector.CruiserDetector
import com.lorvodex.net.nqev2.detector.Detector
import com.lorvodex.net.nqev2.detector.NetworkChangeDetector
import com.lorvodex.net.nqev2.detector.StreamingHttpDetector
import com.lorvodex.net.nqev2.download.NQEDownloadAPICallerRecorder
import com.lorvodex.net.nqev2.entities.NQEAPMInfo
import com.lorvodex.net.nqev2.entities.NQEHTTPEntity
import com.lorvodex.net.nqev2.entities.NQEHttpWeight
import com.lorvodex.net.nqev2.entities.NQEPingInfo
import com.lorvodex.net.nqev2.entities.NQEScore
import com.lorvodex.net.nqev2.entities.NQEScoreWeight
import com.lorvodex.net.nqev2.enumeration.NQELevel
import com.lorvodex.net.nqev2.helper.BasicProbeHelper
import com.lorvodex.net.nqev2.helper.ThroughputWatcher
import com.lorvodex.net.statusv2.NetStatusManager
import com.lorvodex.net.utils.ConcurrentUtil
import com.lorvodex.net.utils.XYNTLogger

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object NQEManager {

    /**
     * Set only as the last step of init, so a call made while init is still running sees false and
     * returns early.
     */
    private var initialized = AtomicBoolean(false)

    /**
     * setAPPStreaming increments it and closeAPPStreaming decrements it, so sessions nest: two
     * sets and one close leave 1, which still counts as streaming. There is no lower bound, so
     * extra closes drive it below zero.
     */
    private val appStreamingCount = AtomicInteger(0)

    /**
     * Replaced by the builder's helper in init before any detector or rule is created.
     */
    internal var configHelper: INQEConfigHelper = INQEConfigHelper.DEFAULT

    private var context: Application? = null

    internal val scoreManager: NQEScoreManager by lazy {
        NQEScoreManager()
    }

    internal val probeHelper: BasicProbeHelper by lazy {
        BasicProbeHelper()
    }

    /**
     * Holds hosts whose responses skip passive scoring; an entry "ALL" skips every response.
     */
    private val httpBlackList = HashSet<String>()

    /**
     * Insertion order matters: builder rules come first, then quick-response-rule, then rules
     * defined only by config. getLastNqeScoreList searches the map in this order.
     */
    private val allAroundScoreRuleMap = LinkedHashMap<String, NQEAllAroundScoreRule>()

    private val networkChangeDetector by lazy {
        NetworkChangeDetector()
    }

    private val cruiserDetector by lazy {
        CruiserDetector()
    }

    private val badRequestDetector by lazy {
        BadRequestDetector()
    }

    /**
     * Created lazily, so httpDetectorConfig is read from the helper that init has already
     * installed, not from DEFAULT.
     */
    private val streamingHttpDetector by lazy {
        StreamingHttpDetector(config = configHelper.httpDetectorConfig())
    }

    private var throughputWatcher: ThroughputWatcher? = null

    /**
     * Handed to the score manager during init; cruiserDetector is the only entry added.
     */
    private val scoreListeners = HashSet<NQEScoreManager.Listener>()

    private val detectors = HashSet<Detector>()

    private val listener by lazy {
        CopyOnWriteArraySet<NQEListener>()
    }

    /**
     * Uses the interceptor's ping config instead of the probe helper's default ping. The weight
     * puts 1.0 on the last component only, with a DNS rate of 0.0. With onlyIfLowScore, the score
     * manager receives only a low-score restriction.
     */
    private fun calcNQEScoreByCongestionProbe(source: String) {
        if (!isInit()) {
            return
        }
        val info = probeHelper.doPing(configHelper.interceptorConfig().pingConfig)
        if (info != null) {
            scoreManager.calcActiveMtmNQEScore(source = source,
                weight = NQEScoreWeight(
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    1.0
                ),
                dnsSuccessRate = 0.0,
                pingInfo = info,
                onlyIfLowScore = true)
        }
    }

    private fun initDetector() {
        detectors.add(networkChangeDetector)
        detectors.add(cruiserDetector)
        detectors.add(badRequestDetector)
        detectors.add(streamingHttpDetector)
        scoreListeners.add(cruiserDetector)
    }

    private fun initProbeHelper() {
        configHelper.coreHostList().forEach {
            probeHelper.addCoreHost(it)
        }
        probeHelper.setNQEPingConfig(configHelper.nqePingConfig())
    }

    /**
     * Config entries override time, size, interval, decayTime and decay on a rule with the same
     * ID, or else create a new rule measured in seconds. The quick-response singleton is written
     * after the builder rules, so it replaces any builder rule that uses that ID.
     */
    private fun initRule(local: Map<String, NQEAllAroundScoreRule>) {
        allAroundScoreRuleMap.putAll(local)
        allAroundScoreRuleMap["quick-response-rule"] = QuickResponseAllAroundRule
        configHelper.nqeRuleConfig().data.forEach {
            val rule = allAroundScoreRuleMap[it.ruleID]
            if (rule != null) {
                rule.time = it.timeSeconds
                rule.size = it.size
                rule.interval = it.interval
                rule.decayTime = it.decayTime
                rule.decay = it.decay
            } else {
                allAroundScoreRuleMap[it.ruleID] =
                    NQEAllAroundScoreRule(
                        it.ruleID,
                        true,
                        it.timeSeconds,
                        TimeUnit.SECONDS,
                        it.size,
                        it.interval,
                        it.decayTime,
                        it.decay
                    )
            }
        }
        scoreManager.registerRules(allAroundScoreRuleMap)
    }

    /**
     * With congestionProbe set, only a ping is run. Otherwise DNS and ping are run as two tasks,
     * and their results are read after batchRunWithBlock returns. Scoring is skipped if the ping
     * returns null or if the DNS rate is -1.0.
     */
    fun calcNQEScoreByActiveProbe(source: String = "", congestionProbe: Boolean = false) {
        if (!isInit()) {
            return
        }
        if (congestionProbe) {
            calcNQEScoreByCongestionProbe(source)
            return
        }
        var dnsQuerySuccessRate: Double = 0.0
        var nqePingInfo: NQEPingInfo? = null
        ConcurrentUtil.batchRunWithBlock(Runnable {
            dnsQuerySuccessRate = probeHelper.doDNSQuery()
        }, Runnable {
            nqePingInfo = probeHelper.doPing()
        })

        nqePingInfo?.let {
            if (dnsQuerySuccessRate == -1.0) {
                return
            }
            scoreManager.calcActiveMtmNQEScore(
                source,
                configHelper.manualNQEScoreWeight(),
                dnsQuerySuccessRate,
                it
            )
        }
    }

    /**
     * A response with no host passes the host check, because null?.let gives null and null !=
     * true. Such a response is scored unless "ALL" is blacklisted. Scoring and bad-request
     * detection run together on ConcurrentUtil.execute, not on the caller's thread.
     */
    fun calcNQEScoreOnHttpResponse(entity: NQEHTTPEntity) {
        if (!isInit()) {
            return
        }
        val host = entity.request?.url?.host

        if (host?.let { httpBlackList.contains(it) } != true &&
            !httpBlackList.contains("ALL")) {
            ConcurrentUtil.execute {
                scoreManager.calcPassiveMtmNQEScore(entity)
                badRequestDetector.onHttpResponse(entity)
            }
        }
    }

    /**
     * Skipped while any streaming session is open. The HTTP weight is 1.0 on the third component
     * only, and onlyIfHighScore is passed to the score manager.
     */
    internal fun calcNQEScoreOnThroughputChange(entity: NQEHTTPEntity) {
        if (!isInit()) {
            return
        }
        if (isAPPStreaming()) {
            return
        }
        ConcurrentUtil.execute {
            scoreManager.calcPassiveMtmNQEScore(
                entity, NQEHttpWeight(
                    0.0,
                    0.0,
                    1.0,
                    0.0
                ), scoreWeight = NQEScoreWeight(
                    1.0
                )
                , onlyIfHighScore = true
            )
        }
    }

    /**
     * isConnected is compared with true, so a null answer counts as disconnected and gives 0.0
     * instead of defaultScore.
     */
    fun getAvgScore(ruleID: String, defaultScore: Double = -1.0): Double {
        if (!isInit()) {
            return defaultScore
        }
        return if (NetStatusManager.isConnected() == true) {
            scoreManager.getAvgScore(ruleID, defaultScore)
        } else {
            0.0
        }
    }

    /**
     * A null ruleID is looked up as the empty string.
     */
    fun getDecayScore(ruleID: String?, defaultScore: Double = -1.0): Double {
        if (!isInit()) {
            return defaultScore
        }
        return if (NetStatusManager.isConnected() == true) {
            scoreManager.getDecayScore(ruleID.orEmpty(), defaultScore)
        } else {
            0.0
        }
    }

    fun getDefaultNQELevel(): NQELevel {
        return getNQELevel("quick-response-rule")
    }

    /**
     * Returns the scores of the first rule whose time, multiplied by 1000, reaches nqeTime. For
     * example, a rule with time 30 gives 30000, so nqeTime 60000 skips it. The flag is not checked
     * here, and an empty list comes back when no rule qualifies.
     */
    fun getLastNqeScoreList(nqeTime: Long): MutableList<NQEScore> {
        for (e in allAroundScoreRuleMap) {
            if (e.value.time * 1000 >= nqeTime) {
                return e.value.getLatestNqeScore(nqeTime)
            }
        }
        return ArrayList()
    }

    /**
     * Delegates without checking the initialized flag.
     */
    fun getNQEAPMInfo(ruleID: String): NQEAPMInfo {
        return scoreManager.getNQEAPMInfo(ruleID)
    }

    /**
     * Before init it reports GOOD, and when not connected it reports OFFLINE.
     */
    fun getNQELevel(ruleID: String?): NQELevel {
        if (!isInit()) {
            return NQELevel.GOOD
        }
        return if (NetStatusManager.isConnected() == true) {
            scoreManager.getNQELevel(ruleID.orEmpty())
        } else {
            NQELevel.OFFLINE
        }
    }

    internal fun getRule(ruleId: String): NQEAllAroundScoreRule? {
        return allAroundScoreRuleMap[ruleId]
    }

    /**
     * A missing context or a disabled config leaves everything untouched. On a repeated init the
     * watcher is not recreated, while rules, detectors, blacklist entries and listeners are added
     * again to the existing collections.
     */
    fun init(builder: Builder) {
        if (builder.context == null) {
            XYNTLogger.nqeLog("init fail")
            return
        }
        if (!builder.configHelper.enable()) {
            XYNTLogger.nqeLog("enable is false")
            return
        }
        context = builder.context!!
        configHelper = builder.configHelper
        // 初始化jury配置
        NQEJuryParamConfig.initConfig()
        // 注册NQE规则
        initRule(builder.allAroundScoreRuleMap)
        // 初始化Ping助手
        initProbeHelper()
        // 初始化检测器
        initDetector()
        // 启动监控
        if (throughputWatcher == null) {
            throughputWatcher = ThroughputWatcher(configHelper.throughputWatcherConfig())
            throughputWatcher?.startSampling()
        }
        // 初始化黑名单
        httpBlackList.addAll(configHelper.httpBlackList())
        // 初始化监听器
        listener.addAll(builder.listener)
        // Builder listeners go both to the local set, for init and exit callbacks, and to the
        // score manager.
        scoreManager.registerNQEListener(builder.listener)
        scoreManager.registerScoreListener(scoreListeners)
        // 初始化完成
        listener.forEach { it.onNQEInit() }
        initialized.compareAndSet(false, true)
    }


    fun isAPPStreaming(): Boolean {
        return appStreamingCount.get() > 0
    }

    fun isInit(): Boolean {
        return initialized.get()
    }

    /**
     * Works before init as well; a listener added here gets no onNQEInit callback.
     */
    fun registerListener(nqeListener: NQEListener) {
        listener.add(nqeListener)
        scoreManager.registerNQEListener(mutableListOf(nqeListener))
    }

    /**
     * getAndIncrement returns the value before the increment, so the log shows the old count.
     * refreshData is queued again on every call.
     */
    fun setAPPStreaming(business: String = "", logInfo: String = "") {
        appStreamingCount.getAndIncrement().let {
            ConcurrentUtil.execute {
                QuickResponseAllAroundRule.refreshData()
            }
            XYNTLogger.nqeDebugLog { "setAPPStreaming($business) ${it},$logInfo" }
        }

        NQEDownloadAPICallerRecorder.setAPPStreaming(business)
    }
    
    fun unRegisterListener(nqeListener: NQEListener) {
        listener.remove(nqeListener)
        scoreManager.unRegisterNQEListener(nqeListener)
    }
    
    /**
     * 关闭下载业务
     *
     * @param business 用来标记哪个业务引起的
     * @param logInfo 打印日志
     */
    fun closeAPPStreaming(business: String = "", logInfo: String = "") {
        // The log shows the count before the decrement.
        appStreamingCount.getAndDecrement().let {
            XYNTLogger.nqeDebugLog { "closeAPPStreaming($business) ${it},$logInfo" }
        }

        NQEDownloadAPICallerRecorder.closeAPPStreaming(business)
    }

    /**
     * Listeners are notified before the flag is cleared. Rules, detectors and the watcher stay in
     * place, so a later init adds to them.
     */
    fun exit() {
        listener.forEach { it.onNQEExit() }
        initialized.compareAndSet(true, false)
    }

    /**
     * The constructor is private; instances come from newBuilder.
     */
    class Builder private constructor() {
        internal var configHelper = INQEConfigHelper.DEFAULT

        internal var context: Application? = null

        internal var allAroundScoreRuleMap = mutableMapOf<String, NQEAllAroundScoreRule>()

        internal var listener = mutableListOf<NQEListener>()


        fun setContext(context: Application): Builder {
            this.context = context
            return this
        }

        fun setConfigHelper(configHelper: INQEConfigHelper): Builder {
            this.configHelper = configHelper
            return this
        }

        /**
         * On a duplicate ID the first rule is kept. A null ruleID is stored under the empty
         * string.
         */
        fun addNQEAllAroundScoreRule(rule: NQEAllAroundScoreRule): Builder {
            if (allAroundScoreRuleMap.containsKey(rule.ruleID.orEmpty())){
                XYNTLogger.nqeDebugLog {
                    rule.ruleID + " already exist"
                }
                return this
            }
            allAroundScoreRuleMap[rule.ruleID.orEmpty()] = rule
            return this
        }

        fun registerListener(nqeListener: NQEListener): Builder {
            listener.add(nqeListener)
            return this
        }

        companion object {
            fun newBuilder(): Builder {
                return Builder()
            }
        }
    }


}
