/*
 * Collects the timing, network, cache, traffic and error figures for one video item's playback,
 * and turns them into durations and report objects. Player callbacks arrive through the extension
 * functions at the bottom of the file. These stamp timestamps, store native Bundle values and
 * raise thePlayStateBeforeStart, which only ever moves upward. Several fields are write-once
 * setters that keep the first positive or first non -1 value, so repeated callbacks do not move
 * them. After playback, getFirstScreenCdnInfo and getCdnCatonInfo call
 * bufferRecorder.prepareForTrack and then read these fields; most derived durations go through
 * ensurePositive, which turns unset or reversed stamps into 0.
 */
package com.lorvodex.redplayer.manager

import android.net.Uri
import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.cdn.VideoCdnDetectManager
import com.lorvodex.redplayer.cdn.VideoSpeedManager
import com.lorvodex.redplayer.model.PlayerCatonCdnInfo
import com.lorvodex.redplayer.model.PlayerFirstScreenCapabilities
import com.lorvodex.redplayer.model.PlayerFirstScreenCdnInfo
import com.lorvodex.redplayer.model.PlayerFirstScreenCdnInfoConnection
import com.lorvodex.redplayer.model.PlayerFirstScreenCdnInfoHttp
import com.lorvodex.redplayer.model.PlayerFirstScreenCdnInfoTcp
import com.lorvodex.redplayer.model.VideoCdnDetectInfo
import com.lorvodex.redplayer.utils.RedLimitQueue
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.averageSafeOfFloat
import com.lorvodex.redplayer.utils.averageSafeOfLong
import com.lorvodex.skynet.gson.GsonHelper
import com.lorvodex.utils.core.MediaCodecCapabilitiesUtil
import java.net.URL
import java.util.ArrayList
import java.util.UUID
import java.util.regex.Pattern
import android.os.Bundle
import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import kotlin.math.min

/**
 * Each instance has its own random playerId. videoUrl is a var because saveHttpInfo overwrites it
 * with the URL reported by the player, and getHost and the reports read that current value.
 */
