/*
 * Creates the app's common pools lazily and keeps a registry of every pool: a map by name plus
 * lists split into normal or scheduled and common or business. Each common pool property builds
 * its executor on first access and registers it through addThreadPool, so a pool is in the
 * registry only after something has touched it. The two findIdle methods read specific common
 * pools, creating any not yet built, and pick a fallback for a rejected task by dropping shut-down
 * or saturated pools and taking the one with the shortest queue.
 */
package com.lorvodex.thread_lib.thread_pool

import com.lorvodex.thread_lib.config.ThreadPoolConfigManager
import com.lorvodex.thread_lib.data_structure.BoundedPriorityBlockingQueue
import com.lorvodex.thread_lib.data_structure.XhsSynchronousQueue
import com.lorvodex.thread_lib.reject_policy.XYDiscardOldestPolicy
import com.lorvodex.thread_lib.reject_policy.XYDiscardPolicy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's common thread pools (one per TaskType) and the registry of every pool, common and
 * business (BusinessThreadPools), that the thread library monitors.
 */
object XYThreadPools {

    /**
     * Floored at 1 so sizes such as CPU_COUNT * 2 are never 0; with 8 cores the short-IO pool gets
     * core 8 and max 16.
     */
    private val CPU_COUNT = Runtime.getRuntime().availableProcessors().coerceAtLeast(1)

    /** Every registered pool by name. */
    @JvmField
    val mThreadPoolMap = ConcurrentHashMap<String, IThreadPool>()

    /**
     * Registration order; addThreadPool takes a replaced pool out of this list and the four kind
     * lists.
     */
    @JvmField
    val mAllThreadPoolList = CopyOnWriteArrayList<IThreadPool>()

    /**
     * Plain executors registered with isBusiness false.
     */
    @JvmField
    internal val mNormalCommonThreadPoolList = CopyOnWriteArrayList<LightThreadPoolExecutor<*>>()

    /**
     * Plain executors registered with isBusiness true.
     */
    @JvmField
    internal val mNormalBusinessThreadPoolList = CopyOnWriteArrayList<LightThreadPoolExecutor<*>>()

    /**
     * Scheduled executors registered as common pools.
     */
    @JvmField
    val mScheduledCommonThreadPoolList = CopyOnWriteArrayList<LightScheduledThreadPoolExecutor>()

    /**
     * Scheduled executors registered as business pools.
     */
    @JvmField
    val mScheduledBusinessThreadPoolList = CopyOnWriteArrayList<LightScheduledThreadPoolExecutor>()

    /** Names of the common pools (the rest are business pools). */
    @JvmField
    val mCommonThreadPoolNameSet: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Pools whose sizes the remote config does not change. */
    @JvmField
    val mNonconfigThreadPoolNameSet: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Pools that create their threads eagerly (the thread-creation optimisation is off). */
    @JvmField
    val mDisabledThreadCreatePoolSet: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Registers a pool under its name; a second pool of the same name replaces the first. */
    @JvmStatic
    fun addThreadPool(threadPoolName: String, threadPool: IThreadPool, isBusiness: Boolean) {
        // put returns the pool previously under this name, and that old pool is then dropped from
        // every list.
        mThreadPoolMap.put(threadPoolName, threadPool)?.let { old ->
            mAllThreadPoolList.remove(old)
            // Removing from a list that lacks the pool does nothing, so all four lists are cleared
            // without checking its kind.
            mNormalCommonThreadPoolList.remove(old)
            mNormalBusinessThreadPoolList.remove(old)
            mScheduledCommonThreadPoolList.remove(old)
            mScheduledBusinessThreadPoolList.remove(old)
        }
        mAllThreadPoolList.add(threadPool)
        if (!isBusiness) {
            mCommonThreadPoolNameSet.add(threadPoolName)
        }
        // The when has no else: an IThreadPool of any other type sits only in the map and the
        // all-list.
        when (threadPool) {
            is LightThreadPoolExecutor<*> ->
                (if (isBusiness) mNormalBusinessThreadPoolList else mNormalCommonThreadPoolList).add(threadPool)
            is LightScheduledThreadPoolExecutor ->
                (if (isBusiness) mScheduledBusinessThreadPoolList else mScheduledCommonThreadPoolList).add(threadPool)
        }
    }

