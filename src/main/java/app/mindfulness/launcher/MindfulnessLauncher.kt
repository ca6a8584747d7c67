/*
 * Opens the mindfulness H5 practice overlay on a host Activity and caches the launch arguments it
 * builds. A call to launch registers one lazy Job per activity under flowLock and then starts it.
 * runFlow then takes flowMutex, so the flows of this launcher run one at a time. It checks that
 * the account is unchanged and hands the work to MindfulnessRunFlow, with this launcher as host.
 * That flow can call the public helpers here: load the start payload, ensure the H5 package, read
 * package defaults, check the overlay can still show, and resolve background images and cached
 * reviews. Failures are shown through MindfulnessErrorPresenter, while cancellation is logged and
 * rethrown.
 */
package app.mindfulness.launcher

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.mindfulness.config.MindfulnessConfigStore
import app.mindfulness.payload.MindfulnessPayload
import app.mindfulness.payload.PkgRuntimeConfigLoader
import app.mindfulness.report.MindfulnessErrorPresenter
import app.mindfulness.ui.BackgroundImageController
import app.widget.mindfulness.PracticeMode
import com.soltarex.somo.basework.common.h5.WebViewStartup
import com.soltarex.somo.feature.push.SmsDeepLink
import com.soltarex.somo.feature.push.SmsTarget
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.audio.SomoAudioIndicator
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessOpenMode
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Package
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStartPayload
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5BackgroundAsset
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5BackgroundAssetCache
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5ManifestStore
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5PackageManager
import com.soltarex.somo.feature.mindfulness.h5.ensurePackage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.security.MessageDigest
import java.util.UUID
import kotlin.jvm.internal.Ref
import mindfulness.MindfulnessLaunchArgs
import mindfulness.OverlayHost

/**
 * 正念 H5 启动器：每个宿主 Activity 同时只保留一个进入流程，
 * 流程之间用 [Mutex] 串行化，并缓存已准备好的会话结果。
 *
 * @param context 应用 [Context]。
 * @param configStore 正念配置仓库。
 * @param h5Bridge H5 容器接入器。
 * @param manifestProvider 读取本地 H5 产物清单。
 * @param backgroundAssetCache H5 背景图缓存。
 * @param sessionManager 校验用户身份，换号后强制中断流程。
 */
