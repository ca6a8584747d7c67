/*
 * Runs the chat conversation screen. onCreate wires the window, layout, message list, toolbar and
 * voice-press zone, then the selection bar, live-postcard composer and view-model collectors, in
 * that order, and later steps rely on the binding and adapter set by earlier ones. Three sources
 * feed keyboard and inset changes into updateLayoutInsets, which moves the input bar, scroll
 * button and press hint and pads the list: the insets handler, the keyboard animation callback and
 * the fallback keyboard detector. Scrolling to the newest message goes through scrollToBottom,
 * whose pre-draw listener and retry task live in fields that onDestroy removes. Voice input runs
 * from startVoiceInput to stopVoiceInput, holding audio focus and the recording exclusivity on the
 * audio bus in between.
 */
package com.soltarex.somo.feature.chat.ui

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.bubble.BubbleType
import app.chat.bubble.Bubble
import app.chat.bubble.ImageGenerationItem
import app.chat.bubble.WhiteNoiseComponentItem
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionState
import app.chat.coroutines.AsrStartFailedHandler
import app.chat.coroutines.AsrStartHandler
import app.chat.coroutines.LevelProgressUpdater
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.font.wrapFontScaleLocked
import com.soltarex.somo.basework.common.longlink.LongLinkHelper
import com.soltarex.somo.basework.common.music.BackgroundMusicManager
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.basework.common.utils.KeyboardFallbackDetector
import com.soltarex.somo.basework.common.utils.StatusBarUtils
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.databinding.ActivityChatConversationBinding
import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.chat.viewmodel.post
import com.soltarex.somo.feature.chat.viewmodel.voiceLimitTimerCoroutine
import com.soltarex.somo.basework.common.audio.SomoAudioBus
import com.soltarex.somo.basework.common.audio.SomoAudioExclusiveReason
import com.soltarex.somo.basework.common.PeldeZaItem
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.ImageGenerationViewHolder
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import org.json.JSONObject
import com.soltarex.somo.feature.media_picker.ui.ElneTiaActivity
import image.download.DownloadError
import image.download.DownloadState
import image.download.FailedState
import image.download.ImageDownloader
import image.download.ReadyState
import image.download.UploadingState
import com.soltarex.somo.feature.voice.ASRManager
import com.soltarex.somo.feature.voice.permission.AudioPermissionManager
import app.conversation.ActivityUpdateAction
import app.conversation.AmplitudeObserver
import app.conversation.AudioFocusListener
import app.conversation.CellListObserver
import app.conversation.BackButtonComposable
import app.conversation.HistoryButtonComposable
import app.conversation.InputBarComposable
import app.conversation.MusicButtonLambda
import app.conversation.ScrollToBottomButtonContent
import app.conversation.ScrollToMessageTask
import app.conversation.VoicePressHintContent
import app.conversation.ConversationDeferredTask
import app.conversation.ConversationLayoutListener
import app.conversation.ConversationRunnable
import app.conversation.ConversationTouchListener
import app.conversation.ErrorObserver
import app.conversation.PollingResultCollector
import app.conversation.PushPermissionObserver
import app.conversation.ScrollRangeRetryTask
import app.conversation.SendMessageAction
import app.conversation.ShowImagePreviewAction
import app.conversation.FollowupGuide
import app.catalog.ChatFeatureType
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import app.postcard.ComposerDelegate
import app.postcard.LivePostcardTemplate
import app.postcard.LivePostcardTemplateApi
import com.soltarex.somo.feature.chat.ui.selection.ClickDispatcher
import app.chat3.ChatCardActionHandler
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessPracticeComponentPayload
import app.conversation.VoiceErrorCollector
import app.conversation.VoiceLimitCollector
import app.conversation.VoicePressHintCollector
import app.conversation.WindowInsetsHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import coroutine.IdSequence
import app.greeting.PollingEvent
import app.greeting.LocationService
import app.greeting.SomoGreetingService
import app.mindfulness.config.MindfulnessConfigStore
import mindfulness.MindfulnessOverlayHost
import mindfulness.OverlayHost
import app.chat.model.SendStatus
import com.soltarex.somo.basework.common.notification.NotificationGuideScene
import com.soltarex.somo.basework.common.notification.NotificationPermissionController
import dagger.hilt.android.EntryPointAccessors
import app.mindfulness.launcher.MindfulnessComponent
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import com.soltarex.somo.basework.common.audio.WhiteNoiseLauncherEntryPoint
import com.soltarex.somo.basework.common.audio.WhiteNoisePlaybackBus
import app.chat.sync.MessageSyncManager
import app.onboarding.followup.OnboardingFollowupStore
import com.soltarex.somo.basework.common.DailyMindfulnessComponentTracker
import com.soltarex.somo.basework.common.notification.NotificationGuideStore
import com.soltarex.somo.feature.chat.personalized.PersonalizedPushClickManager
import com.soltarex.somo.feature.push.retention.OnboardingFollowupDisplayReporter
import com.soltarex.somo.feature.home.model.OnboardingFollowupGroup
import com.soltarex.somo.feature.push.retention.RetentionApiService
import com.soltarex.somo.feature.push.retention.RetentionTouchEventService
import app.greeting.WorkflowService
import app.voiceinput.VoiceInputSession
import app.voiceinput.VoiceInputState
import java.util.UUID
import javax.inject.Inject
import greeting.GreetingSession
import com.soltarex.somo.feature.chat.retention.Owner
import app.catalog.BubbleClickListener
import app.catalog.Entry
import app.catalog.ReferenceHolder
import app.flow.DispatchLambda
import com.soltarex.somo.feature.chat.retention.RetentionReplyContext
import com.soltarex.somo.feature.chat.personalized.PersonalizedPushEnvironment
import kotlinx.coroutines.Job
import kotlin.concurrent.withLock

/**
 * Implements OverlayHost so a mindfulness card's practice overlay can attach to this screen
 * through getHost.
 */
class ConversationActivity : Hilt_ConversationActivity(), OverlayHost {

    companion object {
        /**
         * Exposed as a plain static field; setupToolbar reads it once and passes the value to the
         * input bar composable.
         */
        @Volatile
        @JvmField
        var hasLaunched = false
    }

    lateinit var binding: ActivityChatConversationBinding
    /**
     * Assigned in setupRecyclerView; the date-change receiver checks isInitialized before touching
     * it.
     */
    lateinit var adapter: ConversationAdapter
    @Inject lateinit var sessionManager: SessionManager
    /**
     * Created on first access and kept across configuration changes, so its state (pinnedToBottom,
     * voice session, history cursor) outlives a recreated activity.
     */
    val viewModel: ConversationViewModel by viewModels()
    @Inject lateinit var backgroundMusicManager: BackgroundMusicManager
    /**
     * Supplies the countLock and remainingCount that handleEntryIntent reads, and receives
     * PollingEvent.Finished at the very end of onDestroy.
     */
    @Inject lateinit var conversationStateStore: WorkflowService
    @Inject lateinit var locationService: LocationService
    @Inject lateinit var retentionApiService: RetentionApiService
    @Inject lateinit var retentionTouchEventService: RetentionTouchEventService
    @Inject lateinit var pendingUserIdentity: SomoGreetingService
    @Inject lateinit var chatService: OnboardingFollowupStore
    @Inject internal lateinit var followupDisplayReporter: OnboardingFollowupDisplayReporter
    @Inject lateinit var personalizedPushClickManager: PersonalizedPushClickManager
    @Inject lateinit var configRepository: MindfulnessConfigStore
    // The practice overlay a mindfulness card opens over the chat.
    private val overlayHost by lazy { MindfulnessOverlayHost(this, configRepository) }
    /**
     * The first call creates the host; later calls return the same instance.
     */
    override fun getHost(): MindfulnessOverlayHost = overlayHost
    @Inject lateinit var messageSyncManager: MessageSyncManager
    @Inject lateinit var dailyMindfulnessComponentTracker: DailyMindfulnessComponentTracker
    @Inject lateinit var notificationGuideStore: NotificationGuideStore
    /**
     * Created in onCreate after the collectors are launched, so onCellsSubmitted calls it with a
     * null-safe call.
     */
    override var notificationPermissionController: NotificationPermissionController? = null
    /**
     * Holds the request built in startVoiceInput on Android O and later, so that abandonAudioFocus
     * can give back exactly that request.
     */
    var audioFocusRequest: AudioFocusRequest? = null

    @JvmField var hasAnchored = false
    @JvmField var hasScrolledToEnd = false

