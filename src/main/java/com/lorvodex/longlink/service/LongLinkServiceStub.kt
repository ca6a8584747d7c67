/*
 * Serves the IService binder interface in the process that runs the LongLink engine, forwarding
 * each client-process call to LongLink or LongLinkGlobal, most of them through
 * LongLinkGlobal.checkInit. Client callbacks that arrive over binder are wrapped in local callback
 * types whose methods catch RemoteException and only log it, so a dead client does not throw back
 * into the engine. Two maps keyed by the pid the client passes in are the shared state:
 * listenerMap feeds tunnel status events to every client, and bizClientMap remembers which bizIds
 * each pid started so they can be stopped when that client's binder dies. A client calls init
 * first, which registers its listener and death link and, for the main process, initializes or
 * re-initializes the engine; start, stop and the send methods then rely on that setup.
 */
package com.lorvodex.longlink.service

import android.content.Context
import android.os.IBinder
import android.os.RemoteException
import android.os.SystemClock
import com.lorvodex.longlink.AppInfo
import com.lorvodex.longlink.GlobalContext
import com.lorvodex.longlink.ICallback
import com.lorvodex.longlink.IInitInfo
import com.lorvodex.longlink.IMessageReceiver
import com.lorvodex.longlink.IMonitor
import com.lorvodex.longlink.IRoomStatusListener
import com.lorvodex.longlink.IService
import com.lorvodex.longlink.ITunnelStatusListener
import com.lorvodex.longlink.LoginInfo
import com.lorvodex.longlink.LongLink
import com.lorvodex.longlink.LongLinkConfig
import com.lorvodex.longlink.LongLinkGlobal
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.callback.MessageReceiver
import com.lorvodex.longlink.callback.RoomStatusListener
import com.lorvodex.longlink.client.ClientInfo
import com.lorvodex.longlink.client.ClientInfoProvider
import com.lorvodex.longlink.client.IClientInfoProvider
import com.lorvodex.longlink.message.BaseSendMessage
import com.lorvodex.longlink.message.DownMessage
import com.lorvodex.longlink.message.JoinOrLeaveMessage
import com.lorvodex.longlink.message.LoginMessage
import com.lorvodex.longlink.message.LogoutMessage
import com.lorvodex.longlink.message.Result
import com.lorvodex.longlink.message.RoomStatusMessage
import com.lorvodex.longlink.message.TagMessage
import com.lorvodex.longlink.message.UpMessage
import com.lorvodex.longlink.utils.LogUtil
import com.lorvodex.longlink.utils.LongLinkMonitor
import com.lorvodex.longlink.utils.Monitor
import com.lorvodex.utils.annotation.TryCatchReviewed

class LongLinkServiceStub(val context: Context): IService.Stub() {

    internal val tag = "LongLinkServiceStub"

    /**
     * Caller pid to the bizIds that process started, each bizId listed once; filled by start,
     * trimmed by stop and read when the client dies, always under a lock on the map itself.
     */
    private val bizClientMap = HashMap<Int, ArrayList<String>>()

    /**
     * One tunnel status listener per pid; a second init with the same pid replaces the earlier
     * listener. Every access locks the map itself.
     */
    private val listenerMap = HashMap<Int, ITunnelStatusListener>()
    /**
     * A single engine-wide listener is registered when the stub is built, and each event is fanned
     * out to every client listener. Iterating while holding the listenerMap lock keeps init and
     * binderDied from changing the map mid-loop. A RemoteException from one client is logged and
     * the loop goes on with the rest.
     */
    init {
        LongLink.registerListener(object : LongLink.LongLinkStatusListener{

            @TryCatchReviewed
            override fun onConnectionStatusChange(tunnel: String, status: Int) {
                synchronized(listenerMap) {
                    listenerMap.values.forEach {
                        try {
                            it.onConnectionStatusChange(tunnel, status)
                        } catch (e: RemoteException) {
                            LogUtil.info(tag, "onConnectionStatusChange",e)
                        }

                    }
                }
            }

            @TryCatchReviewed
            override fun onLoginStatusChange(tunnel: String, status: Int) {
                synchronized(listenerMap) {
                    listenerMap.values.forEach {
                        try {
                            it.onLoginStatusChange(tunnel, status)
                        } catch (e: RemoteException) {
                            LogUtil.info(tag, "onLoginStatusChange",e)
                        }

                    }
                }
            }

            @TryCatchReviewed
            override fun onServerTimeChange(tunnel: String, gap: Long) {
                synchronized(listenerMap) {
                    listenerMap.values.forEach {
                        try {
                            it.onServerTimeChange(tunnel, gap)
                        } catch (e: RemoteException) {
                            LogUtil.info(tag, "onServerTimeChange", e)
                        }
                    }
                }
            }

            @TryCatchReviewed
            override fun onNetworkDetectResult(available: Boolean) {
                synchronized(listenerMap) {
                    listenerMap.values.forEach {
                        try {
                            it.onNetworkDetectResult(available)
                        } catch (e: RemoteException) {
                            LogUtil.info(tag, "onNetworkDetectResult",e)
                        }

                    }
                }
            }

            // Kick-outs follow the same pattern: every registered client hears about it, and a
            // failing client is only logged.
            @TryCatchReviewed
            override fun onKickOut(tunnel: String) {
                synchronized(listenerMap) {
                    listenerMap.values.forEach {
                        try {
                            it.onKickOut(tunnel)
                        } catch (e: RemoteException) {
                            LogUtil.info(tag, "onKickOut",e)
                        }

                    }
                }
            }
        })
    }

