/*
 * Runs a long-link messaging client that can serve requests either in the current process or
 * through a remote service in a separate "longlinkNew" process. init posts setup to ExecutorUtil.
 * Public calls made before setup finishes are held in cacheTaskList and replayed afterwards. Once
 * ready, every operation checks enableSubProcess and goes either to LongLink or to LongLinkProxy.
 * enableSubProcess changes at three points: during setup, when the remote service becomes ready,
 * and when the remote process breaks. Each send saves its caller callback in SendMessageManager,
 * and send results are reported to LongLinkMonitor.
 */
package com.lorvodex.longlink

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.os.TransactionTooLargeException
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.tencent.mars.Mars
import com.tencent.mars.app.AppLogic
import com.tencent.mars.xlog.Xlog
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.callback.ConnectionStatusListener
import com.lorvodex.longlink.callback.KickOutListener
import com.lorvodex.longlink.callback.LoginStatusListener
import com.lorvodex.longlink.callback.NetworkDetectListener
import com.lorvodex.longlink.message.BaseSendMessage
import com.lorvodex.longlink.message.JoinOrLeaveMessage
import com.lorvodex.longlink.message.LoginMessage
import com.lorvodex.longlink.message.LogoutMessage
import com.lorvodex.longlink.message.RecvMessageProfile
import com.lorvodex.longlink.message.Result
import com.lorvodex.longlink.message.SendMessageProfile
import com.lorvodex.longlink.message.TagMessage
import com.lorvodex.longlink.message.UpMessage
import com.lorvodex.longlink.remote.LongLinkClientManager
import com.lorvodex.longlink.remote.LongLinkProxy
import com.lorvodex.longlink.remote.SendMessageManager
import com.lorvodex.longlink.remote.TunnelStatusManager
import com.lorvodex.longlink.utils.AppStatusListener
import com.lorvodex.longlink.utils.CallbackUtil
import com.lorvodex.longlink.utils.ExecutorUtil
import com.lorvodex.longlink.utils.LogUtil
import com.lorvodex.longlink.utils.LongLinkDNS
import com.lorvodex.longlink.utils.LongLinkMonitor
import com.lorvodex.longlink.utils.Monitor
import com.lorvodex.longlink.utils.NetworkUtil
import com.lorvodex.longlink.utils.ProcessUtil
import com.lorvodex.redlinker.RedLinkerHelper
import com.lorvodex.utils.annotation.TryCatchReviewed
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide singleton, so the flags and task cache below are shared by every caller in the
 * process.
 */
object LongLinkGlobal {

    private val tag = "LongLinkGlobal"

    /**
     * Holds runnables submitted before setup completes. The list itself is the lock, and at most
     * MAX_INIT_TASK_CACHE_SIZE entries are kept.
     */
    private val cacheTaskList = mutableListOf<Runnable>()
    /**
     * Becomes true on the first init call, before setup has run; isInitFinished needs this and
     * initFinished together.
     */
    internal val init = AtomicBoolean(false)
    /**
     * Set only on the last steps of initWithInfo, after Mars, DNS, routing and listeners are in
     * place.
     */
    private val initFinished = AtomicBoolean(false)
    /**
     * True means operations go to the remote process through LongLinkProxy; false means they go to
     * the in-process LongLink.
     */
    internal val enableSubProcess = AtomicBoolean(false)
    /**
     * Last known foreground state, replayed to whichever path becomes active when the routing
     * changes.
     */
    private val appStatus = AtomicBoolean(false)
    private const val MAX_INIT_TASK_CACHE_SIZE = 100

    /**
     * initialize long link service
     *
     * @param context android context
     * @param initInfo some key info, check [InitInfo]
     */
    fun init(context: Context, initInfo: InitInfo) {
        // Only the first caller wins the compareAndSet. Later calls, even with a different
        // InitInfo, only log and change nothing.
        if (init.compareAndSet(false, true)) {
            // Setup is asynchronous, so init returns before the service is usable; calls made
            // meanwhile go through checkInit's cache.
            ExecutorUtil.post { initWithInfo(context, initInfo) }
        } else {
            LogUtil.info(tag, "already initialized")
        }
    }


