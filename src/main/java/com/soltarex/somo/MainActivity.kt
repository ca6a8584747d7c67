/*
 * Hosts the root Compose launch screen and routes the app's outside entries: push jumplinks,
 * widget "today" and dated mindfulness intents, and SMS links. Each entry is first cached in a
 * field from the Intent in onCreate or onNewIntent. The mindfulness and SMS entries are acted on
 * only after finishLaunch marks the launch as finished, and finishLaunch then drains whatever is
 * still cached. SMS links go to SmsEntryCoordinator, which wipes the other pending entries and
 * consumes its link only once the home tab is ready and the activity is resumed. The unfinished
 * SMS link and the launch-ready flag are kept across recreation in the saved-state bundle.
 */
package com.soltarex.somo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.soltarex.somo.basework.common.AppLaunchState
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.font.wrapFontScaleLocked
import com.soltarex.somo.basework.common.notification.NotificationGuideStore
import com.soltarex.somo.basework.common.notification.NotificationPermissionController
import com.soltarex.somo.basework.common.utils.KeyboardFallbackDetector
import com.soltarex.somo.basework.common.utils.StatusBarUtils
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentStore
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetLocalDay
import com.soltarex.somo.feature.push.ExternalDeepLink
import com.soltarex.somo.feature.push.ExternalTarget
import com.soltarex.somo.feature.push.SmsDeepLink
import com.soltarex.somo.feature.push.SmsEntryCoordinator
import com.soltarex.somo.feature.push.SmsTarget
import dagger.hilt.android.AndroidEntryPoint
import app.mindfulness.config.MindfulnessConfigStore
import com.soltarex.somo.basework.common.AppLaunchState as DimensionUtils
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.mindfulness.launcher.MindfulnessLauncher
import mindfulness.MindfulnessOverlayHost
import mindfulness.OverlayHost
import app.widget.mindfulness.PracticeMode
import java.util.Locale

/**
 * 单 Activity 架构入口：承载根 Compose 内容，并分发推送、小组件与短信入口。
 */
@AndroidEntryPoint
@SuppressLint("RestrictedApi")
class MainActivity : Hilt_MainActivity(), OverlayHost {
    /**
     * Assigned in onCreate. getHost throws UninitializedPropertyAccessException if it is called
     * before that assignment.
     */
    private lateinit var controller: MindfulnessOverlayHost
    override fun getHost(): MindfulnessOverlayHost = controller

    /**
     * The font-scale wrapper is applied to the base context, so every resource the activity loads
     * comes from the wrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrapFontScaleLocked())
    }

    /**
     * 底部 Tab 下标状态，初始为 -1。
     */
    private val tabIndex = androidx.compose.runtime.mutableIntStateOf(-1)

    /**
     * 键盘兜底检测器，由 [onDestroy] 停止。
     */
    private val keyboardDetector = KeyboardFallbackDetector()

    private var counter: Int = 0

    /** 待处理的推送 jumplink。 */
    private var pendingJumplink: String? = null

    /** 短信链接入口协调器。 */
    internal lateinit var smsCoordinator: SmsEntryCoordinator

    /** 传给 [SmsEntryCoordinator.consumeIfReady] 的就绪标志。 */
    private var smsReady = false

    /** 启动动画结束后置为 true。 */
    private var launchContentReady = false

    /** 待打开今日正念的标志。 */
    private var openTodayMindfulness = false

    /** 待打开的正念目标日期（yyyy-MM-dd）。 */
    private var pendingMindfulnessDate: String? = null

    /**
     * Hilt injects the fields below during super.onCreate, so onCreate must not touch them before
     * that call returns.
     */
    @Inject
    lateinit var config: MindfulnessConfigStore

    @Inject
    lateinit var mindfulnessLauncher: MindfulnessLauncher

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var notificationGuideStore: NotificationGuideStore

    /**
     * Stays null until onCreate builds it, so callers reading the override before then get null.
     */
    override var notificationPermissionController: NotificationPermissionController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 启动时刷新一次通知权限状态。
        notificationPermissionController = NotificationPermissionController(
            activity = this,
            store = notificationGuideStore,
        ).also { it.refreshPermission() }
        // 缓存推送 jumplink 与小组件正念入口。
        cachePendingPushJumplink(intent)
        // A recreation after the launch has finished does not open the widget's entry a second time.
        if (savedInstanceState?.getBoolean("launch_content_ready") != true) cacheMindfulnessIntent(intent)

