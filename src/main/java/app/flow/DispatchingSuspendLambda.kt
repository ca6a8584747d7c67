/*
 * Runs one of many suspend blocks picked by caseId, so a single callable type can serve wallpaper
 * saving, reminder queues, flow plumbing, pager tracking, fades, reply streaming, workflow polling
 * and toast collection. Every case reads captured, and the cases that also read savedValue need
 * the three-argument constructor to fill it. invoke casts both fields to whatever its case
 * expects, so pairing a caseId with objects of other types fails with ClassCastException when
 * invoked. Case 9 creates a second instance running case 10, and case 23 hands off to
 * syncTaskStatus, which decides the next state of the workflow store.
 */
package app.flow

import android.content.Context
import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.layout.ContentScale
import background.BackgroundTasks
import coil.compose.AsyncImagePainter
import com.soltarex.somo.AppStartup
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.personalized.PersonalizedPushController
import com.soltarex.somo.feature.chat.repository.TaskInfoRequest
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import com.soltarex.somo.feature.home.model.OldVersionUpgradeConfig
import com.soltarex.somo.feature.home.model.OldVersionUpgradeConfigCenter
import com.soltarex.somo.feature.home.model.SomoDialogueResponse
import com.soltarex.somo.feature.home.model.SomoTaskInfo
import com.soltarex.somo.feature.home.model.SomoUnfinishedTask
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import com.soltarex.somo.feature.login.viewmodel.NicknameViewModel
import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStartPayload
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5Loader
import com.soltarex.somo.feature.settings2.CaseDispatcher
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePanelAction
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayer
import app.chat.continuation.ReplyRefreshOwner
import gallery.GalleryEventCollector
import gallery.SavedKeyFilter
import gallery.WallpaperGalleryViewModel
import message.ReplyChunk
import mindfulness.MindfulnessSessionViewModel
import network.RequestRunner
import pager.PageChangeCollector
import reminder.ReminderTaskQueue
import login.ui.ShowToastCollector
import login.ui.ToastEventCollector
import wallpaper.WallpaperPrefs
import wallpaper.WallpaperSaveRequest
import app.home.workflow.DefaultWorkflowState
import workflow.ReplaceImageWorkflowState
import workflow.WorkingWorkflowState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import java.util.Collections
import java.util.concurrent.CancellationException

