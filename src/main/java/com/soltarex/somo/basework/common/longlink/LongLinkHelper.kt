/*
 * Keeps one process-wide LongLink client for the somo_asr business id. initLongLink stores the
 * caller's Provider and gives LongLinkGlobal an InitInfo whose callbacks read that Provider on
 * demand. It then tries ensureClientStarted once and starts a main-thread poll that retries until
 * the SDK is ready. Readiness is read by reflection from LongLinkGlobal's initFinished flag. The
 * started client is kept in longLinkClient, which every entry point checks first. Downstream
 * bodies are decoded as UTF-8 and passed to the registered listeners, and sendMessage only
 * forwards once a client exists.
 */
package com.soltarex.somo.basework.common.longlink

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.lorvodex.longlink.AppInfo
import com.lorvodex.longlink.ClientConfig
import com.lorvodex.longlink.LoginInfo
import com.lorvodex.longlink.LongLinkClient
import com.lorvodex.longlink.LongLinkConfig
import com.lorvodex.longlink.LongLinkGlobal
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.callback.ConnectionStatusListener
import com.lorvodex.longlink.callback.LoginStatusListener
import com.lorvodex.longlink.callback.MessageReceiver
import com.lorvodex.longlink.message.DownMessage
import com.lorvodex.longlink.message.Result
import com.lorvodex.longlink.message.UpMessage
import com.lorvodex.longlink.utils.Monitor
import com.lorvodex.xhs.xhsstorage.XhsKV
import java.nio.charset.Charset
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 长链（LongLink SDK）集成辅助类。
 *
 * 提供：
 * - [initLongLink] 组件初始化
 * - [ensureClientStarted] 确保 LongLinkClient 已启动（幂等，可安全重复调用）
 * - [sendMessage] 发送上行消息
 * - [addMessageListener] 注册下行消息监听
 * - 连接/登录状态监听（内部注册，日志输出）
 */
object LongLinkHelper {

    /**
     * The same id is used as the client's bizId and as the key for the connection and login status
     * listeners.
     */
    const val BIZ_ID = "somo_asr"
    private const val TAG = "LongLinkHelper"

    // ====================== 外部依赖 ======================

    /**
     * 长链 SDK 初始化所需的外部依赖，由调用方提供登录信息和设备 id。
     */
    interface Provider {
        /** 登录态 uid */
        fun getUserId(): String
        /** 登录态 sid */
        fun getSessionId(): String
        /** 设备 id（填入 AppInfo.deviceId） */
        fun getDeviceId(): String
    }

    /**
     * Volatile so that the provider set by initLongLink is visible to the InitInfo callbacks,
     * whatever thread reads it.
     */
    @Volatile
    private var provider: Provider? = null
        get() = field


    /**
     * Stays null until ensureClientStarted starts a client, and nothing here clears it afterwards.
     * After that, initLongLink and ensureClientStarted return at once.
     */
    @Volatile
    private var longLinkClient: LongLinkClient? = null

    // ====================== 消息监听 ======================

    private val messageListeners = CopyOnWriteArraySet<(String) -> Unit>()

    /**
     * The set is a CopyOnWriteArraySet, so listeners can be added during a dispatch and the same
     * lambda instance is stored only once; removing a listener needs that same instance.
     */
    fun addMessageListener(listener: (String) -> Unit) {
        messageListeners.add(listener)
    }

    fun removeMessageListener(listener: (String) -> Unit) {
        messageListeners.remove(listener)
    }

    // ====================== LongLinkGlobal 初始化状态检测 ======================

    /**
     * 首次反射获取 LongLinkGlobal.initFinished 的引用后缓存，
     * 后续直接读 .get() 避免反复反射开销。
     */
    @Volatile
    private var cachedInitFinishedFlag: AtomicBoolean? = null

    /** 反射失败只打一次日志，后续快速失败不报错 */
    @Volatile
    private var initFlagReflectionFailed: Boolean = false

