/*
 * Keeps one registry of engines keyed by CronetEngineName and uses a registered engine to start
 * pre-connections. An engine must be registered under a name before startPreConnection can do
 * anything with that name.
 */
package com.lorvodex.skynet.utils

import J.N
import org.chromium.net.impl.BatchConnectionInfoListener
import org.chromium.net.impl.CronetUrlRequestContext

object SkynetHelper {

    private val cronetEngineMap = mutableMapOf<CronetEngineName, CronetUrlRequestContext>()

    /**
     * The first registration for a name wins, and later calls with the same name are ignored.
     */
    @Synchronized
    fun registerEngine(name: CronetEngineName, engine: CronetUrlRequestContext){
        if (cronetEngineMap[name] == null) {
            cronetEngineMap[name] = engine
        }
    }

    fun getCronetEngine(name: CronetEngineName): CronetUrlRequestContext? = cronetEngineMap[name]

    /**
     * @param listener 多域名批量查询结果回调
     * @param domains 域名集合
     */
    fun getBatchConnectionInfo(name: CronetEngineName = CronetEngineName.DEFAULT_ENGINE,
                               domains: List<String>,
                               listener: BatchConnectionInfoListener?){
        throw NullPointerException()
    }

    fun startPreConnection(name: CronetEngineName = CronetEngineName.DEFAULT_ENGINE,
                           url: String, numStream: Int = 1, ips: String = ""): Boolean {
        // An empty url or a stream count of zero or less returns false before any engine lookup.
        if (url.isEmpty() || numStream <= 0) return false
        // This is true only when an engine is registered under name, and the native call runs
        // while holding that engine's mLock.
        return cronetEngineMap[name]?.apply {
            synchronized(mLock) {
                N.MmQXcZva(this.mUrlRequestContextAdapter, this, this.mPreconnectDelegate, url, ips, numStream)
            }
        } != null
    }
}
