/*
 * Serves as the process's Application. It installs a crash handler first, sets the API host, and
 * then works out which process it is running in. Only the main process gets the full start-up. A
 * widget process gets the thread library and, after the privacy check, the network stack. Any
 * other process only gets a WebView data-directory suffix. Main-process start-up registers network
 * start-up tasks on the injected ConfigLoader2, starts the deep-link dispatcher, adds the
 * lifecycle observers, the widget refresher and a time-change receiver, and finally starts network
 * loading behind the privacy check. initNetwork builds the OkHttp clients and registers named
 * Retrofit instances with Skynet. The companion's static helpers take the App instance, so the
 * foreground observer and other callers can use them. restorePendingNickname and logoutCleanup
 * share the job and pendingUserId stored on the injected NicknameRestorer.
 */
package com.soltarex.somo

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Camera
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.basework.common.DeviceUtils
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.SomoConstants
import com.soltarex.somo.basework.common.audio.SomoAudioBus
import com.soltarex.somo.basework.common.font.FontManager
import com.soltarex.somo.basework.common.haptic.SomoHapticType
import com.soltarex.somo.basework.common.haptic.SomoHaptics
import com.soltarex.somo.basework.common.music.BackgroundMusicManager
import com.soltarex.somo.basework.common.sensitive.SensitiveStateHolder
import com.soltarex.somo.basework.common.track.SomoEventTrack
import com.soltarex.somo.basework.common.track.uba.UbaHeartbeatTracker
import com.soltarex.somo.basework.common.track.uba.UbaTrackerInitializer
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.basework.common.utils.RomUtil
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.core.network.CommonParamsLoader
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.history.mindfulness.widget.content.RefreshTrigger
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRefresher
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentScope
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetRefreshDirtyStore
import com.soltarex.somo.feature.push.ExternalDeepLink
import com.soltarex.somo.feature.push.ExternalDeepLinkHandler
import com.soltarex.somo.feature.push.ExternalTarget
import com.soltarex.somo.feature.push.PushManager
import com.lorvodex.net.XYNetworkToolkit
import com.lorvodex.shield.http.XhsHttpInterceptor
import com.lorvodex.skynet.Skynet
import com.lorvodex.skynet.client.XYOkHttpClientBuilder
import com.lorvodex.skynet.client.XYRetrofitBuilder
import com.lorvodex.skynet.gateway.edith.XYEdithCallAdapterFactory
import com.lorvodex.skynet.gateway.edith.XYEdithJsonConverterFactory
import com.lorvodex.skynet.gson.GsonHelper
import com.lorvodex.spi.service.ServiceLoader
import com.lorvodex.thread_lib.thread_pool.XYThreadPools
import com.lorvodex.utils.ThreadLibInitParamsBuilder
import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.xhs.xhsstorage.XhsKV
import crash.SafeCrashHandler
import crash.SafeUncaughtExceptionHandler
import dagger.Lazy
import app.chat2.MessagePollingPool
import app.greeting.WorkflowService
import com.soltarex.somo.feature.push.retention.RetentionTouchEventService
import app.dispatch.MessageMapper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import app.auth.NicknameOnboardingManager
import app.focus.sync.LaunchLoginTaskManager
import login.NicknameRestorer
import app.lane.AuthFailureInterceptor
import app.lane.CommonParamsProvider
import app.lane.ConfigLoader2
import app.lane.ExhaustedRouteInterceptor
import app.lane.GsonHolder
import network.interceptor.PassThroughInterceptor
import network.interceptor.LoginInterceptor
import app.component.RealUserProvider
import app.component.SessionExpiredHandler
import app.lane.PrintingErrorHandler
import app.lane.RoutingScopeInterceptor
import app.lane.SecuritySdkInitializer
import network.ShieldSignConfig
import app.lane.TinySignInterceptor
import okhttp3.Interceptor
import app.whitenoise3.WhiteNoiseManager
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * 应用入口
 */
class App : SomoApplicationBase(), ExternalDeepLinkHandler {

