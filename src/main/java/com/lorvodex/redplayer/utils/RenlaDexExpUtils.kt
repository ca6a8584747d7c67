/*
 * Turns the player's A/B experiment values from RenlaDexGlobalConfig.playerAbTest into booleans
 * and counts for the rest of the player code. Every accessor reads the config again on each call
 * and stores nothing. Several flags share one config key and differ only by the value they test:
 * some match an exact level such as 1 or 2, and others accept any positive value, so a higher
 * level can turn on more than one flag. A few flags also combine a second condition, such as the
 * player config excluding the ijk player or a loaded-state check.
 */
package com.lorvodex.redplayer.utils

import com.lorvodex.redplayer.base.RenlaDexGlobalConfig

object RenlaDexExpUtils {
    const val LOG_TAG = "RenlaDex_RenlaDexExpUtils"

    /**
     * 播放器池子中处于闲置状态的播放器核心数，配置值不大于2时取2
     */
    fun coreSparePlayerNum(): Int {
        // Any configured value at or below 2, including 0 or a negative, becomes 2, so the pool
        // always keeps at least two spare cores; for example 1 gives 2 and 5 stays 5.
        val sparePlayerNum = RenlaDexGlobalConfig.playerAbTest.getCoreSparePlayerNum()
        return if (sparePlayerNum <= 2) {
            2
        } else {
            sparePlayerNum
        }
    }

    /**
     * 正在播放中的播放器内核最多有n个，配置值不大于2时取3
     */
    fun maxPlayingPlayerNum(): Int {
        // The floor here is 3, not 2, so a configured 2 is raised to 3 while 4 stays 4; a value of
        // 3 is returned as it is.
        val playingPlayerNum = RenlaDexGlobalConfig.playerAbTest.getMaxPlayingPlayerNum()
        return if (playingPlayerNum <= 2) {
            3
        } else {
            playingPlayerNum
        }
    }

    /**
     * 点击预加载实验，取值1
     */
    val isExploreVideoPreloadOnClick: Boolean
        get() = RenlaDexGlobalConfig.playerAbTest.isExploreVideoPreloadOnClick() == 1

    /**
     * 点击预加载实验，取值2
     */
    val isExploreVideoPreloadOnClick2: Boolean
        get() = RenlaDexGlobalConfig.playerAbTest.isExploreVideoPreloadOnClick() == 2

    /**
     * 点击预加载实验，取值3
     */
    val isExploreVideoPreloadOnClick3: Boolean
        get() = RenlaDexGlobalConfig.playerAbTest.isExploreVideoPreloadOnClick() == 3

    /**
     * 是否使用播放器池子（取值2，且未排除ijk播放器）
     */
    val isVideoPlayerPoolEnable2: Boolean
        get() = (RenlaDexGlobalConfig.playerAbTest.videoPlayerPool() == 2
                && !RenlaDexGlobalConfig.playerConfig.excludeIjkPlayerOrNot())

    /**
     * 是否在设置播放器之后再添加渲染View
     */
    fun addRenderViewAfterSetPlayer(): Boolean =
        RenlaDexGlobalConfig.playerAbTest.addRenderViewAfterSetPlayer() > 0 || useTransitionAnimation()

    /**
     * 是否需要转场动画
     */
    fun useTransitionAnimation(): Boolean =
        RenlaDexGlobalConfig.playerAbTest.forceUseAspectLayout() == 1

    /**
     * 是否使用lambda的方式start播放器
     */
    fun usingStartLambda(): Boolean =
        RenlaDexGlobalConfig.playerAbTest.playerAutoStartLambda() == 0

    /**
     * Any positive value turns search-result preloading on, and value 2 also sets
     * isSearchResultVideoPreloadAll, so the "all" mode always implies this flag.
     */
    val isSearchResultVideoPreload: Boolean
        get() = RenlaDexGlobalConfig.playerAbTest.preloadInSearchResult() > 0

    val isSearchResultVideoPreloadAll: Boolean
        get() = RenlaDexGlobalConfig.playerAbTest.preloadInSearchResult() == 2

    /**
     * This uses the same key as releaseSurfaceLater: value 2 turns this on and also meets the > 0
     * test there, although releaseSurfaceLater further needs isInExpAndConfigAndSoLoaded.
     */
    fun stopHisiSrAndReleaseSurfaceInWorkThread(): Boolean =
        RenlaDexGlobalConfig.playerAbTest.releaseSurfaceAfterSetSurface() == 2

    /**
     * 是否在设置新surface之后再释放旧surface
     */
    fun releaseSurfaceLater(): Boolean =
        (RenlaDexGlobalConfig.playerAbTest.releaseSurfaceAfterSetSurface() > 0
                 && RenlaDexGlobalConfig.playerAbTest.isInExpAndConfigAndSoLoaded())

    /**
     * 播放缓存时长
     */
    val cacheVideoTime: Int
        get() = RenlaDexGlobalConfig.playerAbTest.getCacheVideoTime()

    /**
     * 移动网络下播放缓存时长
     */
    val mobileCacheVideoTime: Int
        get() = RenlaDexGlobalConfig.playerAbTest.getMobileCacheVideoTime()

    /**
     * The raw config value is returned with no floor, unlike the two pool counts above.
     */
    fun getValuePreFirstFrame(): Int {
        return RenlaDexGlobalConfig.playerAbTest.getValuePreFirstFrame()
    }

    fun trimToNumOnLowMemory(): Int {
        return RenlaDexGlobalConfig.playerAbTest.getNumToTrimedTo()
    }

    /**
     * Only value 2 enables the new manager, while handleAudioFocusManager accepts any positive
     * value, so value 1 handles focus without the new manager and value 2 enables both.
     */
    fun useNewFocusManager(): Boolean {
        return RenlaDexGlobalConfig.playerAbTest.useNewFocusManager() == 2
    }

    fun handleAudioFocusManager(): Boolean {
        return RenlaDexGlobalConfig.playerAbTest.useNewFocusManager() > 0
    }

    /**
     * 是否在profile页预加载视频
     */
    val isProfileVideoPreload: Boolean
        get() = RenlaDexGlobalConfig.playerAbTest.preloadInProfile() > 0

    /**
     * 是否在profile页预加载全部视频
     */
    val isProfileVideoPreloadAll: Boolean
        get() = RenlaDexGlobalConfig.playerAbTest.preloadInProfile() == 2

    /**
     * 是否使用播放器池子（取值1）
     */
    val isVideoPlayerPoolEnable: Boolean
        get() = RenlaDexGlobalConfig.playerAbTest.videoPlayerPool() == 1

    /**
     * 解决播放器setMediaItem参数非法导致的问题
     */
    fun fixMediaItemIllegalArgumentException(): Boolean =
        RenlaDexGlobalConfig.playerAbTest.fixMediaItemIllegalArgumentException() > 0

    /**
     * 启用新的预加载方案
     */
    fun useNewPreload(): Boolean =
        RenlaDexGlobalConfig.playerAbTest.usePreload() > 0

    /**
     * 预加载地址信息LRU的超时时间
     */
    fun videoPreLruAddrInfoTimeOut(): Int =
        RenlaDexGlobalConfig.playerAbTest.getPreLruAddrInfoTimeOut()
}