class PlayerTrackModel(
        var videoUrl: String,
        var itemPosition: Int,
        var noteId: String
) {

    companion object {
        //state level reached before start
        const val STATE_CREATE = 0
        /**
         * The numeric order of these stages matters: the thePlayStateBeforeStart setter keeps only
         * larger values. For example, after STATE_HTTP_SUCCESSES (3) a later onDidDnsParse writing
         * STATE_DNS_PARSED (1) is ignored.
         */
        const val STATE_DNS_PARSED = 1
        const val STATE_TCP_SUCCESSES = 2
        const val STATE_HTTP_SUCCESSES = 3
        const val STATE_CONNECT_SUCCESSES = 4
        const val STATE_DETECTED_SUCCESSES = 5
        const val STATE_FF_DECODE_SUCCESSES = 6
        const val STATE_FF_RENDER_SUCCESSES = 7
        const val STATE_PLAY_START_SUCCESSES = 8

        //end state
        const val ENDING_TYPE_BEFORE_PLAY = "S1"
        /**
         * getEndingType returns these codes as string literals rather than reading these
         * constants, so editing a value here does not change what the reports send.
         */
        const val ENDING_TYPE_BEFORE_FIRST_SCREEN = "S0"
        const val ENDING_TYPE_IN_PLAYING = "S2" //在非首屏状态下退出
        const val ENDING_TYPE_IN_CATONING = "S3" //卡顿中退出
        const val ENDING_TYPE_ONCE_COMPLETE = "S4"
        const val ENDING_TYPE_ERROR = "S5"

        const val EVENT_TRACK_PLAY_CATON = "andr_video_play_target"
        const val EVENT_TRACK_TCP_CONNECT = "andr_video_establish_target"
        const val EVENT_TRACK_STATISTIC_COUNT = "andr_video_play_traffic_count"
    }

    /**
     * Generated once when the instance is built and exposed read-only through playerId.
     */
    private val _playerId: String = UUID.randomUUID().toString()

    val playerId: String
        get() = _playerId

    //每次设置都会累加 startCallCount
    var onStartCall: Long = 0
        set(onStartCall) {
            // Every assignment counts, even one that repeats the same value. onReallyStarted
            // assigns the current time, so startCallCount equals the number of onReallyStarted
            // calls.
            field = onStartCall
            ++startCallCount
        }

    var startCallCount: Int = 0

    //创建 player 耗时 : onPlayerCreatedTime - onUIStart
    var onPlayerCreatedTime: Long = 0
    //提交 url 耗时 : onURLSubmittedTime - onPlayerCreatedTime
    var onURLSubmittedTime: Long = 0
        set(onURLSubmittedTime) {
            // Keeps the first positive stamp. While the field is still 0 or negative, any value is
            // accepted, so a later resubmission of the URL does not shift the submit time.
            if (field <= 0) {
                field = onURLSubmittedTime
            }
        }

    var creatPlayerTime: Long = 0

    var createPageTime: Long = 0

    var coverLoadedTime: Long = 0

    var onUIStart: Long = 0

    var playerReleaseTime: Long = 0

    var startDnSParsing: Long = 0

    var dnsParsingComplete: Long = 0

    var willtcpOpen: Long = 0

    var didtcpOpen: Long = 0

    var willhttpOpen: Long = 0

    var didhttpOpen: Long = 0

    // http open 耗时 connectOpen - prepareCalledTime
    var connectOpen: Long = 0

    //格式侦测 detectionFormat - connectOpen
    var detectionFormat: Long = 0
    //解码器初始化 decoderInit - detectionFormat
    var decoderInit: Long = 0

    var pageDidAppearTime: Long = 0

    var pageWillAppearTime: Long = 0

    //播放器初始化 prepared - decoderInit
    var prepared: Long = 0
    //首帧获取 firstPacket -  prepared
    var firstPacket: Long = 0
    //首帧解读耗时 firstDecoder - firstPacket
    var firstDecoder: Long = 0

    //首帧渲染耗时 renderStart - firstDecoder
    var renderStart: Long = 0

    //进入页面首帧渲染耗时 renderStart - onUIStart（onUIStart 为 0 时用 prepareCalledTime）
    val firstScreenTime: Long
        get() = ensurePositive(renderStart, if (onUIStart == 0L) prepareCalledTime else onUIStart)

    /**
     * The first-note path uses firstScreenTime, which falls back to prepareCalledTime when
     * onUIStart is 0, and logs a stage breakdown. The other path measures from onUIStart only, so
     * an onUIStart of 0 yields 0 there. Example: renderStart 1500 and onUIStart 1000 give 500 on
     * either path.
     */
    fun getPageFirstScreenTime(isFirstNote: Boolean = false) =
        if (isFirstNote) {
            RedPlayerLog.d("RenlaDex_track_first_screen", "[PlayerTrackModel].getPageFirstScreenTime isFirstNote " + getItemPositionStr()
                    + " firstScreenTime: " + firstScreenTime
                    + " \u64ad\u653e\u5668\u521b\u5efa\uff1a " + (onPlayerCreatedTime - onUIStart)
                    + "  \u63d0\u4ea4URL\uff1a " + (onURLSubmittedTime - onPlayerCreatedTime)
                    + "  \u521d\u59cb\u5316\uff1a  " + getPrepareCost()
                    + "  DNS\u8017\u65f6\uff1a " + getDNSCost()
                    + " \u5efa\u7acb\u8fde\u63a5\uff1a " + (connectOpen - prepareCalledTime)
                    + " \u683c\u5f0f\u4fa6\u6d4b\uff1a " + (detectionFormat - connectOpen)
                    + "  \u89e3\u7801\u5668\u521d\u59cb\u5316\uff1a " + (decoderInit - detectionFormat)
                    + "  \u64ad\u653e\u5668\u521d\u59cb\u5316\uff1a " + (prepared - decoderInit)
                    + "  \u89c6\u9891\u9996\u5e27\uff1a " + (firstPacket - prepared)
                    + "  \u9996\u5e27\u8fdb\u5165\u89e3\u7801\u5668\uff1a " + (firstDecoder - firstPacket)
                    + "  \u9996\u5e27\u6e32\u67d3\uff1a " + (renderStart - firstDecoder) + " ")
            // Returns the same value the log line printed as firstScreenTime.
            firstScreenTime
        } else ensurePositive(renderStart, onUIStart).also {
            RedPlayerLog.d("RenlaDex_track_first_screen", "[PlayerTrackModel].getPageFirstScreenTime pos:${getItemPositionStr()} notFirstNote firstScreenTime:$it")
        }

    var renderStartPreloadMode: Long = 0

    var onLineViewTimeTotal: Long = 0

    var pauseTimeTotal: Long = 0

    var pauseCount: Int = 0

    var itemAttachTimeStamp: Long = 0

    var itemOnBind: Long = 0

    var itemFullImpression: Long = 0

    var enableSrHisi: Long = 0

    //在何时进入卡顿
    val bufferRecorder = BufferRecorder()

    var startOnPlaying: Long = 0

    var videoDuration: Long = 0

    /**
     * Unlike the ensurePositive helpers, these cost getters return raw differences. A stage that
     * was never stamped can produce a negative or very large value; for example, prepared 0 with
     * prepareCalledTime 1000 gives -1000 from getPrepareCost.
     */
    fun getDecoderCost(): Long {
        return decoderInit - detectionFormat
    }

    fun getDetectorCost(): Long {
        return detectionFormat - connectOpen
    }

    fun getPrepareCost(): Long {
        return prepared - prepareCalledTime
    }

    /**
     * firstStartTime starts at -1, so ensurePositive returns 0 until a start time has been
     * recorded.
     */
    fun getPlayerFirstScreenTime(): Long {
        return ensurePositive(renderStart, firstStartTime)
    }

    fun getPlayerFirstSrceenTime2(): Long {
        return ensurePositive(renderStart, prepareCalledTime)
    }

    /**
     * Uses renderingReadyTimeStamp, which prefers the preload-mode render stamp over the visible
     * render stamp.
     */
    fun getPageTechFirstScreenTime(): Long {
        return ensurePositive(renderingReadyTimeStamp, onUIStart)
    }

    /**
     * The caller supplies the start stamp. The result is not clamped, so it is negative when the
     * player was created before pageRenderingStart or not created at all.
     */
    fun getPageRenderingCost(pageRenderingStart: Long): Long {
        return onPlayerCreatedTime - pageRenderingStart
    }

    /**
     * Returns -1 when neither render stamp is set. Otherwise it measures from prepareCalledTime
     * without clamping.
     */
    fun getPlayerTechFirstscreenTime(): Long {
        return if (renderingReadyTimeStamp > 0) {
            renderingReadyTimeStamp - prepareCalledTime
        } else -1L
    }

    /**
     * Computes exactly what getPlayerTechFirstscreenTime computes.
     */
    fun getPlayerTechFirstscreenTime2(): Long {
        return if (renderingReadyTimeStamp > 0) {
            renderingReadyTimeStamp - prepareCalledTime
        } else -1L
    }

    var latestNetSpeedCountIndex: Int = 0


    /**
     * Before playback has started, each stall overwrites t1BufferStart and increments
     * catonCountOnFirstRending. As a result, getStartBufferCost measures only the most recent
     * pre-start stall, while the counter counts all of them.
     */
    fun recordBufferStart(timeStamp: Long, videoPosition: Long) {
        if (startOnPlaying <= 0) {
            t1BufferStart = timeStamp
            ++catonCountOnFirstRending
        } else {
            bufferRecorder.recordStart(timeStamp, videoPosition)
        }
    }

    /**
     * Pairs with recordBufferStart. The choice between the two branches depends on startOnPlaying
     * at the moment of each call, so a stall that begins before start and ends after it is split
     * between the t1 fields and bufferRecorder.
     */
    fun recordBufferEnd(timeStamp: Long) {
        if (startOnPlaying <= 0) {
            t1BufferEnd = timeStamp
        } else {
            bufferRecorder.recordEnd(timeStamp)
        }
    }

    /**
     * Monotonic: values lower than or equal to the current stage are dropped. The reports
     * therefore show the furthest stage reached, not the latest one written.
     */
    var thePlayStateBeforeStart: Int = 0
        set(thePlayStateBeforeStart) {
            if (thePlayStateBeforeStart > field) {
                field = thePlayStateBeforeStart
            }
        }
    var catonCountOnFirstRending: Int = 0

    var videoViewTimeTotal: Long = 0


    /**
     * Keeps the furthest position seen. The initial -1 lets any position of 0 or more be accepted
     * first.
     */
    var videoPositionDeep: Long = -1L
        set(videoPositionDeep) {
            if (videoPositionDeep > field) {
                field = videoPositionDeep
            }
        }

    var startViewTime: Long = 0

    var isSoftEncoder: Int = 0

    var playerCoreType: Int = 1

    /**
     * Maps 1 to the IJK core and 0 to the platform player; any other value reports "NONE".
     */
    fun getPlayerCoreType(): String {
        return when (playerCoreType) {
            1 -> "IjkMediaPlayer"
            0 -> "AndroidMediaPlayer"
            else -> "NONE"
        }
    }

    var surfaceType: Int = 0
        set(surfaceType) {
            // Also rewrites surfaceTypeStr, so the readable name follows each assignment; an
            // unknown code maps to the NONE string.
            field = surfaceType
            surfaceTypeStr = when (surfaceType) {
                1 -> "SURFACE_TYPE_SURFACE_VIEW"
                2 -> "SURFACE_TYPE_TEXTURE_VIEW"
                else -> "SURFACE_TYPE_NONE"
            }
        }

    var surfaceTypeStr: String = "SURFACE_TYPE_NONE"

    var uri: Uri? = null

    var videoBusinessType: String = ""

    var relatedVideoPrepareCase: Int = -1


    //这个值代表seek到目标位置加载的总时间
    var seekLoadDuration: Long = 0

    /**
     * Linear search of the detected CDN list that skips null entries and entries without a host,
     * and returns the first whose host equals cdnHost. It returns null when nothing matches.
     */
    private fun getCurrentCdn(cdnHost: String): VideoCdnDetectInfo? {
        val infos: List<VideoCdnDetectInfo?> = VideoCdnDetectManager.extraCdnInfoList
        for (detectInfo in infos) {
            if (detectInfo == null || detectInfo.host == null) {
                continue
            }
            if (detectInfo.host == cdnHost) {
                return detectInfo
            }
        }
        return null
    }

    /**
     * Calls prepareForTrack before any bufferRecorder getter is read, so that stall totals and the
     * buffer list account for exitPlayTime. The start costs are filled only once playback has
     * started; otherwise they keep the model object's defaults. The result is always a one-element
     * list.
     */
    fun getCdnCatonInfo(exitPlayTime: Long): List<PlayerCatonCdnInfo> {
        val monitorInfo = PlayerCatonCdnInfo()
        bufferRecorder.prepareForTrack(exitPlayTime)
        monitorInfo.cdnHost = getHost()
        monitorInfo.serverIp = tcpIpInfo
        monitorInfo.url = videoUrl
        monitorInfo.playerTrafficCost = trafficStatisticByteCount
        monitorInfo.videoStartTime = renderStart
        if (startOnPlaying > 0) {
            monitorInfo.startBufferCost = getStartBufferCost()
            monitorInfo.startLoadingCost = getStartLoadingCost()
        }

        //增加卡顿信息
        monitorInfo.bufferNum = getCatonCount()
        if (monitorInfo.bufferNum != 0)
            // Integer division, guarded above against zero stalls. Example: 3 stalls totalling
            // 1000 ms give 333.
            monitorInfo.avgBufferDuration = getCatonTimeTotal() / getCatonCount()
        monitorInfo.buffer = bufferRecorder.catonCdnInfoBufferList


        //监控卡停顿
        monitorInfo.pauseNum = pauseCount
        if (monitorInfo.pauseNum > 0)
            // Also integer division, and only when at least one pause was counted. pauseTimeTotal
            // is accumulated by addNewPauseInfo.
            monitorInfo.avgPauseDuration = pauseTimeTotal / monitorInfo.pauseNum


        //视频播放时长 videoViewTimeTotal
        monitorInfo.videoTime = videoViewTimeTotal
        //播放总时长 catonTimeTotal + videoViewTimeTotal
        monitorInfo.playTime = getCatonTimeTotal() + videoViewTimeTotal
        //监控周期总时长
        monitorInfo.playMonitoringTime = getPlayMonitoringTime(exitPlayTime)
        monitorInfo.isPreLru = isPreLruCache()
        monitorInfo.redCronet = 0
        return listOf(monitorInfo)
    }

    //首帧监控
    fun getFirstScreenCdnInfo(exitPlayTime: Long, duration: Int, source: String): List<PlayerFirstScreenCdnInfo> {
        val tcp = PlayerFirstScreenCdnInfoTcp()
        tcp.tcpCost = getTcpCost()
        tcp.dnsCost = getDNSCost()
        // tcpError starts at -1, so status stays 0 until a TCP callback reports error 0 or
        // onRenderStart resets the network errors.
        tcp.status = if (tcpError == 0) 1 else 0
        tcp.serverIp = tcpIpInfo
        tcp.errorMessage = tcpError.toString()
        val http = PlayerFirstScreenCdnInfoHttp()
        http.httpCost = getHttpCost()
        http.status = httpCode
        http.errorMessage = httpError.toString()
        http.tcp = arrayListOf(tcp)
        val connection = PlayerFirstScreenCdnInfoConnection()
        connection.connectionCost = getConnectingCost()
        connection.url = videoUrl
        connection.errorMessage = playerCurrentErrorCode.toString()
        // The status is 0 whenever isPlayerReallyStartedFailed holds, meaning an error is
        // recorded, nothing was visibly rendered, or playback never started.
        connection.status = if (isPlayerReallyStartedFailed()) 0 else 1
        connection.dataTraffic = trafficOpenInputByteCount
        connection.http = arrayListOf(http)
        val connectionList = arrayListOf(connection)
        val monitorInfo = PlayerFirstScreenCdnInfo()
        bufferRecorder.prepareForTrack(exitPlayTime)
        monitorInfo.videoId = noteId
        monitorInfo.cdnHost = getHost()
        monitorInfo.source = source
        monitorInfo.videoBusinessType = videoBusinessType
        monitorInfo.preloadSizes = preloadCachedSize
        monitorInfo.realPreloadSize = preCacheBytesBeforePlayerPrepare
        monitorInfo.preloadDuration = cachedDurationOnFirstStart
        // The codec fields are nullable because saveCodecInfo stores null when the Bundle lacks
        // the key, so null is reported as an empty string.
        monitorInfo.codecName = if (codecName == null) "" else codecName!!
        monitorInfo.codecType = if (codecType == null) "" else codecType!!
        monitorInfo.vmaf = vmaf
        monitorInfo.enableSrHisi = enableSrHisi
        monitorInfo.redCronet = 0
        monitorInfo.connection = connectionList
        monitorInfo.serverIp = tcpIp
        monitorInfo.url = videoUrl
        monitorInfo.isSwitchedUrl = if (hasSwitchedUrl) 1 else 0
        monitorInfo.beforePlayState = thePlayStateBeforeStart
        monitorInfo.playerTrafficCost = trafficStatisticByteCount
        monitorInfo.playerStatisticConsumeByteCount = consumeStatisticByteCount
        monitorInfo.playerTrafficCostIPV4 = trafficStatisticByteCountV4
        monitorInfo.playerTrafficCostIPV6 = trafficStatisticByteCountV6
        monitorInfo.videoStartTime = startOnPlaying
        if (startOnPlaying > 0) {
            monitorInfo.startBufferCost = getStartBufferCost()
            monitorInfo.startLoadingCost = getStartLoadingCost()
        }
        monitorInfo.mobileVideoDuration = mobileVideoDuration
        monitorInfo.mobileVideoCount = mobileVideoCount
        //增加卡顿信息
        monitorInfo.bufferNum = getCatonCount()
        if (monitorInfo.bufferNum != 0)
            monitorInfo.avgBufferDuration = getCatonTimeTotal() / getCatonCount()
        monitorInfo.buffer = bufferRecorder.catonCdnInfoBufferList


        //监控卡停顿
        monitorInfo.pauseNum = pauseCount
        if (monitorInfo.pauseNum > 0)
            monitorInfo.avgPauseDuration = pauseTimeTotal / monitorInfo.pauseNum


        //视频播放时长 videoViewTimeTotal
        monitorInfo.videoTime = videoViewTimeTotal
        //播放总时长 catonTimeTotal + videoViewTimeTotal
        monitorInfo.playTime = getCatonTimeTotal() + videoViewTimeTotal
        //监控周期总时长
        monitorInfo.playMonitoringTime = getPlayMonitoringTime(exitPlayTime)
        monitorInfo.isPreLru = isPreLruCache()
        monitorInfo.enddingType = getEndingType()
        monitorInfo.videoLengthInSec = duration

        // A copy of the detector's list, so later changes to
        // VideoCdnDetectManager.extraCdnInfoList do not alter this report's list.
        val list: ArrayList<VideoCdnDetectInfo> = ArrayList<VideoCdnDetectInfo>(VideoCdnDetectManager.extraCdnInfoList)
        monitorInfo.extraCdnInfoList = list
        val currentCdn = getCurrentCdn(getHost())
        //key cdnInfo
        monitorInfo.currentCdnInfo = if (currentCdn != null) GsonHelper.getGson().toJson(currentCdn) else ""
        //是否更优cdn
        monitorInfo.haveBetterCdn = haveBetterCdn(currentCdn)
        // false when the current host is not among the detected CDNs; otherwise it is the negation
        // of that entry's isSuccess.
        monitorInfo.isCdnError = if (currentCdn == null) false else !currentCdn.isSuccess
        monitorInfo.errorHistory = errorHistory
        monitorInfo.errorType = errorType
        monitorInfo.width = videoWidth
        monitorInfo.height = videoHeight
        // Converts bitRate to units of 1024 and truncates. Example: 2,048,000 becomes 2000.
        monitorInfo.bitrate = (bitRate.toFloat() / 1024).toLong()
        monitorInfo.bufferUsedRate = bufferUsedRateQueue.averageSafeOfFloat()
        monitorInfo.vdps = videoDecodeFPS
        monitorInfo.fps = videoFileFps
        monitorInfo.vfps = videoOutputFPS
        // Average of the queued download-speed samples divided by 1024, using integer division on
        // the Long average.
        monitorInfo.downloadSpeed = (getDownloadSpeedAvg() / 1024)
        var rateType = ""
        // Takes the first run of 3 or 4 digits followed by 'p' in finalUrl. For example,
        // ".../v_720p.mp4" yields "720p". With no match, or when finalUrl is still empty, rateType
        // stays "".
        val st = "[0-9]{3,4}p" //todo正则是否能正确匹配不同url
        val pat = Pattern.compile(st)
        val cont = pat.toRegex().find(finalUrl)
        if (cont != null) {
            rateType = cont.groupValues.firstOrNull() ?: ""
        }
        monitorInfo.rateType = rateType

        val capabilities = PlayerFirstScreenCapabilities()
        capabilities.isHevcHWSupport = MediaCodecCapabilitiesUtil.isHevcHWSupport()
        // Codec, GPU, CPU and device fields are filled only when hardware HEVC decoding is
        // reported. Otherwise gpuInfo carries a capabilities object with its defaults.
        if (capabilities.isHevcHWSupport) {
            capabilities.decoderName = MediaCodecCapabilitiesUtil.hevcDecoderName ?: ""
            capabilities.maxBitrate = MediaCodecCapabilitiesUtil.hevcMaxBitrate
            capabilities.max1080pFrameRates = MediaCodecCapabilitiesUtil.hevcSupportedFrameRatesFor1080P.upper.toDouble()
            capabilities.max720pFrameRates = MediaCodecCapabilitiesUtil.hevcSupportedFrameRatesFor720P.upper.toDouble()
            capabilities.gpuVendor = MediaCodecCapabilitiesUtil.getGpuVendor()
            capabilities.gpuRenderer = MediaCodecCapabilitiesUtil.getGpuRenderer()
            capabilities.cpuName = MediaCodecCapabilitiesUtil.getCpuName()
            capabilities.model = Build.MODEL
            capabilities.manufacturer = Build.MANUFACTURER
        }
        monitorInfo.gpuInfo = capabilities
        monitorInfo.prepareType = relatedVideoPrepareCase
        // Raw differences. While firstStartTime is still -1 or prepareCalledTime is 0, these
        // values are negative or meaningless.
        monitorInfo.prepareTimeBeforeStart = (firstStartTime - prepareCalledTime)
        monitorInfo.prepareLazyTime = (prepareCalledTime - onURLSubmittedTime)


        RedPlayerLog.d(
                "RenlaDex_tcp_speed",
                "birate:" + monitorInfo.bitrate + " bufferUsedRate: " + monitorInfo.bufferUsedRate + ", errorCode: " + playerCurrentErrorCode
                        + " vdps: " + monitorInfo.vdps + ",rateType:" + monitorInfo.rateType + " fps:" + monitorInfo.fps + ", vfps:" + monitorInfo.vfps
                        + ", tcpDownloadSpeed:" + monitorInfo.downloadSpeed + " VideoSpeedManager.speed:" + VideoSpeedManager.getLastSpeed()
                        + " errorHistory:" + monitorInfo.errorHistory + " width:" + monitorInfo.width + " height:" + monitorInfo.height + " queuesize:" + bufferUsedRateQueue.size +
                        " codecName:" + monitorInfo.codecName + " cachedSizeOnFirstStart:" + preloadCachedSize
        )

        RedPlayerLog.d(
                "RenlaDex_prepare",
                "prepareType:" + monitorInfo.prepareType + "  cachedDurationOnFirstStart:" + cachedDurationOnFirstStart + " cachedSizeOnFirstStart:" + preloadCachedSize + " prepareTime:" + monitorInfo.prepareTimeBeforeStart + " prepareLazyTime:" + monitorInfo.prepareLazyTime + " --" + "(" + itemPosition + ")" + "->"
        )
        return listOf(monitorInfo)
    }

    /**
     * Returns 1 as soon as any detected CDN's downloadSpeed exceeds the current one by more than
     * the configured gap. Example: current 500, another 900, gap 300 gives a difference of 400, so
     * the result is 1. Without a current CDN the result is 0.
     */
    private fun haveBetterCdn(currentCdn: VideoCdnDetectInfo?): Int {
        if (currentCdn == null) {
            return 0
        }
        val infos: List<VideoCdnDetectInfo> = VideoCdnDetectManager.extraCdnInfoList

        for (detectInfo in infos) {
            val diff = detectInfo.downloadSpeed - currentCdn.downloadSpeed
            if (diff > RenlaDexGlobalConfig.playerAbTest.getCdnSpeedTestGap()) {
                return 1
            }
        }
        return 0
    }

    var videoOutputFPS: Int = 0
    var videoFileFps: Int = 0
    var videoDecodeFPS: Int = 0
    var bitRate: Long = 0
    var videoWidth: Int = 0
    var videoHeight: Int = 0

    var audioCachedDuration: Long = 0
    var videoCachedDuration: Long = 0
    var audioCachedBytes: Long = 0
    var videoCachedBytes: Long = 0

    var httpCode: Int = 0

    /**
     * toTrackString treats only 0 specially. The default -1 and any other value take the
     * decode-cost branch.
     */
    var isPreloading = -1

    var renderFrameRate: Int = 0
    var decodeFrameRate: Int = 0

    var repeatCount: Int = 0
    //判断视频是否已经播放完毕
    var thePlayEndTime = -1L

    var firstStartTime = -1L
        set(firstStartTime) {
            // Write-once while not positive, so only the first start of this item is kept.
            if (field <= 0) {
                field = firstStartTime
            }
        }

    var playerCurrentErrorCode: Int = 0

    //流量监控
    var trafficStatisticByteCount: Long = 0
    var trafficStatisticByteCountV4: Long = 0
    var trafficStatisticByteCountV6: Long = 0
    var trafficOpenInputByteCount: Long = 0

    var trafficPlayingByteCount: Long = 0

    var consumeStatisticByteCount: Long = 0

    var prepareCalledTime: Long = 0
        set(prepareCalledTime) {
            // Keeps the first prepare call. Many connect, prepare and first-screen durations
            // subtract this field, so it must stay at the first value.
            if (field <= 0) {
                field = prepareCalledTime
            }
        }

    var preCacheBytesBeforePlayerPrepare: Long = -1
        internal set(preCacheBytesBeforePlayerPrepare) {
            // -1 marks the field as unset, and the first assignment from
            // trackCachedSizeAndDuration wins. An assignment of -1 leaves the field open for the
            // next one.
            if (field == -1L) {
                field = preCacheBytesBeforePlayerPrepare
            }
        }

    var cachedDurationOnFirstStart: Long = -1
        internal set(cachedDurationOnFirstStart) {
            if (field == -1L) {
                field = cachedDurationOnFirstStart
            }
        }

    var preloadCachedSize: Long = -1
        internal set(preloadCachedSize) {
            if (field == -1L) {
                field = preloadCachedSize
            }
        }

    var cachedSize: Long = -1
    var memoryCachedSize: Long = -1
    var fileSize: Long = -1
        set(fileSize) {
            // Write-once in the same way, using the -1 sentinel.
            if (field == -1L) {
                field = fileSize
            }
        }

    /**
     * Samples come from onTrackDownloadSpeed and are averaged by getDownloadSpeedAvg; the queue is
     * created with a limit of 20.
     */
    private var downloadSpeedQueue: RedLimitQueue<Long> = RedLimitQueue(20)
    var url: String = videoUrl

    /**
     * Always receives a sample on each onTrackDownloadSpeed call. Its average becomes
     * bufferUsedRate in the first-screen report.
     */
    private var bufferUsedRateQueue: RedLimitQueue<Float> = RedLimitQueue(20)
    var codecRank: Int? = 0
    var codecType: String? = ""
    var codecName: String? = ""
    var vmaf: Float = -1.0f

    var tcpIpInfo: String = ""

    var mobileVideoDuration: Long = 0

    var t1BufferEnd: Long = 0

    var t1BufferStart: Long = 0

    var mobileVideoCount = 0
    var tcpSpeed: Long = 0
    var tcpIp: String = ""
    /**
     * -1 means no network callback has reported yet, and 0 means success. isPlayerInErrorState
     * treats any non-zero value, including -1, as an error.
     */
    var tcpError: Int = -1
    var httpError: Int = -1
    var errorType: Int = 0
    var errorHistory: String = ""
    var hasSwitchedUrl: Boolean = false
    var fps: String = ""
    var videoInfoMap: JsonObject? = null

    var cacheStatus: String = ""

    var finalUrl: String = ""



    //query host
    fun getHost(): String {
        return try {
            if (videoUrl.startsWith("http")) {
                URL(videoUrl).host ?: ""
            } else if (videoUrl.contains("http")) {
                URL(videoUrl.substring(videoUrl.indexOf("http"))).host ?: ""
            } else {
                "file"
            }
        } catch (e: Exception) {
            "file"
        }
    }


    fun getVideoDurationInSec(): Int {
        // Converts milliseconds to whole seconds, truncating; for example, 61999 gives 61.
        return (videoDuration / 1000.0).toInt()
    }

    fun isVideoEverEnd(): Boolean {
        return thePlayEndTime > 0
    }

    fun getCatonCount(): Int {
        return bufferRecorder.catonCount
    }

    /**
     * Returns 0 and logs an error when either stamp is 0 or negative, or when the end comes before
     * the start. Otherwise it returns the difference. Examples: (1200, 1000) gives 200, and (900,
     * 1000) gives 0.
     */
    internal fun ensurePositive(timeEnd: Long, timeStart: Long): Long {
        if (timeStart <= 0 || timeEnd <= 0) {
            RedPlayerLog.e("player_track", "time Start or timeEnd is negative value: timeStart: $timeStart, timeEnd: $timeEnd")
            return 0
        }
        val diff = timeEnd - timeStart
        if (diff < 0) {
            RedPlayerLog.e("player_track", "diff < 0 : timeStart: $timeStart, timeEnd: $timeEnd")
            return 0
        }
        return diff
    }

    //视频首帧解码耗时
    fun getFirstFrameDecodingCost(): Long {
        return firstDecoder - firstPacket
    }

    //渲染首帧耗时
    fun getFirstFrameRenderingCost(): Long {
        // Returns -1 when no render stamp exists. Otherwise it measures from firstDecoder without
        // clamping.
        return if (renderingReadyTimeStamp > 0) {
            renderingReadyTimeStamp - firstDecoder
        } else {
            -1L
        }
    }

    private val renderingReadyTimeStamp: Long
        get() {
            // The preload-mode render is checked first, so when a video was rendered off-screen,
            // that stamp wins over the visible renderStart.
            if (renderStartPreloadMode > 0) {
                return renderStartPreloadMode
            } else if (renderStart > 0) {
                return renderStart
            }
            return 0
        }

    fun onVideoEnd(endTimeStamp: Long) {
        thePlayEndTime = endTimeStamp
    }

    fun getBufferIntervalTimeTotal(): Long {
        return bufferRecorder.getSumBufferInterval()
    }


    /**卡顿时长*/
    fun getCatonTimeTotal(): Long {
        return bufferRecorder.catonTimeTotal
    }

    /**首屏卡顿时长*/
    fun getCatonTimeTotalOnFirst(): Long {
        return bufferRecorder.catonTimeTotalOnFirst
    }

    /**
     * Adds the time since lastPauseStartTime without touching pauseCount or lastPauseStartTime.
     * The caller must stamp lastPauseStartTime when the pause begins and count the pause itself.
     */
    fun addNewPauseInfo(nowTime: Long) {
        pauseTimeTotal += (nowTime - lastPauseStartTime)
    }

    var lastPauseStartTime: Long = 0

    /**
     * A speed sample is queued only when the current tcpSpeed is positive, and the value queued is
     * lastTcpSpeed. The buffer-usage rate is queued on every call.
     */
    fun onTrackDownloadSpeed(lastTcpSpeed: Long, tcpSpeed: Long, currentBufferRate: Float) {
        if (tcpSpeed > 0) {
            downloadSpeedQueue.add(lastTcpSpeed)
        }
        bufferUsedRateQueue.add(currentBufferRate)
    }

    fun getDownloadSpeedAvg(): Long {
        return downloadSpeedQueue.averageSafeOfLong().toLong()
    }

    fun getDownloadSpeedQueueSize(): Int {
        return downloadSpeedQueue.size
    }

    fun toTrackString(): String {
        // When isPreloading is 0, the first-frame cost spans from first packet to visible render;
        // otherwise it spans from first packet to first decode. A result of 0 or less falls back
        // to firstScreenTime. Example: firstPacket 2000 and firstDecoder 1990 give -10, so
        // firstScreenTime is reported instead.
        val firstFrameCost = if (isPreloading == 0) {
            renderStart - firstPacket

        } else {
            firstDecoder - firstPacket
        }

        val infoMap: Map<String, Any?> = mapOf<String, Any?>(
                "establishing_connections_takes_time" to (connectOpen - prepareCalledTime),
                "audio_video_format_detection_time_consuming" to (detectionFormat - connectOpen),
                "initial_decoder_time_consuming" to (decoderInit - detectionFormat),
                "media_meta_time_consuming" to (prepared - decoderInit),
                "video_first_frame_decoding_rendering_time_consuming" to if (firstFrameCost <= 0) firstScreenTime else firstFrameCost,
                "first_screen_time_consuming" to firstScreenTime,
                "is_soft_encoder" to isSoftEncoder,
                "is_preloading" to isPreloading,
                "CDN_host" to getHost(),
                "server_ip" to tcpIpInfo,//暂时用tcpIpInfo
                "url" to videoUrl,
                "first_tcp_count" to trafficOpenInputByteCount,
                "tcp_connect_time_consuming" to (didtcpOpen - willtcpOpen),
                "http_connect_time_consuming" to (didhttpOpen - willhttpOpen),
                "http_code" to httpCode.toString(),
                "http_error" to httpError.toString(),
                "first_v_frame__pkt_duration" to (firstPacket - prepareCalledTime)

        )
        // Serialises the map with a new Gson instance; the other durations in the map are raw,
        // unclamped differences.
        return Gson().toJson(infoMap)
    }
}