/** Suspend blocks of several screens and helpers, chosen by [caseId]; [savedValue] and [captured] hold what each block works on. */
class DispatchingSuspendLambda(
    val captured: Any?,
    val caseId: Int,
) : suspend (Any?) -> Any? {

    /**
     * Second input for the cases that read it. The primary constructor leaves it null, so those
     * cases fail their cast unless built through the constructor below.
     */
    var savedValue: Any? = null

    constructor(
        peer: Any?,
        captured: Any?,
        caseId: Int
    ) : this(captured = captured, caseId = caseId) {
        // Filled after the primary constructor has already set captured and caseId.
        savedValue = peer
    }

    /**
     * Picks the workflow state to enter from two sources: the task the server reports and the
     * unfinished task saved locally. The server wins when it names a card; otherwise the local
     * task decides; with neither, or on any error, the state becomes READY. Returns Unit in every
     * path.
     */
    private suspend fun syncTaskStatus(): Any? {
        val store = (captured as DefaultWorkflowState).store
        val json = store.prefs().getString("unfinishSomoTask", null)
        val unfinishedTask: SomoUnfinishedTask? = if (json != null) {
            try {
                // A corrupt or unparsable stored JSON counts as no unfinished task, so a bad local
                // entry can never block the server check below.
                store.gson.fromJson(json, SomoUnfinishedTask::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        try {
            val repository = store.repository
            val token = repository.tokenProvider.getToken()
            // The request is built with the repository, the current token and the flag 2, and the
            // result is cast to a nullable SomoTaskInfo, so a null reply skips straight to the
            // local fallback.
            val info = RequestRunner.call(repository, TaskInfoRequest(repository, token, 2)) as SomoTaskInfo?
            if (info != null) {
                val remain = info.remain
                val lock = store.remainLock
                lock.lock()
                // Negative remain values are clamped, so remain -3 stores 0 while 5 stores 5. The
                // clamp happens before the try, so the finally block only has to release the lock
                // around the two writes.
                val count = if (remain < 0) 0 else remain
                try {
                    store.remainCount = count
                    store.remainLoaded = true
                } finally {
                    lock.unlock()
                }
                // A cardId of 0 or below means the server reports no active card, and control
                // falls through to the local task.
                if (info.cardId > 0L) {
                    store.setDialogueResponse(SomoDialogueResponse(info.cardId, info.eventId))
                    // TRYING needs all three conditions. With server card 42, a local task on card
                    // 42 marked isTry routes to TRYING; a local task on card 7, or none at all,
                    // routes to WORKING.
                    val isMatchingTry = unfinishedTask != null &&
                        unfinishedTask.cardId == info.cardId &&
                        unfinishedTask.isTry
                    val identifier = if (isMatchingTry) {
                        SomoWorkflowStateIdentifier.TRYING
                    } else {
                        SomoWorkflowStateIdentifier.WORKING
                    }
                    Log.d(
                        "WorkflowState0",
                        "syncTaskStatus route=$identifier taskCardId=${info.cardId}" +
                            " unfinishedCardId=${unfinishedTask?.cardId} unfinishedIsTry=${unfinishedTask?.isTry}" +
                            " isMatchingTry=$isMatchingTry"
                    )
                    store.transitionTo(identifier)
                    return Unit
                }
            }
            // Reached when the server reply was null or had no card. The saved task then restores
            // both the dialogue response and the route on its own.
            if (unfinishedTask != null) {
                store.setDialogueResponse(SomoDialogueResponse(unfinishedTask.cardId, unfinishedTask.eventId))
                val identifier = if (unfinishedTask.isTry) {
                    SomoWorkflowStateIdentifier.TRYING
                } else {
                    SomoWorkflowStateIdentifier.WORKING
                }
                Log.d(
                    "WorkflowState0",
                    "syncTaskStatus route=$identifier taskInfoCardId=${info?.cardId}" +
                        " unfinishedCardId=${unfinishedTask.cardId} unfinishedIsTry=${unfinishedTask.isTry}"
                )
                store.transitionTo(identifier)
                return Unit
            }
            Log.d("WorkflowState0", "syncTaskStatus route=READY taskInfoCardId=${info?.cardId} unfinished=null")
            store.transitionTo(SomoWorkflowStateIdentifier.READY)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("WorkflowState0", "Failed to sync task status", e)
            store.transitionTo(SomoWorkflowStateIdentifier.READY)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?): Any? {
        // value matters only in some cases: the producer scope in case 3, the collector in case 4,
        // the element in case 5, the play state in case 10 and the running scope in cases 24 and
        // 25. Most cases return Unit. Cases 16 to 19, 23 and 26 return what their call produced.
        when (caseId) {
            0 -> {
                val activity = savedValue as SolveVelActivity
                val saveRequest = captured as WallpaperSaveRequest
                // The save itself runs on the IO dispatcher, and its Boolean result decides both
                // the bookkeeping and the toast text below.
                val success = withContext(Dispatchers.IO, DispatchingSuspendBlock(activity, saveRequest, 0)) as Boolean
                if (success) {
                    val appCtx = activity.applicationContext
                    val key = WallpaperPrefs.cacheKey(appCtx, saveRequest.imageSource)
                    if (key != null) {
                        val sp = WallpaperPrefs.migrateAndGetPrefs(appCtx)
                        // The set of saved keys is kept per user, because the preference name ends
                        // with the current user id.
                        val sessionKeysKey = "saved_wallpaper_session_keys_" + WallpaperPrefs.currentUserId(appCtx)
                        val set = sp.getStringSet(sessionKeysKey, emptySet()) ?: emptySet()
                        if (key !in set) {
                            val editor = sp.edit()
                            // Writes a new set built with plus instead of adding to the one
                            // getStringSet returned, because SharedPreferences does not allow
                            // changing that returned instance.
                            editor.putStringSet(sessionKeysKey, set + key)
                            editor.apply()
                        }
                        // Emitted even when the key was already stored, so listeners hear about
                        // every successful save, not only first ones.
                        WallpaperPrefs.keyFlow.tryEmit(key)
                    }
                }
                // No toast is shown on a closing activity. Only the saving flag is reset there, so
                // the UI state does not stay stuck at saving.
                if (activity.isFinishing || activity.isDestroyed) {
                    activity.wallpaperSaving.value = false
                } else {
                    activity.showToast(
                        if (success) R.string.mindfulness_wallpaper_saved
                        else R.string.mindfulness_wallpaper_save_failed,
                    )
                }
            }
            1 -> {
                val block = savedValue as suspend () -> Unit
                val onFinished = captured as () -> Unit
                try {
                    // Any ordinary failure is logged by class name only. onFinished runs in
                    // finally, so it fires on success, on failure and on cancellation alike.
                    block()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    SomoLog.w("WhiteNoiseReminder", "提醒广播处理失败: " + e.javaClass.simpleName)
                } finally {
                    onFinished()
                }
                return Unit
            }
            2 -> {
                val queue = captured as ReminderTaskQueue
                val onError = queue.onError
                // Tasks run one after another. Each task's result is settled before the next
                // starts, so anyone awaiting one task learns its outcome without waiting for the
                // rest.
                for (task in queue.tasks) {
                    try {
                        task.action()
                        task.result.complete(Unit)
                    } catch (e: CancellationException) {
                        task.result.cancel(e)
                        // A cancelled task only stops the queue when the queue itself is no longer active.
                        if (!coroutineContext.isActive) {
                            throw e
                        }
                        onError(e)
                    } catch (e: Exception) {
                        task.result.completeExceptionally(e)
                        onError(e)
                    } catch (th: Throwable) {
                        task.result.completeExceptionally(th)
                        throw th
                    }
                }
                return Unit
            }
            3 -> {
                val flow = captured as ChannelFlow<Any?>
                // Adapter that lets a channel flow fill the producer scope it is given.
                flow.collectTo(value as ProducerScope<Any?>)
                return Unit
            }
            4 -> {
                val operator = captured as ChannelFlowOperator<Any?, Any?>
                // Adapter that runs the operator's collection into the collector it is given.
                operator.flowCollect(value as FlowCollector<Any?>)
                return Unit
            }
            5 -> {
                val downstream = captured as FlowCollector<Any?>
                // Forwards each received element unchanged to the captured downstream collector.
                downstream.emit(value)
                return Unit
            }
            6 -> {
                val startup = savedValue as AppStartup
                val duration = captured as Int?
                try {
                    // duration may be null. Any throwable from saving is dropped, so a storage
                    // failure never reaches the caller.
                    startup.durationStore.save(duration)
                } catch (e: Throwable) {
                    // ignored
                }
                return Unit
            }
            7 -> {
                try {
                    (savedValue as Job?)?.join()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // ignored
                }
                val store = (captured as PersonalizedPushController).pendingStore
                // Reading and rewriting happen under one lock on the store, so no other writer
                // that locks the same store can slip in between them.
                synchronized(store) {
                    val pushes = store.readAll()
                    // Rewrites only when there is something to change or a rewrite is flagged. For
                    // example, [ACTIVE, STOPPED] is saved as [STOPPED, STOPPED], while [STOPPED]
                    // alone with no flag is left untouched.
                    if (pushes.any { it.status == "ACTIVE" } || store.needsRewrite) {
                        store.writeAll(pushes.map { if (it.status == "ACTIVE") it.copy(status = "STOPPED") else it })
                    }
                }
                return Unit
            }
            8 -> {
                val hide = captured as MutableState<Boolean>
                val alpha = savedValue as Animatable<Float, *>
                // When hide is false, alpha jumps to 0 at once. When it is true, alpha waits 32 ms
                // and then fades to 1 over 240 ms.
                if (!hide.value) {
                    alpha.snapTo(0F)
                    return Unit
                }
                delay(32L)
                alpha.animateTo(1F, tween(240))
                return Unit
            }
            9 -> {
                val page = savedValue as State<*>
                val pager = captured as State<*>
                val snap = snapshotFlow(SnapshotRead(7, page, pager))
                // Each new distinct value restarts the case 10 block through collectLatest, which
                // cancels a pending 350 ms wait. Only a value that stays unchanged for 350 ms
                // reaches the dispatcher.
                snap.distinctUntilChanged()
                    .collectLatest(DispatchingSuspendLambda(CaseDispatcher(3), 10) as suspend (Any?) -> Unit)
                return Unit
            }
            10 -> {
                val target = value as WhiteNoisePlayState?
                if (target != null) {
                    // A null play state is skipped, and nothing is dispatched for it.
                    delay(350L)
                    (captured as CaseDispatcher).invoke(target)
                }
                return Unit
            }
            11 -> {
                val alpha = captured as Animatable<Float, *>
                val player = savedValue as WhiteNoisePlayer
                val pressed = player.isPressed()
                // While the player reports pressed, alpha fades to 0 over 200 ms after a 32 ms
                // delay. Otherwise it snaps back to 1.
                if (pressed) {
                    alpha.animateTo(0F, tween(200, 32))
                } else {
                    alpha.snapTo(1F)
                }
                return Unit
            }
            12 -> {
                val owner = captured as ReplyRefreshOwner
                val viewModel = savedValue as ConversationViewModel
                val pending = viewModel.pendingReplyChunks
                // Streams queued chunks one at a time, waiting chunkIntervalMs before each one.
                // With three chunks and a 100 ms interval, the last chunk appears about 300 ms
                // after start.
                if (!pending.isEmpty()) {
                    delay(viewModel.chunkIntervalMs)
                    while (true) {
                        // Checked before every chunk. If the owner is no longer the current
                        // session, the queue is dropped and the progressive fields are cleared so
                        // stale chunks never reach the new conversation.
                        if (!viewModel.isCurrentSession(owner)) {
                            pending.clear()
                            viewModel.progressiveJob = null
                            viewModel.progressiveSession = null
                            return Unit
                        }
                        // The null check guards against the list emptying between checks. Chunks
                        // are removed from the front, so they keep their original order.
                        val chunk = (if (pending.isEmpty()) null else pending.removeAt(0)) as ReplyChunk? ?: break
                        viewModel.markStreaming()
                        viewModel.appendMessages(Collections.singletonList(chunk))
                        if (pending.isEmpty()) {
                            break
                        }
                        delay(viewModel.chunkIntervalMs)
                    }
                }
                // Cleared before the session check so the job and session fields never stay set
                // after streaming ends, even when the flushes below are skipped.
                viewModel.progressiveJob = null
                viewModel.progressiveSession = null
                if (!viewModel.isCurrentSession(owner)) {
                    return Unit
                }
                if (DebugLog.enabled) {
                    Log.d(
                        "SomoImgFlowDebug",
                        "[flush-①渐进完成] pendingMdf=${viewModel.pendingMdfMessages.size} pendingImg=${viewModel.pendingImgMessages.size}"
                    )
                }
                // Flushes run only for the current session and in this fixed order: pending mdf
                // messages, then pending image messages, then the rest, then the finished
                // callback.
                viewModel.flushPendingMdf()
                viewModel.flushPendingImg()
                viewModel.flushRemaining()
                viewModel.onFlushFinished()
                return Unit
            }
            13 -> {
                val pagerState = savedValue as PagerState
                val effect = captured as (Int) -> Unit
                // snapshotFlow only emits when the read value changes, so effect runs once per new
                // settled page, starting with the current one.
                snapshotFlow { pagerState.settledPage }.collect { effect(it) }
                return Unit
            }
            14 -> {
                val pagerState = savedValue as PagerState
                val valueRef = captured as MutableIntState
                // Mirrors currentPage into the int state for as long as the collecting coroutine
                // lives.
                snapshotFlow { pagerState.currentPage }.collect { valueRef.intValue = it }
                return Unit
            }
            15 -> {
                val ids = captured as List<*>
                val pagerState = savedValue as PagerState
                val lastSettled = Ref.IntRef()
                // Seeded with the settled page at start and handed to PageChangeCollector, so the
                // collector begins with the page the pager was on when collection started.
                lastSettled.element = pagerState.settledPage
                val pages = snapshotFlow { pagerState.settledPage }.distinctUntilChanged()
                pages.collect(bk.p_2(Ref.IntRef(), PageChangeCollector(ids, lastSettled), 0))
                return Unit
            }
            16 -> {
                val session = savedValue as MindfulnessSessionViewModel
                val h5Manifest = captured as MindfulnessH5Manifest
                val loader = session.h5Loader
                // Prepares the H5 loader from the given manifest and returns whatever prepare
                // produces.
                return MindfulnessH5Loader.prepare(loader, h5Manifest)
            }
            17 -> {
                val session = savedValue as MindfulnessSessionViewModel
                val startPayload = captured as MindfulnessStartPayload
                val loader = session.h5Loader
                // Same as case 16, except the manifest is taken from the start payload.
                return MindfulnessH5Loader.prepare(loader, startPayload.h5Manifest)
            }
            18 -> {
                val imageLoader = savedValue as j2.i_2
                val request = captured as t2.e
                return j2.i_2.a(imageLoader, request, 1)
            }
            19 -> {
                val painter = captured as AsyncImagePainter
                val imageLoader = painter.n.value as j2.f
                val request = painter.m.value as t2.e
                // Works on a copy built from the painter's current request, with d set from the
                // painter and r, s and t cleared. The branches below then change only the fields
                // the original request leaves open.
                val requestBuilder = t2.e.a(request)
                requestBuilder.d = l3.c_2(painter, 15)
                requestBuilder.r = null
                requestBuilder.s = null
                requestBuilder.t = null
                val defined = request.y
                if (defined.a == null) {
                    requestBuilder.p = k2.m(painter)
                    requestBuilder.r = null
                    requestBuilder.s = null
                    requestBuilder.t = null
                }
                if (defined.b == null) {
                    val contentScale = painter.i
                    // The choice depends only on the painter's content scale: Fit and Inside pick
                    // FIT, and every other scale, Crop for example, picks FILL.
                    requestBuilder.q = if (contentScale == ContentScale.Fit || contentScale == ContentScale.Inside) {
                        u2.e.FIT
                    } else {
                        u2.e.FILL
                    }
                }
                // Any value of d other than EXACT is replaced with INEXACT.
                if (defined.d != u2.c_2.EXACT) {
                    requestBuilder.f_3 = u2.c_2.INEXACT
                }
                val updatedRequest = requestBuilder.a()
                val realLoader = imageLoader as j2.i_2
                // The rebuilt request and loader run inside their own coroutineScope, and the
                // result type decides which wrapper is returned. Any type other than the two
                // handled ones throws.
                val result = coroutineScope(DispatchingSuspendBlock(updatedRequest, realLoader, 14)) as t2.f
                return when (result) {
                    is t2.j -> k2.i_2(painter.a(result.a), result)
                    is t2.d_2 -> k2.g_2(result.a?.let { painter.a(it) }, result)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            20 -> {
                val pendingState = captured as MutableState<OldVersionUpgradeConfig?>
                OldVersionUpgradeConfigCenter.requestRefresh()
                // Checks for a showable config right away and again after waits of 0.5, 1.5 and 3
                // s, that is about 0, 0.5, 2 and 5 s after the refresh request. It stops at the
                // first non-null value and never overwrites one already present.
                for (wait in listOf(0L, 500L, 1500L, 3000L)) {
                    if (wait > 0L) delay(wait)
                    if (pendingState.value == null) {
                        pendingState.value = OldVersionUpgradeConfigCenter.consumeShowableConfig()
                    }
                    if (pendingState.value != null) break
                }
                return Unit
            }
            21 -> {
                val content = savedValue as String
                val collector = GalleryEventCollector(captured as WallpaperGalleryViewModel, 1)
                // Suspends while collecting. Each saved key goes through SavedKeyFilter with the
                // content string before the gallery collector sees it.
                WallpaperPrefs.savedKeyFlow.collect(SavedKeyFilter(collector, content, 0))
            }
            22 -> {
                val sessionManager = savedValue as SessionManager
                val collector = GalleryEventCollector(captured as WallpaperGalleryViewModel, 2)
                // Suspends while collecting session events into the gallery collector.
                sessionManager.sessionEvent.collect(bk.p_2(Ref.IntRef(), collector, 0))
                return Unit
            }
            23 -> {
                return syncTaskStatus()
            }
            24 -> {
                val state = captured as WorkingWorkflowState
                val scope = value as CoroutineScope
                WorkingWorkflowState.pollOnce(state)
                // value is the scope running this loop. Checking it after each poll ends the loop
                // quietly once that scope is cancelled.
                if (!scope.isActive) return Unit
                delay(1500L)
                while (true) {
                    // The counter is raised before each later poll. If pollCount starts at 0, this
                    // gives 80 polls and 80 waits of 1.5 s, about 120 s, before falling back to
                    // DEFAULT for a fresh sync.
                    if (++state.pollCount >= 80) {
                        Log.w("WorkflowState2", "轮询超时（80次），回退到 DEFAULT 重新同步")
                        state.store.transitionTo(SomoWorkflowStateIdentifier.DEFAULT)
                        return Unit
                    }
                    WorkingWorkflowState.pollOnce(state)
                    if (!scope.isActive) return Unit
                    delay(1500L)
                }
            }
            25 -> {
                val state = captured as ReplaceImageWorkflowState
                val scope = value as CoroutineScope
                ReplaceImageWorkflowState.pollOnce(state)
                if (!scope.isActive) return Unit
                delay(3000L)
                while (true) {
                    // Same loop as case 24, with a 3 s interval and a limit of 40. From a count of
                    // 0 that is again about 120 s before the fallback to DEFAULT.
                    if (++state.pollCount >= 40) {
                        Log.w("SomoReplaceImg", "轮询超时（40次），回退到 DEFAULT 重新同步")
                        state.store.transitionTo(SomoWorkflowStateIdentifier.DEFAULT)
                        return Unit
                    }
                    ReplaceImageWorkflowState.pollOnce(state)
                    if (!scope.isActive) return Unit
                    delay(3000L)
                }
            }
            26 -> {
                val context = savedValue as Context
                // Runs the background save for this request in a child scope and returns its
                // result.
                return coroutineScope(BackgroundTasks(context, captured as WallpaperSaveRequest, 16))
            }
            27 -> {
                val hide = captured as MutableState<Boolean>
                val action = savedValue as WhiteNoisePanelAction
                // The panel action runs only when hide is true, and only after a 200 ms wait.
                if (hide.value) {
                    delay(200L)
                    action.invoke()
                }
                return Unit
            }
            28 -> {
                val viewModel = savedValue as NicknameViewModel
                val toastState = captured as SomoToastState
                // Each UI event of the nickname screen is passed in turn to the toast collector
                // and handled to the end.
                viewModel.uiEvent.collect(ToastEventCollector(toastState))
            }
            else -> {
                val eventFlow = (savedValue as OneClickLoginViewModel).uiEvent
                val toastState = captured as SomoToastState
                // collectLatest cancels work still running for an earlier event when a new one
                // arrives, so a newer login event takes over at once.
                eventFlow.collectLatest(ShowToastCollector(toastState))
                return Unit
            }
        }
        return Unit
    }
}
