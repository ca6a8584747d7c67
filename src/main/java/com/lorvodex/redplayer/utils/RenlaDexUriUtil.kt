/*
 * Picks the address a video should play from and adds or strips a custom scheme prefix on it.
 * getMostSuitableUrl checks the MPD cache first. If nothing is cached, it uses a bitrate pick
 * based on the last measured network speed when an auto-rate experiment is on and the adaptive
 * list has items. Otherwise it falls back to a codec-based pick from the variable list.
 * getMediaItemFromLists repeats the bitrate rules but returns a MediaItem and takes the speed from
 * its caller. The scheme helpers must see the same controller flags so that removing a prefix
 * recomputes the prefix that was added.
 */
package com.lorvodex.redplayer.utils

import android.net.Uri
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.cdn.VideoSpeedManager
import com.lorvodex.redplayer.manager.RenlaDexManager
import com.lorvodex.redplayer.manager.VideoController
import com.lorvodex.redplayer.v2.datasource.MediaItem
import com.lorvodex.redplayer.v2.datasource.VideoUrlResult
import com.lorvodex.redplayer.v2.datasource.asVideoUrlResult
import java.io.IOException

object RenlaDexUriUtil {
    const val LOG_TAG = "RenlaDex_RenlaDexUriUtil"

    /**
     * Returns null when RedMpdCacheUtils has no cached item, which tells getMostSuitableUrl to go
     * on with live selection; any IOException from the cache lookup reaches the caller.
     */
    @Throws(IOException::class)
    private fun getCachedUrlFromLists(
        defaultVideoUrl: String,
        adaptiveStreamUrlSetList: List<MediaItem>?,
        variableVideoList: List<MediaItem>?
    ): VideoUrlResult? {
        RedMpdCacheUtils.getCachedMediaItem(
            defaultVideoUrl, adaptiveStreamUrlSetList, variableVideoList
        )?.let {
            return it.asVideoUrlResult()
        }
        return null
    }


    /**
     * Has two modes. The forced-low-rate experiment always takes the smallest positive bitrate.
     * Otherwise a measured speed picks the highest bitrate whose bytes-per-second (bitrate / 8)
     * stays under coefficient * netSpeed. Any path that finds no item ends in the codec-based pick
     * from variableVideoList.
     */
    private fun getFinalUrlFromLists(
        netSpeed: Double,
        defaultVideoUrl: String,
        adaptiveStreamUrlSetList: List<MediaItem>?,
        variableVideoList: List<MediaItem>?,
        isHLS: Boolean,
        useSoftDecoder: Boolean
    ): VideoUrlResult {
        // If the list is null or no item has a positive bitrate, nothing returns here and control
        // drops to the failure log and the codec fallback below.
        if (RenlaDexGlobalConfig.playerAbTest.videoAutoRateForceLowRate()) {
            adaptiveStreamUrlSetList?.let {
                it.filter { streamUrl -> streamUrl.bitrate > 0 }
                    .minByOrNull { streamUrl -> streamUrl.bitrate }
                    ?.let { videoUri ->
                        RedPlayerLog.i(
                            LOG_TAG,
                            "getMostSuitableUrlFromSimpleUrlList force low rate netSpeed = $netSpeed, " +
                                    "is success !!! videoUri = ${videoUri.uriString}"
                        )
                        return VideoUrlResult(videoUri.uriString, true, videoUri.desc)
                    }
            }
        } else {
            // A speed of zero or less switches off the bitrate pick, so the method goes straight
            // to the codec fallback.
            val tempUrlSetList = if (netSpeed > 0) adaptiveStreamUrlSetList else null
            tempUrlSetList?.let { urlSetList ->
                val sortedUrlSetList =
                    urlSetList.filter { streamUrl -> streamUrl.bitrate > 0 }.sortedBy { streamUrl ->
                        streamUrl.bitrate
                    }
                val coefficient =
                    RenlaDexGlobalConfig.playerAbTest.videoAutoRateCompareCoefficient()
                // If any default-flagged item fits the speed, the adaptive list is abandoned and
                // the codec-based choice from variableVideoList is returned. Only whether such an
                // item exists matters here, not which one it is.
                sortedUrlSetList.lastOrNull { streamUrl ->
                    streamUrl.isDefault && (streamUrl.bitrate / 8.0f) < coefficient * netSpeed
                }?.let {
                    RedPlayerLog.i(
                        LOG_TAG,
                        "getMostSuitableUrlFromSimpleUrlList choose success !!! use default netSpeed = $netSpeed, " +
                                "coefficient = $coefficient, videoUri = $defaultVideoUrl"
                    )
                    return getMostSuitableUrlFromVideoList(
                        defaultVideoUrl, variableVideoList, isHLS, useSoftDecoder
                    )
                }
                // Example: bitrates sorted as 800000, 2000000, 4000000, with coefficient 1.0 and
                // netSpeed 300000, give byte rates of 100000, 250000 and 500000; the last one
                // under 300000 is 2000000. If none fits, firstOrNull falls back to the lowest
                // bitrate, so a slow network still gets the smallest stream.
                val videoUri: MediaItem? =
                    sortedUrlSetList.lastOrNull { streamUrl -> (streamUrl.bitrate / 8.0f) < (coefficient * netSpeed) }
                        ?: sortedUrlSetList.firstOrNull()
                videoUri?.let {
                    RedPlayerLog.i(
                        LOG_TAG,
                        "getMostSuitableUrlFromSimpleUrlList choose success !!! netSpeed = $netSpeed, " +
                                "coefficient = $coefficient, videoUri = $videoUri"
                    )
                    return VideoUrlResult(it.uriString, true, it.desc)
                }
            }
        }
        RedPlayerLog.i(
            LOG_TAG,
            "getMostSuitableUrlFromSimpleUrlList netSpeed = $netSpeed" +
                    ", is failed !!! defaultVideoUrl = $defaultVideoUrl"
        )
        return getMostSuitableUrlFromVideoList(
            defaultVideoUrl, variableVideoList, isHLS, useSoftDecoder
        )
    }