/**
 * The checks run in a fixed order and the first match wins: no render at all, rendered but not
 * started, replayed, ended while stalling, error, and otherwise a normal exit. For example, a
 * replayed video that ends in an error still reports "S4", because repeatCount is tested before
 * the error state.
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
    // Spans from onUIStart to the exit stamp and is 0 when onUIStart was never set.
    return ensurePositive(exitPlayTime, onUIStart)
}

fun PlayerTrackModel.onReallyStarted() {
    // The onStartCall setter also increments startCallCount.
    onStartCall = System.currentTimeMillis()
}

fun PlayerTrackModel.resetNetErrorInfo() {
    httpError = 0
    tcpError = 0
}

fun PlayerTrackModel.isPlayerReallyStartedFailed(): Boolean {
    // True when any error is recorded, nothing was visibly rendered, or playback never started. A
    // preload-only render therefore still counts as a failed start.
    return isPlayerInErrorState() || renderStart <= 0 || startOnPlaying <= 0
}

private fun PlayerTrackModel.isPlayerInErrorState(): Boolean {
    return httpError != 0 || tcpError != 0 || playerCurrentErrorCode != 0
}

/**
 * Works on a null receiver: a null model gives "-(-1)-->".
 */
fun PlayerTrackModel?.getItemPositionStr(): String = "-(${this?.itemPosition ?: -1})-->"



