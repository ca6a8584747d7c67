/*
 * Configures an IjkMediaPlayer before playback in two passes. applyDefaults sets fixed network,
 * decoding, caching and reconnect options, some of them gated on a stored proxy switch, Bluetooth
 * A2DP output or the current network type. applyInputOptions adds per-video options derived from
 * PlayerOptions, values in the "guide_config" store and a device-id header. The first setOption
 * argument selects ijkplayer's option category (1 format, 2 codec, 4 player), so the same key
 * under another category is a different option. Both passes write into the same player, so a key
 * set in both keeps the value of the later call.
 */
package app.video

import android.media.AudioManager
import android.os.Build
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.utils.core.DeviceInfo
import app.config.KeyValueStore
import app.network.NetworkState
import app.network.NetworkType
import app.push.PushHelper
import app.player3.PlayerOptions
import app.stats.RequestStats
import tv.danmaku.ijk.media.player.IjkMediaPlayer

object PlayerConfigurator {

    // Builds the "xy-info" header by reordering the five dash-separated device id parts and joining them with "u"
    private val deviceIdHeader = lazy {
        // Computed once on first read and reused for every later player; when the id is null,
        // empty, "unknow" or does not split into exactly five parts, uid stays empty and the
        // header is just "xy-info: ".
        var uid = ""
        val videoHttpHeader: String? = DeviceInfo.getDeviceId()
        if (!videoHttpHeader.isNullOrEmpty() && videoHttpHeader != "unknow") {
            val dashParts = videoHttpHeader.split("-")
            if (dashParts.isNotEmpty() && dashParts.size == 5) {
                RedPlayerLog.d("RenlaDex", "original videoHttpHeader: $videoHttpHeader")
                // Example: "a-b-c-d-e" becomes c,b,a,d,e after the first swap, c,e,a,d,b after the
                // second and c,e,a,b,d after the third, so the header is "xy-info: cueuaubud".
                val newList = ArrayList(dashParts)
                swapItems(newList, 0, 2)
                swapItems(newList, 1, 4)
                swapItems(newList, 3, 4)
                uid = newList.joinToString("u")
            }
        }
        "xy-info: $uid"
    }

    /**
     * Swaps in place and does nothing if either index is out of range, so a shorter list comes
     * back unchanged.
     */
    private fun swapItems(list: ArrayList<String>, from: Int, to: Int) {
        if (list.size > from && list.size > to) {
            val temp = list[from]
            list[from] = list[to]
            list[to] = temp
        }
    }

    /**
     * normal and closeParam0 are the 1 and 0 values used to switch player options on and off; the
     * proxy, Bluetooth and network checks are read at call time, so each player reflects the state
     * when it is configured.
     */
    fun applyDefaults(player: IjkMediaPlayer) {
        val normal = 1L
        val closeParam0 = 0L
        val flag = VideoConstants.DEFAULT_FLAG
        IjkMediaPlayer.native_setLogLevel(3)
        RequestStats.browserService.callbackLogLevel()
        IjkMediaPlayer.native_setCallbackLogLevel(0)
        player.setOption(1, "referer", "")
        // The proxy address is read from the same store only when the switch is true; with the
        // switch off no http_proxy option is set at all.
        if (KeyValueStore.getStore("guide_config", null).getBoolean("video_proxy_switch", false)) {
            player.setOption(1, "http_proxy", KeyValueStore.getStore("guide_config", null).getString("video_proxy", ""))
        }
        player.setOption(4, "mediacodec-auto-rotate", normal)
        player.setOption(4, "mediacodec-handle-resolution-change", normal)
        player.setOption(4, "overlay-format", "fcc-_es2")
        RequestStats.browserService.overlayFormat()
        RequestStats.browserService.useOpenDecoder()
        val isUseOpenDecoder = closeParam0
        // use-opendecoder, and later addrinfo-timeout, are passed only for a positive
        // isUseOpenDecoder, with that value itself as the option value.
        if (isUseOpenDecoder > 0) {
            player.setOption(4, "use-opendecoder", isUseOpenDecoder)
        }
        player.setOption(4, "framedrop", normal)
        RequestStats.browserService.frameDrop()
        RequestStats.browserService.maxFps()
        RequestStats.browserService.minFrames()
        RequestStats.browserService.startOnPrepared()
        player.setOption(4, "start-on-prepared", closeParam0)
        player.setOption(1, "http-detect-range-support", closeParam0)
        player.setOption(2, "skip_loop_filter", 48L)
        player.setOption(4, "video-first-no-i-frame", normal)
        RequestStats.browserService.dynamicAudioLatency()
        // The audio service is looked up only for values 1 or 2; otherwise audioManager is null
        // and the dynamic latency option is skipped, as it also is when A2DP output is off.
        val audioManager = if (isUseOpenDecoder > 0 && isUseOpenDecoder <= 2) {
            PushHelper.application.getSystemService("audio") as? AudioManager
        } else {
            null
        }
        if (audioManager != null && audioManager.isBluetoothA2dpOn) {
            player.setOption(4, "enable-dynamic-audio-latency", isUseOpenDecoder)
        }
        player.setOption(1, "cache_max_dir_capacity", 314572800L)
        RequestStats.browserService.renderWaitStart()
        // render-wait-start is on (1) only on 4G or Wi-Fi and explicitly off (0) for any other
        // value of NetworkState.networkType.
        if ((NetworkState.networkType == NetworkType._4G) || (NetworkState.networkType == NetworkType._WIFI)) {
            player.setOption(4, "render-wait-start", normal)
        } else {
            player.setOption(4, "render-wait-start", closeParam0)
        }
        RequestStats.browserService.addrinfoTimeout()
        if (isUseOpenDecoder > 0) {
            player.setOption(4, "addrinfo-timeout", isUseOpenDecoder)
        }
        RequestStats.browserService.ndkVdec()
        player.setOption(4, "enable-ndkvdec", normal)
        RequestStats.browserService.autoSaveMap()
        player.setOption(1, "auto_save_map", normal)
        player.setOption(4, "speed-release", normal)
        player.setOption(4, "speed-reconnect", normal)
        player.setOption(1, "reconnect", normal)
        player.setOption(1, "reconnect_streamed", normal)
        player.setOption(1, "timeout", 3000000L)
        player.setOption(1, "connect_timeout", 3000000L)
        player.setOption(4, "restart-connect-count", 2L)
        RequestStats.browserService.recvBufferSize()
        RequestStats.browserService.recvBufferSize()
        player.setOption(1, "recv_buffer_size", 292000)
        RequestStats.browserService.sendBufferSize()
        RequestStats.browserService.sendBufferSize()
        player.setOption(1, "send_buffer_size", 292000)
        player.setOption(4, "thread-opt", normal)
        player.setOption(4, "af-force-output-format-sample-fmt", normal)
        player.setOption(4, "af-force-output-sample-fmt", normal)
        player.setOption(4, "opensles", closeParam0)
        player.setOption(4, "speed-switch-cdn", normal)
        player.setOption(4, "first-cache-duration-before-play-in-ms", 500L)
        player.setOption(4, "af_changed", normal)
        RequestStats.browserService.afChanged()
        RequestStats.browserService.extraOptions()
    }

