/*
 * Sends eligible OkHttp requests over the cellular link next to Wi-Fi when both links exist and
 * the shared double-routes config allows it. For a GET to a core path, a cellular probe and a
 * backup call start after a delay and race the main call. If the backup succeeds first, the main
 * call is cancelled, the backup response is returned, and bindNetwork is set. While bindNetwork is
 * set, every request that passes the gates is tagged for the cell link, and a background Wi-Fi
 * probe runs once the expiration passes to decide whether to leave that mode. The companion state
 * is process-wide and shared by every instance, the helper callback and the registered observers.
 */
package com.lorvodex.skynet.interceptors

import com.lorvodex.cronet_transport_for_okhttp.CronetCallFactory
import com.lorvodex.cronet_transport_for_okhttp.helper.CronetDoubleRoutesHelper
import com.lorvodex.skynet.client.XYOkHttpClient
import com.lorvodex.skynet.client.XYOkHttpInterceptor
import com.lorvodex.skynet.entities.CronetDoubleRoutesConfig
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import com.lorvodex.skynet.utils.CellNetworkDetectResult
import com.lorvodex.skynet.utils.CellNetworkDetectUtils
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.XYRunnable
import com.lorvodex.xhs.log.XHSLog
import com.lorvodex.xhs.net.trace.XhsNetOkhttpTracker
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.chromium.net.NetworkException

class CronetDoubleRoutesInterceptor(): XYOkHttpInterceptor {

    companion object {
        private const val TAG = "CellNetworkDetectTask"
        /**
         * Observers are told true when a backup call wins and false when this class clears
         * bindNetwork; the copy-on-write set lets observers register while a notification loop is
         * running.
         */
        private val cellNetworkStatusObservers = CopyOnWriteArraySet<CellNetworkDetectUtils.CellNetworkStatusObserver>()

        /**
         * Once set, no code here clears it, so every later request skips the double-routes logic.
         */
        private val turnOffDualLink = AtomicBoolean(false)

        /**
         * True while requests are routed over the cell link; only a winning backup call sets it,
         * and a single link, Wi-Fi recovery, Wi-Fi loss or the chosen Cronet errors clear it.
         */
        @JvmField
        val bindNetwork = AtomicBoolean(false)

        /**
         * Allows only one main/backup race at a time across all requests; requests that arrive
         * meanwhile proceed normally.
         */
        private val taskRunning = AtomicBoolean(false)

        /**
         * Allows only one background Wi-Fi probe at a time.
         */
        @JvmField
        val wifiDetecting = AtomicBoolean(false)

        /**
         * Long.MIN_VALUE is the reset value, written whenever bindNetwork is cleared.
         */
        @JvmField
        var lastSuccessDetectTime: Long = Long.MIN_VALUE

        fun inDoubleRoutes(): Boolean {
            return bindNetwork.get()
        }

        fun registerCellNetowrkStatusObserver(observer: CellNetworkDetectUtils.CellNetworkStatusObserver) {
            cellNetworkStatusObservers.add(observer)
        }

        fun turnOffDualLink() {
            turnOffDualLink.set(true)
        }


        /**
         * On Wi-Fi loss this callback clears bindNetwork without notifying the observers, unlike
         * the interceptor's own resets.
         */
        private val callback =  object: CronetDoubleRoutesHelper.NetworkCallback {
            override fun onAvailable(isWifi: Boolean, handle: Long) {
                if(isWifi) {
                    XHSLog.w(TAG, "wifi链路可用 handle:$handle")
                }else{
                    XHSLog.w(TAG, "4G链路可用 handle:$handle")
                }
            }

            override fun onLost(isWifi: Boolean, handle: Long) {
                if(isWifi) {
                    XHSLog.w(TAG, "wifi断开")
                    //去除动态绑定网络、清除上次检测时间
                    bindNetwork.compareAndSet( true, false)
                    lastSuccessDetectTime = Long.MIN_VALUE
                }else {
                    XHSLog.w(TAG, "4G断开")
                }
            }
        }
    }

    /**
     * Lazy, so the cell-network client is built only when the first detect task needs it.
     */
    private val xyOkHttpClient: XYOkHttpClient by lazy {
        CellNetworkDetectUtils.getXyOkhttpClientForCellNetwork()
    }

    init {
        // Registers the shared callback so that losing Wi-Fi resets the cell mode.
        CronetDoubleRoutesHelper.addCallback(callback)
    }

    @TryCatchReviewed
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val path = request.url().encodedPath()
        val doubleRoutesConfig = CellNetworkDetectUtils.getDoubleRoutesConfig()

        var firstScreen = false
        // A first-screen request takes the double-routes path even when its call is not a Cronet
        // call.
        val tracker: SkynetXhsNetOkhttpTracker? = request.tag(XhsNetOkhttpTracker::class.java)
        if (tracker != null) {
            firstScreen = tracker.firstScreen
        }