    companion object {

        /** 清理全局 Badge 与当前进程通知。 */
        @JvmStatic
        fun clearBadgeAndNotifications(app: App, reason: String) {
            // Runs on the short-IO executor, so callers such as lifecycle callbacks never block.
            // Each step has its own try, so a failed badge removal still lets the notification
            // cancel run.
            LightExecutor.executeShortIO("clearBadgeAndNotifications[$reason]") {
                try {
                    BadgeHelper.removeBadge(app)
                } catch (e: Throwable) { SomoLog.w("cleanup", "BadgeHelper.removeBadge failed", e) }
                try {
                    BadgeHelper.cancelRealTimeNotification(app)
                } catch (e: Throwable) { SomoLog.w("cleanup", "cancelRealTimeNotification failed", e) }
            }
        }

        /**
         * 共享 Toast 防抖：500ms 内的"内容更新 / 替换"提示只弹一次。
         */
        @JvmStatic
        fun showContentUpdateToast(lastToastAt: Ref.LongRef, app: App, newShot: Boolean) {
            // uptimeMillis is immune to wall-clock changes. Example: last toast at 10 000 and now
            // 10 400 gives a 400 ms gap, so the call returns. At 10 600 the toast shows and
            // becomes the new stamp.
            val now = SystemClock.uptimeMillis()
            if (now - lastToastAt.element < 500L) return
            // With no live foreground Activity, or one that is finishing, nothing is shown and the
            // stamp stays put, so the next call is not debounced against a toast that never
            // appeared.
            val activity = app.currentActivityRef?.get() ?: return
            if (activity.isFinishing || activity.isDestroyed) return
            // The stamp is updated only once a toast is certain to be shown.
            lastToastAt.element = now

            val decor = activity.window?.decorView
            SomoHaptics.perform(decor, SomoHapticType.MEDIUM, "image_generation_completed", 800L)

            // newShot picks the "updated" text; otherwise the "replaced" text is shown.
            val msg = activity.getString(
                if (newShot) R.string.try_again_content_updated
                else R.string.try_again_content_replaced
            )
            showCenterToast(activity, msg)
        }

        /**
         * 登出清理：停止音乐与白噪音会话、取消登录后启动任务、通知推送与埋点、清空 Widget 脏标记并刷新 Widget。
         */
        @JvmStatic
        fun logoutCleanup(app: App, userId: String) {
            // The heartbeat tracker learns about the account switch before any other teardown
            // runs.
            UbaHeartbeatTracker.onAccountSwitched()

            // --- 停止后台音乐服务 ---
            app.backgroundMusicManager.stop()

            // --- 白噪音：登出时直接结束会话 ---
            runCatching {
                // Wrapped in runCatching so that a failure to discard the white-noise request
                // cannot stop the rest of the logout cleanup.
                val manager = app.audioSessionProvider.get()
                manager.playback?.discardRequest()
            }.onFailure { Log.e("SomoApp", "白噪音会话终止失败", it) }

            // --- 停止登录后启动任务 ---
            val loginTaskManager = app.loginTaskProvider.get()
            // Cancels the nickname retry loop started by restorePendingNickname and clears
            // pendingUserId. A later login, even as the same user, then passes that method's guard
            // and starts a fresh loop.
            try {
                val restorer = app.nicknameRestorer
                restorer.job?.cancel()
                restorer.job = null
                restorer.pendingUserId = null
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a calling coroutine's cancellation is not
                // swallowed. Any other exception is only logged, and cleanup continues.
                throw e
            } catch (e: Exception) {
                SomoLog.e("LaunchLoginTaskManager", "停止昵称恢复 失败，继续其余退出清理", e)
            }
            try {
                loginTaskManager.postLoginJob?.cancel()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                SomoLog.e("LaunchLoginTaskManager", "停止敏感期刷新 失败，继续其余退出清理", e)
            }
            // Runs asynchronously in the manager's scope, clearing logout state before
            // performLogout. logoutCleanup returns before either one finishes.
            loginTaskManager.scope.launch { loginTaskManager.clearLogoutState(userId); loginTaskManager.performLogout() }

            PushManager.onLogout(userId)

            // 清除埋点的用户身份，防止跨账号串号
            SomoEventTrack.identify(null)

            // 登出时清空 Widget 脏标记，避免下一个账号读到上一用户的数据
            synchronized(WidgetRefreshDirtyStore) {
                // Overwrites the stored dirty-marker key. It holds the WidgetRefreshDirtyStore
                // monitor so the write does not interleave with other code that locks the same
                // object.
                SomoKV.putString("widget.refresh.dirty.v1", "")
            }

            // --- 强制刷新 Widget ---
            WidgetContentRefresher.launchRefresh(app, RefreshTrigger.ACCOUNT_SWITCH)
        }
    }