    /**
     * This is the MediaItem twin of getMostSuitableUrlFromVideoList and should be kept in step
     * with it. HLS plays the default address. Hardware decoding with H.265 enabled prefers the
     * first H.265 entry with a non-empty address, then H.264, then the default. Any other case
     * tries H.264 and then the default.
     */
    private fun getMostSuitableMediaItemFromVideoList(
        defaultVideoUrl: String,
        variableVideoList: List<MediaItem>?,
        isHLS: Boolean,
        useSoftDecoder: Boolean
    ): MediaItem {
        return when {
            isHLS -> {
                RedPlayerLog.d(LOG_TAG, "getVideoUri:play HLS url")
                MediaItem.fromDefault(defaultVideoUrl, "getVideoUri:play HLS url", true)
            }

            !useSoftDecoder && RenlaDexManager.enableH265 -> {
                variableVideoList?.firstOrNull { it.isH265 && it.uriString.isNotEmpty() }?.let {
                    return it
                }

                variableVideoList?.firstOrNull { it.isH264 && it.uriString.isNotEmpty() }?.let {
                    RedPlayerLog.d(LOG_TAG, "getVideoUri:play h264 url")
                    return it
                }
                RedPlayerLog.d(LOG_TAG, "getVideoUri:play h264 default url")
                //Downgrade
                MediaItem.fromDefault(
                    defaultVideoUrl,
                    "Downgrade to default videoUrl",
                    false
                )
            }

            else -> {
                variableVideoList?.firstOrNull { it.isH264 && it.uriString.isNotEmpty() }
                    ?.let {
                        RedPlayerLog.d(LOG_TAG, "getVideoUri:play h264 url")
                        return it
                    }
                RedPlayerLog.d(LOG_TAG, "getVideoUri:play h264 default url")
                MediaItem.fromDefault(
                    defaultVideoUrl,
                    "use: default videoUrl",
                    false
                )
            }
        }
    }

    /**
     * Reads the last speed sample from VideoSpeedManager and is the only caller of
     * getFinalUrlFromLists.
     */
    private fun getMostSuitableUrlFromStreamList(
        defaultVideoUrl: String,
        adaptiveStreamUrlSetList: List<MediaItem>?,
        variableVideoList: List<MediaItem>?,
        isHLS: Boolean,
        useSoftDecoder: Boolean,
    ): VideoUrlResult {
        val netSpeed: Double = VideoSpeedManager.getLastSpeed()
        return getFinalUrlFromLists(
            netSpeed = netSpeed,
            defaultVideoUrl = defaultVideoUrl,
            adaptiveStreamUrlSetList = adaptiveStreamUrlSetList,
            variableVideoList = variableVideoList,
            isHLS = isHLS,
            useSoftDecoder = useSoftDecoder
        )
    }

