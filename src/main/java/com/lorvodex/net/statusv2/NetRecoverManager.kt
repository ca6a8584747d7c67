/*
 * Tells registered listeners once when the network has recovered. Recovery is seen either when a
 * finished OkHttp call reports a status in 100..599 within the duration limit, or when a periodic
 * probe request does the same. init creates a handler thread, tracks foreground/background state
 * and listens for network-state changes. Listeners registered before init wait in a temporary set
 * and are moved over, or dropped if disabled, when init runs. Registering starts a listener's
 * timer and schedules a probe after probeInterval, and invalid probe results reschedule it. On
 * recovery every listener is removed and then called back on an executor.
 */
package com.lorvodex.net.statusv2

import android.app.Activity
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.lorvodex.net.probe.entities.SubRequest
import com.lorvodex.net.probe.entities.data.HttpResult
import com.lorvodex.net.probe.task.concrete.HttpProbeTask
import com.lorvodex.net.statusv2.listener.INetRecoverListener
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.XYRunnable
import com.lorvodex.xhs.log.XHSLog
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import com.lorvodex.xhs.net.trace.XhsNetOkhttpTracker
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 *  网络恢复监听与检测逻辑
 */
object NetRecoverManager {
    private const val TAG = "NetRecoverCbMgr"

    /**
     * Changed only inside synchronized(NetRecoverManager). A recovery empties it, so each
     * registration is notified at most once.
     */
    private var listenerList = mutableListOf<INetRecoverListener>()

    /**
     * A set, so registering the same listener twice before init keeps a single entry.
     */
    private var tmpListenerList = mutableSetOf<INetRecoverListener>()
    /**
     * Set by the first init only; later init calls log their config and change nothing.
     */
    private val initFlag = AtomicBoolean(false)
    /**
     * True while a probe runs, so the timer, network-change and foreground paths never start
     * overlapping probes.
     */
    private val isProbeFlag = AtomicBoolean(false)

    /**
     * Created only by init when the config is enabled, on its own HandlerThread; probe timers and
     * pause/resume work run on it.
     */
    private lateinit var mHandler: Handler
    /**
     * Probes start only while this is true; init sets its first value and appStatusListener
     * updates it.
     */
    var appForeground = false
    var netRecoverConfig = NetRecoverConfig()


    /**
     * Set once a delayed probe is posted, so further registrations do not queue extra probes;
     * resetProbeAction clears it.
     */
    private val waitProbeFlag = AtomicBoolean(false)
    /**
     * Shared by every OkHttp probe and built with probeTimeout as its connect, read and write
     * timeouts.
     */
    private var okClient: OkHttpClient? = null

    /**
     * 重置等待探测标志，并移除待执行的探测任务
     */
    private fun resetProbeAction() {
        // Clearing the flag lets the next registration post a fresh delayed probe.
        waitProbeFlag.set(false)
        mHandler.removeCallbacks(probeRunnable)
    }

    /**
     * 注册的监听数量是0时，重置探测
     */
    private fun checkProbeAction() {
        if (listenerList.isEmpty()) {
            resetProbeAction()
        }
    }

    /**
     * 使用 HttpProbeTask 执行探测
     */
    private class RealProbeWithRedOk : XYRunnable("net_weldeza_probe") {
        /**
         * Runs on the short-IO executor and blocks until HttpProbeTask returns. Any status
         * 100..599 within callDurationCanRecover counts as recovery: with the default 8000 ms
         * limit, a 404 after 3000 ms recovers, while a 200 after 9000 ms reposts the probe one
         * probeInterval later. isProbeFlag is cleared before the result is checked, so the
         * reposted probe can start.
         */
        override fun execute() {
            val request = SubRequest.Builder()
                .name("http")
                .tag("xhsUrl")
                .source("net_weldeza_probe")
                .target(getProbeUrl())
                .timeOut(netRecoverConfig.probeTimeout.toInt())
                .type(0)
                .param(buildHttpProbeParam())
                .build()
            val httpProbeTask = HttpProbeTask(request)
            val startTime = System.currentTimeMillis()
            val result = httpProbeTask.execute()
            isProbeFlag.set(false)
            if (result is HttpResult) {
                val cost = System.currentTimeMillis() - startTime
                XHSLog.i(TAG, "onProbe end，cost : $cost, errorCode：${result.status_code}, result, $result")
                val statusCode = result.status_code
                if (statusCode != null && statusCode in 100..599 && cost <= netRecoverConfig.callDurationCanRecover) {
                    onNetRecover("probe")
                } else {
                    //结果无效，继续探测
                    mHandler.postDelayed(probeRunnable, netRecoverConfig.probeInterval)
                }
            }
        }
    }

