/*
 * Holds the bodies of several coroutine blocks, each taking one target object and a Boolean,
 * selected by branch. Branch 0 runs the app start-up work in sequence. Its inner try/catch blocks
 * keep a failing heartbeat or config-center start from stopping later steps, and its finally marks
 * privacy as agreed even when a step throws. The other branches react to the Boolean for the
 * white-noise player: resetting progress when false, setting playWhenReady, sending impressions
 * only when true, or clearing a MutableState<Boolean>.
 */
package com.soltarex.somo

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.longlink.LongLinkHelper
import com.soltarex.somo.basework.common.track.uba.UbaHeartbeatTracker
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.config.SomoRemoteConfigFetcherFactory
import com.soltarex.somo.feature.history.mindfulness.widget.content.RefreshTrigger
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRefresher
import com.soltarex.somo.feature.push.pushRegister
import com.soltarex.somo.feature.whitenoise.ui.PlayerUiState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayer
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseScene
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseTimerSheetState
import com.lorvodex.configcenter.ConfigOptions
import com.lorvodex.configcenter.getConfig
import app.coroutine.UploaderInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The meaning of target and isVisible depends on the branch; in branch 0 isVisible carries the
 * first-launch flag.
 */
class StartupCoroutineLambda(
    val target: Any?,
    val isVisible: Boolean,
    val branch: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Takes the same values with isVisible first; only the argument order differs from the primary
     * constructor.
     */
    constructor(isVisible: Boolean, target: Any?, branch: Int) : this(target, isVisible, branch)

    /**
     * The compiled form's constructor, with the continuation slot (always null) before the branch, as Java callers use it.
     */
    constructor(target: Any?, isVisible: Boolean, continuation: kotlin.coroutines.Continuation<*>?, branch: Int) : this(target, isVisible, branch)

    override suspend fun invoke(scope: CoroutineScope) {
        when (branch) {
            0 -> {
                // Run by App once the network start-up has finished (after privacy consent).
                val isFirstLaunch = isVisible
                val application = target as App
                try {
                    application.retentionTouchEventServiceProvider.get().onSessionChanged()
                    application.initUbaTracker()
                    UploaderInitializer.altInstance.init(application.sessionManager)
                    try {
                        // The heartbeat receives the inverse of the first-launch flag, so a first
                        // launch passes false.
                        UbaHeartbeatTracker.start(application, !isFirstLaunch)
                    } catch (throwable: Throwable) {
                        Log.e("SomoApp", "UbaHeartbeatTracker.start failed", throwable)
                    }
                    // The same LongRef instance goes to both coroutines below, so they share one
                    // mutable long. Both are launched in the process lifecycle scope, and this
                    // block does not wait for them.
                    val postcardCleanupJob = Ref.LongRef()
                    ProcessLifecycleOwner.get().lifecycleScope.launch { AppStartupCoroutine(application, postcardCleanupJob, 0).run() }
                    ProcessLifecycleOwner.get().lifecycleScope.launch { AppStartupCoroutine(application, postcardCleanupJob, 1).run() }
                    try {
                        val configManager = getConfig()
                        val options = ConfigOptions(application, false, SomoRemoteConfigFetcherFactory(application))
                        options.useMMKV = true
                        configManager.initialize(options)
                        // The server load sits in the same try as initialize, so a failed
                        // initialize skips it and only logs the error.
                        getConfig().loadFromServer(0)
                        Log.d("SomoApp", "XYConfigCenter 初始化完成")
                    } catch (throwable: Throwable) {
                        Log.e("SomoApp", "XYConfigCenter 初始化失败", throwable)
                    }
                    LongLinkHelper.initLongLink(application, SessionInfoProvider(application))
                    ProcessLifecycleOwner.get().lifecycle.addObserver(application.foregroundBadgeObserver)
                    application.sessionManager.isRealUser()
                    val launchLoginTaskManager = application.loginTaskProvider.get()
                    SomoLog.d("LaunchLoginTaskManager", "\u23f1\ufe0f 启动链路: onNetworkReady() 开始")
                    // The launch and login tasks run in the manager's own scope, so push
                    // registration and widget refresh below do not wait for them.
                    launchLoginTaskManager.scope.launch { launchLoginTaskManager.runLaunchAndLoginTasks() }
                    val userId = application.sessionManager.getUserId()
                    Log.i("SomoApp", "push register on start: uid=" + userId + " isLogin=" + application.sessionManager.isUserLogin() + " permissionRequested=" + SomoKV.isPushPermissionRequested())
                    pushRegister.registerPushIfNeed(application, application.sessionManager)
                    WidgetContentRefresher.scheduleHourlyTick(application)
                    WidgetContentRefresher.launchRefresh(application, RefreshTrigger.COLD_START)
                } finally {
                    // Runs whether or not any step above threw. An uncaught exception still
                    // propagates after privacy is marked as agreed.
                    PrivacyChecker.onPrivacyAgreed()
                }
            }
            1 -> {
                val playerUiState = target as PlayerUiState
                // When hidden, any running job is cancelled and progress, playing and holding are
                // reset; when visible, this branch changes nothing.
                if (!isVisible) {
                    playerUiState.job?.cancel(null)
                    playerUiState.progress.floatValue = 0.0f
                    playerUiState.playing.value = false
                    playerUiState.holding.value = false
                }
            }
            2 -> {
                val whiteNoisePlayer = target as WhiteNoisePlayer
                // The field is set before updatePlayback, which then applies the new value.
                whiteNoisePlayer.playWhenReady = isVisible
                whiteNoisePlayer.updatePlayback()
            }
            3 -> {
                // The cast is nullable, so a null scene sends no impression instead of throwing.
                if ((target as WhiteNoiseScene?) != null && isVisible) {
                    UbaTracker.trackImpression(118177, "white_noise_play_page", "main_wn_guide_impression")
                }
            }
            4 -> {
                val timerSheetState = target as WhiteNoiseTimerSheetState
                // The impression is sent only when both the sheet's own isVisible and the captured
                // flag are true.
                if (timerSheetState.isVisible && isVisible) {
                    UbaTracker.trackImpression(118175, "white_noise_play_page", "main_wn_timer_popup_impression")
                }
            }
            else -> {
                val visibleState = target as MutableState<Boolean>
                // The state is written only when it is currently true, so a false value is never
                // rewritten.
                if (!isVisible && visibleState.value) {
                    visibleState.value = false
                }
            }
        }
    }
}
