package com.soltarex.somo

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.soltarex.somo.basework.common.utils.SomoLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.flow.TaskContinuation

// The lines of StartupCoroutineLambda branch 0 that stay out, verbatim: they need names absent from the tree
// (App.dataProvider/workerProvider/featureProvider, CardUpdateSharedFlow via AppStartupCoroutine, AppForegroundBadgeObserver,
// app.flow.TaskContinuation). The rest of branch 0 (UBA, uploader, heartbeat, config centre and remote config, long link, push
// register, widget tick) runs in StartupCoroutineLambda again. Out of the build.
private object StartupCoroutineLambdaKind0 {
    private lateinit var capturedC: Any

    suspend fun invoke(scope: CoroutineScope) {
                val application = capturedC as App
                    application.dataProvider.get().onSessionChanged()
                    // Both startup coroutines receive this same object.
                    val postcardCleanupJob = kotlin.jvm.internal.c0_2()
                    ProcessLifecycleOwner.get().lifecycleScope.launch(block = AppStartupCoroutine(application, postcardCleanupJob, null, 0))
                    ProcessLifecycleOwner.get().lifecycleScope.launch(block = AppStartupCoroutine(application, postcardCleanupJob, null, 1))
                    ProcessLifecycleOwner.get().lifecycle.addObserver(AppForegroundBadgeObserver(application))
                    val launchLoginTaskManager = application.loginTaskProvider.get()
                    SomoLog.d("LaunchLoginTaskManager", "\u23f1\ufe0f 启动链路: onNetworkReady() 开始")
                    launchLoginTaskManager.scope.launch(block = TaskContinuation(launchLoginTaskManager, null, 12))
    }
}
