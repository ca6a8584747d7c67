/*
 * Receives one flow's elements and applies one fixed effect per element, chosen by the kind passed
 * to the constructor. The same emit serves many flows, so each branch casts the element and the
 * target to its own types. Branches that watch white-noise session state keep their bookkeeping on
 * the target, such as the last accepted revision, the resume flag, the sleep timer snapshot and
 * the prompt throttle time, so the order of emissions matters. The suppression lets the code refer
 * to the library-internal AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow2

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import app.calendar.CalendarWidgetUpdater
import com.soltarex.somo.MainActivity
import com.soltarex.somo.basework.common.SessionEvent
import com.soltarex.somo.feature.chat.ui.obdatia.ObdaTiaH5Activity
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import com.soltarex.somo.feature.whitenoise.playback.WhiteNoisePlaybackService
import com.soltarex.somo.feature.whitenoise.ui.SleepTimerSnapshot
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseCompanionReport
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerUiState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerViewModel
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel
import com.soltarex.somo.presentation.viewmodel.HomeViewModel
import widget.daily.StaticDailyWidgetUpdater
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login.ui.OneClickLoginState
import home.result.UsersResult
import app.privarex.PrivaRexWidgets
import app.whitenoise.WhiteNoiseSyncManager
import app.widget.mindfulness.WeekWidgetUpdater
import app.whitenoise3.StopReason
import app.whitenoise3.WhiteNoiseSessionState
import app.login.reference.WidgetUpdateWork
import app.greeting.PollingEvent
import app.greeting.WorkflowService

/**
 * The kind never changes after construction, so every emission goes to the same branch. A value or
 * target of the wrong type for that branch fails at its cast with a ClassCastException. Any kind
 * outside 0 to 11 reaches the playback-service branch.
 */
