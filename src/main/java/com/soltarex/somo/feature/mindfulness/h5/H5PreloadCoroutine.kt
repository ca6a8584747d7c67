/*
 * Runs suspend jobs for the mindfulness H5 package and for the conversation screen. Each job reads
 * its own fields: startTime is used for cost logging and for matching requests, and label caps a
 * count. runPreload downloads a package through the manager and caches the manifest when the
 * download fails. It also registers one network-recovery callback for a retry. runLoad, runRefresh
 * and runOpen read or update the conversation view model or activity after background work.
 */
package com.soltarex.somo.feature.mindfulness.h5

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest
import app.chat.deletion.DeletionLease
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

private const val TAG = "MDF/H5PkgMgr"

/**
 * 冥想 H5 预下载及会话相关的挂起任务。
 */
class H5PreloadCoroutine(
    val caseIndex: Int,
    var owner: Any?,
    val startTime: Long,
    val argument: Any?,
) {
    // 刷新任务中作为已知数量的上限
    var label = 0

    /**
     * A preload runs only when no advertised manifest is stored or when its cacheKey matches the
     * given manifest.
     */
    suspend fun runPreload(
        manager: MindfulnessH5PackageManager,
        manifest: MindfulnessH5Manifest,
    ) {
        val advertised = manager.manifestStore.load("mindfulness_h5_advertised_manifest")
        if (advertised != null && advertised.cacheKey != manifest.cacheKey) {
            SomoLog.w(TAG, "[preload] SKIP: manifest=${manifest.version}(${manifest.cacheKey}) 与 advertised=${advertised.version}(${advertised.cacheKey}) 不匹配")
            return
        }
        try {
            SomoLog.i(TAG, "[preload] start ensurePackage version=${manifest.version}")
            manager.ensurePackage(manifest)
            SomoLog.i(TAG, "[preload] SUCCESS version=${manifest.version} cost=${System.currentTimeMillis() - this.startTime}ms")
            // Clearing cachedManifest marks the package as ready. The failure branch keeps the
            // manifest there so the recovery callback has something to retry.
            manager.cachedManifest = null
        } catch (e: CancellationException) {
            SomoLog.i(TAG, "[preload] CANCELLED version=${manifest.version} cost=${System.currentTimeMillis() - this.startTime}ms")
            // Rethrowing keeps cancellation reaching the caller instead of being logged as an
            // ordinary failure.
            throw e
        } catch (e: Throwable) {
            SomoLog.w(TAG, "[preload] FAIL version=${manifest.version} cost=${System.currentTimeMillis() - this.startTime}ms err=$e")
            manager.cachedManifest = manifest
            // 网络恢复后重试：只注册一次回调
            val registered = manager.networkCallbackRegistered
            // The callers share this flag, so only the first failure registers a callback. Later
            // failures return after caching the manifest.
            if (!registered.compareAndSet(false, true)) return
            val connectivityManager = manager.appContext.getSystemService("connectivity") as? ConnectivityManager
            if (connectivityManager == null) {
                // Resetting the flag lets a later failure try to register again.
                registered.set(false)
                return
            }
            // The callback fires only for networks that have internet access and have been
            // validated.
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .build()
            try {
                connectivityManager.registerNetworkCallback(request, NetworkRecoveryCallback(manager, 0))
                SomoLog.i(TAG, "已注册网络恢复回调")
            } catch (registerError: Throwable) {
                SomoLog.w(TAG, "注册网络恢复回调失败: $registerError")
                registered.set(false)
            }
        }
    }

    suspend fun runLoad(
        viewModel: ConversationViewModel,
        timestamp: Long,
    ): Boolean? = runCatching {
        // A failed cast or load is caught by runCatching, and the method returns null. Otherwise
        // it returns true when loadMessages(timestamp, 1) gives a non-empty list.
        val repo = viewModel.chatRepository as ChatRepositoryImpl
        val messages = repo.loadMessages(timestamp, 1)
        messages.isNotEmpty()
    }.getOrNull()

    suspend fun runRefresh(viewModel: ConversationViewModel, deletion: DeletionLease?) {
        viewModel.isSyncing = false
        val ds = viewModel.dataSource
        // The refresh stops when a data source exists and the lease is missing or invalid for it.
        // With no data source, it continues.
        if (ds != null && (deletion == null || !ds.isSessionValid(deletion))) return
        if (viewModel.hasFollowup && (viewModel.cursorTimestamp == null || viewModel.cursorTimestamp != this.startTime)) {
            val count = viewModel.messagesFlow.value.count { m -> m.expireAt != null }
            // For example, with label 2, two expiring messages send the receipt, but three do not.
            if (count <= this.label) viewModel.sendReadReceipt()
        }
    }

    suspend fun runOpen(activity: ConversationActivity, result: Pair<String, String>) {
        val personalized = loadPersonalized(activity)
        // The result is delivered only if the request id still equals startTime and the user and
        // token pair is unchanged.
        if (this.startTime == activity.personalizedRequestId && result == activity.currentUserId to activity.sessionManager.token) {
            activity.handlePersonalizedPushResult(personalized, null)
        }
    }

    private suspend fun loadPersonalized(activity: ConversationActivity) =
        withContext(Dispatchers.IO) { activity.loadPersonalizedPushResult() }
}