/**
 * Each target field is write-once through its -1 sentinel, so only the first call per instance is
 * kept.
 */
fun PlayerTrackModel.trackCachedSizeAndDuration(videoCachedBytes: Long, realCacheBytes: Long, videoCachedDuration: Long) {
    preloadCachedSize = videoCachedBytes
    preCacheBytesBeforePlayerPrepare = realCacheBytes
    cachedDurationOnFirstStart = videoCachedDuration
}

/**
 * Only IjkMediaPlayer exposes these cache figures; any other player leaves the fields untouched.
 */
fun PlayerTrackModel.trackCachedSizeAndDuration(mediaPlayer: IMediaPlayer) {
    (mediaPlayer as? IjkMediaPlayer)?.let {
        trackCachedSizeAndDuration(
                it.videoCachedBytes,
                it.realCacheBytes,
                it.videoCachedDuration
        )
    }
}

/**
 * Marks the connection stage and the bytes read at open, fires the TCP connect event, and clears
 * any earlier player error code.
 */
fun PlayerTrackModel.trackOnOpenInput(timeStamp: Long, tcpCount: Long) {
    thePlayStateBeforeStart = PlayerTrackModel.STATE_CONNECT_SUCCESSES
    connectOpen = timeStamp
    trafficOpenInputByteCount = tcpCount
    trackTCPConnectStatus(true)
    playerCurrentErrorCode = 0
}

