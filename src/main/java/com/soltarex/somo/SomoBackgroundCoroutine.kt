/*
 * Runs one of nine coroutine bodies picked by cipherContext, using receiverRef and extraRef cast
 * to whatever that branch needs and progress as a per-body flag. The bodies are: handling a
 * pending push click with in-flight id bookkeeping, saving a chat message, setting a delayed ready
 * flag, looping a timer animation, loading the white-noise screen and choosing a scene, waiting
 * for a Lottie animation and then running a callback, fetching and broadcasting a greeting,
 * focusing a text field and showing the keyboard, and reading a cached wallpaper URL once a job
 * has finished. The secondary constructors only place arguments into the matching fields, so
 * callers must pair each cipherContext with refs of the types its branch casts to.
 */
package com.soltarex.somo

import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import app.chat.model.ChatMessage
import com.airbnb.lottie.compose.LottieAnimationState
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.chat.repository.ChatRepository
import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel
import com.soltarex.somo.feature.whitenoise.data.WhiteNoiseUnavailableException
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseTimer
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel
import greeting.GreetingRepository
import greeting.GreetingSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull
import whitenoisemodel.WhiteNoiseLoadError
import whitenoisemodel.WhiteNoiseLoaded
import whitenoisemodel.defaultCategory
import whitenoisemodel.pickDefaultScene
import whitenoisemodel.pickRandomScene
import kotlin.random.Random

/**
 * Coroutine bodies selected by [cipherContext].
 */