    // ── 全局路由：推送 ticket 与外链 ──────────
    @Inject
    lateinit var routerProvider: Lazy<DeepLinkDispatcher>

    // ── 全局会话：登录态、Token ──────────────────────────
    @Inject
    lateinit var sessionManager: SessionManager

    // ── 网络启动 ────────────────
    @Inject
    lateinit var networkStarter: ConfigLoader2

    // ── 登录后启动任务：昵称恢复、敏感期刷新 ─
    @Inject
    lateinit var loginTaskProvider: Lazy<LaunchLoginTaskManager>

    // ── 启动后的数据与内容更新：留存上报、轮询池、工作流 ──
    lateinit var retentionTouchEventServiceProvider: Lazy<RetentionTouchEventService>
    lateinit var messagePollingPoolProvider: Lazy<MessagePollingPool>
    lateinit var workflowServiceProvider: Lazy<WorkflowService>

    /** The process's foreground observer; adding it again (the network start-up does) changes nothing. */
    val foregroundBadgeObserver by lazy { ForegroundBadgeObserver(this) }

    /**
     * Holds the retry job and the user it runs for. restorePendingNickname and logoutCleanup read
     * and write both fields.
     */
    @Inject
    lateinit var nicknameRestorer: NicknameRestorer

    /**
     * Lazy, so the onboarding manager is only created when a restore actually starts.
     */
    @Inject
    lateinit var nicknameOnboardingManager: Lazy<NicknameOnboardingManager>

    /**
     * Retries the signed-in user's pending registration nickname whenever its backoff is due, until
     * the record is gone (started at launch and after each nickname submit; logoutCleanup cancels it).
     */
    fun restorePendingNickname() {
        val userId = sessionManager.getUserId()
        // A blank user id does nothing. The same user with a still-active job also does nothing,
        // so repeated calls never start duplicate loops.
        if (userId.isBlank() || (nicknameRestorer.pendingUserId == userId && nicknameRestorer.job?.isActive == true)) return
        val manager = nicknameOnboardingManager.get()
        // Any loop for a previous user is cancelled before the new user is recorded.
        nicknameRestorer.job?.cancel()
        nicknameRestorer.pendingUserId = userId
        // Runs in LaunchLoginTaskManager's scope, so cancelling that scope also ends the loop.
        nicknameRestorer.job = loginTaskProvider.get().scope.launch {
            while (true) {
                manager.syncPendingNickname()
                // The loop ends when no pending record is left, or when the lookup throws, because
                // runCatching turns the failure into null.
                val next = runCatching { manager.pendingStore.findPending(userId) }.getOrNull() ?: break
                // Waits until the record's next retry, clamped to between 1 s and 5 min. Example:
                // due in 30 s gives a 30 000 ms wait. Already 5 s overdue gives 1 000 ms. Due in
                // 10 min gives 300 000 ms, so the record is re-checked at least every 5 minutes.
                delay((next.nextRetryAtMs - System.currentTimeMillis()).coerceIn(1_000L, 300_000L))
            }
        }
    }

    // ── 隐身模式：全局状态持有者 ──────────────────────────────────────────
    @Inject
    lateinit var sensitiveStateHolder: SensitiveStateHolder