fun PlayerTrackModel.onStreamInfoFound(time: Long) {
    thePlayStateBeforeStart = PlayerTrackModel.STATE_DETECTED_SUCCESSES
    detectionFormat = time
}

fun PlayerTrackModel.onFirstPacketInDecoder(timeStamp: Long) {
    thePlayStateBeforeStart = PlayerTrackModel.STATE_FF_DECODE_SUCCESSES
    firstPacket = timeStamp
}

/**
 * A visible render sets renderStart, which the first-screen durations use; a preload render sets
 * only renderStartPreloadMode. Either way, the network errors reset to 0, so the reports then
 * treat TCP and HTTP as successful.
 */
fun PlayerTrackModel.onRenderStart(isUserVisibleRender: Boolean, timeStamp: Long) {
    thePlayStateBeforeStart = PlayerTrackModel.STATE_FF_RENDER_SUCCESSES
    if (isUserVisibleRender) {
        RedPlayerLog.d("RenlaDex_track_first_screen", "[PlayerTrackModel].onRenderStart pos:${getItemPositionStr()} timeStamp:${timeStamp}")

        renderStart = timeStamp
    } else {
        renderStartPreloadMode = timeStamp
    }
    resetNetErrorInfo()
}

/**
 * Setting startOnPlaying makes later stalls go to bufferRecorder instead of the t1 fields, and it
 * enables the start costs in the reports.
 */
