/*
 * Holds the sizing settings of one thread pool, either filled from the listed JSON keys or built
 * by its constructors. Constructors assign through the property setters, so the setters' floors
 * and ignore-rules apply to every value they set. When Gson fills an instance, it writes the
 * backing fields directly and skips those rules. The predicate methods read the stored sizes,
 * while getMaxQueueSize reads only the queue it is passed.
 */
package com.lorvodex.thread_lib.config

import com.google.gson.annotations.SerializedName
import com.lorvodex.thread_lib.data_structure.BoundedPriorityBlockingQueue
import com.lorvodex.thread_lib.utils.XYThreadHelper
import java.util.concurrent.BlockingQueue
import kotlin.math.max

class SingleThreadPoolConfig {

    @SerializedName("thread_pool_name")
    var threadPoolName: String = "default_threadpool_name"

    @SerializedName("cold_start_core_size")
    var coldStartCoreSize: Int = 0
        set(value) {
            if (value > 0) {
                field = value
            }
        }

    @SerializedName("normal_core_size")
    var normalCoreSize: Int = 0
        set(value) {
            if (value > 0) {
                field = value
            }
        }

    @SerializedName("max_pool_size")
    var maxPoolSize: Int = Math.max(coldStartCoreSize, normalCoreSize)
        set(value) {
            if (value > 0) {
                field = value
            }
        }

    @SerializedName("keep_alive_time")
    var keepAliveTime: Long = 8
        set(value) {
            field = if (value > 0) value else 0
        }

    @SerializedName("max_queue_size")
    var queueSize: Int = 128
        set(value) {
            field = if (value > 10) value else 10
        }

    @SerializedName("thread_downgrade_core_size")
    var downgradeCoreSize: Int = 0
        set(value) {
            if (value > 0) {
                field = value
            }
        }

    @SerializedName("thread_downgrade_keep_alive_time")
    var downgradeKeepAliveTime: Long = 8
        set(value) {
            field = if (value > 0) value else 0
        }

    @SerializedName("thread_downgrade_max_pool_size")
    var downgradeMaxPoolSize: Int = 0

    var isDowngrade: Boolean = false

    var downgradelevel = DowngradeWaterLevel.WATER_LEVEL_UNKNOWN

    /**
     * Uses none of this config's fields: a BoundedPriorityBlockingQueue yields its maxSize, and
     * any other queue yields 0.
     */
    fun getMaxQueueSize(workQueue: BlockingQueue<*>): Int {
        return (workQueue as? BoundedPriorityBlockingQueue<*>)?.maxSize ?: 0
    }

    /**
     * Both core sizes must have been given a positive value, because their setters never replace
     * the default 0 with a non-positive one.
     */
    fun isValid() = coldStartCoreSize >= 1 && normalCoreSize >= 1 && keepAliveTime >= 0 && queueSize >= 0

    /**
     * With cold start 4 and normal 2 this gives true, while equal sizes or a normal size still at
     * 0 give false.
     */
    fun needResetCoreSizeAfterColdStart() = coldStartCoreSize != normalCoreSize && normalCoreSize > 0

    override fun toString(): String {
        return ("SingleThreadPoolConfig(threadPoolName='$threadPoolName', coldStartCoreSize=$coldStartCoreSize, " +
                "normalCoreSize=$normalCoreSize, maxPoolSize=$maxPoolSize, keepAliveTime=$keepAliveTime, queueSize=$queueSize")
    }

    constructor()
    /**
     * Copies only the name, core sizes, max size, keep-alive and queue size, so the downgrade
     * fields keep their defaults.
     */
    constructor(config: SingleThreadPoolConfig) {
        threadPoolName = config.threadPoolName
        coldStartCoreSize = config.coldStartCoreSize
        normalCoreSize = config.normalCoreSize
        maxPoolSize = config.maxPoolSize
        keepAliveTime = config.keepAliveTime
        queueSize = config.queueSize
    }

    constructor(threadPoolName: String,
                baseCoreThreadCount: Int,
                keepAliveTime: Long = 8,
                queueSize: Int = 128) {
        this.threadPoolName = threadPoolName
        this.coldStartCoreSize = XYThreadHelper.getCoreThreadCount(baseCoreThreadCount)
        this.normalCoreSize = this.coldStartCoreSize
        this.keepAliveTime = max(keepAliveTime, 0)
        this.queueSize = max(queueSize, 0)
    }

    constructor(threadPoolName: String,
                coldStartCoreSize: Int,
                normalCoreSize: Int,
                keepAliveTime: Long,
                queueSize: Int
                ) {
        this.threadPoolName = threadPoolName
        // A negative size becomes 0, which the setter ignores, so the field stays at its default
        // 0.
        this.coldStartCoreSize = max(coldStartCoreSize, 0)
        this.normalCoreSize = max(normalCoreSize, 0)
        this.keepAliveTime = max(keepAliveTime, 0)
        this.queueSize = max(queueSize, 0)
    }

    constructor(threadPoolName: String,
                coldStartCoreSize: Int,
                normalCoreSize: Int,
                maxPoolSize: Int,
                keepAliveTime: Long,
                queueSize: Int
    ) {
        this.threadPoolName = threadPoolName
        this.coldStartCoreSize = max(coldStartCoreSize, 0)
        this.normalCoreSize = max(normalCoreSize, 0)
        if (maxPoolSize > 0) {
            // Raises the requested max to at least the larger core size, so cold 4, normal 2 and
            // max 3 give 4. A non-positive max leaves the initial value.
            this.maxPoolSize = max(max(coldStartCoreSize, normalCoreSize), maxPoolSize)
        }
        this.keepAliveTime = max(keepAliveTime, 0)
        this.queueSize = max(queueSize, 0)
    }
}
