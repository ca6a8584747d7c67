/*
 * Each launchUi resets the per-page flags, inflates a fresh binding, raises documentGeneration and
 * loads the package index into a new WebView with a bridge, keeping the WebView invisible behind
 * the loading cover. Bridge callbacks move the page through its stages: bridge ready arms a limit
 * on the visuals, and either visual ready or hand-off ready leads through enterFinishing to
 * advanceFinishing, which reveals the WebView once. Progress and wish requests go to config in
 * coroutines on the activity's lifecycleScope and are answered as somoNativeMessage events through
 * dispatchNativeMessage. closeImmediately stops the timeouts and wish work, releases the shared
 * music, destroys the WebView and detaches the binding, and most callbacks then return early until
 * the next launch. A relaunch over a live page does the same teardown but leaves the music and the
 * released flag alone.
 */
package mindfulness

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewAssetLoader
import android.os.Handler
import app.callback.MainHandlerHolder
import app.callback.MindfulnessBgmShared
import app.callback.PlayerActionRunnable
import app.callback.ReleaseLastBgmAction
import app.callback.StateUpdateAction
import app.mindfulness.launcher.MindfulnessComponent
import app.screens.WebChromeProgressClient
import com.soltarex.somo.basework.common.audio.SomoAudioBus
import com.soltarex.somo.basework.common.audio.SomoAudioChannel
import com.soltarex.somo.feature.mindfulness.audio.MindfulnessBgmPlayer
import dagger.hilt.android.EntryPointAccessors
import app.mindfulness.config.MindfulnessConfigStore
import app.mindfulness.ui.BackgroundImageController
import com.google.gson.Gson
import com.soltarex.somo.basework.common.notification.NotificationGuideScene
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessWishRequest
import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep
import com.soltarex.somo.feature.mindfulness.ui.MindfulnessOverlayHostBackCallback
import com.soltarex.somo.feature.mindfulness.ui.MindfulnessWebViewClient
import java.io.File
import kotlin.jvm.internal.Ref
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetRefreshRecovery
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The practice overlay of one host activity: it mounts activity_mindfulness_webview over the
 * activity (or into an embedded container), serves the unzipped H5 package through
 * [WebViewAssetLoader], hands the runtime config to the page, and turns the page's bridge messages
 * into progress reports, wish submits, the result and the close. Posted tasks and bridge callbacks
 * check [binding], [documentGeneration] and [released] so that work from an earlier page does
 * nothing.
 *
 * @param registerBackCallback full-screen hosts let the page handle back first; embedded review
 * pages leave back to their own screen.
 */
