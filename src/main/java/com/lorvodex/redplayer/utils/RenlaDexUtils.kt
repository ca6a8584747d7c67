/*
 * Configures IjkMediaPlayer instances by turning A/B-test values from RenlaDexGlobalConfig, user
 * Settings, current network state and the per-video VideoController into native player options.
 * initIjkMediaPlayerOptions applies the video-independent base options first and then the
 * controller options, which pick one of the private buffer strategies and build the HTTP header.
 * The header starts from the device id, split into five parts, reordered and joined with "u", then
 * cached once. Other helpers take a player from the pre-prepare pool or the factory, report the
 * decoder kind, resize a view to the screen width and post pause events on CommonBus.
 */
package com.lorvodex.redplayer.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import android.view.ViewGroup
import com.lorvodex.net.status.XYNetworkConnManager
import com.lorvodex.redplayer.base.RedPlayerApplication
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.event.PausePlayerEvent
import com.lorvodex.redplayer.manager.NetCacheManager
import com.lorvodex.redplayer.manager.VideoController
import com.lorvodex.redplayer.manager.getItemPositionStr
import com.lorvodex.redplayer.preference.Settings
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.mediaplayer.factory.IRedMediaPlayerFactory
import com.lorvodex.redplayer.v2.pool.RedPlayerPrePrepareTool
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.DeviceUtils
import com.lorvodex.utils.core.UIUtil
import com.lorvodex.utils.rx.CommonBus
import kotlin.math.min
import tv.danmaku.ijk.media.hisisr.HisiSuperRes
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Holds no state of its own apart from the lazily built deviceIdForHeader; everything else reads
 * its arguments or global config at call time.
 */
object RenlaDexUtils {

    /**
     * Swaps two entries only when both indices are below the list size; otherwise the list is left
     * unchanged without an error.
     */
    private fun changeIndex(list: MutableList<String>, firstIndex: Int, secondIndex: Int) {
        if (list.size > firstIndex && list.size > secondIndex) {
            val temp = list[firstIndex]
            list[firstIndex] = list[secondIndex]
            list[secondIndex] = temp
        }
    }

    /**
     * Caps the width/height ratio at 16:9, so wider videos get a height of at least
     * screenWidth·9/16. For example 1080 with ratio 2.0 gives 1080 / 1.7778 = 607, and with ratio
     * 1.0 gives 1080.
     */
    private fun computeVideoSize(screenWidth: Int, videoRatio: Float) =
        (screenWidth / min(videoRatio, 16f / 9)).toInt()

    /**
     * Walks the regular codec list in order and returns the first decoder whose name contains
     * "video.decoder.hevc" (ignoring case) and does not start with "OMX.google."; returns an empty
     * string when none matches.
     */
    private fun getSupportedH265DecoderHardName(): String {
        var name = ""
        val list = MediaCodecList(MediaCodecList.REGULAR_CODECS)
        val codecInfos = list.codecInfos
        val count = codecInfos.size
        for (index in 0 until count) {
            val codecInfo = codecInfos[index]
            if (!codecInfo.isEncoder && codecInfo.name.contains("video.decoder.hevc", true) && !codecInfo.name.startsWith("OMX.google.")) {
                name = codecInfo.name
                return name
            }
        }
        return name
    }

    /**
     * Fallback buffer strategy: smart cache duration on, with a fixed max buffer of 10485760
     * bytes, which is 10 × 1024 × 1024.
     */
    private fun initDefaultSmartCacheOption(ijkMediaPlayer: IjkMediaPlayer) {
        ijkMediaPlayer.setOption(4, "smart-cache-duration-enable", 1)
        ijkMediaPlayer.setOption(4, "max-buffer-size", 10485760)
    }

