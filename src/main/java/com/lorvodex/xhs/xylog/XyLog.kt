/*
 * Routes leveled log calls from any thread into a native logging library, running the native work
 * on one writer thread that is either a HandlerThread or a single-thread executor, chosen at init.
 * init records settings, creates the writer and queues initInternal, which loads the library, sets
 * up the v1 or v2 native layout and deletes the other layout's directory. Each log call first
 * passes the optional interceptor and falls back to logcat while logging is off. Otherwise it
 * either posts a native write at once or queues the write in an in-memory cache that is drained in
 * bulk. flush, getCachePath and deinit block the caller until the writer thread has drained the
 * cache and finished their work.
 */
package com.lorvodex.xhs.xylog

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.util.Log
import android.util.SparseArray
import com.lorvodex.xhs.log.BusinessType
import com.lorvodex.xhs.log.ErrorReporter
import com.lorvodex.xhs.log.utils.LogFileUtil
import app.dispatch.MessageMapper
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class XyLog {
    companion object {
        /**
         * Level codes passed unchanged to nativeLog and setSavedLogLevel, and mapped to
         * android.util.Log calls by outputLogcat, which logs any other value at debug.
         */
        const val LevelVerbose = 0
        const val LevelDebug = 1
        const val LevelInfo = 2
        const val LevelWarn = 3
        const val LevelError = 4

        /**
         * log拦截器： return true则由调用者自行打印日志; return false则由log内部处理
         */
        private var logInterceptor: ((Int, String?, String?, String?) -> Boolean)? = null

        /**
         * 是否开启writerThreadPool还是handler
         */
        private var useThreadPool = false

        /**
         * 子线程名称
         */
        private const val XYLOG_THREAD_POOL_NAME = "xylog_thread_pool"

        /**
         * writer 子线程
         */
        private lateinit var writerThreadPool: Executor

        /**
         * writer handler
         */
        internal lateinit var writerHandler: Handler
            /**
             * Set only by init on the HandlerThread path; the thread-pool path does not set it.
             */
            private set

        /**
         * 是否开始日志缓存，默认不缓存
         */
        private var logCacheSizeThreshold = 0

        /**
         * 写出日志缓存队列里的日志
         */
        private val writeCacheRunnable = Runnable {
            // Runs every queued AsyncLogRunnable in insertion order on the calling thread until
            // poll returns null, then resets the counter so the next threshold crossing triggers
            // another drain.
            var r: Runnable?
            do {
                r = logCache.poll()
                r?.run()
            } while (r != null)
            curLogCacheSize.set(0)
        }

        /**
         * 0 means not set up, 1 means an init call has claimed setup, and 2 means the writer
         * exists and initInternal is queued; deinit resets it to 0 so init can set up again.
         */
        private val inited = AtomicInteger(0)

        /**
         * Native logging happens only when this is true and inited is 2; otherwise log sends
         * messages to logcat.
         */
        private var enabled = false

        private var appContext: Context? = null

        /**
         * log根目录
         */
        private var logRootDir: File? = null

        /**
         * library name and writer thread name
         */
        private const val XYLOG_LIB_NAME = "xylog"

        private const val XYLOG_THREAD_NAME = "xylog"

        private const val XYLOG_DIR_NAME_V1 = "xylog"

        private const val XYLOG_DIR_NAME_V2 = "xylog_v2"

        private const val XYLOG_V2_LOG_DIR_NAME = "logs"

        /**
         * log v2
         */
        private var v2 = false

        /**
         * Replaced only when init receives a non-null reporter.
         */
        private var _reporter: ErrorReporter = ErrorReporter.DEFAULT

        /**
         * 当前日志缓存的数量
         */
        private val curLogCacheSize = AtomicInteger(0)

        /**
         * 日志缓存队列
         */
        private val logCache = ConcurrentLinkedQueue<Runnable>()


        /**
         * pname的数量比较少，可以做个缓存，避免执行String.value反复创建对象
         */
        private val pnames = SparseArray<String>()

        @JvmStatic
        private external fun nativeInit(logFolder: String?, maxSizePerFile: Long, enableFlush: Boolean,
                                        savedLogLevel: Int)

        @JvmStatic
        private external fun nativeInitV2(logFolder: String?, maxSizePerFile: Long, maxFileCount: Long,
                                          maxExpiredTime: Long, enableFlush: Boolean,
                                          savedLogLevel: Int, mmapTailBufferPageCount: Int, asyncWriteEnable: Boolean,
                                          asyncQueueMaxSize: Int)

        @JvmStatic
        private external fun nativeLog(pname: String?, tid: String?, tname: String?, level: Int, business: String?,
                                       tag: String?, content: String?, timeMillis: Long)

        @JvmStatic
        private external fun nativeFlush(business: String?)

        @JvmStatic
        private external fun nativeDeinit()

        @JvmStatic
        private external fun nativeGetCacheDir(business: String?): String?

        @JvmStatic
        private external fun nativeGetCallFrom(): String

        @JvmStatic
        private external fun nativeGetSysErrorCode(): Int

        @JvmStatic
        private external fun nativeGetXyLogErrorCode(): Int

        @JvmStatic
        private external fun setSavedLogLevel(savedLogLevel: Int)

        /**
         * Does nothing unless logging is on. Blocks until the writer thread has written every
         * cached entry, shut down the native side and reset inited, so later logs go to logcat
         * until init sets up again.
         */
        fun deinit() {
            if (!enabled()) {
                return
            }
            runOnWriterHandler(Runnable {
                writeCacheRunnable.run()
                nativeDeinit()
                inited.set(0)
            }, true)
        }

        /**
         * 在写线程中同步执行flush
         */
        fun flush(business: String? = "") {
            if (!enabled()) {
                return
            }
            // The cache is drained before nativeFlush so cached entries are part of what gets
            // flushed; a null business becomes an empty string.
            runOnWriterHandler(Runnable {
                writeCacheRunnable.run()
                nativeFlush(business ?: "")
            }, true)
        }

        /**
         * 获取日志的缓存路径:
         *  v1: /data/data/package_name/app_xylog/processName/business/
         *  v2: 日志根目录
         */
        fun getCachePath(business: String? = ""): String {
            if (!enabled()) {
                return ""
            }
            var cachePath = ""
            // The path is assigned on the writer thread into the captured variable and returned
            // only after the call has waited. v2 returns the logs root, while v1 asks native for
            // the business directory.
            runOnWriterHandler(Runnable {
                if (v2) {
                    cachePath = logRootDir?.absolutePath ?: ""
                } else {
                    cachePath = nativeGetCacheDir(business ?: "") ?: ""
                }
            }, true)
            return cachePath
        }

        private fun initInternal(app: Context, maxSizePerFile: Long, maxFileCount: Long,
                                 maxExpiredTime: Long, enableFlush: Boolean, enableReadLogcat: Boolean,
                                 savedLogLevel: Int, mmapTailBufferPageCount: Int, asyncWriteEnable: Boolean, asyncQueueMaxSize: Int) {
            // Process name with ':' and '.' replaced by '_', used as the per-process log
            // subdirectory; for example com.example.app:push becomes com_example_app_push.
            var processName = ProcessUtil2.getProcessName()
            processName = processName.replace(':', '_')
            processName = processName.replace('.', '_')
            // Loads the library before any native call below; because this runs first on the
            // writer thread, native calls queued later by log run only after the library is
            // loaded.
            MessageMapper.loadLibrary(app, XYLOG_LIB_NAME)
            // Only one on-disk layout is kept: setting up v2 deletes the v1 directory, and setting
            // up v1 deletes the v2 directory, along with any logs already in it.
            if (v2) {
                initLogV2(app, processName, maxSizePerFile, maxFileCount, maxExpiredTime, enableFlush,
                        savedLogLevel, enableReadLogcat, mmapTailBufferPageCount, asyncWriteEnable, asyncQueueMaxSize)
                cleanLogV1Res(app)
            } else {
                initLogV1(app, processName, maxSizePerFile, enableFlush, savedLogLevel)
                cleanLogV2Res(app)
            }
        }

        /**
         * 在子线程中初始化log模块
         */
        fun init(enabled: Boolean,
                 app: Context,
                 maxSizePerFile: Long,
                 maxFileCount: Long,
                 maxExpiredTime: Long,
                 debug: Boolean,
                 readLogcat: Boolean,
                 savedLogLevel: Int,
                 v2: Boolean,
                 mmapTailBufferPageCount: Int,
                 reporter: ErrorReporter?,
                 asyncWriteEnable: Boolean,
                 asyncQueueMaxSize: Int,
                 isUseThreadPool: Boolean,
                 logCacheSizeThreshold: Int = 0) {
            // Settings are stored on every call, even when setup already happened, so a repeated
            // call changes enabled, v2 and the cache threshold without re-running native setup.
            XyLog.enabled = enabled
            appContext = app.applicationContext
            XyLog.v2 = v2
            Companion.useThreadPool = isUseThreadPool
            XyLog.logCacheSizeThreshold = logCacheSizeThreshold
            if (reporter != null) {
                _reporter = reporter
            }
            // compareAndSet runs before enabled is checked, so a first call with enabled false
            // still moves inited to 1, and later calls skip setup.
            if (inited.compareAndSet(0, 1) && enabled) {
                if (useThreadPool) {
                    // The executor or HandlerThread is created once and reused after deinit and a
                    // later init.
                    if (!::writerThreadPool.isInitialized) {
                        writerThreadPool = Executors.newSingleThreadExecutor { r ->
                            val thread = Thread(r)
                            thread.name = XYLOG_THREAD_POOL_NAME
                            thread
                        }
                    }
                    // initInternal runs on the writer thread, so init returns before the native
                    // library is loaded.
                    writerThreadPool.execute {
                        initInternal(app, maxSizePerFile, maxFileCount, maxExpiredTime, debug, readLogcat,
                                savedLogLevel, mmapTailBufferPageCount, asyncWriteEnable, asyncQueueMaxSize)
                    }
                } else {
                    if (!::writerHandler.isInitialized) {
                        val handlerThread = HandlerThread(XYLOG_THREAD_NAME)
                        handlerThread.start()
                        writerHandler = Handler(handlerThread.looper)
                    }
                    writerHandler.post {
                        initInternal(app, maxSizePerFile, maxFileCount, maxExpiredTime, debug, readLogcat,
                                savedLogLevel, mmapTailBufferPageCount, asyncWriteEnable, asyncQueueMaxSize)
                    }
                }
                // Set right after initInternal is queued, so enabled() turns true before native
                // setup has run; work queued later still runs after setup because the writer runs
                // tasks one at a time, in order.
                inited.set(2)
            }
        }

        /**
         * 执行后再加锁通知等待的线程
         */
        private fun runOnWriterHandlerThenNotify(lock: Any, r: Runnable) {
            // Runs r without the lock, then takes it to notify; the caller holds the lock from
            // posting until wait releases it, so this notify cannot come before the wait.
            r.run()
            synchronized(lock) {
                (lock as Object).notify()
            }
        }

        /**
         * 加锁执行并通知等待的线程
         */
        private fun runOnWriterHandlerSync(lock: Any, r: Runnable) {
            // Runs r while holding the lock, which the caller keeps from execute until wait
            // releases it, so r starts only once the caller is waiting.
            synchronized(lock) {
                r.run()
                (lock as Object).notify()
            }
        }

        /**
         * 投递到子线程执行
         */
        private fun runOnWriterHandler(r: Runnable, waitForDone: Boolean = false) {
            // With waitForDone false the task is only queued; with true the caller blocks until
            // the task has run.
            if (useThreadPool) {
                if (!waitForDone) {
                    writerThreadPool.execute(r)
                } else {
                    val lock = Object()
                    val runnable = Runnable { runOnWriterHandlerSync(lock, r) }
                    synchronized(lock) {
                        writerThreadPool.execute(runnable)
                        (lock as Object).wait()
                    }
                }
            } else {
                // 已在写线程中，直接执行
                if (Looper.myLooper() == writerHandler.looper) {
                    // Running inline on the writer looper keeps a waiting call from blocking the
                    // only thread that could run it.
                    r.run()
                    return
                }
                if (!waitForDone) {
                    writerHandler.post(r)
                    return
                }
                val locker = Object()
                val runnable = Runnable { runOnWriterHandlerThenNotify(locker, r) }
                synchronized(locker) {
                    writerHandler.post(runnable)
                    (locker as Object).wait()
                }
            }
        }

        private fun cleanLogV1Res(context: Context) {
            val dirV1 = context.getDir(XYLOG_DIR_NAME_V1, Context.MODE_PRIVATE)
            LogFileUtil.deleteFile(dirV1)
        }

        private fun cleanLogV2Res(context: Context) {
            val dirV2 = context.getDir(XYLOG_DIR_NAME_V2, Context.MODE_PRIVATE)
            LogFileUtil.deleteFile(dirV2)
        }

        private fun initLogV1(context: Context, logDirname: String?, maxSizePerFile: Long,
                              enableFlush: Boolean, savedLogLevel: Int) {
            // v1 layout: a per-process folder under the app's private xylog directory, which
            // Context.getDir names with an app_ prefix.
            logRootDir = context.getDir(XYLOG_DIR_NAME_V1, Context.MODE_PRIVATE)
            var logDir = File(logRootDir, logDirname)
            logDir.mkdirs()
            nativeInit(logDir.absolutePath, maxSizePerFile, enableFlush, savedLogLevel)
        }

        private fun initLogV2(context: Context, logDirname: String?, maxSizePerFile: Long,
                              maxFileCount: Long, maxExpiredTime: Long, enableFlush: Boolean,
                              savedLogLevel: Int, enableReadLogcat: Boolean, mmapTailBufferPageCount: Int,
                              asyncWriteEnable: Boolean, asyncQueueMaxSize: Int) {
            // v2 layout: a per-process folder under logs inside the private xylog_v2 directory;
            // logRootDir holds the logs folder, which getCachePath returns.
            logRootDir = File(context.getDir(XYLOG_DIR_NAME_V2, Context.MODE_PRIVATE),
                    XYLOG_V2_LOG_DIR_NAME)
            var logDir = File(logRootDir, logDirname)
            logDir.mkdirs()
            nativeInitV2(logDir.absolutePath, maxSizePerFile, maxFileCount, maxExpiredTime, enableFlush,
                    savedLogLevel, mmapTailBufferPageCount, asyncWriteEnable, asyncQueueMaxSize)
            if (enableReadLogcat) {
                // Each logcat line without the marker is logged at debug under the LOGCAT business
                // with an empty tag; a null message compares as null, not false, and is skipped.
                ProcessUtil2.getLogcat(object : ILogcatCallback {
                    override fun onLogcatCallback(message: String?) {
                        if (message?.contains("[-xhs_log-]") == false) {
                            d(BusinessType.LOGCAT.businessType, "", message)
                        }
                    }
                })
            }
        }

        private fun enabled(): Boolean {
            // True only after init with enabled true has moved inited to 2, and until deinit
            // resets it.
            return enabled && inited.get() == 2
        }

        fun getReporter(): ErrorReporter {
            return _reporter
        }

        val getApplication: Context?
            get() = appContext

        val isV2: Boolean
            get() = v2

        /**
         * Cached entry holding every nativeLog argument, including the time taken when log was
         * called, so writeCacheRunnable can write it later.
         */
        internal class AsyncLogRunnable(private val pname: String?, private val tid: String?,
                                        private val tname: String?, private val level: Int,
                                        private val business: String?, private val tag: String?,
                                        private val content: String?, private val timeStamp: Long): Runnable {
            override fun run() {
                nativeLog(pname, tid, tname, level, business,
                        tag, content, timeStamp)
            }
        }

        /**
         * 记录一条日志
         */
        private fun log(level: Int, business: String?, tag: String?, content: String?) {
            // An interceptor returning true ends handling here, so the entry reaches neither
            // logcat nor the native log.
            if (logInterceptor?.invoke(level, business, tag, content) == true) {
                // 由调用者去打印log到logcat
                return
            }
            if (!enabled()) {
                outputLogcat(level, business, tag, content)
                return
            }
            val thread = Thread.currentThread()
            val tname = thread.name ?: ""
            // The thread id is sent as a decimal string; if reading it throws, a fixed string is
            // used instead.
            val tid = try {
                "" + Process.myTid()
            } catch (ex: Exception) {
                ex.printStackTrace()
                "666"
            }
            // With a threshold above 0, each entry waits in logCache. For example, with threshold
            // 100 the 101st cached entry posts writeCacheRunnable without waiting, and flush or
            // deinit write whatever is left.
            if (logCacheSizeThreshold > 0) {
                val pid = Process.myPid()
                // The process name sent to native is the pid as a decimal string, built once per
                // pid; the lock guards the SparseArray shared by log calls from many threads.
                val pname = synchronized(pnames) { if (pnames.indexOfKey(pid) >= 0) {
                    pnames.get(pid)
                } else {
                    val name = "" + pid
                    pnames.put(pid, name)
                    name
                } }
                logCache.add(AsyncLogRunnable(pname, tid, tname, level, business,
                        tag, content, System.currentTimeMillis()))
                if (curLogCacheSize.incrementAndGet() > logCacheSizeThreshold) {
                    runOnWriterHandler(writeCacheRunnable)
                }
                return
            }
            // Without a cache, each entry is posted to the writer thread on its own with 0 as the
            // time, whereas the cached path passes the time of the call.
            runOnWriterHandler(Runnable {
                val pid = Process.myPid()
                val pname = synchronized(pnames) { if (pnames.indexOfKey(pid) >= 0) {
                    pnames.get(pid)
                } else {
                    val name = "" + pid
                    pnames.put(pid, name)
                    name
                } }
                nativeLog(pname, tid, tname, level, business, tag, content, 0)
            })
        }

        /**
         * Posts the level change without waiting, so it applies to writes queued after it; does
         * nothing while logging is off.
         */
        fun setLogLevelSafely(savedLogLevel: Int) {
            if (!enabled()) {
                return
            }
            val r = Runnable {
                setSavedLogLevel(savedLogLevel)
            }
            runOnWriterHandler(r, false)
        }

        /**
         * Calls native on the caller's thread, not the writer; returns notEnable while logging is
         * off.
         */
        fun getCallFrom(): String {
            if (!enabled()) {
                return "notEnable"
            }
            return nativeGetCallFrom()
        }

        /**
         * Returns 0 while logging is off; otherwise reads the code from native on the caller's
         * thread.
         */
        fun getSysErrorCode(): Int {
            if (!enabled()) {
                return 0
            }
            return nativeGetSysErrorCode()
        }

        /**
         * Same as getSysErrorCode, but reads the native library's own error code.
         */
        fun getXylogErrorCode(): Int {
            if (!enabled()) {
                return 0
            }
            return nativeGetXyLogErrorCode()
        }

        /**
         * Queues any task on the writer thread behind pending log writes, without waiting; the
         * task is dropped while logging is off.
         */
        fun q(r: Runnable) {
            if (!enabled()) {
                return
            }
            runOnWriterHandler(r, false)
        }

        private fun outputLogcat(level: Int, business: String?, tag: String?, content: String?) {
            // The logcat tag is business-tag, for example net and http give net-http; a null part
            // appears as the text null.
            val msgTag = business + '-' + tag
            val msgContent = content
            when (level) {
                LevelVerbose -> Log.v(msgTag, msgContent)
                LevelDebug -> Log.d(msgTag, msgContent)
                LevelInfo -> Log.i(msgTag, msgContent)
                LevelWarn -> Log.w(msgTag, msgContent)
                LevelError -> Log.e(msgTag, msgContent)
                else -> Log.d(msgTag, msgContent)
            }
        }

        fun v(business: String, tag: String, content: String?) {
            log(LevelVerbose, business, tag, content)
        }

        fun d(business: String, tag: String, content: String?) {
            log(LevelDebug, business, tag, content)
        }

        fun i(business: String, tag: String, content: String?) {
            log(LevelInfo, business, tag, content)
        }

        fun w(business: String, tag: String, content: String?) {
            log(LevelWarn, business, tag, content)
        }

        fun e(business: String, tag: String, content: String?) {
            log(LevelError, business, tag, content)
        }

        /**
         * Applies to every later call of v, d, i, w and e; null removes the interceptor.
         */
        fun setLogInterceptor(interceptor: ((Int, String?, String?, String?) -> Boolean)?) {
            logInterceptor = interceptor
        }
    }

}
