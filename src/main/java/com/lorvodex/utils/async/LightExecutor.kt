/*
 * Gathers the app's thread switching into one singleton: posting and idle callbacks on the main
 * thread, named thread pools reached through XYThreadPools or XYThreadHelper, delayed and periodic
 * scheduling, RxJava schedulers, and deferral until the first screen is shown or the app goes to
 * the background. Most execute overloads wrap a lambda, Runnable or Callable together with its
 * task name into an XYRunnable or XYCallable, then pass it to one fixed pool and return an
 * XYFutureTask whose mTaskId can later cancel it through ThreadPoolTaskManager. init fills the
 * shared state other members read: configFlag, expFlag, the callbacks and mainThreadQueue, which
 * it takes from the calling thread. Two HandlerThreads, started when the object loads, time the
 * delays on their own loopers before handing work to a pool. A weak, synchronized map links posted
 * Runnables to task ids so removeTask can cancel by the Runnable alone.
 */
package com.lorvodex.utils.async

import android.app.Application
import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.MessageQueue
import android.os.Process
import android.os.SystemClock
import android.util.Log
import com.lorvodex.thread_lib.apm.ThreadLibCallback
import com.lorvodex.thread_lib.apm.report_task.TaskReporter
import com.lorvodex.thread_lib.apm.task_info.TaskMonitor
import com.lorvodex.thread_lib.callback.AppLifecycle
import com.lorvodex.thread_lib.callback.DefaultThreadLibCallback
import com.lorvodex.thread_lib.callback.FirstScreenManager
import com.lorvodex.thread_lib.config.ThreadPoolConfig
import com.lorvodex.thread_lib.config.ThreadPoolConfigManager
import com.lorvodex.thread_lib.model.XYTaskPriority
import com.lorvodex.thread_lib.rxjava_compat.XhsExecutorScheduler
import com.lorvodex.thread_lib.task.TaskType
import com.lorvodex.thread_lib.task.ThreadPoolTaskManager
import com.lorvodex.thread_lib.task.XYBaseTask
import com.lorvodex.thread_lib.task.XYFutureTask
import com.lorvodex.thread_lib.task.XYFutureTaskConfig
import com.lorvodex.thread_lib.task.XYScheduledFutureTask
import com.lorvodex.thread_lib.task.XYTaskCallback
import com.lorvodex.thread_lib.thread_pool.IThreadPool
import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor
import com.lorvodex.thread_lib.thread_pool.XYExecutors
import com.lorvodex.thread_lib.thread_pool.XYThreadPools
import com.lorvodex.thread_lib.utils.ThreadLibSp
import com.lorvodex.thread_lib.utils.XYThreadHelper
import com.lorvodex.thread_lib.utils.XYThreadUtils
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.ThreadLibInitParams
import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.async.conts.RunType
import com.lorvodex.utils.async.run.task.XYCallable
import com.lorvodex.utils.async.run.task.XYCallableWrapper
import com.lorvodex.utils.async.run.task.XYLambdaCallable
import com.lorvodex.utils.async.run.task.XYLambdaRunnable
import com.lorvodex.utils.async.run.task.XYRunnable
import com.lorvodex.utils.async.run.task.XYRunnableWrapper
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Callable
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import androidx.annotation.Keep

/**
 * 本工具类用于统一管理线程切换、延时 API。
 * [appStartTime] 保存APP启动开始时间
 * [configFlag] 线程库配置
 * [expFlag] 实验配置
 * [threadLibInitParams] 保存线程库的初始化参数
 * [isAppBg] 保存应用当前是否在后台
 */
object LightExecutor {

    /**
     * Compared for equality with configFlag in needRecordTaskCreateStack; it is a var so its
     * setter can move that value.
     */
    private var CONFIG_VALUE_RECORD_TASK_CREATE_STACK: Int = 99
    /**
     * Cutoff for isEnableReport, which reports while configFlag is below it, so with the default a
     * configFlag of 99 reports and 100 does not.
     */
    private var CONFIG_VALUE_DISABLE_REPORT_FULL_INFO: Int = 100
    private var THREAD_LIB_VERSION_CODE: Int = 3
    /**
     * Assigned by init; reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var threadLibInitParams: ThreadLibInitParams
    /**
     * Starts as the default callback, so anything that reads it before init gets a value; init
     * replaces it with the callback from the init parameters.
     */
    var threadLibCallback: ThreadLibCallback = DefaultThreadLibCallback
    internal var enableThreadRename: Boolean = true
    /**
     * Filled by init with the calling thread's queue; postIdleOnMainThread adds its idle handlers
     * here, so those calls throw until init has run.
     */
    lateinit var mainThreadQueue: MessageQueue
    /**
     * Taken when the object first loads and taken again by init, so after init it counts from that
     * call, on the uptime clock, which does not advance during deep sleep.
     */
    var appStartTime: Long = SystemClock.uptimeMillis()

    @JvmField
    @Volatile
    var isAppBg: Boolean = false

    /**
     * Reached only through getReportThreadApm and setReportThreadApm; volatile so a change made on
     * one thread is visible to readers on other threads.
     */
    @Volatile
    private var reportThreadApm: Boolean = false

    @Volatile
    private var reportThreadPoolApm: Boolean = false

    @JvmField
    @Volatile
    var isMainProcess = false // 是否是主进程

    @JvmField
    @Volatile
    var mainProcessPid = 0 // 主进程pid

    @JvmField
    @Volatile
    var use_new_thread_lib = true
    private var minWaitTimeForReportSentry = 1000L

    // APP层服务端配置
    @JvmField
    @Volatile
    var configFlag = 0

    // 实验配置
    @JvmField
    @Volatile
    var expFlag = 1

    /**
     * Weak keys let the entry for a posted Runnable disappear once nothing else holds that
     * Runnable, even if removeTask is never called; it is only used through safeTaskIdMap.
     */
    private val weakTaskIdMap = WeakHashMap<Runnable, Int>()
    /**
     * Synchronized view shared by postOnThread, postDelayedOnThread and cancelTask(Runnable),
     * which can run on different threads. Each Runnable keeps only the id of its latest post, so
     * posting the same Runnable twice leaves only the second task cancellable through it.
     */
    private val safeTaskIdMap: MutableMap<Runnable, Int> = Collections.synchronizedMap(weakTaskIdMap)
    internal var threadPoolConfig: ThreadPoolConfig = ThreadPoolConfig()

    /**
     * Started in the init block; its looper only times the waits of executeDelay with a TaskType
     * and of executeDelayOnNewThread, then passes the task on, so the work itself never runs on
     * this thread.
     */
    private val internalHandlerThread = HandlerThread("internal_handlerthread")

    /**
     * Backs the public commonThreadHandler, which callers post to directly.
     */
    private val commonHandlerThread = HandlerThread("common_handlerthread")

    /**
     * Bound to the main looper when the object loads, so it targets the main thread whichever
     * thread first touches LightExecutor.
     */
    @JvmStatic
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Second name for mainHandler; both refer to one instance.
     */
    @JvmStatic
    val UIHandler: Handler = mainHandler

    // 内部线程的Handler
    @JvmStatic
    internal val internalThreadHandler: Handler

    // 普通的Handler
    @JvmStatic
    val commonThreadHandler: Handler