    /**
     * Dynamic buffer strategy. The two string options are only set when the config gives a
     * non-empty value, so an empty value leaves the player's own setting in place. The preload and
     * percentage values are always passed, widened to Long.
     */
    private fun initDynamicCacheOption(ijkMediaPlayer: IjkMediaPlayer) {
        ijkMediaPlayer.setOption(4, "enable-dynamic-buffer", 1)
        val dynamicBufferString = RenlaDexGlobalConfig.playerAbTest.dynamicBufferString()
        if (dynamicBufferString.isNotEmpty()) {
            ijkMediaPlayer.setOption(4, "dynamic-buffer-string", dynamicBufferString)
        }
        val dynamicTimeString = RenlaDexGlobalConfig.playerAbTest.dynamicTimeString()
        if (dynamicTimeString.isNotEmpty()) {
            ijkMediaPlayer.setOption(4, "dynamic-time-string", dynamicTimeString)
        }
        val dynamicPreloadBuffer = RenlaDexGlobalConfig.playerAbTest.dynamicPreloadBuffer()
        ijkMediaPlayer.setOption(4, "player-preload-first-buffer", dynamicPreloadBuffer.toLong())
        val dynamicMaxBufferPercentage =
            RenlaDexGlobalConfig.playerAbTest.dynamicMaxBufferPercentage()
        ijkMediaPlayer.setOption(
            4,
            "max-dynamic-buffer-percentage",
            dynamicMaxBufferPercentage.toLong()
        )
        val dynamicNetworkSpeedEnable =
            RenlaDexGlobalConfig.playerAbTest.dynamicBufferNetworkSpeedEnable()
        val dynamicNetworkSpeedPercentile =
            RenlaDexGlobalConfig.playerAbTest.dynamicBufferNetworkSpeedPercentile()
        // The network-speed percentile is read every time but only applied when the speed feature
        // is enabled.
        if (dynamicNetworkSpeedEnable) {
            ijkMediaPlayer.setOption(4, "enable-dynamic-buffer-network-speed", 1)
            ijkMediaPlayer.setOption(
                4,
                "percentile-of-network-speed",
                dynamicNetworkSpeedPercentile.toLong()
            )
        }
        val msg = "[RenlaDexUtils].initIjkMediaPlayerControllerOptions 开启dynamic缓存，" +
                "dynamic-buffer-string: $dynamicBufferString " +
                "dynamic-time-string: $dynamicTimeString " +
                "player-preload-first-buffer:$dynamicPreloadBuffer " +
                "max-dynamic-buffer-percentage:$dynamicMaxBufferPercentage" +
                "enable-dynamic-buffer-network-speed:$dynamicNetworkSpeedEnable " +
                "percentile-of-network-speed:$dynamicNetworkSpeedPercentile"
        RedPlayerLog.d("RenlaDex", msg)
    }

    private fun initSmartCacheOption(ijkMediaPlayer: IjkMediaPlayer, controller: VideoController) {
        // A positive memory cache size turns on the memory cache. When memoryCacheOnlyFirst is
        // positive, it is further limited to the first video in the feed. Otherwise the default
        // smart cache is used.
        val memoryCacheSizeKb = RenlaDexGlobalConfig.playerAbTest.getMemoryCacheSizeKb()
        var memoryCacheEnabled = memoryCacheSizeKb > 0
        if (RenlaDexGlobalConfig.playerAbTest.memoryCacheOnlyFirst() > 0) {
            memoryCacheEnabled = controller.isFirstVideoInFeed && memoryCacheEnabled
        }
        if (memoryCacheEnabled) {
            ijkMediaPlayer.setOption(4, "smart-cache-duration-enable", 0)
            // The size is converted from KB by multiplying with a Long, so the product is a Long;
            // for example 2048 KB gives a max-buffer-size of 2,097,152 bytes.
            ijkMediaPlayer.setOption(4, "max-buffer-size", memoryCacheSizeKb * 1024L)
        } else {
            initDefaultSmartCacheOption(ijkMediaPlayer)
        }
    }