    /**
     * 检查长链 SDK 是否已完成初始化。
     * 反射得到的标志引用会被缓存，后续调用直接读取缓存。
     */
    fun isLongLinkGlobalInitialized(): Boolean {
        // After one successful reflection, only the cached AtomicBoolean is read, so each call
        // sees the SDK's current value without reflecting again.
        cachedInitFinishedFlag?.let { return it.get() }
        // A failed attempt is permanent: from then on this returns false for the whole process, so
        // no client is built and the poll runs until its timeout.
        if (initFlagReflectionFailed) return false

        return try {
            val field = LongLinkGlobal::class.java.getDeclaredField("initFinished")
            field.isAccessible = true
            val flag = field.get(LongLinkGlobal) as? AtomicBoolean
            if (flag == null) {
                initFlagReflectionFailed = true
                Log.w(TAG, "LongLinkGlobal.initFinished is not AtomicBoolean, give up reflection")
                return false
            }
            cachedInitFinishedFlag = flag
            val result = flag.get()
            Log.d(TAG, "LongLinkGlobal.initFinished=$result (cached for subsequent reads)")
            result
        } catch (e: Exception) {
            initFlagReflectionFailed = true
            Log.w(TAG, "Failed to check LongLinkGlobal init state, give up: ${e.message}")
            false
        }
    }

    // ====================== ensureClientStarted（健壮版） ======================

    /**
     * 确保 LongLinkClient 已启动。
     *
     * 健壮性：
     * - 若 SDK 未初始化（Global 未就绪），**不创建 client**，返回 false，由轮询/重试补拉
     * - client 已存在直接返回 true（幂等）
     * - 首次创建成功后注册监听并 start 登录，返回 true
     */
    @Synchronized
    fun ensureClientStarted(): Boolean {
        // The method locks the helper object, so the poll and other callers cannot both create a
        // client; this null check must stay inside that lock.
        if (longLinkClient != null) return true

        // Returning false without building anything leaves longLinkClient null, and that lets the
        // poll or a later call try again.
        if (!isLongLinkGlobalInitialized()) {
            Log.w(TAG, "LongLinkGlobal is not initialized, skip ensureClientStarted")
            return false
        }

        val config = ClientConfig.newBuilder()
            .bizId(BIZ_ID)
            .build()
        val c = LongLinkClient(config)

        c.setMessageReceiver(object : MessageReceiver {
            override fun onMessage(downMessages: List<DownMessage>) {
                Log.d(TAG, "⬇️ LongLink onMessage: ${downMessages.size} messages received")
                // Messages are handled one at a time. A null body is skipped, and any other body
                // is decoded and given to each listener in turn. A listener that throws is only
                // logged, so the rest still run.
                for (downMessage in downMessages) {
                    val body = downMessage.body
                    if (body != null) {
                        val jsonStr = String(body, Charset.forName("UTF-8"))
                        Log.d(TAG, "⬇️ LongLink downstream json: $jsonStr")
                        messageListeners.forEach { listener ->
                            runCatching { listener(jsonStr) }
                                .onFailure { Log.w(TAG, "LongLink message listener failed", it) }
                        }
                    } else {
                        Log.w(TAG, "⬇️ LongLink message body is null, skip")
                    }
                }
            }
        })

        val global = LongLinkGlobal
        global.registerConnectionStatusListener(BIZ_ID, object : ConnectionStatusListener {
            override fun onConnectionStatusChange(status: ConnectionStatusListener.Status) {
                Log.d(TAG, "LongLink connection status: $status, bizId=$BIZ_ID")
            }
        })
        global.registerLoginStatusListener(BIZ_ID, object : LoginStatusListener {
            override fun onLoginStatusChange(status: LoginStatusListener.Status) {
                Log.d(TAG, "LongLink login status: $status, bizId=$BIZ_ID")
            }
        })

        c.setAuthCallback(object : Callback {
            override fun onFailed(code: Int, info: String) {
                Log.d(TAG, "Auth onFailed: code=$code, info=$info")
            }

            override fun onSuccess(result: Result) {
                Log.d(TAG, "Auth onSuccess: result=$result")
            }
        })

        // The client is stored only after start returns, so if start throws, longLinkClient stays
        // null and a later call tries again.
        c.start()
        longLinkClient = c
        return true
    }