fun PlayerTrackModel.onStartOnPlaying(currTime: Long) {
    startOnPlaying = currTime
    thePlayStateBeforeStart = PlayerTrackModel.STATE_PLAY_START_SUCCESSES
}

fun PlayerTrackModel.onDidHttpOpen(nativeArgs: Bundle?) {
    // These network callbacks stamp with System.currentTimeMillis. The other stamps are passed in
    // by callers, so callers must use the same clock for the durations to be meaningful.
    didhttpOpen = System.currentTimeMillis()
    nativeArgs?.let { saveHttpInfo(it) }
}

fun PlayerTrackModel.onDidTcpOpen(nativeArgs: Bundle?) {
    didtcpOpen = System.currentTimeMillis()
    nativeArgs?.let { saveTcpInfo(it, true) }
}

fun PlayerTrackModel.onDidDnsParse() {
    thePlayStateBeforeStart = PlayerTrackModel.STATE_DNS_PARSED
    dnsParsingComplete = System.currentTimeMillis()
}

fun PlayerTrackModel.onWillTcpOpen(nativeArgs: Bundle?) {
    willtcpOpen = System.currentTimeMillis()
    nativeArgs?.let { saveTcpInfo(it, false) }
}

/**
 * The ip, port and error values are read with safe casts, so a missing key or a value of the wrong
 * type is treated as absent. A missing port leaves the address as "ip:". Only a did-open callback
 * with error 0 raises the stage to TCP success.
 */
