/*
 * Drives a white-noise player screen. It loads a scene from cached display data or from the
 * network with a local fallback, starts or switches the playback session, builds a swipe deck from
 * the home catalog and prefetches the scenes next to the current one. The session's state flow is
 * mirrored into one UI state flow, including a sleep-timer countdown and the end-of-session
 * companion report. Visibility and user activity re-arm timers for a listen guide and a night-time
 * bedtime reminder. Each public entry point first checks the repository snapshot for an
 * unavailable error, which tears the player down; playCounter lets late results from older
 * background jobs be dropped.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import whitenoise.api.ErrorType
import app.whitenoise3.WhiteNoiseSwipeCard
import app.whitenoise3.StopReason
import com.soltarex.somo.basework.common.notification.NotificationPromptGate
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.whitenoise.data.WhiteNoiseUnavailableException
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.whitenoise2.ReminderKind
import app.whitenoise2.WhiteNoiseHomeData
import app.whitenoise2.WhiteNoisePlayerData
import app.whitenoise3.WhiteNoiseSession
import app.whitenoise3.WhiteNoiseSessionState
import app.reminder.ReminderScheduler
import app.whitenoise.BedtimeSettingsStore
import app.whitenoise.PreferenceSource
import app.whitenoise.UserSessionSource
import app.whitenoise.WhiteNoiseRepository
import app.whitenoise.WhiteNoiseSyncManager
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * The bedtime store and the reminder scheduler are used only by enableBedtimeReminder.
 */