    // ── 全局背景音乐 ────────────
    @Inject
    lateinit var backgroundMusicManager: BackgroundMusicManager

    // ── 全局白噪音 ─────────────────────
    @Inject
    lateinit var audioSessionProvider: Lazy<WhiteNoiseManager>

    // ── Widget 内容刷新 ────────
    @Inject
    lateinit var widgetUpdater: WidgetContentScope

    /** 当前在前台的 Activity。 */
    var currentActivityRef: WeakReference<Activity>? = null

    /** 最近一次进入过前台的 Activity。 */
    var lastActivityRef: WeakReference<Activity>? = null

    /**
     * Starts true and is flipped by ForegroundBadgeObserver on each process start and stop.
     * Volatile, so readers on other threads see the latest value.
     */
    @Volatile
    var isAppInBackground = true

    @Volatile
    var startupPending = true

    /** A current session expired while the app was in the background (SessionEventHandler). */
    @Volatile
    var pendingSessionExpired = false

    /**
     * Runs before onCreate, so crashes during the rest of start-up already reach the handler. The
     * lock and the installed flag install it once per process, and the handler that was default
     * before is passed to the new one.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        synchronized(SafeCrashHandler) {
            if (!SafeCrashHandler.installed) {
                val previous = Thread.getDefaultUncaughtExceptionHandler()
                Thread.setDefaultUncaughtExceptionHandler(SafeUncaughtExceptionHandler(previous))
                SafeCrashHandler.installed = true
                Log.i("SafeCrashHandler", "installed, previous=" + previous?.javaClass?.name)
            }
        }
    }

    /**
     * 初始化网络模块（Shield + Tiny + Skynet）
     */
    fun initNetwork() {
        // Token and device id are passed as lambdas that read CommonParamsProvider each time the
        // loader invokes them, so values refreshed later by refreshSessionInfo are seen without
        // rebuilding the client.
        val loader = CommonParamsLoader(
            this, "somox", "00000000", "000000", "2.1.1", 2001001, "",
            { CommonParamsProvider.authToken },
            { CommonParamsProvider.deviceId },
        )
        // The device id is read only after privacy consent; before that an empty value is used.
        val deviceId = if (SomoKV.isPrivacyPolicyAgreed()) DeviceUtils.getDeviceId(this) else ""
        val tinyAppId = "000000".toLong(16)
        val shieldAppId = SomoConstants.SHIELD_APP_ID
        // Double-checked initialisation. The unlocked check is the fast path, and the re-check
        // inside the lock ensures Tiny init and Shield interceptor creation run once per process,
        // even when initNetwork is called more than once or from several threads.
        val shieldInterceptor: XhsHttpInterceptor? = if (SecuritySdkInitializer.initialized) {
            Log.w("SecurityInitializer", "已初始化，跳过重复调用")
            SecuritySdkInitializer.shieldInterceptor
        } else {
            synchronized(SecuritySdkInitializer) {
                if (SecuritySdkInitializer.initialized) {
                    SecuritySdkInitializer.shieldInterceptor
                } else {
                    // The camera warm-up runs only where needsCameraWarmUp says so. Any error is
                    // logged and Tiny initialisation still goes ahead.
                    if (SecuritySdkInitializer.needsCameraWarmUp()) {
                        // 部分机型需先调用一次相机 API，再初始化 Tiny
                        try {
                            Log.i("SecurityInitializer", "try call Camera.getCameraInfo before Tiny.initialize")
                            @Suppress("DEPRECATION")
                            val info = Camera.CameraInfo()
                            @Suppress("DEPRECATION")
                            if (Camera.getNumberOfCameras() > 0) {
                                Camera.getCameraInfo(0, info)
                            }
                        } catch (e: Throwable) {
                            Log.e("SecurityInitializer", "callCameraApiBeforeTiny, error", e)
                        }
                    }
                    // Tiny is initialised before the Shield interceptor is created, and the
                    // interceptor is stored before the flag is set.
                    SecuritySdkInitializer.initTiny(this, tinyAppId) { CommonParamsProvider.deviceId }
                    val created = SecuritySdkInitializer.createShieldInterceptor(this, deviceId, shieldAppId)
                    SecuritySdkInitializer.shieldInterceptor = created
                    SecuritySdkInitializer.initialized = true
                    created
                }
            }
        }
        val signConfig = ShieldSignConfig()
        // These three are added after the pass-through interceptor, in list order.
        // AuthFailureInterceptor reads the current session id lazily and calls refreshSessionInfo
        // back on this App.
        val interceptors = listOf<Interceptor>(
            AuthFailureInterceptor({ sessionManager.sessionId.orEmpty() }, { refreshSessionInfo() }),
            RoutingScopeInterceptor(),
            LoginInterceptor(RealUserProvider(this), SessionExpiredHandler(this)),
        )
        val baseUrl = MessageMapper.baseUrl
        // onCreate sets environment to "online" before this runs, so the non-beta host is chosen.
        // With -Dsomo.baseUrl set (the stand-in server), the push host's paths go to that server too.
        val pushBaseUrl = if (System.getProperty(MessageMapper.BASE_URL_PROPERTY).isNullOrBlank().not()) {
            baseUrl
        } else if (MessageMapper.environment == "beta") {
            "http://push-beta.app.example/"
        } else {
            "https://push.app.example/"
        }
        Log.d("NetworkInitializer", "初始化网络模块, baseUrl=$baseUrl, pushBaseUrl=$pushBaseUrl, isDebug=false")
        val errorHandler = PrintingErrorHandler
        // The main client uses 30 s connect, read and write timeouts and carries the Tiny/Shield
        // signing interceptor.
        val builder = XYOkHttpClientBuilder()
            .argumentsLoader(loader)
            .addInterceptor(PassThroughInterceptor())
            .secureShieldInterceptor(TinySignInterceptor(signConfig, shieldInterceptor))
            .addEventObserver(XYNetworkToolkit.GLOBAL_EVENT_LISTENER)
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .readTimeout(30000L, TimeUnit.MILLISECONDS)
            .writeTimeout(30000L, TimeUnit.MILLISECONDS)
        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }
        // Added as a network interceptor, so it runs per network attempt, after the
        // application-level interceptors above.
        builder.addNetworkInterceptor(ExhaustedRouteInterceptor())
        val client = builder.build()

