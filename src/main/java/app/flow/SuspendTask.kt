/*
 * Bundles nine unrelated suspend bodies behind one callable object: a constructor stores its
 * arguments in the generic fields together with a case number, and invoke later casts those fields
 * back and runs the matching private body. The bodies cover showing a guide overlay on an
 * activity, loading or unlocking white-noise scenes, saving a moment draft, loading entry state
 * and installing tap handlers. Only cases 2, 6 and 7 read the receiver passed to invoke; the
 * others depend on the constructor arguments alone. The activity, repository or listener may be
 * kept in scope, first or second, depending on the constructor used.
 */
package app.flow

import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.IntSize
import androidx.core.view.OneShotPreDrawListener
import anim.GuideRevealAction
import com.soltarex.somo.basework.common.notification.NotificationGuideScene
import com.soltarex.somo.basework.common.ui.captureBlurBackdrop
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel
import com.soltarex.somo.feature.whitenoise.data.WhiteNoiseUnavailableException
import com.soltarex.somo.feature.whitenoise.data.WhiteNoiseUnlockStatePendingException
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseApiException
import com.soltarex.somo.feature.whitenoise.ui.TapOutsideDetector
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerViewModel
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel
import guideoverlay.FocusOnAttachListener
import guideoverlay.GuideBackKeyListener
import guideoverlay.GuideComposableContent
import guideoverlay.GuideContent
import guideoverlay.GuideDetachListener
import guideoverlay.GuideDismissAction
import login.ui.UnlockStateReducer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import moment.MomentDraft
import moment.MomentRepository
import noise.SceneKey
import noise.SceneLoadTask
import noise.ScenePrepareTask
import app.whitenoise.WhiteNoiseRepository
import noiseapi.WhiteNoiseErrorCode
import noisemodel.CatalogContent
import noisemodel.WhiteNoiseCatalog
import app.whitenoise2.WhiteNoiseScene
import noisemodel.defaultSceneOf

