package com.soltarex.somo.basework.common.h5

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.PlaybackException
import app.whitenoise.CacheSnapshot
import app.reminder.DispatchFunction
import com.soltarex.somo.basework.common.onboarding.NicknameChatHandoff
import com.soltarex.somo.basework.common.utils.updateImeBottom
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.repository.OnboardingRecovery
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.mindfulness.R
import com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseDisplayDto
import com.soltarex.somo.feature.whitenoise.ui.ClickAction
import com.soltarex.somo.feature.whitenoise.ui.DensityPxConverter
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseLifecycleObserver
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerActivity
import com.soltarex.somo.feature.whitenoise.ui.`WhiteNoisePlayerActivity$PlayerExperience$lambda$4$lambda$3$$inlined$onDispose$1`
import com.soltarex.somo.feature.whitenoise.ui.`WhiteNoiseScreenKt$WhiteNoiseRoute$lambda$7$lambda$6$$inlined$onDispose$1`
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseVideoTextureView
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel
import drawing.LogMessageBuilder
import app.postcard.LoadRequest
import mindfulness.MindfulnessOverlayHost
import chat.imagepreview.ImagePreviewModalView
import chat.imagepreview.TransitionAnimationConfig
import app.emotion.detail.LoadState
import app.onboarding.followup.MessageSyncManager
import app.whitenoise2.WhiteNoiseCatalogScene
import java.util.Collections

