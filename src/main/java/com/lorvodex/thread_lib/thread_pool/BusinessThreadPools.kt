/*
 * Defines ten named, lazily built executors, each created on first access to its property and then
 * kept for the life of the process. Every initializer follows the same sequence inside
 * ThreadPoolConfigManager's scope: build a LightThreadPoolExecutor with a name, sizing, a queue, a
 * DefaultThreadFactory and a rejection policy; register it in XYThreadPools under that same name
 * with the flag true; then, for all but the Fresco handoff pool, call tryApplyDownloadConfig with
 * the name. Every queue receives the one shared LightThreadPoolExecutor.mTaskEnqueueCallback. Only
 * the Dina screen and Fresco handoff pools take their sizing from config objects; the rest pass
 * literal numbers.
 */
package com.lorvodex.thread_lib.thread_pool

import com.lorvodex.thread_lib.config.ThreadPoolConfigManager
import com.lorvodex.thread_lib.data_structure.BoundedPriorityBlockingQueue
import com.lorvodex.thread_lib.data_structure.XhsSynchronousQueue
import com.lorvodex.thread_lib.reject_policy.XYDiscardOldestPolicy
import com.lorvodex.thread_lib.reject_policy.XYDiscardPolicy
import com.lorvodex.thread_lib.thread_pool.XYThreadPools.DefaultThreadFactory

object BusinessThreadPools {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first readers share one executor and it
     * is registered only once. Sizing and queue capacity both come from
     * mThreadPoolConfigForDinaScreen, so its queueSize sets how many tasks can wait.
     */
    val THREAD_POOL_EXECUTOR_FOR_DINA_SCREEN: LightThreadPoolExecutor<Runnable> by lazy {
        // run makes ThreadPoolConfigManager the receiver, which is how the bare pool names, config
        // objects and tryApplyDownloadConfig resolve here. The block's last expression becomes the
        // lazy value.
        ThreadPoolConfigManager.run {
            val executor = LightThreadPoolExecutor(
                DINA_SCREEN_THREADPOOL_NAME,
                mThreadPoolConfigForDinaScreen,
                BoundedPriorityBlockingQueue(
                    mThreadPoolConfigForDinaScreen.queueSize,
                    LightThreadPoolExecutor.mTaskEnqueueCallback),
                DefaultThreadFactory(
                    DINA_SCREEN_THREADPOOL_NAME,
                    Thread.NORM_PRIORITY),
                XYDiscardOldestPolicy(DINA_SCREEN_THREADPOOL_NAME)
            )
            // Registration happens before tryApplyDownloadConfig and before the executor is
            // returned, so the pool is already known to XYThreadPools when that call runs with the
            // same name.
            XYThreadPools.addThreadPool(DINA_SCREEN_THREADPOOL_NAME, executor, true)
            tryApplyDownloadConfig(DINA_SCREEN_THREADPOOL_NAME)
            // The lazy property returns this same instance for all later reads.
            executor
        }
    }

    /**
     * Literal sizing of 1, 1, 1, with a queue capacity of 128 and threads at Thread.MIN_PRIORITY
     * (1), so work here yields to normal-priority threads.
     */
    val THREAD_POOL_EXECUTOR_FOR_DISKCACHE: LightThreadPoolExecutor<Runnable> by lazy {
        ThreadPoolConfigManager.run {
            val executor = LightThreadPoolExecutor(
                DISKCACHE_THREADPOOL_NAME,
                1,
                1,
                1,
                BoundedPriorityBlockingQueue(
                    128,
                    LightThreadPoolExecutor.mTaskEnqueueCallback
                ),
                DefaultThreadFactory(DISKCACHE_THREADPOOL_NAME, Thread.MIN_PRIORITY),
                XYDiscardOldestPolicy(DISKCACHE_THREADPOOL_NAME)
            )
            XYThreadPools.addThreadPool(DISKCACHE_THREADPOOL_NAME, executor, true)
            tryApplyDownloadConfig(DISKCACHE_THREADPOOL_NAME)
            executor
        }
    }