    /**
     * The pid argument is the caller's own value and becomes the key in both maps, so later start
     * and stop calls must pass the same pid for death cleanup to find their bizIds.
     */
    override fun init(
        pid: Int,
        initInfo: IInitInfo,
        listener: ITunnelStatusListener,
        monitor: IMonitor?,
        clientDeathListner: IBinder
    ) {
        run {
            synchronized(listenerMap) {
                listenerMap[pid] = listener
            }
            try {
                // binderDied runs once when the client process dies; it stops every bizId that
                // process still has recorded and drops its listener.
                clientDeathListner.linkToDeath(object : IBinder.DeathRecipient {
                    override fun binderDied() {
                        LogUtil.info(tag, "pid $pid death")
                        // toList copies the list inside the lock, so the LongLink.stop calls below
                        // run without holding bizClientMap and cannot be disturbed by a concurrent
                        // start or stop.
                        synchronized(bizClientMap) { bizClientMap[pid]?.toList() }?.let {
                            for (bizId in it) {
                                LogUtil.info(tag, "bizId: $bizId stop")
                                // Empty bizIds are skipped rather than passed to LongLink.stop.
                                if (bizId.isNotEmpty()) {
                                    LongLink.stop(bizId)
                                }
                            }
                        }
                        synchronized(listenerMap) {
                            listenerMap.remove(pid)
                        }
                        // The recipient has already fired, so it is unlinked to release the
                        // reference to the dead binder.
                        clientDeathListner.unlinkToDeath(this, 0)
                    }

                }, 0)
            } catch (e: RemoteException) {
                // A client that is already dead gets no death callback, so its listener is
                // dropped here.
                synchronized(listenerMap) {
                    listenerMap.remove(pid)
                }
                // The exception is rethrown after cleanup, so the engine setup below never runs
                // for a client that failed to link.
                throw e
            }

        }

        // Only the main process hands its init info to the engine; other processes just register a
        // listener and death link.
        if (initInfo.isMainProcess) {
            // Each getter reads from the client over binder when the engine asks, and falls back
            // to a default-constructed value if that call throws RemoteException.
            val iInfo = object : LongLinkGlobal.InitInfo() {
                @TryCatchReviewed
                override fun getLoginInfo(): LoginInfo {
                    return try {
                        initInfo.loginInfo
                    } catch (e: RemoteException) {
                        LogUtil.info(tag, "getLoginInfo", e)
                        LoginInfo()
                    }
                }

                @TryCatchReviewed
                override fun getAppInfo(): AppInfo {
                    return try {
                        initInfo.appInfo
                    } catch (e: RemoteException) {
                        LogUtil.info(tag, "getAppInfo", e)
                        AppInfo()
                    }
                }

                @TryCatchReviewed
                override fun getAddress(hostName: String?): java.util.ArrayList<String> {
                    return try {
                        initInfo.getAddress(hostName) as java.util.ArrayList<String>
                    } catch (e: RemoteException) {
                        LogUtil.info(tag, "getAddress", e)
                        java.util.ArrayList()
                    }
                }

                @TryCatchReviewed
                override fun getConfig(): LongLinkConfig {
                    return try {
                        // initInfo.config is read twice, once for the log and once for conversion;
                        // a RemoteException from either read yields a default LongLinkConfig.
                        LogUtil.info(tag, "longlink config ${initInfo.config.toString()}")
                        LongLinkConfig.from(initInfo.config)
                    } catch (e: RemoteException) {
                        LogUtil.info(tag, "getConfig", e)
                        LongLinkConfig()
                    }
                }
            }
            // With the engine already initialized in this process, a repeated main-process init
            // swaps in the new info instead of calling LongLinkGlobal.init again.
            if (LongLinkGlobal.init.get()) {
                LogUtil.info(tag, "longlink process live")
                // Already initialized in this process: refresh init info, restart and log in again
                LongLinkGlobal.checkInit{
                    GlobalContext.updateInitInfo(iInfo)
                    LongLink.updateNativeConfig()
                    LongLink.restart()
                    // innerLogin reads GlobalContext.initInfo, so it has to come after
                    // updateInitInfo to log in with the new client's login info.
                    innerLogin()
                }
            } else {
                LongLinkGlobal.init(context, iInfo)
            }
            // A monitor is installed only when the main process supplies one; reports that fail on
            // the binder are logged and dropped.
            if (initInfo.isMainProcess && monitor != null) {
                LongLinkGlobal.setMonitor(object : Monitor {
                    @TryCatchReviewed
                    override fun report(name: String, code: Int, time: Int, size: Int, info: MutableMap<String, String>) {
                        try {
                            monitor.report(name, code, time, size, info)
                        } catch (e: RemoteException) {
                            LogUtil.info(tag, "report failed", e)
                        }

                    }

                })
            }
        }

    }

