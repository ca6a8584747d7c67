/*
 * Implements one Function1 whose behaviour is picked by caseIndex, with each case casting the
 * argument and the three captured values to the types it expects. Several cases are coroutine
 * completion handlers that remove a finished job from a lock-guarded registry only if that job is
 * still the registered one. Others are Compose DisposableEffect bodies that add a lifecycle
 * observer and remove it on dispose, Glide request customisers, or state updates for playback,
 * toggles, gestures and link clicks. The secondary constructors rearrange their arguments into the
 * capture slots, so each value must land in the slot its case reads. Any caseIndex outside 2 to 19
 * runs the else branch.
 */
package com.soltarex.somo.basework.common.livephoto.save

import app.login.model.AgreementDocument
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.mindfulness.ui.BackgroundImageController
import app.callback.MindfulnessBgmShared
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.basework.common.onboarding.NicknameChatHandoff
import com.soltarex.somo.basework.common.onboarding.NicknameChatHandoffStore
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.personalized.PersonalizedPushClickManager
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5PackageManager
import com.soltarex.somo.feature.whitenoise.ui.CoverBlurTransformation
import com.soltarex.somo.feature.whitenoise.ui.LifecycleStateObserver
import com.soltarex.somo.feature.whitenoise.ui.LoadState
import com.soltarex.somo.feature.whitenoise.ui.PlaybackState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerActivity
import kotlin.jvm.internal.Ref
import app.mindfulness.launcher.MindfulnessLauncher
import mindfulness.MindfulnessOverlayHost
import app.whitenoise3.AssetCache
import app.whitenoise3.WhiteNoiseSession
import playback.isKnownErrorCode
import app.login.reference.FlagStates
import app.login.reference.ScreenLifecycleObserver
import app.flow.TaskContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