    /**
     * Same shape as the disk cache pool, differing only in the third numeric argument (5 instead
     * of 1) and the name.
     */
    val THREAD_POOL_EXECUTOR_FOR_TRACK_STORAGE: LightThreadPoolExecutor<Runnable> by lazy {
        ThreadPoolConfigManager.run {
            val executor = LightThreadPoolExecutor(
                TRACK_STORAGE_THREADPOOL_NAME,
                1,
                1,
                5,
                BoundedPriorityBlockingQueue(
                    128,
                    LightThreadPoolExecutor.mTaskEnqueueCallback
                ),
                DefaultThreadFactory(TRACK_STORAGE_THREADPOOL_NAME, Thread.MIN_PRIORITY),
                XYDiscardOldestPolicy(TRACK_STORAGE_THREADPOOL_NAME)
            )
            XYThreadPools.addThreadPool(TRACK_STORAGE_THREADPOOL_NAME, executor, true)
            tryApplyDownloadConfig(TRACK_STORAGE_THREADPOOL_NAME)
            executor
        }
    }

    /**
     * 核心线程数设置为一
     */
    val THREAD_POOL_EXECUTOR_FOR_FRESCO_APM: LightThreadPoolExecutor<Runnable> by lazy {
        // Unlike the 128-slot pools, this queue gets Int.MAX_VALUE as its capacity, so its size
        // limit will in practice sit far above the others'.
        ThreadPoolConfigManager.run {
            val threadPool = LightThreadPoolExecutor(
                FRESCO_APM_THREADPOOL_NAME,
                1,
                1,
                8,
                BoundedPriorityBlockingQueue(Int.MAX_VALUE, LightThreadPoolExecutor.mTaskEnqueueCallback),
                DefaultThreadFactory(FRESCO_APM_THREADPOOL_NAME, Thread.MIN_PRIORITY),
                XYDiscardOldestPolicy(FRESCO_APM_THREADPOOL_NAME)
            )
            XYThreadPools.addThreadPool(FRESCO_APM_THREADPOOL_NAME, threadPool, true)
            tryApplyDownloadConfig(FRESCO_APM_THREADPOOL_NAME)
            threadPool
        }
    }

    /**
     * Uses an XhsSynchronousQueue with XYDiscardPolicy rather than a bounded priority queue with
     * XYDiscardOldestPolicy. Its first two numeric arguments, 2 and 10, differ, unlike the 1, 1
     * pairs above.
     */
    val THREAD_POOL_EXECUTOR_FOR_IP_DIAL: LightThreadPoolExecutor<Runnable> by lazy {
        ThreadPoolConfigManager.run {
            val threadPool = LightThreadPoolExecutor(
                IP_DIAL_THREADPOOL_NAME,
                2,
                10,
                5,
                XhsSynchronousQueue(LightThreadPoolExecutor.mTaskEnqueueCallback),
                DefaultThreadFactory(IP_DIAL_THREADPOOL_NAME, Thread.NORM_PRIORITY),
                XYDiscardPolicy(IP_DIAL_THREADPOOL_NAME)
            )
            XYThreadPools.addThreadPool(IP_DIAL_THREADPOOL_NAME, threadPool, true)
            tryApplyDownloadConfig(IP_DIAL_THREADPOOL_NAME)
            threadPool
        }
    }

    /**
     * Same queue and policy as the IP dial pool, with larger literals of 10 and 20.
     */
    val THREAD_POOL_EXECUTOR_FOR_SOCKET_CONN: LightThreadPoolExecutor<Runnable> by lazy {
        ThreadPoolConfigManager.run {
            val threadPool = LightThreadPoolExecutor(
                SOCKET_CONN_THREADPOOL_NAME,
                10,
                20,
                5,
                XhsSynchronousQueue(
                    LightThreadPoolExecutor.mTaskEnqueueCallback),
                DefaultThreadFactory(
                    SOCKET_CONN_THREADPOOL_NAME,
                    Thread.NORM_PRIORITY),
                XYDiscardPolicy(
                    SOCKET_CONN_THREADPOOL_NAME)
            )
            XYThreadPools.addThreadPool(SOCKET_CONN_THREADPOOL_NAME, threadPool, true)
            tryApplyDownloadConfig(SOCKET_CONN_THREADPOOL_NAME)
            threadPool
        }
    }