        // The Gson is created on first need and kept in GsonHolder. Every Retrofit built here uses
        // that same instance, because the later checks find it already set.
        if (GsonHolder.gson == null) {
            GsonHolder.gson = GsonHelper.createGsonForApi()
        }
        val edithGson = GsonHolder.gson!!
        val edithRetrofit = XYRetrofitBuilder().baseUrl(baseUrl).callFactory(client).errorHandler(errorHandler)
            .supportSpecialGsonConvert(false).gson(edithGson).build()
        // "edith", "login_logout" and "common" share the main client and baseUrl. Only "push" uses
        // pushBaseUrl, the Skynet work-thread executor and the Edith converter and call adapter.
        Skynet.putXYRetrofit("edith", edithRetrofit)

        if (GsonHolder.gson == null) {
            GsonHolder.gson = GsonHelper.createGsonForApi()
        }
        val loginGson = GsonHolder.gson!!
        Skynet.putXYRetrofit(
            "login_logout",
            XYRetrofitBuilder().baseUrl(baseUrl).callFactory(client).errorHandler(errorHandler)
                .supportSpecialGsonConvert(false).gson(loginGson).build()
        )

        if (GsonHolder.gson == null) {
            GsonHolder.gson = GsonHelper.createGsonForApi()
        }
        val commonGson = GsonHolder.gson!!
        Skynet.putXYRetrofit(
            "common",
            XYRetrofitBuilder().baseUrl(baseUrl).callFactory(client).errorHandler(errorHandler)
                .supportSpecialGsonConvert(false).gson(commonGson).build()
        )