        // 启动期常驻协程：订阅会话失效事件。
        lifecycleScope.launch {
            // Runs for as long as lifecycleScope lives, and every session-expired event clears the
            // session.
            sessionManager.sessionExpiredEvents.collect { sessionManager.clear() }
        }

        enableEdgeToEdge()
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        // isNavigationBarContrastEnforced exists only from API 29, so older versions just keep the
        // transparent bar colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        // With ADJUST_NOTHING the window neither resizes nor pans when the keyboard opens.
        @Suppress("DEPRECATION")
        window.setSoftInputMode(
            android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING,
        )
        StatusBarUtils.setDarkMode(this)

        // This must be created before smsCoordinator, because controller::isShown is a bound
        // reference that reads controller at the moment it is built.
        controller = MindfulnessOverlayHost(
            activity = this,
            config = config,
            registerBackCallback = true,
        )
        // The lambdas read smsCoordinator only when they are invoked, so referring to the property
        // while it is still being assigned is fine. closeMindfulness hides the overlay at once and
        // switches back to tab 0.
        smsCoordinator = SmsEntryCoordinator(
            isMindfulnessShown = controller::isShown,
            // Called from consumeIfReady while the link is still the pending one.
            openMindfulness = { smsCoordinator.pending.value?.let { link -> mindfulnessLauncher.openTodaysSmsTarget(this, link) } },
            closeMindfulness = {
                controller.hideImmediately()
                tabIndex.intValue = 0
            },
            onLaunchFinished = { window.decorView.post { smsCoordinator.onLoadingFinished(sessionManager.isRealUser()) } },
        )
        // On recreation, only the saved unfinished link is restored. The SMS extra is removed so
        // the intent that first started the activity cannot replay its link later.
        if (savedInstanceState != null) {
            savedInstanceState.getString("pending_sms_link")
                ?.let { SmsDeepLink.parse(it) }
                ?.let { smsCoordinator.receive(it) }
            intent?.removeExtra("com.soltarex.somo.extra.SMS_LINK")
        } else {
            handleSmsLink(intent)
        }

        // Posted so that the warm-up runs after onCreate returns rather than inside it.
        window.decorView.post { mindfulnessLauncher.warmUp() }