    /**
     * register listener to get connection status
     *
     * [ConnectionStatusListener]
     * @param bizId biz name
     * @param listener callback
     */
    fun registerConnectionStatusListener(bizId: String, listener: ConnectionStatusListener) {
        // An empty bizId is dropped silently with no error; the same guard appears on the other
        // listener and connection methods.
        if (bizId.isNotEmpty()) checkInit {
            TunnelStatusManager.registerConnectionStatusListener(bizId, listener)
        }
    }

    /**
     * login long link service
     * @param loginMessage login message
     * @param callback callback
     */
    fun login(loginMessage: LoginMessage, callback: Callback) {
        // No bizId check here; onLoginBizEmptyOrPerform reports an empty biz or missing login info
        // through the callback.
        checkInit {
            onLoginBizEmptyOrPerform(loginMessage, callback)
        }
    }

    /**
     * make sure the current biz is using long link service and connected
     */
    fun makeSureConnected(bizId: String) {
        if (bizId.isNotEmpty()) checkInit {
            ensureConnected(bizId)
        }
    }


    /**
     * trigger a ping pong for the biz
     *
     * @param bizId NONNULL biz key
     */
    fun manualPingPong(bizId: String) {
        if (bizId.isNotEmpty()) checkInit {
            triggerManualPingPong(bizId)
        }
    }

    /**
     * logout someone's long link service
     * @param logoutMessage logout message
     * @param callback callback
     */
    fun logout(logoutMessage: LogoutMessage, callback: Callback) {
        val bizId = logoutMessage.bizId
        // The bizId check happens before checkInit, so an empty bizId fails at once on
        // CallbackUtil even before setup has finished.
        if (!bizId.isNullOrEmpty()) {
            send(logoutMessage, callback, CallbackUtil)
        } else {
            CallbackUtil.execute { onLogoutBizEmpty(callback) }
        }
    }

    /**
     * register KickOutListener
     *
     * @param bizId NONNULL biz key
     */
    fun registerKickOutListener(bizId: String, listener: KickOutListener) {
        if (bizId.isNotEmpty()) checkInit {
            TunnelStatusManager.registerKickOutListener(bizId, listener)
        }
    }

    /**
     * register listener to check network detect result
     * @param listener NetworkDetectListener
     */
    fun registerNetworkDetectListener(listener: NetworkDetectListener) {
        checkInit {
            TunnelStatusManager.registerNetworkDetectListener(listener)
        }
    }

    /**
     * setup env server address
     *
     * may only use on the test env and dev
     * @param host NONNULL env domain
     * @param port service port
     * @param ips backup ips
     * @param serviceTag NONNULL the key of this address ip info
     */
    fun setDebugEnv(host: String, port: Int, ips: ArrayList<String>, serviceTag: String) {
        // DEBUG mode keeps the backup ips and serviceTag; hotSwapEndpoint instead passes an empty
        // list and empty tag.
        changeLongLinkService(host, port, ips, serviceTag, LongLinkDNS.Mode.DEBUG)
    }

    /**
     * @param listener NetworkDetectListener
     */
    fun unregisterNetworkDetectListener(listener: NetworkDetectListener) {
        checkInit {
            TunnelStatusManager.unregisterNetworkDetectListener(listener)
        }
    }

    /**
     * remove your listener which
     * is registered by [registerKickOutListener]
     *
     * @param bizId NONNULL biz key
     */
    fun unregisterKickOutListener(bizId: String, listener: KickOutListener) {
        if (bizId.isNotEmpty()) checkInit {
            TunnelStatusManager.unregisterKickOutListener(bizId, listener)
        }
    }

    /**
     * setup server address
     *
     * @param host new domain
     * @param port new domain port
     */
    fun hotSwapEndpoint(host: String, port: Int) {
        // The empty serviceTag is still written to GlobalContext.globalServiceTag when the host
        // and port pass validation.
        changeLongLinkService(host, port, arrayListOf(), "", LongLinkDNS.Mode.IMMEDIATELY)
    }

    /**
     * send message to long link service
     * @param message you must be implement BaseSendMessage
     * @param callback you are informed of the results
     * @param executor the executor thread which you are informed of the results 
     */
    @TryCatchReviewed
    internal fun send(message: BaseSendMessage, callback: Callback, executor: Executor) {
        // The timestamps are taken before checkInit, so time spent waiting in the init cache
        // counts toward the durations reported later.
        val current = SystemClock.elapsedRealtime()
        message.profile.startTime = current
        message.profile.ackMode = message.ackMode
        message.startTime = current
        checkInit {
            sendMessage(message, executor, callback)
        }
    }

