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
import com.soltarex.somo.feature.push.getPushRegister
import com.soltarex.somo.feature.whitenoise.ui.PlayerUiState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayer
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseScene
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseTimerSheetState
import com.lorvodex.configcenter.ConfigOptions
import com.lorvodex.configcenter.getConfig
import app.coroutine.UploaderInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.flow.TaskContinuation

// Branch 0 of StartupCoroutineLambda (the fuller post-network start-up step: UBA, uploader, heartbeat, config center and remote
// config, long link, push register, widget tick), moved here verbatim: no file in the tree constructs StartupCoroutineLambda(app, first, 0),
// and it needs absent names (App.dataProvider/workerProvider/featureProvider, CardUpdateSharedFlow, app.flow.TaskContinuation,
// UploaderInitializer, SessionInfoProvider, AppForegroundBadgeObserver, getPushRegister). Out of the build.
private object StartupCoroutineLambdaKind0 {
    private lateinit var capturedC: Any
    private var isVisible: Boolean = false

    suspend fun invoke(scope: CoroutineScope) {
                val isFirstLaunch = isVisible
                val application = capturedC as App
                try {
                    application.dataProvider.get().onSessionChanged()
                    application.initUbaTracker()
                    UploaderInitializer.altInstance.init(application.sessionManager)
                    try {
                        // The heartbeat receives the negation of the first-launch flag.
                        UbaHeartbeatTracker.start(application, !isFirstLaunch)
                    } catch (throwable: Throwable) {
                        Log.e("SomoApp", "UbaHeartbeatTracker.start failed", throwable)
                    }
                    // Both startup coroutines receive this same object.
                    val postcardCleanupJob = kotlin.jvm.internal.c0_2()
                    ProcessLifecycleOwner.get().lifecycleScope.launch(block = AppStartupCoroutine(application, postcardCleanupJob, null, 0))
                    ProcessLifecycleOwner.get().lifecycleScope.launch(block = AppStartupCoroutine(application, postcardCleanupJob, null, 1))
                    try {
                        val configManager = getConfig()
                        val options = ConfigOptions(application, false, SomoRemoteConfigFetcherFactory(application))
                        // Set before the options are passed to initialize.
                        options.useMMKV = true
                        configManager.initialize(options)
                        // Loading from the server happens only after initialize has been called.
                        getConfig().loadFromServer(0)
                        Log.d("SomoApp", "XYConfigCenter 初始化完成")
                    } catch (throwable: Throwable) {
                        Log.e("SomoApp", "XYConfigCenter 初始化失败", throwable)
                    }
                    LongLinkHelper.initLongLink(application, SessionInfoProvider(application))
                    ProcessLifecycleOwner.get().lifecycle.addObserver(AppForegroundBadgeObserver(application))
                    application.sessionManager.isRealUser()
                    val launchLoginTaskManager = application.loginTaskProvider.get()
                    SomoLog.d("LaunchLoginTaskManager", "\u23f1\ufe0f 启动链路: onNetworkReady() 开始")
                    launchLoginTaskManager.scope.launch(block = TaskContinuation(launchLoginTaskManager, null, 12))
                    val userId = application.sessionManager.getUserId()
                    Log.i("SomoApp", "push register on start: uid=" + userId + " isLogin=" + application.sessionManager.isUserLogin() + " permissionRequested=" + SomoKV.isPushPermissionRequested())
                    getPushRegister().registerPushIfNeed(application, application.sessionManager)
                    WidgetContentRefresher.scheduleHourlyTick(application)
                    WidgetContentRefresher.launchRefresh(application, RefreshTrigger.COLD_START)
                } finally {
                    PrivacyChecker.onPrivacyAgreed()
                }
    }
}