    /**
     * Each HandlerThread is started before its looper is read, since HandlerThread.getLooper
     * returns null for a thread that was never started and blocks until a started thread has
     * prepared its looper.
     */
    init {
        internalHandlerThread.start()
        internalThreadHandler = Handler(internalHandlerThread.looper)
        commonHandlerThread.start()
        commonThreadHandler = Handler(commonHandlerThread.looper)
        // 让 AsyncTask 线程池的核心线程在空闲时也能被回收
        val executor = AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor
        // Core threads are only allowed to time out when the keep-alive is positive, because
        // ThreadPoolExecutor.allowCoreThreadTimeOut(true) throws IllegalArgumentException with a
        // zero keep-alive. The keep-alive is read truncated to whole seconds, so a 500 ms
        // keep-alive reads as 0 and the call is skipped.
        if (executor.getKeepAliveTime(TimeUnit.SECONDS) > 0) {
            executor.allowCoreThreadTimeOut(true)
        }
    }

    /**
     * 当前线程的消息队列，当前线程没有 Looper 时使用主线程的消息队列
     */
    private val queue: MessageQueue
        get() {
            // Evaluated again on every access from the calling thread, so the queue depends on
            // where each call runs; a thread with no Looper falls back to the main thread's queue.
            val looper = Looper.myLooper() ?: return mainHandler.looper.queue
            return looper.queue ?: mainHandler.looper.queue
        }

    /**
     * Emits once, the next time the current thread's queue goes idle: the IdleHandler returns
     * false, which makes MessageQueue drop it after its first call, and nothing re-adds it. The
     * handler is added when this method is called, not on subscription, and PublishSubject does
     * not replay, so an idle pass before anyone subscribes is lost. The Observable never
     * completes; disposing removes the handler.
     */
    @Keep
    @JvmStatic
    fun subscribeIdle(): Observable<Unit> {
        val subject = PublishSubject.create<Unit>()
        val runnable = Runnable { subject.onNext(Unit) }
        val idleHandler = MessageQueue.IdleHandler {
            runnable.run()
            false
        }
        queue.addIdleHandler(idleHandler)
        return subject.doOnDispose { queue.removeIdleHandler(idleHandler) }
    }

    /**
     * 同步分发至主线程执行
     *
     * PS：如果当前线程为主线程，则同步执行[task]
     *
     * @param result 传给[task]的数据
     * @param task 在主线程执行的任务
     */
    @JvmStatic
    fun <T> runOnMainThread(result: T, task: (T) -> Unit) {
        // On the main thread the task runs synchronously before this returns; elsewhere it is
        // posted, and the lambda captures the result reference passed now.
        if (isMainThread()) {
            task(result)
        } else {
            XYThreadUtils.mainThreadHandler
                .post { task(result) }
        }
    }