    /**
     * Sets options that do not depend on a particular video, only on global config, Settings and
     * the network state read at call time. initIjkMediaPlayerOptions runs it before the controller
     * options.
     */
    fun initIjkMediaPlayerBaseOptions(ijkMediaPlayer: IjkMediaPlayer) {
        IjkMediaPlayer.native_setLogLevel(
            if (RenlaDexConstants.showDebugMsg) IjkMediaPlayer.IJK_LOG_DEBUG else IjkMediaPlayer.IJK_LOG_ERROR
        )
        IjkMediaPlayer.native_setCallbackLogLevel(RenlaDexGlobalConfig.playerAbTest.playerCoreLogCallbackLevel())

        ijkMediaPlayer.setOption(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
            "referer",
            RenlaDexGlobalConfig.playerConfig.getOptionPrefer()
        )

        if (Settings.isVideoProxyEnable) {
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "http_proxy",
                Settings.videoProxy
            )
        }

        // 设置自动旋转
        ijkMediaPlayer.setOption(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
            "mediacodec-auto-rotate",
            1
        )

        // 设置分辨率改变重新创建解码器
        ijkMediaPlayer.setOption(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
            "mediacodec-handle-resolution-change",
            1
        )

        ijkMediaPlayer.setOption(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
            "overlay-format",
            "fcc-_es2"
        )

        // 初始化 enableHisiSR 开关，方便下面针对海思超分使能分支来使用
        // hisi & wz 家族超分初始化

        var enableHisiSR = false

        // Short-circuit order matters: HisiSuperRes.loadSymbols() is only called when the
        // experiment check passes, and the block runs only when loading returns 0.
        if (
            RenlaDexGlobalConfig.playerAbTest.isInExpAndConfigAndSoLoaded() &&
            HisiSuperRes.loadSymbols() == 0
        ) {
            val hisiCoreExp = RenlaDexGlobalConfig.playerAbTest.hisiCoreExp()
            if (hisiCoreExp > 0) {
                enableHisiSR = true;
            }

            // enable-sr-hisi receives hisiCoreExp even when it is zero or negative. Only a
            // positive value sets enableHisiSR, which the open-decoder branch below depends on.
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "enable-sr-hisi",
                hisiCoreExp
            )