class SomoBackgroundCoroutine(
    var receiverRef: Any?,
    val extraRef: Any?,
    val progress: Boolean,
    val cipherContext: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * Builds the white-noise loading body (branch 4), which reads only extraRef and progress, so
     * receiverRef stays null.
     */
    constructor(viewModel: WhiteNoiseViewModel, progress: Boolean) : this(null, viewModel, progress, 4)

    /**
     * Builds the delayed-ready body (branch 2): loaded goes to receiverRef and the ready flag goes
     * to extraRef.
     */
    constructor(loaded: WhiteNoiseLoaded?, progress: Boolean, ready: MutableState<Boolean>) :
        this(loaded, ready, progress, 2)

    /**
     * Sets the same fields as the primary constructor, with progress taken as the first argument.
     */
    constructor(progress: Boolean, receiverRef: Any?, extraRef: Any?, cipherContext: Int) :
        this(receiverRef, extraRef, progress, cipherContext)

    /**
     * Every branch returns Unit except the else branch, which returns a String or null. A ref of
     * the wrong type fails with ClassCastException at its cast.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (cipherContext) {
            0 -> {
                val item = extraRef as PushTicket
                val itemId = item.entryId
                val dispatcher = receiverRef as DeepLinkDispatcher
                // The id is removed from inFlightIds on both success and failure, so a throwing or
                // cancelled push never leaves it in the set. removeEntry runs only after
                // runPendingPush returns.
                val inFlight = dispatcher.inFlightIds
                try {
                    val manager = dispatcher.personalizedPushClickManagerProvider.get()
                    val payload = item.link.personalizedPush
                        ?: throw IllegalArgumentException("Required value was null.")
                    if (progress) {
                        manager.runPendingPush(
                            payload,
                            true
                        )
                    } else {
                        manager.runPendingPush(
                            payload,
                            false
                        )
                    }
                    dispatcher.removeEntry(itemId)
                } catch (cause: Throwable) {
                    inFlight.remove(itemId)
                    throw cause
                }
                inFlight.remove(itemId)
                Unit
            }
            1 -> {
                val owner = receiverRef as ChatRepository
                val candidate = extraRef as ChatMessage
                // progress is passed as the second argument to saveOrUpdate.
                owner.saveOrUpdate(candidate, progress)
                Unit
            }
            2 -> {
                val ready = extraRef as MutableState<Boolean>
                // Nothing happens when there is no loaded data or when progress is true. Otherwise
                // ready becomes true one frame plus 400 ms after launch.
                if (receiverRef == null || progress) {
                } else {
                    withFrameNanos { it }
                    delay(400L)
                    ready.value = true
                }
                Unit
            }
            3 -> {
                val animatable = extraRef as Animatable<Float, AnimationVector1D>
                // The target is read once, so every pass of the loop uses that value.
                val target = (receiverRef as WhiteNoiseTimer).value
                // Runs the animation to the target repeatedly while enabled
                while (progress) {
                    // The duration in ms equals the remaining distance, so the value moves one
                    // unit per millisecond. For example, from 1200 to a target of 3000 takes 1800
                    // ms. The duration is at least 1 ms when the value is already at or past the
                    // target.
                    val duration = (target - animatable.value).toInt().coerceAtLeast(1)
                    animatable.animateTo(
                        target,
                        tween(
                            durationMillis = duration,
                            easing = LinearEasing
                        )
                    )
                    // Resetting to 0 makes each later pass run the full range, from 0 to the
                    // target over target ms.
                    animatable.snapTo(0f)
                }
                Unit
            }
            4 -> {
                val viewModel = extraRef as WhiteNoiseViewModel
                // Catching Throwable also captures CancellationException. The catalog is then
                // null, so scene selection is skipped and the exception is rethrown below.
                val home = try {
                    Result.success(viewModel.loadScreen(progress))
                } catch (cause: Throwable) {
                    Result.failure(cause)
                }
                val catalog = home.getOrNull()
                // While something is playing, the screen state is left untouched even if the load
                // succeeded.
                if (catalog != null && !viewModel.isPlaying) {
                    val userId = viewModel.configRepository.account.userId
                    // The last scene is stored under a per-user key. An empty userId or an empty
                    // stored string means there is no last scene.
                    val lastSceneId = if (userId.isEmpty()) {
                        null
                    } else {
                        SomoKV.getString("white_noise_last_played_scene_$userId", "").takeIf { it.isNotEmpty() }
                    }
                    val settings = catalog.settings
                    // Shuffle needs count of at least 60 while not restricted and enabled. For
                    // example, a count of 59 falls through to the last scene.
                    val shuffle = settings.count >= 60 && !settings.restricted && settings.enabled
                    var scene = if (shuffle) pickRandomScene(catalog.scenesByCategory, Random.Default) else null
                    // Fallback order: the random scene, then the last-played scene if it is still
                    // listed and available, then pickDefaultScene over defaultCategory's list, or
                    // an empty list when that category is absent.
                    if (scene == null) {
                        scene = if (lastSceneId != null) {
                            catalog.scenesByCategory.values.flatten()
                                .firstOrNull { it.id == lastSceneId }
                                ?.takeIf { it.isAvailable }
                        } else {
                            null
                        }
                        if (scene == null) {
                            scene = pickDefaultScene(catalog.scenesByCategory[defaultCategory] ?: emptyList())
                        }
                    }
                    // With no scene found, the category becomes defaultCategory and
                    // selectedSceneId becomes null.
                    viewModel.screenState.update {
                        it.copy(
                            loadState = WhiteNoiseLoaded(catalog),
                            category = scene?.category ?: defaultCategory,
                            selectedSceneId = scene?.id
                        )
                    }
                    // This runs after the state update, then the catalog listener is notified with
                    // the same catalog.
                    viewModel.syncSelection(viewModel.player.stateHolder.state.value.selection)
                    viewModel.catalogListener.onCatalogLoaded(catalog)
                }
                val failure = home.exceptionOrNull()
                if (failure != null) {
                    // Cancellation propagates instead of being shown as a load error.
                    if (failure is CancellationException) {
                        throw failure
                    }
                    // A thrown WhiteNoiseUnavailableException wins, then the repository snapshot's
                    // unavailableError. Only when both are absent is a generic WhiteNoiseLoadError
                    // stored.
                    val unavailable = failure as? WhiteNoiseUnavailableException
                        ?: viewModel.repository.currentSnapshot().unavailableError
                    if (unavailable != null) {
                        viewModel.setError(unavailable)
                    } else {
                        val message = com.facebook.imageutils.c_2.O(failure)
                        viewModel.screenState.update { it.copy(loadState = WhiteNoiseLoadError(message)) }
                    }
                }
                Unit
            }
            5 -> {
                if (!progress) {
                    Unit
                } else {
                    val lottieState = extraRef as LottieAnimationState
                    // Waits at most 5000 ms for the progress to reach 1. The callback runs whether
                    // the animation finished or the wait timed out.
                    withTimeoutOrNull(5000L) {
                        snapshotFlow { lottieState.progress }.first { it >= 1f }
                    }
                    (receiverRef as () -> Unit).invoke()
                    Unit
                }
            }
            6 -> {
                val loader = receiverRef as GreetingRepository
                val source = extraRef as GreetingSource
                // progress is passed as the third argument, the second is null and the other flags
                // are fixed to true.
                val greeting = loader.fetchGreeting(source, null, progress, true, true, true)
                // The result is broadcast with the repository's default request and the same
                // source.
                loader.broadCase(greeting, loader.defaultRequest(), null, source)
                Unit
            }
            7 -> {
                if (!progress) {
                    Unit
                } else {
                    delay(100L)
                    // The field is read after the 100 ms delay, so a value set during that delay
                    // is used. A null field leaves focus and keyboard unchanged.
                    val item = (receiverRef as MutableState<EditText?>).value
                    if (item != null) {
                        val context = extraRef as Context
                        item.requestFocus()
                        // "input_method" is Context.INPUT_METHOD_SERVICE, and flag 1 is
                        // InputMethodManager.SHOW_IMPLICIT.
                        val manager = context.getSystemService("input_method") as InputMethodManager
                        manager.showSoftInput(item, 1)
                    }
                    Unit
                }
            }
            else -> {
                try {
                    (receiverRef as Job?)?.join()
                    // progress true selects the night key, false the day key.
                    val cache = (extraRef as SomoMainViewModel).let { it.events.value.getString(if (progress) "SomoLastWallpaperUrlNight" else "SomoLastWallpaperUrlDay", null) }
                    // A missing or blank URL yields null.
                    cache?.let { if (it.isNotBlank()) it else null }
                } catch (cause: CancellationException) {
                    throw cause
                } catch (cause: Exception) {
                    Log.w("SomoMainVM", "读取缓存壁纸 URL 失败", cause)
                    null
                }
            }
        }
    }
}
