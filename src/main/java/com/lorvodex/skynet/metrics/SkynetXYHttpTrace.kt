package com.lorvodex.skynet.metrics

/**
 * The transport's record of one HTTP attempt (SkynetXhsNetOkhttpTracker.lastHttpTrace): times in ms,
 * sizes in bytes, -1 = not measured.
 */
class SkynetXYHttpTrace {
    var requestStart: Long = -1
    var requestEnd: Long = -1
    var andrReadResponseHeaderStart: Long = -1
    var andrReadResponseBodyEnd: Long = -1
    var serverSideProcessDuration: Long = -1
    var responseHeadersBytesReceived: Long = -1
    var responseBodyByteReceived: Long = -1
    var andrReceivedBytesTotal: Long = -1
    var remoteIp: String = ""
    var cdnName: String = ""
    var isReusedConnection: Boolean = false
}