    /**
     * 定时探测任务
     */
    private val probeRunnable = Runnable {
        // One shared instance, so each removeCallbacks(probeRunnable) cancels whichever timed
        // probe is pending.
        startProbe("probeInterval")
    }

    private class RealProbeWithOriginOkTask : XYRunnable("net_weldeza_probe") {
        /**
         * Makes a synchronous call on okClient, building the client here if it is still null. The
         * same status-range and duration rule decides between recovery and a probe reposted after
         * probeInterval. isProbeFlag is cleared in finally, so it is reset even when the call
         * throws.
         */
        override fun execute() {
            if (okClient == null) {
                newOkClient()
            }
            val req = Request.Builder().url(getProbeUrl()).build()
            val startTime = System.currentTimeMillis()
            val responseEnqueue = okClient?.newCall(req)
            try {
                val response = responseEnqueue?.execute()
                if (response != null) {
                    val cost = System.currentTimeMillis() - startTime
                    XHSLog.i(
                        TAG,
                        "onProbe end，cost : $cost, code: ${response.code}，result, $response"
                    )

                    // Only the code and the elapsed time are used after this, so the body is
                    // released before deciding.
                    response.close()
                    if (response.code in 100..599 && cost <= netRecoverConfig.callDurationCanRecover) {
                        onNetRecover("probe")
                    } else {
                        //结果无效，继续探测
                        mHandler.postDelayed(probeRunnable, netRecoverConfig.probeInterval)
                    }
                }

            } catch (e: Exception) {
                XHSLog.i(TAG, "onProbe throw：$e")
            } finally {
                isProbeFlag.set(false)
            }
        }
    }

    private fun realProbeWithRedOk() {
        LightExecutor.executeShortIO(RealProbeWithRedOk())
    }

    private fun realProbeWithOriginOk() {
        LightExecutor.executeShortIO(RealProbeWithOriginOkTask())
    }