        setContent {
            // contentRestored is true when the launch had already finished before the activity was
            // recreated. onTabReady marks the home side ready for SMS consumption, and onFinished
            // runs finishLaunch followed by any cached push jumplink.
            LaunchScreen(
                contentRestored = savedInstanceState?.getBoolean("launch_content_ready") == true,
                tabIndex = tabIndex,
                keyboardDetector = keyboardDetector,
                onTabReady = {
                    smsReady = true
                    (application as App).routerProvider.get().setMainActivityReady(this, true)
                    consumePendingSmsEntry()
                },
                onFinished = {
                    finishLaunch(this@MainActivity)
                    // A push jumplink cached in onCreate (cold start from the notification) is opened once the launch ends.
                    handlePendingPushJumplink()
                },
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardDetector.stop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 把 getIntent() 同步到本次最新 Intent。
        setIntent(intent)

        // Activity 已存活时登录过期。
        if (intent?.getBooleanExtra("extra_session_expired", false) == true) {
            intent.removeExtra("extra_session_expired")
            // The user check runs before clear(), so the overlay is told about the change only
            // when the session being cleared belonged to a signed-in user.
            window.decorView.post {
                if (sessionManager.isRealUser()) {
                    controller.onDataChanged()
                }
                sessionManager.clear()
            }
        }

        // 短信链接交给协调器处理，不再分发其它入口。
        if (handleSmsLink(intent)) {
            consumePendingSmsEntry()
            return
        }

        // The push link is handled at once. The two mindfulness calls return early until the
        // launch has finished, which leaves their flags for finishLaunch to pick up.
        cachePendingPushJumplink(intent)
        handlePendingPushJumplink()
        cacheMindfulnessIntent(intent)
        postTodayMindfulness()
        applyMindfulnessDate()
    }

    private fun cachePendingPushJumplink(intent: Intent?) {
        val jumplink = intent?.getStringExtra("extra_push_jumplink")
        Log.i("SomoPush", "MainActivity.cachePendingPushJumplink: jumplink=$jumplink")
        // An intent with no jumplink keeps the one cached earlier instead of clearing it.
        if (!jumplink.isNullOrEmpty()) {
            pendingJumplink = jumplink
        }
    }

    private fun handlePendingPushJumplink() {
        val jumplink = pendingJumplink
        Log.i("SomoPush", "MainActivity.handlePendingPushJumplink: pendingJumplink=$jumplink")
        if (jumplink.isNullOrEmpty()) return
        val uri = runCatching { Uri.parse(jumplink) }.getOrNull()
        val scheme = uri?.scheme?.lowercase(Locale.ROOT) ?: ""
        val host = uri?.host?.lowercase(Locale.ROOT) ?: ""
        Log.i("SomoPush", "MainActivity.handlePendingPushJumplink: scheme=$scheme host=$host")
        if (scheme == "somox" && host == "chat") {
            val conversationIntent = Intent("com.soltarex.somo.action.OPEN_CONVERSATION").apply {
                setPackage(packageName)
                addCategory(Intent.CATEGORY_DEFAULT)
                // CLEAR_TOP together with SINGLE_TOP reuses an existing conversation instance and
                // delivers the intent to its onNewIntent, finishing any activities above it.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("extra_push_jumplink", jumplink)
            }
            // Nothing in this package handles the action. Returning here avoids the
            // ActivityNotFoundException that startActivity would throw.
            if (packageManager.resolveActivity(conversationIntent, 0) == null) {
                Log.w("SomoPush", "MainActivity.handlePendingPushJumplink: ACTION_OPEN_CONVERSATION not resolved")
                // An early return keeps pendingJumplink and the extra, so a later call can retry
                // the same link.
                return
            }
            try {
                Log.i("SomoPush", "MainActivity.handlePendingPushJumplink: starting ConversationActivity")
                startActivity(conversationIntent)
            } catch (e: Exception) {
                Log.e("SomoPush", "MainActivity.handlePendingPushJumplink: startActivity failed", e)
                return
            }
        } else {
            Log.w("SomoPush", "MainActivity.handlePendingPushJumplink: unmatched scheme/host, ignore")
        }
        // Reached only after a successful start or an unmatched link.
        intent?.removeExtra("extra_push_jumplink")
        pendingJumplink = null
    }

    private fun handleSmsLink(intent: Intent?): Boolean {
        // The extra is removed before parsing, so the same intent is never handled twice.
        if (intent == null || !intent.hasExtra("com.soltarex.somo.extra.SMS_LINK")) return false
        val value = intent.getStringExtra("com.soltarex.somo.extra.SMS_LINK").orEmpty()
        intent.removeExtra("com.soltarex.somo.extra.SMS_LINK")
        ExternalDeepLink.parse(value)
            ?.takeIf {
                // A link is accepted only when it has no channel and no touchId and targets HOME
                // or MINDFULNESS. For example, MINDFULNESS with neither field becomes
                // SmsDeepLink(SmsTarget.MINDFULNESS, entrySource).
                it.channel == null && it.touchId == null && it.target in
                    listOf(ExternalTarget.HOME, ExternalTarget.MINDFULNESS)
            }
            ?.let { link ->
                val target = if (link.target == ExternalTarget.HOME) {
                    SmsTarget.HOME
                } else {
                    SmsTarget.MINDFULNESS
                }
                SmsDeepLink(target, link.entrySource)
            }
            ?.also { link ->
                // 短信链接统一交给 SmsEntryCoordinator，清除其它待处理入口。
                pendingJumplink = null
                openTodayMindfulness = false
                pendingMindfulnessDate = null
                smsCoordinator.receive(link)
            }
        return true
    }

    private fun cacheMindfulnessIntent(intent: Intent?) {
        val action = intent?.action == "com.soltarex.somo.action.OPEN_TODAY_MINDFULNESS"
        val widgetFlag = intent?.getBooleanExtra("extra_widget_open_today_mindfulness", false) == true
        // The today flag can come from either the action or the widget extra. Only the extra is
        // removed, so the action still matches if the same intent is read again.
        if (action || widgetFlag) {
            intent?.removeExtra("extra_widget_open_today_mindfulness")
            openTodayMindfulness = true
        }
        if (intent?.action == "com.soltarex.somo.action.OPEN_MINDFULNESS_DATE") {
            // For the date action, a missing or empty extra yields null and overwrites any date
            // cached earlier.
            pendingMindfulnessDate = intent.getStringExtra("extra_mindfulness_target_date")?.takeIf { it.isNotEmpty() }
        }
    }

    @android.annotation.SuppressLint("RestrictedApi")
    private fun applyMindfulnessDate() {
        // This is a no-op until a date is pending and the launch has finished. A signed-out user's
        // pending date is dropped instead.
        val target = pendingMindfulnessDate?.takeIf { DimensionUtils.launchFinished } ?: return
        if (!sessionManager.isRealUser()) {
            pendingMindfulnessDate = null
            return
        }
        // The date is cleared before posting, so the second call made by finishLaunch or
        // onNewIntent cannot open it again.
        pendingMindfulnessDate = null
        val content = WidgetContentStore.loadSnapshot()
        val mode = content?.let {
            val now = System.currentTimeMillis()
            // An unrecognised zone id makes TimeZone fall back to GMT, so today is then computed
            // in GMT.
            val zone = java.util.TimeZone.getTimeZone(it.timeZone)
            val today = runCatching {
                WidgetLocalDay(
                    java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).apply {
                        timeZone = zone
                        isLenient = false
                    }.format(now),
                )
            }.getOrNull()?.rawValue ?: return@let null
            // A completed target gives REVIEW even when it is today. The zero-padded yyyy-MM-dd
            // strings sort in date order, so a target one day before today compares lower and
            // gives MAKEUP, while later dates give DISABLED.
            when {
                it.isCompleted(target) -> PracticeMode.REVIEW
                target == today -> PracticeMode.PRACTICE_TODAY
                target < today -> PracticeMode.MAKEUP
                else -> PracticeMode.DISABLED
            }
        }
        window.decorView.post {
            mindfulnessLauncher.openMindfulnessDate(this, target, mode)
        }
    }