        //既不是cronet请求也不是首屏请求时不走双链路
        //首屏请求或者每次请求可能不是cronet的call，可能是normal的call,所以需要判断是否是cronet的call
        if(!(chain.call() is CronetCallFactory.CronetCall) && !firstScreen) {
            // From here on, each failed gate passes the request on unchanged.
            return chain.proceed(request)
        }
        if (doubleRoutesConfig == null) {
            return chain.proceed(request)
        }
        if (!doubleRoutesConfig.enable) {
            return chain.proceed(request)
        }
        if (CellNetworkDetectUtils.cellNetworkcallback == null) {
            return chain.proceed(request)
        }
        if (turnOffDualLink.get()) {
            return chain.proceed(request)
        }

        // A first-screen request skips the both-links check; any other request with only one link
        // leaves the cell mode.
        if( !(firstScreen || CronetDoubleRoutesHelper.hasWifiAndCell())) {
            //如果当前为单链路，去除动态绑定网络、清除上次检测时间
            if(bindNetwork.compareAndSet( true, false)) {
                cellNetworkStatusObservers.forEach {
                    it.onCellNetworkStatusChanged(false)
                }

                XHSLog.w(TAG, "当前为单链路，关闭双链路能力")
                lastSuccessDetectTime = Long.MIN_VALUE
            }
            return chain.proceed(request)
        }

        if(bindNetwork.get()) {// 双链路模式再走双链路
            //如果超过有效期、则检测一下
            if(System.currentTimeMillis() - lastSuccessDetectTime > doubleRoutesConfig.expiration) {
                //直接wifi能力检测
                if(wifiDetecting.compareAndSet(false, true)) {
                    LightExecutor.executeImmediate(object :
                        XYRunnable("wifiDetectTask") {
                            override fun execute() {
                                val result = CellNetworkDetectUtils.detectWifiNetworkSync(
                                    doubleRoutesConfig.defaultDetectUrl,
                                    doubleRoutesConfig.wifiDetectTimeout
                                )
                                // Leaves cell mode only if Wi-Fi answered and the flag is still
                                // set; otherwise the timestamp is refreshed, so the next probe
                                // waits a full expiration window.
                                if (result.success && bindNetwork.compareAndSet(true, false)) {
                                    XHSLog.w(
                                        TAG,
                                        "双链路能力超过有效期 wifi质量已经恢复: ${result}，使用wifi"
                                    )

                                    cellNetworkStatusObservers.forEach {
                                        it.onCellNetworkStatusChanged(false)
                                    }

                                    lastSuccessDetectTime = Long.MIN_VALUE
                                } else {
                                    XHSLog.w(
                                        TAG,
                                        "双链路能力超过有效期 wifi质量较差: ${result}，使用4G"
                                    )
                                    lastSuccessDetectTime = System.currentTimeMillis()
                                }

                                // Releases the guard so a later expired request can probe again.
                                wifiDetecting.compareAndSet(true, false)
                            }
                        })
                }
            }

            // 动态绑定网络请求
            //请求标记: cell
            // 显示调用cell网络请求或者兜底的逻辑, 由动态绑定可以被cronet识别, 所以要传handle
            try {
                // The header marks the request for the cell link, so the lower layer can bind it
                // to that network.
                val request2 = request.newBuilder()
                    .addHeader("X-XHS-Network-Handle", "cell")
                    .build()

                // Records in the tracker that this request took the cell route, with strategy 2.
                val tracker: SkynetXhsNetOkhttpTracker? = request2.tag(XhsNetOkhttpTracker::class.java)
                tracker?.let {
                    it.isByCellNetworkRoute = true
                    it.requestStrategy = 2
                }

                return chain.proceed(request2)
            }catch (t: IOException) {
                // 只对get请求做自动兜底, cronet内部错误码为-106或-21时关闭双链路
                if(request.method() != "GET") { //只有get请求才自动兜底
                    throw t
                }
                if(t.cause != null) {
                    if(t.cause?.cause is NetworkException) {
                        // Only a Cronet NetworkException two causes deep with code -106 or -21
                        // leaves cell mode and retries once without the header.
                        if((t.cause?.cause as NetworkException).cronetInternalErrorCode == -106  || (t.cause?.cause as NetworkException).cronetInternalErrorCode == -21) {
                            if(bindNetwork.compareAndSet( true, false)) {
                                cellNetworkStatusObservers.forEach {
                                    it.onCellNetworkStatusChanged(false)
                                }
                            }
                            lastSuccessDetectTime = Long.MIN_VALUE

                            //双链路出错走普通链路重试一次
                            return chain.proceed(request)
                        }
                    }
                }

                // Other IO failures, including any from the retry path, are rethrown.
                throw t
            }
        }

