/*
 * Keeps a pool of up to six reusable ApmBuilder objects; when object pools are turned off in the
 * tracker configuration, begin always creates a new one.
 */
package com.lorvodex.smarttracking.core

import androidx.core.util.Pools
import com.lorvodex.smarttracking.Agent

object Apm {
    private const val TAG = "ApmPools"

    // ApmBuilder 对象池，最多缓存 6 个
    private val apmPools = Pools.SynchronizedPool<ApmBuilder>(6)

    @JvmStatic
    fun begin(): ApmBuilder {

        if (!Agent.getTrackerConfiguration().isObjectPools) {
            return ApmBuilder()
        }

        return apmPools.acquire() ?: ApmBuilder()
    }

    @JvmStatic
    fun release(apmBuilder: ApmBuilder) {
        if (!Agent.getTrackerConfiguration().isObjectPools) {
            return
        }
        apmPools.release(apmBuilder)
    }
}
