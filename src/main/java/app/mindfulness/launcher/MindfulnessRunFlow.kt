/*
 * Runs one launch of the mindfulness H5 experience, from loading the start payload to handing the
 * finished launch arguments to the activity's overlay controller. Several tasks run at the same
 * time: WebView warmup, start payload loading and host opening start together. Package preparation
 * and the conversation callback overlap, and everything is joined before mounting. State is shared
 * with the caller through the Ref holders: the opening job, the loading-view holder and the
 * launched flag. The chosen open mode picks which runtime payload is built, and both builders must
 * pass collectInvalidFields before anything is shown.
 */
package app.mindfulness.launcher

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.ViewGroup
import com.google.gson.Gson
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessOpenMode
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSessionStatus
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStartPayload
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep
import com.soltarex.somo.feature.mindfulness.domain.model.resolveOnboardingSessionOpenMode
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mindfulness.MindfulnessLaunchArgs
import mindfulness.OverlayHost
import app.mindfulness.payload.MindfulnessPayload
import app.mindfulness.ui.BackgroundImageController

private const val TAG = "MDF/Launcher"

/**
 * 一次 runFlow 的完整状态。
 */
internal class MindfulnessRunFlow(
    val requestedOpenMode: MindfulnessOpenMode,
    val source: MindfulnessSource,
    val sessionId: String,
    val targetDate: String?,
    val prepareId: String,
    val insertIntoConversation: Boolean,
    val usePresetSnapshot: Boolean,
    val presetSnapshotJson: String?,
    val presetId: String?,
    val conversationId: Long?,
    val clickTimeMillis: Long,
    val hostTag: String,
    val container: ViewGroup?,
    val activity: Activity,
    val host: MindfulnessLauncher,
    val onResult: (suspend (MindfulnessStartPayload) -> Unit)?,
    val launchJobRef: Ref.ObjectRef<Job?>,
    val viewHolderRef: Ref.ObjectRef<BackgroundImageController?>,
    val launchedFlag: Ref.BooleanRef,
) {
    /**
     * Must be called with a scope whose Job owns this launch, because the child jobs, runtimeScope
     * and the final ensureActive all depend on that scope's context.
     */
    suspend fun run(scope: CoroutineScope) {
        // The user check runs here at the start, again after the start payload arrives, and once
        // more just before mounting, so that each long wait is covered.
        host.checkUserUnchanged(hostTag)
        // 与 repository 准备并行预热，挂载前等待其完成
        val webViewWarmup = scope.async { host.warmupWebView() }
        // start payload 在后台 dispatcher 上获取
        val startPayloadDeferred = scope.async(Dispatchers.Default) { host.loadStartPayload(requestedOpenMode, source, sessionId, targetDate, prepareId, insertIntoConversation, usePresetSnapshot, presetSnapshotJson, presetId) }
        // This is the Job of the caller's scope, not of the coroutine launched below, so host.open
        // receives the outer launch lifetime.
        val runtimeScope = scope.coroutineContext[Job]
        // The opening coroutine's Job is stored so that both exit paths below can cancel it: the
        // off-screen return and the overlay launch.
        launchJobRef.element = scope.launch {
            host.open(hostTag, container, activity, conversationId, viewHolderRef, runtimeScope)
        }

        SomoLog.i(
            TAG,
            "[runFlow] open start source=$source openMode=$requestedOpenMode sessionId=$sessionId targetDate=$targetDate prepareId=$prepareId insertIntoConversation=$insertIntoConversation usePresetSnapshot=$usePresetSnapshot presetSnapshotLen=${presetSnapshotJson?.length ?: 0}"
        )
        val startPayloadStartMs = System.currentTimeMillis()
        // The start-payload timing begins only here, so cost measures the remaining wait rather
        // than the whole load; sinceClick measures from the user's tap.
        val startPayload = startPayloadDeferred.await()
        // The mode comes from the session for ONBOARDING, is forced to RESULT for a COMPLETED
        // session, and otherwise stays as requested. For example, a PRACTICE request on a
        // COMPLETED session opens as RESULT.
        val resolvedOpenMode = if (source == MindfulnessSource.ONBOARDING) {
            resolveOnboardingSessionOpenMode(startPayload.session)
        } else if (startPayload.session.status == MindfulnessSessionStatus.COMPLETED) {
            MindfulnessOpenMode.RESULT
        } else {
            requestedOpenMode
        }
        host.checkUserUnchanged(hostTag)
        val startPayloadCostMs = System.currentTimeMillis() - startPayloadStartMs
        val sinceClickMs = System.currentTimeMillis() - clickTimeMillis
        SomoLog.i(
            TAG,
            "[runFlow] repository.start ok cost=${startPayloadCostMs}ms sinceClick=${sinceClickMs}ms sessionId=${startPayload.session.sessionId} status=${startPayload.session.status?.raw} manifest.version=${startPayload.h5Manifest.version}(${startPayload.h5Manifest.cacheKey}) practiceIndex=${startPayload.practiceIndex} focusedDays=${startPayload.focusedDays}"
        )

        // 资源包准备放到后台 dispatcher
        val packageStartMs = System.currentTimeMillis()
        // The package is prepared on a background dispatcher while the conversation callback below
        // runs, so the two overlap.
        val packageDeferred = scope.async(Dispatchers.Default) {
            host.ensurePackage(startPayload)
        }
        // The host callback is sent on the main thread only when insertIntoConversation is set and
        // onResult is non-null. It receives the raw start payload before the package is ready.
        if (insertIntoConversation) {
            onResult?.let { callback ->
                withContext(Dispatchers.Main) { host.launchHostCallback(hostTag, callback, startPayload) }
            }
        }
        val h5Package = packageDeferred.await()
        val packageCostMs = System.currentTimeMillis() - packageStartMs
        val packageReadyMs = System.currentTimeMillis() - clickTimeMillis
        SomoLog.i(TAG, "[runFlow] ensurePackage ok cost=${packageCostMs}ms sinceClick=${packageReadyMs}ms pkgRoot=${h5Package.packageRootDir} indexRel=${h5Package.indexRelativePath}")

        // Any mode except RESULT builds a practice payload from the server runtimeConfig. Both
        // branches throw MissingRuntimeFields if collectInvalidFields reports anything, after
        // first logging the built payload.
        val runtimeConfig = if (resolvedOpenMode != MindfulnessOpenMode.RESULT) {
            val pkgBase = withContext(Dispatchers.Default) { host.resolveHostPrefetch(h5Package) }
            val builtPayload =
                MindfulnessPayload.buildPayload(startPayload.runtimeConfig, startPayload.session, h5Package.manifest, pkgBase)
            val invalid = MindfulnessPayload.collectInvalidFields(builtPayload)
            if (invalid.isNotEmpty()) {
                host.logMissingConfigFields("PRACTICE", invalid, builtPayload)
                throw MindfulnessException.MissingRuntimeFields(invalid)
            }
            SomoLog.i(
                TAG, "[PRACTICE] runtimeConfig build ok sessionId=${startPayload.session.sessionId} " +
                        "pkgBaseKeys=${pkgBase.keys} responseKeys=${startPayload.runtimeConfig.keys} " +
                        "builtTopKeys=${builtPayload.keys}"
            )
            // The practice branch keeps the session exactly as the start payload returned it.
            startPayload.session to builtPayload
        } else {
            val pkgBase = withContext(Dispatchers.Default) { host.resolveHostPrefetch(h5Package) }
            // 引导与聊天组件来源使用 runtimeConfig 的 JSON，其余来源使用素材快照
            val builtPayload = MindfulnessPayload.buildResultPayload(
                pkgBase,
                if (source != MindfulnessSource.ONBOARDING && source != MindfulnessSource.CHAT_COMPONENT) {
                    // Sources other than ONBOARDING and CHAT_COMPONENT feed the material snapshot,
                    // which may be null, into the result payload.
                    startPayload.materialSnapshotJson
                } else {
                    // For those two sources the runtimeConfig map is serialized to JSON with a
                    // fresh Gson instance.
                    Gson().toJson(startPayload.runtimeConfig)
                },
                startPayload.session.selectedWishText,
                startPayload.session,
                h5Package.manifest,
            )
            val invalid = MindfulnessPayload.collectInvalidFields(builtPayload)
            if (invalid.isNotEmpty()) {
                host.logMissingConfigFields("RESULT", invalid, builtPayload)
                throw MindfulnessException.MissingRuntimeFields(invalid)
            }
            // The result view always sees a completed session at the RESULT step. progressPercent
            // keeps its value when set (for example 40 stays 40) and becomes 100 only when it is
            // null.
            val resultSession = startPayload.session.copy(
                status = MindfulnessSessionStatus.COMPLETED,
                progressStep = MindfulnessStep.RESULT,
                progressPercent = startPayload.session.progressPercent ?: 100
            )
            SomoLog.i(
                TAG,
                "[RESULT] buildResult ok sessionId=${resultSession.sessionId} pkgBaseKeys=${pkgBase.keys} snapshotLen=${startPayload.materialSnapshotJson?.length ?: 0} builtTopKeys=${builtPayload.keys}"
            )
            resultSession to builtPayload
        }
        val (resolvedSession, resolvedRuntimeConfig) = runtimeConfig
        val imageSource = host.fetchBackgroundImage(resolvedRuntimeConfig)
        // The warmup started at the top is joined only now, after the payload and background image
        // are ready, so its time overlaps with all the earlier work.
        webViewWarmup.await()
        // Throws if the launch was cancelled during any of the waits, so a cancelled run never
        // goes on to mount.
        scope.coroutineContext.ensureActive()

        val existingViewHolder = viewHolderRef.element
        // Only a holder that exists and is not destroyed receives the local background image and
        // config; destroyed is read again before the config is applied.
        if (existingViewHolder != null && !existingViewHolder.destroyed) {
            existingViewHolder.useLocalFile = true
            existingViewHolder.localSource = imageSource
            if (!existingViewHolder.destroyed) {
                existingViewHolder.sourceCache = resolvedRuntimeConfig
                existingViewHolder.applyConfig(resolvedRuntimeConfig)
            }
        }

        val ctx = host.context
        // The version is an empty string when the package lookup fails or versionName is null.
        val version = try {
            val pi: PackageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
            pi.versionName.orEmpty()
        } catch (_: PackageManager.NameNotFoundException) {
            ""
        }
        val displayAsResult = resolvedOpenMode == MindfulnessOpenMode.RESULT
        // entrySource becomes source.raw in both cases, because the null branch falls back to
        // source.raw.
        val indexPathForUi = if (source == MindfulnessSource.ONBOARDING) source.raw else null

        // The mute state comes from the existing loading holder when there is one; otherwise it is
        // taken from MindfulnessLauncher.isAudioIdle().
        val audioMuted = existingViewHolder?.muted ?: MindfulnessLauncher.isAudioIdle()
        val launchArgs = MindfulnessLaunchArgs(
            entrySource = indexPathForUi ?: source.raw,
            h5Package = h5Package,
            session = resolvedSession,
            runtimeConfig = resolvedRuntimeConfig,
            appVersion = version,
            nativeLoadingOverlay = existingViewHolder,
            backgroundAsset = imageSource,
            loadingRevealAtUptimeMillis = null,
            initialMuted = audioMuted,
            isReadOnlyReview = displayAsResult,
            practiceUserId = host.sessionManager.getUserId(),
            onRestartRequested = null,
        )

        // Applies only to an embedded container: if the container is detached or not activated,
        // the opening job is cancelled and the run returns without launching, leaving launchedFlag
        // false.
        if (container != null && (!container.isAttachedToWindow || !container.isActivated)) {
            SomoLog.i(TAG, "[runFlow] 内嵌容器已离屏，取消本次 H5 挂载")
            launchJobRef.element?.cancel(null)
            return
        }
        host.checkUserUnchanged(hostTag)
        // When the overlay can be shown, the opening job is cancelled, the activity is cast to
        // OverlayHost (an activity that is not one throws here), the UI is launched, and only then
        // is launchedFlag set.
        if (MindfulnessLauncher.canShowOverlay(activity, container)) {
            launchJobRef.element?.cancel(null)
            (activity as OverlayHost).overlayController.launchUi(
                args = launchArgs,
                container = container,
                adapter = null,
                chatLinkId = null,
                isGeneratedContent = true
            )
            launchedFlag.element = true
        } else {
            // This is java.util.concurrent.CancellationException, which coroutines treat as
            // cancellation rather than failure.
            throw CancellationException("Mindfulness host is no longer visible")
        }
    }
}
