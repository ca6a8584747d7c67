package com.lorvodex.skynet.predict

/**
 * What RequestPredictInterceptor.init hands the prediction: the switches and thresholds (ms; -1 or
 * less is off) and [whiteItems], the paths whose requests XYCallProxy tags for prediction.
 */
data class SkynetPredictInitConfig(
    val enable: Boolean = false,
    val expFlag: Int = 0,
    val stage1WeakNetCheck: Boolean = true,
    val stage2WeakNetCheck: Boolean = false,
    val stage1GoodNetCheck: Boolean = false,
    val stage2GoodNetCheck: Boolean = false,
    val ttfbFinishedWeakNetCheck: Boolean = false,
    val quickResponseRTThreshold: Long = -1,
    val maxWaitRTThreshold: Long = -1,
    val receivedBytesThreshold: Long = -1,
    val enableCollectDurationFeature: Boolean = false,
    val sampleRateForCollectionDuration: Double = 0.0,
    val useDurationPredict: Boolean = false,
    val durationProbeTimeOut: Long = 0,
    val durationProbeOffset: Long = 0,
    val ttfbProbeEnabled: Boolean = false,
    val ttfbProbeStartTime: Int = 0,
    val ttfbProbeOffset: Long = 0,
    val whiteItems: Map<String, WhiteItem> = emptyMap(),
) {
    /** A predicted path: its business tag and the thresholds of its RequestPredictConfig. */
    data class WhiteItem(
        val bizTag: String,
        val thresholdQuickResponse: Long = -9999,
        val thresholdMaxWait: Long = -9999,
        val thresholdTimeoutAsFail: Long = -9999,
        val thresholdOOSResponse: Long = -9999,
        val thresholdTimeoutFallback: Long = -9999,
    )
}