    /**
     * unregister listener
     *
     * @param bizId NONNULL biz key
     */
    fun unregisterConnectionStatusListener(bizId: String, listener: ConnectionStatusListener) {
        if (bizId.isNotEmpty()) checkInit {
            TunnelStatusManager.unregisterConnectionStatusListener(bizId, listener)
        }
    }

    /**
     * register listener to get login status
     *
     * [LoginStatusListener]
     * @param bizId NONNULL biz key
     * @param listener callback
     */
    fun registerLoginStatusListener(bizId: String, listener: LoginStatusListener) {
        if (bizId.isNotEmpty()) checkInit {
            TunnelStatusManager.registerLoginStatusListener(bizId, listener)
        }
    }

    /**
     * unregister login status listener
     *
     * @param bizId NONNULL biz key
     */
    fun unregisterLoginStatusListener(bizId: String, listener: LoginStatusListener) {
        if (bizId.isNotEmpty()) checkInit {
            TunnelStatusManager.unregisterLoginStatusListener(bizId, listener)
        }
    }


    /**
     * Updates the local flag first, so a later onServiceReady or onSubprocessBroken replays this
     * value. It then updates the app status listener, the active long-link path and GlobalContext.
     */
    private fun appStatusChange(front: Boolean) {
        LogUtil.info(tag, "app status ${if (front) "foreground" else "background"}")
        appStatus.set(front)
        AppStatusListener.changeAppStatus(front)
        sendAppStatusChangeSignal(front)
        GlobalContext.appStatus = front
    }

    private fun report(
        cmdName: String,
        code: Int,
        sendProfile: SendMessageProfile,
        recvProfile: RecvMessageProfile?
    ) {
        // Successful sends are aggregated through addTransportProfile only when monitorOpt is on.
        // Failures, and all sends when the option is off, are reported one by one.
        if (GlobalContext.monitorOpt && code == Constant.SUCCESS.code) {
            LongLinkMonitor.addTransportProfile(sendProfile, recvProfile)
        } else {
            // Duration in elapsed-realtime milliseconds, for example start 1000 and end 1250 give
            // 250.
            val diff = (sendProfile.endTime - sendProfile.startTime).toInt()
            val sendTraffic: Int
            val extraInfo = mutableMapOf<String, String>().apply {
                put("start_time", "${sendProfile.startTime}")
                put("end_time", "${sendProfile.endTime}")
                put("is_sub_process", "${sendProfile.isSubProcess}")
            }
            if (recvProfile != null) {
                // Traffic is the "size" entry of the receiver's extra info, or 0 when the map or
                // entry is absent.
                sendTraffic = recvProfile.extraInfo?.get("size")?.toInt() ?: 0
                recvProfile.extraInfo?.let {
                    // putAll overwrites any key already present, including start_time, end_time
                    // and is_sub_process, if the receiver sent the same key.
                    extraInfo.putAll(it)
                }
                extraInfo["aidl_service_send_time"] = "${recvProfile.aidlServiceSendTime}"
                extraInfo["aidl_service_recv_time"] = "${recvProfile.aidlServiceRecvTime}"
            } else {
                // With no receive profile, the biz, message id and ack mode from the send profile
                // identify the failed message.
                sendTraffic = 0
                extraInfo["biz"] = sendProfile.biz
                extraInfo["mid"] = sendProfile.mid
                extraInfo["ack_mode"] = "${sendProfile.ackMode.value}"
            }
            LongLinkMonitor.report(
                cmdName,
                code,
                diff,
                sendTraffic,
                extraInfo
            )
        }
    }

    /**
     * Goes through checkInit, so a monitor set before setup takes effect only when the cached
     * tasks are drained.
     */
    fun setMonitor(monitor: Monitor) {
        checkInit {
            LongLinkMonitor.monitor = monitor
        }
    }