fun PlayerTrackModel.saveTcpInfo(nativeArgs: Bundle, isDid: Boolean) {
    val ip = nativeArgs.get("ip") as? String
    val port = nativeArgs.get("port") as? Int
    val error = nativeArgs.get("error") as? Int
    if (!ip.isNullOrEmpty()) {
        tcpIp = ip.toString()
        tcpIpInfo = "$ip:${port ?: ""}"
        RedPlayerLog.d("RenlaDex_network", "[PlayerTrack].saveTcpInfo :$tcpIpInfo")
    }
    if (error != null) {
        tcpError = error
        if (isDid && error == 0) {
            thePlayStateBeforeStart = PlayerTrackModel.STATE_TCP_SUCCESSES
        }
    }
}

/**
 * A missing or non-Int http_code or error is stored as -1, which counts as an error state. The
 * HTTP stage is reached only when error is exactly 0.
 */
fun PlayerTrackModel.saveHttpInfo(nativeArgs: Bundle) {
    val httpCode = nativeArgs.get("http_code") as? Int
    this.httpCode = httpCode ?: -1
    val error = nativeArgs.get("error") as? Int
    httpError = error ?: -1
    val url = nativeArgs.get("url") as? String
    // strip the player's protocol prefixes to keep the plain video url
    if (url != null) {
        videoUrl = url.replace("redcronet:", "").replace("redlru:cache:ffio:", "").trim()
    }
    if (httpError == 0) {
        thePlayStateBeforeStart = PlayerTrackModel.STATE_HTTP_SUCCESSES
    }
}

