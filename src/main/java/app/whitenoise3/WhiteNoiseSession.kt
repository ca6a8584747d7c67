package app.whitenoise3

import android.content.Intent
import android.os.SystemClock
import android.util.Log
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Ref
import com.soltarex.somo.basework.common.audio.SomoAudioBus
import com.soltarex.somo.basework.common.audio.SomoAudioChannel
import com.soltarex.somo.basework.common.audio.SomoAudioClient
import com.soltarex.somo.basework.common.audio.SomoAudioIndicator
import com.soltarex.somo.basework.common.audio.WhiteNoisePlaybackBus
import com.soltarex.somo.basework.common.audio.WhiteNoisePlaybackStatus
import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import com.soltarex.somo.feature.whitenoise.playback.WhiteNoisePlaybackService
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseEmptyPlaceholder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import service.ContextHolder
import service.ServiceController
import java.util.LinkedHashSet

/**
 * Acts as the audio-bus client (suspend, resume, stop all, user play and pause) and as the
 * player's state listener (setReady, reportError, syncPlaybackState); foregroundCheck gates
 * starts, scene switches, loads and audio acquisition through ensureForeground.
 */
class WhiteNoiseSession(
    val playerEngine: PlaybackController,
    val clock: WhiteNoiseEmptyPlaceholder,
    val serviceController: ServiceController,
    val scope: CoroutineScope,
    val experience: WhiteNoiseRecoveryManager,
    val foregroundCheck: () -> Boolean
) : SomoAudioClient, PlaylistStateListener {
    /**
     * Every change replaces the value with a copy or a fresh state, so collectors of stateView see
     * each step as a new value.
     */
    val stateFlow = MutableStateFlow(WhiteNoiseSessionState())
    /**
     * Bumped by startSession, startSuspending and resetSession; startPlaybackFlow compares it with
     * the value it captured and drops its result when they differ.
     */
    var sessionId = 0L
    /**
     * Bumped on every start, scene switch and reset; setTimer and withNextSequence ignore server
     * answers tagged with an older value.
     */
    var generation = 0L
    var requestPending = false
    /**
     * Set when the server start finishes before the media is ready; tryAcquireAudio and
     * syncPlaybackState hold off until onMediaReady or onReadyForPlayback clears it.
     */
    var awaitingMediaReady = false
    /**
     * True only while startSuspending waits for its server start; during that time setReady
     * publishes readiness but leaves starting playback to startPlaybackFlow.
     */
    var starting = false
    /**
     * The bus has taken the channel away (onBusSuspend) or refused an acquire; resume, pause and
     * stop clear it.
     */
    var suspended = false
    var currentRequestId: String? = null
    /**
     * Request ids the user paused or stopped; startSuspending for such an id begins with
     * playIntent false, and playing again removes the id.
     */
    val stoppedRequestIds = LinkedHashSet<String>()
    /**
     * Guards startSuspending against running the same request twice; an id is removed again when
     * its load does not succeed, so the request can be retried.
     */
    val startedRequestIds = LinkedHashSet<String>()
    /**
     * What the user wants, as opposed to state.isPlaying, which only turns true once the player is
     * actually audible.
     */
    var playIntent = false
    /**
     * Incremented by each launchLoad and resetSession; launchLoad passes the new value to
     * PlaybackMatchCheck as its startId.
     */
    var startCount = 0L
    /**
     * Taken from the server's nextHeartbeatSeconds; for example 20 becomes 20_000, while null,
     * zero or a negative value falls back to 15_000.
     */
    var timeoutMillis: Long = 15_000L
    var timerJob: Job? = null
    var flushJob: Job? = null
    /**
     * Holds the elapsedRealtime at which audible time started counting; accumulateElapsed adds the
     * span since then to listenedMs, and null means nothing is counting.
     */
    var pausedAtMillis: Long? = null
    var refreshJob: Job? = null
    /**
     * When set, the next granted acquire starts the fader at zero volume so the sound fades in;
     * startSuspending sets it from playImmediately and user actions clear it.
     */
    var resumeAfterPause = false
    /**
     * Asked on media-ready whether the owner of a startSuspending call still wants sound.
     */
    var readyCheck: (() -> Boolean)? = null
    /**
     * Completes startSuspending's wait: true on media-ready, false on a player error, a stop-all
     * or a reset.
     */
    var startCallback: ((Boolean) -> Unit)? = null
    var interactionCount = 0L
    /**
     * Shared with the running startPlaybackFlow; emitAction fills it on a terminal action, so a
     * stop made during the start is handed to the runtime.
     */
    var startResult: Ref.ObjectRef<WhiteNoiseEndIntent?>? = null
    var lastPlayRecord: Pair<Long, String>? = null
    /**
     * Counts accepted server progress updates; resetSession copies it into the fresh state, so it
     * keeps growing across sessions.
     */
    var sequence = 0L
    /**
     * Set when a token is reloaded after an error; while set, tryAcquireAudio, shouldPlay and
     * syncPlaybackState keep the sound off.
     */
    var playbackLocked = false
    /**
     * Limits RestartRequired handling to one restart per session; resetSession sets it back to
     * zero.
     */
    var restartCount = 0
    /**
     * True while a launchLoad's server start is in flight; switchScene does not send a scene
     * switch to the server during that time.
     */
    var restarting = false
    var terminated = false
    /**
     * The token last given to playerEngine.startPlayback; it is compared against new tokens to
     * decide whether media must be reloaded.
     */
    var displayToken: String? = null
    /**
     * Re-entry guard for stopWithReason, since performStop calls out to the bus, the player and
     * the service.
     */
    var stopInProgress = false

    val stateView: StateFlow<WhiteNoiseSessionState> = stateFlow.asStateFlow()

    /** The state as the manager, the service and the view models read it. */
    val state: MutableStateFlow<WhiteNoiseSessionState> get() = stateFlow

    /**
     * Registers this session with the player so that setReady, reportError and syncPlaybackState
     * reach it.
     */
    init {
        playerEngine.stateListener = this
    }

    /**
     * Ends the wait of a startSuspending call once the media is ready and the server start is
     * done, and starts sound only if the owner still wants it.
     */
    fun onMediaReady() {
        awaitingMediaReady = false
        val visible = readyCheck?.invoke() == true
        if (DebugLog.enabled) {
            val requestId = currentRequestId
            val shortId =
                if (requestId == null) {
                    null
                } else {
                    requestId.take(6)
                }
            Log.d("SomoObAudio", "media_ready request=$shortId visible=$visible intent=$playIntent")
        }
        // If the owner is gone, the intent is dropped and nothing plays, but the waiting start
        // still completes with true below.
        playIntent = playIntent && visible
        readyCheck = null
        if (playIntent) {
            setPlaying(true)
        }
        publishState()
        // This completes the deferred that startSuspending awaits.
        startCallback?.invoke(true)
        startCallback = null
    }

    /**
     * Starts at most one flush at a time, and only when the runtime has stored recoveries to send.
     */
    fun startFlushIfNeeded() {
        val runtime = experience
        if (flushJob?.isActive == true || runtime.loadRecoveries().isEmpty()) {
            return
        }
        flushJob =
            scope.launch {
                runtime.flushRecoveries()
            }
    }

    /**
     * A bus resume is ignored if the user had paused; otherwise the channel is requested again.
     */
    override fun onBusResume() {
        if (!playIntent) {
            return
        }
        suspended = false
        tryAcquireAudio()
        publishState()
    }

    override fun onBusSuspend() {
        // Uses the completion-based variant with an empty completion.
        onBusSuspend {
        }
    }

    override fun onStopAll() {
        onStopAll {
        }
    }

    override fun onUserPause() {
        // A pause with no active session does nothing, so it sends no PAUSE to the server.
        if (!stateFlow.value.isActive()) {
            return
        }
        setUserPlaying(false)
    }

    override fun onUserPlay() {
        setUserPlaying(true)
    }

    /**
     * Every user play or pause first puts the fader back at full volume and drops any pending
     * fade-in, so the sound is never left silent or mid-fade.
     */
    fun setUserPlaying(playing: Boolean) {
        interactionCount++
        resumeAfterPause = false
        val fader = playerEngine.fader
        fader.generation += 1L
        fader.fadingIn = false
        fader.activeFade = null
        fader.applyVolume(1.0f)
        setPlaying(playing)
    }

    /**
     * Applies the user's play or pause to the player, the bus and the server; it does nothing once
     * the session is finished.
     */
    fun setPlaying(playing: Boolean) {
        val state = stateFlow
        if (!state.value.isActive() || state.value.finishReason != null) {
            return
        }
        val requestId = currentRequestId
        // Records the choice per request id even when nothing else changes, so a repeated
        // startSuspending for the same request respects it.
        if (requestId != null) {
            if (playing) {
                stoppedRequestIds.remove(requestId)
            } else {
                stoppedRequestIds.add(requestId)
            }
        }
        // If both the intent and the audible state already match, nothing is sent to the server.
        if (playIntent == playing && state.value.isPlaying == playing) {
            return
        }
        playIntent = playing
        if (playing) {
            // After an error, playing again means reloading the token: playback is locked so the
            // acquire below does nothing yet, and the error is cleared; with no token the call
            // returns with nothing published or sent.
            if (state.value.errorMessage != null) {
                val token = displayToken ?: return
                playbackLocked = true
                state.value = state.value.copy(mediaReady = false, errorMessage = null)
                playerEngine.startPlayback(token)
            }
            tryAcquireAudio()
        } else {
            // Pausing banks the listened time, stops the player and gives the channel back to the
            // bus.
            accumulateElapsed()
            playerEngine.setPlaying(false)
            suspended = false
            updatePlayState(false)
            SomoAudioBus.abandon(SomoAudioChannel.WHITE_NOISE)
        }
        publishState()
        // The server learns of every real change as RESUME or PAUSE.
        emitAction(if (playing) Action.RESUME else Action.PAUSE)
    }

    fun tryAcquireAudio() {
        // Sound is requested only when the user wants it and no start, media wait or lock is
        // pending.
        if (starting || awaitingMediaReady || playbackLocked || !playIntent) {
            return
        }
        if (stateFlow.value.errorMessage != null) {
            return
        }
        // In the background, ensureForeground has already discarded the session, so there is
        // nothing to acquire.
        if (!ensureForeground()) {
            return
        }
        val granted = com.soltarex.somo.basework.common.audio.SomoAudioBus.acquire(
            com.soltarex.somo.basework.common.audio.SomoAudioChannel.WHITE_NOISE
        )
        // A refused acquire leaves the session suspended until the bus calls onBusResume.
        suspended = !granted
        if (granted && resumeAfterPause) {
            resumeAfterPause = false
            // Start from silence so the player fades in once it runs.
            val fader = playerEngine.fader
            fader.generation += 1L
            fader.fadingIn = true
            fader.activeFade = null
            fader.applyVolume(0.0f)
        }
        playerEngine.setPlaying(granted)
        // The audible state follows the player itself, not just the grant; for example, a granted
        // channel whose player is still buffering stays not playing.
        syncPlaybackState(granted && playerEngine.player?.isPlaying == true)
    }

    /**
     * A lighter form of syncPlaybackState's test that ignores the player, media readiness and
     * errors; it is used to set the player before a new token is loaded.
     */
    fun shouldPlay(): Boolean =
        playIntent &&
            !suspended &&
            !playbackLocked &&
            SomoAudioBus.activeChannelFlow.value ==
            SomoAudioChannel.WHITE_NOISE

    /**
     * Returns false in the background and also discards any active session, so callers only need
     * to return.
     */
    fun ensureForeground(): Boolean {
        if (foregroundCheck()) {
            return true
        }
        if (stateFlow.value.isActive()) {
            discardRequest()
        }
        return false
    }

    /**
     * Counts as a user interaction, then ends the session through discardIfActive.
     */
    fun discardRequest() {
        interactionCount++
        discardIfActive()
    }

    /**
     * Stops with DISCARDED and then resets, so the next start begins from fresh counters and an
     * empty state.
     */
    fun discardIfActive() {
        if (!stateFlow.value.isActive()) {
            return
        }
        stopWithReason(StopReason.DISCARDED, true)
        resetSession()
    }

    /**
     * Runs performStop at most once per session: the finishReason it sets blocks later calls, and
     * stopInProgress blocks calls made while it runs.
     */
    fun stopWithReason(
        reason: StopReason,
        notifyServer: Boolean
    ) {
        val state = stateFlow
        if (!state.value.isActive() || state.value.finishReason != null) {
            return
        }
        if (stopInProgress) {
            return
        }
        stopInProgress = true
        try {
            performStop(reason, notifyServer)
        } finally {
            stopInProgress = false
        }
    }

    /**
     * Banks listened time, tells the runtime and the server, cancels the timer and the loop, gives
     * up the bus channel, releases the player and stops the service, then records the reason in
     * the state.
     */
    fun performStop(reason: StopReason, notifyServer: Boolean) {
        resumeAfterPause = false
        accumulateElapsed()
        val listened = stateFlow.value.listenedMs
        experience.updatePlayedTime(listened)
        if (reason == StopReason.TIMER_EXPIRED) {
            // An expired sleep timer also asks the bus to stop every channel, not only this one.
            SomoAudioBus.requestStopAll()
        }
        if (notifyServer) {
            when (reason) {
                StopReason.USER_STOPPED -> emitAction(Action.STOP)
                StopReason.TIMER_EXPIRED -> emitAction(Action.TIMER_END)
                // A discard reports STOP to the server only when the app is no longer in the
                // foreground.
                StopReason.DISCARDED -> if (!foregroundCheck()) emitAction(Action.STOP)
            }
        }
        playIntent = false
        suspended = false
        timerJob?.cancel()
        timerJob = null
        refreshJob?.cancel()
        refreshJob = null
        val engine = playerEngine
        engine.setPlaying(false)
        SomoAudioBus.abandon(SomoAudioChannel.WHITE_NOISE)
        SomoAudioBus.unregister(SomoAudioChannel.WHITE_NOISE)
        // Unless release is seen to reach STATE_IDLE, the released player is passed to
        // engine.onPlayerReleased below.
        var leftover: ExoPlayer? = engine.player
        if (leftover != null) {
            val player: ExoPlayer = leftover
            engine.positionMs = player.currentPosition
            player.playWhenReady = false
            val fader = engine.fader
            fader.generation += 1L
            fader.fadingIn = false
            fader.activeFade = null
            fader.applyVolume(1.0f)
            // The engine's own listener is detached first, so the release does not feed player
            // events back into this session.
            player.removeListener(engine.playerListener)
            // The player gets an empty list of pending actions, and a handle that removes the list
            // is kept until the player message sent below is handled.
            engine.pendingActions[player] = ArrayList()
            val pendingRelease = PlayerHandle(player) { engine.pendingActions.remove(player) }
            engine.pendingListeners.add(pendingRelease)
            // Runs on the playback thread once all earlier player messages are handled.
            player.createMessage { _, _ -> engine.pendingListeners.remove(pendingRelease) }.send()
            var releaseObserved = false
            val releaseListener =
                object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        if (playbackState == Player.STATE_IDLE) {
                            releaseObserved = true
                        }
                    }
                }
            // This listener only notes whether release drives the player to STATE_IDLE before
            // release returns.
            player.addListener(releaseListener)
            try {
                player.release()
            } finally {
                player.removeListener(releaseListener)
                // The engine drops the player even if release throws.
                engine.player = null
            }
            if (releaseObserved) {
                leftover = null
            }
        }
        engine.currentSource = null
        engine.positionMs = 0L
        engine.playWhenReady = false
        engine.needsReload = false
        if (leftover != null) {
            engine.onPlayerReleased(leftover)
        }
        displayToken = null
        // Session data such as the scene and listened time stay in the state; only the play flag
        // and the timer are cleared, and finishReason marks the session finished.
        stateFlow.value =
            stateFlow.value.copy(
                isPlaying = false,
                timerDeadlineWallClockMs = null,
                timerDeadlineElapsedMs = null,
                pausedTimerRemainingMs = null,
                finishReason = reason
            )
        val context = (serviceController.holder as ContextHolder).context
        // A failed stopService is logged rather than thrown, so the stop still publishes its final
        // state.
        runCatching {
            context.stopService(Intent(context, WhiteNoisePlaybackService::class.java))
        }.exceptionOrNull()?.let {
            Log.w("WhiteNoiseService", "stopService failed", it)
        }
        publishState()
    }

    /**
     * Sends a play action to the server through the runtime: terminal actions first fill any
     * pending startResult and then finish the runtime session, while other actions are sent only
     * when a runtime session exists.
     */
    fun emitAction(action: Action) {
        val targetScope = scope
        val state = stateFlow
        val runtime = experience
        if (action.isTerminal()) {
            val startResult = startResult
            if (startResult != null) {
                val listened = state.value.listenedMs
                val sceneId = state.value.sceneId
                runtime.updatePlayedTime(listened)
                val playedMs = runtime.currentPlayedMs
                // The end intent carries the runtime's played time after the latest listenedMs is
                // applied, plus the scene and a copy of its played spans.
                startResult.element =
                    WhiteNoiseEndIntent(
                        action,
                        playedMs,
                        sceneId,
                        ArrayList(runtime.getPlayedSpans(playedMs))
                    )
            }
            // With no session to finish, nothing is sent and lastPlayRecord keeps its previous
            // value.
            val conversation = runtime.finishSession(action) ?: return
            val requestSessionId = sessionId
            val requestId = conversation.requestId
            lastPlayRecord = requestSessionId to requestId
            val requestGeneration = generation
            targetScope.launch {
                SceneSwitchCoroutine(0, this@WhiteNoiseSession, requestGeneration, runtime, conversation, requestGeneration).invoke(this)
            }
            return
        }
        if (runtime.currentSession != null) {
            val requestGeneration = generation
            targetScope.launch {
                SceneSwitchCoroutine(1, this@WhiteNoiseSession, requestGeneration, runtime, action, requestGeneration).invoke(this)
            }
        }
    }

    /**
     * Accepts server progress only for the current generation, the current scene and a value of
     * zero or more, and gives each accepted update the next sequence number; for example, a
     * snapshot tagged with generation 3 while generation is 4 leaves the state unchanged.
     */
    fun withNextSequence(
        state: WhiteNoiseSessionState,
        snapshot: WhiteNoiseProgressSnapshot,
        controlGeneration: Long
    ): WhiteNoiseSessionState {
        val progress = snapshot.experienceCreditedSeconds
        if (controlGeneration == generation) {
            val sceneId = state.sceneId
            if (sceneId != null && snapshot.sceneId == sceneId && progress >= 0) {
                sequence += 1
                return state.copy(serverProgress = progress, sequence = sequence)
            }
        }
        return state
    }

    /**
     * Applies one runtime result to the session: snapshots update progress and may end the
     * session, failures mark it offline, and termination or a restart request stops or restarts
     * the loop.
     */
    fun dispatchEvent(
        event: RecoveryResult,
        controlGeneration: Long
    ) {
        val runtime = experience
        val state = stateFlow
        when (event) {
            is MergedSnapshot -> {
                val snapshot = event.snapshot
                timeoutMillis =
                    snapshot.nextHeartbeatSeconds?.takeIf { it > 0 }?.let { it * 1_000L }
                        ?: 15_000L
                state.value =
                    withNextSequence(
                        state.value,
                        snapshot,
                        controlGeneration
                    ).copy(isOffline = false)
                // While the server experience is still running, only progress, the offline flag
                // and the interval change.
                if (!snapshot.status.isTerminal()) {
                    return
                }
                // The server's report is kept even when the session already finished locally, for
                // example after a timer end.
                state.value =
                    state.value.copy(
                        serverReport = snapshot.report
                    )
                if (state.value.finishReason != null) {
                    return
                }
                // The server ended the experience, so the local stop does not report back to it.
                stopWithReason(StopReason.USER_STOPPED, false)
            }

            is Failed -> {
                // Only the offline flag changes; playback and the loop go on.
                state.value = state.value.copy(isOffline = true)
            }

            is Terminated -> {
                // The loop is stopped and the event is reported, but local playback is left as it
                // is.
                terminated = true
                val reason = event.reason
                Log.w("WhiteNoiseSession", "experience terminated: $reason")
                val message = "experience terminated: $reason"
                val sceneId = state.value.sceneId
                scope.launch {
                    runtime.reportEvent(
                        "WN_EXPERIENCE_TERMINATED",
                        message,
                        sceneId
                    )
                }
                refreshJob?.cancel()
                refreshJob = null
                state.value = state.value.copy(isOffline = false)
            }

            is RestartRequired -> {
                // In the background the session has just been discarded, so there is nothing to
                // restart.
                if (!ensureForeground()) {
                    return
                }
                val currentState = state.value
                // At most one restart per session, and none while a load is already in flight.
                if (currentState.isActive() &&
                    currentState.finishReason == null &&
                    restartCount < 1 &&
                    !restarting
                ) {
                    restartCount++
                    refreshJob?.cancel()
                    refreshJob = null
                    // Listened time is banked and handed to the runtime before its state is
                    // cleared.
                    accumulateElapsed()
                    runtime.updatePlayedTime(state.value.listenedMs)
                    // Start the runtime's bookkeeping over for the restarted experience.
                    runtime.clearAllState()
                    if (currentState.isPlaying) {
                        // Counting starts again from now, since accumulateElapsed above closed the
                        // previous span.
                        markPauseStart()
                    }
                    state.value = state.value.copy(isOffline = false)
                    launchLoad(
                        sceneId = requireNotNull(currentState.sceneId),
                        direction = null
                    )
                    return
                }
                // Without a restart the experience is marked terminated and its loop stops, while
                // local playback goes on.
                terminated = true
                refreshJob?.cancel()
                refreshJob = null
                Log.w(
                    "WhiteNoiseSession",
                    "experience restart rejected or exhausted: ${event.reason}"
                )
            }

            is RejectedResult -> {
                Log.w(
                    "WhiteNoiseSession",
                    "control rejected: action=${event.action} error=${event.error}"
                )
            }

            else -> {
            }
        }
    }

    /**
     * Bumping sessionId, generation and startCount makes every in-flight coroutine's captured
     * values stale, and a waiting startSuspending is completed with false; the player and the bus
     * registration are not touched here.
     */
    fun resetSession() {
        sessionId++
        generation++
        restarting = false
        startCount++
        restartCount = 0
        terminated = false
        starting = false
        awaitingMediaReady = false
        resumeAfterPause = false
        playbackLocked = false
        currentRequestId = null
        requestPending = false
        readyCheck = null
        startCallback?.invoke(false)
        startCallback = null
        stateFlow.value = WhiteNoiseSessionState(sequence = sequence)
        displayToken = null
        startResult = null
        lastPlayRecord = null
        refreshJob?.cancel()
        refreshJob = null
        experience.clearAllState()
        WhiteNoisePlaybackBus.clear()
    }

    /**
     * Updates the title and token within the current scene; the media is reloaded when the token
     * changes or an error is showing, and otherwise only the title changes.
     */
    fun updateDisplay(
        displayTitle: String?,
        displayToken: String?
    ) {
        val state = stateFlow
        val before = state.value
        // An error counts as a change, so passing the same token again retries loading it.
        val tokenChanged = this.displayToken != displayToken || before.errorMessage != null
        if (!tokenChanged && before.displayTitle == displayTitle) {
            return
        }
        state.value =
            before.copy(
                displayTitle = displayTitle.orEmpty(),
                mediaReady = if (tokenChanged) false else before.mediaReady,
                errorMessage = if (tokenChanged) null else before.errorMessage
            )
        if (tokenChanged) {
            // Retrying after an error locks playback until the lock is cleared elsewhere.
            playbackLocked = playbackLocked || before.errorMessage != null
            this.displayToken = displayToken
            val shouldPlay = shouldPlay()
            playerEngine.setPlaying(shouldPlay)
            // The player is set to the intended state before the new token is loaded.
            playerEngine.startPlayback(displayToken)
            syncPlaybackState(playerEngine.player?.isPlaying == true)
        }
        publishState()
    }

    /**
     * The sleep timer: [minutes] from now (counting only while playing), or off for null or 0.
     * The deadline is kept locally (scheduleTimer stops the session when it passes) and sent to
     * the server as SET_TIMER / CANCEL_TIMER.
     */
    fun setTimer(minutes: Int?) {
        val state = stateFlow.value
        if (!state.isActive() || state.finishReason != null) return
        timerJob?.cancel()
        timerJob = null
        // For example 30 minutes gives 1_800_000 ms, while null, zero or a negative value turns
        // the timer off.
        val durationMs = minutes?.takeIf { it > 0 }?.let { it * 60_000L }
        stateFlow.value =
            when {
                durationMs == null -> state.copy(timerDeadlineWallClockMs = null, timerDeadlineElapsedMs = null, pausedTimerRemainingMs = null)
                // While playing, the deadline is stored on both clocks: the wall clock for display
                // and elapsedRealtime for scheduleTimer.
                state.isPlaying -> state.copy(
                    timerDeadlineWallClockMs = System.currentTimeMillis() + durationMs,
                    timerDeadlineElapsedMs = SystemClock.elapsedRealtime() + durationMs,
                    pausedTimerRemainingMs = null,
                )
                else -> state.copy(timerDeadlineWallClockMs = null, timerDeadlineElapsedMs = null, pausedTimerRemainingMs = durationMs)
            }
        if (durationMs != null && state.isPlaying) scheduleTimer()
        publishState()
        val runtime = experience
        val requestGeneration = generation
        scope.launch {
            // The server gets whole seconds, for example 1_800_000 ms as 1800, or null to cancel.
            val result = runtime.setTimer(durationMs?.let { (it / 1_000L).toInt() })
            // The answer is dropped if a start, switch or reset happened meanwhile.
            if (generation == requestGeneration) dispatchEvent(result, requestGeneration)
        }
    }

    /**
     * Waits until the elapsedRealtime deadline and then stops the session as TIMER_EXPIRED; a
     * deadline already passed stops it at once.
     */
    fun scheduleTimer() {
        timerJob?.cancel()
        val deadline =
            stateFlow.value.timerDeadlineElapsedMs ?: return
        timerJob =
            scope.launch {
                val remaining = deadline - SystemClock.elapsedRealtime()
                if (remaining > 0) {
                    delay(remaining)
                }
                // As after the user's stop, the finished session (its reason, then the server's
                // report from the answer to TIMER_END) stays until the next start resets it.
                if (SystemClock.elapsedRealtime() >= deadline) {
                    stopWithReason(StopReason.TIMER_EXPIRED, true)
                }
            }
    }

    /**
     * Closes the current counting span: for example, a marker of 10_000 and a clock of 25_000 add
     * 15_000 ms to listenedMs, and a clock behind the marker adds nothing.
     */
    fun accumulateElapsed() {
        val marker = pausedAtMillis ?: return
        val elapsedMs = (SystemClock.elapsedRealtime() - marker).coerceAtLeast(0L)
        // Clearing the marker makes a second call add nothing, so pause paths can call this
        // freely.
        pausedAtMillis = null
        val state = stateFlow
        state.value =
            state.value.copy(
                listenedMs = state.value.listenedMs + elapsedMs
            )
    }

    /**
     * Starts a new session for sceneId from the player screen; for the scene already running it
     * only updates the display.
     */
    fun startSession(
        sceneId: String,
        title: String?,
        displayToken: String?,
        direction: String?
    ) {
        interactionCount++
        resumeAfterPause = false
        val fader = playerEngine.fader
        fader.generation += 1L
        fader.fadingIn = false
        fader.activeFade = null
        fader.applyVolume(1.0f)
        if (!ensureForeground()) {
            return
        }
        val state = stateFlow
        if (state.value.sceneId == sceneId && state.value.finishReason == null) {
            updateDisplay(title, displayToken)
            return
        }
        // Any other active session is discarded first, which also resets its counters.
        if (state.value.isActive()) {
            discardIfActive()
        }
        sessionId += 1
        generation += 1
        SomoAudioBus.register(
            com.soltarex.somo.basework.common.audio.SomoAudioChannel.WHITE_NOISE,
            this
        )
        // If a player is already READY, the new state starts as media-ready.
        val initiallyPlaying = playerEngine.player?.playbackState == Player.STATE_READY
        state.value =
            WhiteNoiseSessionState(
                sceneId = sceneId,
                displayTitle = title.orEmpty(),
                sequence = sequence,
                mediaReady = initiallyPlaying
            )
        experience.beginScene(0L, sceneId)
        this.displayToken = displayToken
        playerEngine.startPlayback(displayToken)
        playIntent = true
        tryAcquireAudio()
        // If the foreground service cannot start, the new session is discarded before any server
        // call.
        if (!serviceController.start()) {
            discardRequest()
            return
        }
        publishState()
        launchLoad(sceneId, direction)
    }

    /**
     * Moves a running session to another scene while keeping its listened time; it does nothing
     * unless a session is active and not finished.
     */
    fun switchScene(
        sceneId: String,
        title: String?,
        displayToken: String?
    ) {
        interactionCount++
        resumeAfterPause = false
        val fader = playerEngine.fader
        fader.generation += 1L
        fader.fadingIn = false
        fader.activeFade = null
        fader.applyVolume(1.0f)
        if (!ensureForeground()) {
            return
        }
        val state = stateFlow
        val before = state.value
        if (!before.isActive() || before.finishReason != null) {
            return
        }
        if (before.sceneId == sceneId) {
            updateDisplay(title, displayToken)
            return
        }
        generation += 1
        accumulateElapsed()
        // Switching away from an error locks playback, the same as updateDisplay does.
        playbackLocked = playbackLocked || before.errorMessage != null
        val listened = state.value.listenedMs
        val activeRuntime = experience
        activeRuntime.beginScene(listened, sceneId)
        state.value =
            before.copy(
                sceneId = sceneId,
                displayTitle = title.orEmpty(),
                mediaReady = if (displayToken == this.displayToken && !playbackLocked) before.mediaReady else false,
                errorMessage = null,
                listenedMs = state.value.listenedMs,
                serverProgress = null
            )
        this.displayToken = displayToken
        playerEngine.setPlaying(shouldPlay())
        playerEngine.startPlayback(displayToken)
        syncPlaybackState(playerEngine.player?.isPlaying == true)
        publishState()
        // While a load is in flight the server is not told about the switch; without a runtime
        // session a fresh load is started for the new scene instead.
        if (!restarting) {
            if (activeRuntime.currentSession == null && !restarting) {
                launchLoad(sceneId, null)
                return
            }
            val requestSessionId = sessionId
            val requestGeneration = generation
            scope.launch {
                SceneSwitchCoroutine(2, this@WhiteNoiseSession, requestGeneration, activeRuntime, sceneId, requestGeneration).invoke(this)
            }
        }
    }

    /**
     * Starts the server start for sceneId in a coroutine and returns its job, or null when the app
     * is in the background (the session is then discarded too).
     */
    fun launchLoad(
        sceneId: String,
        direction: String?,
        request: WhiteNoiseStartRequest? = null,
        isStillWanted: () -> Boolean = { true },
        preload: suspend () -> Unit = {},
        onResult: (Boolean) -> Unit = {}
    ): Job? {
        if (!ensureForeground()) {
            return null
        }
        val requestSession = sessionId
        val requestGeneration = generation
        startCount++
        val startId = startCount
        terminated = false
        restarting = true
        val result = Ref.ObjectRef<WhiteNoiseEndIntent?>()
        result.element = null
        // A fresh holder for each load; emitAction fills whichever holder is current when a
        // terminal action is sent.
        startResult = result
        val conversation = experience
        return scope.launch {
            startPlaybackFlow(
                runtime = conversation,
                sceneId = sceneId,
                direction = direction,
                optionalRequest = request,
                preload = preload,
                session = this@WhiteNoiseSession,
                requestSessionId = requestSession,
                startId = startId,
                startResult = result,
                onResult = onResult,
                isStillWanted = isStillWanted,
                requestGeneration = requestGeneration
            )
        }
    }

    /**
     * Starts the experience on the server for [sceneId] and keeps it in step afterwards: the
     * heartbeat loop runs while this start stays the current one. [startResult] carries a stop the
     * user made while the start was in flight, so the manager ends the experience right away.
     * [direction] is the display token of the scene (the server fetches a fresh one when needed).
     */
    private suspend fun startPlaybackFlow(
        runtime: WhiteNoiseRecoveryManager,
        sceneId: String,
        direction: String?,
        optionalRequest: WhiteNoiseStartRequest?,
        preload: suspend () -> Unit,
        session: WhiteNoiseSession,
        requestSessionId: Long,
        startId: Long,
        startResult: Ref.ObjectRef<WhiteNoiseEndIntent?>,
        onResult: (Boolean) -> Unit,
        isStillWanted: () -> Boolean,
        requestGeneration: Long
    ) {
        val matchCheck = PlaybackMatchCheck(session, requestSessionId, startId)
        // The runtime uses this to give up when a newer start took over or the caller no longer
        // wants this one.
        val stillCurrent = { matchCheck.invoke() == true && isStillWanted() }
        val result =
            runtime.startWhiteNoise(
                sceneId,
                optionalRequest?.source ?: START_SOURCE,
                stillCurrent,
                { startResult.element },
                optionalRequest,
                preload
            )
        // A new start or a reset happened meanwhile; the flags belong to that start, so they are
        // left alone.
        if (session.sessionId != requestSessionId) {
            onResult(false)
            return
        }
        restarting = false
        starting = false
        val snapshot = result.getOrNull()
        if (snapshot == null) {
            val error = result.exceptionOrNull()
            // A cancelled start is not shown to the user as an error.
            if (error !is java.util.concurrent.CancellationException) {
                Log.w("WhiteNoiseSession", "start failed: ${error?.message}")
                stateFlow.value = stateFlow.value.copy(errorMessage = error?.message ?: "start failed")
                publishState()
            }
            onResult(false)
            return
        }
        // The first snapshot sets the progress, the heartbeat interval and possibly a stop.
        dispatchEvent(MergedSnapshot(snapshot), requestGeneration)
        refreshJob?.cancel()
        // Any earlier loop is replaced, so only one loop per session runs.
        refreshJob = scope.launch { PlaybackLoopCoroutine(session, runtime, requestGeneration).invoke(this) }
        startFlushIfNeeded()
        // The audio of the scene was loaded with the display; once it is ready, playback starts.
        if (stateFlow.value.mediaReady) {
            onReadyForPlayback()
        } else {
            awaitingMediaReady = true
        }
        onResult(true)
    }

    /** Runs a load that waited for a stop record to go out. */
    fun launchPendingLoad() {
        if (!requestPending) return
        requestPending = false
        val sceneId = stateFlow.value.sceneId ?: return
        launchLoad(sceneId, null)
    }

    /**
     * Records player readiness; during a startSuspending start it only publishes, and
     * startPlaybackFlow starts sound after the server answers.
     */
    override fun setReady(ready: Boolean) {
        val state = stateFlow.value
        if (!state.isActive() || state.mediaReady == ready) return
        stateFlow.value = state.copy(mediaReady = ready)
        if (ready && !starting) {
            onReadyForPlayback()
        } else {
            publishState()
        }
    }

    /**
     * The media is ready and the server start is done. A start from chat (startSuspending) still
     * asks its owner through onMediaReady; a start from the player screen plays at once.
     */
    private fun onReadyForPlayback() {
        // A waiting startSuspending goes through onMediaReady so its owner is asked first.
        if (readyCheck != null || startCallback != null) {
            onMediaReady()
            return
        }
        awaitingMediaReady = false
        tryAcquireAudio()
        publishState()
    }

    /**
     * Marks a player error: time is banked, readiness is cleared, and the error blocks acquiring
     * until updateDisplay, switchScene or setPlaying reloads the media; a waiting start completes
     * with false.
     */
    override fun reportError(errorCodeName: String) {
        val state = stateFlow.value
        if (!state.isActive() || state.finishReason != null) return
        accumulateElapsed()
        stateFlow.value = stateFlow.value.copy(mediaReady = false, errorMessage = errorCodeName)
        updatePlayState(false)
        publishState()
        startCallback?.invoke(false)
        startCallback = null
    }

    /**
     * Keeps an existing marker, so repeated calls while audible do not restart the span.
     */
    fun markPauseStart() {
        if (pausedAtMillis != null) return
        pausedAtMillis = SystemClock.elapsedRealtime()
    }

    /**
     * Starts a session for a request and suspends until the media is ready (true) or the start
     * fails, is stopped or is reset (false); a request id already started, the background or a
     * gone owner returns false at once.
     */
    suspend fun startSuspending(
        request: WhiteNoiseStartRequest,
        displayTitle: String?,
        displayToken: String?,
        isOwnerActive: () -> Boolean,
        playImmediately: Boolean,
        preload: suspend () -> Unit
    ): Boolean {
        if (!ensureForeground()) {
            return false
        }
        if (!isOwnerActive()) {
            return false
        }
        // The same request id cannot be started twice while its earlier start has not failed.
        if (!startedRequestIds.add(request.requestId)) {
            return false
        }
        val state = stateFlow
        if (state.value.isActive()) {
            discardIfActive()
        }
        SomoAudioBus.register(
            com.soltarex.somo.basework.common.audio.SomoAudioChannel.WHITE_NOISE,
            this
        )
        currentRequestId = request.requestId
        requestPending = false
        // This session id is captured so the cleanup below can tell if a newer start took over.
        val startedSessionId = sessionId + 1
        sessionId = startedSessionId
        generation++
        starting = true
        resumeAfterPause = playImmediately
        // A request the user paused or stopped earlier starts silent.
        playIntent = !stoppedRequestIds.contains(request.requestId)
        this.displayToken = displayToken
        state.value =
            WhiteNoiseSessionState(
                sceneId = request.sceneId,
                displayTitle = displayTitle.orEmpty(),
                sequence = sequence
            )
        experience.beginScene(0L, request.sceneId)
        // The scene's audio loads with the start, as in startSession; its readiness ends the wait below.
        playerEngine.startPlayback(displayToken)
        val result = CompletableDeferred<Boolean>()
        var loadSucceeded = false
        // Nulled in the finally block, so after this call ends every check built on it returns
        // false.
        var ownerCheck: (() -> Boolean)? = isOwnerActive
        readyCheck = { ownerCheck?.invoke() == true }
        startCallback = { result.complete(it) }
        val job =
            launchLoad(
                sceneId = request.sceneId,
                direction = request.displayToken,
                request = request,
                isStillWanted = { ownerCheck?.invoke() == true },
                preload = preload,
                onResult = { success ->
                    loadSucceeded = success
                    if (!success) {
                        result.complete(false)
                    }
                }
            )
        // A load that ends without success frees the request id so it can be tried again.
        job?.invokeOnCompletion {
            if (!loadSucceeded) {
                startedRequestIds.remove(request.requestId)
                result.complete(false)
            }
        }
        // No job means the app was in the background and the session was already discarded.
        if (job == null) {
            startedRequestIds.remove(request.requestId)
            result.complete(false)
        }
        try {
            return result.await()
        } finally {
            ownerCheck = null
            // If the caller was cancelled before an answer, the session is paused instead of left
            // to play.
            if (!result.isCompleted && sessionId == startedSessionId) {
                setUserPlaying(false)
            }
            // The callbacks are cleared only if no newer start replaced them.
            if (sessionId == startedSessionId) {
                readyCheck = null
                startCallback = null
            }
        }
    }

    /**
     * Derives the audible state from the player and from every condition that must hold, and it
     * starts or stops the listened-time count to match.
     */
    override fun syncPlaybackState(playerPlaying: Boolean) {
        val state = stateFlow.value
        if (!state.isActive() || state.finishReason != null) {
            return
        }
        val shouldBePlaying =
            playerPlaying &&
                playIntent &&
                !suspended &&
                !starting &&
                !awaitingMediaReady &&
                !playbackLocked &&
                state.errorMessage == null &&
                SomoAudioBus.activeChannelFlow.value ==
                SomoAudioChannel.WHITE_NOISE
        if (shouldBePlaying) {
            markPauseStart()
        } else {
            accumulateElapsed()
        }
        updatePlayState(shouldBePlaying)
        publishState()
    }

    /**
     * Pushes the play state to the runtime and, on a real change, freezes or restarts the sleep
     * timer.
     */
    fun updatePlayState(playing: Boolean) {
        val playbackState = if (playing) PlaybackState.PLAYING else PlaybackState.PAUSED
        val runtime = experience
        runtime.playbackState = playbackState
        // A pending play state is overwritten only when one is already waiting.
        if (runtime.pendingPlayState != null) {
            runtime.pendingPlayState = playbackState
        }
        val state = stateFlow
        val existing = state.value
        if (existing.isPlaying == playing) {
            return
        }
        if (!playing) {
            timerJob?.cancel()
            timerJob = null
            // For example, a deadline of 100_000 at a clock of 40_000 leaves 60_000 ms that stay
            // frozen until sound resumes.
            val pausedRemaining =
                if (existing.timerDeadlineElapsedMs != null) {
                    (existing.timerDeadlineElapsedMs - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
                } else {
                    existing.pausedTimerRemainingMs
                }
            state.value =
                existing.copy(
                    isPlaying = false,
                    timerDeadlineWallClockMs = null,
                    timerDeadlineElapsedMs = null,
                    pausedTimerRemainingMs = pausedRemaining
                )
            return
        }
        val remainingMs = existing.pausedTimerRemainingMs
        // Resuming turns the frozen remainder into new deadlines on both clocks; without one, the
        // existing deadlines are kept.
        val wallDeadline =
            if (remainingMs != null) {
                System.currentTimeMillis() + remainingMs
            } else {
                existing.timerDeadlineWallClockMs
            }
        val elapsedDeadline =
            if (remainingMs != null) {
                SystemClock.elapsedRealtime() + remainingMs
            } else {
                existing.timerDeadlineElapsedMs
            }
        state.value =
            existing.copy(
                isPlaying = true,
                timerDeadlineWallClockMs = wallDeadline,
                timerDeadlineElapsedMs = elapsedDeadline,
                pausedTimerRemainingMs = null
            )
        if (remainingMs != null) {
            scheduleTimer()
        }
    }

    /**
     * Tells the audio indicator whether sound is playing and publishes the scene to the playback
     * bus, or clears the bus when no session is running.
     */
    fun publishState() {
        val state = stateFlow.value
        val isActive = state.isActive() && state.finishReason == null
        com.soltarex.somo.basework.common.audio.SomoAudioIndicator.reportPlayback(
            com.soltarex.somo.basework.common.audio.SomoAudioChannel.WHITE_NOISE,
            state.isActive() && state.finishReason == null && state.isPlaying
        )
        if (isActive) {
            WhiteNoisePlaybackBus.publish(
                WhiteNoisePlaybackStatus(
                    state.sceneId.orEmpty(),
                    state.displayTitle,
                    state.isPlaying
                )
            )
        } else {
            WhiteNoisePlaybackBus.clear()
        }
    }

    /**
     * The bus took the channel: sound stops and counting pauses, but playIntent is kept so
     * onBusResume can restart it, and onComplete runs once the engine is idle.
     */
    override fun onBusSuspend(onComplete: () -> Unit) {
        resumeAfterPause = false
        suspended = true
        accumulateElapsed()
        updatePlayState(false)
        publishState()
        playerEngine.runWhenIdle(onComplete)
    }

    /**
     * Like a user pause, it also marks the request stopped and fails any waiting start, but it
     * sends nothing to the server; onComplete runs in both branches.
     */
    override fun onStopAll(onComplete: () -> Unit) {
        interactionCount++
        resumeAfterPause = false
        val state = stateFlow
        val active = state.value.isActive()
        val engine = playerEngine
        if (active && state.value.finishReason == null) {
            val requestId = currentRequestId
            if (requestId != null) {
                stoppedRequestIds.add(requestId)
            }
            playIntent = false
            suspended = false
            awaitingMediaReady = false
            playbackLocked = false
            readyCheck = null
            startCallback?.invoke(false)
            startCallback = null
            accumulateElapsed()
            updatePlayState(false)
            publishState()
            engine.runWhenIdle(onComplete)
            return
        }
        engine.runWhenIdle(onComplete)
    }

    companion object {
        /** The start source sent when a request does not name one. */
        const val START_SOURCE = "WHITE_NOISE_PAGE"
    }
}
