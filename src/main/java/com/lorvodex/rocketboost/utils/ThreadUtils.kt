/*
 * Inspects the threads of the current process through /proc and schedules work away from, or onto,
 * a host Handler. The tid queries each relist /proc/<pid>/task, match the tid by directory name
 * and read that thread's stat file, returning -1 or false instead of throwing. The posting methods
 * depend on init having stored mHandler. When that handler is bound to the main looper, work goes
 * to LightExecutor; otherwise it is posted to the handler's thread. Every task body is wrapped so
 * its exceptions are logged and dropped.
 */
package com.lorvodex.rocketboost.utils

import android.os.Handler
import android.os.Looper
import android.os.Process
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.xhs.log.XHSLog
import java.io.File

/**
 * 线程工具类
 */
object ThreadUtils {
    private const val TAG = "ThreadUtils"

    private const val RUN_THREAD_NAME = "BurstThread"

    /**
     * Set by init. Every posting method reads it to choose between LightExecutor and this
     * handler's thread.
     */
    private var mHandler: Handler? = null

    /**
     * 获取当前进程 /proc/<pid>/task 下的所有线程文件
     */
    private fun getProcTaskIdsFiles(): Array<File> {
        return try {
            // 获取当前进程的TaskIds
            val threadFilePath = "/proc/${Process.myPid()}/task/"
            // 过滤出以线程 ID 命名的文件
            File(threadFilePath).listFiles { _, name ->
                try {
                    // Keeps only entries whose names parse as numbers: "1234" passes, while a name
                    // with letters is dropped. listFiles returns null when the directory cannot be
                    // read, and the elvis turns that into an empty array.
                    name.toLong()
                    true
                } catch (e: NumberFormatException) {
                    false
                }
            } ?: emptyArray()
        } catch (e: Throwable) {
            XHSLog.e(TAG, "Failed to find cpu file!", e)
            emptyArray()
        }
    }

    /**
     * 检查线程 ID 是否存在
     */
    fun checkTidExists(tid: Int): Boolean {
        return try {
            // 获取当前进程的TaskIds
            val files = getProcTaskIdsFiles()
            val file = files.find { it.name.toIntOrNull() == tid }
            // The exists check is made after listing, so a thread that exits between the listing
            // and this line reads as gone.
            file != null && file.exists()
        } catch (e: Throwable) {
            XHSLog.e(TAG, "Failed to check tid exists!", e)
            false
        }
    }

    /**
     * 获取线程上次运行的 CPU 核心
     */
    fun getLastRunOnCpu(tid: Int): Int {
        return try {
            // 获取当前进程的TaskIds
            val files = getProcTaskIdsFiles()
            val file = files.find { it.name.toIntOrNull() == tid }
            file?.let { threadFile ->
                val lastRunOnCpuFile = File("${threadFile.absolutePath}/stat")
                try {
                    val stringData = lastRunOnCpuFile.readText()
                    val split = StringUtils.splitWorker(stringData, ' ')
                    // Takes zero-based token 38 of the split stat line. An unreadable file, a null
                    // split or a non-numeric token all give -1.
                    split?.get(38)?.toInt() ?: -1
                } catch (e: Exception) {
                    -1
                }
            } ?: -1
        } catch (e: Throwable) {
            XHSLog.e(TAG, "Failed to get last run on CPU!", e)
            -1
        }
    }

    /**
     * 获取线程的 nice 值（读取 stat 文件的第 18 项）
     */
    fun getNice(tid: Int): Int {
        return try {
            val files = getProcTaskIdsFiles()
            val file = files.find { it.name.toIntOrNull() == tid }
            file?.let { threadFile ->
                // 读取线程文件
                val threadFilePath = "${threadFile.absolutePath}/stat"
                try {
                    val stringData = File(threadFilePath).readText()
                    // Same lookup as getLastRunOnCpu but with zero-based token 18. Any read or
                    // parse failure returns -1.
                    StringUtils.splitWorker(stringData, ' ')?.get(18)?.toInt() ?: -1
                } catch (e: Exception) {
                    -1
                }
            } ?: -1
        } catch (e: Throwable) {
            XHSLog.e(TAG, "Failed to read worker status file!", e)
            -1
        }
    }

