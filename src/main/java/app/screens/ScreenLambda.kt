/*
 * Packs five unrelated behaviours into one function object: caseId picks the branch, and six
 * untyped slots carry that branch's inputs, which invoke casts back to concrete types. Each
 * secondary constructor fixes or takes a caseId and places its arguments into the slots in its own
 * order. The slot a value lands in, not its parameter name, decides how a branch reads it. The
 * branches build a WebView, post deferred work for a Throwable, set up a dispose effect, register
 * navigation routes, or start onboarding video playback.
 */
package app.screens

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.MediaItem
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.login.reference.ComposableSingletons
import app.login.reference.FlagStates
import app.login.reference.MainNavGraphContent
import app.login.reference.NavEntryContent
import app.dispatch4.EntryNavigator
import com.soltarex.somo.ComposeScreenLambda
import com.soltarex.somo.DeferredActionRunnable
import com.soltarex.somo.EntryRegistry
import com.soltarex.somo.basework.common.utils.KeyboardFallbackDetector
import com.soltarex.somo.basework.common.utils.onDisposeEffect
import com.soltarex.somo.feature.login.R
import com.soltarex.somo.feature.login.ui.OnboardingVideoDisposable
import com.soltarex.somo.feature.login.ui.OnboardingVideoListener
import com.soltarex.somo.feature.push.ExternalEntryRequest
import com.soltarex.somo.feature.settings2.CaseDispatcher
import mindfulness.MindfulnessOverlayHost
import java.util.Collections

/**
 * Slots are read only through casts inside invoke, so a slot that holds the wrong type for its
 * caseId fails there with ClassCastException, not at construction.
 */