/**
 * Each value becomes null when its key is missing or has another type.
 */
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

/**
 * Takes the smaller of the video and audio cached durations, because playback can continue only as
 * far as both tracks are buffered.
 */
fun PlayerTrackModel.getCachedDuration(): Long {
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

/**
 * Covers only the last stall recorded before playback started (see recordBufferStart) and is 0 if
 * there was none.
 */
fun PlayerTrackModel.getStartBufferCost(): Long {
    return ensurePositive(t1BufferEnd, t1BufferStart)
}

/**
 * Measures from the visible render to the playing state, so a preload-only render gives 0.
 */
fun PlayerTrackModel.getStartLoadingCost(): Long {
    return ensurePositive(startOnPlaying, renderStart)
}

/**
 * Keeps the latest code in playerCurrentErrorCode and appends every code to a comma list. For
 * example, codes 7 and then 9 give "7,9".
 */
fun PlayerTrackModel.trackOnError(what: Int, errorCode: Int, errorMsg: String) {
    playerCurrentErrorCode = errorCode
    errorType = what
    if (errorHistory == "") {
        errorHistory = errorCode.toString()
    } else {
        errorHistory = "$errorHistory,$errorCode"
    }
}

/**
 * Stamps the new view start. When the pause came from the user, it also adds the pause length
 * through addNewPauseInfo, which needs lastPauseStartTime to be set already.
 */
fun PlayerTrackModel.updateLastStartVideoPosition(pauseByUser: Boolean, currTime: Long = System.currentTimeMillis()) {
    startViewTime = currTime
    if (pauseByUser) {
        addNewPauseInfo(currTime)
    }
}

/**
 * Overload that takes no argument. It measures from onUIStart to playerReleaseTime rather than to
 * an exit stamp, and returns the result as a Double.
 */
fun PlayerTrackModel.getPlayMonitoringTime(): Double {
    return ensurePositive(playerReleaseTime, onUIStart).toDouble()
}

/**
 * 1 only for http URLs when the player config does not exclude the IJK player; otherwise 0.
 */
internal fun PlayerTrackModel.isPreLruCache() = if (videoUrl.startsWith("http") && !RenlaDexGlobalConfig.playerConfig.excludeIjkPlayerOrNot()) {
    1
} else {
    0
}
