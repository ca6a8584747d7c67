package com.lorvodex.redplayer.manager

import android.os.Bundle
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.video.VideoSize
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import kotlin.math.min

/**
 * Checks run in a fixed order, so the first match wins: no render of either kind gives S0,
 * rendered but never playing gives S1, then repeat (S4) beats ending in buffering (S3), which
 * beats an error (S5); anything else is S2.
 */
fun PlayerTrackModel.getEndingType(): String {
    if (renderStart <= 0 && renderStartPreloadMode <= 0) {
        return "S0"
    }

    if (startOnPlaying <= 0) {
        return "S1"
    }

    if (repeatCount > 0) {
        return "S4"
    }

    if (bufferRecorder.isEndingInBuffering()) {
        return "S3"
    }

    if (isPlayerInErrorState()) {
        return "S5"
    }
    return "S2"
}

fun PlayerTrackModel.getPlayMonitoringTime(exitPlayTime: Long): Long {
    return ensurePositive(exitPlayTime, onUIStart)
}

fun PlayerTrackModel.onReallyStarted() {
    onStartCall = System.currentTimeMillis()
}

fun PlayerTrackModel.resetNetErrorInfo() {
    httpError = 0
    tcpError = 0
}

fun PlayerTrackModel.isPlayerReallyStartedFailed(): Boolean {
    // Only a user-visible render counts here; a preload render alone still reports failure, unlike
    // the S0 check in getEndingType.
    return isPlayerInErrorState() || renderStart <= 0 || startOnPlaying <= 0
}

private fun PlayerTrackModel.isPlayerInErrorState(): Boolean {
    // A missing "error" key in saveHttpInfo stores -1, so absent HTTP info also reads as an error.
    return httpError != 0 || tcpError != 0 || playerCurrentErrorCode != 0
}

fun PlayerTrackModel?.getItemPositionStr(): String = "-(${this?.itemPosition ?: -1})-->"



fun PlayerTrackModel.trackCachedSizeAndDuration(videoCachedBytes: Long, realCacheBytes: Long, videoCachedDuration: Long) {
    preloadCachedSize = videoCachedBytes
    preCacheBytesBeforePlayerPrepare = realCacheBytes
    cachedDurationOnFirstStart = videoCachedDuration
}

fun PlayerTrackModel.trackCachedSizeAndDuration(mediaPlayer: IMediaPlayer) {
    (mediaPlayer as? IjkMediaPlayer)?.let {
        trackCachedSizeAndDuration(
                it.videoCachedBytes,
                it.realCacheBytes,
                it.videoCachedDuration
        )
    }
}

fun PlayerTrackModel.trackOnOpenInput(timeStamp: Long, tcpCount: Long) {
    // thePlayStateBeforeStart records the furthest startup step reached: 1 DNS, 2 TCP ok, 3 HTTP
    // ok, 4 open input, 5 stream info, 6 first packet, 7 render, 8 playing.
    thePlayStateBeforeStart = 4
    connectOpen = timeStamp
    trafficOpenInputByteCount = tcpCount
    trackTCPConnectStatus(true)
    // Opening input clears any earlier player error, so the error state only reflects errors
    // raised after this point.
    playerCurrentErrorCode = 0
}

fun PlayerTrackModel.onStreamInfoFound(time: Long) {
    thePlayStateBeforeStart = 5
    detectionFormat = time
}

fun PlayerTrackModel.onFirstPacketInDecoder(timeStamp: Long) {
    thePlayStateBeforeStart = 6
    firstPacket = timeStamp
}

fun PlayerTrackModel.onRenderStart(isUserVisibleRender: Boolean, timeStamp: Long) {
    thePlayStateBeforeStart = 7
    if (isUserVisibleRender) {
        RedPlayerLog.d("RenlaDex_track_first_screen", "[PlayerTrackModel].onRenderStart pos:${getItemPositionStr()} timeStamp:${timeStamp}")

        renderStart = timeStamp
    } else {
        renderStartPreloadMode = timeStamp
    }
    // Network errors from before the first frame are dropped once rendering begins.
    resetNetErrorInfo()
}

fun PlayerTrackModel.onStartOnPlaying(currTime: Long) {
    startOnPlaying = currTime
    thePlayStateBeforeStart = 8
}

fun PlayerTrackModel.onDidHttpOpen(nativeArgs: Bundle?) {
    didhttpOpen = System.currentTimeMillis()
    nativeArgs?.let { saveHttpInfo(it) }
}

fun PlayerTrackModel.onDidTcpOpen(nativeArgs: Bundle?) {
    didtcpOpen = System.currentTimeMillis()
    nativeArgs?.let { saveTcpInfo(it, true) }
}