class ScreenLambda private constructor(
    private val caseId: Int,
    private val primary: Any?,
    private val state: Any?,
    private val holder: Any?,
    private val extra: Any?,
    private val callback: Any?,
    private val handler: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes caseId 2: view goes to primary, the detector to state, the three settings to holder,
     * extra and callback, and step to handler.
     */
    constructor(
        view: View,
        keyboardFallbackDetector: KeyboardFallbackDetector,
        allSettings: State<*>,
        appearanceSettings: State<*>,
        basicSettings: State<*>,
        step: MutableIntState,
    ) : this(2, view, keyboardFallbackDetector, allSettings, appearanceSettings, basicSettings, step)

    /**
     * Fixes caseId 3; flagStates lands in primary and loginState in state, the reverse of their
     * parameter order, and the other four fill the remaining slots in turn.
     */
    constructor(
        loginState: MutableState<*>,
        flagStates: FlagStates,
        navController: NavHostController,
        context: Context,
        onClose: () -> Unit,
        onNavigate: (Any?) -> Unit,
    ) : this(3, flagStates, loginState, navController, context, onClose, onNavigate)

    /**
     * Fixes caseId 1, with envName in primary, then registry, navigator, request, activity and
     * overlay host in state through handler.
     */
    constructor(
        entryRegistry: EntryRegistry,
        entryNavigator: EntryNavigator,
        extraEntryRequest: ExternalEntryRequest,
        activityContext: Activity,
        mindfulnessOverlayHost: MindfulnessOverlayHost,
        envName: String,
    ) : this(1, envName, entryRegistry, entryNavigator, extraEntryRequest, activityContext, mindfulnessOverlayHost)

    // Note the argument order: the fourth value goes to the callback slot, the fifth to the extra slot.
    constructor(
        target: Any?,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        value: Any?,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        caseId: Int,
    ) : this(caseId, target, firstState, secondState, thirdState, value, fourthState)

    /**
     * The result depends on the branch: a WebView for 0, Unit for 1 and 3, whatever
     * onDisposeEffect returns for 2, and an OnboardingVideoDisposable for every other caseId.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            // Here p1 is the Context for the new view, and primary must be the URL string passed
            // to loadUrl below.
            0 -> {
                val context = p1 as Context
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    @Suppress("DEPRECATION")
                    settings.run {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        loadWithOverviewMode = true
                        useWideViewPort = true
                        // Pinch zoom comes from builtInZoomControls, while displayZoomControls =
                        // false hides the on-screen zoom buttons.
                        setSupportZoom(true)
                        builtInZoomControls = true
                        displayZoomControls = false
                    }

                    // 用自定义 WebViewClient 来跟踪 loading/error
                    webViewClient = WebViewStateClient(
                        isLoading = state as MutableState<Boolean>,
                        errorMessage = holder as MutableState<String?>,
                        reloadTrigger = callback as () -> Unit,
                        webViewRef = extra as MutableState<WebView?>
                    )

                    // 进度监听
                    webChromeClient = WebChromeProgressClient(
                        0,
                        handler as MutableFloatState,
                        holder as MutableState<Boolean>
                    )

                    // The WebView goes into the extra state only after loadUrl has been called, so
                    // observers of that state get an instance whose load has already begun.
                    loadUrl(primary as String)
                    (extra as MutableState<WebView?>).value = this
                }
            }

            1 -> {
                val entryRegistry = state as EntryRegistry
                val entryNavigator = holder as EntryNavigator
                val extraEntryRequest = extra as ExternalEntryRequest
                val activityContext = callback as Activity
                val mindfulnessOverlayHost = handler as MindfulnessOverlayHost
                val envName = primary as String
                val throwable = p1 as Throwable
                // p1 is a Throwable; posting to the registry's mainHandler puts the runnable on
                // that handler's queue instead of running it inside this call.
                entryRegistry.mainHandler.post(
                    DeferredActionRunnable(
                        entryRegistry,
                        entryNavigator,
                        extraEntryRequest,
                        throwable,
                        activityContext,
                        mindfulnessOverlayHost,
                        envName,
                        0,
                    )
                )
                Unit
            }

            // p1 is the DisposableEffectScope; it goes with the six slot values to the view's
            // onDisposeEffect extension, and that call's result is returned.
            2 -> {
                val view = primary as View
                val keyboardFallbackDetector = state as KeyboardFallbackDetector
                val allSettings = holder as State<*>
                val appearanceSettings = extra as State<*>
                val basicSettings = callback as State<*>
                val step = handler as MutableIntState
                val disposableEffectScope = p1 as DisposableEffectScope
                view.onDisposeEffect(
                    keyboardFallbackDetector,
                    allSettings,
                    appearanceSettings,
                    basicSettings,
                    step,
                    disposableEffectScope,
                )
            }

            // p1 is the NavGraphBuilder; four routes are registered in order, with loginState,
            // flagStates, navController, context and both callbacks handed to their content
            // objects.
            3 -> {
                val loginState = state as MutableState<*>
                val flagStates = primary as FlagStates
                val navController = holder as NavHostController
                val context = extra as Context
                val onClose = callback as () -> Unit
                val onNavigate = handler as (Any?) -> Unit
                val navGraphBuilder = p1 as NavGraphBuilder
                navGraphBuilder.composable(
                    "login_flow",
                    content = MainNavGraphContent(loginState, flagStates, navController, context, onClose),
                )
                navGraphBuilder.composable(
                    "home",
                    content = NavEntryContent(onNavigate, loginState, onClose),
                )
                // The route declares {userId} with no arguments list, so Navigation gives that
                // argument its default string type.
                navGraphBuilder.composable(
                    "user_detail/{userId}",
                    content = ComposableSingletons.userDetailContent,
                )
                // Only this route supplies an explicit argument definition; because url fills one
                // path segment, a value containing slashes must be encoded by whoever navigates
                // here.
                navGraphBuilder.composable(
                    "webview/{url}",
                    arguments = Collections.singletonList(navArgument("url", CaseDispatcher(16))),
                    content = ComposeScreenLambda(onClose, navController),
                )
                Unit
            }

            else -> {
                // Every caseId outside 0..3 lands here, and p1 is ignored; all inputs come from
                // the slots.
                val player = primary as ExoPlayer
                val recommendationData = state as MutableState<Any?>
                val videoRetryController = holder as MutableState<Any?>
                val playbackPosition = callback as MutableLongState
                val isLandscape = extra as MutableState<Boolean>
                val isInitialized = handler as MutableState<Boolean>
                val listener = OnboardingVideoListener(
                    recommendationData,
                    videoRetryController,
                    player,
                    playbackPosition,
                    isLandscape,
                    isInitialized,
                )
                // The listener is added before the media item is set and prepare is called, so it
                // sees the player's state changes from loading onward.
                player.addListener(listener)
                player.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.onboarding_intro)))
                // The stored position is read once, before prepare; for example, it is 0 on a
                // first start, or 12000 if that state holds 12000 ms.
                player.seekTo(playbackPosition.longValue)
                player.prepare()
                // The disposable gets the player, the listener and the position state, and is
                // returned as this branch's result.
                OnboardingVideoDisposable(player, listener, playbackPosition)
            }
        }
    }
}
