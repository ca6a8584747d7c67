/*
 * Sets up the ijk player's global network cache once per process from the global config and A/B
 * flags. initNetCacheConfig builds an option map and passes it to
 * IjkMediaPlayer.setNetcacheGlobalConfig, then calls init_netcache with the cache directory, size
 * limit, thread pool size and libcurl reuse flag. ensureInitializedBeforeUse repeats that setup
 * before video loading if it has not succeeded yet and reports the result. Both methods read the
 * shared isInitialized flag.
 */
package com.lorvodex.redplayer.manager

import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.utils.RedPlayerLog

import tv.danmaku.ijk.media.player.IjkMediaPlayer

internal object NetCacheManager {


    /**
     * Volatile makes a write from one thread visible to others, but it does not stop two threads
     * from running setup at the same time.
     */
    @Volatile
    var isInitialized: Boolean = false
    private const val TAG = "NetCacheManager"

    /**
     * 在video loading之前调用，保证必定已经初始化完成了
     *
     * @return 是否初始化成功
     */
    fun ensureInitializedBeforeUse(): Boolean {
        if (!isInitialized) {
            RedPlayerLog.w(TAG, "NetCacheManager.ensureInitializedBeforeUse isInitialized:$isInitialized init again")
            initNetCacheConfig()
        }
        RedPlayerLog.d(TAG, "NetCacheManager.ensureInitializedBeforeUse isInitialized:$isInitialized")
        return isInitialized
    }

    fun initNetCacheConfig() {
        RedPlayerLog.i(TAG, "NetCacheManager.initNetCacheConfig start! ")
        if (!RenlaDexGlobalConfig.playerConfig.excludeIjkPlayerOrNot()) {
            // Setup runs only when the ijk player is not excluded, setup has not already succeeded
            // and usePreload is positive; otherwise the warning at the end is logged.
            if (!isInitialized && RenlaDexGlobalConfig.playerAbTest.usePreload() > 0) {
                val tempPath = RenlaDexGlobalConfig.redPreloadCacheDir()
                val cfgMap = HashMap<String, Int>()
                cfgMap["sharedns"] = RenlaDexGlobalConfig.playerAbTest.useShareDns()
                cfgMap["downloadcachesize"] = RenlaDexGlobalConfig.playerAbTest.useCacheSize()
                // The retry count is added only when positive; otherwise the key is absent from
                // the map.
                if (RenlaDexGlobalConfig.playerAbTest.netcacheRetry() > 0) {
                    cfgMap["netcacheretrycount"] = RenlaDexGlobalConfig.playerAbTest.netcacheRetry()
                }
                cfgMap["netcachepreclose"] = RenlaDexGlobalConfig.playerAbTest.preloadClose()
                cfgMap["netcache_no_keepalive"] = RenlaDexGlobalConfig.playerAbTest.netcacheNoKeepalive()
                cfgMap["reusedownload"] = RenlaDexGlobalConfig.playerAbTest.netcacheReuseDownload()
                cfgMap["use_avio"] = RenlaDexGlobalConfig.playerAbTest.netcacheAvio()
                cfgMap["preload_lru"] = RenlaDexGlobalConfig.playerAbTest.netcachePreloadLRU()
                cfgMap["infinite_range"] = RenlaDexGlobalConfig.playerAbTest.netcacheInfiniteRange()
                cfgMap["avio_dns_timeout"] = RenlaDexGlobalConfig.playerAbTest.netcacheDnsTimeout()
                cfgMap["open_curl_debug_info"] = RenlaDexGlobalConfig.playerAbTest.netcacheIfDebugInfo()

                try {
                    //netcache init
                    IjkMediaPlayer.setNetcacheGlobalConfig(cfgMap)
                    IjkMediaPlayer.init_netcache(tempPath, RenlaDexGlobalConfig.getPreloadCacheMaxSize(),
                        RenlaDexGlobalConfig.playerAbTest.setThreadPoolSizeUsePreload(),
                        RenlaDexGlobalConfig.playerAbTest.reuseLibcurlUsePreload())

                    // Set only after both native calls return; an exception leaves it false, so
                    // the next ensureInitializedBeforeUse tries again.
                    isInitialized = true
                } catch (ex: Exception) {
                    RenlaDexGlobalConfig.playerExceptionReporter.reportError(ex)
                }
                RedPlayerLog.i(TAG, "NetCacheManager.initNetCacheConfig success! isInitialized:$isInitialized")
                // Returns early so the failure log below runs only when setup was skipped.
                return
            }
        }
        RedPlayerLog.w(TAG, "NetCacheManager.initNetCacheConfig falied: excluedIjk:${RenlaDexGlobalConfig.playerConfig.excludeIjkPlayerOrNot()} isInitialized:$isInitialized netcache exp flag:${RenlaDexGlobalConfig.playerAbTest.usePreload()}")
    }

}