    /**
     * Gate for all post-init work: the runnable always runs on ExecutorUtil and never on the
     * calling thread. Before setup finishes, it is cached, and once 100 are waiting any further
     * runnable is discarded without running or any callback.
     */
    internal fun checkInit(runnable: Runnable) {
        if (!isInitFinished()) {
            // keep the task until init finished, at most MAX_INIT_TASK_CACHE_SIZE tasks
            synchronized(cacheTaskList) {
                // Checked again under the lock because initWithInfo may have set initFinished
                // between the unlocked check and acquiring the lock.
                if (!isInitFinished()) {
                    val size = cacheTaskList.size
                    if (size < MAX_INIT_TASK_CACHE_SIZE) {
                        LogUtil.info(tag, "checkInit: put cacheTaskList size: $size")
                        cacheTaskList.add(runnable)
                    }
                } else {
                    // Setup finished while this thread waited, and runCacheTasks may already have
                    // drained the list, so the task is posted directly rather than cached where it
                    // could be stranded.
                    ExecutorUtil.post(runnable)
                }
            }
        } else {
            ExecutorUtil.post(runnable)
        }
    }

    private fun runCacheTask() {
        // The drain is posted as one task, so cached runnables run in insertion order on the
        // executor.
        ExecutorUtil.post { runCacheTasks() }
    }

    /**
     * Not gated by checkInit; it queries TunnelStatusManager directly, even before setup.
     */
    fun getServerTime(bizId: String): Long {
        return TunnelStatusManager.getServerTime(bizId)
    }

    internal fun onServiceReady() {
        ExecutorUtil.post {
            // The shutdown runs only on the false-to-true switch. The in-process LongLink is
            // stopped and its pending messages fail with E_PROCESS_CHANCE, since the remote
            // service now owns the connection.
            if (enableSubProcess.compareAndSet(false, true)) {
                LongLink.shutdown()
                SendMessageManager.handleFailedMessage(Constant.E_PROCESS_CHANCE)
            }
            // Runs on every call, so the remote side learns the current foreground state even when
            // routing was already remote.
            sendAppStatusChangeSignal(appStatus.get())
        }
    }

    internal fun subprocessBroken() {
        ExecutorUtil.post { onSubprocessBroken() }
    }

    private fun isOtherProcess(): Boolean {
        return !GlobalContext.isMainProcess && !GlobalContext.isLongLinkProcess
    }

    private fun runCacheTasks() {
        // Copies and clears the cache under the lock, then runs the copies outside it, so other
        // threads calling checkInit are not blocked while the tasks execute.
        val tmp = mutableListOf<Runnable>()
        synchronized(cacheTaskList) {
            if (cacheTaskList.size > 0) {
                tmp.addAll(cacheTaskList)
                cacheTaskList.clear()
            }
        }
        tmp.forEach {
            it.run()
        }
    }

    private fun isInitFinished(): Boolean {
        return init.get() && initFinished.get()
    }

    private fun sendAppStatusChangeSignal(front: Boolean) {
        if (!enableSubProcess.get()) {
            LongLink.appStatusChange(front)
        } else {
            // If the proxy has no service bound, the safe call makes this a no-op.
            LongLinkProxy.service()?.appStatusChange(front)
        }
    }

    private fun changeLongLinkService(
        host: String,
        port: Int,
        ips: ArrayList<String>,
        serviceTag: String,
        mode: LongLinkDNS.Mode
    ) {
        checkInit {
            // A request with an empty host or a port of zero or less is only logged; nothing else
            // changes.
            if (host.isNotEmpty() && port > 0) {
                GlobalContext.globalServiceTag = serviceTag
                if (!enableSubProcess.get()) {
                    // The in-process LongLink and GlobalContext receive the port as a Short, while
                    // the remote service gets the Int as passed.
                    LongLink.changeServerAddress(
                        mode.value,
                        "default",
                        host,
                        port.toShort(),
                        ips,
                        serviceTag
                    )
                } else {
                    LongLinkProxy.service()?.changeServerAddress(
                        mode.value,
                        "default",
                        host,
                        port,
                        ips,
                        serviceTag
                    )
                }
                // Runs in both routing cases, so cached DNS results are cleared after any accepted
                // address change.
                LongLinkDNS.clean()
                GlobalContext.updateHostAndPort(host, port.toShort())
            } else {
                LogUtil.info(tag, "host or port is empty")
            }
        }
    }

