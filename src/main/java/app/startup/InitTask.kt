/*
 * Runs one of several deferred actions chosen by an integer id, with the two operands it needs
 * carried in untyped fields and cast back when run. Ids 0 to 8 forward the pair to static members
 * of media, fragment, Room and other classes. Ids 9 to 14 handle long-link work: message delivery,
 * login-status listener registration, process-wide initialization, callback results and monitor
 * wiring. Any other id recomputes a rule's network quality and notifies listeners. The id and the
 * runtime types of first and second must agree, or run fails with a ClassCastException.
 */
package app.startup

import android.app.ActivityManager
import android.content.Context
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.room.TransactionExecutor

import app.concurrent.pool.ThreadPools
import app.longlink.LongLinkDns
import app.longlink.NetworkChangeCallback
import app.longlink.NetworkStateMonitor
import app.longlink.ReportMonitor
import app.longlink.TaskScheduler
import app.network4.NetworkQuality
import app.push.PushHelper
import app.rules.DefaultRule
import app.rules.RuleFactory
import app.rules.ScheduledRule

import com.soltarex.somo.basework.common.ui.toast.ActionRunnable
import com.unicom.online.account.kernel.an_2
import com.lorvodex.longlink.ClientState
import com.lorvodex.longlink.GlobalContext
import com.lorvodex.longlink.LifecycleTask
import com.lorvodex.longlink.LongLink
import com.lorvodex.longlink.LongLinkErrorCode
import com.lorvodex.longlink.LongLinkManager
import com.lorvodex.longlink.LongLinkMonitor
import com.lorvodex.longlink.ProcessTask
import com.lorvodex.longlink.message.Result
import com.lorvodex.longlink.remote.LongLinkProxy
import com.lorvodex.longlink.remote.RemoteStatusDispatcher
import com.lorvodex.longlink.remote.ServiceStateListener
import com.lorvodex.longlink.service.LongLinkServiceStub
import com.lorvodex.longlink.service.MonitorListener

import logging.LogCategory
import logging.LogLevel
import logging.Logger2

import login.LoginStatusListener

import network.NetworkStateStore

import quality.QualityChangeTask
import quality.QualityRegistry

import tasks.ContextTask

import java.util.concurrent.TimeUnit

class InitTask : Runnable {
    @JvmField
    val id: Int
    /**
     * first and second are untyped operands whose expected types depend on id. run casts them, so
     * a mismatch throws ClassCastException there rather than at construction.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?

    constructor(id: Int, first: Any?, second: Any?) {
        this.id = id
        this.first = first
        this.second = second
    }

    /**
     * This constructor fixes id to 2 and stores the operands in reverse order of the parameters:
     * the string goes into first and the dispatcher into second, matching the casts in case 2.
     */
    constructor(eventListener: AudioRendererEventListener.EventDispatcher, obj: String) {
        id = 2
        first = obj
        second = eventListener
    }