    /**
     * 初始化Handler
     *
     * @param handler 宿主 handler，为空时使用主线程 looper
     */
    fun init(handler: Handler?) {
        /**
         * handler 为空或其 looper 为空时，使用主线程 looper
         * */
        val mainLooper = handler?.let {
            // Falls back to the main looper when the handler or its looper is null. A new Handler
            // is always built on the chosen looper rather than reusing the caller's handler.
            if (it.looper == null) {
                Looper.getMainLooper()
            } else {
                it.looper
            }
        } ?: run {
            Looper.getMainLooper()
        }
        mHandler = Handler(mainLooper)
    }

    /**
     * 安全执行任务：非主线程时直接执行；主线程时交给 LightExecutor 或宿主 handler
     *
     * @param block 任务
     */
    fun safePost(block: () -> Unit) {
        try {
            /**
             * 当前线程为主线程时切换执行，否则直接执行
             */
            if (LightExecutor.isMainThread()) {
                // On the main thread, a main-looper handler would keep the task on the main
                // thread, so it is run through LightExecutor.executeShortIO instead. Any other
                // handler runs it on its own thread.
                if (mHandler?.looper == Looper.getMainLooper()) {
                    LightExecutor.executeShortIO(RUN_THREAD_NAME) {
                        try {
                            block.invoke()
                        } catch (e: Throwable) {
                            XHSLog.e(TAG, "safePost: ${e.message}")
                        }
                    }
                } else {
                    mHandler?.post {
                        try {
                            block.invoke()
                        } catch (e: Throwable) {
                            XHSLog.e(TAG, "safePost: ${e.message}")
                        }
                    }
                }
            } else {
                // Off the main thread the task runs synchronously on the caller, before safePost
                // returns.
                try {
                    block.invoke()
                } catch (e: Throwable) {
                    XHSLog.e(TAG, "safePost: ${e.message}")
                }
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG, "Failed to safePost: ${e.message}")
        }
    }

    /**
     * 延迟执行任务：宿主 handler 为主线程时交给 LightExecutor，否则 post 到宿主 handler
     *
     * @param block 任务
     */
    fun safePostDelayed(block: () -> Unit, delayMillis: Long) {
        try {
            // Unlike safePost, this ignores the calling thread and chooses only by the stored
            // handler's looper.
            if (mHandler?.looper == Looper.getMainLooper()) {
                LightExecutor.executeDelay(RUN_THREAD_NAME, delayMillis) {
                    try {
                        block.invoke()
                    } catch (e: Throwable) {
                        XHSLog.e(TAG, "postDelayed: ${e.message}")
                    }
                }
            } else {
                mHandler?.postDelayed({
                    try {
                        block.invoke()
                    } catch (e: Throwable) {
                        XHSLog.e(TAG, "postDelayed: ${e.message}")
                    }
                }, delayMillis)
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG, "Failed to postDelayed: ${e.message}")
        }
    }

    /**
     * Body of the tasks that safePost hands on: runs block, logs what it throws.
     */
    @JvmStatic
    fun runSafely(block: () -> Unit) {
        // Same guard as the inline wrapper in safePost, with the same log text.
        try {
            block.invoke()
        } catch (e: Throwable) {
            XHSLog.e(TAG, "safePost: ${e.message}")
        }
    }

    /**
     * Body of the tasks that safePostDelayed hands on: runs block, logs what it throws.
     */
    @JvmStatic
    fun runDelayedSafely(block: () -> Unit) {
        try {
            block.invoke()
        } catch (e: Throwable) {
            XHSLog.e(TAG, "postDelayed: ${e.message}")
        }
    }

    /**
     * 在当前线程消息队列空闲时执行任务，添加失败时直接执行
     *
     * @param block 任务
     */
    fun safePostIdle(block: () -> Unit) {
        val runnable = {
            try {
                block.invoke()
            } catch (e: Throwable) {
                XHSLog.e(TAG, "safePostIdle: ${e.message}")
            }
        }
        try {
            // Returning false removes the idle handler after one run, so the task fires once, the
            // next time this thread's queue goes idle.
            Looper.myQueue().addIdleHandler {
                runnable.invoke()
                false
            }
        } catch (error: Throwable) {
            XHSLog.e(TAG, "Failed to postIdle: ${error.message}")
            // If the current thread has no usable queue, the task runs at once on the caller.
            runnable.invoke()
        }
    }
}