internal class WhiteNoisePlayerViewModel(
    private val repository: WhiteNoiseRepository,
    private val clock: WhiteNoiseEmptyPlaceholder,
    private val playerController: BedtimeSettingsStore,
    private val playbackStore: WhiteNoiseSession,
    private val sceneCache: WhiteNoiseSyncManager,
    private val userSession: UserSessionSource,
    private val promptGate: NotificationPromptGate,
    private val prefs: PreferenceSource,
    private val mediaSession: ReminderScheduler
) : ViewModel() {

    /**
     * The single source of UI state; every change goes through update, so concurrent writers never
     * overwrite each other's copy.
     */
    private val _uiState = MutableStateFlow(WhiteNoisePlayerUiState())
    val uiState: StateFlow<WhiteNoisePlayerUiState> = _uiState.asStateFlow()

    /**
     * Set only by setForeground; it gates the countdown ticker and the listen timers.
     */
    private var isVisible = false
    private var lastRequestId = -1L
    /**
     * Incremented by cancelPendingJobs; each catalog or prefetch job captures it and discards its
     * result if it changed meanwhile.
     */
    private var playCounter = 0L
    /**
     * The first foreground only marks activation, and later foregrounds reload the current scene
     * through switchScene.
     */
    private var wasActivated = false
    private var autoPlayed = false

    private var refreshJob: Job? = null
    private var switchJob: Job? = null
    private var nextSceneJob: Job? = null
    /**
     * Network load started by loadScene; while it is active, duplicate loads and switchScene calls
     * are refused.
     */
    private var sceneJob: Job? = null
    private var sleepTimerJob: Job? = null
    private var reminderJob: Job? = null
    private var guideJob: Job? = null

    private var prefetchJob: Job? = null

    /**
     * Start of the open listening window on the elapsed clock, or null when no window is open.
     */
    private var visibleSinceMs: Long? = null
    /**
     * listenMs is reset by interaction and by the listen guide, while accumulatedPlayMs only grows
     * and drives the bedtime reminder.
     */
    private var listenMs = 0L
    private var accumulatedPlayMs = 0L
    /**
     * Computed once, on the first armed timer, and then kept for the life of the view model.
     */
    private var isNightTime: Boolean? = null
    /**
     * Once true, the bedtime reminder is never armed again.
     */
    private var reminderShown = false

    private var resumePending = false

    init {
        // Every session emission re-derives play state, timer and report for as long as
        // viewModelScope lives.
        viewModelScope.launch { playbackStore.state.collect { applyPlaybackState(it) } }
    }

    // Loads the scene from the network; falls back to the locally stored copy on I/O failure.
    private suspend fun fetchScene(sceneId: String): WhiteNoisePlayerData {
        // Only an IOException falls back to the stored copy; other failures propagate, and the
        // original IOException is rethrown when no stored copy exists.
        return try {
            withContext(Dispatchers.IO) { repository.loadDisplay(sceneId, true) }
        } catch (e: IOException) {
            repository.displayFor(sceneId) ?: throw e
        }
    }

    /**
     * Because && binds tighter than ||, any WhiteNoiseUnavailableException counts, while an API
     * exception counts only with one of the two listed error types.
     */
    private fun isUnplayableError(e: Exception): Boolean =
        e is WhiteNoiseUnavailableException || e is WhiteNoiseApiException &&
            setOf(ErrorType.PERMISSION_DENIED, ErrorType.SCENE_NOT_PLAYABLE)
                .contains(e.errorType)

    /**
     * Only the catalog and prefetch jobs are cancelled; the counter bump also voids results they
     * may already hold past their last suspension point.
     */
    private fun cancelPendingJobs() {
        playCounter++

        nextSceneJob?.cancel()
        prefetchJob?.cancel()
    }

    /**
     * Repeating the same visibility is a no-op. Hiding cancels a running switch but not a scene
     * load.
     */
    fun setForeground(visible: Boolean) {
        if (isVisible == visible) return
        isVisible = visible
        if (visible) {
            if (isUnavailable()) return
            if (wasActivated) {
                autoPlayed = false
                switchScene()
            }
            wasActivated = true
        } else {
            switchJob?.cancel()
        }
        // Re-applying the session state starts or skips the countdown ticker, which only runs
        // while visible.
        applyPlaybackState(playbackStore.state.value)
        updateTimers()
    }

    /**
     * Also invoked by sleepTimerJob once the listen threshold passes. The open window is closed
     * before listenMs is reset, so the threshold restarts from zero.
     */
    fun onListenStarted() {
        accumulateListenTime()
        listenMs = 0
        var markShown = false
        if (_uiState.value.playerData != null) {
            // The key is scoped per user, so the listen guide is shown at most once per user; the
            // lock makes the read and write one step for callers sharing prefs.
            synchronized(prefs) {
                val chatGuideKey = "white_noise_listen_chat_guide_shown_" + prefs.session.userScopeId
                if (!SomoKV.getBoolean(chatGuideKey, false)) {
                    SomoKV.putBoolean(chatGuideKey, true)
                    markShown = true
                }
            }
        }
        // The chrome is rebuilt on every call, keeping the current guide unless the listen guide
        // is being shown for the first time.
        _uiState.update { state ->
            state.copy(chrome = WhiteNoiseChromeState(
                false,
                if (markShown) WhiteNoiseScene.LISTEN_WHILE_CHATTING else state.chrome.activeGuide,
                true
            ))
        }
        if (markShown) {
            guideJob?.cancel()
            // The guide clears itself after three seconds unless cancelled or replaced first.
            guideJob = viewModelScope.launch {
                delay(3_000L)
                _uiState.update { it.copy(chrome = WhiteNoiseChromeState.withActiveGuide(it.chrome, null, 4)) }
            }
        }
        updateTimers()
    }

    /**
     * Leaving the reminder flow sets returnToWhiteNoiseHome when playback was ready and a reminder
     * step was showing, e.g. NOTIFY_INTRO while ready gives true; once true it stays true.
     */
    fun clearChatMode() {
        _uiState.update {
            it.copy(
                bedtime = it.bedtime.copy(step = ReminderKind.NONE),
                returnToWhiteNoiseHome = it.returnToWhiteNoiseHome ||
                    it.isPlaybackReady && it.bedtime.step != ReminderKind.NONE
            )
        }
    }

    /**
     * Three paths: with player data already shown it reloads via switchScene; with a stored
     * display it plays at once; otherwise it loads in sceneJob.
     */
    fun loadScene(sceneId: String) {
        val unavailableError = repository.currentSnapshot().unavailable
        // The error is handled but the call continues: its message lands in errorMessage and the
        // stored-display path is skipped.
        if (unavailableError != null) handleUnavailable(unavailableError)

        // A leftover report is cleared only when the session has no error, since switchScene
        // refuses to run while a report exists.
        if (_uiState.value.playerData != null) {
            if (playbackStore.state.value.errorMessage == null) {
                resumePending = false
                if (_uiState.value.companionReport != null) {
                    _uiState.update { it.copy(companionReport = null) }
                }
            }
            autoPlayed = false
            switchScene()
            return
        }

        if (sceneJob != null && sceneJob!!.isActive) return

        cancelPendingJobs()
        autoPlayed = false
        _uiState.update {
            it.copy(errorMessage = unavailableError?.message)
        }
        // When the session already holds this scene without error, playScene keeps the companion
        // state.
        val isCurrentScene = playbackStore.state.value.let {
            it.sceneId == sceneId && it.errorMessage == null
        }
        val fromCache = repository.displayFor(sceneId)
        if (fromCache != null && unavailableError == null) {
            // playScene returns true only after starting a session; switchScene then fetches fresh
            // data for the shown scene.
            if (playScene(
                    data = fromCache,
                    targetSceneId = sceneId,
                    keepCompanionState = isCurrentScene
                )
            ) {
                switchScene(isAutoSwitch = false)
            }
            return
        }

        sceneJob = viewModelScope.launch {
            val data = try {
                fetchScene(sceneId)
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine ends normally; other failures end
                // silently, and unplayable ones ask the screen to return home.
                if (e is CancellationException) throw e
                if (isUnplayableError(e)) {
                    _uiState.update { it.copy(returnToWhiteNoiseHome = true) }
                }
                return@launch
            }
            if (playScene(data, sceneId, isCurrentScene)) {
                switchScene(isAutoSwitch = false)
            }
        }
    }

    /**
     * Returns true only when it started a session. With keepCompanionState false the session is
     * always started; with true it starts only when the session is on the same scene without
     * error.
     */
    fun playScene(
        data: WhiteNoisePlayerData,
        targetSceneId: String,
        keepCompanionState: Boolean
    ): Boolean {
        if (isUnavailable()) return false
        val currentPlayback = playbackStore.state.value
        val sceneChanged = keepCompanionState && currentPlayback.sceneId != targetSceneId
        // The session is healthy on another scene, so that scene is reloaded instead; sceneJob is
        // cleared so loadScene's in-flight guard does not block it.
        if (sceneChanged && currentPlayback.hasScene && currentPlayback.errorMessage == null) {
            sceneJob = null
            loadScene(requireNotNull(currentPlayback.sceneId))
            return false
        }
        val shouldResetCompanion = keepCompanionState && (currentPlayback.sceneId != targetSceneId || currentPlayback.errorMessage != null)
        // True when every present URL is non-blank and prefetched, so loading is treated as
        // complete; with both URLs null the list is empty and the result is true.
        val titleCovered = listOfNotNull(data.audioUrl, data.backgroundImageUrl).all { !it.isBlank() && sceneCache.isPrefetched(it) }
        if (!shouldResetCompanion) sceneCache.onSceneChanged(data)
        val sceneId = data.sceneId

        _uiState.update { state ->
            val onlineCount = currentPlayback.displayOnlineCount
            // Keeps the session's live count for the same healthy scene, e.g. a session count of
            // 12 replaces the count in data; a null or negative session count keeps data's own.
            val playerData = if (currentPlayback.sceneId == sceneId && currentPlayback.errorMessage == null &&
                onlineCount != null && onlineCount >= 0
            ) {
                data.copy(displayOnlineCount = onlineCount)
            } else {
                data
            }
            state.copy(
                playerData = playerData,
                loadingCompleted = keepCompanionState || titleCovered,
                companionReport = state.companionReport?.takeIf { it.onlineCount > 0 }
                    ?: state.companionReport?.copy(onlineCount = data.displayOnlineCount.coerceAtLeast(0)),
                errorMessage = null
            )
        }

        if (!shouldResetCompanion) {
            if (keepCompanionState) updateTimers()
            playbackStore.startSession(sceneId, data.title, data.audioUrl, data.displayToken)
            val currentUserId = userSession.session.userId
            if (currentUserId.isNotEmpty() && sceneId.isNotEmpty()) {
                // The last played scene is stored per user id and skipped when either id is empty.
                SomoKV.putString("$KEY_LAST_PLAYED_SCENE_ID_PREFIX$currentUserId", sceneId)
            }
            scheduleNextScene(sceneId)
            return true
        }
        return false
    }

    /**
     * Switches the running session in place to a scene chosen from the deck, instead of starting a
     * new session.
     */
    fun selectScene(data: WhiteNoisePlayerData, addToNavigableSceneIds: Boolean) {
        if (isUnavailable()) return
        sceneCache.onSceneChanged(data)
        val targetSceneId = data.sceneId

        _uiState.update { state ->
            val validIds = state.swipeDeck.map { it.sceneId }.toSet() + targetSceneId
            val cached = state.playerData?.let { mapOf(it.sceneId to it) }.orEmpty()
            val latestCache = (state.sceneDataCache + cached)
                .filterKeys { it in validIds }
            state.copy(
                playerData = data,
                isSwitchingScene = false,
                sceneSwitchRevision = state.sceneSwitchRevision + 1,
                sceneDataCache = latestCache
            )
        }

        playbackStore.switchScene(targetSceneId, data.title, data.audioUrl)
        // Restores hidden chrome with no guide; nothing changes when the chrome is already
        // visible.
        stopGuideTimer()
        val currentUserId = userSession.session.userId
        if (currentUserId.isNotEmpty() && targetSceneId.isNotEmpty()) {
            SomoKV.putString("$KEY_LAST_PLAYED_SCENE_ID_PREFIX$currentUserId", targetSceneId)
        }

        // True rebuilds the deck from the catalog, which also prefetches neighbours; false only
        // prefetches neighbours within the existing deck.
        if (addToNavigableSceneIds) scheduleNextScene(targetSceneId) else prefetchAdjacentScenes(targetSceneId)
    }

    /**
     * Uses the snapshot catalog at once when present; otherwise refreshes it in nextSceneJob,
     * where a failure just leaves the deck as it was.
     */
    private fun scheduleNextScene(currentSceneId: String) {
        if (isUnavailable()) return
        nextSceneJob?.cancel()
        val currentCatalog = repository.currentSnapshot().home
        if (currentCatalog != null) {
            updatePlaylist(currentCatalog, currentSceneId)
            return
        }

        val requestVersion = playCounter
        nextSceneJob = viewModelScope.launch {
            val catalog = try {
                repository.refreshConfig(false)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // Non-fatal: continue without next scene
                return@launch
            }
            if (playCounter != requestVersion) return@launch
            updatePlaylist(catalog, currentSceneId)
        }
    }

    private fun updatePlaylist(catalog: WhiteNoiseHomeData, currentSceneId: String) {
        if (isUnavailable()) return
        // The catalog's scenes download behind the playing one, in priority order.
        sceneCache.updateState(catalog)
        // Scenes listed under several categories appear once, the first occurrence kept, and only
        // unlocked scenes enter the deck.
        val allScenes = catalog.categories.values.flatten().distinctBy { it.id }
        val newNavigableSceneIds = allScenes
            .filter { it.isUnlocked }
            .map {
                WhiteNoiseSwipeCard(
                    sceneId = it.id,
                    title = it.title,
                    audioUrl = it.audioUrl ?: "",
                    previewImageUrl = it.heroImageUrl.takeUnless { url -> url.isBlank() } ?: it.coverImageUrl
                )
            }

        // The deck keeps the current scene, but the data cache is replaced by stored displays of
        // the other scenes only, dropping earlier entries.
        _uiState.update { state ->
            val cleanQueue = newNavigableSceneIds.filter { it.sceneId != currentSceneId }
            val prefetchedData = cleanQueue.mapNotNull { item ->
                repository.displayFor(item.sceneId)?.let { item.sceneId to it }
            }.toMap()
            state.copy(
                swipeDeck = newNavigableSceneIds,
                sceneDataCache = prefetchedData
            )
        }

        prefetchAdjacentScenes(currentSceneId)
    }

    // Prefetches the previous and next scenes of the circular queue.
    private fun prefetchAdjacentScenes(currentSceneId: String) {
        if (isUnavailable()) return
        prefetchJob?.cancel()
        val queue = _uiState.value.swipeDeck
        val requestVersion = playCounter
        // Neighbours wrap around the deck: with four cards and the current at index 0, previous is
        // (4 + -1) % 4 = 3 and next is 1. Two cards give the same neighbour twice, which
        // distinctBy reduces to one; a single card or a missing current scene gives none.
        val targets = if (queue.indexOfFirst { it.sceneId == currentSceneId } < 0) {
            emptyList()
        } else {
            val previousIndex = queue.indexOfFirst { it.sceneId == currentSceneId }
            val previous = if (previousIndex >= 0 && queue.size > 1) {
                queue[(queue.size + (previousIndex - 1)) % queue.size]
            } else {
                null
            }
            val nextIndex = queue.indexOfFirst { it.sceneId == currentSceneId }
            val next = if (nextIndex >= 0 && queue.size > 1) queue[(nextIndex + 1) % queue.size] else null
            listOfNotNull(previous, next).distinctBy { it.sceneId }
        }

        if (targets.isNotEmpty()) {
            prefetchJob = viewModelScope.launch {
                for (scene in targets) {
                    val data = try {
                        fetchScene(scene.sceneId)
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e
                        // Prefetch failure is non-fatal
                        continue
                    }
                    // The version is rechecked after each fetch; a failed fetch skips to the next
                    // target.
                    if (playCounter != requestVersion) return@launch
                    _uiState.update { it.copy(sceneDataCache = it.sceneDataCache + (scene.sceneId to data)) }
                }
            }
        }
    }

    // Refreshes the remaining seconds; returns true once the deadline has been reached.
    private fun isCooldownActive(resumeAtElapsedMs: Long): Boolean {
        // Seconds round up, e.g. 1500 ms left shows 2 and any past deadline shows 0.
        val remainAtResumeMs = maxOf(0L, resumeAtElapsedMs - SystemClock.elapsedRealtime())

        _uiState.update {
            it.copy(remainingTimerSeconds = ceil(remainAtResumeMs / 1000.0).toLong())
        }
        return remainAtResumeMs <= 0
    }

    /** Opens the sleep-timer sheet. */
    fun openTimerSheet() {
        _uiState.update { it.copy(isTimerSheetVisible = true) }
    }

    fun closeTimerSheet() {
        _uiState.update { it.copy(isTimerSheetVisible = false) }
    }

    fun selectTimerMinutes(minutes: Int) {
        // A negative choice becomes zero, which startTimer treats as off.
        _uiState.update { it.copy(selectedTimerMinutes = minutes.coerceAtLeast(0)) }
    }

    /** Starts the selected sleep timer (0 turns it off) and closes the sheet. */
    fun startTimer() {
        val minutes = _uiState.value.selectedTimerMinutes
        playbackStore.setTimer(minutes.takeIf { it > 0 })
        _uiState.update { it.copy(isTimerSheetVisible = false) }
    }

    /** The loading page has run its progress to the end: the player shows. */
    fun completeLoading() {
        _uiState.update { it.copy(loadingCompleted = true) }
    }

    /** Opening the chat from the player drops the chat guide bubble (the chat flag is kept). */
    fun clearChatGuide() {
        guideJob?.cancel()
        guideJob = null
        _uiState.update { it.copy(chrome = WhiteNoiseChromeState.withActiveGuide(it.chrome, null, 5)) }
    }

    /** The companion report was handed to the chat, so it is not shown again. */
    fun consumeCompanionReport() {
        _uiState.update { it.copy(companionReport = null) }
    }

    /** The user's own play/pause. */
    fun togglePlayback() {
        playbackStore.setUserPlaying(!playbackStore.state.value.isPlaying)
    }

    /** Stops the session; the companion report follows from the server's final progress. */
    fun stopAndShowReport() {
        playbackStore.stopWithReason(StopReason.USER_STOPPED, true)
    }

    /**
     * Runs on every session emission and on visibility changes; cancelling the old ticker first
     * keeps at most one running.
     */
    private fun applyPlaybackState(state: WhiteNoiseSessionState) {
        refreshJob?.cancel()
        refreshJob = null
        // The session's play state, deadline and, once it has ended, the server's report (a new
        // start, unfinished, drops a finished session's report).
        _uiState.update { ui ->
            ui.copy(
                isPlaying = state.isPlaying,
                timerDeadlineWallClockMs = state.timerDeadlineWallClockMs,
                companionReport = state.serverReport?.takeIf { state.finishReason != null }?.let { report ->
                    WhiteNoiseCompanionReport(
                        listenedSeconds = report.totalPlaySeconds,
                        onlineCount = report.displayPeakOnline,
                        companionCopy = report.companionCopy,
                        isServerAuthoritative = true,
                    )
                } ?: ui.companionReport?.takeIf { state.finishReason != null },
            )
        }

        // A wall-clock deadline counts down on the same ticker, taken over to the elapsed clock.
        val resumeAtElapsedMs = state.timerDeadlineWallClockMs?.let { SystemClock.elapsedRealtime() + it - System.currentTimeMillis() }
            ?: state.timerDeadlineElapsedMs
        // No deadline clears the countdown, and a passed deadline shows zero without a ticker.
        // Otherwise a ticker runs only while visible, re-checking each second until the deadline
        // is reached.
        if (resumeAtElapsedMs == null) {
            _uiState.update { it.copy(remainingTimerSeconds = null) }
        } else if (!isCooldownActive(resumeAtElapsedMs)) {
            if (isVisible) {
                refreshJob = viewModelScope.launch {
                    do {
                        delay(1_000L)
                    } while (!isCooldownActive(resumeAtElapsedMs))
                }
            }
        }
    }

    /**
     * Both timers are always cancelled and the open window closed; they are re-armed only while
     * visible, loaded, playing and without a report.
     */
    private fun updateTimers() {
        sleepTimerJob?.cancel()
        sleepTimerJob = null
        reminderJob?.cancel()
        reminderJob = null

        val state = _uiState.value
        if (!isVisible || !state.loadingCompleted || !state.isPlaying || state.companionReport != null) {
            accumulateListenTime()
            return
        }
        accumulateListenTime()
        visibleSinceMs = SystemClock.elapsedRealtime()

        if (isNightTime == null) {
            val currentHour = Calendar.getInstance().apply {
                timeInMillis = System.currentTimeMillis()
            }.get(Calendar.HOUR_OF_DAY)
            // Hours 22 to 5 count as night, e.g. 23 gives true and 6 gives false.
            isNightTime = currentHour >= 22 || currentHour < 6
        }

        if (state.chrome.isChromeVisible && !state.isTimerSheetVisible) {
            // If 25 s have already been listened the delay is zero or negative and the guide fires
            // immediately; it is armed only while the chrome shows and the timer sheet is closed.
            val delayMs = ASSIST_THRESHOLD_MS - listenMs
            sleepTimerJob = viewModelScope.launch {
                delay(delayMs)
                onListenStarted()
            }
        }

        if (!reminderShown && isNightTime == true) {
            // Counts across windows, e.g. 3 minutes already played fires the reminder after 2 more
            // minutes of visible playback.
            val delayMs = REMINDER_THRESHOLD_MS - accumulatedPlayMs
            reminderJob = viewModelScope.launch {
                delay(delayMs)
                reminderShown = true
                _uiState.update {
                    it.copy(bedtime = it.bedtime.copy(step = ReminderKind.NOTIFY_INTRO))
                }
            }
        }
    }

    /**
     * Reloads the current scene, or plays targetData, through playScene with the companion state
     * kept, and returns true once the job is launched.
     */
    fun switchScene(targetData: WhiteNoisePlayerData? = null, isAutoSwitch: Boolean = true): Boolean {
        if (isUnavailable()) return false
        val state = _uiState.value
        val currentData = state.playerData ?: return false

        // Refused while switching, with a report shown or on the way home, and while another
        // switch or scene load runs.
        if (state.isSwitchingScene || state.companionReport != null || state.returnToWhiteNoiseHome) {
            return false
        }
        if (switchJob?.isActive == true || sceneJob?.isActive == true) return false

        if (isAutoSwitch) cancelPendingJobs()

        switchJob = viewModelScope.launch {
            val data = try {
                targetData ?: fetchScene(currentData.sceneId)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                if (e is WhiteNoiseUnavailableException) handleUnavailable(e)
                return@launch
            }
            playScene(
                data = data,
                targetSceneId = data.sceneId,
                keepCompanionState = true
            )
        }
        return true
    }

    /**
     * Interaction restarts the listen count, so the listen guide is pushed back.
     */
    fun onUserInteraction() {
        accumulateListenTime()
        listenMs = 0
        updateTimers()
    }

    /**
     * Persists the setting, reschedules reminders, then closes the reminder flow through
     * clearChatMode.
     */
    fun enableBedtimeReminder() {
        playerController.setReminderEnabled(true)
        mediaSession.rescheduleInBackground()
        clearChatMode()
    }

    /**
     * Returns true when the chrome was hidden and has been restored.
     */
    fun stopGuideTimer(): Boolean {
        val state = _uiState.value
        if (state.chrome.isChromeVisible) return false
        guideJob?.cancel()
        guideJob = null
        _uiState.update {
            it.copy(chrome = WhiteNoiseChromeState(true, null, it.chrome.isClearScreenChatVisible))
        }
        return true
    }

    /**
     * A negative span adds nothing; with no open window this does nothing.
     */
    private fun accumulateListenTime() {
        visibleSinceMs?.let { startMs ->
            val elapsed = SystemClock.elapsedRealtime() - startMs
            listenMs += maxOf(elapsed, 0L)
            accumulatedPlayMs += maxOf(elapsed, 0L)
            visibleSinceMs = null
        }
    }

    /**
     * Besides answering, an unavailable snapshot tears down the player as a side effect.
     */
    private fun isUnavailable(): Boolean {
        val unavailableError = repository.currentSnapshot().unavailable ?: return false
        handleUnavailable(unavailableError)
        return true
    }

    /**
     * Cancels every load and switch, stops a healthy session and clears the player UI, the deck
     * and the cache.
     */
    private fun handleUnavailable(error: WhiteNoiseUnavailableException) {
        sceneJob?.cancel(); sceneJob = null
        switchJob?.cancel(); switchJob = null
        cancelPendingJobs()
        if (playbackStore.state.value.hasScene && playbackStore.state.value.errorMessage == null) {
            playbackStore.stopWithReason(StopReason.USER_STOPPED, true)
        }
        _uiState.update {
            it.copy(
                playerData = null,
                loadingCompleted = false,
                companionReport = null,
                errorMessage = error.message,
                swipeDeck = emptyList(),
                isSwitchingScene = false,
                sceneSwitchRevision = it.sceneSwitchRevision + 1,
                sceneDataCache = emptyMap()
            )
        }
    }

    /**
     * Closing the window keeps the accumulated listening time complete up to the moment of
     * clearing.
     */
    override fun onCleared() {
        accumulateListenTime()
        refreshJob?.cancel()
        sleepTimerJob?.cancel()
        reminderJob?.cancel()
        guideJob?.cancel()
        super.onCleared()
    }

    private companion object {
        /**
         * Listen guide after 25 s without interaction; bedtime reminder after 5 min of accumulated
         * play.
         */
        val ASSIST_THRESHOLD_MS = TimeUnit.SECONDS.toMillis(25)
        val REMINDER_THRESHOLD_MS = TimeUnit.MINUTES.toMillis(5)
        const val KEY_LAST_PLAYED_SCENE_ID_PREFIX = "white_noise_last_played_scene_"
    }
}
