package com.lorvodex.skynet.executor

import com.lorvodex.thread_lib.thread_pool.XYThreadPools
import com.lorvodex.utils.async.run.task.XYRunnableWrapper
import java.util.concurrent.Executor

/**
 * The default work executor of the Rx call adapters: runs each call on the thread library's skynet
 * pool, the task named after this executor.
 */
class SkynetExecutor(private val name: String) : Executor {
    override fun execute(command: Runnable) {
        XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SKYNET.execute(XYRunnableWrapper(command, name))
    }
}