    /**
     * Thread.NORM_PRIORITY + 5 is 5 + 5 = 10, which equals Thread.MAX_PRIORITY, the highest value
     * Thread.setPriority accepts. The queue is the smallest here at 32.
     */
    val THREAD_POOL_EXECUTOR_FOR_RV_PRELOAD: LightThreadPoolExecutor<Runnable> by lazy {
        ThreadPoolConfigManager.run {
            val threadPool = LightThreadPoolExecutor(
                RV_PRELOAD_THREADPOOL_NAME,
                1,
                1,
                15,
                BoundedPriorityBlockingQueue(
                    32,
                    LightThreadPoolExecutor.mTaskEnqueueCallback
                ),
                DefaultThreadFactory(
                    RV_PRELOAD_THREADPOOL_NAME,
                    Thread.NORM_PRIORITY + 5),
                XYDiscardOldestPolicy(
                    RV_PRELOAD_THREADPOOL_NAME)
            )
            XYThreadPools.addThreadPool(RV_PRELOAD_THREADPOOL_NAME, threadPool, true)
            tryApplyDownloadConfig(RV_PRELOAD_THREADPOOL_NAME)
            threadPool
        }
    }

    /**
     * Built with the same arguments as THREAD_POOL_EXECUTOR_FOR_DISPATCHER, except the name. Each
     * is therefore a separate executor with its own queue and threads.
     */
    val THREAD_POOL_EXECUTOR_FOR_DISPATCHER_SERIAL_DOWNLOAD: LightThreadPoolExecutor<Runnable> by lazy {
        ThreadPoolConfigManager.run {
            val threadPool = LightThreadPoolExecutor(
                DISPATCHER_SERIAL_DOWNLOAD,
                1,
                1,
                5,
                BoundedPriorityBlockingQueue(
                    Int.MAX_VALUE,
                    LightThreadPoolExecutor.mTaskEnqueueCallback
                ),
                DefaultThreadFactory(
                    DISPATCHER_SERIAL_DOWNLOAD,
                    Thread.NORM_PRIORITY + 5),
                XYDiscardOldestPolicy(
                    DISPATCHER_SERIAL_DOWNLOAD)
            )
            XYThreadPools.addThreadPool(DISPATCHER_SERIAL_DOWNLOAD,  threadPool, true)
            tryApplyDownloadConfig(DISPATCHER_SERIAL_DOWNLOAD)
            threadPool
        }
    }

    /**
     * Priority is Thread.NORM_PRIORITY + 5, which is 10, with an Int.MAX_VALUE capacity queue,
     * matching the serial download pool.
     */
    val THREAD_POOL_EXECUTOR_FOR_DISPATCHER: LightThreadPoolExecutor<Runnable> by lazy {
        ThreadPoolConfigManager.run {
            val threadPool = LightThreadPoolExecutor(
                DISPATCHER_DOWNLOAD,
                1,
                1,
                5,
                BoundedPriorityBlockingQueue(
                    Int.MAX_VALUE,
                    LightThreadPoolExecutor.mTaskEnqueueCallback
                ),
                DefaultThreadFactory(
                    DISPATCHER_DOWNLOAD,
                    Thread.NORM_PRIORITY + 5),
                XYDiscardOldestPolicy(
                    DISPATCHER_DOWNLOAD)
            )
            XYThreadPools.addThreadPool(DISPATCHER_DOWNLOAD, threadPool, true)
            tryApplyDownloadConfig(DISPATCHER_DOWNLOAD)
            threadPool
        }
    }
    /**
     * Sized from mFrescoHandoffThreadPoolConfig, and its queue capacity comes from that config's
     * queueSize.
     */
    val THREAD_POOL_EXECUTOR_FOR_FRESCO_HANDOFF: LightThreadPoolExecutor<Runnable> by lazy {
        ThreadPoolConfigManager.run {
            val threadPool = LightThreadPoolExecutor(
                FRESCO_HANDOFF_THREADPOOL_NAME,
                mFrescoHandoffThreadPoolConfig,
                BoundedPriorityBlockingQueue(
                    mFrescoHandoffThreadPoolConfig.queueSize,
                    LightThreadPoolExecutor.mTaskEnqueueCallback
                ),
                DefaultThreadFactory(
                    FRESCO_HANDOFF_THREADPOOL_NAME,
                    Thread.NORM_PRIORITY),
                XYDiscardOldestPolicy(
                    FRESCO_HANDOFF_THREADPOOL_NAME)
            )
            // This is the only pool that goes straight from registration to returning, with no
            // tryApplyDownloadConfig call for its name.
            XYThreadPools.addThreadPool(FRESCO_HANDOFF_THREADPOOL_NAME, threadPool, true)
            threadPool

        }
    }

}