/** Shared callback; [caseIndex] selects which body runs with [primary] and [secondary] as captured values. */
class CaseLambda(
    @JvmField val caseIndex: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
) : Function1<Any?, Any?> {
    /**
     * Each branch casts primary, secondary and o to fixed types, so pairing a caseIndex with other
     * values fails with ClassCastException. Any index not listed, including negatives, runs the
     * last branch.
     */
    override fun invoke(o: Any?): Any? {
        when (caseIndex) {
            0 -> return WebViewStartup.startAndReturnUnit(primary as WebViewStartup, secondary as Context, o as yj.p_2)
            1 -> return updateImeBottom(primary as kotlin.jvm.internal.y_2, secondary as MutableIntState, o as Int)
            2 -> {
                val repository = primary as ChatRepositoryImpl
                val onboardingJob = secondary as OnboardingRecovery
                o as Throwable
                synchronized(repository.lock) {
                    // Identity check so that a newer job, which has since replaced this one, is
                    // not cleared when the old one completes.
                    if (repository.activeJob === onboardingJob) {
                        repository.activeJob = null
                    }
                }
                return Unit
            }
            3 -> {
                val videoTextureView = primary as WhiteNoiseVideoTextureView
                val onError = secondary as (PlaybackException) -> Unit
                o as PlaybackException
                // The error flag is cleared before updatePlaybackState so the refresh sees the
                // cleared value. The caller's onError runs last.
                videoTextureView.playerErrored = false
                videoTextureView.updatePlaybackState()
                onError(o)
                return Unit
            }
            4 -> {
                val placeable = primary as Placeable
                val yOffset = secondary as () -> Number
                (o as Placeable.PlacementScope).place(placeable, 0, yOffset().toInt(), 0f)
                return Unit
            }
            5 -> {
                val radiusPx = primary as DensityPxConverter
                val path = secondary as Path
                val drawScope = o as ContentDrawScope
                // The radius is bounded by half the shorter side. A 200x100 area gives a max of
                // 50px, which turns the short edges into full semicircles.
                val maxRadiusPx = drawScope.size.minDimension / 2f
                val radius = CornerRadius(
                    com.facebook.imagepipeline.nativecode.b.j((radiusPx() as Number).toFloat(), 0f, maxRadiusPx)
                )
                // The path is reused across draws, so it is reset before the new rounded rect is
                // added.
                path.reset()
                path.addRoundRect(RoundRect(0f, 0f, drawScope.size.width, drawScope.size.height, radius, radius))
                val op = ClipOp.Intersect
                val drawContext = drawScope.drawContext
                val size = drawContext.size
                // The canvas is saved before clipping and restored in finally, so the clip cannot
                // leak to later drawing even if drawContent throws.
                drawContext.canvas.save()
                try {
                    drawContext.transform.clipPath(path, op)
                    drawScope.drawContent()
                } finally {
                    LogMessageBuilder.restoreDrawContext(drawContext, size)
                }
                return Unit
            }
            6 -> {
                val visibleState = primary as androidx.compose.runtime.State<Boolean>
                val placeable = secondary as Placeable
                val placementScope = o as Placeable.PlacementScope
                // While hidden, the child is not placed, so it is neither drawn nor hit-tested.
                if (visibleState.value) {
                    placementScope.place(placeable, 0, 0, 0f)
                }
                return Unit
            }
            7 -> {
                val alpha = primary as Animatable<*, *>
                val isVisible = secondary as MutableState<Boolean>
                val graphicsLayerScope = o as androidx.compose.ui.graphics.GraphicsLayerScope
                // Hidden content is fully transparent whatever value the animation currently
                // holds.
                graphicsLayerScope.alpha =
                    if (isVisible.value) (alpha.value as Number).toFloat() else 0f
                return Unit
            }
            8 -> {
                val lifecycleOwner = primary as LifecycleOwner
                val activity = secondary as WhiteNoisePlayerActivity
                val disposableEffectScope = o as DisposableEffectScope
                val registrationFlag = WhiteNoisePlayerActivity.initialFlag
                val observer = WhiteNoiseLifecycleObserver(activity, 1)
                lifecycleOwner.lifecycle.addObserver(observer)
                // If the owner is already started or resumed when the observer is added, loading
                // is switched on immediately.
                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    activity.viewModel.setLoading(true)
                }
                // The returned disposal result gets the same owner and observer that were
                // registered above.
                return `WhiteNoisePlayerActivity$PlayerExperience$lambda$4$lambda$3$$inlined$onDispose$1`(
                    lifecycleOwner,
                    observer,
                    activity
                )
            }
            9 -> {
                val lifecycleOwner = primary as LifecycleOwner
                val viewModel = secondary as WhiteNoiseViewModel
                val disposableEffectScope = o as DisposableEffectScope
                val observer = WhiteNoiseLifecycleObserver(viewModel, 2)
                lifecycleOwner.lifecycle.addObserver(observer)
                return `WhiteNoiseScreenKt$WhiteNoiseRoute$lambda$7$lambda$6$$inlined$onDispose$1`(lifecycleOwner, observer)
            }
            10 -> {
                val openScene = primary as (WhiteNoiseCatalogScene) -> Unit
                val openUnlockScene = secondary as (WhiteNoiseCatalogScene) -> Unit
                val scene = o as WhiteNoiseCatalogScene
                // Locked scenes go to the unlock callback instead of being opened.
                if (scene.isUnlocked) {
                    openScene(scene)
                } else {
                    openUnlockScene(scene)
                }
                return Unit
            }
            11 -> {
                val title = primary as String
                val onClick = secondary as () -> Unit
                val semantics = o as SemanticsPropertyReceiver
                semantics.contentDescription = title
                semantics.role = Role.Button
                // The click label reuses the title, so the spoken description and the action label
                // match.
                semantics.onClick(title, ClickAction(onClick, 8))
                return Unit
            }
            12 -> {
                val sendJob = primary as yj.x1
                val viewModel = secondary as ConversationViewModel
                o as Throwable
                // The pending job is ensured only when the send job ended without cancellation.
                if (!sendJob.isCancelled) {
                    viewModel.ensurePendingJob()
                }
                return Unit
            }
            13 -> {
                val isLoadingState = primary as MutableState<Boolean>
                val loadStateState = secondary as MutableState<LoadState>
                o as Throwable
                isLoadingState.value = false
                loadStateState.value = LoadState.ERROR
                return Unit
            }
            14 -> {
                val onLoadingChanged = primary as DispatchFunction
                val overlay = secondary as MindfulnessOverlayHost
                onLoadingChanged(o as Exception)
                // The failure is reported to the callback first. The toast then uses the overlay's
                // activity as its context.
                Toast.makeText(overlay.activity, R.string.mindfulness_save_failed_hint, Toast.LENGTH_LONG).show()
                return Unit
            }
            15 -> {
                val messageSyncManager = primary as MessageSyncManager
                val syncJob = secondary as yj.x1
                o as Throwable
                synchronized(messageSyncManager.stateLock) {
                    // Removal happens under stateLock, the same monitor guarding activeJobs
                    // elsewhere in MessageSyncManager.
                    messageSyncManager.activeJobs.remove(syncJob)
                }
                return Unit
            }
            16 -> {
                val activity = primary as ConversationActivity
                val followupJob = secondary as yj.x1
                o as Throwable
                // Only clears the field if it still holds this job. A follow-up started later
                // stays tracked.
                if (activity.followupJob === followupJob) {
                    activity.followupJob = null
                }
                return Unit
            }
            17 -> {
                val activity = primary as ConversationActivity
                val request = secondary as LoadRequest
                o as wg.l
                val isFromDeepLink = ConversationActivity.sFromDeepLink
                // The result may arrive off the main thread, so the UI work is posted through
                // runOnUiThread.
                activity.runOnUiThread(androidx.media3.exoplayer.video.g_2(activity, request, o, 16))
                return Unit
            }
            18 -> {
                val viewModel = primary as SettingsViewModel
                val nicknameInputState = secondary as MutableState<TextFieldValue>
                val updatedNickname = o as TextFieldValue
                val effectiveNickname = updatedNickname
                // The text field keeps the full entry. Only the UI state receives the
                // length-limited nickname.
                nicknameInputState.value = effectiveNickname
                val nickname = effectiveNickname.text
                // Only names longer than 12 characters go through E0, and validity is computed on
                // the resulting value.
                val limitedNickname = if (nickname.length > 12) xj.h.E0(12, nickname) else nickname
                val currentState = viewModel.mutableUiState.value
                viewModel.mutableUiState.k(
                    null, currentState.copy(
                        nicknameInput = limitedNickname,
                        isNicknameValid = SettingsViewModel.isValidNickname(limitedNickname)
                    )
                )
                return Unit
            }
            19 -> {
                val hasLaunched = primary as MutableState<Boolean>
                val dispatchState = secondary as androidx.compose.runtime.State<(NicknameChatHandoff) -> Unit>
                val nickname = o as NicknameChatHandoff
                if (!hasLaunched.value) {
                    // The flag is set before dispatching, so a re-entrant or repeated call while
                    // handling this one does nothing. The handoff runs at most once per flag.
                    hasLaunched.value = true
                    dispatchState.value(nickname)
                }
                return Unit
            }
            20 -> {
                val focusManager = primary as FocusManager
                val keyboardController = secondary as SoftwareKeyboardController?
                val it = o as Offset
                focusManager.clearFocus()
                // The keyboard controller may be absent. Focus is cleared either way.
                if (keyboardController != null) {
                    keyboardController.hide()
                }
                return Unit
            }
            21 -> {
                val sceneId = primary as String
                val display = secondary as WhiteNoiseDisplayDto
                o as CacheSnapshot
                // Players get new display fields only when one already exists for sceneId. A
                // display for an unknown scene never creates a player entry.
                val updatedPlayer = o.players[sceneId]?.let { existingPlayer ->
                    existingPlayer.copy(
                        displayOnlineCount = display.displayOnlineCount.takeIf {
                            // Negative online counts become 0, so -3 is stored as 0, while 0 and 5
                            // pass through unchanged.
                            it >= 0
                        } ?: 0,
                        displayToken = display.displayToken
                    )
                }
                // When the map is empty, an immutable singleton map is used. Otherwise the map is
                // copied before sceneId is put in, so the snapshot passed in is never mutated.
                val displays = if (o.displays.isEmpty()) {
                    Collections.singletonMap(sceneId, display)
                } else {
                    java.util.LinkedHashMap(o.displays).also { mergedDisplays ->
                        mergedDisplays[sceneId] = display
                    }
                }
                val players = if (updatedPlayer == null) {
                    o.players
                } else if (o.players.isEmpty()) {
                    Collections.singletonMap(sceneId, updatedPlayer)
                } else {
                    java.util.LinkedHashMap(o.players).also { mergedPlayers ->
                        mergedPlayers[sceneId] = updatedPlayer
                    }
                }
                return o.copy(
                    players = players,
                    displays = displays
                )
            }
            22 -> {
                ImagePreviewModalView.applyPreviewBitmap(
                    primary as ImagePreviewModalView,
                    secondary as TransitionAnimationConfig,
                    o as Bitmap
                )
                return Unit
            }
            else -> {
                val mainHandler = primary as Handler
                val imagePreviewModalView = secondary as ImagePreviewModalView
                val response = o as wg.l
                // The response is handed to the main-thread handler instead of being applied on
                // the calling thread.
                mainHandler.post(com.lorvodex.utils.async.b(21, imagePreviewModalView, response))
                return Unit
            }
        }
    }
}