    /**
     * Like the methods below, the call is forwarded only through LongLinkGlobal.checkInit.
     */
    override fun appStatusChange(isForeground: Boolean) {
        LongLinkGlobal.checkInit {
            LongLink.appStatusChange(isForeground)
        }
    }

    override fun start(
        bizId: String,
        receiver: IMessageReceiver?,
        listener: IRoomStatusListener?,
        provider: IClientInfoProvider?,
        authCallback: ICallback?,
        pid: Int
    ) {
        LongLinkGlobal.checkInit {
            LogUtil.info(tag, "client $bizId start.")
            synchronized(bizClientMap) {
                // The pid's list is created on its first start and kept afterwards, even once stop
                // empties it.
                val clientList = bizClientMap[pid] ?: ArrayList<String>().also {
                    bizClientMap[pid] = it
                }
                // Starting the same bizId twice from one pid records it once, so a single stop or
                // client death removes it.
                if (!clientList.contains(bizId)) {
                    clientList.add(bizId)
                }
            }
            // Null binder callbacks stay null; non-null ones are wrapped so a RemoteException from
            // the client is logged instead of reaching the engine.
            val messageReceiverWrapper = receiver?.run{
                object : MessageReceiver {
                    @TryCatchReviewed
                    override fun onMessage(messages: MutableList<DownMessage>?) {
                        try {
                            this@run.onMessage(messages)
                        } catch (e: RemoteException) {
                            LogUtil.info(tag, "onMessage", e)
                        }
                    }
                }
            }
            val roomStatusListenerWrapper = listener?.run {
                object :RoomStatusListener {
                    @TryCatchReviewed
                    override fun onRoomStatusChange(roomStatusMessage: RoomStatusMessage?) {
                        try {
                            this@run.onRoomStatusChange(roomStatusMessage)
                        } catch (e: RemoteException) {
                            LogUtil.info(tag, "onRoomStatusChange", e)
                        }
                    }
                }
            }
            // The client info provider and auth callback reach the engine only when
            // enableCustomAuth is set; otherwise both are passed as null whatever the client sent.
            val (clientInfoProviderWrapper, authCallbackWrapper) = if (GlobalContext.longLinkConfig.enableCustomAuth) {
                val clientInfoProviderWrapper = provider?.run{
                    object : ClientInfoProvider {
                        override fun getClientInfo(): ClientInfo {
                            return try {
                                this@run.clientInfo
                            } catch (e: RemoteException) {
                                LogUtil.info(tag, "getClientInfo", e)
                                // When the client cannot be reached, a default ClientInfo is
                                // returned instead.
                                ClientInfo()
                            }
                        }
                    }
                }
                val authCallbackWrapper = authCallback?.run {
                    object : Callback {
                        override fun onSuccess(result: Result) {
                            try {
                                this@run.onSuccess(result)
                            } catch (e: RemoteException) {
                                LogUtil.info(tag, "authCallbackWrapper onSuccess", e)
                            }
                        }

                        override fun onFailed(errorCode: Int, errorMessage: String?) {
                            try {
                                this@run.onFailed(errorCode, errorMessage)
                            } catch (e: RemoteException) {
                                LogUtil.info(tag, "authCallbackWrapper onFailed", e)
                            }
                        }

                    }
                }
                clientInfoProviderWrapper to authCallbackWrapper
            } else Pair(null,null)
            LongLink.start(
                bizId,
                messageReceiverWrapper,
                roomStatusListenerWrapper,
                clientInfoProviderWrapper,
                authCallbackWrapper
            )

        }
    }

    /**
     * The engine is told to stop the bizId whether or not this pid had it recorded.
     */
    override fun stop(bizId: String, pid: Int) {
        LongLinkGlobal.checkInit {
            synchronized(bizClientMap) { bizClientMap[pid]?.remove(bizId) }
            LongLink.stop(bizId)
        }
    }

