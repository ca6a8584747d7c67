/*
 * Finds a media item whose URL is already in the ijk preload cache. It checks the adaptive-stream
 * items first, then the variable items, then the default URL. Each lookup chooses IjkPreLoad or
 * IjkPreLru per call, based on RenlaDexExpUtils.useNewPreload(). Both backends are created lazily
 * and are null when ijk is excluded.
 */
package com.lorvodex.redplayer.utils

import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.v2.datasource.MediaItem
import tv.danmaku.ijk.media.preload.IjkPreLoad
import tv.danmaku.ijk.media.prelru.IjkPreLru
import java.io.IOException

/**
 * RedMpdCacheUtils
 *
 * 用于 mpd 视频预加载缓存对接的工具类
 */
object RedMpdCacheUtils {
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must not race. The exclusion
     * flag is read only on that first access.
     */
    private val ijkPreLru by lazy(LazyThreadSafetyMode.NONE) {
        if (
            !RenlaDexGlobalConfig.playerConfig.excludeIjkPlayerOrNot()
        ) {
            IjkPreLru()
        } else {
            null
        }
    }

    private val ijkPreLoad by lazy(LazyThreadSafetyMode.NONE) {
        if (
            !RenlaDexGlobalConfig.playerConfig.excludeIjkPlayerOrNot()
        ) {
            IjkPreLoad()
        } else {
            null
        }
    }

    @Throws(IOException::class)
    fun getCachedMediaItem(
        defaultVideoUrl: String,
        adaptiveStreamUrlSetList: List<MediaItem>?,
        variableVideoList: List<MediaItem>?
    ): MediaItem? {
        // The first cached adaptive item wins. With no cached adaptive item and only the second
        // variable item cached, that item is returned before the default URL is checked. Null
        // lists are skipped.
        var cachedVideoItem: MediaItem?
        cachedVideoItem = adaptiveStreamUrlSetList?.firstOrNull { item ->
            isUrlCached(item.uriString)
        }
        if (cachedVideoItem == null && variableVideoList != null) {
            cachedVideoItem = variableVideoList.firstOrNull { item ->
                isUrlCached(item.uriString)
            }
        }
        if (cachedVideoItem != null) {
            return cachedVideoItem
        }
        if (isUrlCached(defaultVideoUrl)) {
            // The default URL has no item of its own, so a new one is built for it.
            return MediaItem.fromDefault(defaultVideoUrl, "cached default url", false)
        }
        return null
    }

    @Throws(IOException::class)
    fun isUrlCached(url: String): Boolean {
        // The exclusion check runs first, so an excluded player never touches either lazy backend.
        return if (RenlaDexGlobalConfig.playerConfig.excludeIjkPlayerOrNot()) {
            false
        } else {
            if (RenlaDexExpUtils.useNewPreload()) {
                ijkPreLoad?.isUrlHaveCached(url) ?: false
            } else {
                ijkPreLru?.isUrlHaveCached(
                    RenlaDexGlobalConfig.playerAbTest.getDefaultCacheDir(),
                    url
                ) ?: false
            }
        }
    }
}