    override fun run() {
        when (id) {
            0 -> {
                FragmentStrictMode.a(first as String, second as Violation)
            }
            1 -> {
                AudioRendererEventListener.EventDispatcher.g(
                    first as AudioRendererEventListener.EventDispatcher,
                    second as DecoderCounters
                )
            }
            2 -> {
                AudioRendererEventListener.EventDispatcher.f(
                    second as AudioRendererEventListener.EventDispatcher,
                    first as String
                )
            }
            3 -> {
                AudioRendererEventListener.EventDispatcher.e(
                    first as AudioRendererEventListener.EventDispatcher,
                    second as AudioSink.AudioTrackConfig
                )
            }
            4 -> {
                DefaultAudioSink.b(first as AudioSink.Listener, second as AudioSink.AudioTrackConfig)
            }
            5 -> {
                DrmSessionEventListener.EventDispatcher.a(
                    first as DrmSessionEventListener.EventDispatcher,
                    second as DrmSessionEventListener
                )
            }
            6 -> {
                SphericalGLSurfaceView.b(first as SphericalGLSurfaceView, second as SurfaceTexture)
            }
            7 -> {
                TransactionExecutor.a(first as Runnable, second as TransactionExecutor)
            }
            8 -> {
                an_2.b(first as String, second as Context)
            }
            9 -> {
                val clientState = first as ClientState
                val messages = second as List<*>
                val messageReceiver = clientState.messageReceiver
                // Messages are dropped silently when the client has no receiver set.
                if (messageReceiver != null) {
                    messageReceiver.onMessage(messages)
                }
            }
            10 -> {
                val token = first as String
                val status = second as LoginStatusListener
                // Locking the shared listener map keeps the per-tunnel get-or-create and the
                // duplicate check atomic against other registrations.
                synchronized(RemoteStatusDispatcher.loginStatusListeners) {
                    // Listeners are grouped by the tunnel name derived from the token, so two
                    // tokens mapping to the same tunnel share one list.
                    val key = LongLink.getTunnelName(token)
                    var listenerList = RemoteStatusDispatcher.loginStatusListeners[key]
                    if (listenerList == null) {
                        listenerList = ArrayList()
                        RemoteStatusDispatcher.loginStatusListeners[key] = listenerList
                    }
                    if (!listenerList.contains(status)) {
                        listenerList.add(status)
                    }
                    // When enabled, the new listener is told the current status at once; a tunnel
                    // with no recorded status is reported as LOGIN_IDLE.
                    if (GlobalContext.getLongLinkConfig().notifyLoginStatus) {
                        status.onLoginStatusChange(RemoteStatusDispatcher.loginStatusMap[key] ?: LoginStatusListener.LoginStatus.LOGIN_IDLE)
                    }
                    Unit
                }
            }
            11 -> {
                val context = first as Context
                val initInfo = second as LongLinkManager.InitInfo
                val tag = LongLinkManager.TAG
                Logger2.log("LongLink/" + tag, "LongLinkGlobal init.")
                GlobalContext.setAppContext(context)
                val processName = PushHelper.getProcessName(context)
                // The long-link process is recognized by a process name ending in longlinkNew, and
                // the main process by a name equal to the package name. Both flags are set before
                // any binding or init call below.
                GlobalContext.setLongLinkProcess(processName != null && processName.endsWith("longlinkNew"))
                GlobalContext.updateInitInfo(initInfo)
                val isMainProcess = context.packageName == PushHelper.getProcessName(context)
                GlobalContext.setMainProcess(isMainProcess)
                // With dnsAfterInit, DNS starts after binding and init in every process. Otherwise
                // it starts first, and only in the main process with the DNS switch on.
                if (GlobalContext.getLongLinkConfig().dnsAfterInit) {
                    LongLinkManager.bindContext(context)
                    LongLink.init()
                    LongLinkDns.start()
                } else {
                    if (isMainProcess && GlobalContext.getDnsSwitch()) {
                        LongLinkDns.start()
                    }
                    LongLinkManager.bindContext(context)
                    LongLink.init()
                }
                // A running process whose name ends in longlinkNew means a separate long-link
                // process exists. Any other process then switches to sub-process mode and binds
                // the remote proxy.
                val runningAppProcesses = (context.getSystemService("activity") as ActivityManager).runningAppProcesses
                val longLinkAlive = runningAppProcesses != null &&
                    runningAppProcesses.any { it.processName.endsWith("longlinkNew") }
                if (longLinkAlive && !GlobalContext.isLongLinkProcess()) {
                    Logger2.log("LongLink/" + tag, "LongLink process is alive, use sub process.")
                    LongLinkManager.useSubProcess.set(true)
                    LongLinkProxy.bindRemote(context)
                }
                val stateStore = NetworkStateStore()
                NetworkStateMonitor.stateStore = stateStore
                (context.getSystemService("connectivity") as ConnectivityManager).activeNetwork
                val sdkInt = Build.VERSION.SDK_INT
                val manager = context.getSystemService("connectivity") as ConnectivityManager
                // Transport types 0 to 4 are cellular, Wi-Fi, Bluetooth, Ethernet and VPN. Wi-Fi
                // Aware (5) and LoWPAN (6) are added only from API 26 and 27, where those
                // constants exist, and a rejection is logged and ignored.
                val builder = NetworkRequest.Builder().addTransportType(0)
                    .addTransportType(1).addTransportType(2).addTransportType(3).addTransportType(4)
                if (sdkInt >= 26) {
                    try {
                        builder.addTransportType(5)
                    } catch (e: Exception) {
                        Logger2.logThrowable(LogCategory.APP_LOG, "LongLink/" + "NetworkUtil", "NetworkCapabilities.TRANSPORT_WIFI_AWARE", e, LogLevel.INFO)
                    }
                }
                if (Build.VERSION.SDK_INT >= 27) {
                    try {
                        builder.addTransportType(6)
                    } catch (e: Exception) {
                        Logger2.logThrowable(LogCategory.APP_LOG, "LongLink/" + "NetworkUtil", "NetworkCapabilities.TRANSPORT_LOWPAN", e, LogLevel.INFO)
                    }
                }
                val networkCallback = NetworkChangeCallback(stateStore)
                try {
                    manager.requestNetwork(builder.build(), networkCallback)
                } catch (e: Exception) {
                    // Fall back to the connectivity broadcast when the request is refused.
                    val receiver = NetworkStateMonitor.receiver
                    // Unregistering first keeps the receiver from being registered twice. An error
                    // here, for example when it was never registered, is only logged.
                    try {
                        context.unregisterReceiver(receiver)
                    } catch (e2: Exception) {
                        Logger2.logThrowable(LogCategory.APP_LOG, "LongLink/" + "NetworkUtil", "listenNetWorkState23", e2, LogLevel.INFO)
                    }
                    context.registerReceiver(receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
                    Logger2.logThrowable(LogCategory.APP_LOG, "LongLink/" + "NetworkUtil", "requestNetwork", e, LogLevel.INFO)
                }
                if (isMainProcess) {
                    // The lifecycle task is posted to the main looper only in the main process, so
                    // it runs later on the UI thread rather than inside this call.
                    Handler(Looper.getMainLooper()).post(LifecycleTask(0))
                }
                // Outside the long-link process the status dispatcher is registered. A delayed
                // ContextTask is scheduled only when delayedCheckMillis is positive; zero or a
                // negative value skips it.
                if (!GlobalContext.isLongLinkProcess()) {
                    LongLink.registerListener(RemoteStatusDispatcher)
                    if (GlobalContext.getLongLinkConfig().delayedCheckMillis > 0L) {
                        val task = ContextTask(context, 1)
                        val delay = GlobalContext.getLongLinkConfig().delayedCheckMillis
                        TaskScheduler.executor.schedule(task, delay, TimeUnit.MILLISECONDS)
                    }
                }
                // An exception thrown by any earlier step skips both this flag and ProcessTask(1).
                LongLinkManager.initialized.set(true)
                Logger2.log("LongLink/" + tag, "init finished")
                TaskScheduler.execute(ProcessTask(1))
            }
            12 -> {
                val response = first as ServiceStateListener.ClientAndCallback
                val result = second as Result
                response.callback.onSuccess(result)
            }
            13 -> {
                val clientAndCallback = first as Map.Entry<*, *>
                val error = second as LongLinkErrorCode
                (clientAndCallback.value as ServiceStateListener.ClientAndCallback).callback.onFailed(error.code, error.msg)
            }
            14 -> {
                val monitor = first as LongLinkMonitor
                val stub = second as LongLinkServiceStub
                ReportMonitor.reporter = MonitorListener(monitor, stub)
            }
            else -> {
                val rule = first as ScheduledRule
                // The rule's state is rebuilt from its settings and previous state, then
                // classified. The first thresholds entry, in the map's iteration order, whose key
                // contains the new value decides the quality, and GOOD is used when none matches.
                // For example, if the value is 7 and only the second entry's key contains 7, that
                // entry's quality is stored.
                rule.state = (second as RuleFactory).create(rule, rule.settings.value, rule.state.value)
                val registry = QualityRegistry.get()
                val current = rule.state
                var quality = NetworkQuality.GOOD
                for (entry in registry.config.value.thresholds.value.entries) {
                    if (entry.key.contains(current.value)) {
                        quality = entry.value
                        break
                    }
                }
                val levels = registry.levels
                // A rule seen for the first time reports UNKNOWN as its previous level, and the
                // new level is stored before any listener runs.
                val previous = levels[rule] ?: NetworkQuality.UNKNOWN
                levels[rule] = quality
                // Only the active default rule notifies listeners, each through its own task on
                // the thread pool, and this happens even when the level did not change.
                if (rule == DefaultRule.active) {
                    for (listener in registry.listeners) {
                        val changeTask = QualityChangeTask(quality, previous, listener, current, rule)
                        ThreadPools.executor.execute(ActionRunnable(changeTask, 1))
                    }
                }
            }
        }
    }
}