    /**
     * The second VideoUrlResult argument varies by branch: it is true in the H.265-enabled branch
     * and false for HLS and in the other branch. Keep it that way when editing, because
     * getFinalUrlFromLists also returns true for adaptive picks.
     */
    private fun getMostSuitableUrlFromVideoList(
        defaultVideoUrl: String,
        variableVideoList: List<MediaItem>?,
        isHLS: Boolean,
        useSoftDecoder: Boolean
    ): VideoUrlResult {
        return when {
            isHLS -> {
                RedPlayerLog.d(LOG_TAG, "getVideoUri:play HLS url")
                VideoUrlResult(defaultVideoUrl, false, "direct use HLS url")
            }

            !useSoftDecoder && RenlaDexManager.enableH265 -> {
                variableVideoList?.firstOrNull { it.isH265 && it.uriString.isNotEmpty() }
                    ?.let {
                        return VideoUrlResult(it.uriString, true, "from:${it.desc}")
                    }

                variableVideoList?.firstOrNull { it.isH264 && it.uriString.isNotEmpty() }
                    ?.let {
                        RedPlayerLog.d(LOG_TAG, "getVideoUri:play h264 url")
                        return VideoUrlResult(it.uriString, true, "from:${it.desc}")
                    }
                RedPlayerLog.d(LOG_TAG, "getVideoUri:play h264 default url")
                //Downgrade
                VideoUrlResult(defaultVideoUrl, true, "Downgrade to default videoUrl")
            }

            else -> {
                variableVideoList?.firstOrNull { it.isH264 && it.uriString.isNotEmpty() }
                    ?.let {
                        RedPlayerLog.d(LOG_TAG, "getVideoUri:play h264 url")
                        return VideoUrlResult(it.uriString, false, "use: ${it.desc}")
                    }
                RedPlayerLog.d(LOG_TAG, "getVideoUri:play h264 default url")
                //Downgrade
                VideoUrlResult(defaultVideoUrl, false, "use: default videoUrl")
            }
        }
    }

    /**
     * Mirrors getFinalUrlFromLists step for step, but it reads simpleVideoUrlList, the caller
     * supplies netSpeed, and it returns a MediaItem with no cache check. A change to the selection
     * rules must be made in both places.
     */
    fun getMediaItemFromLists(
        netSpeed: Double,
        defaultVideoUrl: String,
        variableVideoList: List<MediaItem>?,
        isHLS: Boolean,
        useSoftDecoder: Boolean,
        simpleVideoUrlList: List<MediaItem>?
    ): MediaItem {
        if (RenlaDexGlobalConfig.playerAbTest.videoAutoRateForceLowRate()) {
            simpleVideoUrlList?.let {
                it.filter { streamUrl -> streamUrl.bitrate > 0 }
                    .minByOrNull { streamUrl -> streamUrl.bitrate }
                    ?.let { videoUri ->
                        RedPlayerLog.i(
                            LOG_TAG,
                            "getMostSuitableUrlFromSimpleUrlList force low rate netSpeed = $netSpeed, " +
                                    "is success !!! videoUri = ${videoUri.uriString}"
                        )
                        return videoUri
                    }
            }
        } else {
            val tempUrlSetList = if (netSpeed > 0) simpleVideoUrlList else null
            tempUrlSetList?.let { urlSetList ->
                val sortedUrlSetList =
                    urlSetList.filter { streamUrl -> streamUrl.bitrate > 0 }.sortedBy { streamUrl ->
                        streamUrl.bitrate
                    }
                val coefficient =
                    RenlaDexGlobalConfig.playerAbTest.videoAutoRateCompareCoefficient()
                sortedUrlSetList.lastOrNull { streamUrl ->
                    streamUrl.isDefault && (streamUrl.bitrate / 8.0f) < coefficient * netSpeed
                }?.let {
                    RedPlayerLog.i(
                        LOG_TAG,
                        "getMostSuitableUrlFromSimpleUrlList choose success !!! use default netSpeed = $netSpeed, " +
                                "coefficient = $coefficient, videoUri = $defaultVideoUrl"
                    )
                    return getMostSuitableMediaItemFromVideoList(
                        defaultVideoUrl, variableVideoList, isHLS, useSoftDecoder
                    )
                }
                val videoUri: MediaItem? =
                    sortedUrlSetList.lastOrNull { streamUrl -> (streamUrl.bitrate / 8.0f) < (coefficient * netSpeed) }
                        ?: sortedUrlSetList.firstOrNull()
                if (videoUri != null) {
                    RedPlayerLog.i(
                        LOG_TAG,
                        "getMostSuitableUrlFromSimpleUrlList choose success !!! netSpeed = $netSpeed, " +
                                "coefficient = $coefficient, videoUri = $videoUri"
                    )
                    return videoUri
                }
            }
        }
        RedPlayerLog.i(
            LOG_TAG,
            "getMostSuitableUrlFromSimpleUrlList netSpeed = $netSpeed" +
                    ", is failed !!! defaultVideoUrl = $defaultVideoUrl"
        )
        return getMostSuitableMediaItemFromVideoList(
            defaultVideoUrl, variableVideoList, isHLS, useSoftDecoder
        )
    }