        if (GsonHolder.gson == null) {
            GsonHolder.gson = GsonHelper.createGsonForApi()
        }
        val pushGson = GsonHolder.gson!!
        Skynet.putXYRetrofit(
            "push",
            XYRetrofitBuilder().baseUrl(pushBaseUrl).callFactory(client)
                .subscribeOnWorkThreadExecutor(XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SKYNET)
                .errorHandler(errorHandler)
                .addConverterFactory(XYEdithJsonConverterFactory())
                .addCallAdapterFactory(XYEdithCallAdapterFactory())
                .supportSpecialGsonConvert(false).gson(pushGson)
                .build()
        )

        // AI 网关使用更长的超时
        val aiBuilder = XYOkHttpClientBuilder()
            .argumentsLoader(loader)
            .addInterceptor(PassThroughInterceptor())
            .connectTimeout(60000L, TimeUnit.MILLISECONDS)
            .readTimeout(60000L, TimeUnit.MILLISECONDS)
            .writeTimeout(60000L, TimeUnit.MILLISECONDS)
        // The AI client carries only the pass-through and exhausted-route interceptors. It has
        // none of the signing, auth, routing or login interceptors of the main client.
        aiBuilder.addNetworkInterceptor(ExhaustedRouteInterceptor())
        val aiClient = aiBuilder.build()
        val aiRetrofitBuilder = XYRetrofitBuilder().baseUrl(baseUrl).callFactory(aiClient).errorHandler(errorHandler)
            .supportSpecialGsonConvert(false)
        if (GsonHolder.gson == null) {
            GsonHolder.gson = GsonHelper.createGsonForApi()
        }
        Skynet.putXYRetrofit("ai_gateway", aiRetrofitBuilder.gson(GsonHolder.gson!!).build())
        Log.d("NetworkInitializer", "AI 网关 client 初始化完成, baseUrl=$baseUrl")
        Log.d("NetworkInitializer", "网络模块初始化完成")
    }

    /**
     * 初始化 UBA 埋点系统
     */
    fun initUbaTracker() {
        // The device id is read only after privacy consent. Login state and user id are passed as
        // lambdas, so the tracker reads them live rather than as launch-time values.
        val agreed = SomoKV.isPrivacyPolicyAgreed()
        val dId = if (agreed) DeviceUtils.getDeviceId(this) else ""
        Log.i(
            "UBA_TRACK",
            "App.initUbaTracker() 进入: privacyAgreed=$agreed isLogin=${sessionManager.isUserLogin} ISDEBUG=true DEBUG=false"
        )
        UbaTrackerInitializer.init(
            this,
            true,
            "2.1.1",
            2001001,
            dId,
            { sessionManager.isUserLogin },
            { sessionManager.userId },
        )
    }

    fun refreshSessionInfo() {
        // Copies the live session into the shared request parameters. A null session id becomes
        // empty. The device id is set only for a real user who has agreed to the privacy policy,
        // and is cleared otherwise.
        CommonParamsProvider.authToken = sessionManager.sessionId ?: ""
        CommonParamsProvider.deviceId = if (sessionManager.isRealUser && SomoKV.isPrivacyPolicyAgreed()) {
            DeviceUtils.getDeviceId(this)
        } else {
            ""
        }
    }

    override fun onCreate() {
        // Key-value storage and the API environment and host are set before super.onCreate runs.
        // initNetwork later relies on these values.
        XhsKV.initialize(this, false)
        MessageMapper.environment = "online"
        MessageMapper.baseUrl = "https://api.app.example/"
        super.onCreate()
        // 先判定进程身份，子进程不执行主进程初始化
        val processName: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            // Below API 28, the name is read from /proc/self/cmdline, and its NUL padding and
            // whitespace are trimmed. An empty result or a read error gives null, and the process
            // is then treated as the main process through the packageName fallback.
            try {
                File("/proc/self/cmdline").readText(Charsets.UTF_8)
                    .trim { it == '\u0000' || it.isWhitespace() }
                    .ifEmpty { null }
            } catch (e: Exception) {
                Log.w("SomoApp", "读取 /proc/self/cmdline 失败", e)
                null
            }
        }
        val processNameOrDefault = processName ?: packageName
        val isMainProcess = processNameOrDefault == packageName
        val isWidgetProcess = processNameOrDefault == "$packageName:widget"
        if (!isMainProcess && !isWidgetProcess) {
            // 子进程只做 WebView 数据目录隔离
            val subProcSuffix = processNameOrDefault.removePrefix("$packageName:").let { if (it.isBlank()) processNameOrDefault else it }.replace(Regex("[^A-Za-z0-9_]"), "_")
            // setDataDirectorySuffix exists only from API 28. It has to be set before the process
            // uses any WebView, which is why it comes before the early return.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                runCatching { WebView.setDataDirectorySuffix(subProcSuffix) }
                    .onFailure { e -> Log.w("SomoApp", "Set WebView data directory suffix failed: $subProcSuffix", e) }
            }
            Log.d("SomoApp", "子进程 $processNameOrDefault 启动，跳过 Application 初始化")
            return
        }

        XYUtilsCenter.setApplication(this)
        com.lorvodex.utils.XYUtilsCenter.init(this)

        // 全局固定浅色模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // 预初始化 ROM 类型检测
        RomUtil.preInit()

        FontManager.initFont(this)

        // 初始化线程库；失败时手动设置 mainThreadQueue 兜底
        try {
            val params = ThreadLibInitParamsBuilder.instance()
                .withMainActivityFullName("com.soltarex.somo.MainActivity")
                .withIsDebugMode(false)
                .build()
            LightExecutor.init(this, params)
        } catch (e: Exception) {
            Log.e("SomoApp", "LightExecutor 初始化失败，尝试手动设置 mainThreadQueue", e)
            try {
                LightExecutor.mainThreadQueue = Looper.getMainLooper().queue
            } catch (e2: Exception) {
                Log.e("SomoApp", "LightExecutor mainThreadQueue 设置也失败", e2)
            }
        }

        // The widget process stops here. It gets only the network stack, after the privacy check,
        // and none of the audio, dispatcher, observer or receiver set-up below.
        if (isWidgetProcess) {
            Log.i("SomoApp", "widget process init begin")
            PrivacyChecker.privacyCheck { initNetwork() }
            return
        }
        // 注册停止所有音频的回调
        SomoAudioBus.registerStopAllListener(this) { backgroundMusicManager.stop() }

        // Consent is captured once here. Both the post-start-up task and the final start-up step
        // use this launch-time value, not a later one.
        val privacyAgreed = SomoKV.isPrivacyPolicyAgreed()
        Log.i("UBA_TRACK", "onCreate: 注册隐私后网络初始化，agreed=$privacyAgreed")
        val starter = networkStarter
        val startupTask: suspend () -> Unit = { AppStartupTask(this, null).invokeSuspend(Unit) }
        val postStartupTask: suspend () -> Unit = {
            refreshSessionInfo()
            if (privacyAgreed) initUbaTracker()
        }
        // The startup tasks may be set only once; a second call throws. AppStartupTask ends with
        // refreshSessionInfo and initNetwork; postStartupTask captures privacyAgreed as it was at
        // this point, so UBA init depends on consent given before launch.
        synchronized(starter.lock) {
            // The check and both assignments sit inside a single lock block, so two callers cannot
            // both pass the null check.
            if (starter.startupTask != null) {
                throw IllegalStateException("Network startup is already configured")
            }
            starter.startupTask = startupTask
            starter.postStartupTask = postStartupTask
        }

        // 已登录时预热当前用户的数据库
        if (sessionManager.hasShowPrivacy || SomoKV.isPrivacyPolicyAgreed()) {
            synchronized(sessionManager) {
                val userId = sessionManager.userId
                if (!userId.isBlank() && !sessionManager.token.isBlank()) {
                    SomoHelpers.initDatabases(this, userId)
                }
            }
        }

        ServiceLoader.init(this)

        // 初始化 Fresco 图片加载库
        try {
            // Fresco is initialised at most once. A failure is logged and launch continues without
            // it.
            if (!Fresco.hasBeenInitialized()) {
                Fresco.initialize(this)
            }
        } catch (e: Exception) {
            Log.e("SomoApp", "Fresco 初始化失败", e)
        }

        // 全局推送路由：恢复待处理的 ticket 并开始监听会话
        val dispatcher = routerProvider.get()
        // The started flag keeps this set-up from running twice on the same dispatcher.
        if (!dispatcher.started) {
            dispatcher.started = true
            dispatcher.application.registerActivityLifecycleCallbacks(dispatcher)
            dispatcher.lastUserId = dispatcher.getCurrentUserId()
            dispatcher.lastToken = dispatcher.sessionManager.token
            // Pending tickets for the current user are consumed, and every ticket id is marked as
            // dispatched so it is not handled again. Only the last ticket with navigate set is
            // opened: with A(navigate), B, C(navigate), only C opens. An invalidated snapshot
            // opens HOME instead.
            val snapshot = dispatcher.personalizedPushStore.consumeEntriesForUser(dispatcher.getCurrentUserId())
            val tickets = snapshot.tickets
            dispatcher.dispatchedIds.addAll(tickets.map { it.entryId })
            if (!snapshot.invalidated) {
                val latest = tickets.lastOrNull { it.navigate }
                if (latest != null) {
                    dispatcher.handleDeepLink(latest.link, latest, false)
                }
                dispatcher.flushPendingLinks()
            } else {
                dispatcher.openDeepLink(ExternalDeepLink(target = ExternalTarget.HOME))
            }
            // Session observation starts only after stored tickets and pending links have been
            // handled.
            dispatcher.observeSession()
        }

        ProcessLifecycleOwner.get().lifecycleScope.launch {
            // Adding the observer from a coroutine on the process lifecycle scope puts the
            // registration on that scope's dispatcher.
            ProcessLifecycleOwner.get().lifecycle.addObserver(foregroundBadgeObserver)
        }

        registerActivityLifecycleCallbacks(ActivityTracker(this))
        sensitiveStateHolder.warmUpFromCache()

        // Widget 内容刷新器：订阅状态变化并刷新 Widget
        val widgetScope = widgetUpdater
        // The null job check subscribes only once. Every event from the data source launches a
        // widget refresh tagged ACCOUNT_SWITCH.
        if (widgetScope.job == null) {
            val appContext = applicationContext
            widgetScope.job = widgetScope.dataSource.eventFlow
                .onEach { WidgetContentRefresher.launchRefresh(appContext, RefreshTrigger.ACCOUNT_SWITCH) }
                .launchIn(widgetScope.scope)
        }

        // 监听系统时间/日期/时区变更
        val timeFilter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_DATE_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }
        val timeChangeReceiver = TimeChangeReceiver()
        runCatching {
            // From API 33, the receiver is registered as not exported. The system's time, date and
            // time-zone broadcasts still reach it. A registration failure is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(timeChangeReceiver, timeFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(timeChangeReceiver, timeFilter)
            }
        }.onFailure { Log.w("SomoApp", "register time-change fallback failed", it) }

        PrivacyChecker.privacyCheck {
            // Network loading is started first. Inside the coroutine, the session job finishes
            // before the post-network step begins.
            networkStarter.loadAsync(false)
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                SessionLifecycleJob(this@App, 1).invoke()
                // The post-network start-up step; a launch without consent beforehand counts as the first.
                StartupCoroutineLambda(this@App, !privacyAgreed, 0).invoke(this)
            }
        }
    }

    /**
     * 消费外链命中的应用内页面。
     */
    override fun openExternalLink(link: ExternalDeepLink) {
        // Hands the link to the same dispatcher that onCreate started.
        routerProvider.get().openDeepLink(link)
    }
}