    /**
     * Pools at maximumPoolSize active threads are skipped, and minByOrNull keeps the first on
     * ties, so list order is the preference. Example: queues 5, 0, 3 with the 0-queue pool
     * saturated gives the pool with 3. Null when every pool is shut down or saturated.
     */
    private fun idleOf(pools: List<LightThreadPoolExecutor<*>>): LightThreadPoolExecutor<*>? =
        pools.filter { !it.isShutdown && it.activeCount < it.maximumPoolSize }
            .minByOrNull { it.queue.size }

    /** The common pool with a free thread and the shortest queue, for a rejected important task. */
    @JvmStatic
    internal fun findIdleThreadPoolForImportantTask(): LightThreadPoolExecutor<*>? =
        idleOf(listOf(THREAD_POOL_EXECUTOR_FOR_IMMEDIATE, THREAD_POOL_EXECUTOR_FOR_SHORT_IO, THREAD_POOL_EXECUTOR_FOR_LONG_IO))

    /** The common pool with a free thread and the shortest queue, for a rejected normal task. */
    @JvmStatic
    internal fun findIdleThreadPoolForNormalTask(): LightThreadPoolExecutor<*>? =
        idleOf(listOf(THREAD_POOL_EXECUTOR_FOR_BG, THREAD_POOL_EXECUTOR_FOR_LONG_IO, THREAD_POOL_EXECUTOR_FOR_SHORT_IO))

    /**
     * Every pool made here is a common pool with a bounded priority queue of queueSize that drops
     * the oldest entry when full.
     */
    private fun newPool(
        name: String,
        core: Int,
        max: Int,
        keepAliveSeconds: Long,
        queueSize: Int,
        priority: Int,
    ): LightThreadPoolExecutor<Runnable> {
        val pool = LightThreadPoolExecutor<Runnable>(
            name, core, max, keepAliveSeconds,
            BoundedPriorityBlockingQueue(queueSize, LightThreadPoolExecutor.mTaskEnqueueCallback),
            DefaultThreadFactory(name, priority),
            XYDiscardOldestPolicy(name)
        )
        // Runs inside the lazy initializer, so the pool is registered once, on first use.
        addThreadPool(name, pool, false)
        return pool
    }

    internal val THREAD_POOL_EXECUTOR_FOR_SHORT_IO: LightThreadPoolExecutor<Runnable> by lazy {
        newPool(ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME, CPU_COUNT, CPU_COUNT * 2, 30, 1024, Thread.NORM_PRIORITY)
    }

    internal val THREAD_POOL_EXECUTOR_FOR_LONG_IO: LightThreadPoolExecutor<Runnable> by lazy {
        // Only 2 core threads but the same max as short IO; with 8 cores that is core 2, max 16.
        newPool(ThreadPoolConfigManager.LONG_IO_THREADPOOL_NAME, 2, CPU_COUNT * 2, 30, 1024, Thread.NORM_PRIORITY)
    }

    internal val THREAD_POOL_EXECUTOR_FOR_BG: LightThreadPoolExecutor<Runnable> by lazy {
        // Lowest thread priority, and a capacity of Int.MAX_VALUE is effectively unbounded.
        newPool(ThreadPoolConfigManager.BG_THREADPOOL_NAME, 1, 2, 30, Int.MAX_VALUE, Thread.MIN_PRIORITY)
    }

    internal val THREAD_POOL_EXECUTOR_FOR_COMPUTE: LightThreadPoolExecutor<Runnable> by lazy {
        newPool(ThreadPoolConfigManager.COMPUTE_THREADPOOL_NAME, CPU_COUNT, CPU_COUNT, 30, 1024, Thread.NORM_PRIORITY)
    }

    internal val THREAD_POOL_EXECUTOR_FOR_SERIAL: LightThreadPoolExecutor<Runnable> by lazy {
        // A single worker thread, so at most one task of this pool runs at a time.
        newPool(ThreadPoolConfigManager.SERIAL_THREADPOOL_NAME, 1, 1, 30, Int.MAX_VALUE, Thread.NORM_PRIORITY)
    }