class MindfulnessLauncher(
    val context: Context,
    internal val configStore: MindfulnessConfigStore,
    private val h5Bridge: MindfulnessH5PackageManager,
    internal val manifestProvider: MindfulnessH5ManifestStore,
    private val backgroundAssetCache: MindfulnessH5BackgroundAssetCache,
    val sessionManager: SessionManager
) {
    /**
     * runFlow holds this from just after it reads the user id until its finally block. A second
     * flow, even for another activity, suspends in lock() until the first one unlocks.
     */
    private val flowMutex = Mutex()

    /**
     * Main-dispatched scope with a SupervisorJob, so one failing child does not cancel its
     * siblings. Used for hosts that are not LifecycleOwners, for warmUp, and for the shared async
     * preparations in prepareSession.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Every read and write of activeFlows goes through this lock, including the removal done by
     * the completion handler.
     */
    private val flowLock = Any()
    /**
     * Keyed by Activity instance, so each activity stays referenced here until its job completes
     * and the handler removes it.
     */
    private val activeFlows = LinkedHashMap<Activity, Job>()

    // 保护 resultCache 与 pendingPreparations
    @JvmField internal val cacheLock = Any()
    // Access-ordered, keeping the 7 most recently used launch args.
    @JvmField internal val resultCache = object : LinkedHashMap<String, MindfulnessLaunchArgs>(8, 0.75f, true) {
        // Runs after each put: the eighth insert makes size 8 and evicts the least recently
        // accessed entry. Because the map is access-ordered, a plain get also reorders it, so even
        // reads must happen under cacheLock.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, MindfulnessLaunchArgs>?): Boolean = size > 7
    }
    /**
     * In-flight preparations by cache key, so concurrent prepareSession calls with the same key
     * await one computation instead of building twice.
     */
    private val pendingPreparations = LinkedHashMap<String, Deferred<MindfulnessLaunchArgs>>()

    /**
     * 发起一次正念模式进入流程。同一 Activity 已有未结束的流程时直接返回该流程。
     */
    fun launch(
        activity: Activity,
        source: MindfulnessSource,
        openMode: MindfulnessOpenMode? = null,
        sessionId: String? = null,
        payload: String? = null,
        autoStart: Boolean = false,
        onFinished: ((Any?, Any?) -> Unit)? = null
    ): Job? {
        // Without OverlayHost the MF_HOST_NOT_SUPPORTED error is shown at once and null is
        // returned, so no Job is registered and callers get nothing to track.
        if (activity !is OverlayHost) {
            SomoLog.e(TAG, "host activity 未实现 MindfulnessOverlayHostOwner: $activity")
            MindfulnessErrorPresenter.show(
                activity,
                MindfulnessException.ClientFailure(
                    "MF_HOST_NOT_SUPPORTED",
                    "host activity 未实现 MindfulnessOverlayHostOwner"
                ),
                emptyMap<String, Any?>()
            )
            return null
        }

        // The activity's lifecycleScope ties the flow to that activity, so destroying it cancels
        // the flow. Hosts that are not LifecycleOwners fall back to the launcher scope.
        val launchScope: CoroutineScope = (activity as? LifecycleOwner)?.lifecycleScope ?: scope

        // 先登记再启动，避免流程在登记前结束
        val flowJob = synchronized(flowLock) {
            val existingFlow = activeFlows[activity]
            // A still-running flow is returned as is, and the new source, mode and payload are
            // dropped. A completed job is replaced.
            if (existingFlow != null && !existingFlow.isCompleted) {
                // Non-local return out of launch; synchronized releases flowLock on the way out.
                return existingFlow
            }
            // The lazy start keeps the coroutine from running, and so from completing and firing
            // its handler, before it is stored in activeFlows.
            val created = launchScope.launch(start = CoroutineStart.LAZY) {
                runFlow(activity, source, openMode, sessionId, payload, autoStart, onFinished)
            }
            activeFlows[activity] = created
            // The entry is removed only if it still maps to this job. A job can count as completed
            // before its handler runs, so a newer flow may already be stored and must survive.
            created.invokeOnCompletion {
                synchronized(flowLock) {
                    if (activeFlows[activity] === created) {
                        activeFlows.remove(activity)
                    }
                }
            }
            created
        }
        // Started outside flowLock, so an immediate dispatch does not run runFlow while the lock
        // is held.
        flowJob.start()
        return flowJob
    }

    /**
     * Returns the running job or null. A completed job whose handler has not yet removed it counts
     * as none.
     */
    fun findActiveFlow(activity: Activity): Job? {
        synchronized(flowLock) {
            val job = activeFlows[activity]
            return if (job == null || job.isCompleted) null else job
        }
    }

    /**
     * 缓存键：用户 | 内容 | 清单版本 | SHA-256(配置 + "\0" + 附加数据)。
     */
    fun buildCacheKey(
        contentId: String,
        manifestCacheKey: String,
        configJson: String,
        extraJson: String?
    ): String {
        // Only the user id is trimmed. Example: user "u1", content "c9", manifest key "m3" give
        // "u1|c9|m3|" followed by 64 hex characters.
        val builder = StringBuilder()
            .append(sessionManager.getUserId().trim())
            .append('|')
            .append(contentId)
            .append('|')
            .append(manifestCacheKey)
            .append('|')
        // The NUL separator keeps config "ab" plus extra "c" apart from "a" plus "bc". A null
        // extraJson hashes the same as an empty one.
        val digestInput = configJson + "\u0000" + (extraJson ?: "")
        // SHA-256 yields 32 bytes, and %02x prints each as two lowercase hex digits (negative
        // bytes are formatted unsigned), so the digest is always 64 characters.
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(digestInput.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        return builder.append(digest).toString()
    }

    /**
     * Throws CancellationException rather than a MindfulnessException, so runFlow's cancellation
     * branch rethrows it without showing an error. A guest session fails even when the id matches.
     */
    private fun ensureUserUnchanged(expectedUserId: String) {
        if (!sessionManager.isRealUser() || sessionManager.getUserId() != expectedUserId) {
            throw CancellationException("Mindfulness account changed during loading")
        }
    }

    private fun logMissingRuntimeFields(
        tag: String,
        missingFields: List<Any?>,
        runtimeConfig: LinkedHashMap<String, Any?>
    ) {
        // Each path is logged with a summary instead of its value; for example, a string "hello"
        // appears as String(len=5).
        val details = MindfulnessPayload.collectInvalidFields(runtimeConfig)
            .map { path ->
                val actual = describeFieldValue(MindfulnessPayload.findValue(path, runtimeConfig))
                "$path[actual=$actual]"
            }
        SomoLog.w(TAG, "[" + tag + "] runtimeConfig missing fields: " + missingFields.joinToString(","))
        SomoLog.w(TAG, "[" + tag + "] runtimeConfig missing details:\n  " + details.joinToString("\n  "))
        SomoLog.w(TAG, "[" + tag + "] runtimeConfig built topKeys=" + runtimeConfig.keys)
    }

    /**
     * Returns null when assets is not a map, or when backgroundImage is missing, not a string, or
     * blank after trimming; for example, "  " returns null without touching the cache.
     */
    private suspend fun loadBackgroundImage(config: Map<*, *>): Any? {
        val assets = config["assets"] as? Map<*, *> ?: return null
        val backgroundImage = (assets["backgroundImage"] as? String)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: return null
        // Asset resolution runs on the IO dispatcher; the caller resumes on its own dispatcher
        // afterwards.
        return withContext(Dispatchers.IO) {
            backgroundAssetCache.resolveAsset(backgroundImage)
        }
    }

    /**
     * 准备会话：命中缓存直接返回；同一键的并发请求共享同一个 [Deferred]。
     */
    private suspend fun prepareSession(
        contentId: String,
        sessionId: String?,
        configJson: String,
        extraJson: String?
    ): MindfulnessLaunchArgs {
        // The id is trimmed before validation and keying, so " c9 " and "c9" share one key. A
        // blank config fails before the manifest is loaded.
        val trimmedId = contentId.trim()
        if (trimmedId.isEmpty() || configJson.isBlank()) {
            throw MindfulnessException.InvalidManifest()
        }
        val manifest = manifestProvider.loadManifest() ?: throw MindfulnessException.InvalidManifest()
        val key = buildCacheKey(trimmedId, manifest.cacheKey, configJson, extraJson)

        synchronized(cacheLock) {
            // Fast path: a cache hit returns without creating or awaiting a Deferred.
            resultCache[key]?.let { return it }
        }

        val deferred = synchronized(cacheLock) {
            // Runs in the launcher scope, not the caller's, so one cancelled awaiter does not
            // cancel work others are waiting on. A failure inside surfaces from every await.
            pendingPreparations[key] ?: scope.async {
                // JSON that is malformed or not an object throws InvalidManifest from await. A
                // missing or non-string selectedWishText becomes "", and a null sessionId falls
                // back to the trimmed content id.
                val config = parseJsonMap(configJson) ?: throw MindfulnessException.InvalidManifest()
                // The session builder fills resultCache under the same key before returning.
                buildMindfulnessSession(sessionId ?: trimmedId, trimmedId, config["selectedWishText"] as? String ?: "", configJson, manifest, key)
            }.also { pendingPreparations[key] = it }
        }

        try {
            return deferred.await()
        } finally {
            // If this awaiter was cancelled while the work still runs, the entry stays so later
            // callers join it. A completed entry left behind is cleared by the next caller with
            // that key. Failed results are removed too, so the next call retries.
            if (deferred.isCompleted) {
                synchronized(cacheLock) {
                    if (pendingPreparations[key] === deferred) {
                        pendingPreparations.remove(key)
                    }
                }
            }
        }
    }

    private suspend fun runFlow(
        activity: Activity,
        source: MindfulnessSource,
        openMode: MindfulnessOpenMode?,
        sessionId: String?,
        payload: String?,
        autoStart: Boolean,
        onFinished: ((Any?, Any?) -> Unit)?
    ) {
        // Read before waiting on the mutex, so an account switch while this flow is queued is
        // caught by ensureUserUnchanged.
        val userId = sessionManager.getUserId()
        // The lock is taken before try, and only the finally block releases it.
        flowMutex.lock()

        // Wall-clock time, used for the sinceClick durations in the logs and passed on as
        // clickTimeMillis.
        val clickAt = System.currentTimeMillis()
        // Both manifests are read only for the CLICK log line.
        val advertised = manifestProvider.readManifest("mindfulness_h5_advertised_manifest")
        val current = manifestProvider.readManifest("mindfulness_h5_current_manifest")
        SomoLog.i(
            TAG,
            "[runFlow] CLICK source=$source openMode=$openMode" +
                " advertised=${advertised?.version}(${advertised?.cacheKey})" +
                " current=${current?.version}(${current?.cacheKey})" +
                " sessionId=$sessionId prepareId=null"
        )
        if (openMode == MindfulnessOpenMode.RESULT && sessionId != null) {
            sessionId.length
        }

        // Ref holders passed into MindfulnessRunFlow, so values it writes are visible here after
        // it returns or throws. The finally block reads both.
        val launchedFlag = Ref.BooleanRef()
        val loadingOverlay = Ref.ObjectRef<BackgroundImageController?>()
        var progressJob: Job? = null
        // 加载遮罩最早的展示时间
        val overlayDeadline = SystemClock.uptimeMillis() + 600L

        try {
            // coroutineScope waits for every child started on this scope by run(this) and rethrows
            // the first failure, so the catch branches below see it.
            coroutineScope {
                ensureUserUnchanged(userId)
                // The flow body: start payload, package, runtime config, then the overlay.
                MindfulnessRunFlow(
                    requestedOpenMode = openMode ?: MindfulnessOpenMode.PRACTICE,
                    source = source,
                    sessionId = sessionId.orEmpty(),
                    targetDate = payload,
                    prepareId = UUID.randomUUID().toString(),
                    insertIntoConversation = false,
                    usePresetSnapshot = false,
                    presetSnapshotJson = null,
                    presetId = null,
                    conversationId = null,
                    clickTimeMillis = clickAt,
                    hostTag = userId,
                    container = null,
                    activity = activity,
                    host = this@MindfulnessLauncher,
                    onResult = null,
                    launchJobRef = Ref.ObjectRef(),
                    viewHolderRef = loadingOverlay,
                    launchedFlag = launchedFlag,
                ).run(this)
            }
            // Reached only on normal completion, with the source and the final launchedFlag value.
            // Failures and cancellation never call onFinished.
            onFinished?.invoke(source, launchedFlag.element)
        } catch (error: MindfulnessException) {
            SomoLog.w(
                TAG,
                "[runFlow] FAIL(MindfulnessException) code=${error.code} sinceClick=" +
                    "${System.currentTimeMillis() - clickAt}ms debug=${error.debugMessage}"
            )
            // The error is shown and not rethrown, so the launch Job still completes normally.
            MindfulnessErrorPresenter.show(activity, error, emptyMap<String, Any?>())
        } catch (error: CancellationException) {
            // Cancellation, such as a destroyed lifecycle or a changed account, shows no error UI
            // and is rethrown so the job ends cancelled.
            SomoLog.i(TAG, "[runFlow] CANCELLED sinceClick=${System.currentTimeMillis() - clickAt}ms")
            throw error
        } catch (error: Throwable) {
            SomoLog.e(TAG, "[runFlow] FAIL(Throwable) sinceClick=${System.currentTimeMillis() - clickAt}ms err=$error")
            val stage = "LAUNCHER"
            val failure = error as? MindfulnessException
                ?: MindfulnessException.ClientFailure("MF_UNKNOWN_$stage", "Unhandled failure at $stage", error)
            MindfulnessErrorPresenter.show(activity, failure, emptyMap<String, Any?>())
        } finally {
            progressJob?.cancel()
            // The overlay is destroyed only if the flow never marked itself launched. The mutex is
            // released last, so a queued flow starts only after this cleanup.
            if (!launchedFlag.element) {
                loadingOverlay.element?.destroy()
            }
            flowMutex.unlock()
        }
    }

    // ------------------------------------------------------------------ entry points

    /** The practice repository, for hosts built outside the launcher (the timeline review). */
    val config: MindfulnessConfigStore get() = configStore

    /** Mutes or unmutes the practice music (the review page's sound button). */
    fun setMuted(muted: Boolean) = app.callback.MindfulnessBgmShared.setMuted(muted)


    /** Starts the WebView early so the first practice opens without the engine's cold start. */
    fun warmUp() {
        // Fire-and-forget: the result is ignored and runCatching swallows any failure.
        scope.launch { runCatching { warmupWebView() } }
    }

    suspend fun warmupWebView() {
        WebViewStartup.awaitReady(context)
    }

    /** Today's practice, as the widgets open it. */
    fun openTodayMindfulness(activity: Activity): Job? =
        launch(activity, MindfulnessSource.WIDGET, MindfulnessOpenMode.PRACTICE)

    /**
     * The practice of [targetDate] in the mode the widget snapshot gives: today's practice, a
     * make-up practice, or the review of a finished day. A disabled day opens nothing.
     */
    fun openMindfulnessDate(activity: Activity, targetDate: String, mode: PracticeMode?): Job? =
        when (mode) {
            // A null mode is treated as today's practice. MAKEUP and REVIEW pass the date as
            // payload, which runFlow forwards as targetDate, and REVIEW uses RESULT mode.
            null, PracticeMode.PRACTICE_TODAY ->
                launch(activity, MindfulnessSource.BRACELET_TODAY, MindfulnessOpenMode.PRACTICE)
            PracticeMode.MAKEUP ->
                launch(activity, MindfulnessSource.BRACELET_MAKEUP, MindfulnessOpenMode.PRACTICE, payload = targetDate)
            PracticeMode.REVIEW ->
                launch(activity, MindfulnessSource.TIMELINE_REVIEW, MindfulnessOpenMode.RESULT, payload = targetDate)
            // A disabled day returns null without calling launch, so no flow is registered.
            PracticeMode.DISABLED -> null
        }

    /** An SMS link to the practice opens today's practice; a link home opens nothing here. */
    internal fun openTodaysSmsTarget(activity: Activity, link: SmsDeepLink): Job? =
        if (link.target == SmsTarget.MINDFULNESS) {
            // Routed through launch, so the host check and the rule of one flow per activity apply
            // here too.
            launch(activity, MindfulnessSource.HOME_ENTRY, MindfulnessOpenMode.PRACTICE)
        } else {
            null
        }

    /**
     * Exposes the private check to MindfulnessRunFlow, with the same CancellationException
     * behaviour.
     */
    fun checkUserUnchanged(expectedUserId: String) = ensureUserUnchanged(expectedUserId)

    /**
     * runFlow passes sessionId.orEmpty(), so a missing id arrives as "" and is sent as null here.
     * clientH5Version is null when no current manifest is stored.
     */
    suspend fun loadStartPayload(
        openMode: MindfulnessOpenMode,
        source: MindfulnessSource,
        sessionId: String,
        targetDate: String?,
        prepareId: String,
        insertIntoConversation: Boolean,
        usePresetSnapshot: Boolean,
        presetSnapshotJson: String?,
        presetId: String?,
    ): MindfulnessStartPayload = configStore.startSession(
        source = source,
        openMode = openMode,
        sessionId = sessionId.takeIf { it.isNotBlank() },
        targetDate = targetDate,
        prepareId = prepareId,
        insertIntoConversation = insertIntoConversation,
        usePresetSnapshot = usePresetSnapshot,
        presetSnapshotJson = presetSnapshotJson,
        presetId = presetId,
        clientH5Version = manifestProvider.readManifest("mindfulness_h5_current_manifest")?.version,
    )

    /**
     * Makes the package of the start payload ready. The advertised manifest is recorded first,
     * so the finished package becomes the current one.
     */
    suspend fun ensurePackage(startPayload: MindfulnessStartPayload): MindfulnessH5Package {
        // The advertised manifest is saved before the package work, so it is recorded even if
        // ensurePackage then throws.
        manifestProvider.saveAdvertisedManifest(startPayload.h5Manifest)
        return h5Bridge.ensurePackage(startPayload.h5Manifest)
    }

    /**
     * Unlike ensurePackage, this does not record the manifest as advertised.
     */
    suspend fun resolvePackage(manifest: MindfulnessH5Manifest): MindfulnessH5Package =
        h5Bridge.ensurePackage(manifest)

    /** The package's own defaults (data/runtime-config.json), the base of the runtime config. */
    fun resolveHostPrefetch(pkg: MindfulnessH5Package): Map<String, Any?> {
        // The cast is unchecked: key and value types are not verified here. A non-Map result fails
        // with ClassCastException.
        @Suppress("UNCHECKED_CAST")
        return PkgRuntimeConfigLoader.loadRuntimeConfig(pkg) as Map<String, Any?>
    }

    /**
     * The overlay opens over [activity]; nothing needs preparing before the payload arrives, so
     * this only checks that the host can still show it.
     */
    internal suspend fun open(
        hostTag: String,
        container: ViewGroup?,
        activity: Activity,
        conversationId: Long?,
        viewHolderRef: Ref.ObjectRef<BackgroundImageController?>,
        runtimeScope: Job?,
    ) {
        // A changed account throws. A host that cannot show the overlay instead cancels
        // runtimeScope, and a null runtimeScope means open simply returns.
        checkUserUnchanged(hostTag)
        if (!canShowOverlay(activity, container)) runtimeScope?.cancel()
    }

    suspend fun launchHostCallback(
        hostTag: String,
        callback: suspend (MindfulnessStartPayload) -> Unit,
        startPayload: MindfulnessStartPayload,
    ) {
        // The callback runs only after the account check passes.
        checkUserUnchanged(hostTag)
        callback(startPayload)
    }

    fun logMissingConfigFields(tag: String, missingFields: List<Any?>, runtimeConfig: LinkedHashMap<String, Any?>) =
        logMissingRuntimeFields(tag, missingFields, runtimeConfig)

    /**
     * A null result passes through the cast. Any non-null asset of another type throws
     * ClassCastException.
     */
    suspend fun fetchBackgroundImage(config: Map<*, *>): MindfulnessH5BackgroundAsset? =
        loadBackgroundImage(config) as MindfulnessH5BackgroundAsset?

    /** A cached review of [sessionId], or one built now and cached. */
    internal suspend fun resolveCachedAsset(
        sessionId: String,
        targetDate: String,
        selectedWishText: String,
        resultSnapshotJson: String,
    ): MindfulnessLaunchArgs? {
        // Returns null when no manifest is stored. The key uses the result snapshot as config and
        // the wish text as extra, and there is no pendingPreparations sharing, so concurrent
        // callers may each build the session.
        val manifest = manifestProvider.loadManifest() ?: return null
        val key = buildCacheKey(sessionId, manifest.cacheKey, resultSnapshotJson, selectedWishText)
        synchronized(cacheLock) { resultCache[key]?.let { return it } }
        return buildMindfulnessSession(sessionId, targetDate, selectedWishText, resultSnapshotJson, manifest, key)
    }

    companion object {
        private const val TAG = "MDF/Launcher"

        /**
         * True when the audio indicator's current flow value is false.
         */
        fun isAudioIdle(): Boolean = !SomoAudioIndicator.isSoundingFlow.value

        /**
         * 有容器时要求容器已挂载且处于激活状态；否则要求 Activity 至少处于 RESUMED。
         */
        fun canShowOverlay(activity: Activity, container: ViewGroup?): Boolean {
            // A finishing or destroyed activity is rejected before the container or lifecycle is
            // checked.
            if (activity.isFinishing || activity.isDestroyed) {
                return false
            }
            if (container != null) {
                // With a container, only the view's attached and activated flags count; the
                // activity lifecycle is not checked.
                if (!container.isAttachedToWindow || !container.isActivated) {
                    return false
                }
            } else {
                // Without a container, an activity that is not a LifecycleOwner can never show the
                // overlay.
                val owner = activity as? LifecycleOwner ?: return false
                if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    return false
                }
            }
            return true
        }

        /**
         * Blank input, malformed JSON, a JSON literal of null, or any Gson exception all give
         * null. Gson maps untyped numbers to Double, so {"a":1} yields a=1.0.
         */
        fun parseJsonMap(json: String): Map<String, Any?>? {
            if (json.isBlank()) {
                return null
            }
            return runCatching {
                Gson().fromJson<Map<String, Any?>>(json, object : TypeToken<Map<String, Any?>>() {}.type)
            }.getOrNull()
        }

        /**
         * Summarises a value for logs without printing strings or collection contents; only
         * numbers and booleans appear verbatim.
         */
        private fun describeFieldValue(value: Any?): String = when (value) {
            null -> "null"
            is String -> if (value.isEmpty()) "\"\"" else "String(len=${value.length})"
            is List<*> -> "List(size=${value.size})"
            is Map<*, *> -> "Map(keys=${value.keys})"
            is Number, is Boolean -> value.toString()
            else -> value::class.simpleName.toString()
        }
    }
}
