/*
 * Binds to LongLinkService and runs posted remote calls against it, keeping every state change on
 * one HandlerThread that init creates. Public calls and binder callbacks only post messages, and
 * handleCallbackMessage dispatches each one to onStartService, onServiceReady, startProcessTask,
 * onStartServiceTimeout or onServiceDisconnected. A bind that does not connect is retried with
 * Fibonacci-second backoff. A start timeout, a failed remote init or too many disconnects within a
 * window mark the service broken, which pauses binding for subprocessBrokenTimeMs. Once the remote
 * init succeeds, registered listeners are told and queued tasks are replayed; before init,
 * workHandler is null and messages are dropped.
 */
package com.lorvodex.longlink.remote

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Message
import android.os.Process
import android.os.RemoteException
import android.os.SystemClock
import com.lorvodex.longlink.AppInfo
import com.lorvodex.longlink.Constant
import com.lorvodex.longlink.GlobalContext
import com.lorvodex.longlink.IInitInfo
import com.lorvodex.longlink.IMonitor
import com.lorvodex.longlink.IService
import com.lorvodex.longlink.ITunnelStatusListener
import com.lorvodex.longlink.LongLink
import com.lorvodex.longlink.LongLinkGlobal
import com.lorvodex.longlink.LoginInfo
import com.lorvodex.longlink.service.LongLinkService
import com.lorvodex.longlink.utils.LogUtil
import com.lorvodex.longlink.utils.LongLinkDNS
import com.lorvodex.longlink.utils.LongLinkMonitor
import com.lorvodex.longlink.utils.ProcessUtil
import com.lorvodex.utils.annotation.TryCatchReviewed
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The object is its own ServiceConnection, so every bindService and unbindService call passes this
 * same instance.
 */
object LongLinkProxy : ServiceConnection {
    private const val tag = "LongLinkProxy"

    /**
     * Message codes for handleCallbackMessage; sendHandlerMessage, post and onServiceConnected
     * remove pending messages of the same code first, so bursts collapse into one.
     */
    private const val START_SERVICE = 0
    private const val SERVICE_READY = 1
    private const val PROCESS_CACHE_TASK = 2
    private const val START_SERVICE_TIMEOUT = 3
    private const val SERVICE_DISCONNECTED = 4

    private lateinit var appContext: Context

    /**
     * Volatile because post and service() read it from any thread; it is written only inside
     * handler callbacks on the work thread.
     */
    @Volatile
    private var service: IService? = null

    private lateinit var listener: LongLink.LongLinkStatusListener
    private var workHandler: Handler? = null

    /**
     * compareAndSet lets only the first init call set up the thread and listeners.
     */
    private val inited = AtomicBoolean(false)
    /**
     * post adds to this list from any thread under its own lock, and startProcessTask drains it on
     * the work thread.
     */
    private val cacheTaskList = ArrayList<Task>()
    /**
     * Touched only on the work thread; it holds tasks whose remote call threw, and they run first
     * on the next pass.
     */
    private val waitingTaskList = ArrayList<Task>()
    private var serviceStatusListener = ArrayList<ServiceStatusListener>()

    /**
     * Timestamps of recent disconnects, used as a sliding window by onServiceDisconnected.
     */
    private lateinit var serviceDisconnectTimeQueue: ArrayDeque<Long>

    /**
     * Backoff in seconds, indexed by consecutiveBindServiceCount and capped at the last entry, 13.
     */
    private val FIBONACCI = arrayOf(1, 1, 2, 3, 5, 8, 13)

    /**
     * -1 when no bind run is being timed; otherwise the time the first attempt of the current run
     * started.
     */
    private var startServiceTimeMs = -1L
    /**
     * -1, or the time brokenService ran; a positive value makes onServiceReady reject binders and
     * makes disconnects skip listeners and rebinding.
     */
    private var serviceBrokenTimeMs = -1L

    private val callback = Handler.Callback { msg -> handleCallbackMessage(msg) }

    /**
     * Incremented on each bind attempt and reset on success or break; it picks the retry delay.
     */
    @Volatile
    private var consecutiveBindServiceCount = 0