    internal val THREAD_POOL_EXECUTOR_FOR_SKYNET: LightThreadPoolExecutor<Runnable> by lazy {
        // Fixed sizes regardless of CPU count: core 4, max 16, queue 1024.
        newPool(ThreadPoolConfigManager.SKYNET_THREADPOOL_NAME, 4, 16, 30, 1024, Thread.NORM_PRIORITY)
    }

    internal val THREAD_POOL_EXECUTOR_FOR_SKYNET_CORE: LightThreadPoolExecutor<Runnable> by lazy {
        newPool(ThreadPoolConfigManager.SKYNET_CORE_THREADPOOL_NAME, 2, 8, 30, 1024, Thread.NORM_PRIORITY)
    }

    internal val THREAD_POOL_EXECUTOR_FOR_SKYNET_STARTUP: LightThreadPoolExecutor<Runnable> by lazy {
        newPool(ThreadPoolConfigManager.SKYNET_STARTUP_THREADPOOL_NAME, 2, 4, 30, 256, Thread.NORM_PRIORITY)
    }

    /** Runs at once on a free thread, creating one when all are busy (no queue). */
    internal val THREAD_POOL_EXECUTOR_FOR_IMMEDIATE: LightThreadPoolExecutor<Runnable> by lazy {
        val name = ThreadPoolConfigManager.IMMEDIATE_THREADPOOL_NAME
        // Core 0 and max 64, so idle threads all end after 30 s; once 64 are busy the discard
        // policy takes further tasks.
        val pool = LightThreadPoolExecutor<Runnable>(
            name, 0, 64, 30, XhsSynchronousQueue<Runnable>(LightThreadPoolExecutor.mTaskEnqueueCallback),
            DefaultThreadFactory(name, Thread.NORM_PRIORITY), XYDiscardPolicy(name)
        )
        addThreadPool(name, pool, false)
        pool
    }

    /** A new thread per task (threads end after 1 s idle). */
    internal val THREAD_POOL_EXECUTOR_FOR_NEW_THREAD_TASK: LightThreadPoolExecutor<Runnable> by lazy {
        val name = ThreadPoolConfigManager.NEW_THREAD_THREADPOOL_NAME
        // Max Int.MAX_VALUE with a 1 s keep-alive, so threads are effectively unbounded.
        val pool = LightThreadPoolExecutor<Runnable>(
            name, 0, Int.MAX_VALUE, 1, XhsSynchronousQueue<Runnable>(LightThreadPoolExecutor.mTaskEnqueueCallback),
            DefaultThreadFactory(name, Thread.NORM_PRIORITY), XYDiscardPolicy(name)
        )
        addThreadPool(name, pool, false)
        pool
    }

    val THREAD_POOL_EXECUTOR_FOR_SCHEDULED: LightScheduledThreadPoolExecutor by lazy {
        val name = ThreadPoolConfigManager.SCHEDULED_THREADPOOL_NAME
        // Two core threads serve every delayed and periodic task of this pool.
        val pool = LightScheduledThreadPoolExecutor(name, 2, DefaultThreadFactory(name, Thread.NORM_PRIORITY))
        addThreadPool(name, pool, false)
        pool
    }

    /**
     * Names threads "<pool>_<n>" and gives them the pool's priority.
     */
    class DefaultThreadFactory(private val threadPoolName: String, private val priority: Int) : ThreadFactory {
        /**
         * Starts at 1, so the first thread is named "<pool>_1"; getAndIncrement keeps numbers
         * unique across threads.
         */
        private val count = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread {
            val thread = Thread(r, threadPoolName + "_" + count.getAndIncrement())
            // Non-daemon, so a live worker keeps the JVM from exiting.
            thread.isDaemon = false
            // Thread.setPriority throws for values outside 1..10, so the value is clamped; a
            // priority of 0 becomes MIN_PRIORITY.
            thread.priority = priority.coerceIn(Thread.MIN_PRIORITY, Thread.MAX_PRIORITY)
            return thread
        }
    }
}
