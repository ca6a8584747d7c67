/*
 * Applies a request's cache settings and experiment-driven network options to an IjkPreLru
 * instance. PreLruCacheExecutor calls it on both the reset path and the rebuild path, before
 * setDataSource, so any option added here reaches both. Numeric optional settings are sent only
 * when positive and are otherwise left unset.
 */
package com.lorvodex.redplayer.videocache.lru

import com.lorvodex.net.status.XYNetworkConnManager
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.videocache.VideoCacheRequest
import com.lorvodex.utils.core.FileUtils
import java.io.File
import tv.danmaku.ijk.media.prelru.IjkPreLru
import util.h

object RedIjkPreLruUtils {
    fun initIjkPreLru(internalIjkPreLru: IjkPreLru, cacheReq: VideoCacheRequest) {
        val cachePath = cacheReq.cachePath
        // The directory is created if missing, then passed on with a trailing separator, so
        // /data/vc becomes /data/vc/.
        if (!h.m0(cachePath)) {
            FileUtils.createOrExistsDir(cachePath)
            RedPlayerLog.d("RenlaDex_lru", "[RedIjkPreLruUtils].initIjkPreLru cachePath:$cachePath")
            internalIjkPreLru.setOption(1, "cache_file_dir", cachePath + File.separator)
        }
        // These three options are set on every call, whatever the request holds.
        internalIjkPreLru.setOption(1, "referer", RenlaDexGlobalConfig.playerConfig.optionPrefer)
        internalIjkPreLru.setOption(1, "auto_save_map", 1L)
        internalIjkPreLru.setOption(1, "cache_file_forwards_capacity", 256 * 1024L)

        // A cacheSize of zero or less sends no end_offset.
        if (cacheReq.cacheSize > 0) {
            // 每个视频缓存的 cacheSize
            internalIjkPreLru.setOption(1, "end_offset", cacheReq.cacheSize)
        }

        if (cacheReq.preLruAddrInfoTimeOut > 0) {
            // http addrInfo超时时间
            internalIjkPreLru.setOption(1, "addrinfo_timeout", cacheReq.preLruAddrInfoTimeOut)
        }

        // Set only while the device is on Wi-Fi and the experiment value is positive; that value
        // is forwarded as a long.
        if (RenlaDexGlobalConfig.playerAbTest.netInfoWifi() > 0 && XYNetworkConnManager.networkIsWifi()) {
            internalIjkPreLru.setOption(1, "netinfo_wifi", RenlaDexGlobalConfig.playerAbTest.netInfoWifi().toLong())
        }

        if (RenlaDexGlobalConfig.playerAbTest.playerAddrInfoOptIpv6 > 0) {
            // 当域名为ipv6的时候，把ipv6的优先级调高
            internalIjkPreLru.setOption(1, "addrinfo_opt_sort_ipv6", 1L)
        }
        // A directory size of zero or less leaves the directory cap unset.
        if (cacheReq.cacheDirSize > 0) {
            internalIjkPreLru.setOption(1, "cache_max_dir_capacity", cacheReq.cacheDirSize)
        }
    }
}