    private const val REPORT_CMD = "bind_service"

    fun init(context: Context) {
        if (inited.compareAndSet(false, true)) {
            LogUtil.info(tag, "proxy init")
            appContext = context
            listener = TunnelStatusManager
            val thread = HandlerThread("proxy_thread")
            thread.start()
            workHandler = Handler(thread.looper, callback)
            registerServiceStatusListener(LongLinkClientManager)
            registerServiceStatusListener(SendMessageManager)
            registerServiceStatusListener(TunnelStatusManager)
            // The constructor argument is only an initial capacity, so the queue can grow past it.
            serviceDisconnectTimeQueue =
                ArrayDeque(GlobalContext.longLinkConfig.maxServiceDisconnectCount)
            startService()
        }
    }

    private fun registerServiceStatusListener(listener: ServiceStatusListener) {
        serviceStatusListener.add(listener)
    }

    fun service(): IService? = service

    /**
     * With no service the task fails at once through onAidlError and is not queued; a bind is
     * requested instead.
     */
    fun post(task: Task) {
        if (service == null) {
            task.onAidlError()
            startService()
            return
        }
        synchronized(cacheTaskList) {
            cacheTaskList.add(task)
        }
        // Removing first collapses many posts into a single processing pass.
        workHandler?.removeMessages(PROCESS_CACHE_TASK)
        workHandler?.obtainMessage(PROCESS_CACHE_TASK)?.sendToTarget()
    }

    @TryCatchReviewed
    private fun onStartService() {
        LogUtil.info(tag, "onStartService")

        // Ends the broken state once its pause has elapsed, so a new binder is accepted; e.g.
        // broken at 10000 ms with a 30000 ms pause is cleared from 40001 ms on.
        if (SystemClock.elapsedRealtime() - serviceBrokenTimeMs > GlobalContext.longLinkConfig.subprocessBrokenTimeMs) {
            serviceBrokenTimeMs = -1L
        }

        if (service != null) {
            LogUtil.info(tag, "service is alive")
            return
        }
        // Read by startService(false) below to choose the retry delay.
        consecutiveBindServiceCount++

        if (startServiceTimeMs == -1L) {
            startServiceTimeMs = SystemClock.elapsedRealtime()
            LogUtil.info(
                tag,
                "startServiceTimeout after: ${GlobalContext.longLinkConfig.startServiceTimeoutMs}"
            )
            sendHandlerMessage(
                START_SERVICE_TIMEOUT,
                GlobalContext.longLinkConfig.startServiceTimeoutMs
            )
        }

        LogUtil.info(tag, "ready to start service")
        val intent = Intent(appContext, LongLinkService::class.java)
        // Each attempt binds again and schedules another attempt; onServiceReady cancels it on
        // success. Counts 1, 4 and 6 or more give delays of 1 s, 5 s and 13 s.
        val result = appContext.bindService(intent, this, Context.BIND_AUTO_CREATE)
        startService(false)
        LogUtil.info(tag, "bind service res: $result")
    }

    private fun onStartServiceTimeout() {
        LogUtil.info(tag, "onStartServiceTimeout")
        // A late connection already set service, so the timeout is ignored.
        if (service != null) return
        val cost = SystemClock.elapsedRealtime() - startServiceTimeMs
        LongLinkMonitor.report(REPORT_CMD, Constant.E_TIMEOUT.code, cost.toInt(), 0, HashMap())
        startServiceTimeMs = -1L
        brokenService()
    }