        // 判断是否需要动态绑定网络
        if(!doubleRoutesConfig.corePaths.contains(path)) {
            return chain.proceed(request)
        }
        // Only a GET to a core path starts a backup race.
        if(request.method() != "GET") { //只有get请求才需要动态绑定网络
            return chain.proceed(request)
        }

        //初始化一些组件
        if(firstScreen) {
            // Prepares Cronet for dual-link use before the first-screen race.
            CronetDoubleRoutesHelper.getDualLinkInterface()?.doInitCronetForDualLink()
        }

        // Whoever wins the flag runs the race; the finally block releases it on every exit.
        if (taskRunning.compareAndSet(false, true)) {
            // 显示调用cell网络请求或者兜底的逻辑, 由动态绑定可以被cronet识别, 所以要传handle
            val request2 = request.newBuilder()
                .addHeader("X-XHS-Network-Handle", "cell")
                .build()
            // The backup uses the header-tagged copy of the request, sent through the cell-network
            // client.
            val detectTask = CellNetworkDetectTask(chain.call(), xyOkHttpClient, request2, doubleRoutesConfig)
            var future: Future<*>? = null
            try {
                // The delay means the backup starts only if the main call has not finished within
                // detectDelay; cancelling the future stops a task that has not started yet.
                future = LightExecutor.executeDelay(
                    DelayedDetectTask(detectTask),
                    doubleRoutesConfig.detectDelay
                )
                val result = chain.proceed(request)
                // Storing the main response makes a late backup task see response != null and
                // discard its own result.
                detectTask.setMainResponse( result)
                future.cancel(true)
                detectTask.cancel()
                // If the backup won while the main call still returned, the main response is
                // dropped and the IOException routes control into the catch block, which returns
                // the backup.
                if (detectTask.isCellNetworkTaskSuccess()) {
                    result.close()
                    throw IOException("Canceled")
                }
                taskRunning.compareAndSet(true, false)
                return result
            } catch (e: Exception) {
                detectTask.cancel()
                val cellNetworkResponse: Response? = detectTask.getBackupResponse()

                if (detectTask.isCellNetworkTaskSuccess() && cellNetworkResponse != null) {
                    XHSLog.w(
                        TAG,
                        "cell network success, use cell network response"
                    )
                    // The winning backup switches on cell mode, so later requests go straight to
                    // the bound-network branch.
                    bindNetwork.compareAndSet( false, true)
                    cellNetworkStatusObservers.forEach {
                        it.onCellNetworkStatusChanged(true)
                    }

                    lastSuccessDetectTime = System.currentTimeMillis()
                    val tracker: SkynetXhsNetOkhttpTracker? = request2.tag(XhsNetOkhttpTracker::class.java)
                    tracker?.let {
                        it.isByCellNetworkRoute = true
                        it.requestStrategy = 2
                    }
                    return cellNetworkResponse
                }
                // Neither link succeeded, so the pending backup is cancelled before the plain
                // retry below.
                future?.cancel(true)
            } finally {
                taskRunning.compareAndSet(true, false)
            }
            // 主链路失败且备用链路不可用时走普通链路重试
            return chain.proceed(request)
        } else {
            // Another race is already running, so this request goes out normally.
            return chain.proceed(request)
        }
    }


    /**
     * Wraps the detect task as a plain Runnable for the delayed executor and forwards run to it.
     */
    private class DelayedDetectTask(task: CellNetworkDetectTask) :
        Runnable {
        private val task: CellNetworkDetectTask

        init {
            this.task = task
        }

        override fun run() {
            task.run()
        }
    }


    /**
     * Runs one cellular probe and, if the probe passes, one backup call. The backup response is
     * kept only if it succeeds before the main call answers and before either call is cancelled.
     * The outcome is reported to the cell-network callback, and state is shared with the
     * interceptor thread under this object's lock.
     */
    class CellNetworkDetectTask (
        val rawCall: Call,
        val client: XYOkHttpClient,
        val request: Request,
        val config: CronetDoubleRoutesConfig
    ) :
        Runnable {
        /**
         * Set in run and read in cancel so the interceptor can stop an in-flight backup.
         */
        private var cellNetworkCall: Call? = null
        @Volatile
        private var response: Response? = null

        @Volatile
        private var canceled = AtomicBoolean(false)

        @Volatile
        private var success = AtomicBoolean(false)

        /**
         * Holding the lock keeps cancel from breaking a call whose response was already taken as
         * the winner.
         */
        fun cancel() {
            // 标记任务已取消并取消备用链路请求
            synchronized(this) {
                canceled.compareAndSet( false,true)
                if (!success.get()) cellNetworkCall?.cancel()
            }
        }

        /**
         * Holds the backup response on success, or the main response stored by setMainResponse;
         * callers check success first.
         */
        fun getBackupResponse(): Response? {
            return response
        }

        fun isCellNetworkTaskSuccess(): Boolean {
            return success.get()
        }

        fun setMainResponse(response: Response) {
            synchronized(this) {
                // A stored winning backup response is never replaced.
                if (!success.get()) this.response = response
            }
        }

        @TryCatchReviewed
        override fun run() {
            val call: Call = client.newCall(request)
            cellNetworkCall = call
            // Non-Cronet calls, or a missing callback, end the task with no report.
            if (call is CronetCallFactory.CronetCall) {
                val cb: CellNetworkDetectUtils.CellNetworkCallback = CellNetworkDetectUtils.cellNetworkcallback ?: return
                val url = rawCall.request().url().url()
                XHSLog.w(
                    TAG,
                    "触发4G探测任务的请求: $url"
                )
                // The failure result reported if the task stops before probing.
                var result = CellNetworkDetectResult(false, 0, -1, 0L, 0L, 0L, 0L)
                var backupCallResult = 0 // 0 - init, 1 - failure, 2 - canceled, 3 - success
                try {
                    // This check uses the config passed to the constructor; the check below reads
                    // the current config again.
                    if (!config.switchOn) {
                        result = CellNetworkDetectResult(
                            false, 0, 2, 0L, 0L, 0L, 0L
                        )
                        return
                    }
                    if (cb.rejectCellNetworkquickly() || !cb.cellNetworkCanExecute()) {
                        result = CellNetworkDetectResult(
                            false, 0, 3, 0L, 0L, 0L, 0L
                        )
                        return
                    }
                    if (rawCall.isCanceled) {
                        XHSLog.w(TAG, "原请求被取消: $url")
                        result = CellNetworkDetectResult(
                            false, 0, 7, 0L, 0L, 0L, 0L
                        )
                        return
                    }
                    if (this.canceled.get()) {
                        XHSLog.w(TAG, "备用请求被取消: $url")
                        result = CellNetworkDetectResult(
                            false, 0, 8, 0L, 0L, 0L, 0L
                        )
                        return
                    }
                    val config: CronetDoubleRoutesConfig? = CellNetworkDetectUtils.getDoubleRoutesConfig()
                    if (config == null) {
                        XHSLog.w(TAG, "双链路配置为空")
                        result = CellNetworkDetectResult(
                            false, 0, 9, 0L, 0L, 0L, 0L
                        )
                        return
                    }

                    XHSLog.w(TAG, "开始执行4G链路探测")
                    // The backup call runs only after this probe succeeds.
                    result = CellNetworkDetectUtils.detectCellNetworkSync(config.defaultDetectUrl, config.timeout)
                    if (!result.success) {
                        return
                    }
                    // Rechecks before the backup call, because the main call may have finished
                    // during the probe.
                    if (rawCall.isCanceled || response != null) {
                        XHSLog.w(TAG, "原始请求已经取消或者响应: $url")
                        return
                    }
                    // Set before execute, so an IOException thrown by execute is reported as
                    // cancelled at the catch.
                    backupCallResult = 1
                    val backupResponse = call.execute()
                    synchronized(this) {
                        // Rechecked under the lock, because the main call or a cancel may have
                        // happened while the backup ran.
                        if (rawCall.isCanceled || response != null || canceled.get()) {
                            backupResponse.close()
                            backupCallResult = 2
                            return
                        }
                        if (backupResponse.isSuccessful) {
                            response = backupResponse
                            success.compareAndSet( false,true)
                            rawCall.useBackupResponse()
                            // Cancelling the original call makes the main chain.proceed fail,
                            // which sends the interceptor into its catch block to return this
                            // response.
                            rawCall.cancel()
                            backupCallResult = 3
                        } else {
                            backupResponse.close()
                            backupCallResult = 1
                        }
                    }
                    XHSLog.w(
                        TAG,
                        "当前请求的响应: " + (if (response != null) response?.code() else null) + ", url:" + rawCall.request().url().url()
                    )
                } catch (t: IOException) {
                    XHSLog.w(
                        TAG,
                        "backup task host:" + call.request().url().host() + ",path:" + call.request().url().encodedPath()
                                + ", failed:" + t.message
                    )
                    // 备用请求执行中的IO异常按取消上报
                    if (backupCallResult == 1) {
                        // Only a failure during the backup call is recoded; probe failures keep
                        // their current value.
                        backupCallResult = 2
                    }
                } finally {
                    if (result != null) {
                        // Runs in finally, so every path after the callback check reports,
                        // including the early returns.
                        cb.reportCellNetworkDetectResult(result, backupCallResult)
                    }
                }
            }
        }
    }

}