    @android.annotation.SuppressLint("RestrictedApi")
    private fun postTodayMindfulness() {
        // This uses the same gate as applyMindfulnessDate: the flag waits until the launch has
        // finished, and signed-out users lose it.
        if (!openTodayMindfulness ||
            !DimensionUtils.launchFinished
        ) return
        if (!sessionManager.isRealUser()) {
            openTodayMindfulness = false
            return
        }
        openTodayMindfulness = false
        window.decorView.post {
            mindfulnessLauncher.openTodayMindfulness(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // The activity's lifecycle reaches RESUMED only after onResume returns, so the call is
        // posted to make activityResumed read true.
        window.decorView.post { consumePendingSmsEntry() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 保存尚未完成的短信入口，重建时在 onCreate 中恢复。
        outState.putString(
            "pending_sms_link",
            smsCoordinator.getRecoverableEntry()?.toUriString(),
        )
        outState.putBoolean("launch_content_ready", launchContentReady)
        super.onSaveInstanceState(outState)
    }

    private fun consumePendingSmsEntry() {
        // This is a no-op until smsCoordinator is assigned and the launch has finished, and also
        // while the activity is finishing. The remaining readiness checks are left to the
        // coordinator.
        if (!::smsCoordinator.isInitialized ||
            !launchContentReady ||
            isFinishing
        ) return
        smsCoordinator.consumeIfReady(
            homeReady = smsReady,
            activityResumed = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED),
            signedIn = sessionManager.isRealUser(),
        )
    }

    companion object {
        /**
         * 启动动画结束后的收尾：标记启动完成，并处理挂起的正念与短信入口。
         */
        fun finishLaunch(activity: MainActivity) {
            // The flags are set first, because the three calls at the end return early unless the
            // launch is marked finished.
            activity.launchContentReady = true
            // DimensionUtils is an import alias of AppLaunchState, so this line and the next both
            // write AppLaunchState.
            DimensionUtils.launchFinished = true
            AppLaunchState.launchAnimationFinished = true
            DimensionUtils.decorPostPending.let { pending ->
                if (pending) {
                    // The pending flag is cleared before posting, so finish runs once even if
                    // finishLaunch is called again.
                    DimensionUtils.decorPostPending = false
                    activity.window.decorView.post {
                        DimensionUtils.finish(activity, asap = true)
                    }
                }
            }
            activity.postTodayMindfulness()
            activity.applyMindfulnessDate()
            activity.consumePendingSmsEntry()
        }
    }
}