/**
 * Several suspend blocks sharing one holder; [caseIndex] selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class SuspendTask private constructor(
    private val caseIndex: Int,
    private val first: Any?,
    private val flag: Boolean,
    private val second: Any?,
    private val scope: Any?,
) {

    /**
     * Case 0: the activity goes into scope, the user id into first and the guide content into
     * second, so runCase0 reads all three back from those positions.
     */
    constructor(activity: SolveVelActivity, userId: String, isMindfulness: Boolean, guide: GuideContent) :
        this(0, userId, isMindfulness, guide, activity)

    /**
     * Case 1: the view model is stored in second and the scene id in first, the reverse of the
     * parameter order.
     */
    constructor(model: WhiteNoisePlayerViewModel, sceneId: String, autoPlay: Boolean) :
        this(1, sceneId, autoPlay, model, null)

    constructor(model: WhiteNoiseViewModel, item: WhiteNoiseScene, autoPlay: Boolean) :
        this(3, model, autoPlay, item, null)

    /**
     * Carries an explicit case number for the bodies without a typed constructor (2, 4, 6, 7); it
     * differs from the constructor below only in parameter order.
     */
    constructor(first: Any?, flag: Boolean, second: Any?, caseIndex: Int) :
        this(caseIndex, first, flag, second, null)

    /**
     * Case 5 keeps the repository in scope, so invoke casts scope rather than second to
     * MomentRepository.
     */
    constructor(repository: MomentRepository, draft: MomentDraft, onSaved: ((Boolean) -> Unit)?, flag: Boolean) :
        this(5, draft, flag, onSaved, repository)

    constructor(repository: WhiteNoiseRepository, flag: Boolean, sceneId: String) :
        this(8, sceneId, flag, repository, null)

    constructor(flag: Boolean, first: Any?, second: Any?, caseIndex: Int) :
        this(caseIndex, first, flag, second, null)

    /**
     * Each cast is unchecked, so the fields must match the case chosen by the constructor;
     * otherwise a ClassCastException is thrown here or inside the body. Any case number above 7
     * runs case 8.
     */
    suspend operator fun invoke(receiver: Any?): Any? = when (caseIndex) {
        0 -> runCase0(scope as SolveVelActivity, first as String, second as GuideContent)
        1 -> runCase1(second as WhiteNoisePlayerViewModel, first as String)
        2 -> runCase2(receiver as PointerInputScope, first as Rect, second as () -> Unit)
        3 -> runCase3(first as WhiteNoiseViewModel, second as WhiteNoiseScene)
        4 -> runCase4(first as SomoMainViewModel, second as MutableState<Any?>)
        5 -> runCase5(scope as MomentRepository, first as MomentDraft, second as ((Boolean) -> Unit)?)
        6 -> runCase6(receiver as PointerInputScope, first as FocusManager, second as SoftwareKeyboardController?)
        7 -> runCase7(receiver as CoroutineScope, first as WhiteNoiseRepository, second as SceneKey)
        else -> runCase8(second as WhiteNoiseRepository, first as String)
    }

    private suspend fun runCase0(activity: SolveVelActivity, userId: String, guide: GuideContent) {
        // Waits a fixed 350 ms and then until the content is ready before any check, so every
        // check below sees the state after that wait.
        delay(350L)
        activity.awaitContentReady()
        activity.isGuidePending = false

        // Each early return here happens before acquire, so nothing has to be released on these
        // paths.
        if (activity.sessionManager.userId != userId || activity.isGuideSuppressed) return
        if (activity.dialogQueue.isShowing()) return
        if (activity.popupManager.hasActivePopup()) return

        val root = activity.window?.decorView as? ViewGroup
        // Does not show the guide while a mindfulness widget guide overlay is already attached to
        // the decor view.
        if (root != null && root.findViewWithTag<View>("mindfulness_widget_guide_overlay") != null) return

        val state = activity.interactionState
        // flag picks the scene: true checks the mindfulness due and prompt rules, and false needs
        // an interaction state for this same user and checks the empty-stone rule for its date.
        if (flag) {
            if (!activity.notificationGuideStore.isMindfulnessDue(userId)) return
            if (!activity.notificationPermissionController.canPrompt(NotificationGuideScene.MINDFULNESS)) return
        } else {
            if (state == null || state.userId != userId) return
            if (!activity.notificationGuideStore.canShowEmptyStone(userId, state.date)) return
        }

        // From here on the controller is held, and it is released near the end whenever the
        // overlay could not be added.
        if (!activity.notificationPermissionController.acquire()) return

        val onConfirm = GuideConfirmAction(0, activity, flag, userId)
        val onSkip = GuideSkipAction(0, activity, flag)
        val onDismissed = ActivityCallback(activity, 16)

        var success = false
        // A finishing or destroyed activity, or a guide with this tag that is already attached,
        // leaves success false, so the controller is released below.
        if (!activity.isFinishing && !activity.isDestroyed) {
            val container = activity.window.decorView as? ViewGroup
            if (container != null && container.findViewWithTag<View>("mindfulness_prd_guide") == null) {
                val background = captureBlurBackdrop(activity)
                val canvasSize = IntSize(container.width, container.height)
                val composeView = ComposeView(activity).apply {
                    tag = "mindfulness_prd_guide"
                    fitsSystemWindows = false
                    isFocusableInTouchMode = true
                }
                // A detached view is not focused here; the listener requests focus once it is
                // attached to the window.
                if (composeView.isAttachedToWindow) {
                    composeView.requestFocus()
                } else {
                    composeView.addOnAttachStateChangeListener(FocusOnAttachListener(composeView, composeView))
                }

                // Shared between the overlay's listeners: whether it was dismissed, and its back callback
                val dismissed = Ref.BooleanRef()
                // Empty until the back callback is registered below; the dismiss action, detach
                // listener, key listener and composable content all receive this same reference
                // and the dismissed flag, so each of them sees the same state.
                val backCallbackRef = Ref.ObjectRef<OnBackPressedCallback>()
                // Stores the dismiss action on the view under a resource id so that code holding
                // the view can get it back through getTag.
                composeView.setTag(
                    R.id.mindfulness_guide_dismiss,
                    GuideDismissAction(dismissed, backCallbackRef, container, composeView, onDismissed),
                )
                composeView.addOnAttachStateChangeListener(
                    GuideDetachListener(dismissed, backCallbackRef, container, composeView, onDismissed),
                )
                composeView.setOnKeyListener(
                    GuideBackKeyListener(dismissed, backCallbackRef, container, composeView, onDismissed),
                )
                composeView.setContent(
                    composableLambdaInstance(
                        -1732586057,
                        true,
                        GuideComposableContent(
                            guide,
                            background,
                            canvasSize,
                            dismissed,
                            onConfirm,
                            backCallbackRef,
                            container,
                            composeView,
                            onDismissed,
                            onSkip,
                        ),
                    ),
                )

                try {
                    // Both sizes are -1, i.e. MATCH_PARENT, so the overlay covers the whole decor
                    // view.
                    container.addView(composeView, ViewGroup.LayoutParams(-1, -1))
                    OneShotPreDrawListener.add(composeView, GuideRevealAction(composeView, dismissed, guide))
                    // Registered with the activity as lifecycle owner, so the dispatcher drops it
                    // when that lifecycle is destroyed.
                    val back = object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            com.facebook.imageutils.c_2.L(
                                dismissed,
                                backCallbackRef,
                                container,
                                composeView,
                                onDismissed,
                                false,
                            )
                        }
                    }
                    activity.onBackPressedDispatcher.addCallback(activity, back)
                    // Filled only after addCallback succeeds, so shared code that reads the
                    // reference earlier finds it empty.
                    backCallbackRef.element = back
                    success = true
                } catch (e: Exception) {
                    // A failure anywhere in the block runs the same call the back callback makes,
                    // with its last argument true instead of false, and success stays false.
                    com.facebook.imageutils.c_2.L(dismissed, backCallbackRef, container, composeView, onDismissed, true)
                }
            }
        }

        // The shown state is marked in the store only when the overlay was attached; otherwise the
        // controller acquired above is released.
        activity.guideVisible = success
        if (success) {
            if (flag) {
                activity.notificationGuideStore.markPresented(NotificationGuideScene.MINDFULNESS)
            } else {
                activity.notificationGuideStore.markEmptyStoneShown(userId)
            }
        } else {
            activity.notificationPermissionController.release()
        }
    }

    private suspend fun runCase1(model: WhiteNoisePlayerViewModel, sceneId: String) {
        // runCatching also traps CancellationException; it is rethrown below so that cancelling
        // the coroutine still stops it.
        val result = runCatching { model.loadSource(sceneId) }
        result.onSuccess { model.onSourceLoaded(it, sceneId, flag) }

        val error = result.exceptionOrNull()
        if (error != null) {
            if (error is CancellationException) throw error
            // An unavailable error is taken from the exception itself or, failing that, from the
            // repository's current state; only when neither exists is a general error message set.
            val unavailable = error as? WhiteNoiseUnavailableException
                ?: model.repository.currentState().unavailableError
            if (unavailable != null) {
                model.showUnavailable(unavailable)
            } else {
                model.mutableUiState.update {
                    it.copy(errorMessage = com.facebook.imageutils.c_2.O(error))
                }
            }
        }
    }

    private suspend fun runCase2(pointerScope: PointerInputScope, bounds: Rect, onOutsideTap: () -> Unit) {
        if (flag) {
            pointerScope.awaitEachGesture(
                TapOutsideDetector(bounds, onOutsideTap, null) as suspend AwaitPointerEventScope.() -> Unit,
            )
        }
    }

    /**
     * Case 3 fetches the catalog again for a scene, updates the UI state and then either plays the
     * scene or signals an unlock, depending on flag.
     */
    private suspend fun runCase3(model: WhiteNoiseViewModel, item: WhiteNoiseScene) {
        val sceneId = item.id
        val session = model.session
        val service = model.repository
        val flow = model.mutableUiState

        try {
            // Runs the repository block on the IO dispatcher; the catalog result comes back to the
            // calling context.
            val catalog = withContext(
                Dispatchers.IO,
                RepositoryBlock(service, sceneId, null, 28) as suspend CoroutineScope.() -> WhiteNoiseCatalog,
            )
            // A disposed model gets no state updates, events or cache write, but the finally block
            // still clears the loading flags.
            if (!model.isDisposed()) {
                val scenesByCategory = catalog.scenesByCategory
                val unlockedScene = scenesByCategory.values.asSequence().flatten()
                    .firstOrNull { it.id == sceneId && it.isUnlocked }
                // A scene found only in the unlock section is rebuilt from the passed item with
                // the entry's category, name and URLs, and it is used only for playback, not for
                // selection.
                val playableScene = unlockedScene
                    ?: (catalog.unlockSection.entries + catalog.unlockSection.featured)
                        .firstOrNull { it.id == sceneId && it.isUnlocked }
                        ?.let { item.withEntry(it.category, it.name, it.audioUrl, it.imageUrl) }

                flow.update { current ->
                    val scenes = scenesByCategory[current.category] ?: emptyList()
                    // Fallback order for the selection: the unlocked scene, then the current
                    // selection within the current category, then that category's default, then
                    // the first scene of any category. For example, with no unlocked match,
                    // category scenes [a, b] and b selected, b stays selected. If all are null,
                    // the category is kept and selectedSceneId becomes null.
                    val selected = unlockedScene
                        ?: scenes.firstOrNull { it.id == current.selectedSceneId }
                        ?: defaultSceneOf(scenes)
                        ?: scenesByCategory.values.asSequence().flatten().firstOrNull()
                    current.copy(
                        content = CatalogContent(catalog),
                        category = selected?.category ?: current.category,
                        selectedSceneId = selected?.id,
                        pendingSceneId = null,
                        toastMessage = null,
                        unlockTarget = null,
                    )
                }
                model.syncSelection(session.stateHolder.state.value.currentSceneId)

                // With flag set, a scene that is not yet playable results in a fixed error message
                // instead of a play request; without flag, only an unlock event is emitted.
                if (flag) {
                    if (playableScene != null) {
                        model.playRequests.send(playableScene)
                    } else {
                        flow.update { it.copy(errorMessage = "解锁状态暂未更新，请稍后重试") }
                    }
                } else {
                    model.unlockEvents.tryEmit(Unit)
                }
                model.catalogCache.save(catalog)
            }
        } catch (e: Exception) {
            // catch (Exception) also catches CancellationException, so it is rethrown first rather
            // than shown as an error.
            if (e is CancellationException) throw e
            val unavailable = e as? WhiteNoiseUnavailableException ?: service.currentState().unavailableError
            if (unavailable != null) {
                model.showUnavailable(unavailable)
            } else {
                // A pending unlock state still shows the pending catalog when the repository has
                // one, and the error message below is set in either case.
                if (e is WhiteNoiseUnlockStatePendingException) {
                    val pending = service.currentState().pendingCatalog
                    if (pending != null) {
                        flow.update { it.copy(content = CatalogContent(pending)) }
                        model.syncSelection(session.stateHolder.state.value.currentSceneId)
                    }
                }
                flow.update { it.copy(errorMessage = com.facebook.imageutils.c_2.O(e)) }
            }
        } finally {
            // Runs on success, failure and cancellation alike, so neither loading flag is left
            // set.
            flow.update { it.copy(isLoading = false, isUnlocking = false) }
        }
    }

    private suspend fun runCase4(model: SomoMainViewModel, state: MutableState<Any?>) {
        // The whole result of loadEntryState is written into the state, whatever its type, on the
        // caller's context.
        state.value = model.loadEntryState(flag)
    }

    private suspend fun runCase5(
        repository: MomentRepository,
        draft: MomentDraft,
        listener: ((Boolean) -> Unit)?,
    ) {
        // The listener is called with flag only after save returns; if save throws, it is not
        // called.
        repository.save(draft)
        listener?.invoke(flag)
    }

    private suspend fun runCase6(
        pointerScope: PointerInputScope,
        focusManager: FocusManager,
        keyboardController: SoftwareKeyboardController?,
    ) {
        // detectTapGestures keeps handling taps until the calling coroutine is cancelled, so this
        // call does not return normally.
        pointerScope.detectTapGestures(onTap = UnlockStateReducer(flag, focusManager, keyboardController))
    }

    private suspend fun runCase7(coroutineScope: CoroutineScope, service: WhiteNoiseRepository, key: SceneKey): Any? {
        // Both tasks start at once in the receiver's scope, so preparing and loading run
        // concurrently.
        val prepare = coroutineScope.async(
            block = ScenePrepareTask(service, flag, key, null) as suspend CoroutineScope.() -> Any?,
        )
        val load = coroutineScope.async(
            block = SceneLoadTask(service, key, null, 0) as suspend CoroutineScope.() -> Any?,
        )
        // join waits for the prepare task to finish but does not use its result; the caller gets
        // the load result only after both tasks have completed.
        prepare.join()
        return load.await()
    }

    private suspend fun runCase8(service: WhiteNoiseRepository, sceneId: String): Any {
        // The scene key is read before the refresh, and both the refresh and the lookup below use
        // that same key.
        val key = service.currentState().sceneKey

        if (flag) {
            // coroutineScope returns only after the block and any children it starts have
            // completed, so the lookup sees the refreshed scenes.
            coroutineScope(RepositoryBlock(service, key, null, 26) as suspend CoroutineScope.() -> Any?)
        } else {
            service.refresh(key, false)
        }

        // A scene id not found among the key's scenes causes a WhiteNoiseApiException with
        // SCENE_NOT_PLAYABLE and code -1 instead of a null result.
        return WhiteNoiseRepository.findScene(service.scenesOf(key), sceneId)
            ?: throw WhiteNoiseApiException(
                WhiteNoiseErrorCode.SCENE_NOT_PLAYABLE,
                -1,
                "当前场景暂不可播放",
            )
    }
}
