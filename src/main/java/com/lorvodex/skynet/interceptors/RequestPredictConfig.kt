/*
 * Holds the thresholds for request prediction, checks them on construction and copies the checked
 * values into a PredictTracker. Construction runs checkPredictParamValid and then the rest of
 * checkValidParam. Together they enforce OOS < quick < maxWait < timeoutAsFail < timeoutFallback
 * among the positive values, switching off an offending value by setting it to -9999. When
 * timeoutAsFail is missing, they derive it. The seven nullable timer fields are assigned
 * elsewhere. cancelPredictTimer exits the four prediction timers, while cancelAllTimer also exits
 * the timeoutAsFail, fallback and probe timers.
 */
package com.lorvodex.skynet.interceptors

import com.lorvodex.xhs.log.XHSLog
import kotlin.math.max

/**
 * The thresholds are var because init may rewrite them, and the checks treat -9999 or any other
 * non-positive value as disabled.
 */
data class RequestPredictConfig(
    val enable: Boolean,
    val bizTag: String,
    // 请求耗时低于此阈值的，认为判断失败是符合预期的
    var thresholdQuickResponse: Long = -9999,
    // 请求耗时超过此阈值的，认为判断失败是不符合预期的
    var thresholdMaxWait: Long = -9999,
    // 通知业务结果回调
    val predictCallback: IRequestPredictCallback,
    // 请求超时时间设置，该超时时间以下为未超时
    var thresholdTimeoutAsFail: Long = -9999,
    // 请求 OOS 时间设置，在不超过 timeoutAsFail 前提下，请求耗时超过此阈值快速失败
    var thresholdOOSResponse: Long = -9999,
    // 主请求到达降级超时时间后，进入降级逻辑，确保请求总体超时在一定时间内
    var thresholdTimeoutFallback: Long = -9999,
    // 预超时时间，在降级超时之前设定
    var thresholdPreTimeoutDelta: Long = -9999,
) {
    /**
     * Declared before the init block, so it already exists when init copies the thresholds into
     * it.
     */
    val tracker: PredictTracker = PredictTracker()

    var quickResponseTimeout: PredictFailTimeout? = null
    var maxWaitTimeout: PredictFailTimeout? = null
    var timeoutAsFailTimeout: PredictFailTimeout? = null
    var oosResponseTimeout: PredictFailTimeout? = null
    var timeoutFallback: PredictFailTimeout? = null
    var preTimeoutFallback: PredictFailTimeout? = null
    var probeTimeOut: PredictFailTimeout? = null

    init {
        // Runs before the copy so the tracker gets the adjusted thresholds rather than the raw
        // constructor values.
        checkValidParam()
        // 校验后的阈值同步给 tracker
        tracker.bizTag = bizTag
        tracker.thresholdQuick = thresholdQuickResponse
        tracker.thresholdMaxWait = thresholdMaxWait
        tracker.timeoutAsFailThreshold = thresholdTimeoutAsFail
        tracker.thresholdOOS = thresholdOOSResponse
        tracker.thresholdTimeoutFallback = thresholdTimeoutFallback
        tracker.thresholdPreTimeoutDelta = thresholdPreTimeoutDelta
    }

    /**
     * Only the quick, maxWait, OOS and pre-fallback timers are exited here; the timeoutAsFail,
     * fallback and probe timers keep running.
     */
    fun cancelPredictTimer() {
        quickResponseTimeout?.exit()
        maxWaitTimeout?.exit()
        oosResponseTimeout?.exit()
        preTimeoutFallback?.exit()
    }

    fun cancelAllTimer() {
        cancelPredictTimer()
        timeoutAsFailTimeout?.exit()
        timeoutFallback?.exit()
        probeTimeOut?.exit()
    }

    /**
     * Shows only enable and the quick and maxWait thresholds, not the full data-class field list.
     */
    override fun toString(): String {
        return "CustomPredictFailConfig(enable=$enable, quickResponseThreshold=$thresholdQuickResponse, " +
            "maxWaitThreshold=$thresholdMaxWait)"
    }

    /**
     * Each pair is compared only when both values are positive. The OOS check runs against quick
     * before quick itself may be disabled. For example, OOS 800, quick 500 and maxWait 300 ends
     * with both OOS and quick switched off.
     */
    private fun checkPredictParamValid() {
        if (thresholdOOSResponse > 0 && thresholdQuickResponse > 0
            && thresholdOOSResponse >= thresholdQuickResponse) {
            XHSLog.d(
                "requestPredict", "oosTimer($thresholdOOSResponse)" +
                    " must be smaller than quickTimer($thresholdQuickResponse), disable oosTimer"
            )
            thresholdOOSResponse = -9999
        }

        if (thresholdQuickResponse > 0 && thresholdMaxWait > 0
            && thresholdQuickResponse >= thresholdMaxWait) {
            XHSLog.d(
                "requestPredict", "quickTimer($thresholdQuickResponse)" +
                    " must be smaller than maxTimer($thresholdMaxWait), disable quickTimer"
            )
            thresholdQuickResponse = -9999
        }
    }

    private fun checkValidParam() {
        checkPredictParamValid()

        // Takes the largest of the three prediction thresholds. For example, OOS 300, quick 1000
        // and maxWait 2000 give 2000, so a missing timeoutAsFail becomes 2500.
        val maxPredictTimer =
            max(thresholdOOSResponse, max(thresholdQuickResponse, thresholdMaxWait))

        // 检查请求超时时间，超时时间必须大于0，而且必须大于最大等待时间，否则重置为最大等待+500ms
        if (maxPredictTimer <= 0) {
            // With no positive prediction timer, timeoutAsFail is switched off even if the caller
            // set it.
            thresholdTimeoutAsFail = -9999
            XHSLog.i("requestPredict", "all predict timer invalid, disable predict function")
        } else {
            if (thresholdTimeoutAsFail <= 0) {
                thresholdTimeoutAsFail = maxPredictTimer + 500
                XHSLog.i("requestPredict", "thresholdTimeoutAsFail invalid, reset to $maxPredictTimer + 500ms")
            } else if (thresholdTimeoutAsFail <= maxPredictTimer) {
                thresholdTimeoutAsFail = maxPredictTimer + 500
                XHSLog.i(
                    "requestPredict", "thresholdTimeoutAsFail, must be greater than maxPredictTimer(" +
                        "$maxPredictTimer), thresholdTimeoutAsFail reset to $maxPredictTimer + 500ms"
                )
            }
        }

        // If timeoutAsFail was switched off above (-9999), any positive fallback passes this
        // check.
        if (thresholdTimeoutFallback > 0 && thresholdTimeoutFallback <= thresholdTimeoutAsFail) {
            thresholdTimeoutFallback = -9999
            XHSLog.i(
                "requestPredict", "thresholdTimeoutFallback, " +
                    "must be greater than thresholdTimeoutAsFail, disable timeoutFallbackTimer "
            )
        }

        // Marks when the pre-timeout fires, as fallback minus delta. For example, fallback 5000
        // and delta 1000 give 4000.
        val duration = thresholdTimeoutFallback - thresholdPreTimeoutDelta
        if (thresholdPreTimeoutDelta > 0 && thresholdTimeoutFallback > 0) {
            // 检查预降级超时时间，超时时间必须大于0，而且必须小于降级超时并且大于快速失败超时
            if (duration <= 0) {
                // 预降级超时时间不大于0，关闭预降级能力
                XHSLog.i("requestPredict", "duration($duration) must be greater than 0, " +
                    "thresholdPreTimeoutDelta($thresholdPreTimeoutDelta) must be less than " +
                    "thresholdTimeoutFallback($thresholdTimeoutFallback), disable thresholdPreTimeoutDelta"
                    )
                thresholdPreTimeoutDelta = -9999
                return
            }

            if (duration >= thresholdTimeoutFallback) {
                XHSLog.i("requestPredict", "duration($duration) " +
                    "must be less than thresholdTimeoutFallback($thresholdTimeoutFallback), " +
                    "disable thresholdPreTimeoutDelta"
                    )
                thresholdPreTimeoutDelta = -9999
                return
            }

            // 预降级超时时间必须大于快速失败超时时间，否则关闭预降级能力
            if (thresholdTimeoutAsFail > 0 && duration <= thresholdTimeoutAsFail) {
                // For example, timeoutAsFail 2500, fallback 3000 and delta 1000 give duration
                // 2000, which is not above 2500, so the delta is switched off.
                XHSLog.i("requestPredict", "duration($duration) " +
                    "must be greater than thresholdTimeoutAsFail($thresholdTimeoutAsFail), " +
                    "disable thresholdPreTimeoutDelta"
                    )
                thresholdPreTimeoutDelta = -9999
                return
            }
        }
    }
}