            val hisiPath = RenlaDexGlobalConfig.playerAbTest.getHisiPath()
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "sr-hisi-path",
                hisiPath
            )

            RedPlayerLog.d("HisiSuperRes", "[RenlaDexUtils].initIjkMediaPlayerBaseOptions, 海思超分 option 设置成功：$hisiCoreExp & $hisiPath")
        }

        val useOpenDecoder = RenlaDexGlobalConfig.playerAbTest.useOpenDecoder()
        // The open decoder is only requested when its config is positive and Hisi super resolution
        // was not enabled above, so the two are never switched on together by this method.
        if (useOpenDecoder > 0 && !enableHisiSR) {
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "use-opendecoder",
                useOpenDecoder.toLong()
            )
        }

        // 是否开启丢帧
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L)

        // 是否强制首帧
        if (RenlaDexGlobalConfig.playerAbTest.forceRenderFirstFrame()) {
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "force-render-first-video-frame",
                1
            )
        }

        // 是否开启buffer检查
        if (RenlaDexGlobalConfig.playerAbTest.enableBufferCheck()) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-buffer-check", 1)
        }

        // 是否开启通过类型创建解码器实例
        if (RenlaDexGlobalConfig.playerAbTest.createMediacodecByType()) {
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "create-mediacodec-type",
                1
            )
        }

        // netinfo_wifi 控制项，仅在 wifi 下设置
        if (RenlaDexGlobalConfig.playerAbTest.netInfoWifi() > 0 && XYNetworkConnManager.networkIsWifi()) {
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "netinfo_wifi",
                RenlaDexGlobalConfig.playerAbTest.netInfoWifi().toLong()
            )
        }

        // 视频准备好后，不立即播放
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0)

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0)

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48)

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "video-first-no-i-frame", 1)

        // 是否开启蓝牙动态调整延时功能
        val audioLatency = RenlaDexGlobalConfig.playerAbTest.enableDynamicAudioLatency()
        if (audioLatency in 1..2) {
            // If the application object is null or the service is not an AudioManager, am is null
            // and the latency option is skipped. The same happens for values outside 1..2 or when
            // Bluetooth A2DP is off.
            val am =
                RedPlayerApplication.app?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            if (am?.isBluetoothA2dpOn == true) {
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "enable-dynamic-audio-latency",
                    audioLatency.toLong()
                )
            }
        }

        // 设置网络缓存大小
        ijkMediaPlayer.setOption(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
            "cache_max_dir_capacity",
            300 * 1024 * 1024L
        )

        // 设置硬解初始化是否等待start，非 4G 且非 wifi 时不等待
        if (RenlaDexGlobalConfig.playerAbTest.disableRenderWaitStart()) {
            // The config switch forces 0. Otherwise the value is 1 only on 4G or Wi-Fi, and 0 on
            // any other connection type or when offline.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "render-wait-start", 0)
        } else {
            val use4G = XYNetworkConnManager.networkIs4G()
            val usingWifi = XYNetworkConnManager.networkIsWifi()
            if (!use4G && !usingWifi) {
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "render-wait-start", 0)
            } else {
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "render-wait-start", 1)
            }
        }

        // 设置addrinfo超时时间
        val addrInfoTimeOut = RenlaDexGlobalConfig.playerAbTest.getPlayerAddrInfoTimeOut()
        // Zero or negative timeouts leave the option unset.
        if (addrInfoTimeOut > 0) {
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "addrinfo-timeout",
                addrInfoTimeOut.toLong()
            )
        }

        // Only 0, 1 and 2 are handled. Mode 2 also turns on the codec pool, and any other value
        // sets neither enable-ndkvdec nor the pool option.
        when (RenlaDexGlobalConfig.playerAbTest.mediaCodecReuse()) {
            1 -> ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-ndkvdec", 0)
            2 -> {
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "enable-mediacodec-pool",
                    1
                )
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-ndkvdec", 0)
            }
            0 -> ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-ndkvdec", 1)
        }

        // ipv6优先排序
        if (RenlaDexGlobalConfig.playerAbTest.getPlayerAddrInfoOptIpv6() > 0) {
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "addrinfo_opt_sort_ipv6",
                1
            )
        }

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "auto_save_map", 1)

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "speed-release", 1)

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "speed-reconnect", 1L)

        // 是否使用原生重连
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1)

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect_streamed", 1)

        // Both timeouts get the same value of 3,000,000 and are set on every player regardless of
        // config.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 3000000L)

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "connect_timeout", 3000000L)

        ijkMediaPlayer.setOption(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
            "restart-connect-count",
            2L
        )

        // Each buffer size getter is called twice, once for the positive check and once for the
        // value; non-positive sizes leave the option unset.
        if (RenlaDexGlobalConfig.playerAbTest.getRecvBufferSize() > 0) {
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "recv_buffer_size",
                RenlaDexGlobalConfig.playerAbTest.getRecvBufferSize().toLong()
            )
        }

        if (RenlaDexGlobalConfig.playerAbTest.getSendBufferSize() > 0) {
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "send_buffer_size",
                RenlaDexGlobalConfig.playerAbTest.getSendBufferSize().toLong()
            )
        }

        // 线程优化
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "thread-opt", 1)

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "af-force-output-format-sample-fmt", 1)

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "af-force-output-sample-fmt", 1)

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0L)

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "speed-switch-cdn", 1L)

        // 起播前至少需要获取多少的缓存
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "first-cache-duration-before-play-in-ms", 500)

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "af_changed", 1)

        // 播放url
        if (RenlaDexGlobalConfig.playerAbTest.autoSwitchIPAfterConnectFail() > 0) {
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "reconnect_after_connect_fail",
                1
            )
        }

        // 播放url
        if (RenlaDexGlobalConfig.playerAbTest.autoSwitchReadStreamEofRetry() > 0) {
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "read_stream_eof_retry",
                1
            )
        }
    }

    /**
     * Sets options that depend on the given video. It reads isFirstVideoInFeed, the decoder
     * choice, cache paths, seek and loop flags, live state and loudness from the controller.
     */
    fun initIjkMediaPlayerControllerOptions(
        ijkMediaPlayer: IjkMediaPlayer,
        videoController: VideoController
    ) {
        // 只针对首条设置h265使用五指
        if (videoController.isFirstVideoInFeed) {
            if (RenlaDexGlobalConfig.playerAbTest.useWzH265() > 0) {
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "force-use-wz265",
                    RenlaDexGlobalConfig.playerAbTest.useWzH265().toLong()
                )
            }
        }

        // 是否硬解码
        val mediaCodecAllVideos = when {
            !Settings.mediaCodecAllVideos.isNullOrEmpty() -> Settings.mediaCodecAllVideos!!.toLong()
            videoController.useSoftDecoder || (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) -> 0L
            else -> 1L
        }
        ijkMediaPlayer.setOption(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
            "mediacodec-all-videos", mediaCodecAllVideos
        )

        // 是否异步初始化解码器
        if (RenlaDexGlobalConfig.playerAbTest.initDecoderAsync()) {
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "async-init-decoder",
                1
            )

            // With async decoder init, the MIME type is fixed up front from isH265Url alone: HEVC
            // when it is true, AVC in every other case.
            if (videoController.isH265Url) {
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "video-mime-type",
                    MediaFormat.MIMETYPE_VIDEO_HEVC
                )
            } else {
                ijkMediaPlayer.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "video-mime-type",
                    MediaFormat.MIMETYPE_VIDEO_AVC
                )
            }
        }

        // A blank controller path, including one that is only whitespace, falls back to the
        // default cache directory from config.
        val cacheDir =
            if (videoController.videoCachePath.isBlank()) RenlaDexGlobalConfig.playerAbTest.getDefaultCacheDir() else videoController.videoCachePath

        // 是否开启底层分片下载
        if (videoController.useNewRedDownload && NetCacheManager.ensureInitializedBeforeUse()) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-netcache", 1)
            // The net cache writes under a "preload" subfolder of cacheDir, for example
            // "<cacheDir>/preload". The plain branch below uses cacheDir itself.
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "cache_file_dir",
                "$cacheDir/preload"
            )
            // read_async is only touched on the netcache path, and only switched to 0; otherwise
            // the player keeps its own value.
            if (RenlaDexGlobalConfig.playerAbTest.syncDownload() > 0) {
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "read_async", 0)
            }
        } else {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-netcache", 0)
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_file_dir", cacheDir)
        }

        if (videoController.loopSeekPreload) {
            // An empty or null setting defaults to 1; any other value must parse as a Long.
            val loopSeekPreload =
                if (Settings.loopSeekPreload.isNullOrEmpty()) 1L else Settings.loopSeekPreload!!.toLong()
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "loop-seek-preload",
                loopSeekPreload
            )
        }

        if (videoController.accurateSeek) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L)
        }

        // isLooping is only assigned when internal looping is enabled in config. Otherwise the
        // player keeps whatever looping state it already had.
        if (RenlaDexGlobalConfig.playerAbTest.usePlayerInternalLoop()) {
            ijkMediaPlayer.isLooping = videoController.autoLoop
        }

        // 控制缓存文件大小
        val cacheCapacity = videoController.cacheFileForwardsCapacity
        // The controller capacity is scaled by 1024 before being passed; for example 512 becomes
        // 524,288.
        ijkMediaPlayer.setOption(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
            "cache_file_forwards_capacity",
            (cacheCapacity * 1024).toLong()
        )

        // The peak preload config decides the buffer strategy when it is present and
        // configPlayerBuffer is on. Type 1 gives the smart default and type 2 gives dynamic. Any
        // other type, including null, sets no buffer option here.
        if (RenlaDexGlobalConfig.playerAbTest.configPlayerBuffer()
            && RenlaDexGlobalConfig.getPeakPreloadConfig() != null
        ) {

            when (RenlaDexGlobalConfig.getPeakPreloadConfig()?.getPlayerBufferType()) {
                1 -> initDefaultSmartCacheOption(ijkMediaPlayer)
                2 -> initDynamicCacheOption(ijkMediaPlayer)
            }
        } else {
            // Without a peak preload config, the dynamic strategy is used when enabled; otherwise
            // initSmartCacheOption applies the memory cache rules.
            if (RenlaDexGlobalConfig.playerAbTest.dynamicBufferEnable()) {
                // 开启dynamic缓存策略
                initDynamicCacheOption(ijkMediaPlayer)
            } else {
                initSmartCacheOption(ijkMediaPlayer, videoController)
            }
        }

        // The header always starts with the cached deviceIdForHeader line. The httpDnsInHeader
        // value is appended after a CRLF only when the header experiment is on and both parts are
        // non-empty, giving "xy-info: ...\r\n<dns header>".
        var headerStr = deviceIdForHeader
        if (RenlaDexGlobalConfig.playerAbTest.useHttpHeader() && videoController.httpDnsInHeader.isNotEmpty() && deviceIdForHeader.isNotEmpty()) {
            headerStr += "\r\n"
            headerStr += videoController.httpDnsInHeader
        }
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "headers", headerStr)
        RedPlayerLog.d("RenlaDex", "[RenlaDexUtils]initIjkMediaPlayerOptions, 设置header：$headerStr")

        // Live streams get small probe sizes, packet flushing, no loop-filter skipping and a
        // non-seekable stream. Non-live videos leave these options untouched.
        if (videoController.isLive) {
            ijkMediaPlayer.setOption(4, "live-max-cache-duration-in-ms", 5000L)

            ijkMediaPlayer.setOption(1, "probesize", 1024L)
            ijkMediaPlayer.setOption(1, "formatprobesize", 2048L)
            ijkMediaPlayer.setOption(1, "fpsprobesize", 1L)
            ijkMediaPlayer.setOption(1, "analyzemaxduration", 100L)

            // 清空网络缓存
            ijkMediaPlayer.setOption(1, "flush_packets", 1L)

            // 增加环路滤波 (‘skip_loop_filter’ is a ffmpeg option.)
            ijkMediaPlayer.setOption(2, "skip_loop_filter", 0L)

            // 设置流不可seek
            ijkMediaPlayer.setOption(1, "seekable", 0L)
        }

        // The start position is logged at warning level and passed widened to Long.
        if (videoController.seekAtStart) {
            RedPlayerLog.w("RenlaDex_video_track_start✅", "RenlaDexUtils 续播起点：${videoController.seekAtStartPos}")
            ijkMediaPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "seek-at-start",
                videoController.seekAtStartPos.toLong()
            )
        }

        // The loudness offset is inserted as text into a volume filter, so an offset of -3.5
        // produces "volume=-3.5dB". The filter is set for every video, including an offset of
        // zero.
        ijkMediaPlayer.setOption(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
            "af",
            "volume=${videoController.loudnessEqualizationOffset}dB"
        )

        // Adaptive-streaming URLs additionally mark the input as JSON through setInputJson.
        if (videoController.adaptiveStreamingUrl) {
            setInputJson(ijkMediaPlayer)
        }
    }

    /**
     * Applies the base options and then the controller options on the same player; any key written
     * by both keeps the later value.
     */
    fun initIjkMediaPlayerOptions(ijkMediaPlayer: IjkMediaPlayer, videoController: VideoController) {
        initIjkMediaPlayerBaseOptions(ijkMediaPlayer)
        initIjkMediaPlayerControllerOptions(ijkMediaPlayer, videoController)
    }

    /**
     * Maps the active decoder to an integer: 1 for the avcodec (software) path, 0 for MediaCodec,
     * and -1 for any other or unknown decoder.
     */
    fun isSoftDecoder(mp: IjkMediaPlayer): Int {
        return when (mp.videoDecoder) {
            IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC -> 1
            IjkMediaPlayer.FFP_PROPV_DECODER_MEDIACODEC -> 0
            else -> -1
        }
    }

    /**
     * Returns the player together with a source marker. The marker is 2 when a pre-prepared player
     * was taken from RedPlayerPrePrepareTool and 0 when the factory supplied one.
     */
    fun obtainRedIjkMediaPlayer(dataSource: RenlaDexDataSource, mediaPlayerFactory: IRedMediaPlayerFactory<out IRedMediaPlayer>, viewHash: Int): Pair<IRedMediaPlayer, Int> {
        // The pre-prepare pool is only consulted when the preload-on-click experiment flag is set.
        // Otherwise prePreparedMp is null and the factory path is used.
        val prePreparedMp = if (RenlaDexExpUtils.isExploreVideoPreloadOnClick3) RedPlayerPrePrepareTool.getPreMediaPlayer(dataSource) else null
        if (prePreparedMp != null) {
            RedPlayerLog.d("RenlaDexPool💦", "[RenlaDexUtils].obtainRedIjkMediaPlayer ${dataSource.videoTrackModel.getItemPositionStr()} ${prePreparedMp.identifier} 通过 takePreparedMediaPlayer 获取到 preparedQueue 中的播放器实例")
            return Pair(prePreparedMp, 2)
        } else {
            val mp = mediaPlayerFactory.createMediaPlayer()
            RedPlayerLog.d("RenlaDexPool💦", "[RenlaDexUtils].obtainRedIjkMediaPlayer ${dataSource.videoTrackModel.getItemPositionStr()} ${mp.identifier} 通过 takeMediaPlayer 获取到 recycledQueue 中的播放器实例，或者是新创建的实例")
            return Pair(mp, 0)
        }
    }


    /**
     * Null-tolerant: a null player does nothing.
     */
    fun setInputJson(ijkMediaPlayer: IjkMediaPlayer?) {
        ijkMediaPlayer?.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "is-input-json", 1)
    }

    /**
     * Computed on first access and then kept for the lifetime of the process, so later device id
     * changes are not reflected. When deviceIdHeader is empty, the value is still "xy-info: " with
     * nothing after the colon and space.
     */
    val deviceIdForHeader: String by lazy { "xy-info: $deviceIdHeader" }

    // 将设备 id 的五段重新排列后用 "u" 连接
    val deviceIdHeader: String
        get() {
            // Unlike deviceIdForHeader, this getter recomputes and logs on every access.
            val deviceId = DeviceUtils.getDeviceId()
            // Null, empty or the literal "unknow" yield an empty header value.
            if (deviceId == null || deviceId.isEmpty() || deviceId == "unknow") { return "" }
            val list = deviceId.split("-")
            // Only ids with exactly five dash-separated parts are rearranged; any other count
            // returns an empty string.
            if (list.isEmpty() || list.size != 5) { return "" }
            RedPlayerLog.d("RenlaDex", "original videoHttpHeader: $deviceId")
            val newDeviceList = list.toMutableList()
            // The three swaps turn parts a,b,c,d,e into c,e,a,b,d, so the id "a-b-c-d-e" becomes
            // "cueuaubud" after joining.
            changeIndex(newDeviceList, 0, 2)
            changeIndex(newDeviceList, 1, 4)
            changeIndex(newDeviceList, 3, 4)
            return newDeviceList.joinToString("u", "", "")
        }

    /**
     * Sets the view to full screen width and a height derived from the ratio. Writing layoutParams
     * back is what makes the view pick up the new size.
     */
    fun relayoutFullVideoWidget(viewGroup: ViewGroup, ratioWH: Float) {
        val layoutParams = viewGroup.layoutParams
        layoutParams.width = UIUtil.getScreenWidth(XYUtilsCenter.getApp())
        layoutParams.height = computeVideoSize(layoutParams.width, ratioWH)
        viewGroup.layoutParams = layoutParams
    }

    /**
     * 暂停除传入 id 外的所有播放器
     *
     * @param id
     */
    @SuppressLint("CheckResult")
    fun stopAllOtherPlayers(id: Int) {
        // Only posts a PausePlayerEvent carrying the id; the pausing itself happens in whatever
        // handles that event on CommonBus.
        CommonBus.post(PausePlayerEvent(id))
    }

    /**
     * Passes -1 as the id to exclude.
     */
    fun stopAllPlayers() {
        stopAllOtherPlayers(-1)
    }
}