    /**
     * All five send methods share send, which differs only in the message type it receives.
     */
    override fun sendMessage(message: UpMessage, callback: ICallback) {
        LongLinkGlobal.checkInit {
            send(message, callback)
        }
    }

    override fun sendLoginMessage(message: LoginMessage, callback: ICallback) {
        LongLinkGlobal.checkInit {
            send(message, callback)
        }
    }

    override fun sendTagMessage(message: TagMessage, callback: ICallback) {
        LongLinkGlobal.checkInit {
            send(message, callback)
        }
    }

    override fun sendJoinOrLeaveMessage(
        message: JoinOrLeaveMessage,
        callback: ICallback
    ) {
        LongLinkGlobal.checkInit {
            send(message, callback)
        }
    }

    override fun sendLogoutMessage(message: LogoutMessage, callback: ICallback) {
        LongLinkGlobal.checkInit {
            send(message, callback)
        }
    }

    /**
     * The monitor replaces LongLinkMonitor.monitor directly, while init goes through
     * LongLinkGlobal.setMonitor.
     */
    override fun setMonitor(monitor: IMonitor) {
        LongLinkGlobal.checkInit {
            LongLinkMonitor.monitor = (object : Monitor {
                @TryCatchReviewed
                override fun report(name: String, code: Int, time: Int, size: Int, info: MutableMap<String, String>) {
                    try {
                        monitor.report(name, code, time, size, info)
                    } catch (e: RemoteException) {
                        LogUtil.info(tag, "monitor report", e)
                    }
                }
            })
        }
    }

    override fun changeServerAddress(
        mode: Int,
        tunnelName: String,
        host: String,
        port: Int,
        ips: MutableList<String>,
        serviceTag: String
    ) {
        LongLinkGlobal.checkInit {
            // toShort keeps the low 16 bits: port 443 stays 443, while 40000 becomes -25536 as a
            // signed Short. The ips list is copied into a new ArrayList before being handed on.
            LongLink.changeServerAddress(mode, tunnelName, host, port.toShort(), ArrayList(ips), serviceTag)
        }
    }

    /**
     * Forwards the manual ping-pong request for the bizId to the engine.
     */
    override fun manualPingPong(bizId: String) {
        LongLinkGlobal.checkInit {
            LongLink.manualPingPong(bizId)
        }
    }

    /**
     * Asks the engine to make sure the bizId's connection is up.
     */
    override fun makeSureConnected(bizId: String) {
        LongLinkGlobal.checkInit {
            LongLink.makeSureConnected(bizId)
        }
    }

    /**
     * Logs in under the bizId "default" with login info from GlobalContext; the result is only
     * logged, and no client is told of it.
     */
    private fun innerLogin() {
        val message = LoginMessage()
        message.bizId = "default"
        message.loginInfo = GlobalContext.initInfo.getLoginInfo()
        LongLinkGlobal.login(message, object : Callback {
            override fun onSuccess(result: Result) {
                LogUtil.info(tag, "inner login success")
            }

            override fun onFailed(errorCode: Int, errorMessage: String?) {
                LogUtil.info(tag, "inner failed, code: $errorCode, info: $errorMessage")
            }
        })
    }

    /**
     * Stamps the arrival time, then sends the message through the engine. On success the result
     * carries both service timestamps so the client can tell how long the message spent in this
     * process, for example received at 1000 and answered at 1250 elapsedRealtime milliseconds
     * means 250 ms.
     */
    private fun send(message: BaseSendMessage, callback: ICallback) {
        val profile = message.profile
        // elapsedRealtime is monotonic and counts deep sleep, so differences stay valid if the
        // wall clock changes.
        profile.aidlServerRecvTime = SystemClock.elapsedRealtime()
        LongLink.send(message, object : Callback {
            @TryCatchReviewed
            override fun onSuccess(result: Result) {
                try {
                    result.profile.let {
                        it.aidlServiceRecvTime = message.profile.aidlServerRecvTime
                        it.aidlServiceSendTime = SystemClock.elapsedRealtime()
                    }
                    // The profile is filled in before the callback, so the client sees both
                    // timestamps in its result.
                    callback.onSuccess(result)
                } catch (e: RemoteException) {
                    LogUtil.info(tag, "success callback", e)
                }
            }

            @TryCatchReviewed
            override fun onFailed(errorCode: Int, errorMessage: String?) {
                try {
                    // Failures are forwarded as they are, with no timing data attached.
                    callback.onFailed(errorCode, errorMessage)
                } catch (e: RemoteException) {
                    LogUtil.info(tag, "failed callback", e)
                }
            }

        })
    }

}