    private fun onServiceReady(iBinder: IBinder) {
        // While broken, a binder that arrives is unbound; the START_SERVICE that brokenService
        // scheduled binds again later.
        if (serviceBrokenTimeMs > 0) {
            LogUtil.info(tag, "service has broken")
            appContext.unbindService(this)
            return
        }
        // Runs only on the first ready after a bind run, because startServiceTimeMs is reset here;
        // a deferred repeat skips it.
        if (startServiceTimeMs != -1L) {
            val cost = SystemClock.elapsedRealtime() - startServiceTimeMs
            LongLinkMonitor.report(REPORT_CMD, 0, cost.toInt(), 0, HashMap())
            startServiceTimeMs = -1L
            consecutiveBindServiceCount = 0
            workHandler?.removeMessages(START_SERVICE)
            workHandler?.removeMessages(START_SERVICE_TIMEOUT)
        }
        val config = GlobalContext.longLinkConfig
        // Defers the switch while SendMessageManager has pending messages by reposting
        // SERVICE_READY with the same binder, which repeats as long as messages stay pending.
        if (config.delaySwitchSubprocessTimeMs > 0 && SendMessageManager.havePendingMessage()) {
            LogUtil.info(
                tag,
                "current have message pending, delay: ${config.delaySwitchSubprocessTimeMs}"
            )
            sendHandlerMessage(SERVICE_READY, config.delaySwitchSubprocessTimeMs, iBinder)
            return
        }
        LogUtil.info(tag, "ready switch to subprocess")
        // An existing proxy is kept; otherwise the binder is wrapped, and a null result triggers a
        // new bind.
        if (service == null) {
            service = IService.Stub.asInterface(iBinder)
            if (service == null) {
                LogUtil.info(tag, "onServiceReady service is null.")
                startService()
                return
            }
        }
        GlobalContext.subprocessBroken = false
        try {
            // Forwards remote tunnel events to the listener set in init, which is
            // TunnelStatusManager. These calls arrive on binder threads, not the work thread.
            val listener = object : ITunnelStatusListener.Stub() {
                override fun onConnectionStatusChange(tunnelName: String, status: Int) {
                    LongLinkProxy.listener.onConnectionStatusChange(tunnelName, status)
                }

                override fun onServerTimeChange(tunnelName: String, gap: Long) {
                    LongLinkProxy.listener.onServerTimeChange(tunnelName, gap)
                }

                override fun onLoginStatusChange(tunnelName: String, status: Int) {
                    LongLinkProxy.listener.onLoginStatusChange(tunnelName, status)
                }

                override fun onKickOut(tunnelName: String) {
                    LongLinkProxy.listener.onKickOut(tunnelName)
                }

                override fun onNetworkDetectResult(isConnected: Boolean) {
                    LongLinkProxy.listener.onNetworkDetectResult(isConnected)
                }
            }

            // The service pulls config, login and app info through this stub when it asks;
            // getAppInfo writes globalServiceTag into the shared AppInfo before returning it.
            val initInfo = object : IInitInfo.Stub() {
                override fun getConfig(): String = GlobalContext.longLinkConfig.toJson()
                override fun getLoginInfo(): LoginInfo = GlobalContext.initInfo.loginInfo
                override fun getAppInfo(): AppInfo {
                    val info = GlobalContext.initInfo.appInfo
                    info.globalServiceTag = GlobalContext.globalServiceTag
                    return info
                }

                override fun isMainProcess(): Boolean = ProcessUtil.isMainProcess(appContext)
                override fun getAddress(host: String): ArrayList<String> {
                    return LongLinkDNS.getAddress(host)
                }
            }

            service?.init(Process.myPid(), initInfo, listener, null, Binder())
            // Only the main process installs a monitor, so remote reports go into this process's
            // LongLinkMonitor; a null map becomes an empty one.
            if (ProcessUtil.isMainProcess(appContext)) {
                service?.setMonitor(object : IMonitor.Stub() {
                    override fun report(
                        cmd: String,
                        code: Int,
                        elasped: Int,
                        size: Int,
                        info: MutableMap<Any?, Any?>?
                    ) {
                        @Suppress("UNCHECKED_CAST")
                        LongLinkMonitor.report(cmd, code, elasped, size, (info ?: mutableMapOf<Any?, Any?>()) as MutableMap<String, String>)
                    }
                })
            }
        } catch (e: RemoteException) {
            LogUtil.info(tag, "service init failed", e)
            LongLinkMonitor.report(
                "error",
                Constant.E_SUBPROCESS_INIT_ERROR.code,
                0,
                0,
                mutableMapOf("msg" to e.message.toString())
            )
            // On a failed init the proxy is dropped, unbound and marked broken, so no rebind
            // happens until the pause ends.
            service = null
            appContext.unbindService(this)
            brokenService()
            return
        }

        // Runs only after remote init succeeded: global notice first, then listeners in
        // registration order, then a pass over queued tasks.
        LongLinkGlobal.onServiceReady()

        for (l in serviceStatusListener) {
            l.onServiceConnected()
        }

        workHandler?.removeMessages(PROCESS_CACHE_TASK)
        workHandler?.obtainMessage(PROCESS_CACHE_TASK)?.sendToTarget()
    }