    /**
     * The grant result is not inspected: whether the user allows or denies, the callback asks the
     * location service for the weather description.
     */
    val locationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        lifecycleScope.launch {
            locationService.getOrFetchWeatherDescription(5000L)
        }
    }

    /**
     * startVoiceInput compares it with the current time. For example, a request at t=10000 ms
     * followed by a press at t=11500 ms is inside the 3000 ms window, so a toast shows instead of
     * a second dialog.
     */
    var lastPermissionRequestTime = 0L

    /**
     * The callback is empty, so a grant takes effect only on the user's next press on the voice
     * zone.
     */
    val recordPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    /**
     * When set, onPause clears it, drops pendingView and removes hidePressHintRunnable from the
     * press zone.
     */
    @JvmField var blurPending = false
    @JvmField var pendingView: View? = null
    /**
     * True between the keyboard animation's onPrepare and onEnd; the fallback detector reads it
     * through imeAnimatingProvider.
     */
    @JvmField var imeAnimating = false
    /**
     * Captured in onPrepare from isFocusInsideInput. onProgress follows the animation only while
     * it is set, and onEnd clears it.
     */
    var imeWasShowing = false
    /**
     * When set, isFocusInsideInput returns false whatever holds focus, which also mutes
     * fallbackKeyboardHandler.
     */
    var suppressFocusCheck = false

    /** Live 明信片撰写面板选中的模板 variantId；未选中或为空时为 null。 */
    var livePostcardVariantId: String? = null

    /** The live postcard's own image: uploaded, safety-checked (the session token as bearer), then ready to send. */
    val livePostcardState by lazy { ImageDownloader(this, lifecycleScope) { sessionManager.getToken() } }

    /** The media picker's result: the picked image starts uploading and the own-image overlay shows. */
    val elneTiaLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val uriString = result.data?.getStringExtra("extra_selected_uri")?.takeIf { it.isNotEmpty() }
        // A cancelled pick and an empty uri extra both leave the overlay untouched, because takeIf
        // turns an empty string into null.
        if (result.resultCode == RESULT_OK && uriString != null) {
            livePostcardState.startUpload(Uri.parse(uriString))
            // The add button stays hidden while the overlay is up; the overlay's blank click and
            // takeLivePostcardExtra show it again.
            binding.viewLivePostcardComposer.setAddButtonVisible(false)
            binding.viewDualCardOverlay.visibility = View.VISIBLE
        }
    }

    /** Opens the media picker for the live postcard's own image. */
    fun openElneTia() = elneTiaLauncher.launch(Intent(this, ElneTiaActivity::class.java))

    /**
     * The send extra of a live postcard whose own image is ready: the uploaded file id and the
     * chosen motion template; the own-image flow then closes. Null outside that flow.
     */
    fun takeLivePostcardExtra(): String? {
        // A ReadyState is taken only while the overlay is visible. An upload still running, a
        // failed one, or a closed overlay yields null and leaves the views as they are.
        val ready = (if (isInUploadOwnImageFlow()) livePostcardState.state.value else null) as? ReadyState ?: return null
        // Hiding the overlay makes isInUploadOwnImageFlow false, so a second call returns null and
        // the extra goes with one send only.
        binding.viewDualCardOverlay.visibility = View.GONE
        binding.viewLivePostcardComposer.setAddButtonVisible(true)
        // Example: file id f1 with variant v2 gives
        // {"sourceImageFileId":"f1","motionTemplateVariantId":"v2"}. A null variant id is written
        // as an empty string, not left out.
        return JSONObject().put("sourceImageFileId", ready.fileId)
            .put("motionTemplateVariantId", livePostcardVariantId.orEmpty()).toString()
    }

    /** The onboarding welcome a white-noise card's tap opens (ChatCardActionHandler), while it runs. */
    var welcomeJob: Job? = null

    /** The onboarding white noise started in the chat, by the bubble that asked for it. */
    val autoPlayJobs = HashMap<String, Job>()

    /** Whether the default network is up; the image preview's try-again reads it. */
    val connectionState = MutableStateFlow(true)
    /**
     * Registered in onCreate and unregistered in onDestroy. The state starts as true, so the
     * network reads as up until the first callback arrives.
     */
    val connectionCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: android.net.Network) { connectionState.value = true }
        override fun onLost(network: android.net.Network) { connectionState.value = false }
    }

    /** 双卡浮层（模板卡 + 自选照片卡）显示时即处于“上传自己的图片”流程。 */
    fun isInUploadOwnImageFlow(): Boolean = binding.viewDualCardOverlay.visibility == View.VISIBLE

    /** The onboarding follow-up guide (the live-postcard composer tracks its own-image choice). */
    val followupGuide by lazy { FollowupGuide { chatService } }

    /** The account whose conversation this screen shows. */
    fun chatTargetId(): String = sessionManager.getUserId()

    /**
     * Whether an own image may be uploaded now: not while recording or while the upload flow is
     * already open. [showHint] asks the caller's feedback; this check shows none itself.
     */
    fun canUploadOwnImage(showHint: Boolean): Boolean = !isRecording && !isInUploadOwnImageFlow()

    /**
     * The live-postcard composer: the feature bubble opens it with the templates the greeting
     * brought, its "+" picks the own image, its close button hides it.
     */
    private fun setupLivePostcardComposer() {
        val composer = binding.viewLivePostcardComposer
        // The composer's input row is the chat's input bar; its sends carry the live postcard.
        composer.setInternalInputBarContent { InputBarComposable(this, 0, false) }
        // Close resets the composer's layers before hiding it, so the next open starts from that
        // reset state.
        composer.delegate = object : ComposerDelegate {
            override fun onCloseClick() {
                composer.resetLayers()
                composer.visibility = View.GONE
            }

            override fun onAddTemplateClick(anchor: View) = ClickDispatcher(11, anchor, composer).onClick(anchor)
        }
        // openLiveComposer invokes this same lambda, so a deep link opens the composer exactly as
        // a bubble tap does, click tracking included.
        binding.viewFeatureBubbleBar.onFeatureTap = { feature ->
            when (feature) {
                ChatFeatureType.LIVE_POSTCARD -> {
                    UbaTracker.trackClick(115476, "chat_page", "main_func_live_postcard")
                    composer.visibility = View.VISIBLE
                    // Grows from the input bar's height to its own over the motion spec's 0.6 s expansion.
                    composer.animateHeight(composer, composer.collapsedHeightPx, composer.expandedHeightPx, 600L) {}
                    // Templates arrive after the composer is already visible. A failed load shows
                    // an empty list, because getOrNull and orEmpty turn a failure into nothing,
                    // and items that are not LivePostcardTemplate are dropped.
                    LivePostcardTemplateApi.loadTemplateItems(this) { result ->
                        composer.showTemplates(result.getOrNull()?.copyTemplates().orEmpty().filterIsInstance<LivePostcardTemplate>())
                    }
                }
                ChatFeatureType.MINDFULNESS -> {
                    UbaTracker.trackClick(115477, "chat_page", "main_func_mindfulness")
                    // The keyboard is hidden before the practice launches.
                    hideKeyboard()
                    EntryPointAccessors.fromApplication(applicationContext, MindfulnessComponent::class.java)
                        .mindfulnessLauncher().launch(this, MindfulnessSource.CHAT_ENTRY)
                }
                ChatFeatureType.WHITE_NOISE -> {
                    hideKeyboard()
                    val launcher = EntryPointAccessors.fromApplication(applicationContext, WhiteNoiseLauncherEntryPoint::class.java).whiteNoiseLauncher()
                    val status = WhiteNoisePlaybackBus.status.value
                    // With a playback session already running, its scene's player resumes; without
                    // one, the catalog opens.
                    if (status.hasSession) launcher.resumePlayer(this, status.sceneId) else launcher.openCatalog(this)
                }
            }
        }
        // The own-image overlay: a tap beside the cards closes it, the photo card's reselect picks
        // another photo, a tap on a failed photo uploads it again.
        val overlay = binding.viewDualCardOverlay
        // A blank tap closes the overlay without touching the upload state, so a later ReadyState
        // is not sent until the overlay opens again.
        overlay.onBlankClick = {
            overlay.visibility = View.GONE
            composer.setAddButtonVisible(true)
        }
        overlay.setOnReselectClick { openElneTia() }
        // Retry uploads the same uri kept in the FailedState again. In any other state the tap
        // does nothing.
        overlay.setOnRetryClick { (livePostcardState.state.value as? FailedState)?.let { livePostcardState.startUpload(it.uri) } }
        // The collector lives as long as the activity's lifecycle scope and renders each upload
        // state onto the photo card.
        lifecycleScope.launch { livePostcardState.state.collect(::showLivePostcardState) }
        // The greeting's emotion daily-sign entry (GreetingSideEffect) opens its page.
        (ReferenceHolder.holder.get() as? Entry)?.let {
            // This runs once during setup, so an Entry placed in the holder later shows only when
            // the screen is created again.
            binding.viewFeatureBubbleBar.addRemoteBubble(it.title, it.iconUrl, BubbleClickListener(DispatchLambda(25, it, this), 0))
        }
    }

    /** The own image's upload on the photo card: uploading, the photo, or why it failed (an unsafe photo's reason also toasts). */
    private fun showLivePostcardState(state: DownloadState) {
        val card = binding.viewDualCardOverlay.photoCard
        // Each state rewrites the card as a whole, so a retry after a failure starts from a
        // cleared error.
        when (state) {
            is UploadingState -> card.run {
                imageView.visibility = View.INVISIBLE
                // Clearing the previous error keeps a failed attempt's reason from showing over a
                // new upload.
                uploadError = null
                placeholderText.text = getString(R.string.dual_card_uploading)
                placeholderText.visibility = View.VISIBLE
            }
            is ReadyState -> card.loadImage(state.uri)
            is FailedState -> card.run {
                imageView.visibility = View.INVISIBLE
                uploadError = state.reason
                // Five reasons have their own message; NETWORK, COPY_FAILED and COMPRESS_FAILED
                // share the generic one.
                placeholderText.setText(when (state.reason) {
                    DownloadError.NO_NETWORK -> R.string.dual_card_upload_failed_no_network
                    DownloadError.TIMEOUT -> R.string.dual_card_upload_failed_timeout
                    DownloadError.TOO_LARGE -> R.string.dual_card_upload_failed_too_large
                    DownloadError.UNSUPPORTED_FORMAT -> R.string.dual_card_upload_failed_unsupported
                    DownloadError.UNSAFE_CONTENT -> R.string.dual_card_upload_failed_unsafe
                    DownloadError.NETWORK, DownloadError.COPY_FAILED, DownloadError.COMPRESS_FAILED -> R.string.dual_card_upload_failed
                })
                placeholderText.visibility = View.VISIBLE
                hideShimmer()
            }
            else -> card.loadImage(null)
        }
        // Only an unsafe-content failure also toasts. The state's own message is used unless it is
        // null or blank, so a message of "  " falls back to the string resource.
        if (state is FailedState && state.reason == DownloadError.UNSAFE_CONTENT) {
            showCenterToast(this, state.message?.takeUnless { it.isBlank() } ?: getString(R.string.dual_card_upload_failed_unsafe))
        }
    }

    /**
     * handleEntryIntent runs once per intent. onNewIntent clears this flag, and onResume then
     * finds it cleared and handles the new intent.
     */
    var intentHandled = false
    val notificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    /**
     * Set by startVoiceInput only after a voice session has begun; onPause clears it.
     * recordingActive reads and writes this same field.
     */
    var isRecording = false

    /**
     * Recorded only when onPause interrupts a recording in progress.
     */
    @JvmField var lastPauseTime = 0L

    /** Whether the "release to send" hint over the press zone shows. */
    val showVoiceHint = MutableStateFlow(false)

    /**
     * Throttles the network-unavailable error. Presses 1500 ms or more apart each post it; closer
     * presses are refused silently.
     */
    var lastNetworkToastTime = 0L

    /**
     * Both belong to scrollToBottom, which replaces them on each call; onDestroy removes whichever
     * is still pending.
     */
    var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    @JvmField var scrollRunnable: ScrollRangeRetryTask? = null

    val layoutManager by lazy {
        LinearLayoutManager(this).apply {
            // The list is not laid out from its end; scrollToBottom moves it to the newest item
            // instead.
            stackFromEnd = false
        }
    }

    /**
     * isTouchInsideBounds reports false for every touch until this is set.
     */
    var touchBoundsEnabled = false
    /**
     * Starts as null, so the first onScrolled always shows or hides the scroll-to-bottom button.
     */
    var lastScrollable: Boolean? = null
    @JvmField var topInset = 0
    @JvmField var navBarInset = 0
    /**
     * updateLayoutInsets uses 54 dp in its place while this is zero or negative.
     */
    @JvmField var inputBarHeight = 0
    @JvmField var keyboardHeight = 0
    /**
     * Used as a dp value: topSpacing converts it to pixels for the list's top padding.
     */
    val scrollThreshold = 60
    /**
     * The -1 sentinel makes the first updateLayoutInsets call record the padding without
     * scrolling.
     */
    var lastBottomInset = -1

    /**
     * Posted 200 ms after the list comes back near its end, and cancelled whenever the button
     * needs to show or hide again.
     */
    val hideScrollButtonRunnable = ConversationRunnable(this, 1)

    val _recordingState = MutableStateFlow(false)
    val _micActive = MutableStateFlow(false)
    val _voicePressActive = MutableStateFlow(false)
    /**
     * Always 35 bars; resetWaveform restores the same length of zeros.
     */
    val _waveformLevels = MutableStateFlow<List<Float>>(List(35) { 0f })

    // The names the observers and composables of app/conversation read.
    val micActive: MutableStateFlow<Boolean> get() = _micActive
    val recordingState: MutableStateFlow<Boolean> get() = _recordingState
    val waveformLevels: MutableStateFlow<List<Float>> get() = _waveformLevels
    var recordingActive: Boolean
        get() = isRecording
        set(value) {
            isRecording = value
        }

    /**
     * Uses decor-view-relative coordinates, matching the conversion in isTouchInsideBounds.
     */
    val touchBounds = Rect()

    /**
     * With no replay and one extra slot, a single event can wait for a slow collector, while emits
     * with no subscriber are dropped.
     */
    val uiEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    @JvmField val hidePressHintRunnable = ConversationDeferredTask(this, 0)

    /**
     * Cleared by handleEntryIntent and by the first keyboard animation frame with a non-zero
     * height.
     */
    var initialScroll = true

    /**
     * Started in a post on the root during onCreate and stopped in onDestroy.
     */
    @JvmField val keyboardFallbackDetector = KeyboardFallbackDetector()

    /**
     * These lambdas read the fields at call time, so the detector always sees the latest inset and
     * animation state.
     */
    val navBarInsetProvider: () -> Int = { navBarInset }
    val imeAnimatingProvider: () -> Boolean = { imeAnimating }

    // Applies a keyboard height reported by the fallback detector while the input owns focus
    val fallbackKeyboardHandler: (Int) -> Unit = { height ->
        if (isFocusInsideInput()) {
            keyboardHeight = height
            updateLayoutInsets(height)
            if (height > 0) {
                scrollToBottom(false)
                viewModel.pinnedToBottom = true
            } else if (viewModel.pinnedToBottom) {
                scrollToBottom(false)
            }
        }
    }

    // Refreshes the time-stamp rows when the calendar day changes
    val dateChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_DATE_CHANGED) {
                if (this@ConversationActivity::adapter.isInitialized) {
                    // Only time-stamp rows are rebound, so their day labels refresh without
                    // redrawing the rest of the list.
                    adapter.currentList.forEachIndexed { index, item ->
                        if (item.kind == BubbleType.TIME_STAMP) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Lazy so that the display density is read once the activity has its resources. For example,
     * 54 dp at density 2.75 gives 148, because dpToPx truncates 148.5.
     */
    val spacing4dp by lazy { dpToPx(4) }
    val spacing12dp by lazy { dpToPx(12) }
    val spacing16dp by lazy { dpToPx(16) }
    val spacing20dp by lazy { dpToPx(20) }
    val spacing36dp by lazy { dpToPx(36) }
    val spacing54dp by lazy { dpToPx(54) }
    val spacing130dp by lazy { dpToPx(130) }
    val topSpacing by lazy { dpToPx(scrollThreshold) }

    /**
     * The same listener goes into the O+ focus request and into the older calls, so abandoning
     * matches what was requested.
     */
    val audioFocusListener = AudioFocusListener()

    /**
     * Both dimensions are read once and feed the hint margin and the list's reserved bottom in
     * updateLayoutInsets.
     */
    val pressHintMargin by lazy { resources.getDimensionPixelSize(R.dimen.voice_press_hint_margin_bottom) }
    val pressReservedBottom by lazy { resources.getDimensionPixelSize(R.dimen.voice_press_reserved_bottom) }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With nothing focused, the decor view's token is used, so the call still reaches the
        // window.
        imm.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
    }

    fun clearHeaderText() {
        binding.tvAiDisclaimer.text = ""
    }

    /**
     * Worked at density 3 with navBarInset 48 and inputBarHeight 0: input height 162, and the
     * bottom margin is max(36 + imeBottom, 108). That is 108 with the keyboard closed and 936 with
     * a 900 px keyboard, which then puts the scroll button's margin at 36 + 936 + 162 = 1134.
     */
    fun updateLayoutInsets(imeBottom: Int) {
        var inputHeight = inputBarHeight
        if (inputHeight <= 0) {
            inputHeight = spacing54dp
        }
        val inputLp = binding.inputBarWrapper.layoutParams as ViewGroup.MarginLayoutParams
        val minInputMargin = navBarInset + spacing20dp
        val inputMargin = maxOf(spacing12dp + imeBottom, minInputMargin)
        // Layout params are set again only on a real change, since each assignment requests a new
        // layout.
        if (inputLp.bottomMargin != inputMargin) {
            inputLp.bottomMargin = inputMargin
            binding.inputBarWrapper.layoutParams = inputLp
        }
        binding.ivBackground.keyboardOffsetPx = imeBottom.toFloat()
        val maskLp = binding.ivBottomGradient.layoutParams as ViewGroup.MarginLayoutParams
        // At density 3 with a 48 px nav bar the mask is 390 + 48 - 108 = 330 px tall, pinned to
        // the bottom.
        val maskHeight = spacing130dp + navBarInset - spacing36dp
        if (maskLp.bottomMargin != 0 || maskLp.height != maskHeight) {
            maskLp.bottomMargin = 0
            maskLp.height = maskHeight
            binding.ivBottomGradient.layoutParams = maskLp
        }
        val scrollButtonLp = binding.composeScrollToBottom.layoutParams as ViewGroup.MarginLayoutParams
        val inputTop = inputMargin + inputHeight
        val scrollButtonMargin = spacing12dp + inputTop
        if (scrollButtonLp.bottomMargin != scrollButtonMargin) {
            scrollButtonLp.bottomMargin = scrollButtonMargin
            binding.composeScrollToBottom.layoutParams = scrollButtonLp
        }
        val topPadding = spacing16dp + (topSpacing + topInset)
        // The extra press-zone space is reserved only while the mic is active.
        val reservedBottom = if (_micActive.value) pressReservedBottom else 0
        // The feature bubble bar rides on the input bar, or on the taller press zone beside it, so the newest
        // round clears both bars.
        val barsTop = maxOf(inputTop, binding.viewVoicePressZone.layoutParams.height) + resources.getDimensionPixelSize(R.dimen.chat_feature_bubble_height)
        val bottomPadding = spacing12dp + barsTop + reservedBottom
        binding.rvMessages.setPadding(0, topPadding, 0, bottomPadding)
        val previousBottom = lastBottomInset
        // The first call only records the padding. Later growth, for example 600 to 1400, scrolls
        // a pinned list by 800 so the newest message stays in view; shrinking never scrolls.
        if (previousBottom < 0) {
            lastBottomInset = bottomPadding
        } else {
            val delta = bottomPadding - previousBottom
            lastBottomInset = bottomPadding
            if (delta > 0 && viewModel.pinnedToBottom) {
                binding.rvMessages.scrollBy(0, delta)
            }
        }
        // Content under both blur layers moved with the new padding, so they are asked to redraw.
        markBlurViewsDirty()
        val hintMargin = pressHintMargin + inputTop
        val hintLp = binding.composeVoicePressHint.layoutParams as ViewGroup.MarginLayoutParams
        if (hintLp.bottomMargin != hintMargin) {
            hintLp.bottomMargin = hintMargin
            binding.composeVoicePressHint.layoutParams = hintLp
        }
    }

    /**
     * Failures from the audio manager are swallowed. On O and later the stored request is cleared
     * even if abandoning it threw.
     */
    fun abandonAudioFocus() {
        val am = (getSystemService(AUDIO_SERVICE) as? AudioManager) ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            runCatching { audioFocusRequest?.let(am::abandonAudioFocusRequest) }
            audioFocusRequest = null
        } else {
            @Suppress("DEPRECATION")
            runCatching { am.abandonAudioFocus(audioFocusListener) }
        }
    }

    /**
     * Each child carries the shared layout listener only while it is attached, so a recycled view
     * never holds it twice.
     */
    private class ChildAttachListener(
        private val callback: View.OnLayoutChangeListener
    ) : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            view.addOnLayoutChangeListener(callback)
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            view.removeOnLayoutChangeListener(callback)
        }
    }

    /**
     * A one-shot listener: it unregisters itself and clears the activity's field before doing
     * anything. For example, range 5000, extent 1800 and offset 3000 give a maximum offset of
     * 3200, so it scrolls the remaining 200. It then restores the item animator and schedules a
     * retry task carrying this range, 100 ms later.
     */
    class PreDrawScrollListener(
        private val view: RecyclerView,
        private val activity: ConversationActivity,
        private val animator: RecyclerView.ItemAnimator?
    ) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            view.viewTreeObserver.removeOnPreDrawListener(this)
            activity.preDrawListener = null
            val range = view.computeVerticalScrollRange()
            val extent = view.computeVerticalScrollExtent()
            val offset = view.computeVerticalScrollOffset()
            val maxOffset = range - extent
            if (maxOffset > 0) {
                val remaining = maxOffset - offset
                if (remaining > 0) {
                    view.scrollBy(0, remaining)
                }
            }
            if (animator != null) {
                view.itemAnimator = animator
            }
            val retry = ScrollRangeRetryTask(view, range, activity, 0, 3)
            activity.scrollRunnable = retry
            view.postDelayed(retry, 100L)
            // Returning true lets the frame draw with the corrected offset.
            return true
        }
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        var lastHeaderClearTime = 0L
        val clearHeaderTask = Runnable { clearHeaderText() }

        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            val list = binding.rvMessages
            // The distance to the end leaves out the padding, so it measures against the visible
            // content area only.
            val distanceToEnd = list.computeVerticalScrollRange() -
                (list.height - list.paddingTop - list.paddingBottom) -
                list.computeVerticalScrollOffset()
            val farThreshold = (800 * resources.displayMetrics.density).toInt()
            // The button appears only for a non-empty list more than 800 dp from its end; at
            // density 3 that is 2400 px.
            val scrollable = adapter.itemCount > 0 && distanceToEnd > farThreshold
            // The button animates only when the scrollable state flips, not on every scroll event.
            if (lastScrollable != scrollable) {
                lastScrollable = scrollable
                if (scrollable) {
                    binding.composeScrollToBottom.removeCallbacks(hideScrollButtonRunnable)
                    binding.composeScrollToBottom.animate().alpha(1.0f).setDuration(150L).start()
                } else {
                    binding.composeScrollToBottom.removeCallbacks(hideScrollButtonRunnable)
                    // Hiding waits 200 ms, and showing again cancels that pending hide.
                    binding.composeScrollToBottom.postDelayed(hideScrollButtonRunnable, 200L)
                }
            }
            val pinList = binding.rvMessages
            // The list counts as pinned within 150 dp of its end (450 px at density 3).
            // updateLayoutInsets, the keyboard handlers and new cells read this flag.
            viewModel.pinnedToBottom = pinList.computeVerticalScrollRange() -
                (pinList.height - pinList.paddingTop - pinList.paddingBottom) -
                pinList.computeVerticalScrollOffset() <= (150 * resources.displayMetrics.density).toInt()
            markBlurViewsDirty()
            val now = System.currentTimeMillis()
            // The header text is cleared at most once every 100 ms. Events in between schedule a
            // trailing clear, so the last scroll still clears it.
            if (now - lastHeaderClearTime >= 100L) {
                lastHeaderClearTime = now
                rv.removeCallbacks(clearHeaderTask)
                clearHeaderText()
            } else {
                rv.removeCallbacks(clearHeaderTask)
                rv.postDelayed(clearHeaderTask, 100L)
            }
            // Only upward scrolls can trigger loading older history.
            if (dy < 0 && viewModel.hasMoreHistory) {
                val manager = rv.layoutManager as? LinearLayoutManager ?: return
                val first = manager.findFirstVisibleItemPosition()
                val last = manager.findLastVisibleItemPosition()
                // Load older history once the top is within two screens of items
                if (first != -1 && last != -1 && first <= ((last - first + 1) * 2.0).toInt()) {
                    val model = viewModel
                    if (model.hasMoreHistory && !model.loadingHistory) {
                        val cursor = model.historyCursor
                        if (cursor != null) {
                            // loadingHistory is set before the launch so that scroll events in the
                            // meantime skip loading; with a null cursor nothing is loaded.
                            model.loadingHistory = true
                            model.viewModelScope.launch(Dispatchers.IO) { model.loadHistoryPage(cursor) }
                        }
                    }
                }
            }
        }

        override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // Starting a drag hides the keyboard; flings and settling do not.
                hideKeyboard()
            }
        }
    }

    /**
     * Runs before setContentView. Android 14 and later use overrideActivityTransition; older
     * versions use the deprecated pending transition.
     */
    private fun initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_OPEN,
                R.anim.slide_in_from_bottom,
                R.anim.fade_stay,
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_stay)
        }
        enableEdgeToEdge()
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android Q and later, turning off contrast enforcement keeps the transparent
            // navigation bar free of a system scrim.
            window.isNavigationBarContrastEnforced = false
        }
        StatusBarUtils.setLightMode(this)
        val windowController = WindowInsetsControllerCompat(
            window,
            window.decorView
        )
        windowController.isAppearanceLightNavigationBars = true
    }

    private fun setupBinding() {
        binding = ActivityChatConversationBinding.inflate(layoutInflater)
        // Every later setup step reads binding, so this must run before them.
        setContentView(binding.root)
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            WindowInsetsHandler(this, 0)
        )
        setupKeyboardAnimation()
    }

    private fun setupKeyboardAnimation() {
        ViewCompat.setWindowInsetsAnimationCallback(
            binding.root,
            object : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {
                override fun onPrepare(animation: WindowInsetsAnimationCompat) {
                    super.onPrepare(animation)
                    imeAnimating = true
                    imeWasShowing = isFocusInsideInput()
                }

                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    // An animation that did not start with focus in the layout is not followed
                    // frame by frame; onEnd settles it instead.
                    if (!imeWasShowing) return insets
                    val bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    if (initialScroll && bottom > 0) {
                        initialScroll = false
                    }
                    updateLayoutInsets(bottom)
                    return insets
                }

                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    super.onEnd(animation)
                    val wasShowing = imeWasShowing
                    imeWasShowing = false
                    imeAnimating = false
                    // For such animations the layout is reset only when the keyboard ended fully
                    // closed; a non-zero height leaves it alone.
                    if (!wasShowing) {
                        val bottom = ViewCompat.getRootWindowInsets(binding.root)
                            ?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
                        if (bottom == 0) {
                            keyboardHeight = 0
                            updateLayoutInsets(0)
                        }
                        return
                    }
                    val bottom = ViewCompat.getRootWindowInsets(binding.root)
                        ?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: keyboardHeight
                    keyboardHeight = bottom
                    updateLayoutInsets(bottom)
                    if (bottom > 0) {
                        scrollToBottom(false)
                        viewModel.pinnedToBottom = true
                    } else if (viewModel.pinnedToBottom) {
                        scrollToBottom(false)
                    }
                    // The view model is told only after the layout has settled and only for an
                    // open keyboard.
                    if (bottom > 0) {
                        viewModel.onKeyboardShown()
                    }
                }
            }
        )
    }

    private fun setupRecyclerView() {
        // Quick-query chips, suggestions and media callbacks all send through sendQuickQuery; a
        // message click and a delete request both toggle the selection.
        adapter = ConversationAdapter(
            onBubbleTapAction = { hideKeyboard() },
            onImageAction = { id -> openImagePreview(id) },
            onPeldeZaTap = ::sendQuickQuery,
            onSuggestionTap = ::sendQuickQuery,
            lifecycleScope = lifecycleScope,
            mediaCallback = ::sendQuickQuery,
            chatStateProvider = { if (viewModel.pinnedToBottom) scrollToBottom(false) },
            onReplyAction = { hideKeyboard() },
            onRetryAction = viewModel::retryMessage,
            onMessageClick = ::toggleMessageSelection,
            onRequestDelete = ::toggleMessageSelection,
        )
        // A mindfulness or white-noise card's tap opens its practice or scene.
        adapter.onCardAction = { id, payload ->
            ChatCardActionHandler(this, if (payload is MindfulnessPracticeComponentPayload) 0 else 1).invoke(id, payload)
        }
        binding.rvMessages.apply {
            layoutManager = this@ConversationActivity.layoutManager
            adapter = this@ConversationActivity.adapter
            // Without clipping, bubbles draw into the padded zones under the top and bottom bars.
            clipToPadding = false
            clipChildren = false
            setHasFixedSize(true)
            overScrollMode = View.OVER_SCROLL_ALWAYS
            edgeEffectFactory = SpringEdgeEffectFactory(ActivityUpdateAction(this@ConversationActivity))
            (itemAnimator as? DefaultItemAnimator)?.apply {
                changeDuration = 0
                addDuration = 0
                removeDuration = 0
                moveDuration = 0
            }
            this@ConversationActivity.layoutManager.isItemPrefetchEnabled = true
            setItemViewCacheSize(8)
            // Pool sizes are set per view type, zero to five.
            recycledViewPool.setMaxRecycledViews(0, 10)
            recycledViewPool.setMaxRecycledViews(1, 10)
            recycledViewPool.setMaxRecycledViews(2, 2)
            recycledViewPool.setMaxRecycledViews(3, 1)
            recycledViewPool.setMaxRecycledViews(4, 1)
            recycledViewPool.setMaxRecycledViews(5, 4)
            addOnScrollListener(ScrollListener())
            addOnChildAttachStateChangeListener(ChildAttachListener(ConversationLayoutListener(this@ConversationActivity, 0)))
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    if (e.action == MotionEvent.ACTION_DOWN) {
                        hideKeyboard()
                    }
                    // Returning false means the list never takes over the gesture; the listener
                    // only hides the keyboard on touch-down.
                    return false
                }
            })
        }
    }

    private fun setupSelectionBar() {
        binding.viewMessageSelectionBar.visibility = View.GONE
        binding.viewMessageSelectionBar.onDelete = {
            val ids = adapter.selectionState.selectedIds
            if (ids.isNotEmpty() && !adapter.selectionState.submitting) {
                adapter.selectionState = adapter.selectionState.copy(submitting = true)
                lifecycleScope.launch {
                    val deleted = viewModel.deleteBubbles(ids)
                    // Success clears the selection. Failure keeps it and clears submitting, so the
                    // user can try again.
                    adapter.selectionState = if (deleted) ChatMessageSelectionState() else adapter.selectionState.copy(submitting = false)
                    // Every row is rebound so that each one's selection mark matches the new
                    // state.
                    adapter.notifyItemRangeChanged(0, adapter.itemCount)
                    if (deleted) binding.viewMessageSelectionBar.visibility = View.GONE
                    binding.viewMessageSelectionTopOverlay.visibility = binding.viewMessageSelectionBar.visibility
                }
            }
        }
    }

    private fun setupToolbar() {
        binding.tvAiDisclaimer.typeface = getFont(SomoFont.PING_FANG_SC_SEMIBOLD)
        binding.composeBackBtn.apply {
            setContent {
                BackButtonComposable(this@ConversationActivity)
            }
        }
        binding.composeAffectTrajectoriesBtn.apply {
            setContent {
                HistoryButtonComposable(this@ConversationActivity)
            }
        }
        binding.composeBgmBtn.setContent(MusicButtonLambda.instance)

        binding.composeScrollToBottom.setContent {
            ScrollToBottomButtonContent(this@ConversationActivity)
        }
        // Both values are read once, so later intents do not change what the input bar composable
        // received.
        val entryMode = intent.getIntExtra("entry_mode", 0)
        val launchedBefore = hasLaunched
        binding.composeInputBar.apply {
            setContent {
                InputBarComposable(
                    this@ConversationActivity,
                    entryMode,
                    launchedBefore,
                )
            }
        }
        binding.inputBarWrapper.addOnLayoutChangeListener(
            ConversationLayoutListener(this, 1)
        )
        // Both blurs sample flContentLayer at a quarter of its resolution with an 8 dp radius; the
        // gradient arguments differ between top and bottom.
        binding.vTopBackdropBlur.apply {
            sourceView = binding.flContentLayer
            blurRadiusPx = dpToPx(8).toFloat()
            downScale = 0.25f
            maskStartColor = -1182732
            maskEndColor = 15594484
            setBlurAlphaGradient(0.5f, 1.0f, 0.5f, 0.5f, 0.0f, 1.0f)
        }
        binding.vTopBackdropBlur.apply {
            val targetHeight = dpToPx(116)
            val lp = layoutParams
            if (lp.height != targetHeight) {
                lp.height = targetHeight
                layoutParams = lp
            }
        }
        binding.vBottomBackdropBlur.apply {
            sourceView = binding.flContentLayer
            blurRadiusPx = dpToPx(8).toFloat()
            downScale = 0.25f
            maskStartColor = 13037031
            maskEndColor = -4789277
            setBlurAlphaGradient(0.5f, 0.0f, 0.5f, 0.5f, 0.0f, 1.0f)
        }
        // Example: on a screen 2400 px tall the press zone is 336 px. updateLayoutInsets uses this
        // height when placing the feature bubbles and padding the list.
        val pressHintTargetHeight = (resources.displayMetrics.heightPixels * 0.14f).toInt()
        binding.viewVoicePressZone.updateLayoutParams<ViewGroup.LayoutParams> {
            height = pressHintTargetHeight
        }
        binding.viewVoicePressZone.setOnTouchListener(ConversationTouchListener(this))
        binding.composeVoicePressHint.setContent {
            VoicePressHintContent(this@ConversationActivity).Content()
        }
    }

    private fun observeViewModel() {
        // Each collector runs in its own coroutine, so one suspended collect cannot block the
        // others.
        lifecycleScope.launch { VoicePressHintCollector(this@ConversationActivity).run() }
        lifecycleScope.launch { CellListObserver(this@ConversationActivity).observe() }
        lifecycleScope.launch { ErrorObserver(this@ConversationActivity).observe() }
        lifecycleScope.launch { PushPermissionObserver(this@ConversationActivity).observe() }
        lifecycleScope.launch { AmplitudeObserver(this@ConversationActivity).observe() }
        lifecycleScope.launch { VoiceLimitCollector(this@ConversationActivity).collect() }
        lifecycleScope.launch { VoiceErrorCollector(this@ConversationActivity).collect() }
        lifecycleScope.launch { PollingResultCollector(this@ConversationActivity).collect() }
        // A personalized push's reply (the click manager's messageFlow) joins the open list.
        lifecycleScope.launch { personalizedPushClickManager.messageFlow.collect { viewModel.applyMessages(listOf(it), app.chat.bubble.ChatUpdateReason.AI_REPLY_NEW) } }
        // Background music pauses while recording is active
        lifecycleScope.launch {
            // A StateFlow delivers its current value to a new collector, so the initial false
            // already releases the recording exclusivity once.
            _recordingState.collect { recording ->
                if (recording) {
                    SomoAudioBus.requestExclusive(SomoAudioExclusiveReason.RECORDING)
                } else {
                    SomoAudioBus.releaseExclusive(SomoAudioExclusiveReason.RECORDING)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A failed registration is swallowed, and connectionState then keeps its starting true.
        runCatching { (getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager)?.registerDefaultNetworkCallback(connectionCallback) }
        initWindow()
        setupBinding()
        setupWindowInsets()
        setupRecyclerView()
        setupToolbar()
        setupSelectionBar()
        setupLivePostcardComposer()
        observeViewModel()
        notificationPermissionController = NotificationPermissionController(this, notificationGuideStore)
        // Posted so that it runs after the first layout pass, once the root is attached.
        binding.root.post {
            // Insets are requested again on the root, then the keyboard fallback detector starts
            // on it with the activity's bottom-inset, IME-animation and height callbacks.
            ViewCompat.requestApplyInsets(binding.root)
            keyboardFallbackDetector.start(
                window,
                binding.root,
                systemNavigationBarHeight = navBarInsetProvider,
                isKeyboardAnimating = imeAnimatingProvider,
                onKeyboardHeightChanged = fallbackKeyboardHandler,
            )
        }
        val model = viewModel
        // Messages load on the IO dispatcher in the view model's scope, so loading is not cut off
        // with the activity.
        model.viewModelScope.launch(Dispatchers.IO) { model.loadMessages() }

        // The runnable runs 800 ms after creation.
        binding.root.postDelayed(ConversationRunnable(this, 0), 800L)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dateChangeReceiver, IntentFilter(Intent.ACTION_DATE_CHANGED), Context.RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            registerReceiver(dateChangeReceiver, IntentFilter(Intent.ACTION_DATE_CHANGED))
        }
    }

    /**
     * Pending scroll work, the detector, the receiver, speech recognition, audio focus and the
     * network callback go before super.onDestroy; the polling store is told only after it.
     */
    override fun onDestroy() {
        scrollRunnable?.let { binding.rvMessages.removeCallbacks(it) }
        scrollRunnable = null
        preDrawListener?.let { binding.rvMessages.viewTreeObserver.removeOnPreDrawListener(it) }
        preDrawListener = null
        keyboardFallbackDetector.stop()
        try { unregisterReceiver(dateChangeReceiver) } catch (_: Throwable) {}
        try {
            // The callbacks are nulled before stopping, so speech recognition no longer calls into
            // this activity; any failure is swallowed.
            ASRManager.apply {
                onAmplitudeUpdate = null
                onStartFailed = null
                stop()
                release()
            }
        } catch (_: Throwable) {}
        abandonAudioFocus()
        // Released even when nothing was recording; releasing carries no condition here.
        SomoAudioBus.releaseExclusive(SomoAudioExclusiveReason.RECORDING)
        runCatching { (getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager)?.unregisterNetworkCallback(connectionCallback) }
        super.onDestroy()
        conversationStateStore.emit(PollingEvent.Finished)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes handleEntryIntent and setupToolbar's readers see the new extras.
        setIntent(intent)
        intentHandled = false
        handleEntryIntent()
    }

    override fun onPause() {
        super.onPause()
        // A recording in progress is cancelled rather than sent: state flags drop, recognition
        // stops, the view model is marked cancelled, then finishVoiceInput runs.
        if (isRecording) {
            isRecording = false
            _micActive.value = false
            _voicePressActive.value = false
            stopVoiceInput()
            viewModel.apply {
                if (!voiceCancelled) {
                    voiceCancelled = true
                }
            }
            viewModel.finishVoiceInput()
            lastPauseTime = System.currentTimeMillis()
        }
        if (blurPending) {
            blurPending = false
            binding.viewVoicePressZone.removeCallbacks(hidePressHintRunnable)
            pendingView = null
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.syncOnResume()
        // Handles the launch intent on the first resume, and a new intent after onNewIntent; other
        // resumes return at once.
        handleEntryIntent()
    }

    fun handleEntryIntent() {
        if (intentHandled) return
        intentHandled = true
        initialScroll = false

        val entryMode = intent.getIntExtra("entry_mode", 0)
        // The card id comes from the push link's cardId parameter first. A missing or non-numeric
        // parameter falls through to the highlight extra, but only in entry mode 3, where -1 means
        // none. Example: ...?cardId=42 gives 42.
        val deepCardId: Long? = intent.getStringExtra("extra_push_jumplink")
            ?.let { runCatching { Uri.parse(it) }.getOrNull()?.getQueryParameter("cardId")?.toLongOrNull() }
            ?: if (entryMode == 3) intent.getLongExtra("highlight_card_id", -1L).takeIf { it != -1L } else null
        if (deepCardId != null) {
            // The jump waits 300 ms, giving the list time to load before ScrollToMessageTask runs.
            binding.rvMessages.postDelayed(ScrollToMessageTask(this, deepCardId), 300L)
        }

        // A somox://live link of the signed-in account opens the live-postcard composer.
        if (intent.getBooleanExtra("com.soltarex.somo.chat.extra.OPEN_LIVE_FROM_DEEPLINK", false)) {
            // The extra is removed before use, so handling the same intent again does not reopen
            // the composer.
            intent.removeExtra("com.soltarex.somo.chat.extra.OPEN_LIVE_FROM_DEEPLINK")
            if (intent.getStringExtra("com.soltarex.somo.chat.extra.DEEPLINK_ACCOUNT_ID") == chatTargetId()) openLiveComposer()
        }

        if (entryMode == 2) {
            val holder = conversationStateStore
            // The count is read under the store's lock. Any value of zero or more starts
            // generation, now if history has loaded, otherwise once it is ready.
            val attempts = holder.countLock.withLock { holder.remainingCount }
            if (attempts >= 0) {
                val model = viewModel
                val userId = sessionManager.userId
                if (model.historyLoaded.value) {
                    model.triggerImageGeneration(userId)
                } else {
                    model.viewModelScope.launch { model.triggerImageGenerationWhenReady(userId) }
                }
            }
        }
    }

    /**
     * Returns true for any focused view whose parent chain reaches binding.root, not only the
     * input field.
     */
    fun isFocusInsideInput(): Boolean {
        if (suppressFocusCheck) return false
        var focused: View? = currentFocus ?: return false
        while (focused != null) {
            if (focused === binding.root) return true
            focused = focused.parent as? View
        }
        return false
    }

    fun isTouchInsideBounds(ev: MotionEvent): Boolean {
        if (!touchBoundsEnabled) return false
        val loc = IntArray(2)
        window.decorView.getLocationOnScreen(loc)
        // Raw screen coordinates become decor-relative. Example: decor at (0, 80) and a touch at
        // (100, 500) gives (100, 420).
        val x = ev.rawX.toInt() - loc[0]
        val y = ev.rawY.toInt() - loc[1]
        return touchBounds.contains(x, y)
    }

    fun markBlurViewsDirty() {
        binding.vTopBackdropBlur.markDirty()
        binding.vBottomBackdropBlur.markDirty()
    }

    // ---- retention landing: a greeting push clicked while this screen is open (DeepLinkDispatcher) ----

    /** The greeting session shown for the current retention owner. */
    class RetentionState {
        var current: GreetingSession? = null

        /** A replaced session's pushes were never shown: their dropped callbacks run. */
        fun release(session: GreetingSession) {
            // The map is cleared before any callback runs, so a callback that reaches back into
            // the session finds nothing left to drop twice.
            val pairs = session.callbacks.values.flatten()
            session.callbacks.clear()
            pairs.forEach { it.right.invoke() }
        }
    }

    val retentionState = RetentionState()

    /** One greeting fetch per push touch id, of [activeOwner]. */
    val greetingJobs = HashMap<String, Job>()
    var greetingJob: Job? = null
    var activeOwner: Owner? = null
    var replyJob: Job? = null

    /** The signed-in account the retention greetings belong to; guests have none. */
    fun retentionOwner(): Owner? {
        // Guests and an empty user id both give null.
        if (!sessionManager.isRealUser()) return null
        val userId = sessionManager.userId.takeIf { it.isNotEmpty() } ?: return null
        return Owner(userId, packageName, PersonalizedPushEnvironment.environmentScope())
    }

    fun viewModel(): ConversationViewModel = viewModel

    /**
     * A push link's landing for [touchId]: [userId]'s conversation loads again with what the push
     * brought; [openLive] then opens the live-postcard composer.
     */
    fun loadConversation(userId: String, touchId: String, openLive: Boolean) {
        // Pushes for any other account are ignored.
        if (userId != chatTargetId()) return
        Log.i("ConversationActivity", "landing of push $touchId")
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.loadMessages() }
        if (openLive) openLiveComposer()
    }

    /** The live-postcard composer opens as its feature bubble's tap opens it. */
    fun openLiveComposer() {
        // onFeatureTap is null before setupLivePostcardComposer runs, so an early call does
        // nothing.
        binding.viewFeatureBubbleBar.onFeatureTap?.invoke(ChatFeatureType.LIVE_POSTCARD)
    }

    fun dismissInput() {
        hideKeyboard()
        currentFocus?.clearFocus()
    }

    /**
     * Fetches the greeting of push [touchId] (/api/somo/retention/greeting) and shows it; the
     * push's shown callbacks run when it is shown, its dropped callbacks when there is none or the
     * owner changed meanwhile.
     */
    suspend fun trackGreeting(owner: Owner, touchId: String) {
        // A failed request becomes a null response and is handled like an unavailable greeting.
        val response = runCatching {
            retentionApiService.fetchGreeting("Bearer ${sessionManager.getToken()}", touchId)
        }.getOrNull()
        val session = retentionState.current?.takeIf { it.owner == owner }
        // Callbacks are taken out under this touch id, so each runs at most once, and only when
        // the current session belongs to this owner.
        val pairs = session?.callbacks?.remove(touchId).orEmpty()
        val text = response?.text?.takeIf { response.available && it.isNotBlank() }
        // Missing text, a change of owner, or a finishing or destroyed screen runs the dropped
        // callbacks and shows nothing.
        if (text == null || activeOwner != owner || isFinishing || isDestroyed) {
            pairs.forEach { it.right.invoke() }
            return
        }
        viewModel.showGreeting(touchId, text, response.quickQueries.orEmpty(),
            RetentionReplyContext(owner.accountId, response.visibleMessageId, response.conversationId, null, touchId))
        scrollToBottom(false)
        // The shown callbacks run only after the greeting is in the list and the list has
        // scrolled.
        pairs.forEach { it.left.invoke() }
    }

    /** The landing greeting of [session] is on its way: the list follows the newest message. */
    fun showGreeting(session: GreetingSession) {
        // Compared by identity, so a session that has since been replaced does not move the list.
        if (retentionState.current !== session) return
        viewModel.pinnedToBottom = true
        scrollToBottom(false)
    }

    /** An edge of the list is stretched: the blur layers redraw what moved under them. */
    fun update() {
        markBlurViewsDirty()
    }

    /** A quick-query chip was tapped: its text is sent with the chip's id (selectedPeldeZaId). */
    fun sendQuickQuery(item: PeldeZaItem) {
        // A pending retention reply takes the chip first; then no ordinary message is sent.
        if (viewModel.sendRetentionReply(item)) return
        // Example: chip q1 with question 7 gives {"selectedPeldeZaId":"q1","questionId":7}; absent
        // question and option ids are left out.
        val extra = JSONObject().put("selectedPeldeZaId", item.queryId)
        item.questionId?.let { extra.put("questionId", it) }
        item.optionId?.let { extra.put("optionId", it) }
        viewModel.sendMessage(item.normalizedText, extra.toString())
        viewModel.pinnedToBottom = true
    }

    /**
     * A long press (or a tap while selecting) adds the bubble to the selection or takes it out;
     * the selection bar shows while anything is selected.
     */
    fun toggleMessageSelection(id: String) {
        val current = adapter.selectionState
        // Toggles one id. Example: {a, b} with b gives {a}, and with c gives {a, b, c}; an empty
        // result ends selection mode.
        val ids = if (id in current.selectedIds) current.selectedIds - id else current.selectedIds + id
        adapter.selectionState = current.copy(active = ids.isNotEmpty(), selectedIds = ids)
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        binding.viewMessageSelectionBar.visibility = if (ids.isEmpty()) View.GONE else View.VISIBLE
        binding.viewMessageSelectionTopOverlay.visibility = binding.viewMessageSelectionBar.visibility
    }

    /** Opens the preview of the generated image of message [messageId] from its on-screen cell. */
    fun openImagePreview(messageId: String) {
        val list = binding.rvMessages
        // Only on-screen cells are searched. A matching cell without a bitmap drawable, or no
        // matching cell at all, opens nothing.
        for (index in 0 until list.childCount) {
            val holder = list.getChildViewHolder(list.getChildAt(index)) as? ImageGenerationViewHolder ?: continue
            if (!holder.isImageVisible(messageId)) continue
            val image = holder.binding.generatedImage
            val bitmap: Bitmap = (image.drawable as? BitmapDrawable)?.bitmap ?: return
            val rect = Rect()
            image.getGlobalVisibleRect(rect)
            ShowImagePreviewAction(this).invoke(messageId, rect, bitmap, null)
            return
        }
    }

    /** A new bubble list is shown: a list pinned to its end follows the newest message. */
    fun onCellsSubmitted(cells: List<Bubble>, receivedAt: Long) {
        if (DebugLog.enabled) {
            Log.d("SomoImgFlowDebug", "[Activity-submitted] cells=${cells.size} after ${System.currentTimeMillis() - receivedAt}ms")
        }
        if (viewModel.pinnedToBottom) scrollToBottom(false)
        // Once the whole onboarding follow-up group is on screen, its display is reported.
        val followupIds = cells.mapNotNull { it.sourceBubble?.takeIf { m -> m.personalizationSource == OnboardingFollowupGroup.SCENE }?.messageId }.distinct()
        if (followupIds.size == 3) followupDisplayReporter.report(chatTargetId(), followupIds)
        // Each answered text message counts for the notification guide, which asks once its store says the chat scene is due.
        cells.mapNotNull { it.sourceBubble?.takeIf { m -> m.state == SendStatus.COMPLETED && m.query.isNotBlank() && m.imageUrl == null }?.clientMsgId }
            .forEach { notificationGuideStore.recordSuccessfulTextMessage(chatTargetId(), it) }
        if (notificationGuideStore.isConversationDue(chatTargetId())) notificationPermissionController?.request(NotificationGuideScene.CHAT_FIVE_MESSAGES)
        // The onboarding welcome's white noise (a card that may start on its own) and the reward's
        // (an image round whose onboarding payload asks to play) play in the chat, once a bubble.
        val userId = chatTargetId()
        for (cell in cells) {
            val message = cell.sourceBubble ?: continue
            // Only this account's completed, non-withdrawn messages that have an id can start
            // playback.
            val answerId = message.messageId?.takeIf { message.userId == userId && message.state == SendStatus.COMPLETED && !message.isWithdraw } ?: continue
            val card = (cell as? WhiteNoiseComponentItem)?.payload?.takeIf { it.isAutoStartEligible }
            val reward = (cell as? ImageGenerationItem)?.let { message.onboardingPayload?.whiteNoise }?.takeIf { it.autoPlay && it.sceneId.isNotBlank() }
            // The job is kept per cell id and never removed, so a bubble starts playback at most
            // once while this activity lives.
            if ((card == null && reward == null) || cell.id in autoPlayJobs) continue
            val launcher = EntryPointAccessors.fromApplication(applicationContext, WhiteNoiseLauncherEntryPoint::class.java).whiteNoiseLauncher()
            // The launcher can re-check this lambda later and stop once the screen closes or the
            // account changes.
            val stillShown = { !isFinishing && !isDestroyed && sessionManager.userId == userId }
            autoPlayJobs[cell.id] = lifecycleScope.launch {
                // A welcome card relies on its request id and normalized scene id being non-null;
                // a reward plays the scene from the message's onboarding payload.
                if (card != null) launcher.playOnboardingWelcome(userId, card.requestId!!, card.normalizedSceneId!!, stillShown)
                else launcher.playOnboardingReward(userId, answerId, reward!!.sceneId, stillShown)
            }
        }
    }

    fun resetWaveform() {
        _waveformLevels.value = List(35) { 0f }
    }

    fun scrollToBottom(smooth: Boolean) {
        // An empty list returns at once.
        val target = adapter.itemCount - 1
        if (target < 0) return
        binding.rvMessages.apply {
            stopScroll()
            scrollRunnable?.let { removeCallbacks(it) }
            // A smooth call takes the item animator off for the jump, and the pre-draw listener
            // puts it back. A plain call leaves the animator in place.
            val prevAnimator = if (smooth) itemAnimator.also { itemAnimator = null } else null
            scrollToPosition(target)
            // Any earlier pending listener is replaced, so only the newest call corrects the
            // offset.
            preDrawListener?.let { viewTreeObserver.removeOnPreDrawListener(it) }
            val l = PreDrawScrollListener(this, this@ConversationActivity, prevAnimator)
            preDrawListener = l
            viewTreeObserver.addOnPreDrawListener(l)
        }
    }

    /**
     * Returns true when the press was handled, whether by starting, asking for permission, or an
     * early return; returns false when audio is busy, the network is down, or a session already
     * exists.
     */
    fun startVoiceInput(view: View?): Boolean {
        if (!AudioPermissionManager.hasAudioPermission(this)) {
            val now = System.currentTimeMillis()
            if (now - lastPermissionRequestTime < 3000) {
                showCenterToast(getString(R.string.voice_permission_denied))
            } else {
                lastPermissionRequestTime = now
                recordPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
            view?.performClick()
            return true
        }
        val am = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        // A call, a communication session or a ringing phone blocks recording.
        val isAudioInUse = am != null &&
            (am.mode == AudioManager.MODE_IN_CALL ||
                am.mode == AudioManager.MODE_IN_COMMUNICATION ||
                am.mode == AudioManager.MODE_RINGTONE)
        if (isAudioInUse) {
            performHapticFeedback()
            showCenterToast(getString(R.string.voice_audio_in_use_by_others))
            return false
        }
        // Without a ConnectivityManager the network counts as up; without an active network it
        // counts as down. Otherwise the network needs both the internet and validated
        // capabilities.
        val networkAvailable = run {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return@run true
            val network = cm.activeNetwork ?: return@run false
            val caps = cm.getNetworkCapabilities(network)
            caps?.let {
                it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } ?: false
        }
        // The long link client must also start; either failure refuses the press.
        if (networkAvailable && LongLinkHelper.ensureClientStarted()) {} else {
            val now = System.currentTimeMillis()
            if (now - lastNetworkToastTime >= 1500L) {
                lastNetworkToastTime = now
                viewModel.voiceErrorEvents.post(ConversationViewModel.VoiceError.NETWORK_UNAVAILABLE)
            }
            return false
        }
        val canStart = viewModel.voiceSessionId == null
        if (!canStart && DebugLog.enabled) {
            Log.d("SomoVoiceFlow", "[canStart] false: active recording exists")
        }
        if (!canStart) {
            return false
        }
        val model = viewModel
        val userId = sessionManager.userId
        var started = false
        if (model.voiceSessionId != null) {
            if (DebugLog.enabled) {
                Log.d("SomoVoiceFlow", "[begin] abort: active recording already exists")
            }
        } else {
            model.prepareVoiceInput()
            val registry = model.voiceSessionRegistry
            val messageId = UUID.randomUUID().toString()
            // The shared counter advances by two for each session.
            val seq = IdSequence.counter.addAndGet(2L)
            val createdAt = System.currentTimeMillis()
            val sessionId = registry.idGenerator()
            // The session starts in RECOGNIZING with empty text and takes the registry's next
            // sequence number, which also advances the counter.
            val session = VoiceInputSession(
                sessionId, messageId, seq, userId, createdAt, registry.sequenceCounter++,
                VoiceInputState.RECOGNIZING, "", null
            )
            registry.sessions[sessionId] = session
            model.voiceSessionId = sessionId
            model.voiceCancelled = false
            model.voiceFinishing = false
            model.appendVoiceCell(session, false)
            // A previous limit timer is cancelled before a new one starts, so only one runs.
            model.recordingJob?.cancel()
            model.recordingJob = model.viewModelScope.launch { model.voiceLimitTimerCoroutine() }
            if (DebugLog.enabled) {
                Log.d("SomoVoiceFlow", "[begin] session=$sessionId msgId=$messageId seq=$seq")
            }
            started = true
        }
        if (!started) {
            view?.performClick()
            return true
        }
        // These flags change only after the session exists, so a refused press leaves the UI idle.
        isRecording = true
        _micActive.value = true
        resetWaveform()

        val audioManager = getSystemService(AUDIO_SERVICE) as? AudioManager
        audioManager?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A stale request is abandoned first, so at most one focus request is held.
                runCatching { audioFocusRequest?.let { abandonAudioFocusRequest(it) } }
                val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .setAcceptsDelayedFocusGain(false)
                    .build()
                runCatching { requestAudioFocus(request) }
                audioFocusRequest = request
            } else {
                @Suppress("DEPRECATION")
                runCatching {
                    requestAudioFocus(
                        audioFocusListener,
                        AudioManager.STREAM_VOICE_CALL,
                        AudioManager.AUDIOFOCUS_GAIN,
                    )
                }
            }
        }
        // Setting this true makes the observeViewModel collector request exclusive audio for
        // recording.
        _recordingState.value = true
        val asrModel = viewModel
        // The callbacks are installed before start, so the first amplitude or failure is not
        // missed.
        ASRManager.onAmplitudeUpdate = LevelProgressUpdater(asrModel)
        ASRManager.onStartFailed = AsrStartFailedHandler(asrModel)
        ASRManager.start(null, AsrStartHandler(asrModel))
        performHapticFeedback()
        view?.performClick()
        return true
    }

    fun stopVoiceInput() {
        // Callbacks are nulled before stopping, the same order onDestroy uses.
        ASRManager.apply {
            onAmplitudeUpdate = null
            onStartFailed = null
            stop()
            release()
        }
        _recordingState.value = false
        resetWaveform()
        abandonAudioFocus()
    }

    override fun attachBaseContext(newBase: Context) {
        // The wrapped context locks the font scale for every view this activity inflates.
        val locked = newBase.wrapFontScaleLocked()
        super.attachBaseContext(locked)
    }

    fun dpToPx(value: Int): Int {
        // Truncates toward zero. Example: 4 dp at density 2.625 gives 10, from 10.5.
        return (value * resources.displayMetrics.density).toInt()
    }

    fun performHapticFeedback() {
        // FLAG_IGNORE_VIEW_SETTING makes the feedback play even if the decor view has haptic
        // feedback turned off.
        window?.decorView?.performHapticFeedback(
            HapticFeedbackConstants.LONG_PRESS,
            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
        )
    }
}
