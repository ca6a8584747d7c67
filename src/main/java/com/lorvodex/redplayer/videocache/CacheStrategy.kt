/*
 * Contract for running a collection of cache requests on a CacheExecutor, with stop, resume and
 * release; cancel defaults to doing nothing.
 */
package com.lorvodex.redplayer.videocache

interface CacheStrategy {
    fun stopImmediately()
    fun execute(reqList: Collection<VideoCacheRequest>, cacheExecutor: CacheExecutor)
    fun stop()
    fun resume()
    fun release()
    fun cancel(request: VideoCacheRequest) {}
}
