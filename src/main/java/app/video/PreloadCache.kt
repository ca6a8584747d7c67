/*
 * Answers whether a URL already has cached data by asking a lazily created IjkPreLru, passing the
 * cache directory from RequestStats.browserService.
 */
package app.video

import app.stats.RequestStats
import java.io.IOException
import tv.danmaku.ijk.media.preload.IjkPreLoad
import tv.danmaku.ijk.media.prelru.IjkPreLru

object PreloadCache {

    /**
     * LazyThreadSafetyMode.NONE does no locking, so first access from two threads at once may
     * create two instances.
     */
    private val ijkPreLruLazy = lazy(LazyThreadSafetyMode.NONE) {
        IjkPreLru()
    }

    private val ijkPreloadLazy = lazy(LazyThreadSafetyMode.NONE) {
        IjkPreLoad()
    }

    @Throws(IOException::class)
    fun isUrlCached(str: String): Boolean {
        RequestStats.browserService.preloadSwitch()
        val ijkPreLru = ijkPreLruLazy.value
        return if (ijkPreLru != null) {
            ijkPreLru.isUrlHaveCached(RequestStats.browserService.cacheDir(), str)
        } else {
            false
        }
    }
}