class EventCollector(
    val target: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Each kind handles one collected flow; value and target are cast to
        // that flow's element and receiver types.
        when (kind) {
            // variant 0 — stores the first value and aborts the flow
            0 -> {
                (target as Ref.ObjectRef<Any?>).element = value
                // The abort stops the upstream after its first element has been stored. It carries
                // this collector, so the operator that catches it can tell its own abort from
                // another one.
                throw AbortFlowException(this)
            }

            // variant 1 — session observer: login/logout/expired refresh the
            // widgets from MainActivity's application context.
            1 -> {
                val event = value as SessionEvent
                val activity = target as MainActivity
                // Session events other than these three are ignored.
                if (
                    event is SessionEvent.Login ||
                        event is SessionEvent.Logout ||
                        event is SessionEvent.SessionExpired
                ) {
                    // The application context is taken before launching, so the coroutines keep a
                    // reference to it and not to the activity.
                    val appContext = activity.applicationContext.applicationContext
                    // Each launch runs in that updater's own scope without being awaited. Emit can
                    // return before any widget refresh finishes, and the three refreshes do not
                    // wait for one another.
                    StaticDailyWidgetUpdater.widgetScope.launch {
                        WidgetUpdateWork(appContext, 2)
                            .run()
                    }
                    val weekContext = activity.applicationContext.applicationContext
                    WeekWidgetUpdater.scope.launch {
                        WidgetUpdateWork(
                            weekContext,
                            5,
                        ).run()
                    }
                    val calendarContext = activity.applicationContext.applicationContext
                    CalendarWidgetUpdater.scope.launch {
                        WidgetUpdateWork(
                            calendarContext,
                            1,
                        ).run()
                    }
                    // This call runs at once on the collecting coroutine, while the widget
                    // refreshes may still be queued.
                    PrivaRexWidgets.savePlaybackState(activity.applicationContext)
                }
            }

            // variant 2 — player viewmodel session observer: online count,
            // completion report, resume state and error auto-play.
            2 -> {
                val state = value as WhiteNoiseSessionState
                val vm = target as WhiteNoisePlayerViewModel
                val mutable = vm.uiState
                val displayOnline = state.displayOnlineCount
                val requestId = state.sceneId
                val revision = state.onlineCountRevision
                val finishReason = state.finishReason
                // A count is taken only when it is non-negative, its revision is newer than the
                // last one accepted, the scene is live and unfinished, and it matches the scene
                // shown while playback is not yet ready. For example, count 12 with revision 7
                // against lastRequestId 5 is accepted, but the same revision arriving again is
                // dropped.
                val onlineFreshEnough =
                    displayOnline != null &&
                        displayOnline >= 0 &&
                        revision > vm.lastRequestId &&
                        state.hasScene &&
                        finishReason == null &&
                        requestId == mutable.value.playerData?.sceneId &&
                        !mutable.value.isPlaybackReady &&
                        !mutable.value.returnToWhiteNoiseHome
                val suppliedOnlineCount = if (onlineFreshEnough) displayOnline else null

                // Discarded exits never show a completion report.
                val serverReport =
                    when {
                        // An unfinished session has no report yet.
                        finishReason == null ||
                            finishReason == StopReason.DISCARDED -> null
                        else -> {
                            val report = state.serverReportOrNull
                            if (report != null) {
                                // The server's peak count is clamped at zero, and blank copy
                                // becomes null.
                                WhiteNoiseCompanionReport(
                                    listenedSeconds = report.totalPlaySeconds,
                                    onlineCount = report.displayPeakOnline.coerceAtLeast(0),
                                    companionCopy =
                                        report.companionCopyOrNull
                                            .takeUnless(String?::isNullOrBlank),
                                    serverAuthoritative = true,
                                )
                            } else {
                                // Without a server report, fall back to the
                                // local duration and online count.
                                val localOnline =
                                    state.displayOnlineCount
                                        ?: vm.uiState.value.playerData?.displayOnlineCount
                                        ?: 0
                                // Integer division floors the time, so 125_500 ms gives 125
                                // seconds.
                                WhiteNoiseCompanionReport(
                                    listenedSeconds = state.listenedMs / 1000L,
                                    onlineCount = localOnline.coerceAtLeast(0),
                                    companionCopy = null,
                                    serverAuthoritative = false,
                                )
                            }
                        }
                    }

                // Track pending resume separately from the completion report,
                // then update the player state atomically.
                if (finishReason != null) {
                    vm.resumePending = true
                }
                // This check runs after the finish check, so a state with no scene clears the flag
                // even when a finish reason is set.
                if (!state.hasScene) {
                    vm.resumePending = false
                }
                val resumePending = vm.resumePending
                var previous: WhiteNoisePlayerUiState
                // The next state is rebuilt from the latest value on every pass. If another writer
                // changes uiState between the read and compareAndSet, the loop retries and that
                // write is kept.
                do {
                    previous = mutable.value
                    val nextData =
                        if (suppliedOnlineCount != null) {
                            previous.playerData?.let { data ->
                                data.copy(displayOnlineCount = suppliedOnlineCount)
                            }
                        } else {
                            previous.playerData
                        }
                    val nextReport =
                        when {
                            // Once the UI is returning home, the existing report is frozen.
                            previous.returnToWhiteNoiseHome -> previous.companionReport
                            !resumePending -> null
                            // A server-authoritative report replaces any earlier one.
                            serverReport?.serverAuthoritative == true -> serverReport
                            // An earlier report wins over a new local one, so only a server report
                            // can replace it.
                            previous.companionReport != null -> previous.companionReport
                            else -> serverReport
                        }
                    val nextState =
                        previous.copy(
                            playerData = nextData,
                            isPlaying = state.isPlaying,
                            timerDeadlineWallClockMs = state.timerDeadlineWallClockMs,
                            companionReport = nextReport,
                        )
                } while (!mutable.compareAndSet(previous, nextState))

                // Advance the revision only after the snapshot holds the new count.
                if (suppliedOnlineCount != null) {
                    // If lastRequestId advanced before the write, a concurrent emission could skip
                    // a count that was never stored.
                    vm.lastRequestId = revision
                }
                // These calls run after the new snapshot has been written.
                vm.onSessionStateChanged(state)
                vm.updateDerivedState()
                // Short-circuit evaluation leaves schedulePlayback as the last test. autoPlayed is
                // set only when it returns true, so a refused schedule lets a later error try
                // again.
                if (state.errorMessage != null &&
                    requestId == mutable.value.playerData?.sceneId &&
                    vm.isVisible &&
                    !vm.autoPlayed &&
                    vm.schedulePlayback(3)
                ) {
                    vm.autoPlayed = true
                }
            }

            // variant 3 — passes the index to the current callback of a State.
            3 -> {
                (target as State<(Int) -> Unit>).value
                    .invoke((value as Number).toInt())
            }

            // variant 4 — whitenoise viewmodel: sleep timer snapshot, playing
            // scene and unlock prompt after 60 listened minutes.
            4 -> {
                val state = value as WhiteNoiseSessionState
                val vm = target as WhiteNoiseViewModel

                // The session counts as active only while a live, unfinished scene is playing.
                // Paused playback clears the title and id below.
                val active = state.hasScene && state.isPlaying && state.finishReason == null
                val finishReason = state.finishReason
                if (state.hasScene && finishReason == null) {
                    // The snapshot is taken once per live scene and then kept. A missing timer
                    // records zeros.
                    if (vm.sleepTimer == null) {
                        val liveTimer = vm.currentSleepTimer()
                        val totalMinutes = liveTimer?.totalMinutes ?: 0
                        val unlockableMinutes = liveTimer?.unlockableMinutes ?: 0
                        vm.sleepTimer =
                            SleepTimerSnapshot(
                                totalMinutes = totalMinutes.coerceAtLeast(0),
                                unlockableMinutes = unlockableMinutes.coerceAtLeast(0),
                            )
                    }
                } else {
                    // Clearing the snapshot here means the next live scene takes a fresh one.
                    vm.sleepTimer = null
                }
                val activeTitle =
                    if (active) state.displayTitle?.takeIf {
                        !it.isNullOrBlank()
                    } else {
                        null
                    }
                val activeSceneId = if (active) state.sceneId else null

                // The update applies the copy atomically to the current value.
                vm.state.update {
                    it.copy(
                        playingSceneTitle = activeTitle,
                        playingSceneId = activeSceneId,
                    )
                }

                vm.updateTimers(state.listenedMs)
                val sleep = vm.currentSleepTimer()
                if (sleep != null && !sleep.isPaused && !sleep.isUnlocked) {
                    val snapshot = vm.sleepTimer
                    if (snapshot != null) {
                        // Whole listened minutes are counted, with negative time treated as zero.
                        // For example, 1_830_000 ms gives 30 minutes, and with 30 unlockable
                        // minutes the sum reaches 60 and the prompt path opens.
                        val elapsed = (state.listenedMs.coerceAtLeast(0L) / 60000L).toInt()
                        if (snapshot.unlockableMinutes + elapsed >= 60) {
                            // This is monotonic time in milliseconds, so wall-clock changes don't
                            // affect the throttle.
                            val now = System.nanoTime() / 1000000L
                            if (now >= vm.lastSeenMillis) {
                                // Later emissions inside the next 15 seconds skip the prompt.
                                vm.lastSeenMillis = now + 15000L
                                if (!vm.isPaused) {
                                    // The flag is set before the launch, so later emissions don't
                                    // launch handleUnavailable again while it stays true.
                                    vm.isPaused = true
                                    vm.viewModelScope.launch {
                                        vm.handleUnavailable()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // variant 5 — passes the index to a callback.
            5 -> {
                (target as (Int) -> Unit?).invoke((value as Number).toInt())
            }

            // variant 6 — stores the index in a MutableIntState.
            6 -> {
                // The bare cast smart-casts target for the next line.
                target as MutableIntState
                target.intValue = (value as Number).toInt()
            }

            // variant 7 — `uiState.value = UsersResult(list)`
            7 -> {
                // These bare casts smart-cast value and target for the assignment.
                value as List<*>
                target as HomeViewModel
                target.uiState.value = UsersResult(users = value)
            }

            // variant 8 — polling finished -> workflow: DONE/TRYED -> DEFAULT
            8 -> {
                value as PollingEvent
                target as WorkflowService
                // Polling events other than Finished are ignored.
                if (value is PollingEvent.Finished) {
                    val st = target.stateStore.value
                    // The workflow resets only from DONE or TRYED. Every other state is left as it
                    // is.
                    if (st == SomoWorkflowStateIdentifier.DONE || st == SomoWorkflowStateIdentifier.TRYED) {
                        target.transitionTo(SomoWorkflowStateIdentifier.DEFAULT)
                    }
                }
            }

            // variant 9 — stores the login state in a MutableState.
            9 -> {
                // The cast checks the element type before the unchecked cast of the target.
                value as OneClickLoginState
                (target as MutableState<OneClickLoginState>).value = value
            }

            // variant 10 — forwards the BGM state to the H5 activity.
            10 -> {
                target as ObdaTiaH5Activity
                target.updateBgmState(enabled = value as Boolean)
            }

            // variant 11 — restarts the media and image sync when one of their
            // items matches the emitted title.
            11 -> {
                value as String
                target as WhiteNoiseSyncManager
                // Holding the lock keeps the selected, scene and media lists from changing while
                // they are read together.
                synchronized(target.lock) {
                    // Duplicates across the three lists are harmless, because only a match is
                    // tested.
                    val selectedItems = buildList {
                        addAll(target.selectedItems)
                        target.currentScene?.let { scene ->
                            addAll(WhiteNoiseSyncManager.mediaItemsOf(scene))
                        }
                        addAll(target.mediaItems)
                    }
                    if (
                        selectedItems.any { data ->
                            data.shortTitle == value
                        }
                    ) {
                        // Media sync starts at most once per emitted title, however many items
                        // match.
                        target.startMediaSync()
                    }
                    // The image check does not depend on the media check, so one title can restart
                    // both syncs.
                    if (
                        target.currentScene?.shortTitle == value ||
                            target.imageItems.any { request ->
                                request.shortTitle == value
                            }
                    ) {
                        target.startImageSync()
                    }
                }
            }

            // variant 12 — whitenoise playback service: updates the notification
            // while playing, otherwise stops playback.
            else -> {
                val state = value as WhiteNoiseSessionState
                val service = target as WhiteNoisePlaybackService

                if (state.hasScene && state.finishReason == null) {
                    val playing = state.isPlaying
                    // A failure while building or posting the notification is logged instead of
                    // leaving emit and ending the collection.
                    try {
                        val notification = service.buildNotification(playing)
                        val notificationManager = NotificationManagerCompat.from(service)
                        notificationManager.notify(
                            1002,
                            notification,
                        )
                    } catch (error: Throwable) {
                        Log.w(
                            "WhiteNoiseService",
                            "notify failed",
                            error,
                        )
                    }
                } else {
                    // A missing scene or a finish reason stops playback without posting a
                    // notification.
                    service.stopPlayback()
                }
            }
        }
    }
}
