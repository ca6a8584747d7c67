/*
 * Records one request's prediction lifecycle: the configured thresholds, the prediction made and
 * how the request ended. Callers first invoke onRequestStart and onPredictStart or
 * onUpPredictStart. They then invoke one of onRequestTimeout, onUserPatienceTimeout or
 * onRequestComplete, and each of these overwrites state with the code listed beside that field.
 * timeCost only measures the request when onRequestStart ran before onRequestComplete. clone
 * copies settings and results into a fresh tracker but resets its timing and atomic flags.
 */
package com.lorvodex.skynet.interceptors

import com.lorvodex.skynet.predict.DurationFeature
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 请求预测结果跟踪
 */
class PredictTracker : Cloneable {

    // 静态设定
    var trackId: String = UUID.randomUUID().toString()
    /**
     * Set only by onRequestStart. If that never ran, startTs stays 0 and timeCost equals endTs in
     * raw epoch milliseconds.
     */
    internal var startTs: Long = 0
    internal var endTs: Long = 0
    var timeCost: Long = 0
    var bizTag: String = ""
    var thresholdQuick: Long = 0
    var thresholdMaxWait: Long = 0
    var timeoutAsFailThreshold: Long =
        10_000 // 请求超过该时长(毫秒)未返回则当作失败
    var thresholdTimeoutFallback: Long = 0
    var thresholdPreTimeoutDelta: Long = 0
    var thresholdOOS: Long = 0

    // 动态决策结果
    var state: Int = 0 // 0 初始、1 预测完成(等待)、2 无限等待超时、3 请求接受（预测）、4 耐心耗尽（预测）
    var predictResult: Int = 0
    var realResult: Int = 0
    var predictSource: Int = 0
    /**
     * Atomic so that concurrent onRequestStart calls set startTs only once.
     */
    var hasRequestStart: AtomicBoolean = AtomicBoolean(false)
    var hasRequestComplete: AtomicBoolean = AtomicBoolean(false)
    var makePredict: Boolean = false
    var makeUpPredict: Boolean = false
    var expFlag: Int = 0
    var durationFeature: DurationFeature? = null
    var resultFrom: String = ""
    var resAction1: String = ""
    var resAction2: String = ""
    var resAction3: String = ""
    var resAction4: String = ""
    var resAction5: String = ""
    var configAction1: String = ""
    var configAction2: String = ""
    var configAction3: String = ""
    var configAction4: String = ""
    var configAction5: String = ""
    /**
     * Stays -1 until a prediction start method stores the caller's value.
     */
    var ttfbFinished: Int = -1

    /**
     * compareAndSet lets only the first call record startTs, so a repeated start keeps the
     * earliest timestamp.
     */
    fun onRequestStart() {
        if (hasRequestStart.compareAndSet(false, true)) {
            startTs = System.currentTimeMillis()
        }
    }

    /**
     * Sets state 2 but leaves endTs and timeCost untouched.
     */
    fun onRequestTimeout() {
        state = 2
    }

    fun onUserPatienceTimeout() {
        state = 4
    }

    /**
     * Neither reads nor sets hasRequestStart or hasRequestComplete, so a second call overwrites
     * endTs and timeCost.
     */
    fun onRequestComplete() {
        state = 3
        endTs = System.currentTimeMillis()
        // For example, startTs 1000 and endTs 1350 give timeCost 350 ms.
        timeCost = endTs - startTs
    }

    /**
     * Differs from onUpPredictStart only in which flag it raises: makePredict here, makeUpPredict
     * there. Both leave state at 1.
     */
    fun onPredictStart(predictRes: Int, predictSource: Int, ttfbFinished: Int) {
        this.state = 1
        this.predictResult = predictRes
        this.predictSource = predictSource
        makePredict = true
        this.ttfbFinished = ttfbFinished
    }

    fun onUpPredictStart(predictRes: Int, predictSource: Int, ttfbFinished: Int) {
        this.state = 1
        this.predictResult = predictRes
        this.predictSource = predictSource
        makeUpPredict = true
        this.ttfbFinished = ttfbFinished
    }


    /**
     * Returns -1 when durationFeature is null, the key is absent or the value is not a Number. Any
     * other Number is truncated by toLong, so 12.7 becomes 12.
     */
    fun getDurationInfo(key: String): Long {
        return durationFeature?.let { it.extraTrackInfo[key] as? Number }?.toLong() ?: -1L
    }

    override fun toString(): String {
        // Prints the atomic flags by value but omits timeoutAsFailThreshold,
        // thresholdTimeoutFallback, thresholdPreTimeoutDelta, thresholdOOS, durationFeature and
        // ttfbFinished.
        return "PredictTracker(trackId='$trackId', startTs=$startTs, endTs=$endTs, timeCost=$timeCost, bizTag='$bizTag', thresholdQuick=$thresholdQuick, thresholdMaxWait=$thresholdMaxWait, predictSource=$predictSource, makePredict=$makePredict, makeUpPredict=$makeUpPredict, state=$state, predictResult=$predictResult, realResult=$realResult, hasRequestStart=${hasRequestStart.get()}, hasRequestComplete=${hasRequestComplete.get()}, expFlag=$expFlag, resultFrom='$resultFrom', resAction1='$resAction1', resAction2='$resAction2', resAction3='$resAction3', resAction4='$resAction4', resAction5='$resAction5', configAction1='$configAction1', configAction2='$configAction2', configAction3='$configAction3', configAction4='$configAction4', configAction5='$configAction5')"
    }

    /**
     * Keeps trackId, so the copy carries the same id. startTs, endTs, hasRequestStart and
     * hasRequestComplete are not copied, so the copy has zero timestamps and fresh false flags.
     */
    public override fun clone(): PredictTracker {
        return PredictTracker().also {
            it.trackId = this.trackId
            it.state = this.state
            it.timeCost = this.timeCost
            it.predictResult = this.predictResult
            it.realResult = this.realResult
            it.timeoutAsFailThreshold = this.timeoutAsFailThreshold
            it.thresholdTimeoutFallback = this.thresholdTimeoutFallback
            it.thresholdPreTimeoutDelta = this.thresholdPreTimeoutDelta
            it.makePredict = this.makePredict
            it.makeUpPredict = this.makeUpPredict
            it.thresholdQuick = this.thresholdQuick
            it.thresholdMaxWait = this.thresholdMaxWait
            it.thresholdOOS = this.thresholdOOS
            it.bizTag = this.bizTag
            it.predictSource = this.predictSource
            it.expFlag = this.expFlag
            it.resultFrom = this.resultFrom
            it.resAction1 = this.resAction1
            it.resAction2 = this.resAction2
            it.resAction3 = this.resAction3
            it.resAction4 = this.resAction4
            it.resAction5 = this.resAction5
            it.configAction1 = this.configAction1
            it.configAction2 = this.configAction2
            it.configAction3 = this.configAction3
            it.configAction4 = this.configAction4
            it.configAction5 = this.configAction5
            // durationFeature is assigned by reference, so both trackers see changes made to the
            // same object.
            it.durationFeature = this.durationFeature
            it.ttfbFinished = this.ttfbFinished
        }
    }
}
