/*
 * Contract for running cache requests asynchronously, reporting results through a listener, with
 * stop and release controls; stopBeforeNewTasks and interruptRead default to no-ops.
 */
package com.lorvodex.redplayer.videocache

interface CacheExecutor {
    fun asyncCache(cacheReq: VideoCacheRequest)
    fun setOnAsyncCacheListener(listener: ((result: CacheResult) -> Unit))
    fun stop()
    fun release()

    fun stopBeforeNewTasks() {
    }

    fun interruptRead() {}

    // 用于记忆是否已经进行过共享缓存
    fun setShareCache()
}