    /**
     * 在主线程按固定间隔轮询，LongLinkGlobal 初始化完成后创建 client，
     * 直到创建成功或超时为止。
     */
    private fun schedulePollEnsureClientStarted() {
        // The first check runs on the main looper 200 ms after scheduling. With a 30 000 ms limit,
        // that gives about 150 checks before giving up. Each run stops as soon as any caller has
        // created a client.
        val main = Handler(Looper.getMainLooper())
        val startTime = System.currentTimeMillis()
        val maxWaitMs = 30_000L  // 最长轮询 30 秒
        val intervalMs = 200L    // 每 200ms 检查一次

        main.postDelayed(object : Runnable {
            override fun run() {
                if (longLinkClient != null) return

                val elapsed = System.currentTimeMillis() - startTime
                if (elapsed > maxWaitMs) {
                    Log.w(TAG, "Poll ensureClientStarted timeout after ${elapsed}ms, give up")
                    return
                }

                // While the SDK is not ready, the runnable skips the attempt and posts itself
                // again with the same delay.
                if (isLongLinkGlobalInitialized()) {
                    val started = ensureClientStarted()
                    Log.d(TAG, "Poll ensureClientStarted=$started after ${elapsed}ms")
                    if (started) return  // 成功就停止轮询
                }

                // 继续轮询
                main.postDelayed(this, intervalMs)
            }
        }, intervalMs)
    }

    // ====================== initLongLink ======================

    /**
     * 初始化长链 SDK。
     *
     * client 已存在时直接返回；否则初始化 LongLinkGlobal 并尝试创建 client，
     * 未就绪时由轮询补拉。
     *
     * @param provider 外部依赖，由调用方提供
     */
    fun initLongLink(
        application: Application,
        provider: Provider
    ) {
        // 已初始化，直接返回
        if (longLinkClient != null) return

        // The provider is stored before LongLinkGlobal.init so the InitInfo callbacks below can
        // find it. They call its getters each time the SDK asks, so the uid, sid and device id
        // reflect the login state at that moment.
        this.provider = provider

        Log.d(TAG, "getLoginInfo: uid=${provider.getUserId()}")

        LongLinkGlobal.init(
            application,
            object : LongLinkGlobal.InitInfo() {
                override fun getAppInfo(): AppInfo {
                    val deviceId = LongLinkHelper.provider?.getDeviceId()
                    return AppInfo().apply {
                        appId = "YOUR_APP_ID"
                        platform = "phone"
                        this.deviceId = deviceId ?: ""
                    }
                }

                override fun getConfig(): LongLinkConfig {
                    return LongLinkConfig().apply {
                        // On each getConfig call the host is read from the longlink_setting store,
                        // falling back to the given default when no value is stored.
                        host = XhsKV.getKV("longlink_setting").getString("host", "apppush-rts.longlink.example")
                        xLogShowToLogcat = false
                    }
                }

                override fun getLoginInfo(): LoginInfo {
                    val p = LongLinkHelper.provider
                    return LoginInfo().apply {
                        // With no provider, uid and sid are sent as empty strings; a missing
                        // device id above also becomes an empty string.
                        uid = p?.getUserId() ?: ""
                        sid = p?.getSessionId() ?: ""
                        authType = "common"
                        domain = "somo"
                    }.also {
                        // sid 为登录凭据，日志中只标明是否存在
                        val maskedSid = if (it.sid.isNullOrEmpty()) "" else "***"
                        Log.d("LoginDebug", "uid=${it.uid}, sid=$maskedSid, authType=${it.authType}, domain=${it.domain}")
                    }
                }
            }
        )

        // If init has not set its flag yet, this returns false and the poll below creates the
        // client later. If it succeeds, the poll's first run sees the client and stops.
        ensureClientStarted()

        // 启动带超时的轮询，等待 init 完成后自动补拉创建 client
        schedulePollEnsureClientStarted()

        // 监控并打印上报信息
        LongLinkGlobal.setMonitor(object : Monitor {
            override fun report(name: String, code: Int, time: Int, size: Int, info: Map<String, String>) {
                Log.d(TAG, "name = $name, code = $code, elapsed = $time, size = $size, info = $info")
            }
        })
    }

    // ====================== sendMessage ======================

    /**
     * 发送上行消息。
     *
     * @return true=已发送，false=Client 尚未就绪（可在 ensureClientStarted 调用后重试）
     */
    fun sendMessage(message: UpMessage, callback: Callback): Boolean {
        // The volatile field is read once into a local, so the null check and the send use the
        // same client. False means nothing was queued, and the caller must send again later.
        val c = longLinkClient
        if (c == null) {
            return false
        }
        c.sendMessage(message, callback)
        return true
    }
}