class MindfulnessOverlayHost(
    @JvmField val activity: ComponentActivity,
    @JvmField val config: MindfulnessConfigStore,
    private val registerBackCallback: Boolean = true,
) {
    /**
     * Non-null from launchUi until detachBinding. Most methods return early while it is null, and
     * async work compares it by identity with the binding it captured.
     */
    @JvmField var binding: ActivityMindfulnessWebviewBinding? = null
    /**
     * The args of the current page. showResult swaps in the server's session and detachBinding
     * clears it.
     */
    @JvmField internal var hostState: MindfulnessLaunchArgs? = null
    /**
     * Starts true, so an overlay that was never launched counts as closed. launchUi sets it false
     * and closeImmediately sets it true again.
     */
    @JvmField var released: Boolean = true
    @JvmField var shown: Boolean = false
    /**
     * Raised on every launchUi and copied into the bridge. For example, a reply captured under
     * generation 3 is dropped once a relaunch has made it 4.
     */
    @JvmField var documentGeneration: Long = 0L
    @JvmField var embeddedContainer: ViewGroup? = null
    /**
     * Both this and embedded are set from whether launchUi got a container; isEmbeddedVisible
     * reads only embeddedMode.
     */
    @JvmField var embeddedMode: Boolean = false
    @JvmField var embedded: Boolean = false

    // Page stages: bridge ready, visuals ready, native loading handed off, result shown.
    @JvmField var bridgeReady: Boolean = false
    @JvmField var visualReady: Boolean = false
    /**
     * Once true, enterFinishing and advanceFinishing return early, so the hand-off runs at most
     * once per page; launchUi resets it.
     */
    @JvmField var handoffCompleted: Boolean = false
    @JvmField var enterAnimationStarted: Boolean = false
    /**
     * Starts true for a read-only review, so updateButtons treats a review as already at its
     * result.
     */
    @JvmField var resultShown: Boolean = false
    @JvmField var lastStep: MindfulnessStep? = null
    @JvmField var firstDrawState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Invoked last in advanceFinishing, after the WebView is revealed and the loader is released.
     */
    @JvmField var onHandoffCompleted: Function0<*>? = null

    // Runtime config handed to the page in onPageStarted when it was not injected before.
    @JvmField var fallbackScript: String? = null
    @JvmField var injectionMode: String = "fallback"

    // Pending posted tasks; each is cleared when it runs or is cancelled.
    @JvmField var startTask: Runnable? = null
    @JvmField var loadingTimeoutTask: Runnable? = null
    @JvmField var handoffTimeoutTask: Runnable? = null
    @JvmField var visualReadyTimeoutTask: Runnable? = null
    @JvmField var firstScreenTimeoutTask: Runnable? = null
    @JvmField var bridgeReadyTimeoutTask: Runnable? = null
    /**
     * Removed by enterFinishing, cancelAllTimeouts and cancelDelayedTask, but not by
     * cancelLoadingTimeouts.
     */
    @JvmField var finishingTask: Runnable? = null

    // Native loading cover shown until the page takes over.
    @JvmField internal var nativeLoader: BackgroundImageController? = null
    /**
     * Set and cleared together with nativeLoader; both hold args.nativeLoadingOverlay.
     */
    @JvmField internal var backgroundImageController: BackgroundImageController? = null

    // Wish and completion state.
    @JvmField var wishState: WishSelection = WishSelection()
    /**
     * A new controller is made on each launch. While it reports a pending request,
     * onBridgeWishRequest drops further requests, and cancelPendingWork finishes it.
     */
    @JvmField var wishSession: WishSubmitController? = null
    /**
     * Set when a wish reply fails with code 400 or 503; other failures leave it unchanged, and
     * launchUi resets it.
     */
    @JvmField var wishRejected: Boolean = false
    /**
     * True while a COMPLETE wish request is out. It hides the receive button and makes canInteract
     * false.
     */
    @JvmField var saving: Boolean = false
    @JvmField var hasSavedWallpaper: Boolean = false
    @JvmField var completionTracked: Boolean = false
    @JvmField var completeTracked: Boolean = false
    @JvmField var hapticPending: Boolean = false
    @JvmField var deferredFlag: Boolean = false

    @JvmField var muted: Boolean = false
    private var bridge: MindfulnessBridge? = null
    private var lastError: String? = null
    /**
     * -1 while the session has no percent.
     */
    private var progressReportedPercent: Int = -1
    /**
     * Created once per host and reused across launches. launchUi enables it only when
     * registerBackCallback is set, and closeImmediately disables it.
     */
    private val backCallback = MindfulnessOverlayHostBackCallback(this)

    /**
     * Registration happens once per host for the activity's lifetime. The two observers are told
     * apart by 0 and 1, and nothing here removes them.
     */
    init {
        if (registerBackCallback) {
            activity.onBackPressedDispatcher.addCallback(activity, backCallback)
        }
        activity.lifecycle.addObserver(OverlayLifecycleObserver(this, 0))
        activity.lifecycle.addObserver(OverlayLifecycleObserver(this, 1))
    }

    /** The repository the bridge's progress and wish calls go through. */
    val hostOptions: MindfulnessConfigStore
        get() = config

    fun isShown(): Boolean = shown && !released

    fun hasBinding(): Boolean = binding != null

    /** The practice shown is [userId]'s. */
    fun isSameSession(userId: String): Boolean = (activity as? MindfulnessHost)?.currentSession()?.belongsTo(userId) == true

    /** The page has taken over from the native loading cover. */
    val isReady: Boolean get() = handoffCompleted

    /** The page's start, posted and not yet run. */
    val pendingState: Runnable? get() = startTask

    /**
     * Reports released, so it is also true before the first launch and after a close has finished.
     */
    val isClosing: Boolean get() = released

    /**
     * Mounts the page for [args]. An overlay already showing is torn down first. With a
     * [container] the page is embedded there; otherwise it covers the activity's content.
     */
    @SuppressLint("SetJavaScriptEnabled")
    internal fun launchUi(
        args: MindfulnessLaunchArgs,
        container: ViewGroup?,
        adapter: Any?,
        chatLinkId: String?,
        isGeneratedContent: Boolean,
    ) {
        // A relaunch over a live page tears it down without closeImmediately. The shared music
        // keeps playing, since startBgm below reuses the existing player.
        binding?.let {
            cancelPendingWork()
            destroyWebView(it)
            detachBinding()
        }
        // Without a container the page is inflated into the activity's content frame and attached
        // at once.
        val parent = container ?: activity.findViewById(android.R.id.content) as ViewGroup
        val b = ActivityMindfulnessWebviewBinding.inflate(activity.layoutInflater, parent, true)
        hostState = args
        binding = b
        embeddedContainer = container
        embeddedMode = container != null
        embedded = container != null
        released = false
        shown = true
        bridgeReady = false
        visualReady = false
        handoffCompleted = false
        enterAnimationStarted = false
        resultShown = args.isReadOnlyReview
        completeTracked = false
        lastStep = args.session.progressStep
        firstDrawState.value = false
        wishRejected = false
        saving = false
        hasSavedWallpaper = false
        // The page's starting percent, or -1 when the session has none.
        progressReportedPercent = args.session.progressPercent ?: -1
        // A session id different from the previous page's clears the stored wish text before the
        // new one is taken (see WishSelection.update).
        wishState.update(args.session.sessionId, args.session.selectedWishText)
        wishSession = WishSubmitController(config, args.appVersion)
        nativeLoader = args.nativeLoadingOverlay
        backgroundImageController = args.nativeLoadingOverlay
        // Raised after the resets and before the bridge is built, so the bridge and every task and
        // coroutine started for this page carry the new number.
        documentGeneration += 1
        // Stays disabled when back is left to an embedding screen.
        backCallback.isEnabled = registerBackCallback

        // The WebView stays invisible behind the loading indicator until advanceFinishing reveals
        // it.
        b.webView.visibility = View.INVISIBLE
        b.loadingIndicator.visibility = View.VISIBLE
        b.receiveButton.visibility = View.GONE
        // Back goes to the page first, as the system back does.
        b.backButton.setOnClickListener { backCallback.handleOnBackPressed() }
        // The mute state comes from the args on each launch, not from the previous page.
        muted = args.initialMuted
        b.audioButton.setOnClickListener { setMuted(!muted) }
        b.gridButton.setOnClickListener { share() }
        b.receiveButton.setOnClickListener { closeWithAnimation() }
        updateBgmIcon(b, args.initialMuted)
        startBgm(args.initialMuted)

        val pkg = args.h5Package
        val packageRoot = File(pkg.packageRootDir)
        // Only the /h5/ path is mapped, to files under packageRootDir; the WebViewClient below is
        // given this loader.
        val assetLoader = WebViewAssetLoader.Builder()
            .setDomain(ASSET_DOMAIN)
            .addPathHandler("/h5/", WebViewAssetLoader.InternalStoragePathHandler(activity, packageRoot))
            .build()
        // The forwarder routes the bridge's calls back to this host together with b, and the
        // bridge carries this page's generation.
        val newBridge = MindfulnessBridge().apply {
            delegate = BridgeDelegateForwarder(b, this@MindfulnessOverlayHost)
            documentGeneration = this@MindfulnessOverlayHost.documentGeneration
        }
        bridge = newBridge
        // Serialized from the args at launch, so a later setMuted does not change the
        // window.__muted the script sets.
        fallbackScript = runtimeScript(args)
        with(b.webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
            // File and content URL access are off, so package files reach the page only through
            // the asset loader's https origin.
            allowFileAccess = false
            allowContentAccess = false
        }
        // The same bridge object is exposed under both names, and destroyWebView removes both.
        b.webView.addJavascriptInterface(newBridge, MindfulnessBridge.NAME)
        b.webView.addJavascriptInterface(newBridge, MindfulnessBridge.NAME_LEGACY)
        b.webView.webViewClient = MindfulnessWebViewClient(
            this,
            args.backgroundAsset,
            assetLoader,
            b,
            Ref.BooleanRef(),
            Ref.ObjectRef<MindfulnessBridge?>().apply { element = newBridge },
        )
        // The page's console errors are kept for the failure report.
        b.webView.webChromeClient = WebChromeProgressClient(1, this, b)
        // Bridge and first-screen limits; each task checks that this page is still current.
        bridgeReadyTimeoutTask = OverlayTimeoutTask(this, b, 9).also { b.rootLayout.postDelayed(it, 20_000L) }
        // Both limits run 20 seconds from launch. onBridgeReady cancels only the bridge limit,
        // while advanceFinishing cancels both through cancelLoadingTimeouts.
        firstScreenTimeoutTask = OverlayTimeoutTask(this, b, 7).also { b.rootLayout.postDelayed(it, 20_000L) }
        val url = "https://$ASSET_DOMAIN/h5/" + pkg.indexRelativePath.trimStart('/')
        SomoLog.i(TAG, "launchUi url=$url session=${args.session.sessionId} embedded=$embeddedMode")
        b.webView.loadUrl(url)
    }

    // ------------------------------------------------------------------ bridge callbacks

    fun onBridgeReady() {
        bridgeReady = true
        bridgeReadyTimeoutTask?.let { binding?.rootLayout?.removeCallbacks(it) }
        bridgeReadyTimeoutTask = null
        // The flag and the field are updated even when the binding is already gone; only the
        // visual limit needs the views.
        val b = binding ?: return
        // The page may still be drawing; visuals get their own limit before finishing anyway.
        if (!visualReady && visualReadyTimeoutTask == null) {
            // Armed once, and only while visuals are still pending: 16 seconds from bridge ready.
            visualReadyTimeoutTask = OverlayTimeoutTask(this, b, 6).also { b.rootLayout.postDelayed(it, 16_000L) }
        }
    }

    fun onBridgeVisualReady() {
        visualReady = true
        visualReadyTimeoutTask?.let { binding?.rootLayout?.removeCallbacks(it) }
        visualReadyTimeoutTask = null
        // enterFinishing ignores this after the hand-off, so visual ready and hand-off ready may
        // arrive in either order.
        enterFinishing("visual_ready")
    }

    fun onBridgeNativeLoadingHandoffReady() {
        enterFinishing("handoff_ready")
    }

    fun onBridgeProgress(event: MindfulnessBridge.ProgressEvent) {
        val args = hostState ?: return
        // Events for any session other than the launched one are dropped before any state changes.
        if (event.sessionId != args.session.sessionId) return
        // The step and wish text are taken at once, before the server confirms them.
        lastStep = event.step
        event.selectedWishText?.let { wishState.update(event.sessionId, it) }
        // Generation and binding are captured now and rechecked after the suspend, so a reply for
        // a replaced or closed page is dropped.
        val generation = documentGeneration
        val b = binding ?: return
        activity.lifecycleScope.launch {
            try {
                val session = config.submitProgress(
                    sessionId = event.sessionId,
                    step = event.step,
                    progressPercent = event.progressPercent,
                    clientPayloadJson = event.clientPayloadJson,
                    clientVersion = args.appVersion,
                    resultSnapshotJson = event.resultSnapshotJson,
                )
                if (binding !== b || generation != documentGeneration || released) return@launch
                // The server's percent is used; the event's percent is used when the session
                // returns none.
                progressReportedPercent = session.progressPercent ?: event.progressPercent
                dispatchNativeMessage("mindfulness_progress_result", mapOf("success" to true, "session" to toPayload(session)))
                // A RESULT step also shows the result natively, with the server's session.
                if (event.step == MindfulnessStep.RESULT) showResult(session)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                SomoLog.w(TAG, "progress report failed step=${event.step} err=$e")
                // The failure reply goes out only while the captured binding is current and the
                // overlay is open.
                if (binding === b && !released) {
                    dispatchNativeMessage("mindfulness_progress_result", mapOf("success" to false, "sessionId" to event.sessionId))
                }
            }
        }
    }

    fun onBridgeWishRequest(request: MindfulnessWishRequest) {
        val controller = wishSession ?: return
        // Only one request at a time: a new one while the controller reports a pending request is
        // dropped with no reply to the page.
        if (controller.pendingRequest != null) return
        val b = binding ?: return
        val generation = documentGeneration
        // Set before the launch so canInteract sees it at once; only COMPLETE sets it true.
        saving = request.kind == MindfulnessWishRequest.Kind.COMPLETE
        activity.lifecycleScope.launch {
            val response = try {
                // A null session from the controller counts as a failure with no code or message.
                val session = WishSubmitCoroutine(request, controller).run()
                WishResponse(request, session != null, session)
            } catch (e: CancellationException) {
                throw e
            } catch (e: MindfulnessException.Api) {
                WishResponse(request, false, null, e.apiCode, e.apiMsg)
            } catch (e: Throwable) {
                WishResponse(request, false, null, null, e.message)
            }
            if (binding !== b || generation != documentGeneration || released) return@launch
            saving = false
            // Example: a request that fails with code 503 sets wishRejected, while one that fails
            // with 500 does not.
            if (!response.success && (response.code == 400 || response.code == 503)) wishRejected = true
            // The linked map keeps order, so the JSON lists requestId, sessionId and success
            // first, followed by session, code and message only when present.
            val payload = linkedMapOf<String, Any?>(
                "requestId" to request.requestId,
                "sessionId" to request.sessionId,
                "success" to response.success,
            )
            response.session?.let { payload["session"] = toPayload(it) }
            response.code?.let { payload["code"] = it }
            response.message?.let { payload["message"] = it }
            // The reply uses the event type named by the request.
            dispatchNativeMessage(request.responseType, payload)
            val session = response.session
            if (response.success && session != null) {
                // The server's wish text is used; the requested text is used when the server
                // returns none.
                wishState.update(session.sessionId, session.selectedWishText ?: request.selectedWishText)
                if (request.kind == MindfulnessWishRequest.Kind.COMPLETE) showResult(session)
            }
        }
    }

    fun onBridgeWishRequestRejected(
        kind: MindfulnessWishRequest.Kind,
        requestId: String?,
        sessionId: String?,
        code: Int,
        message: String,
    ) {
        // Any kind other than SAVE is answered as a complete result.
        val type = if (kind == MindfulnessWishRequest.Kind.SAVE) {
            "mindfulness_custom_wish_submit_result"
        } else {
            "mindfulness_complete_result"
        }
        val payload = linkedMapOf<String, Any?>("success" to false, "code" to code, "message" to message)
        requestId?.let { payload["requestId"] = it }
        sessionId?.let { payload["sessionId"] = it }
        dispatchNativeMessage(type, payload)
    }

    fun onBridgeWishAnalytics(sessionId: String, event: MindfulnessBridge.WishAnalyticsEvent) {
        SomoLog.d(TAG, "wish analytics session=$sessionId event=${event.wireName}")
    }

    fun onBridgeResultVisible(sessionId: String) {
        // Ignored for any session other than the launched one.
        if (hostState?.session?.sessionId == sessionId) resultShown = true
    }

    fun onBridgeError(message: String?) {
        recordError(this, "bridge error: $message")
        // After the visuals are ready, bridge errors are only recorded. Before that they close the
        // overlay and show the error screen through reportFatalError.
        if (!visualReady) reportFatalError("MF_H5_ERROR", message ?: "H5 error")
    }

    fun onBridgeRequestClose(reason: String?) {
        SomoLog.i(TAG, "H5 requested close reason=$reason")
        closeWithAnimation()
    }

    // ------------------------------------------------------------------ stages

    /** The page is ready to be seen: hand over from the native loading cover. */
    fun enterFinishing(reason: String) {
        val b = binding ?: return
        if (released || handoffCompleted) return
        SomoLog.i(TAG, "enterFinishing reason=$reason")
        // Any posted finishing task is removed, so the hand-off runs only from this call.
        finishingTask?.let { b.rootLayout.removeCallbacks(it) }
        finishingTask = null
        advanceFinishing()
    }

    fun advanceFinishing() {
        val b = binding ?: return
        if (released || handoffCompleted) return
        // Set before the steps below, so a call coming back from the fade or from
        // onHandoffCompleted does nothing.
        handoffCompleted = true
        enterAnimationStarted = true
        cancelLoadingTimeouts()
        revealWebView(b)
        // The controller is taken before clearNativeLoading nulls the fields, so its fade can
        // still run; without a controller the loading views are hidden at once.
        val controller = nativeLoader
        clearNativeLoading()
        // hideNativeLoading checks the binding, so a fade that ends after a close touches no
        // views.
        if (controller != null) controller.fadeOut { hideNativeLoading() } else hideNativeLoading()
        onHandoffCompleted?.invoke()
    }

    fun revealWebView(b: ActivityMindfulnessWebviewBinding) {
        b.webView.visibility = View.VISIBLE
        b.webView.alpha = 1f
    }

    fun clearNativeLoading() {
        nativeLoader = null
        backgroundImageController = null
    }

    fun hideNativeLoading() {
        val b = binding ?: return
        b.loadingIndicator.visibility = View.GONE
        b.placeholderBackground.visibility = View.GONE
    }

    fun cancelLoadingTimeouts() {
        val root = binding?.rootLayout
        // removeCallbacks is skipped when there is no binding, but every field is still cleared
        // below.
        listOf(startTask, handoffTimeoutTask, visualReadyTimeoutTask, firstScreenTimeoutTask, bridgeReadyTimeoutTask, loadingTimeoutTask)
            .forEach { task -> if (task != null) root?.removeCallbacks(task) }
        startTask = null
        handoffTimeoutTask = null
        visualReadyTimeoutTask = null
        firstScreenTimeoutTask = null
        bridgeReadyTimeoutTask = null
        loadingTimeoutTask = null
    }

    fun cancelAllTimeouts() {
        cancelLoadingTimeouts()
        finishingTask?.let { binding?.rootLayout?.removeCallbacks(it) }
        finishingTask = null
    }

    fun cancelDelayedTask() {
        finishingTask?.let { binding?.rootLayout?.removeCallbacks(it) }
        finishingTask = null
    }

    fun cancelPendingWork() {
        cancelAllTimeouts()
        // The controller is finished but kept; only launchUi replaces it.
        wishSession?.finish()
    }

    /**
     * Identity with b makes a check made for an earlier binding return false.
     */
    fun isEmbeddedVisible(b: ActivityMindfulnessWebviewBinding): Boolean =
        embeddedMode && binding === b && !released && b.rootLayout.isShown

    fun onEmbeddedDrawn() {
        // An embedded page may finish on its first draw, but only after the bridge is ready and
        // before the visual-ready signal.
        if (!visualReady && bridgeReady) enterFinishing("embedded_drawn")
    }

    fun syncVisibility() {
        val b = binding ?: return
        // View.isShown is false when the root or any ancestor is hidden or it is not attached, so
        // an embedded page off screen reports false.
        val visible = shown && !released && b.rootLayout.isShown
        b.webView.evaluateJavascript(
            "if (window.__somoWishAnalyticsSetVisible) window.__somoWishAnalyticsSetVisible($visible);",
            null,
        )
    }

    private fun showResult(session: MindfulnessSession) {
        val args = hostState
        // Counts once per launch and never for a read-only review; launchUi resets
        // completeTracked.
        val firstCompletion = args != null && !args.isReadOnlyReview && !completeTracked
        resultShown = true
        lastStep = MindfulnessStep.RESULT
        // hostState keeps the server's session, so later reads see the finished session.
        args?.let { hostState = it.copy(session = session) }
        updateButtons()
        if (firstCompletion) {
            completeTracked = true
            // The widgets show the finished day once the server has it; the recovery retries and
            // keeps a dirty record until then.
            val userId = args?.practiceUserId
            val targetDate = session.targetDate
            // Both the user id and the target date must be non-empty, or no widget refresh is
            // started.
            if (!userId.isNullOrEmpty() && !targetDate.isNullOrEmpty()) {
                val appContext = activity.applicationContext
                // recoveryScope lives in the companion on IO with a SupervisorJob, so the refresh
                // outlives this page, and runCatching keeps a failure inside the launch.
                recoveryScope.launch {
                    runCatching { WidgetRefreshRecovery.markDirtyAndRefresh(appContext, userId, targetDate) }
                }
            }
            // The finished practice counts for the notification guide, which asks once its store says the practice scene is due.
            val guide = (activity as? OverlayHost)?.notificationPermissionController
            // Runs only when the activity is an OverlayHost with a controller and the user id is
            // known.
            if (guide != null && !userId.isNullOrEmpty()) {
                // complete runs only when captureCompletion returns a record.
                guide.store.captureCompletion(userId, session.sessionId)?.let(guide.store::complete)
                if (guide.store.isMindfulnessDue(userId)) guide.request(NotificationGuideScene.MINDFULNESS)
            }
        }
    }

    fun updateButtons() {
        val b = binding ?: return
        // Example: while a COMPLETE request is out the button is hidden, and it shows again once a
        // result is shown and saving is false.
        b.receiveButton.visibility = if (resultShown && !hasSavedWallpaper && !saving) View.VISIBLE else View.GONE
        b.receiveButton.isEnabled = canInteract()
    }

    fun canInteract(): Boolean = binding != null && !released && !saving

    /**
     * IDLE maps to null, so callers see only an active submit state.
     */
    fun currentSubmitState(): WishClientState? = wishSession?.state?.takeIf { it != WishClientState.IDLE }

    /** Mutes or unmutes the practice music; the page stops or resumes its audio. */
    fun setMuted(value: Boolean) {
        muted = value
        val b = binding ?: return
        updateBgmIcon(b, value)
        // The loader is written only when its value differs.
        nativeLoader?.let { if (it.muted != value) it.muted = value }
        // The page gets both the global flag and an event. The launcher is told next through the
        // app's Hilt graph.
        b.webView.evaluateJavascript("window.__muted = $value;", null)
        dispatchNativeMessage("mindfulness_audio_muted_changed", mapOf("muted" to value))
        EntryPointAccessors.fromApplication(activity.applicationContext, MindfulnessComponent::class.java)
            .mindfulnessLauncher().setMuted(value)
    }

    /**
     * The practice music (R.raw.mindfulness_bgm): the shared player takes the page's first mute choice and plays when the
     * audio bus grants the mindfulness channel; otherwise it waits suspended. The bus suspends and resumes it through
     * MindfulnessBgmShared.
     */
    private fun startBgm(initialMuted: Boolean) {
        // The shared choice follows the page without telling the music manager, as MindfulnessBgmShared.onStopAll sets it.
        MindfulnessBgmShared.mutedState.value = initialMuted
        MindfulnessBgmShared.application = activity.application
        // One player is shared through MindfulnessBgmShared; a relaunch reuses it instead of
        // creating a second one.
        val player = MindfulnessBgmShared.mindfulnessPlayer
            ?: MindfulnessBgmPlayer(activity).also { MindfulnessBgmShared.mindfulnessPlayer = it }
        SomoAudioBus.register(SomoAudioChannel.MINDFULNESS, MindfulnessBgmShared.INSTANCE)
        // When the bus does not grant the channel, the player starts suspended rather than not at
        // all.
        player.play(initialMuted, suspended = !SomoAudioBus.acquire(SomoAudioChannel.MINDFULNESS))
    }

    /** Releases the practice music; giving the channel back resumes the app's own music. */
    private fun releaseBgm() {
        // With no shared player this returns at once, so a second release does nothing.
        val player = MindfulnessBgmShared.mindfulnessPlayer ?: return
        // Cleared first, so the next startBgm creates a new player.
        MindfulnessBgmShared.mindfulnessPlayer = null
        player.stateHolder.intentState.updateAndGet(StateUpdateAction(0))
        (MainHandlerHolder.lazyHandler.value as Handler).post(PlayerActionRunnable(player.stateHolder, 0))
        ReleaseLastBgmAction(MindfulnessBgmShared.sessionId).invoke()
    }

    fun share() {
        val args = hostState ?: return
        // The page's chosen wish is preferred over the launch session's; with neither, nothing is
        // shared.
        val text = wishState.text ?: args.session.selectedWishText ?: return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // Any exception from startActivity is swallowed.
        runCatching { activity.startActivity(Intent.createChooser(intent, null)) }
    }

    // ------------------------------------------------------------------ failures

    fun reportLoadFailure(code: String, message: String) {
        handleLoadFailure(MindfulnessException.WebViewLoadFailed(message, code))
    }

    /**
     * Handled exactly like a load failure.
     */
    fun reportFatalError(code: String, message: String) {
        reportLoadFailure(code, message)
    }

    fun handleLoadFailure(error: MindfulnessException) {
        // After a close, later failures are ignored, so the error screen shows at most once per
        // launch.
        if (released) return
        SomoLog.w(TAG, "load failure code=${error.code} debug=${error.debugMessage} lastError=$lastError")
        // The message kept by recordError goes into the report details; otherwise the details are
        // empty.
        val details = lastError?.let { mapOf("lastError" to it) } ?: emptyMap<String, String>()
        // The overlay closes before the error screen is shown.
        closeImmediately()
        app.mindfulness.report.MindfulnessErrorPresenter.show(activity, error, details)
    }

    // ------------------------------------------------------------------ messages to the page

    fun dispatchNativeMessage(type: String, payload: Map<String, Any?>) {
        val b = binding ?: return
        // The map is serialized with Gson and inlined as the detail object, e.g.
        // {"type":"t","payload":{"success":true}}.
        val detail = Gson().toJson(mapOf("type" to type, "payload" to payload))
        b.webView.evaluateJavascript(
            "window.dispatchEvent(new CustomEvent('somoNativeMessage', { detail: $detail }));",
            null,
        )
    }

    // ------------------------------------------------------------------ close

    fun closeWithAnimation() {
        val b = binding ?: return
        // A 220 ms fade of the root. The end action checks the binding, so a relaunch during the
        // fade is not closed by it.
        b.rootView.animate().alpha(0f).setDuration(220L).withEndAction {
            if (binding === b) closeImmediately()
        }.start()
    }

    fun hideImmediately() = closeImmediately()

    fun closeImmediately() {
        // With no binding only the flags are set, so a close before any launch, or after a detach,
        // still counts as released.
        val b = binding ?: run {
            released = true
            shown = false
            return
        }
        // Timeouts and wish work stop first, then the music is released, then the WebView is
        // destroyed and the views are removed.
        cancelPendingWork()
        released = true
        shown = false
        backCallback.isEnabled = false
        releaseBgm()
        destroyWebView(b)
        detachBinding()
    }

    fun detachBinding() {
        val b = binding ?: return
        (b.rootView.parent as? ViewGroup)?.removeView(b.rootView)
        // The loader is destroyed only if the hand-off has not already cleared it.
        nativeLoader?.destroy()
        nativeLoader = null
        backgroundImageController = null
        binding = null
        bridge = null
        hostState = null
        embeddedContainer = null
    }

    fun destroyWebView(b: ActivityMindfulnessWebviewBinding) {
        val webView: WebView = b.webView
        // An exception from any of these calls ends the block without escaping, so detachBinding
        // still runs afterwards.
        runCatching {
            webView.removeJavascriptInterface(MindfulnessBridge.NAME)
            webView.removeJavascriptInterface(MindfulnessBridge.NAME_LEGACY)
            webView.stopLoading()
            webView.loadUrl("about:blank")
            webView.destroy()
        }
    }

    fun onDataChanged() {
        if (isShown()) syncVisibility()
    }

    fun pauseEmbedded() {
        binding?.webView?.onPause()
    }

    fun resumeEmbedded() {
        binding?.webView?.onResume()
    }

    // ------------------------------------------------------------------ insets

    /**
     * Applies the current system-bar insets to the overlay's top controls once they are known;
     * returns false when the window has none yet.
     */
    fun tryApplyInsets(
        b: ActivityMindfulnessWebviewBinding,
        stepRef: Any?,
        views: ArrayList<*>,
        inset: Int,
    ): Boolean {
        // The root has no insets before it is attached to a window, which is the false case.
        val insets = androidx.core.view.ViewCompat.getRootWindowInsets(b.rootView) ?: return false
        applyInsets(b, stepRef, views, inset, insets)
        return true
    }

    fun applyInsets(
        b: ActivityMindfulnessWebviewBinding,
        stepRef: Any?,
        views: ArrayList<*>,
        inset: Int,
        insets: WindowInsetsCompat,
    ) {
        // Example: a 24 px status bar and an inset of 16 give each control a top margin of 40.
        // layoutParams is set again only when the margin changes.
        val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        listOf<View>(b.backButton, b.audioButton, b.gridButton).forEach { v ->
            (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                if (lp.topMargin != top + inset) {
                    lp.topMargin = top + inset
                    v.layoutParams = lp
                }
            }
        }
    }

    private fun runtimeScript(args: MindfulnessLaunchArgs): String {
        val config = Gson().toJson(args.runtimeConfig)
        val session = Gson().toJson(toPayload(args.session))
        // The script is a function expression that sets the config, session and mute flag on
        // window, runs at once and returns true.
        return "(function(){ window.__SOMO_MINDFULNESS_CONFIG__ = $config;" +
            " window.__SOMO_MINDFULNESS_SESSION__ = $session;" +
            " window.__muted = ${args.initialMuted}; return true; })();"
    }

    /** The wish the user chose in the current page, kept for share and the result. */
    class WishSelection {
        var sessionId: String? = null
            private set
        var text: String? = null
            private set

        fun update(sessionId: String?, text: String?) {
            // Example: update("a", "x") then update("b", null) leaves text null. A null text never
            // erases the text kept for the same session.
            if (sessionId != this.sessionId) this.text = null
            this.sessionId = sessionId
            if (text != null) this.text = text
        }
    }

    companion object {
        private const val TAG = "MDF/OverlayHost"
        private val recoveryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        /**
         * The default domain of WebViewAssetLoader, which gives the page an https origin.
         */
        const val ASSET_DOMAIN = "appassets.androidplatform.net"

        @JvmStatic
        fun playResultEnter(host: MindfulnessOverlayHost) {
            // Marks the result shown and refreshes the buttons without the completion steps that
            // showResult runs.
            host.resultShown = true
            host.updateButtons()
        }

        @JvmStatic
        fun updateBgmIcon(b: ActivityMindfulnessWebviewBinding, muted: Boolean) {
            // Selected means sound on; muted dims the button to 0.6 alpha.
            b.audioButton.isSelected = !muted
            b.audioButton.alpha = if (muted) 0.6f else 1f
        }

        @JvmStatic
        fun recordError(host: MindfulnessOverlayHost, message: String) {
            // Only the latest message is kept, cut to 512 characters.
            host.lastError = message.take(512)
        }

        /** Keeps the path but drops the query, so tokens in URLs never reach reports. */
        @JvmStatic
        fun trimUrl(host: MindfulnessOverlayHost, url: String?): String =
            url?.substringBefore('?')?.substringBefore('#')?.take(256) ?: "null"

        @JvmStatic
        fun removeLayoutListener(
            listener: ViewTreeObserver.OnGlobalLayoutListener?,
            ref: Ref.ObjectRef<ViewTreeObserver?>,
            b: ActivityMindfulnessWebviewBinding,
        ) {
            val observer = ref.element ?: return
            // isAlive is checked because removing a listener from a dead ViewTreeObserver throws.
            // The ref is cleared whenever it held an observer.
            if (listener != null && observer.isAlive) observer.removeOnGlobalLayoutListener(listener)
            ref.element = null
        }

        /**
         * True only for a non-null source that MindfulnessSource.from accepts.
         */
        @JvmStatic
        fun isSupportedSource(source: String?): Boolean =
            source != null && MindfulnessSource.from(source) != null

        /**
         * status and progressStep go out as their raw values, and the keys keep this order.
         */
        @JvmStatic
        fun toPayload(session: MindfulnessSession): Map<String, Any?> = linkedMapOf(
            "sessionId" to session.sessionId,
            "status" to session.status?.raw,
            "targetDate" to session.targetDate,
            "progressStep" to session.progressStep?.raw,
            "progressPercent" to session.progressPercent,
            "source" to session.source,
            "timeZone" to session.timeZone,
            "selectedWishText" to session.selectedWishText,
            "selectedWishSource" to session.selectedWishSource,
            "focusedDays" to session.focusedDays,
            "customWishEnabled" to session.customWishEnabled,
        )

        /**
         * Returns the same map as toPayload.
         */
        @JvmStatic
        fun sessionPayload(session: MindfulnessSession): Map<String, Any?> = toPayload(session)
    }
}