    /**
     * 获取合适的url
     * 1、先判断有没有缓存
     * 2、判断是否在自适应码率列表中且需要自适应码率
     * 3、判断是否需要降级
     */
    @Throws(IOException::class)
    fun getMostSuitableUrl(
        defaultVideoUrl: String,
        adaptiveStreamUrlSetList: List<MediaItem>?,
        variableVideoList: List<MediaItem>?,
        isHLS: Boolean,
        useSoftDecoder: Boolean
    ): VideoUrlResult {
        // A cache hit returns at once and skips both the speed-based and the codec-based
        // selection.
        getCachedUrlFromLists(
            defaultVideoUrl, adaptiveStreamUrlSetList, variableVideoList
        )?.let { return it }

        // The bitrate path needs an experiment flag and a non-empty adaptive list. A null or empty
        // list goes straight to the codec pick.
        return if (isInAutoRateExps(adaptiveStreamUrlSetList)) {
            getMostSuitableUrlFromStreamList(
                defaultVideoUrl, adaptiveStreamUrlSetList, variableVideoList, isHLS, useSoftDecoder
            )
        } else {
            getMostSuitableUrlFromVideoList(
                defaultVideoUrl, variableVideoList, isHLS, useSoftDecoder
            )
        }
    }

    /**
     * 获取自定义协议
     */
    fun getVideoCustomScheme(
        targetPlayUrl: String,
        isHLS: Boolean,
        isLive: Boolean
    ): String {
        return when {
            isHLS -> {
                ""
            }

            RenlaDexGlobalConfig.playerConfig.excludeIjkPlayerOrNot() -> {
                ""
            }

            //本地地址
            targetPlayUrl.contains("http://127.0.0.1") -> {
                ""
            }

            targetPlayUrl.contains("http") -> {
                if (isLive) {
                    "ijklivehook:"
                } else {
                    "redlru:cache:ffio:"
                }
            }

            else -> {
                ""
            }
        }
    }

    fun getVideoUriWithCustomScheme(
        uriString: String, videoController: VideoController
    ): Uri {
        // Under the new preload flag no prefix is added, and the string is parsed unchanged.
        return if (RenlaDexExpUtils.useNewPreload()) {
            Uri.parse(uriString)
        } else {
            val scheme =
                getVideoCustomScheme(uriString, videoController.isHLS, videoController.isLive)
            Uri.parse("${scheme}${uriString}")
        }
    }

    fun getVideoUriWithoutCustomScheme(
        uriWithCustomScheme: String,
        videoController: VideoController
    ): Uri {
        // Recomputes the prefix from the prefixed string itself. That string still contains "http"
        // and the same flags are passed, so the same prefix comes back. removePrefix leaves the
        // string untouched if the prefix is absent, for example when it was built under the new
        // preload flag.
        val scheme = getVideoCustomScheme(
            uriWithCustomScheme, videoController.isHLS, videoController.isLive
        )
        val targetPlayUrl = uriWithCustomScheme.removePrefix(scheme)
        return Uri.parse(targetPlayUrl)
    }

    /**
     * Accepts List<Any?> so any list type can be tested. A null list counts as empty and yields
     * false.
     */
    fun isInAutoRateExps(adaptiveStreamUrlSetList: List<Any?>?): Boolean {
        return (RenlaDexGlobalConfig.playerAbTest.videoAutoRate()
                || RenlaDexGlobalConfig.playerAbTest.videoAutoRateForceLowRate())
                && adaptiveStreamUrlSetList?.isNotEmpty() == true
    }

    fun removeSchemeBeforeHttp(uriWithCustomScheme: String): String {
        if (uriWithCustomScheme.contains("http")) {
            return "http" + uriWithCustomScheme.substringAfter("http", uriWithCustomScheme)
        }
        return uriWithCustomScheme
    }
}