    fun applyInputOptions(player: IjkMediaPlayer, options: PlayerOptions) {
        val normal = 1L
        val closeParam0 = 0L
        // A non-empty stored value overrides the computed choice and must parse as a Long or
        // toLong throws; otherwise a soft-decoder request gives 0 and API level 25 or newer gives
        // 1, so SDK 24 without a soft-decoder request gives 0.
        player.setOption(4, "mediacodec-all-videos", if (KeyValueStore.getStore("guide_config", null).getString("video_media_codec_all_videos", "").length > 0) {
            KeyValueStore.getStore("guide_config", null).getString("video_media_codec_all_videos", "").toLong()
        } else {
            when {
                options.useSoftDecoder -> closeParam0
                Build.VERSION.SDK_INT >= 25 -> normal
                else -> closeParam0
            }
        })
        RequestStats.browserService.netCacheEnabled()
        var netCacheDir = options.cacheDir
        // A whitespace-only cacheDir is replaced by an empty string before being passed as
        // cache_file_dir.
        if (netCacheDir.isBlank()) {
            RequestStats.browserService.cacheDir()
            netCacheDir = ""
        }
        player.setOption(4, "enable-netcache", closeParam0)
        player.setOption(1, "cache_file_dir", netCacheDir)
        if (options.isLoop) {
            // An empty stored value gives loop-seek-preload 1; any other value is parsed as a Long
            // and must be numeric.
            player.setOption(4, "loop-seek-preload", if (KeyValueStore.getStore("guide_config", null).getString("video_loop_seek_preload", "").length == 0) {
                normal
            } else {
                KeyValueStore.getStore("guide_config", null).getString("video_loop_seek_preload", "").toLong()
            })
        }
        if (options.accurateSeek) {
            player.setOption(4, "enable-accurate-seek", normal)
        }
        RequestStats.browserService.forwardsCapacity()
        // Converts KB to bytes, for example 512 KB gives 524288.
        player.setOption(1, "cache_file_forwards_capacity", (options.forwardCacheSizeKb * 1024).toLong())
        RequestStats.browserService.smartCacheDuration()
        RequestStats.browserService.maxBufferSize()
        RequestStats.browserService.minCacheDuration()
        RequestStats.browserService.maxCacheDuration()
        player.setOption(4, "smart-cache-duration-enable", normal)
        player.setOption(4, "max-buffer-size", 10485760L)
        // Reading value builds the header on the first call only; all later players get the same
        // string.
        val xyHttpHeader = deviceIdHeader.value
        RequestStats.browserService.headersEnabled()
        player.setOption(1, "headers", xyHttpHeader)
        RedPlayerLog.d("RenlaDex", "[RenlaDexUtils]initIjkMediaPlayerOptions, 设置header：$xyHttpHeader")
        // Live streams get small probe sizes and packet flushing, and set skip_loop_filter to 0,
        // which replaces the 48 from applyDefaults when that ran earlier on this player.
        if (options.isLive) {
            player.setOption(4, "live-max-cache-duration-in-ms", 5000L)
            player.setOption(1, "probesize", 1024L)
            player.setOption(1, "formatprobesize", 2048L)
            player.setOption(1, "fpsprobesize", 1L)
            player.setOption(1, "analyzemaxduration", 100L)
            player.setOption(1, "flush_packets", normal)
            player.setOption(2, "skip_loop_filter", closeParam0)
            player.setOption(1, "seekable", closeParam0)
        }
        if (options.resumePlay) {
            val startPosition = 0L
            StringBuilder().append("RenlaDexUtils 续播起点：").append(startPosition).toString().also { RedPlayerLog.v("RenlaDex_video_track_start✅", it) }
            player.setOption(4, "seek-at-start", startPosition)
        }
        player.setOption(4, "af", "volume=0dB")
        if (options.isInputJson) {
            player.setOption(4, "is-input-json", normal)
        }
    }

    /**
     * Maps the player's decoder code to this method's values: 1 stays 1, 2 becomes 0 and any other
     * code gives -1.
     */
    fun getVideoDecoderType(player: IjkMediaPlayer): Int {
        val videoDecoder: Int = player.getVideoDecoder()
        return when (videoDecoder) {
            1 -> 1
            2 -> 0
            else -> -1
        }
    }
}