fun PlayerTrackModel.onDidDnsParse() {
    thePlayStateBeforeStart = 1
    dnsParsingComplete = System.currentTimeMillis()
}

fun PlayerTrackModel.onWillTcpOpen(nativeArgs: Bundle?) {
    willtcpOpen = System.currentTimeMillis()
    nativeArgs?.let { saveTcpInfo(it, false) }
}

fun PlayerTrackModel.saveTcpInfo(nativeArgs: Bundle, isDid: Boolean) {
    val ip = nativeArgs.get("ip") as? String
    val port = nativeArgs.get("port") as? Int
    val error = nativeArgs.get("error") as? Int
    if (!ip.isNullOrEmpty()) {
        tcpIp = ip.toString()
        tcpIpInfo = "$ip:${port ?: ""}"
        RedPlayerLog.d("RenlaDex_network", "[PlayerTrack].saveTcpInfo :$tcpIpInfo")
    }
    // tcpError is only overwritten when the bundle carries an error, and only a successful
    // did-open advances the step to 2.
    if (error != null) {
        tcpError = error
        if (isDid && error == 0) {
            thePlayStateBeforeStart = 2
        }
    }
}

fun PlayerTrackModel.saveHttpInfo(nativeArgs: Bundle) {
    val httpCode = nativeArgs.get("http_code") as? Int
    this.httpCode = httpCode ?: -1
    val error = nativeArgs.get("error") as? Int
    httpError = error ?: -1
    val url = nativeArgs.get("url") as? String
    // strip the player's protocol prefixes to keep the plain video url
    videoUrl = (url ?: "").replace("redcronet:", "").replace("redlru:cache:ffio:", "").trim()
    if (httpError == 0) {
        thePlayStateBeforeStart = 3
    }
}

fun PlayerTrackModel.saveCodecInfo(nativeArgs: Bundle) {
    codecName = nativeArgs.get("codec_name") as? String
    codecType = nativeArgs.get("codec_type") as? String
    codecRank = nativeArgs.get("codec_rank") as? Int
}

fun PlayerTrackModel.trackOnVideoSizeChanged(videoSize: VideoSize) {
    videoHeight = videoSize.height
    videoWidth = videoSize.width
}

fun PlayerTrackModel.trackTCPConnectStatus(connect: Boolean) {
    RenlaDexGlobalConfig.playerTrackUtil?.trackTCPConnectEvent(this, connect)

}

fun PlayerTrackModel.getCachedDuration(): Long {
    // Playback can only continue as far as both streams are cached, e.g. 3000 ms video and 1200 ms
    // audio give 1200.
    return min(videoCachedDuration, audioCachedDuration)
}

fun PlayerTrackModel.getHttpCost(): Long {
    return ensurePositive(didhttpOpen, willhttpOpen)
}

fun PlayerTrackModel.getTcpCost(): Long {
    return ensurePositive(didtcpOpen, willtcpOpen)
}

fun PlayerTrackModel.getDNSCost(): Long {
    return ensurePositive(dnsParsingComplete, startDnSParsing)
}

fun PlayerTrackModel.getConnectingCost(): Long {
    return ensurePositive(connectOpen, prepareCalledTime)
}

fun PlayerTrackModel.getStartBufferCost(): Long {
    return ensurePositive(t1BufferEnd, t1BufferStart)
}

fun PlayerTrackModel.getStartLoadingCost(): Long {
    return ensurePositive(startOnPlaying, renderStart)
}

fun PlayerTrackModel.trackOnError(what: Int, errorCode: Int, errorMsg: String) {
    playerCurrentErrorCode = errorCode
    errorType = what
    // Codes are comma-joined in arrival order, e.g. 404 then 500 gives "404,500".
    if (errorHistory == "") {
        errorHistory = errorCode.toString()
    } else {
        errorHistory = "$errorHistory,$errorCode"
    }
}

fun PlayerTrackModel.updateLastStartVideoPosition(pauseByUser: Boolean, currTime: Long = System.currentTimeMillis()) {
    startViewTime = currTime
    if (pauseByUser) {
        addNewPauseInfo(currTime)
    }
}

fun PlayerTrackModel.getPlayMonitoringTime(): Double {
    return ensurePositive(playerReleaseTime, onUIStart).toDouble()
}

internal fun PlayerTrackModel.isPreLruCache() = if (videoUrl.startsWith("http") && !RenlaDexGlobalConfig.playerConfig.excludeIjkPlayerOrNot()) {
    1
} else {
    0
}
