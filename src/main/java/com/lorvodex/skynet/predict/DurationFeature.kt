package com.lorvodex.skynet.predict

/**
 * The stage times and sizes of one request (ms timestamps, durations in ms, -1 = not reached), which
 * RequestPredictInterceptor collects for the duration prediction and its tracking.
 */
class DurationFeature {
    var https: Boolean = false
    var method: String = ""
    /** 1: OkHttp, 2: Cronet. */
    var engine: Int = 1
    var requestFrom: String = ""
    var hostPath: String = ""
    var httpVersion: String = ""
    var serverIp: String = ""
    var cdnName: String = ""
    var connectionReuse: Boolean = false
    var curState: RequestStage = RequestStage.InterceptorStart
    var requestSize: Long = -1
    var responseSize: Long = -1
    var interceptorStartTs: Long = -1
    var interceptorEndTs: Long = -1
    var connectStartTs: Long = -1
    var connectEndTs: Long = -1
    var connectDuration: Long = -1
    var sendStartTs: Long = -1
    var sendEndTs: Long = -1
    var sendDuration: Long = -1
    var receiveHeaderStartTs: Long = -1
    var receiveHeaderEndTs: Long = -1
    var ttfbDuration: Long = -1
    var serverDuration: Long = -1
    var receiveBodyStartTs: Long = -1
    var receiveBodyEndTs: Long = -1
    var receiveDuration: Long = -1
    var probeTimeout: Long = -1
    /** When the duration decision was made: the request's max-wait threshold. */
    var predictInterveneTime: Long = -1
    /** Extra values for the tracking (path, the real stage durations). */
    val extraTrackInfo: MutableMap<String, Any> = mutableMapOf()

    override fun toString(): String =
        "DurationFeature(hostPath=$hostPath, state=$curState, connect=$connectDuration, send=$sendDuration, " +
            "ttfb=$ttfbDuration, server=$serverDuration, receive=$receiveDuration, extra=$extraTrackInfo)"
}