    private fun onServiceDisconnected() {
        LogUtil.info(tag, "onServiceDisconnected")
        // Cleared first so post stops queueing at once, even when the service is broken.
        service = null

        if (serviceBrokenTimeMs > 0) {
            LogUtil.info(tag, "serviceBrokenTimeMs > 0")
            return
        }

        for (l in serviceStatusListener) {
            l.onServiceDisconnected()
        }

        val now = SystemClock.elapsedRealtime()
        // Sliding window: with maxCount 3 and window 60000 ms, disconnects at 0, 20000 and 50000
        // give gap 50000, which breaks; a third at 70000 instead drops the head and rebinds.
        serviceDisconnectTimeQueue.offer(now)

        val config = GlobalContext.longLinkConfig
        val maxCount = config.maxServiceDisconnectCount
        val windowMs = config.serviceBrokenTimeWindowMs
        val count = serviceDisconnectTimeQueue.size
        if (count >= maxCount) {
            val head = serviceDisconnectTimeQueue.peek()
            if (head != null) {
                val gap = now - head
                if (gap > windowMs) {
                    serviceDisconnectTimeQueue.poll()
                } else {
                    LogUtil.info(
                        tag,
                        "onServiceDisconnected, maxCount: $maxCount, windowMs: $windowMs, gap: $gap"
                    )
                    serviceDisconnectTimeQueue.clear()
                    brokenService()
                    return
                }
            }
        }
        // Below the limit, rebinding starts immediately.
        startService()
    }

