/*
 * Routes each emitted value through one of six behaviours chosen by kind, with state, target and
 * action holding that behaviour's objects, typed only by the casts in emit. The behaviours are a
 * gate that drops values until a predicate first fails, a hand-off to ck.b.b with a stored
 * context, applying bubble deletion results to a ConversationViewModel, and turning screen events
 * into toasts or a deferred navigation callback. The other two keep mindfulness overlays around
 * the current index and hide the soft keyboard once. Fields are set once in a constructor, so an
 * instance keeps one behaviour for life.
 */
package app.flow2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withStateAtLeast
import com.bumptech.glide.Glide
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineType
import com.soltarex.somo.feature.whitenoise.ui.CoroutineTask
import app.chat.deletion.BubbleDeletionRepository
import app.chat.deletion.BubbleDeletionState
import app.chat.deletion.DeletionLease
import app.mindfulness.launcher.MindfulnessLauncher
import app.history.bracelet.MindfulnessTimelineItem
import dorlera.DorleRaEvent
import dorlera.NavigateToPureSave
import dorlera.ShowError
import dorlera.ShowToast
import app.flow.DispatchingSuspendLambda
import mindfulness.MindfulnessOverlayHost
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class StateEmitter : FlowCollector<Any?> {
    // Selects which of the collector behaviours below emit() runs.
    val kind: Int
    val state: Any?
    val target: Any?
    val action: Any?

    constructor(
        state: Any?,
        target: Any?,
        action: Any?,
        kind: Int,
    ) {
        // The caller must supply objects matching the casts of the chosen kind in emit, and any
        // kind outside 0 to 4 runs the keyboard branch.
        this.kind = kind
        this.state = state
        this.target = target
        this.action = action
    }

    /**
     * Builds a KIND_CONTEXT collector: the context becomes state, its fold from 0 with dk.x_2.g
     * becomes target, and a DispatchingSuspendLambda around downstream becomes action.
     */
    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) {
        kind = KIND_CONTEXT
        state = context
        target = context.fold(0, dk.x_2.g)
        action = DispatchingSuspendLambda(downstream, null, 5)
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            KIND_FILTERED -> {
                val collector = target as FlowCollector<Any?>
                val state = state as Ref.BooleanRef

                // Once the shared gate is open, every value passes straight through and the
                // predicate is no longer called.
                if (state.element) {
                    collector.emit(value)
                    return
                }

                // Values are dropped while the predicate holds; the first miss opens the gate.
                val shouldDrop = (action as suspend (Any?) -> Boolean).invoke(value)
                if (shouldDrop) return

                // The BooleanRef outlives this call, so the gate stays open; with a predicate true
                // for 1 and 2 but false for 3, the stream 1, 2, 3, 1 emits 3 then 1.
                state.element = true
                collector.emit(value)
            }

            KIND_CONTEXT -> ck.b.b(
                state as CoroutineContext,
                value,
                target,
                action as DispatchingSuspendLambda,
            )

            KIND_BUBBLE_DELETION -> {
                val deletionState = value as BubbleDeletionState
                val viewModel = action as ConversationViewModel

                // A lease the repository no longer accepts makes the whole value stale, so nothing
                // is published or merged.
                if (!(state as BubbleDeletionRepository).isSessionValid(target as DeletionLease)) return

                viewModel.mutableSharedFlow.publish(deletionState)
                viewModel.applyMessageList(viewModel.aiReplyMessages.values.toList())

                val deletionStore = viewModel.bubbleDeletionStore
                val userId = (viewModel.chatRepository as ChatRepositoryImpl).accountProvider.userId
                val facts = deletionState.facts
                deletionStore.bindUser(userId)
                for ((key, snapshot) in facts) {
                    val snapshots = deletionStore.snapshots
                    // An existing entry is merged with the incoming snapshot; a key seen for the
                    // first time stores the incoming snapshot unchanged.
                    snapshots[key] = snapshots[key]?.merge(snapshot) ?: snapshot
                }
                // A non-null messagesUpdate wins over the current messagesScope value.
                viewModel.applyMessages(
                    viewModel.messagesUpdate ?: viewModel.messagesScope.value,
                )
            }

            KIND_TOAST -> {
                val event = value as DorleRaEvent
                val state = state as SomoToastState

                when (event) {
                    is ShowError -> {
                        // An error event shows a fixed message and carries none of its own detail
                        // into it.
                        state.show("加载失败，请检查网络后重试")
                    }

                    is ShowToast -> {
                        state.show(event.message)
                    }

                    is NavigateToPureSave -> {
                        val lifecycle = (target as LifecycleOwner).lifecycle
                        val onReady = action as (Any?, Any?, Any?, Any?, Any?) -> Any?
                        lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                            onReady.invoke(
                                event.imageUrls,
                                event.videoUrls,
                                event.addWatermarkList,
                                event.sourceImageUrls,
                                event.currentPage,
                            )
                        }
                    }
                }
            }

            KIND_OVERLAY -> {
                val currentIndex = (value as Number).toInt()
                val overlayMap = state as SnapshotStateMap<Int, MindfulnessOverlayHost>
                // Seven indices centred on the current one; for currentIndex 0 the list is 0, 1,
                // -1, 2, -2, 3, -3, and getOrNull below skips the negative and past-the-end ones.
                val activeIds =
                    listOf(
                        currentIndex,
                        currentIndex + 1,
                        currentIndex - 1,
                        currentIndex + 2,
                        currentIndex - 2,
                        currentIndex + 3,
                        currentIndex - 3,
                    )
                val timeline = target as List<MindfulnessTimelineItem>
                val sourceComponent = action as MindfulnessLauncher
                for (id in activeIds) {
                    // Only MINDFULNESS items with open parameters, a non-blank sessionId and a
                    // non-blank materialSnapshotJson go on to preloading and launching.
                    val item = timeline.getOrNull(index = id)
                        ?.takeIf { it.type == MindfulnessTimelineType.MINDFULNESS }
                        ?: continue
                    val params = item.openParams ?: continue
                    val displayTitle = params.sessionId
                    val imageUrl = params.materialSnapshotJson ?: continue
                    val sceneId = params.targetDate
                    val requestOverlayRecreate = item.title
                    if (displayTitle.isBlank() || imageUrl.isBlank()) continue
                    // The background image URL is read from assets.backgroundImage in the snapshot
                    // JSON; a Glide failure is only logged, and a missing or empty URL just skips
                    // the preload.
                    MindfulnessLauncher.parseJsonMap(
                        imageUrl,
                    )
                        ?.let { (it["assets"] as? Map<*, *>)?.get("backgroundImage") }
                        ?.let { it as? String }
                        ?.let { backgroundImage ->
                            backgroundImage.trim().toString()
                                .takeIf { it.isNotEmpty() }
                                ?.let { url ->
                                    runCatching {
                                        Glide.with(sourceComponent.context)
                                            .load(url)
                                            .preload()
                                    }
                                        .onFailure { throwable ->
                                            SomoLog.w(
                                                "MDF/Launcher",
                                                "[resultReview.preload.image] failed url=$url err=$throwable",
                                            )
                                        }
                                }
                        }
                    // A CoroutineTask is launched for every item that passed the checks above,
                    // whether or not an image was preloaded.
                    sourceComponent.scope.launch(
                        block = CoroutineTask(
                            sourceComponent,
                            displayTitle,
                            sceneId,
                            imageUrl,
                            requestOverlayRecreate,
                            null,
                        ),
                    )
                }
                // Only the overlay at the current index resumes; every other stored overlay is
                // paused, including ones about to be released.
                for ((id, overlay) in overlayMap) {
                    if (id == currentIndex) {
                        overlay.resumeEmbedded()
                    } else {
                        overlay.pauseEmbedded()
                    }
                }
                val keepIds = activeIds.toSet()
                // filterNot copies the keys into a list first, so entries can be removed while
                // looping; for currentIndex 5, ids 2 through 8 stay and an overlay at 9 is
                // released, then removed.
                for (id in overlayMap.keys
                    .filterNot { keepIds.contains(it) }) {
                    overlayMap[id]?.releaseEmbedded()
                    overlayMap.remove(key = id)
                }
            }

            else -> {
                // Hides the soft keyboard once, then marks it as handled.
                val handled = target as MutableState<Boolean>
                if (!handled.value) {
                    val view: View? = (state as MutableState<EditText?>).value
                    if (view != null) {
                        ((action as Context).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    // This is set even when no EditText is present, so a field that appears later
                    // won't have its keyboard hidden by this collector.
                    handled.value = true
                }
            }
        }
    }

    companion object {
        private const val KIND_FILTERED = 0
        private const val KIND_CONTEXT = 1
        private const val KIND_BUBBLE_DELETION = 2
        private const val KIND_TOAST = 3
        private const val KIND_OVERLAY = 4
    }
}
