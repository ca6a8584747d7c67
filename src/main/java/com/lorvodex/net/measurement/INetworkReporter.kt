package com.lorvodex.net.measurement

/**
 * Receives the result of every speed probe (failures included), e.g. for tracking.
 */
interface INetworkReporter {
    fun trackRequestResult(metric: SpeedMetric)
}