    @TryCatchReviewed
    private fun startProcessTask() {
        LogUtil.info(tag, "task size is: ${cacheTaskList.size}")
        if (service == null) {
            LogUtil.info(tag, "startProcessTask service is null")
            startService()
            return
        }
        val curWaitingList = waitingTaskList.iterator()
        while (curWaitingList.hasNext()) {
            val task = curWaitingList.next()
            try {
                task.call()
                curWaitingList.remove()
            } catch (e: RemoteException) {
                LogUtil.info(tag, "call task error ${task.taskName()}", e)
                return
            }
        }

        // Snapshot under the lock, so post can keep adding while the remote calls run without it.
        val tmp = ArrayList<Task>()
        synchronized(cacheTaskList) {
            tmp.addAll(cacheTaskList)
            cacheTaskList.clear()
        }

        val iterator = tmp.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            try {
                task.call()
                iterator.remove()
            } catch (e: RemoteException) {
                // The failing task and every task after it move to waitingTaskList, while tasks
                // already called were removed. They run at the start of the next pass, which a
                // later post or service ready starts.
                waitingTaskList.addAll(tmp)
                LogUtil.info(tag, "aidl ${task.taskName()} failed", e)
                return
            } catch (e: RuntimeException) {
                // A task that throws a runtime exception is dropped so the remaining tasks still run.
                LogUtil.info(tag, "task ${task.taskName()} error", e)
                iterator.remove()
            }
        }
    }

    /**
     * Each branch catches Throwable so an error is logged and the HandlerThread keeps running;
     * returning true marks every message as handled by this callback.
     */
    private fun handleCallbackMessage(msg: Message): Boolean {
        when (msg.what) {
            START_SERVICE -> {
                try {
                    onStartService()
                } catch (e: Throwable) {
                    LogUtil.info(tag, "startService", e)
                }
            }

            SERVICE_READY -> {
                try {
                    onServiceReady(msg.obj as IBinder)
                } catch (e: Throwable) {
                    LogUtil.info(tag, "serviceReady", e)
                }
            }

            PROCESS_CACHE_TASK -> {
                try {
                    startProcessTask()
                } catch (e: Throwable) {
                    LogUtil.info(tag, "starProcessTask", e)
                }
            }

            START_SERVICE_TIMEOUT -> {
                try {
                    onStartServiceTimeout()
                } catch (e: Throwable) {
                    LogUtil.info(tag, "startServiceTimeout", e)
                }
            }

            SERVICE_DISCONNECTED -> {
                try {
                    onServiceDisconnected()
                } catch (e: Throwable) {
                    LogUtil.info(tag, "serviceDisconnected", e)
                }
            }
        }
        return true
    }

    override fun onServiceConnected(name: ComponentName?, iBinder: IBinder?) {
        LogUtil.info(tag, "onServiceConnected")
        // Drops any earlier SERVICE_READY, including a deferred one, so only the newest binder is
        // processed.
        workHandler?.removeMessages(SERVICE_READY)
        workHandler?.obtainMessage(SERVICE_READY, iBinder)?.sendToTarget()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        workHandler?.obtainMessage(SERVICE_DISCONNECTED)?.sendToTarget()
    }

    /**
     * Cancels any pending attempt first. now=true binds at once; false waits the backoff for the
     * current attempt count.
     */
    fun startService(now: Boolean = true) {
        workHandler?.removeMessages(START_SERVICE)
        if (now) {
            LogUtil.info(tag, "startService")
            workHandler?.obtainMessage(START_SERVICE)?.sendToTarget()
        } else {
            val delay = fibonacci(consecutiveBindServiceCount) * 1000L
            LogUtil.info(tag, "startService after: $delay")
            sendHandlerMessage(START_SERVICE, delay)
        }
    }

    private fun fibonacci(n: Int): Int {
        // A negative index gives 1, and any index past the table's end gives its last value.
        if (n < 0) return 1
        return FIBONACCI[if (n > FIBONACCI.size - 1) FIBONACCI.size - 1 else n]
    }

    /**
     * Replaces a pending message with the same code; a zero or negative delay sends it now. It
     * does nothing before init.
     */
    private fun sendHandlerMessage(what: Int, delay: Long = 0L, obj: Any? = null) {
        val handler = workHandler
        if (handler != null) {
            handler.removeMessages(what)
            val msg = handler.obtainMessage(what, obj)
            if (delay > 0L) {
                handler.sendMessageDelayed(msg, delay)
            } else {
                handler.sendMessage(msg)
            }
        }
    }

    private fun brokenService() {
        LogUtil.info(tag, "broken service")
        // Once broken, repeat calls do nothing, so the pause is not restarted.
        if (serviceBrokenTimeMs > 0) {
            LogUtil.info(tag, "service has been broken")
            return
        }
        LongLinkGlobal.subprocessBroken()
        workHandler?.removeMessages(START_SERVICE)
        val delay = GlobalContext.longLinkConfig.subprocessBrokenTimeMs
        LogUtil.info(tag, "resume subprocess after: $delay")
        // One START_SERVICE after the pause; onStartService then sees the elapsed time and clears
        // serviceBrokenTimeMs.
        sendHandlerMessage(START_SERVICE, delay)
        serviceBrokenTimeMs = SystemClock.elapsedRealtime()
        consecutiveBindServiceCount = 0
        GlobalContext.subprocessBroken = true
    }

    fun onDestroy() {
        // Needs init to have run, since appContext is lateinit.
        appContext.unbindService(this)
    }

    /**
     * call runs on the work thread. A RemoteException keeps the task for a retry, a
     * RuntimeException drops it, and onAidlError is called only when post finds no service.
     */
    abstract class Task(private val name: String) {

        @Throws(RemoteException::class)
        abstract fun call()

        open fun onAidlError() {
            LogUtil.info(tag, "task $name onAidlTimeout")
        }

        fun taskName(): String = name
    }
}