    /**
     * Compares the main Looper with the calling thread's; a thread that never prepared a Looper
     * yields null and counts as not main.
     */
    fun isMainThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper()
    }

    /**
     * 将runnable分发至主线程执行
     * 首先会判断：当前线程是否为主线程，如果是主线程的话，会立即执行；否则，会插入主线程消息队列尾部
     */
    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        // Running inline on the main thread lets the runnable run ahead of messages already queued
        // there, unlike postOnMainThread, which always enqueues.
        if (isMainThread()) {
            runnable.run()
        } else {
            XYThreadUtils.mainThreadHandler
                .post(runnable)
        }
    }

    /**
     * Alias with the same rule: inline on the main thread, posted otherwise.
     */
    @JvmStatic
    fun executeOnMainThread(runnable: Runnable) {
        runOnMainThread(runnable)
    }

    @JvmStatic
    fun <T> executeOnMainThread(result: T, task: (T) -> Unit) {
        runOnMainThread(result, task)
    }

    /**
     * 将任务添加至主线程消息尾部
     */
    @JvmStatic
    fun postOnMainThread(r: Runnable) {
        // Always enqueues, even on the main thread, so r runs only after the current message,
        // including this caller, has finished.
        mainHandler.post(r)
    }

    /**
     * 延迟将任务添加至主线程消息队列尾部
     */
    @JvmStatic
    fun postDelayedOnMainThread(r: Runnable, delayMillis: Long) {
        // Handler counts the delay on the uptime clock, so time spent in deep sleep does not count
        // toward it.
        mainHandler.postDelayed(r, delayMillis)
    }

    @JvmStatic
    fun postDelayedOnMainThread(delayMillis: Long, r: () -> Unit) {
        // The lambda is wrapped in a new Runnable on each call, so the caller has no reference to
        // pass to mainHandler.removeCallbacks.
        mainHandler.postDelayed({ r() }, delayMillis)
    }

    /**
     *  当且仅当主线程消息队列处于空闲状态时才执行当前任务
     */
    @JvmStatic
    fun postIdleOnMainThread(r: () -> Unit): MessageQueue.IdleHandler {
        // Returning false makes MessageQueue remove the handler after its first run, so r runs
        // once, at the next idle moment of mainThreadQueue. The returned handler can be given to
        // removeIdleHandler on that queue to cancel it before it runs. Throws if init has not set
        // mainThreadQueue.
        val handler = MessageQueue.IdleHandler {
            r.invoke()
            false
        }
        mainThreadQueue.addIdleHandler(handler)
        return handler
    }

    /**
     * Runnable form with the same one-shot behavior and the same dependence on init.
     */
    @JvmStatic
    fun postIdleOnMainThread(r: Runnable): MessageQueue.IdleHandler {
        val handler = MessageQueue.IdleHandler {
            r.run()
            false
        }
        mainThreadQueue.addIdleHandler(handler)
        return handler
    }

    /**
     * Waits in two stages: after delayMillis on the main handler an idle handler is added, so r
     * runs at the first idle moment after the delay, never before it. The idle handler made in the
     * second stage is not returned, so once it exists it cannot be removed through this API.
     */
    @JvmStatic
    fun postIdleDelayedOnMainThread(delayMillis: Long, r: () -> Unit) {
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                postIdleOnMainThread(r)
            }
        }, delayMillis)
    }

    /**
     * Same two-stage wait for a Runnable; here the delay is the last argument, the reverse of the
     * lambda overload.
     */
    @JvmStatic
    fun postIdleDelayedOnMainThread(r: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                postIdleOnMainThread(r)
            }
        }, delayMillis)
    }

    /**
     * 判断线程池名称是否为shortIO线程池
     */
    fun isShortIO(threadPoolName: String): Boolean {
        // Exact, case-sensitive match against the short-IO pool name from ThreadPoolConfigManager.
        return threadPoolName == ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME
    }

    /**
     * 初始化线程库
     */
    fun init(application: Application, threadLibInitParams: ThreadLibInitParams) {
        // The debug flags are set first so the log branch right after already sees them.
        // mainThreadQueue comes from the calling thread, XYUtilsCenter.application is assigned
        // before lifecycle callbacks are registered on it, and TaskMonitor and TaskReporter start
        // last, once configFlag, expFlag, the callbacks and SharedPreferences are set. A second
        // call registers AppLifecycle on the application again.
        XYUtilsCenter.isDebug = threadLibInitParams.isDebugMode
        XYUtilsCenter.isDebugApp = threadLibInitParams.isDebugApp
        // Both branches log, at different levels; if isDebugApp is also true, the parameters are
        // logged a second time further down.
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("LightExecutor.init(), threadLibInitParams = $threadLibInitParams, configFlag = ${threadLibInitParams.configFlag}, expFlag = ${threadLibInitParams.expFlag}")
        } else {
            XhsThreadLog.i("XYUtilsCenter.isDebugApp = ${XYUtilsCenter.isDebugApp}, XYUtilsCenter.isDebug = ${XYUtilsCenter.isDebug}")
        }
        this.threadLibInitParams = threadLibInitParams
        threadLibCallback = threadLibInitParams.callback
        XhsThreadLog.customLog = threadLibInitParams.logImpl
        // Looper.myQueue throws on a thread with no Looper, and the queue of whichever thread
        // calls init becomes the one postIdleOnMainThread uses.
        mainThreadQueue = Looper.myQueue()
        configFlag = threadLibInitParams.configFlag
        expFlag = threadLibInitParams.expFlag
        XYUtilsCenter.application = application
        // 注册监听APP前后台状态
        XYUtilsCenter.application.registerActivityLifecycleCallbacks(AppLifecycle)
        XYUtilsCenter.callbackOpt = threadLibInitParams.expOptCallback
        AppLifecycle.mMainActivityFullName = threadLibInitParams.mainActivityFullName
        // Preferences file named thread_lib, opened in private mode.
        ThreadLibSp.setThreadLibSp(application.getSharedPreferences("thread_lib", Context.MODE_PRIVATE))

        if (XYUtilsCenter.isDebugApp) {
            XhsThreadLog.d("LightExecutor.init(), threadLibInitParams = $threadLibInitParams, configFlag = ${threadLibInitParams.configFlag}, expFlag = ${threadLibInitParams.expFlag}")
        }
        // Replaces the start time taken when the object first loaded with the time of this init
        // call.
        appStartTime = SystemClock.uptimeMillis()
        TaskMonitor.init()
        TaskReporter.init()
    }

    /**
     * 新建[HandlerThread]
     */
    @JvmStatic
    fun createHandlerThread(threadName: String, priority: Int = Process.THREAD_PRIORITY_URGENT_DISPLAY): HandlerThread {
        // The thread is returned unstarted; the caller has to start it before asking for its
        // looper.
        return HandlerThread(threadName, priority)
    }

    /**
     * 启动任务配置
     */
    fun newTaskOnThreadPool(taskName: String, threadPool: LightThreadPoolExecutor<*>): XYFutureTaskConfig {
        // Binds the task name to a pool given as an object, where the newXxxTask builders below
        // bind it to a pool by its configured name.
        return XYFutureTaskConfig(taskName, threadPool)
    }

    /**
     * Each newXxxTask builder differs from the others only in the ThreadPoolConfigManager pool
     * name the config is bound to.
     */
    fun newBgTask(taskName: String): XYFutureTaskConfig {
        return XYFutureTaskConfig(taskName, ThreadPoolConfigManager.BG_THREADPOOL_NAME)
    }

    fun newComputeTask(taskName: String): XYFutureTaskConfig {
        return XYFutureTaskConfig(taskName, ThreadPoolConfigManager.COMPUTE_THREADPOOL_NAME)
    }

    fun newImmediateTask(taskName: String): XYFutureTaskConfig {
        return XYFutureTaskConfig(taskName, ThreadPoolConfigManager.IMMEDIATE_THREADPOOL_NAME)
    }

    fun newLongIOTask(taskName: String): XYFutureTaskConfig {
        return XYFutureTaskConfig(taskName, ThreadPoolConfigManager.LONG_IO_THREADPOOL_NAME)
    }

    fun newSerialTask(taskName: String): XYFutureTaskConfig {
        return XYFutureTaskConfig(taskName, ThreadPoolConfigManager.SERIAL_THREADPOOL_NAME)
    }

    fun newShortIOTask(taskName: String): XYFutureTaskConfig {
        return XYFutureTaskConfig(taskName, ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME)
    }

    fun newThreadTask(taskName: String): XYFutureTaskConfig {
        return XYFutureTaskConfig(taskName, ThreadPoolConfigManager.NEW_THREAD_THREADPOOL_NAME)
    }

    /**
     * 在指定线程池上执行任务，使用[XYCallableWrapper]包装任务
     */
    fun <V> executeOnThreadPool(
        taskName: String,
        threadPool: LightThreadPoolExecutor<*>,
        callable: Callable<V>,
        callback: XYTaskCallback<V>? = null
    ): XYFutureTask<V> {
        // Only the Callable overload accepts a callback; all three executeOnThreadPool overloads
        // submit at NORMAL priority.
        return threadPool.execute(XYCallableWrapper(callable, taskName), callback, XYTaskPriority.NORMAL)
    }

    /**
     * 在指定线程池上执行任务，使用[XYLambdaRunnable]包装任务
     */
    fun executeOnThreadPool(
        taskName: String,
        threadPool: LightThreadPoolExecutor<*>,
        task: () -> Unit
    ): XYFutureTask<Unit> {
        return threadPool.execute(XYLambdaRunnable(task, taskName), null, XYTaskPriority.NORMAL)
    }

    /**
     * 在指定线程池上执行任务，使用[XYRunnableWrapper]包装任务
     */
    fun executeOnThreadPool(
        taskName: String,
        threadPool: LightThreadPoolExecutor<*>,
        r: Runnable
    ): XYFutureTask<Unit> {
        return threadPool.execute(XYRunnableWrapper(r, taskName), null, XYTaskPriority.NORMAL)
    }

    /**
     * 启动任务配置
     * 统一使用[XYLambdaRunnable]启动任务
     * 线程池统一使用[XYExecutors.newFixedThreadPoolOnlyForTest]
     */
    fun executeOnFixedThreadPoolOnlyForTest(
        taskName: String,
        coreThreadPoolSize: Int,
        task: () -> Unit
    ): XYFutureTask<Unit> {
        return XYExecutors.newFixedThreadPoolOnlyForTest("aaaa", coreThreadPoolSize)
            .execute(XYLambdaRunnable(task, taskName), null, XYTaskPriority.NORMAL)
    }

    // ------------------------------------ runOnThread对外API区 ▽ ------------------------------------
    /**
     * 通用立即执行式任务启动入口
     */
    @Keep
    @JvmStatic
    fun execute(task: XYRunnable, runType: RunType = RunType.IO) {
        // XYThreadHelper picks the pool for the RunType, with IO as the default. The returned
        // future is dropped; use submit to keep it for cancelTask.
        XYThreadHelper.getThreadPool(runType).execute(task, null, XYTaskPriority.NORMAL)
    }

    @Keep
    @JvmStatic
    fun submit(runnable: XYRunnable, runType: RunType): XYFutureTask<Unit> {
        // Same route as execute, but it returns the future, whose mTaskId works with cancelTask.
        return XYThreadHelper.getThreadPool(runType).execute(runnable, null, XYTaskPriority.NORMAL)
    }

    @Keep
    @JvmStatic
    fun <V> submit(callable: XYCallable<V>, runType: RunType): XYFutureTask<V> {
        // Uses the pool's single-argument execute, so callback and priority are whatever that
        // overload applies.
        return XYThreadHelper.getThreadPool(runType).execute(callable)
    }

    @Keep
    @JvmStatic
    fun executeIO(task: XYRunnable) = execute(task, RunType.IO)

    /**
     * taskName 未被使用，任务按原样串行执行
     */
    @Keep
    @JvmStatic
    fun executeSerial(taskName: String, task: XYRunnable) {
        executeSerial(task)
    }

    /**
     * Wraps the lambda with its name in XYLambdaRunnable, then dispatches by TaskType.
     */
    fun execute(taskName: String, taskType: TaskType, task: () -> Unit) {
        execute(XYLambdaRunnable(task, taskName), taskType)
    }

    // 按任务类型分发的统一入口
    fun execute(task: XYRunnable, taskType: TaskType) {
        // Each of the eight listed TaskType values picks one pool, or the main thread for
        // MAIN_THREAD; any other value throws IllegalArgumentException. The branches pass only the
        // task, so they run with no callback and NORMAL priority, and the returned futures are
        // discarded.
        when (taskType) {
            TaskType.SERIAL -> executeSerial(task)
            TaskType.BG -> executeBackground(task)
            TaskType.SHORT_IO -> executeShortIO(task)
            TaskType.LONG_IO -> executeLongIO(task)
            TaskType.COMPUTE -> executeCompute(task)
            TaskType.IMMEDIATE -> executeImmediate(task)
            TaskType.NEW_THREAD -> executeOnNewThread(task)
            TaskType.MAIN_THREAD -> postOnMainThread(task)
            else -> throw IllegalArgumentException("taskType = $taskType, 不是指定的7种taskType中的一种，不符合要求")
        }
    }

    @JvmStatic
    fun executeLongIO(task: XYRunnable) {
        // The explicit null selects the four-parameter XYRunnable overload, so priority and
        // callbackOnMainThread take their defaults.
        executeLongIO(task, null)
    }

    @JvmStatic
    fun executeImmediate(command: XYRunnable) {
        // A one-argument call such as the TaskType.IMMEDIATE branch of execute resolves here,
        // since Kotlin prefers the overload that needs no default arguments; this path chooses the
        // pool through XYThreadHelper and RunType.IMMEDIATE and returns nothing.
        execute(command, RunType.IMMEDIATE)
    }

    /**
     * 短IO任务启动接口
     *
     * @param callbackOnMainThread boolean 是否在主线程执行回调，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun executeShortIO(
        task: XYRunnable,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        // The XYRunnable overloads in this group pass all four arguments unchanged to one fixed
        // XYThreadPools pool; callbackOnMainThread tells the pool where to deliver the callback,
        // which defaults to the main thread.
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SHORT_IO.execute(task, callback, priority, callbackOnMainThread)
    }

    /**
     * 计算型专用接口
     *
     * @param callbackOnMainThread boolean 是否在主线程执行回调，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun executeCompute(
        task: XYRunnable,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_COMPUTE.execute(task, callback, priority, callbackOnMainThread)
    }

    /**
     * 后台任务启动接口
     *
     * @param callbackOnMainThread boolean 是否在主线程执行回调，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun executeBackground(
        task: XYRunnable,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_BG.execute(task, callback, priority, callbackOnMainThread)
    }

    /**
     * 长IO任务启动接口
     *
     * @param callbackOnMainThread boolean 是否在主线程执行回调，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun executeLongIO(
        task: XYRunnable,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_LONG_IO.execute(task, callback, priority, callbackOnMainThread)
    }

    /**
     * 立即执行型任务启动接口
     *
     * @param callbackOnMainThread boolean 是否在主线程执行回调，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun executeImmediate(
        task: XYRunnable,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_IMMEDIATE.execute(task, callback, priority, callbackOnMainThread)
    }

    /**
     * 在新建线程上执行任务
     *
     * @param callbackOnMainThread boolean 是否在主线程执行回调，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun executeOnNewThread(
        task: XYRunnable,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_NEW_THREAD_TASK.execute(
            task, callback, priority, callbackOnMainThread
        )
    }

    /**
     * 任务串行接口
     *
     * @param callbackOnMainThread boolean 是否在主线程执行回调，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun executeSerial(
        task: XYRunnable,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        // The XYRunnable paths of executeSerial(taskName, task) and of execute with
        // TaskType.SERIAL both end here.
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SERIAL.execute(task, callback, priority, callbackOnMainThread)
    }

    /**
     * 短IO任务启动接口
     *
     * @param callbackOnMainThread boolean 是否在主线程执行回调，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun <V : Any?> executeShortIO(
        task: XYCallable<V>,
        callback: XYTaskCallback<V>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<V> {
        // The Callable overloads mirror the Runnable ones, but the result type V flows through to
        // the callback and to the returned XYFutureTask.
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SHORT_IO.execute(task, callback, priority, callbackOnMainThread)
    }

    /**
     * 计算型专用接口
     *
     * @param callbackOnMainThread boolean 是否在主线程执行回调，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun <V : Any?> executeCompute(
        task: XYCallable<V>,
        callback: XYTaskCallback<V>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<V> {
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_COMPUTE.execute(task, callback, priority, callbackOnMainThread)
    }

    /**
     * 后台任务启动接口
     *
     * @param callbackOnMainThread boolean 是否在主线程执行回调，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun <V : Any?> executeBackground(
        task: XYCallable<V>,
        callback: XYTaskCallback<V>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<V> {
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_BG.execute(task, callback, priority, callbackOnMainThread)
    }

    /**
     * 长IO任务启动接口
     *
     * @param callbackOnMainThread boolean 是否在主线程执行回调，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun <V : Any?> executeLongIO(
        task: XYCallable<V>,
        callback: XYTaskCallback<V>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<V> {
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_LONG_IO.execute(task, callback, priority, callbackOnMainThread)
    }

    /**
     * 立即执行型任务启动接口
     *
     * @param callbackOnMainThread boolean 是否在主线程执行回调，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun <V : Any?> executeImmediate(
        task: XYCallable<V>,
        callback: XYTaskCallback<V>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<V> {
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_IMMEDIATE.execute(task, callback, priority, callbackOnMainThread)
    }

    /**
     * 在新建线程上执行任务
     *
     * @param callbackOnMainThread boolean 是否在主线程执行回调，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun <V : Any?> executeOnNewThread(
        task: XYCallable<V>,
        callback: XYTaskCallback<V>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<V> {
        // Writes a verbose log line on each call, which the sibling overloads do not.
        Log.v("XhsThread", "executeOnNewThread-1")
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_NEW_THREAD_TASK.execute(
            task, callback, priority, callbackOnMainThread
        )
    }

    /**
     * 任务串行接口
     *
     * @param callbackOnMainThread boolean 是否在主线程执行回调，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun <V : Any?> executeSerial(
        task: XYCallable<V>,
        callback: XYTaskCallback<V>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<V> {
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SERIAL.execute(task, callback, priority, callbackOnMainThread)
    }

    /**
     * The Runnable overloads wrap the task with its name in XYRunnableWrapper and reuse the
     * XYRunnable overloads, so they share the same pools and defaults.
     */
    @JvmStatic
    @JvmOverloads
    fun executeShortIO(
        taskName: String,
        task: Runnable,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return executeShortIO(XYRunnableWrapper(task, taskName), callback, priority, callbackOnMainThread)
    }

    @JvmStatic
    @JvmOverloads
    fun executeCompute(
        taskName: String,
        task: Runnable,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return executeCompute(XYRunnableWrapper(task, taskName), callback, priority, callbackOnMainThread)
    }

    @JvmStatic
    @JvmOverloads
    fun executeBackground(
        taskName: String,
        task: Runnable,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return executeBackground(XYRunnableWrapper(task, taskName), callback, priority, callbackOnMainThread)
    }

    @JvmStatic
    @JvmOverloads
    fun executeLongIO(
        taskName: String,
        task: Runnable,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return executeLongIO(XYRunnableWrapper(task, taskName), callback, priority, callbackOnMainThread)
    }

    @JvmStatic
    @JvmOverloads
    fun executeImmediate(
        taskName: String,
        task: Runnable,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return executeImmediate(XYRunnableWrapper(task, taskName), callback, priority, callbackOnMainThread)
    }

    @JvmStatic
    @JvmOverloads
    fun executeOnNewThread(
        taskName: String,
        task: Runnable,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return executeOnNewThread(XYRunnableWrapper(task, taskName), callback, priority, callbackOnMainThread)
    }

    @JvmStatic
    @JvmOverloads
    fun executeSerial(
        taskName: String,
        task: Runnable,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return executeSerial(XYRunnableWrapper(task, taskName), callback, priority, callbackOnMainThread)
    }

    /**
     * Forwards with a null callback to the five-parameter lambda overload below, so priority stays
     * NORMAL and the callback target stays the main thread.
     */
    @JvmStatic
    fun executeShortIO(taskName: String, task: () -> Unit): XYFutureTask<Unit> {
        return executeShortIO(taskName, task, null)
    }

    @JvmStatic
    fun executeCompute(taskName: String, task: () -> Unit): XYFutureTask<Unit> {
        return executeCompute(taskName, task, null)
    }

    @JvmStatic
    fun executeBackground(taskName: String, task: () -> Unit): XYFutureTask<Unit> {
        return executeBackground(taskName, task, null)
    }

    @JvmStatic
    fun executeLongIO(taskName: String, task: () -> Unit): XYFutureTask<Unit> {
        return executeLongIO(taskName, task, null)
    }

    @JvmStatic
    fun executeImmediate(taskName: String, task: () -> Unit): XYFutureTask<Unit> {
        return executeImmediate(taskName, task, null)
    }

    @JvmStatic
    fun executeOnNewThread(taskName: String, task: () -> Unit): XYFutureTask<Unit> {
        return executeOnNewThread(taskName, task, null)
    }

    @JvmStatic
    fun executeSerial(taskName: String, task: () -> Unit): XYFutureTask<Unit> {
        return executeSerial(taskName, task, null)
    }

    @JvmStatic
    fun executeShortIO(
        taskName: String,
        task: () -> Unit,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return executeShortIO(XYLambdaRunnable(task, taskName), callback, priority, callbackOnMainThread)
    }

    @JvmStatic
    fun executeCompute(
        taskName: String,
        task: () -> Unit,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return executeCompute(XYLambdaRunnable(task, taskName), callback, priority, callbackOnMainThread)
    }

    @JvmStatic
    fun executeBackground(
        taskName: String,
        task: () -> Unit,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return executeBackground(XYLambdaRunnable(task, taskName), callback, priority, callbackOnMainThread)
    }

    @JvmStatic
    fun executeLongIO(
        taskName: String,
        task: () -> Unit,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return executeLongIO(XYLambdaRunnable(task, taskName), callback, priority, callbackOnMainThread)
    }

    @JvmStatic
    fun executeImmediate(
        taskName: String,
        task: () -> Unit,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return executeImmediate(XYLambdaRunnable(task, taskName), callback, priority, callbackOnMainThread)
    }

    @JvmStatic
    fun executeOnNewThread(
        taskName: String,
        task: () -> Unit,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return executeOnNewThread(XYLambdaRunnable(task, taskName), callback, priority, callbackOnMainThread)
    }

    @JvmStatic
    fun executeSerial(
        taskName: String,
        task: () -> Unit,
        callback: XYTaskCallback<Unit>? = null,
        priority: XYTaskPriority = XYTaskPriority.NORMAL,
        callbackOnMainThread: Boolean = true
    ): XYFutureTask<Unit> {
        return executeSerial(XYLambdaRunnable(task, taskName), callback, priority, callbackOnMainThread)
    }

    /**
     * The WithResult variants wrap the lambda in XYLambdaCallable and return a future typed by the
     * lambda's result; they attach no callback.
     */
    @JvmStatic
    fun <R> executeShortIOWithResult(taskName: String, task: () -> R): XYFutureTask<R> {
        return executeShortIO(XYLambdaCallable(task, taskName))
    }

    @JvmStatic
    fun <R> executeComputeWithResult(taskName: String, task: () -> R): XYFutureTask<R> {
        return executeCompute(XYLambdaCallable(task, taskName))
    }

    @JvmStatic
    fun <R> executeBackgroundlWithResult(taskName: String, task: () -> R): XYFutureTask<R> {
        return executeBackground(XYLambdaCallable(task, taskName))
    }

    @JvmStatic
    fun <R> executeLongIOWithResult(taskName: String, task: () -> R): XYFutureTask<R> {
        return executeLongIO(XYLambdaCallable(task, taskName))
    }

    @JvmStatic
    fun <R> executeImmediateWithResult(taskName: String, task: () -> R): XYFutureTask<R> {
        return executeImmediate(XYLambdaCallable(task, taskName))
    }

    @JvmStatic
    fun <R> executeOnNewThreadWithResult(taskName: String, task: () -> R): XYFutureTask<R> {
        return executeOnNewThread(XYLambdaCallable(task, taskName))
    }

    @JvmStatic
    fun <R> executeSerialWithResult(taskName: String, task: () -> R): XYFutureTask<R> {
        return executeSerial(XYLambdaCallable(task, taskName))
    }
    // ------------------------------------ runOnThread对外API区 △ ------------------------------------

    /**
     * executeDelay
     */
    @JvmStatic
    fun executeDelay(taskName: String, task: Runnable, delayMillis: Long): XYScheduledFutureTask<Unit> {
        return executeDelay(XYRunnableWrapper(task, taskName), delayMillis)
    }

    @JvmStatic
    fun executeDelay(taskName: String, delayMillis: Long, task: () -> Unit): XYScheduledFutureTask<Unit> {
        return executeDelay(XYLambdaRunnable(task, taskName), delayMillis)
    }

    /**
     * Goes to the scheduled pool, not to a pool chosen by type; with the default delay of 0, the
     * task is scheduled with no wait.
     */
    @JvmStatic
    @JvmOverloads
    fun executeDelay(task: XYRunnable, delayMillis: Long = 0): XYScheduledFutureTask<Unit> {
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SCHEDULED.schedule(task, delayMillis, TimeUnit.MILLISECONDS)
    }

    /**
     * Goes to the TaskType-based overload below, not to the scheduled pool, so this overload
     * returns no future.
     */
    fun executeDelay(taskName: String, taskType: TaskType, delayTimeInMs: Long, task: () -> Unit) {
        executeDelay(XYLambdaRunnable(task, taskName), taskType, delayTimeInMs)
    }

    /**
     * 延时到期后按[taskType]执行任务，延时不大于0时立即执行
     */
    fun executeDelay(task: XYRunnable, taskType: TaskType, delayTimeInMs: Long) {
        // A zero or negative delay dispatches at once on the calling thread without touching the
        // internal handler; for example, -5 behaves like 0.
        if (delayTimeInMs <= 0) {
            execute(task, taskType)
            return
        }
        // A positive delay waits on internalThreadHandler, then dispatches by type from that
        // thread; nothing is returned, so neither the wait nor the task can be cancelled through
        // this API.
        internalThreadHandler.postDelayed(object : Runnable {
            override fun run() {
                execute(task, taskType)
            }
        }, delayTimeInMs)
    }

    /**
     * 定时循环执行任务
     */
    @JvmStatic
    @JvmOverloads
    fun executeWithFixedDelay(
        taskName: String,
        initialDelayMillis: Long,
        delayMillis: Long = 0,
        task: () -> Unit
    ): XYScheduledFutureTask<Unit> {
        // The task parameter comes last so Kotlin callers can use trailing-lambda syntax; the
        // named wrapper goes to the XYRunnable overload.
        return executeWithFixedDelay(XYLambdaRunnable(task, taskName), initialDelayMillis, delayMillis)
    }

    @JvmStatic
    @JvmOverloads
    fun executeWithFixedDelay(
        taskName: String,
        task: Runnable,
        initialDelayMillis: Long,
        delayMillis: Long = 0
    ): XYScheduledFutureTask<Unit> {
        return executeWithFixedDelay(XYRunnableWrapper(task, taskName), initialDelayMillis, delayMillis)
    }

    @JvmStatic
    fun executeWithFixedDelay(
        task: XYRunnable,
        initialDelayMillis: Long,
        delayMillis: Long
    ): XYScheduledFutureTask<Unit> {
        // The returned XYScheduledFutureTask is the caller's only handle on the repeating task.
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SCHEDULED.scheduleWithFixedDelay(
            task, initialDelayMillis, delayMillis, TimeUnit.MILLISECONDS
        )
    }

    @JvmStatic
    fun executeAtFixedRate(
        taskName: String,
        task: Runnable,
        initialDelayMillis: Long,
        periodMillis: Long
    ): XYScheduledFutureTask<Unit> {
        return executeAtFixedRate(XYRunnableWrapper(task, taskName), initialDelayMillis, periodMillis)
    }

    @JvmStatic
    fun executeAtFixedRate(
        taskName: String,
        initialDelayMillis: Long,
        periodMillis: Long,
        task: () -> Unit
    ): XYScheduledFutureTask<Unit> {
        // Lambda form with the task last; like the Runnable form, it wraps the task with its name
        // before scheduling.
        return executeAtFixedRate(XYLambdaRunnable(task, taskName), initialDelayMillis, periodMillis)
    }

    @JvmStatic
    fun executeAtFixedRate(
        task: XYRunnable,
        initialDelayMillis: Long,
        periodMillis: Long
    ): XYScheduledFutureTask<Unit> {
        return XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SCHEDULED.scheduleAtFixedRate(
            task, initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS
        )
    }

    /**
     * 取消任务
     *
     * @param taskId        任务id
     */
    @JvmStatic
    @JvmOverloads
    fun cancelTask(taskId: Int, mayInterruptIfRunning: Boolean = false) {
        // An unknown or already removed id gives null and is ignored. With the default of false,
        // no interrupt is requested for a task that is already running.
        val task = ThreadPoolTaskManager.getTask(taskId)
        task?.cancel(mayInterruptIfRunning)
    }

    @JvmStatic
    fun cancelTask(task: XYBaseTask<*>) {
        // Cancels by the task's id, always without interrupting.
        cancelTask(task.mTaskId)
    }

    /**
     * Looks up the id recorded by postOnThread or postDelayedOnThread and drops the mapping
     * whether or not an id was found; a Runnable never posted through those methods, or already
     * removed, does nothing.
     */
    fun cancelTask(r: Runnable) {
        val taskId = safeTaskIdMap[r]
        safeTaskIdMap.remove(r)
        if (taskId != null) {
            cancelTask(taskId)
        }
    }

    fun getReportThreadApm(): Boolean {
        return reportThreadApm
    }

    /**
     * Volatile write, so other threads see the new flag on their next read.
     */
    fun setReportThreadApm(reportThreadApm: Boolean) {
        this.reportThreadApm = reportThreadApm
    }

    fun getReportThreadPoolApm(): Boolean {
        return reportThreadPoolApm
    }

    fun setReportThreadPoolApm(reportThreadPoolApm: Boolean) {
        this.reportThreadPoolApm = reportThreadPoolApm
    }

    fun getCONFIG_VALUE_RECORD_TASK_CREATE_STACK(): Int {
        return CONFIG_VALUE_RECORD_TASK_CREATE_STACK
    }

    /**
     * Changes which configFlag value turns on needRecordTaskCreateStack.
     */
    fun setCONFIG_VALUE_RECORD_TASK_CREATE_STACK(CONFIG_VALUE_RECORD_TASK_CREATE_STACK: Int) {
        this.CONFIG_VALUE_RECORD_TASK_CREATE_STACK = CONFIG_VALUE_RECORD_TASK_CREATE_STACK
    }

    fun getCONFIG_VALUE_DISABLE_REPORT_FULL_INFO(): Int {
        return CONFIG_VALUE_DISABLE_REPORT_FULL_INFO
    }

    /**
     * Moves the configFlag cutoff isEnableReport compares against.
     */
    fun setCONFIG_VALUE_DISABLE_REPORT_FULL_INFO(CONFIG_VALUE_DISABLE_REPORT_FULL_INFO: Int) {
        this.CONFIG_VALUE_DISABLE_REPORT_FULL_INFO = CONFIG_VALUE_DISABLE_REPORT_FULL_INFO
    }

    fun getTHREAD_LIB_VERSION_CODE(): Int {
        return THREAD_LIB_VERSION_CODE
    }

    fun setTHREAD_LIB_VERSION_CODE(THREAD_LIB_VERSION_CODE: Int) {
        this.THREAD_LIB_VERSION_CODE = THREAD_LIB_VERSION_CODE
    }

    // --------------------------------- 整合扫描到的线程切换API ▽ ---------------------------------
    @JvmStatic
    fun post(r: Runnable) {
        // These post aliases forward to the main-thread methods above, so post always enqueues on
        // the main looper and never runs inline.
        postOnMainThread(r)
    }

    @JvmStatic
    fun postDelayed(r: Runnable, delayMillis: Long) {
        postDelayedOnMainThread(r, delayMillis)
    }

    @JvmStatic
    fun postIdle(r: Runnable) {
        // Goes through mainThreadQueue, so it throws before init; the IdleHandler that would allow
        // cancelling is discarded.
        postIdleOnMainThread(r)
    }

    @JvmStatic
    fun postIdleDelayed(r: Runnable, delayMillis: Long) {
        postIdleDelayedOnMainThread(r, delayMillis)
    }

    // --------------------------------- 整合扫描到的线程切换API △ ---------------------------------

    // --------------------------------- appStart运行区 ▽ ---------------------------------
    /**
     * 延时后在新线程上执行任务，延时由 internalThreadHandler 计时
     * @param runnable
     * @param delayMillis
     */
    @JvmStatic
    fun executeDelayOnNewThread(runnable: XYRunnable, delayMillis: Long) {
        // After the wait the task goes to the new-thread pool with no callback and NORMAL
        // priority; nothing is returned, so neither the wait nor the task can be cancelled from
        // here.
        internalThreadHandler.postDelayed({
            executeOnNewThread(runnable)
        }, delayMillis)
    }

    @JvmStatic
    fun executeDelayOnNewThread(delayMillis: Long, taskName: String, block: () -> Unit) {
        // Same behavior as the next overload; only the parameter order differs.
        internalThreadHandler.postDelayed({
            executeOnNewThread(taskName, block)
        }, delayMillis)
    }

    @JvmStatic
    fun executeDelayOnNewThread(taskName: String, delayMillis: Long, block: () -> Unit) {
        internalThreadHandler.postDelayed({
            executeOnNewThread(taskName, block)
        }, delayMillis)
    }

    @JvmStatic
    fun executeDelayOnNewThread(taskName: String, delayMillis: Long, runnable: Runnable) {
        // The XYRunnableWrapper is only built when the delay expires, on the internal handler
        // thread.
        internalThreadHandler.postDelayed({
            executeOnNewThread(XYRunnableWrapper(runnable, taskName))
        }, delayMillis)
    }
    // --------------------------------- appStart运行区 △ ---------------------------------

    // --------------------------------- 一些利用线程池线程切换的方法 ▽ ---------------------------------

    /**
     * 只能跑runnable
     *
     * @param taskName
     * @param r
     */
    fun postOnThread(taskName: String, r: Runnable) {
        // Submits to the short-IO pool, then stores the task id under r so removeTask(r) can
        // cancel it. The entry stays after the task finishes, until removeTask is called or r is
        // collected.
        val xyFutureTask = executeShortIO(taskName, r)
        safeTaskIdMap[r] = xyFutureTask.mTaskId
    }

    fun postDelayedOnThread(taskName: String, r: Runnable, delayMillis: Long) {
        // The delay runs on the scheduled pool, not on the main thread; the id is stored the same
        // way as in postOnThread.
        val xyFutureTask = executeDelay(taskName, r, delayMillis)
        safeTaskIdMap[r] = xyFutureTask.mTaskId
    }

    /**
     * Cancels through the id map, so it only affects Runnables posted by postOnThread or
     * postDelayedOnThread.
     */
    fun removeTask(r: Runnable) {
        cancelTask(r)
    }
    // --------------------------------- 一些利用线程池线程切换的方法 △ ---------------------------------

    /**
     * 短IO线程池的调度器
     */
    @Keep
    @JvmStatic
    fun io(): Scheduler {
        // Each call builds a new XhsExecutorScheduler; io, shortIo and createScheduler() all wrap
        // the same short-IO pool.
        return XhsExecutorScheduler(XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SHORT_IO, false)
    }

    /**
     * bg
     */
    @JvmStatic
    fun bg(): Scheduler {
        return XhsExecutorScheduler(XYThreadPools.THREAD_POOL_EXECUTOR_FOR_BG, false)
    }

    /**
     * shortIo
     */
    @JvmStatic
    fun shortIo(): Scheduler {
        return XhsExecutorScheduler(XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SHORT_IO, false)
    }

    /**
     * 长IO线程池的调度器
     */
    @JvmStatic
    fun longIo(): Scheduler {
        return XhsExecutorScheduler(XYThreadPools.THREAD_POOL_EXECUTOR_FOR_LONG_IO, false)
    }

    /**
     * serial
     */
    @JvmStatic
    fun serial(): Scheduler {
        return XhsExecutorScheduler(XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SERIAL, false)
    }

    /**
     * computation
     */
    @JvmStatic
    fun computation(): Scheduler {
        return XhsExecutorScheduler(XYThreadPools.THREAD_POOL_EXECUTOR_FOR_COMPUTE, false)
    }

    /**
     * immediate
     */
    @JvmStatic
    fun immediate(): Scheduler {
        return XhsExecutorScheduler(XYThreadPools.THREAD_POOL_EXECUTOR_FOR_IMMEDIATE, false)
    }

    /**
     * 新开线程
     */
    @JvmStatic
    fun newThread(): Scheduler {
        return XhsExecutorScheduler(XYThreadPools.THREAD_POOL_EXECUTOR_FOR_NEW_THREAD_TASK, false)
    }

    @JvmStatic
    fun network(): Scheduler {
        return XhsExecutorScheduler(XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SKYNET, false)
    }

    @Keep
    @JvmStatic
    fun single(): Scheduler {
        // The only scheduler here that is RxJava's own rather than a wrapper around one of the
        // XYThreadPools pools.
        return Schedulers.single()
    }

    @Keep
    @JvmStatic
    fun createHighScheduler(): Scheduler {
        // Wraps the same pool as immediate().
        return XhsExecutorScheduler(XYThreadPools.THREAD_POOL_EXECUTOR_FOR_IMMEDIATE, false)
    }

    @JvmStatic
    fun createScheduler(threadPool: LightThreadPoolExecutor<*>): Scheduler {
        // Wraps any pool the caller supplies, the same way as the fixed ones.
        return XhsExecutorScheduler(threadPool, false)
    }

    @Keep
    @JvmStatic
    fun createScheduler(): Scheduler {
        return XhsExecutorScheduler(XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SHORT_IO, false)
    }

    fun disableThreadCreateOpt(threadName: String) {
        // Looks the pool up by name; an unknown name only logs a warning and changes nothing.
        // Otherwise the name goes into the disabled set before setThreadCreationOpt is called on
        // that pool.
        val threadPool: IThreadPool? = XYThreadHelper.getThreadPool(threadName)
        if (threadPool == null) {
            Log.w("XhsThread", "disableThreadCreateOpt: threadName = $threadName, 线程池不存在，无法关闭线程创建优化")
            return
        }
        XYThreadPools.mDisabledThreadCreatePoolSet.add(threadName)
        threadPool.setThreadCreationOpt()
    }

    fun isEnableReport(): Boolean {
        // With the default thresholds, a configFlag of 0 or 99 gives true, and 100 or more gives
        // false.
        return configFlag < CONFIG_VALUE_DISABLE_REPORT_FULL_INFO
    }

    fun needRecordTaskCreateStack(): Boolean {
        // Equality, not a range: only a configFlag equal to CONFIG_VALUE_RECORD_TASK_CREATE_STACK,
        // 99 by default, turns this on, and that value also passes isEnableReport.
        return configFlag == CONFIG_VALUE_RECORD_TASK_CREATE_STACK
    }

    fun getMinWaitTimeForReportSentry(): Long {
        return minWaitTimeForReportSentry
    }

    fun setMinWaitTimeForReportSentry(minWaitTimeForReportSentry: Long) {
        LightExecutor.minWaitTimeForReportSentry = minWaitTimeForReportSentry
    }

    @JvmStatic
    fun addFirstScreenCallback(callback: () -> Unit) {
        // Registers the callback with FirstScreenManager, which decides when it runs.
        FirstScreenManager.addFirstScreenCallback(callback)
    }

    @JvmStatic
    fun addFirstScreenCallback(runnable: Runnable) {
        // Adapts the Runnable into the lambda FirstScreenManager takes.
        FirstScreenManager.addFirstScreenCallback { runnable.run() }
    }

    /**
     * 以下所有xxxAfterXxx API的实现保持一致：首屏已完成时直接执行，否则交给FirstScreenManager，待首屏完成后执行
     */

    /**
     * executeAfterFirstScreen 在首屏完成后执行任务
     */
    @JvmStatic
    fun executeAfterFirstScreen(taskName: String, taskType: TaskType, task: () -> Unit) {
        // Once the screen has been shown, this is the same as execute, so an unsupported TaskType
        // throws here; before that, the type is handed to FirstScreenManager with no check.
        if (FirstScreenManager.hasFirstScreenShown) {
            execute(taskName, taskType, task)
        } else {
            FirstScreenManager.addPendingTask(XYLambdaRunnable(task, taskName), taskType)
        }
    }

    /**
     * executeAfterFirstScreen 在首屏完成后执行任务
     */
    @JvmStatic
    fun executeAfterFirstScreen(task: XYRunnable, taskType: TaskType) {
        if (FirstScreenManager.hasFirstScreenShown) {
            execute(task, taskType)
        } else {
            FirstScreenManager.addPendingTask(task, taskType)
        }
    }

    /**
     * executeDelayedAfterFirstScreen 在首屏完成后执行延时任务
     */
    @JvmStatic
    fun executeDelayedAfterFirstScreen(taskName: String, taskType: TaskType, delayTimeInMs: Long, task: () -> Unit) {
        // Before the first screen, the delay is passed along to FirstScreenManager; afterwards
        // executeDelay applies it, and a zero or negative delay dispatches at once.
        if (FirstScreenManager.hasFirstScreenShown) {
            executeDelay(taskName, taskType, delayTimeInMs, task)
        } else {
            FirstScreenManager.addPendingTask(XYLambdaRunnable(task, taskName), taskType, delayTimeInMs)
        }
    }

    /**
     * executeDelayedAfterFirstScreen 在首屏完成后执行延时任务
     */
    @JvmStatic
    fun executeDelayedAfterFirstScreen(task: XYRunnable, taskType: TaskType, delayTimeInMs: Long) {
        if (FirstScreenManager.hasFirstScreenShown) {
            executeDelay(task, taskType, delayTimeInMs)
        } else {
            FirstScreenManager.addPendingTask(task, taskType, delayTimeInMs)
        }
    }

    /**
     * postAfterFirstScreen在首屏完成后执行任务
     */
    @JvmStatic
    fun postAfterFirstScreen(r: Runnable) {
        // While pending, r is wrapped under the fixed name mainTask and queued as MAIN_THREAD with
        // zero delay; once the screen is shown, it is enqueued on the main handler.
        if (FirstScreenManager.hasFirstScreenShown) {
            postOnMainThread(r)
        } else {
            FirstScreenManager.addPendingTask(XYRunnableWrapper(r, "mainTask"), TaskType.MAIN_THREAD, 0L)
        }
    }

    /**
     * postAfterFirstScreen在首屏完成后执行任务
     */
    @JvmStatic
    fun postAfterFirstScreen(r: () -> Unit) {
        if (FirstScreenManager.hasFirstScreenShown) {
            // The lambda is wrapped in a new XYLambdaRunnable on each call, so the caller cannot
            // remove it from mainHandler by reference.
            postOnMainThread(XYLambdaRunnable(r, "mainTask"))
        } else {
            FirstScreenManager.addPendingTask(XYLambdaRunnable(r, "mainTask"), TaskType.MAIN_THREAD, 0L)
        }
    }

    /**
     * postDelayedAfterFirstScreen在首屏完成后执行延时任务
     */
    @JvmStatic
    fun postDelayedAfterFirstScreen(r: Runnable, delayMillis: Long) {
        // When already shown, the delay counts from this call; while pending, delayMillis goes to
        // FirstScreenManager with the task.
        if (FirstScreenManager.hasFirstScreenShown) {
            postDelayedOnMainThread(r, delayMillis)
        } else {
            FirstScreenManager.addPendingTask(XYRunnableWrapper(r, "mainTask"), TaskType.MAIN_THREAD, delayMillis)
        }
    }

    /**
     * postDelayedAfterFirstScreen在首屏完成后执行延时任务
     */
    @JvmStatic
    fun postDelayedAfterFirstScreen(r: () -> Unit, delayMillis: Long) {
        if (FirstScreenManager.hasFirstScreenShown) {
            postDelayedOnMainThread(XYLambdaRunnable(r, "mainTask"), delayMillis)
        } else {
            FirstScreenManager.addPendingTask(XYLambdaRunnable(r, "mainTask"), TaskType.MAIN_THREAD, delayMillis)
        }
    }

    /**
     * executeWhenAppBg 在APP进入后台执行一次
     */
    @JvmStatic
    fun executeWhenAppBg(taskName: String, taskType: TaskType, task: () -> Unit) {
        // Already in the background: runs now, once. Otherwise it registers a one-shot XYRunnable
        // with ThreadPoolTaskManager that, when fired, dispatches by TaskType, so the work runs on
        // the chosen pool rather than on the thread that fires the callback.
        if (isAppBg) {
            LightExecutor.execute(XYRunnableWrapper(task, taskName), taskType)
        } else {
            ThreadPoolTaskManager.addAppBackgroundTaskOnce(object : XYRunnable(taskName) {
                override fun execute() {
                    LightExecutor.execute(XYRunnableWrapper(task, taskName), taskType)
                }
            })
        }
    }

    /**
     * executeWhenAppBgForever 每次APP进入后台都会执行
     */
    @JvmStatic
    fun executeWhenAppBgForever(taskName: String, taskType: TaskType, task: () -> Unit) {
        // Unlike the once variant, it both runs now when already in the background and registers,
        // so the task runs at once and again on each later background event.
        if (isAppBg) {
            LightExecutor.execute(XYRunnableWrapper(task, taskName), taskType)
        }
        ThreadPoolTaskManager.addAppBackgroundTaskForever(object : XYRunnable(taskName) {
            override fun execute() {
                LightExecutor.execute(XYRunnableWrapper(task, taskName), taskType)
            }
        })
    }

    /**
     * executeWhenAppBg 在APP进入后台执行一次
     */
    @JvmStatic
    fun executeWhenAppBg(taskName: String, task: () -> Unit) {
        // Always goes to the background pool, with no TaskType choice, both now and when the
        // registered task fires.
        if (isAppBg) {
            executeBackground(taskName, task)
        } else {
            ThreadPoolTaskManager.addAppBackgroundTaskOnce(object : XYRunnable(taskName) {
                override fun execute() {
                    LightExecutor.executeBackground(taskName, task)
                }
            })
        }
    }

    /**
     * executeWhenAppBgForever 每次APP进入后台都会执行
     */
    @JvmStatic
    fun executeWhenAppBgForever(taskName: String, task: () -> Unit) {
        if (isAppBg) {
            executeBackground(taskName, task)
        }
        ThreadPoolTaskManager.addAppBackgroundTaskForever(object : XYRunnable(taskName) {
            override fun execute() {
                LightExecutor.executeBackground(taskName, task)
            }
        })
    }

    /**
     * 在主线程执行[body]：当前已在主线程时直接执行，否则post到主线程
     */
    @JvmStatic
    fun ui(body: () -> Unit) {
        // Same decision as runOnMainThread, with the check negated: posted through mainHandler off
        // the main thread, run inline on it.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post { body() }
        } else {
            body()
        }
    }
}