    private fun initWithInfo(context: Context, info: InitInfo) {
        LogUtil.info(tag, "LongLinkGlobal init.")
        // The context and process flags are stored before Mars, DNS and routing setup read them.
        GlobalContext.appContext = context
        GlobalContext.isLongLinkProcess = isLongLinkProcess(context)
        GlobalContext.updateInitInfo(info)
        GlobalContext.isMainProcess = ProcessUtil.isMainProcess(context)
        // With dnsOpt, Mars and LongLink start before DNS and DNS starts in every process.
        // Otherwise DNS starts first, and only in the main process when dnsSwitch is on.
        if (GlobalContext.longLinkConfig.dnsOpt) {
            initMars(context)
            LongLink.init()
            LongLinkDNS.init()
        } else {
            if (GlobalContext.isMainProcess && GlobalContext.dnsSwitch) {
                LongLinkDNS.init()
            }
            initMars(context)
            LongLink.init()
        }
        // If the dedicated long-link process is already running and this is not it, routing goes
        // remote from the start.
        val subProcess = ProcessUtil.isProcessAlive(context, "longlinkNew")
        if (subProcess && !GlobalContext.isLongLinkProcess) {
            LogUtil.info(tag, "LongLink process is alive, use sub process.")
            enableSubProcess.set(true)
            LongLinkProxy.init(context)
        }
        NetworkUtil.listenNetworkState(
            context,
            object : NetworkUtil.NetworkConnectivityChangedCallback {
                override fun onNetworkConnectivityChanged(connected: Boolean) {
                    // The long-link process always drives its own LongLink; other processes
                    // forward network changes only while routing is local, reading the flag at
                    // callback time.
                    if (GlobalContext.isLongLinkProcess) {
                        LongLink.networkStatusChange(connected)
                        return
                    }
                    if (!enableSubProcess.get()) {
                        LongLink.networkStatusChange(connected)
                    }
                }

            })
        // ProcessLifecycleOwner observers are registered on the main thread, because the lifecycle
        // registry requires it.
        val handler = Handler(Looper.getMainLooper())
        if (GlobalContext.isMainProcess) {
            // observe the app going to foreground or background
            handler.post {
                ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    fun onForeground() {
                        // Wrapped in checkInit, so a start event arriving before initFinished is
                        // set is cached and replayed once setup finishes.
                        checkInit {
                            appStatusChange(true)
                        }
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                    fun onBackground() {
                        checkInit {
                            appStatusChange(false)
                        }
                    }
                })
            }
        }
        if (!GlobalContext.isLongLinkProcess) {
            // TunnelStatusManager receives the in-process LongLink status events that back the
            // register/unregister listener methods.
            LongLink.registerListener(TunnelStatusManager)
            // A positive delay schedules a LongLinkProxy.init even when no remote process was
            // found above; zero or less skips it.
            if (GlobalContext.longLinkConfig.startSubProcessDelayTime > 0) {
                ExecutorUtil.post(
                    Runnable { LongLinkProxy.init(context) }, GlobalContext.longLinkConfig.startSubProcessDelayTime
                )
            }
        }
        // Set only after all setup, so cached tasks drained next see complete state.
        initFinished.set(true)
        LogUtil.info(tag, "init finished")
        runCacheTask()
    }

    private fun onLoginBizEmptyOrPerform(message: LoginMessage, callback: Callback) {
        val bizId = message.bizId
        // Order of checks: an empty bizId fails with E_BIZ_IS_EMPTY, and a null loginInfo fails
        // with E_LOGIN_INFO_ERROR. Empty domain and authType are filled from the global defaults
        // before sending.
        if (bizId.isNullOrEmpty()) CallbackUtil.execute { onLoginBizEmpty(callback) } else {
            val loginInfo = message.loginInfo
            if (loginInfo == null) {
                CallbackUtil.execute { onLoginInfoError(callback) }
                return
            }
            if (loginInfo?.domain.isNullOrEmpty()) {
                loginInfo?.domain = GlobalContext.globalDomain
            }
            if (loginInfo?.authType.isNullOrEmpty()) {
                loginInfo?.authType = GlobalContext.globalAuthType
            }
            // send goes through checkInit again, so the message is posted once more to the
            // executor before it is dispatched.
            send(message, callback, CallbackUtil)
        }
    }

    private fun onLoginBizEmpty(callback: Callback) {
        callback.onFailed(Constant.E_BIZ_IS_EMPTY.code, Constant.E_BIZ_IS_EMPTY.msg)
    }

    private fun onLogoutBizEmpty(callback: Callback) {
        callback.onFailed(Constant.E_BIZ_IS_EMPTY.code, Constant.E_BIZ_IS_EMPTY.msg)
    }

    private fun onSendBizEmpty(callback: Callback) {
        callback.onFailed(Constant.E_BIZ_IS_EMPTY.code, Constant.E_BIZ_IS_EMPTY.msg)
    }

    private fun onLoginInfoError(callback: Callback) {
        callback.onFailed(Constant.E_LOGIN_INFO_ERROR.code, Constant.E_LOGIN_INFO_ERROR.msg)
    }

    /**
     * Runs inside a checkInit task. The caller callback is saved in SendMessageManager, keyed by
     * messageId, before dispatch, so every failure path below can reach it through
     * handleFailedMessage.
     */
    private fun sendMessage(message: BaseSendMessage, executor: Executor, callback: Callback) {
        val bizId = message.bizId
        if (bizId.isNullOrEmpty()) {
            // Unlike login and logout, this empty-biz failure is delivered on the executor the
            // caller supplied.
            executor.execute { onSendBizEmpty(callback) }
            return
        }
        message.profile.biz = message.bizId ?: ""
        message.profile.mid = message.messageId
        SendMessageManager.saveMessageCallback(message, executor, callback)
        val cmdName = message.getCmd()
        // The routing flag is read once here; isSubProcess on the profile records which path
        // carried the message.
        if (!enableSubProcess.get()) {
            message.profile.isSubProcess = false
            LongLink.send(message, object : Callback {
                override fun onFailed(code: Int, info: String) {
                    SendMessageManager.handleFailedMessage(message.messageId, code, info)
                }

                override fun onSuccess(result: Result) {
                    // With fixCallbackDoubleInvoke, success goes through SendMessageManager.
                    // Otherwise the saved entry is removed and the caller callback is invoked
                    // directly on the thread LongLink calls back on, not on the supplied executor.
                    if (GlobalContext.longLinkConfig.fixCallbackDoubleInvoke) {
                        SendMessageManager.handleSuccessMessage(
                            message.messageId,
                            result
                        )
                    } else {
                        SendMessageManager.removeMessageCallback(message.messageId)
                        callback.onSuccess(result)
                    }
                    // Only successful local sends are reported here; local failures go to
                    // handleFailedMessage without a report.
                    message.profile.endTime = SystemClock.elapsedRealtime()
                    report(cmdName, 0, message.profile, result.profile)
                }
            })
        } else {
            message.profile.isSubProcess = true
            LongLinkProxy.post(object : LongLinkProxy.Task(cmdName) {
                // Called when the remote service cannot be reached. The message fails with
                // E_SERVICE_IS_NULL, and the failure is reported with no receive profile.
                override fun onAidlError() {
                    LogUtil.info(tag, "aidl send error, mid: ${message.messageId}")
                    SendMessageManager.handleFailedMessage(
                        message.messageId,
                        Constant.E_SERVICE_IS_NULL.code,
                        Constant.E_SERVICE_IS_NULL.msg
                    )
                    message.profile.endTime = SystemClock.elapsedRealtime()
                    report(
                        cmdName, Constant.E_SERVICE_IS_NULL.code, message.profile, null
                    )
                }

                @TryCatchReviewed
                override fun call() {
                    // Binder callback object the remote process calls with the result; its success
                    // and failure handling mirror the local path.
                    val stub = object : ICallback.Stub() {
                        override fun onSuccess(result: Result) {
                            if (GlobalContext.longLinkConfig.fixCallbackDoubleInvoke) {
                                SendMessageManager.handleSuccessMessage(
                                    message.messageId,
                                    result
                                )
                            } else {
                                SendMessageManager.removeMessageCallback(message.messageId)
                                callback.onSuccess(result)
                            }
                            message.profile.endTime = SystemClock.elapsedRealtime()
                            report(cmdName, 0, message.profile, result.profile)
                        }

                        override fun onFailed(code: Int, info: String) {
                            SendMessageManager.handleFailedMessage(message.messageId, code, info)
                        }
                    }
                    try {
                        // Dispatches on the concrete message type to the matching remote method;
                        // the service reference is fetched again for each call.
                        when (message) {
                            is UpMessage -> {
                                LongLinkProxy.service()?.sendMessage(message, stub)
                            }
                            is JoinOrLeaveMessage -> {
                                LongLinkProxy.service()?.sendJoinOrLeaveMessage(message, stub)
                            }
                            is LoginMessage -> {
                                LongLinkProxy.service()?.sendLoginMessage(message, stub)
                            }
                            is LogoutMessage -> {
                                LongLinkProxy.service()?.sendLogoutMessage(message, stub)
                            }
                            is TagMessage -> {
                                LongLinkProxy.service()?.sendTagMessage(message, stub)
                            }
                        }
                    } catch (e: Exception) {
                        // Thrown when the parcel exceeds the binder transaction limit. The message
                        // fails with E_SIZE_LIMIT through the stub, and the monitor gets a direct
                        // report. Its duration is measured from the profile start, for example
                        // 5000 to 5120 gives 120.
                        if (e is TransactionTooLargeException) {
                            stub.onFailed(
                                Constant.E_SIZE_LIMIT.code, Constant.E_SIZE_LIMIT.msg
                            )
                            val diff =
                                SystemClock.elapsedRealtime() - message.profile.startTime
                            LongLinkMonitor.report(
                                message.cmdName,
                                Constant.E_SIZE_LIMIT.code,
                                diff.toInt(),
                                0,
                                HashMap<String, String>().apply {
                                    put("biz", message.bizId ?: "")
                                    put("ack_mode", "${message.ackMode.value}")
                                }
                            )
                        } else {
                            // Any other exception fails the message with E_AIDL_SEND_ERROR, with
                            // the exception text appended, and is reported with no receive
                            // profile.
                            message.profile.endTime = SystemClock.elapsedRealtime()
                            SendMessageManager.handleFailedMessage(
                                message.messageId,
                                Constant.E_AIDL_SEND_ERROR.code,
                                "${Constant.E_AIDL_SEND_ERROR.msg} ${e.message}"
                            )
                            report(cmdName, Constant.E_AIDL_SEND_ERROR.code, message.profile, null)
                            LogUtil.info(tag, "aidl send error", e)
                        }
                    }
                }
            })
        }
    }

    /**
     * Sets up logging first, then registers the AppLogic callback Mars queries. Mars starts with a
     * main-thread handler, and only after that is the "xhslonglink" native library loaded.
     */
    private fun initMars(context: Context) {
        LogUtil.info(tag, "init Mars.")
        initXLog(context)
        AppLogic.setCallBack(object : AppLogic.ICallBack {
            override fun getDeviceType(): AppLogic.DeviceInfo {
                // For example, manufacturer "Acme", model "X1" and SDK 33 give device "Acme-X1"
                // and system "android-33".
                return AppLogic.DeviceInfo(Build.MANUFACTURER + "-" + Build.MODEL, "android-" + Build.VERSION.SDK_INT);
            }

            override fun getAppFilePath(): String {
                // The "xynetcore" directory under filesDir is created when missing; its path is
                // returned either way.
                val file = File(context.filesDir, "xynetcore")
                if (file.exists()) {
                    return file.absolutePath
                } else {
                    file.mkdirs();
                    return file.absolutePath
                }
            }

            override fun getAccountInfo(): AppLogic.AccountInfo {
                val info = AppLogic.AccountInfo();
                // The account user name comes from the uid in the login info supplied to init.
                info.userName = GlobalContext.initInfo.loginInfo.uid
                return info;
            }

            override fun getClientVersion(): Int {
                return 0x00000001;
            }
        });
        Mars.init(context, Handler(Looper.getMainLooper()));
        RedLinkerHelper.loadLibrary("xhslonglink")
    }

    @TryCatchReviewed
    private fun initXLog(context: Context) {
        // If the log library fails to load, no appender is opened and the method returns; Mars
        // setup in initMars still continues.
        try {
            RedLinkerHelper.loadLibrary("marsxlog")
        } catch (e: UnsatisfiedLinkError) {
            LogUtil.info(tag, "load marsxlog error", e)
            return
        }
        var processName = ProcessUtil.getProcessName(context)
        // Without a process name, the name becomes package plus pid, for example
        // "com.example.app_1234". Otherwise ':' becomes '_', so "com.example.app:longlinkNew"
        // becomes "com.example.app_longlinkNew".
        if (TextUtils.isEmpty(processName)) {
            processName = context.packageName + "_" + Process.myPid()
        } else {
            processName = processName?.replace(':', '_')
        }

        // Cache and log directories are named after the process, so each process writes its own
        // files under longlink_log.
        val logDir = File(context.filesDir, "longlink_log")
        val logCacheDir = File(logDir, "${processName}_longlink_log_cache").absolutePath
        val logDirPath = File(logDir, "${processName}_longlink_log").absolutePath
        // Age, file size, level, logcat echo and cache days all come from the LongLinkConfig
        // supplied through InitInfo.
        Xlog.setMaxAliveTime(GlobalContext.longLinkConfig.xLogMaxAliveTime)
        Xlog.setMaxFileSize(GlobalContext.longLinkConfig.xLogMaxFileSize)
        Xlog.appenderOpen(
            GlobalContext.longLinkConfig.xLogLevel,
            if (GlobalContext.longLinkConfig.xLogShowToLogcat) 1 else 0,
            logCacheDir,
            logDirPath,
            processName,
            GlobalContext.longLinkConfig.xLogCacheDays,
            "1f321d052112b9abde943dc17550fc5643ff3fa94edc8dd87c2c2ceaf65db818c5d7fcae17a392911e5375dd3348d1c1fbb44fa4ceffbb111036d55f3abebe93"
        )
        Xlog.setConsoleLogOpen(GlobalContext.longLinkConfig.xLogShowToLogcat)
    }

    private fun isLongLinkProcess(context: Context): Boolean {
        val name = ProcessUtil.getProcessName(context)
        // A null process name counts as not being the long-link process.
        return name != null && name.endsWith("longlinkNew")
    }

    private fun ensureConnected(bizName: String) {
        if (!enableSubProcess.get()) {
            LongLink.makeSureConnected(bizName)
        } else {
            // In remote mode the request is queued as a proxy task named "connect"; a missing
            // service makes the call a no-op.
            LongLinkProxy.post(object : LongLinkProxy.Task("connect") {
                override fun call() {
                    LongLinkProxy.service()?.makeSureConnected(bizName)
                }
            })
        }
    }

    private fun triggerManualPingPong(bizName: String) {
        if (!enableSubProcess.get()) {
            LongLink.manualPingPong(bizName)
        } else {
            LongLinkProxy.post(object : LongLinkProxy.Task("ping") {
                override fun call() {
                    LongLinkProxy.service()?.manualPingPong(bizName)
                }
            })
        }
    }

    private fun onSubprocessBroken() {
        // Acts only on the true-to-false switch. The current foreground state is resent, now to
        // the local LongLink, and LongLinkClientManager is told the remote process broke.
        if (enableSubProcess.compareAndSet(true, false)) {
            LogUtil.info(tag, "subprocess broken, change to main process")
            sendAppStatusChangeSignal(appStatus.get())
            LongLinkClientManager.subprocessBroken()
        }
    }


    /**
     * Supplied by the host app to init. Login and app info are required; config and address lookup
     * have overridable defaults.
     */
    abstract class InitInfo {
        abstract fun getLoginInfo(): LoginInfo
        abstract fun getAppInfo(): AppInfo

        val loginInfo: LoginInfo
            /**
             * The JvmName avoids a JVM signature clash between this getter and the abstract
             * getLoginInfo. Each read calls the abstract method again rather than caching the
             * value.
             */
            @JvmName("loginInfoValue") get() = getLoginInfo()
        val appInfo: AppInfo
            @JvmName("appInfoValue") get() = getAppInfo()

        /**
         * The default is a fresh LongLinkConfig with its own defaults, created on every call.
         */
        open fun getConfig(): LongLinkConfig {
            return LongLinkConfig()
        }

        /**
         * The default returns an empty list for any host, including null.
         */
        open fun getAddress(host: String?): ArrayList<String> {
            return arrayListOf()
        }
    }
}