    private fun newOkClient() {
        // Replaces okClient and applies probeTimeout in milliseconds to all three timeouts, 6000
        // ms each by default.
        okClient = OkHttpClient.Builder()
            .connectTimeout(netRecoverConfig.probeTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(netRecoverConfig.probeTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(netRecoverConfig.probeTimeout, TimeUnit.MILLISECONDS)
            .build()
    }

    private fun startProbe(source: String) {
        // The caller that loses the compareAndSet returns without reposting anything; the running
        // probe schedules any follow-up.
        if (!isProbeFlag.compareAndSet(false, true)) {
            XHSLog.i(TAG, "startProbe, source:$source, return, for is probing.")
            return
        }
        XHSLog.i(TAG, "startProbe, source : $source, appForeground:$appForeground , isOffline:$isOffline")
        // In the background or offline the flag is released and nothing is reposted; the
        // foreground and offline-to-online paths start probing again later.
        if (!appForeground || isOffline) {
            XHSLog.i(TAG, "startProbe, return, for background or offline ")
            isProbeFlag.set(false)
            return
        }
        // probeType 1 uses the OkHttp client; every other value goes to HttpProbeTask.
        if (netRecoverConfig.probeType == NetRecoverConfig.PROBE_TYPE_ORIGIN_OK) {
            realProbeWithOriginOk()
        } else {
            realProbeWithRedOk()
        }
    }

    /**
     * 根据条件startProbe
     * @param source 探测来源
     */
    fun startProbeIfNeed(source: String) {
        if (listenerList.isNotEmpty()) {
            // Removing the pending timed probe first keeps it from firing right after this one; an
            // invalid result posts the next probe.
            mHandler.removeCallbacks(probeRunnable)
            startProbe(source)
        } else {
            // With no listeners, clears any pending probe and the wait flag instead of probing.
            resetProbeAction()
        }
    }

    fun startProbeOnNetChange(oldOfflineState: Boolean, newOfflineState: Boolean) {
        // Only a change from offline to online probes: true→false starts one, while false→true and
        // unchanged states do nothing.
        if (oldOfflineState && !newOfflineState) {
            // 从离线状态，变为在线状态时，触发检测
            XHSLog.i(TAG, "startProbeOnNetChange, from offline to Online")
            startProbeIfNeed("netChange")
        }
    }

    internal fun buildHttpProbeParam(): JsonObject {
        // Passes probeTimeout in milliseconds as the connect, read and write timeouts in the
        // HttpProbeTask parameters.
        return JsonObject().apply {
            add("connect_timeout", JsonPrimitive(netRecoverConfig.probeTimeout))
            add("read_timeout", JsonPrimitive(netRecoverConfig.probeTimeout))
            add("write_timeout", JsonPrimitive(netRecoverConfig.probeTimeout))
        }
    }

    internal fun getProbeUrl(): String {
        // urlType 2 selects probeThirdUrl; 1 and any other value use probeXhsUrl.
        when (netRecoverConfig.urlType) {
            1 -> return netRecoverConfig.probeXhsUrl
            2 -> return netRecoverConfig.probeThirdUrl
            else -> {
                return netRecoverConfig.probeXhsUrl
            }
        }
    }

    /**
     * 前后台切换时暂停或恢复定时器
     */
    private val appStatusListener: XYUtilsCenter.OnAppStatusChangedListener = object :
        XYUtilsCenter.OnAppStatusChangedListener {
        override fun onBackground() {
            // The flag and the cancellation of the pending probe take effect at once on the
            // calling thread, while pausing listener timers is posted to mHandler.
            appForeground = false
            mHandler.removeCallbacks(probeRunnable)
            mHandler.post {
                pauseAllTimer("appBackground")
            }
        }

        override fun onForeground(activity: Activity) {
            // The flag is set before posting, so startProbeIfNeed, which runs on mHandler after
            // the timers resume, sees the app as foreground.
            appForeground = true
            mHandler.post {
                resumeAllTimer("appForeground")
                startProbeIfNeed("appForeground")
            }
        }
    }
    /**
     * Refreshed at init and on each network-state event; while true, startProbe returns early.
     */
    var isOffline = false

    /**
     * 网络状态变化时刷新离线状态，从离线变为在线时触发探测
     */
    private class InitNetStatusListener : NetStatusListener {
        override fun onNetworkStateChanged(event: NetStatusEvent) {
            // The old value is read before refreshOfflineState overwrites isOffline, so the
            // transition can be compared.
            val oldOfflineState = isOffline
            val newOfflineState = refreshOfflineState()
            XHSLog.i("InitNetStatusListener",
                "netStatusChange oldOfflineState:$oldOfflineState, newOfflineState:$newOfflineState")
            startProbeOnNetChange(oldOfflineState, newOfflineState)
        }

    }

    /**
     * 刷新离线状态：飞行模式或网络未连接时视为离线
     */
    internal fun refreshOfflineState(): Boolean {
        // Airplane mode counts as offline even when a connection is reported.
        isOffline = isOnAirModeSafely() || !isNetConnected()
        return isOffline
    }

    //region 正常逻辑
    fun onCallEnd(call: Call) {
        // Feeds the app's own finished calls into the same recovery rule as the probe, and does
        // nothing until enabled init has run and a listener is waiting.
        if (!hasInitAndEnable()) {
            return
        }
        if (listenerList.isEmpty()) {
            return
        }
        // The tag is looked up under the XhsNetOkhttpTracker class key and must be a
        // SkynetXhsNetOkhttpTracker; otherwise, or when there is no duration, the call is ignored.
        val tracker = call.request().tag(XhsNetOkhttpTracker::class.java) as? SkynetXhsNetOkhttpTracker ?: return
        val callDuration = tracker.callDurationOrNull ?: return
        onRequestSuc(tracker.statusCode, callDuration)
    }

    private fun onRequestSuc(errorCode: Int, callDuration: Long) {
        // Any HTTP status counts if it came back fast enough: with the default limit, a 503 in
        // 1200 ms recovers, but a 200 in 8001 ms does not.
        if (errorCode in 100..599 && callDuration <= netRecoverConfig.callDurationCanRecover) {
            onNetRecover("requestSuc")
        }
    }

    private fun onNetRecover(source: String) {
        XHSLog.i(TAG, "notifyNetRecover, source : $source, listenerListSize is ${listenerList.size}")
        // A probe or call result that arrives after every listener has left only stops probing.
        if (listenerList.isEmpty()) {
            resetProbeAction()
            return
        }
        val tempList = mutableListOf<INetRecoverListener>()
        // The copy and the clearing happen under the lock, so each listener is handed over once,
        // and its removeTimerRunnable is called as it is removed.
        synchronized(NetRecoverManager) {
            tempList.addAll(listenerList)
            val iterator = listenerList.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                listener.removeTimerRunnable()
                iterator.remove()
            }
        }
        // No listeners remain, so pending timed probes are cancelled.
        resetProbeAction()
        // Callbacks run on an executor, outside the lock and off the probe or network thread.
        LightExecutor.executeImmediate(OnNetRecoverTask(tempList))


    }

    /**
     * 在线程池中通知各监听网络已恢复
     */
    private class OnNetRecoverTask(val list: List<INetRecoverListener>) :
        XYRunnable("net_weldeza_callback") {
        override fun execute() {
            notifyNetRecover(list)
        }

    }

    /**
     * 暂停所有的定时器
     */
    internal fun pauseAllTimer(reason: String) {
        // Reached on mHandler when the app goes to the background; only the iteration runs under
        // the lock.
        XHSLog.i(TAG, "pauseAllTimer, reason:$reason, listenerCount: ${listenerList.size}")
        synchronized(NetRecoverManager) {
            listenerList.forEach {
                it.pauseTiming()
            }
        }
    }

    /**
     * 恢复所有的定时器
     */
    internal fun resumeAllTimer(reason: String) {
        // Reached on mHandler when the app returns to the foreground, before a probe is attempted.
        XHSLog.i(TAG, "resumeAllTimer, reason:$reason,listenerCount: ${listenerList.size} ")
        synchronized(NetRecoverManager) {
            listenerList.forEach {
                it.resumeTiming()
            }
        }
    }

    /**
     * Only the first call applies its config. When enabled, the handler must exist before
     * INetRecoverListener.init receives it and before any timer starts, which is why the pending
     * listeners are handled last. When disabled, no handler is created and the pending listeners
     * are dropped.
     */
    fun init(config: NetRecoverConfig) {
        XHSLog.i(TAG, "config is $config")
        synchronized(NetRecoverManager) {
            if (initFlag.compareAndSet(false, true)) {
                netRecoverConfig = config
                if (config.enable) {
                    appForeground = XYUtilsCenter.isAppForeground()
                    newOkClient()
                    val mHandlerThread = HandlerThread("NetRecoverCbMgr")
                    mHandlerThread.start()
                    mHandler = Handler(mHandlerThread.looper)
                    INetRecoverListener.init(mHandler)

                    XYUtilsCenter.getActivityLifecycle()
                        .addOnAppStatusChangedListener(this, appStatusListener)
                    // 初始化的时候，refreshOfflineState
                    refreshOfflineState()
                    NetStatusManager.registerListener(InitNetStatusListener())
                    XHSLog.i(TAG, "init suc, appForeground:$appForeground, offlineState:$isOffline")
                }
                handleTmpListener()
            }
        }
    }

    private fun handleTmpListener() {
        if (netRecoverConfig.enable) {
            // Each pending listener gets startTiming; because of waitProbeFlag, at most one
            // delayed probe is posted for the whole batch.
            for (tmpL in tmpListenerList) {
                startTiming(tmpL)
                listenerList.add(tmpL)
            }
            XHSLog.i(TAG, "handleTmpListener, add  ${tmpListenerList.size} tmp listener to listenerList")
            tmpListenerList.clear()
        } else {
            XHSLog.i(TAG, "handleTmpListener, not enable, remove ${tmpListenerList.size} tmp listener")
            tmpListenerList.clear()
        }
    }

    private fun hasInitAndEnable(): Boolean {
        return initFlag.get() && netRecoverConfig.enable
    }

    @Suppress("DEPRECATION")
    private fun isOnAirModeSafely(defaultVal: Boolean = false): Boolean {
        val isOnAirMode = kotlin.runCatching {
            // A missing setting reads as 0, meaning not in airplane mode; if the read throws,
            // defaultVal is used.
            Settings.System.getInt(XYUtilsCenter.getApp().contentResolver, Settings.System.AIRPLANE_MODE_ON, 0) == 1
        }.getOrDefault(defaultVal)
        XHSLog.i(TAG, "isOnAirMode : $isOnAirMode")
        return isOnAirMode
    }

    private fun isNetConnected(): Boolean {
        // Only an explicit true counts as connected.
        val isNetConnected = NetStatusManager.isConnected() == true
        XHSLog.i(TAG, "isNetConnected : $isNetConnected")
        return isNetConnected
    }

    /**
     * 注册监听
     * 开启定时器
     */
    fun registerNetRecoverListener(listener: INetRecoverListener) {
        synchronized(NetRecoverManager) {
            // Before init the listener waits in tmpListenerList with no timer; after init with the
            // feature disabled it is only logged and dropped.
            if (initFlag.get()) {
                if (netRecoverConfig.enable) {
                    startTiming(listener)
                    listenerList.add(listener)
                    XHSLog.i(TAG, "registerNetRecoverListener suc, listener: $listener ")
                } else {
                    XHSLog.i(TAG, "registerNetRecoverListener failed for not enable, listener:$listener ")
                }
            } else {
                XHSLog.i(TAG, "registerNetRecoverListener, not init and add listener to tmp list, listener:$listener ")
                tmpListenerList.add(listener)
            }
        }
    }

    private fun startTiming(listener: INetRecoverListener) {
        listener.startTiming()
        startWaitToProbe()
    }

    private fun startWaitToProbe() {
        // Only the first listener after a reset posts the probe: three registrations in a row post
        // one probe, after probeInterval (10000 ms by default).
        if (waitProbeFlag.compareAndSet(false, true)) {
            mHandler.postDelayed(probeRunnable, netRecoverConfig.probeInterval)
        }
    }

    fun unregisterNetRecoverListener(listener: INetRecoverListener, source: String = "") {
        synchronized(NetRecoverManager) {
            if (initFlag.get()) {
                // A listener already cleared by a recovery returns false here, which is only
                // logged.
                val res = listenerList.remove(listener)
                XHSLog.i(TAG, "remove from listenerList, res : $res , source:$source, listener:$listener")
                if (netRecoverConfig.enable) {
                    // 删除了监听后，可能不需要探测了，要根据条件重置探测
                    checkProbeAction()
                }
            } else {
                val res = tmpListenerList.remove(listener)
                XHSLog.i(TAG,
                    "remove from tmp listenerList, res : $res , source:$source, listener:$listener")
            }
        }
    }

    fun notifyNetRecover(listenerList: List<INetRecoverListener>) {
        // Listeners are called in list order, and one that throws is skipped so the rest are still
        // notified.
        for (l in listenerList) {
            try {
                l.onNetRecover()
            } catch (e: Throwable) {
                // ignore
            }
        }
    }
    //endregion
}