// Shared lambda implementation; [caseIndex] selects which body runs on the captured values.
class CaseDispatchLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val caseIndex: Int
) : Function1<Any?, Any?> {

    // The row scope is not needed by the click handler.
    constructor(
        annotated: AnnotatedString,
        rowScope: RowScope,
        onLinkClick: Function1<*, *>,
        onLinkClickEmpty: Function0<*>
    ) : this(annotated, onLinkClick, onLinkClickEmpty, 19)

    /**
     * Builds case 12 with context in the first slot, waitingForReply in the second and flags in
     * the third, which is the order case 12 reads them back.
     */
    constructor(
        flags: FlagStates,
        context: Context,
        waitingForReply: MutableState<*>
    ) : this(context, waitingForReply, flags, 12)

    // The state is stored as the second capture, the other value as the third.
    constructor(
        first: Any?,
        third: Any?,
        state: MutableState<*>,
        caseIndex: Int
    ) : this(first, state, third, caseIndex)

    /**
     * Each case casts arg and the captures to fixed types, so a caseIndex paired with the wrong
     * captures throws ClassCastException here. Most cases return Unit. The DisposableEffect cases
     * return the result of onDispose, and the Glide cases return the changed request builder.
     */
    override operator fun invoke(arg: Any?): Any? {
        when (caseIndex) {
            // Completion handler: because the map entry is compared by identity, a newer job
            // stored under the same serverMessageId stays in the map, and only the job that
            // finished removes itself.
            2 -> {
                val cause: Throwable? = arg as Throwable?
                val manager = firstCapture as PersonalizedPushClickManager
                val serverMessageId = secondCapture as String
                val currentJob = thirdCapture as Deferred<*>
                // The check and the removal happen inside one synchronized block, so nothing can
                // replace the entry between the comparison and the remove.
                synchronized(manager.inFlightLock) {
                    if (manager.inFlightJobs[serverMessageId] === currentJob) {
                        manager.inFlightJobs.remove(serverMessageId)
                    }
                }
                return Unit
            }
            // Same self-removal pattern, keyed by manifest.cacheKey under preloadLock.
            3 -> {
                val cause: Throwable? = arg as Throwable?
                val manager = firstCapture as MindfulnessH5PackageManager
                val manifest = secondCapture as MindfulnessH5Manifest
                val currentJob = thirdCapture as Job
                synchronized(manager.preloadLock) {
                    if (manager.preloadJobs[manifest.cacheKey] === currentJob) {
                        manager.preloadJobs.remove(manifest.cacheKey)
                    }
                }
                // A non-null cause means the job was cancelled or failed, so normal completion
                // writes no log line.
                if (cause != null) {
                    SomoLog.i(
                        "MDF/H5PkgMgr",
                        "[preload] job onCompletion (cancelled/err) cacheKey=${manifest.cacheKey} cause=$cause"
                    )
                }
                return Unit
            }
            // Playback error handler that retries once and then switches to a static backdrop.
            4 -> {
                val error: PlaybackException = arg as PlaybackException
                val context = firstCapture as Context
                val mediaUrl = thirdCapture as String
                val loadState = secondCapture as MutableState<LoadState>
                // AssetCache.publishRequest is called only for error codes that pass
                // isKnownErrorCode; the state change below happens for every error.
                if (error.errorCode.isKnownErrorCode()) {
                    AssetCache.publishRequest(context, mediaUrl)
                }
                val currentState = loadState.value
                // Worked example: the first error turns (retryCount 0, static false) into (1,
                // false), and the second turns (1, false) into (1, true). After that,
                // useStaticBackdrop makes every later error keep the state unchanged.
                loadState.value = when {
                    currentState.useStaticBackdrop -> currentState
                    currentState.retryCount == 0 -> LoadState(
                        retryCount = 1,
                        useStaticBackdrop = false
                    )
                    else -> LoadState(
                        retryCount = currentState.retryCount,
                        useStaticBackdrop = true
                    )
                }
                return Unit
            }
            // The observer is added when the effect enters composition.
            5 -> {
                val scope: DisposableEffectScope = arg as DisposableEffectScope
                val lifecycleOwner = firstCapture as LifecycleOwner
                val lifecycleState = thirdCapture as MutableIntState
                val videoView = secondCapture as MutableState<*>
                val observer = LifecycleStateObserver(lifecycleOwner, lifecycleState, videoView, 0)
                lifecycleOwner.lifecycle.addObserver(observer)
                // Removing the observer in onDispose stops it from outliving the effect; the
                // returned result is what DisposableEffect expects.
                return scope.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
            // Adjusts a Glide request with an optional size and an optional blur.
            6 -> {
                val baseRequest: RequestBuilder<*> = arg as RequestBuilder<*>
                val explicitWidth = firstCapture as Int?
                val explicitHeight = secondCapture as Int?
                val blur = thirdCapture as CoverBlurTransformation?
                var request = baseRequest
                // Both sizes must be non-null for override to apply; width 300 with a null height
                // leaves the size unchanged.
                if (explicitWidth != null && explicitHeight != null) {
                    request = request.override(explicitWidth, explicitHeight)
                }
                // With no blur the request is returned without a transform; when a blur is given
                // it is applied after any size override.
                if (blur != null) {
                    request = request.transform(blur)
                }
                return request
            }
            // Sets layer alpha so content is visible only while a live, playable home-preview
            // player matches targetKey.
            7 -> {
                val graphicsLayer: GraphicsLayerScope = arg as GraphicsLayerScope
                val state = firstCapture as PlaybackState
                val targetKey = secondCapture as String
                val animatedAlpha = thirdCapture as Animatable<Float, AnimationVector1D>
                // Any failed check, such as a released player or a different sourceUrl, forces
                // alpha to 0 and ignores animatedAlpha. This hides the layer without removing it
                // from composition.
                graphicsLayer.alpha = if (!state.released && state.sceneId == "home-preview" && state.sourceUrl == targetKey && state.isPlayable) {
                    animatedAlpha.value
                } else {
                    0.0f
                }
                return Unit
            }
            // Toggle handler: only enabling shows the toast, and disabling does so without a
            // message.
            8 -> {
                val enabled = arg as Boolean
                val activity = firstCapture as WhiteNoisePlayerActivity
                val toastState = secondCapture as SomoToastState
                val message = thirdCapture as String
                if (enabled) {
                    activity.getViewModel().enable();
                    toastState.show(message)
                } else {
                    activity.getViewModel().disable()
                }
                return Unit
            }
            // The gesture offset is not read; each call resets pointAlpha and copies the main
            // key's current value into the sub key.
            9 -> {
                val offset: Offset = arg as Offset
                val pointAlpha = firstCapture as MutableFloatState
                val mainKeySnapshot = secondCapture as State<Int>
                val subKeySnapshot = thirdCapture as MutableIntState
                pointAlpha.floatValue = 0.0f;
                subKeySnapshot.intValue = mainKeySnapshot.value
                return Unit
            }
            // Builds the main request with full disk caching plus a 200x200 thumbnail of fileName.
            // Because the thumbnail is cache-only, it loads only if that size is already cached
            // and never goes to the network.
            10 -> {
                val baseRequest: RequestBuilder<Drawable> = arg as RequestBuilder<Drawable>
                val context = firstCapture as Context
                val fileName = secondCapture as String
                val thumbnailUrl = thirdCapture as String?
                return baseRequest
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(
                        Glide.with(context)
                            .load(fileName)
                            .override(200, 200)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .onlyRetrieveFromCache(true)
                    ).let { request: RequestBuilder<Drawable> ->
                        thumbnailUrl
                            ?.let { url ->
                                request.error(
                                    Glide.with(context)
                                        .load(url)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .thumbnail(
                                            Glide.with(context)
                                                .load(url)
                                                .override(200, 200)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .onlyRetrieveFromCache(true)
                                        )
                                )
                            }
                            ?: request
                    }
            }
            // Registers a ScreenLifecycleObserver on lifecycle for the effect's lifetime.
            11 -> {
                val scope: DisposableEffectScope = arg as DisposableEffectScope
                val lifecycle = firstCapture as Lifecycle
                val flags = secondCapture as FlagStates
                val navController = thirdCapture as NavHostController
                val observer = ScreenLifecycleObserver(0, flags, navController)
                lifecycle.addObserver(observer)
                return scope.onDispose { lifecycle.removeObserver(observer) }
            }
            // Opens the conversation screen for nickname registration at most once while
            // flags.enabled stays true.
            12 -> {
                val onMessageReady = arg as NicknameChatHandoff?
                val flags = thirdCapture as FlagStates
                val context = firstCapture as Context
                val waitingForReply = secondCapture as MutableState<Boolean>
                // Repeated calls while enabled is already true return Unit without starting
                // another activity.
                if (!flags.enabled.value) {
                    // The flags are set before startActivity, so they are already in place when
                    // the launch happens.
                    flags.enabled.value = true
                    flags.expanded.value = true
                    flags.selected.value = false
                    waitingForReply.value = false
                    // A handoff is offered to the store only when one is given, and its token is
                    // added as an extra only in that case.
                    val handoffToken = onMessageReady?.let(NicknameChatHandoffStore::offer)
                    val intent = Intent(context, ConversationActivity::class.java).apply {
                        putExtra("nickname_registration", true)
                        handoffToken?.let {
                            putExtra("somo.nickname.visual_handoff", it)
                        }
                    }

                    // If startActivity throws, the three flags are cleared and the offered token
                    // is discarded, so a later call can try again. The exception is then rethrown
                    // to the caller.
                    try {
                        context.startActivity(intent)
                        return Unit
                    } catch (error: Exception) {
                        flags.enabled.value = false
                        flags.expanded.value = false
                        flags.selected.value = false
                        handoffToken?.let(NicknameChatHandoffStore::discard)
                        throw error;
                    }
                }
                return Unit
            }
            // Tracks whether the back-stack entry is resumed.
            13 -> {
                val scope: DisposableEffectScope = arg as DisposableEffectScope
                val backStackEntry = firstCapture as NavBackStackEntry
                val lifecycleObserver = thirdCapture as Function1<Boolean, Unit>
                val isResumed = secondCapture as MutableState<Boolean>
                val observer = LifecycleStateObserver(backStackEntry, lifecycleObserver, isResumed, 2)
                backStackEntry.lifecycle.addObserver(observer)
                // Reports the current resumed state right away instead of waiting for the next
                // lifecycle event.
                lifecycleObserver(backStackEntry.lifecycle.currentState == Lifecycle.State.RESUMED)
                // On dispose the observer is removed first and then false is reported, so the
                // callback's last value is always false.
                return scope.onDispose {
                    backStackEntry.lifecycle.removeObserver(observer)
                    lifecycleObserver(false)
                }
            }
            // Same self-removal pattern as case 2, keyed by the Activity in activeFlows under
            // stateLock.
            14 -> {
                val cause: Throwable? = arg as Throwable?
                val launcher = firstCapture as MindfulnessLauncher
                val activity = secondCapture as Activity
                val currentJob = thirdCapture as Job
                synchronized(launcher.stateLock) {
                    if (launcher.activeFlows[activity] === currentJob) {
                        launcher.activeFlows.remove(activity)
                    }
                }
                return Unit
            }
            // Mute changes apply only if the host still holds the same binding and loader that
            // this callback captured. Callbacks from an earlier binding are ignored.
            15 -> {
                val muted = arg as Boolean
                val host = firstCapture as MindfulnessOverlayHost
                val callbackBinding = secondCapture as ActivityMindfulnessWebviewBinding
                val expectedLoader = thirdCapture as BackgroundImageController
                if (host.binding === callbackBinding && host.nativeLoader === expectedLoader) {
                    MindfulnessBgmShared.setMuted(muted)
                }
                return Unit
            }
            // Generation job completion: the field is cleared only if it still points to this job,
            // so a newer job is left alone.
            16 -> {
                val cause: Throwable? = arg as Throwable?
                val chatActivity = firstCapture as ConversationActivity
                val generationJob = secondCapture as Job?
                val shouldInvalidate = thirdCapture as Ref.BooleanRef
                if (chatActivity.generationJob === generationJob) {
                    chatActivity.generationJob = null
                    // A redraw on the next animation frame is scheduled only after normal
                    // completion (cause is null) and only when the shared flag was set.
                    if (cause == null && shouldInvalidate.element) {
                        chatActivity.binding.rvMessages.postInvalidateOnAnimation()
                    }
                }
                return Unit
            }
            // When animationEnabled is false, nothing is launched.
            17 -> {
                val animationEnabled = arg as Boolean
                val chatActivity = firstCapture as ConversationActivity
                val localCoroutineCoordinator = secondCapture as AppComponentImpl
                val currentRequestGeneration = thirdCapture as Int?
                if (animationEnabled) {
                    chatActivity.lifecycleScope.launch(block = TaskContinuation(localCoroutineCoordinator, currentRequestGeneration, null, 21))
                }
                return Unit
            }
            // Registers a ScreenLifecycleObserver for the player and position state, and removes
            // it on dispose.
            18 -> {
                val scope: DisposableEffectScope = arg as DisposableEffectScope
                val lifecycleOwner = firstCapture as LifecycleOwner
                val positionState = thirdCapture as MutableLongState
                val exoPlayer = secondCapture as ExoPlayer
                val observer = ScreenLifecycleObserver(1, exoPlayer, positionState)
                lifecycleOwner.lifecycle.addObserver(observer)
                return scope.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
            // Link click handler: it finds "agreement" annotations that cover the tapped offset
            // and passes the first one's item through AgreementDocument.valueOf.
            19 -> {
                val offset = arg as Int
                val annotated = firstCapture as AnnotatedString
                val onLinkClick = secondCapture as Function1<AgreementDocument, Unit>
                val onLinkClickEmpty = thirdCapture as Function0<Unit>
                // onLinkClick returns Unit, which is not null, so the elvis branch runs only when
                // no annotation covers the offset.
                annotated.getStringAnnotations("agreement", offset, offset).firstOrNull()?.let {
                    onLinkClick(AgreementDocument.valueOf(it.item))
                } ?: onLinkClickEmpty()
                return Unit
            }
            else -> {
                // The holder always receives the value, whichever branch follows.
                val value = arg as Boolean
                val holder = firstCapture as Ref.BooleanRef
                val resumeOrContinue = secondCapture as WhiteNoiseSession
                val task = thirdCapture as CompletableDeferred<Boolean>
                holder.element = value
                // Q is skipped only when value is true and the session has stopRequested set. For
                // example, true with a stop requested stores true but does not call Q, while false
                // always calls it.
                if (!value || !resumeOrContinue.stopRequested) {
                    task.Q(value)
                }
                return Unit
            }
        }
    }
}
