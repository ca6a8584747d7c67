/*
 * Keeps the white-noise catalog screen's state: the loaded configuration, unlock prompts and
 * unlocks, and the listening-minutes display. reload and selectSound fetch data on the IO
 * dispatcher through refreshWithRetry. They then pass the data to preferenceStore.updateState and
 * publish it as a ready state. An unavailable error from the repository sends the screen to
 * setError, which also discards a running playback request. Taps on unlocked scenes leave as
 * one-shot events through buffered channels, while taps on locked scenes set an unlock prompt
 * chosen from the listening progress.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soltarex.somo.feature.whitenoise.data.WhiteNoiseStaleSnapshotException
import com.soltarex.somo.feature.whitenoise.data.WhiteNoiseUnavailableException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.whitenoise.UserSessionSource
import app.whitenoise.WhiteNoiseRepository
import app.whitenoise.WhiteNoiseSyncManager
import app.whitenoise2.Available
import app.whitenoise2.KeepListening
import app.whitenoise2.UsedToday
import app.whitenoise2.WhiteNoiseHomeData
import app.whitenoise2.WhiteNoiseListeningProgress
import app.whitenoise2.WhiteNoiseMode
import app.whitenoise2.WhiteNoiseScene
import app.whitenoise2.ItemProvider
import app.whitenoise3.WhiteNoiseSession

@HiltViewModel
class WhiteNoiseViewModel @Inject constructor(
    private val configRepository: WhiteNoiseRepository,
    private val preferenceStore: WhiteNoiseSyncManager,
    private val reminderScheduler: UserSessionSource,
    private val playbackController: WhiteNoiseSession
) : ViewModel() {

    companion object {
        /**
         * Tries the refresh at most twice, and only the first attempt may force a reload. A
         * stale-snapshot failure falls back to the repository's current snapshot, and other
         * exceptions pass straight up. For example, with forceReload true, a stale first attempt
         * and an empty snapshot lead to a second, non-forced refresh. If that attempt is also
         * stale with an empty snapshot, the call ends in IllegalStateException.
         */
        internal suspend fun refreshWithRetry(
            model: WhiteNoiseViewModel,
            forceReload: Boolean
        ): WhiteNoiseHomeData {
            repeat(2) { attempt ->
                try {
                    return withContext(Dispatchers.IO) {
                        model.configRepository.refreshConfig(
                            forceReload = forceReload && attempt == 0
                        )
                    }
                } catch (exception: WhiteNoiseStaleSnapshotException) {
                    // A cancelled caller stops here instead of reading the snapshot or retrying.
                    coroutineContext.ensureActive()
                    // The snapshot's unavailable error takes precedence over its home data, and
                    // the next attempt runs only when the snapshot has neither.
                    model.configRepository.currentSnapshot().unavailable?.let { unavailable ->
                        throw unavailable
                    }
                    model.configRepository.currentSnapshot().home?.let { homeData ->
                        return homeData
                    }
                }
            }
            throw IllegalStateException("White-noise configuration changed during refresh")
        }

        /**
         * Checking availability first has a side effect: an unavailable snapshot moves the screen
         * into the error state and the result is false. After that, the method is true only while
         * isPlaying is set, the selected scene is sceneId, and the controller is not on that scene
         * unfinished.
         */
        internal fun isSoundActive(
            model: WhiteNoiseViewModel,
            sceneId: String
        ): Boolean {
            if (model.handleUnavailable()) return false
            val playback = model.playbackController.stateView.value
            return model.isPlaying.value &&
                findSelectedId(model._uiState.value) == sceneId &&
                (playback.sceneId != sceneId || !playback.hasScene || playback.finishReason != null)
        }

        /**
         * Returns null while showAllScenes is set, before data is ready, or when the selected id
         * matches no unlocked scene, so a locked selection counts as none.
         */
        internal fun findSelectedId(state: WhiteNoiseScreenState): String? {
            if (state.showAllScenes) return null
            return (state.loadState as? WhiteNoiseReadyState)?.data
                ?.categories
                ?.values
                ?.flatten()
                ?.firstOrNull { scene -> scene.id == state.selectedSceneId && scene.isUnlocked }
                ?.id
        }
    }

    /**
     * This is null until a ready state exists, and extendSleepTimer does nothing while it is null.
     */
    private val sleepTimer: WhiteNoiseListeningProgress?
        get() = (_uiState.value.loadState as? WhiteNoiseReadyState)?.data?.progress
    /**
     * When set, its totalMinutes is the base that extendSleepTimer adds elapsed whole minutes to.
     */
    var boundaryRefresh: WhiteNoiseListeningProgress? = null
    var isPaused = false
    /**
     * Stamped with the wall-clock time each time isPlaying turns true.
     */
    var lastSeenMillis = 0L
    private val _uiState = MutableStateFlow(
        WhiteNoiseScreenState(
            loadState = WhiteNoisePendingState,
            mode = WhiteNoiseMode.SLEEP,
            selectedSceneId = null,
            unlockPrompt = null,
            showAllScenes = false,
            isUnlocking = false,
            unlockingSceneId = null,
            unlockError = null,
            displayToken = null,
            displayOnlineCount = null,
            listeningMinutes = 0,
            isBubbleRotating = false,
            playingSceneTitle = null,
            playingSceneId = null
        )
    )
    val uiState: StateFlow<WhiteNoiseScreenState> = _uiState.asStateFlow()
    /**
     * These buffered channels pass each event once to a single collector rather than replaying it
     * like state. trySend drops an event when the buffer is full.
     */
    private val refreshRequests = Channel<WhiteNoiseRefreshRequest>(Channel.BUFFERED)
    val refreshRequestFlow: Flow<WhiteNoiseRefreshRequest> = refreshRequests.receiveAsFlow()
    private val events = Channel<WhiteNoiseScene>(Channel.BUFFERED)
    val eventsFlow: Flow<WhiteNoiseScene> = events.receiveAsFlow()
    /**
     * The collector in init clears this when playback reports a finish reason.
     */
    private val isPlaying = MutableStateFlow(false)
    private val unlockSuccess = Channel<Unit>(Channel.BUFFERED)

    /** Scenes to open in the player (the catalog's taps on unlocked scenes). */
    val openPlayerEvents: Flow<WhiteNoiseScene> get() = eventsFlow

    /** One event per scene unlocked from the catalog. */
    val unlockSuccessEvents: Flow<Unit> = unlockSuccess.receiveAsFlow()

    /** Switches the catalog to [mode]'s scenes. */
    fun selectMode(mode: WhiteNoiseMode) {
        _uiState.update { state -> state.copy(mode = mode) }
    }

    /** Opens [scene] in the player when it is unlocked; a locked scene shows its unlock prompt. */
    fun openScene(scene: WhiteNoiseScene) {
        // A locked scene goes through toggleSound, which ignores the tap while an unlock runs or
        // before data is ready.
        if (scene.isUnlocked) events.trySend(scene) else toggleSound(scene)
    }

    init {
        // Loading starts as soon as the view model is created, without waiting for a screen
        // action.
        reload(forceReload = false)
        // Both collectors run in viewModelScope and end when the view model is cleared.
        viewModelScope.launch {
            playbackController.stateView.collect { playback ->
                if (playback.finishReason != null) isPlaying.value = false
            }
        }
        viewModelScope.launch {
            isPlaying.collect { playing ->
                if (playing) lastSeenMillis = System.currentTimeMillis()
            }
        }
    }

    /**
     * SELECT_SOUND_ALL only puts the load state back to pending without fetching. CLEAR_SELECTION
     * moves it to the disabled state with no message.
     */
    fun handleAction(action: WhiteNoiseCatalogAction) {
        when (action) {
            WhiteNoiseCatalogAction.SELECT_SOUND_ALL ->
                _uiState.update { state -> state.copy(loadState = WhiteNoisePendingState) }

            WhiteNoiseCatalogAction.RETRY_LOAD ->
                reload(forceReload = false)

            WhiteNoiseCatalogAction.CLEAR_SELECTION ->
                _uiState.update { state -> state.copy(loadState = WhiteNoiseDisabledState(null)) }
        }
    }

    /**
     * Only the prompt and the unlock error are cleared; the selection and load state stay.
     */
    fun resetState() {
        _uiState.update { state -> state.copy(unlockPrompt = null, unlockError = null) }
    }

    fun reload(forceReload: Boolean) {
        // The result is ignored: an unavailable snapshot shows the error state, which the pending
        // state set next replaces until the fetch ends.
        handleUnavailable()
        _uiState.update { state -> state.copy(loadState = WhiteNoisePendingState) }
        viewModelScope.launch {
            try {
                val data = refreshWithRetry(this@WhiteNoiseViewModel, forceReload)
                // Every scene's files are queued for download in priority order.
                preferenceStore.updateState(data)
                _uiState.update { state ->
                    state.copy(loadState = WhiteNoiseReadyState(data))
                }
            } catch (exception: WhiteNoiseUnavailableException) {
                setError(exception)
            } catch (exception: Exception) {
                // Cancellation is rethrown so a cleared scope ends quietly; any other failure
                // shows its message in the disabled state.
                if (exception is kotlinx.coroutines.CancellationException) throw exception
                _uiState.update { state -> state.copy(loadState = WhiteNoiseDisabledState(exception.message)) }
            }
        }
    }

    /**
     * Without confirmation, this only refreshes the data and clears the selection; with
     * confirmation, it unlocks the scene first. isUnlocking stays true until the outcome, so
     * toggleSound ignores taps in the meantime.
     */
    fun selectSound(sceneId: WhiteNoiseScene, confirmed: Boolean) {
        _uiState.update { state ->
            state.copy(
                unlockPrompt = if (confirmed) null else state.unlockPrompt,
                isUnlocking = true,
                unlockingSceneId = sceneId.id.takeIf { confirmed },
                unlockError = null
            )
        }
        viewModelScope.launch {
            try {
                // A confirmed prompt unlocks the scene on the server first.
                val data = if (confirmed) {
                    try {
                        withContext(Dispatchers.IO) { configRepository.unlockScene(sceneId.id) }
                    } catch (e: WhiteNoiseUnavailableException) {
                        // An unavailable error skips the fallback refresh and reaches the outer
                        // handler, which calls setError.
                        throw e
                    } catch (e: Exception) {
                        if (e is kotlinx.coroutines.CancellationException) throw e
                        // Other unlock failures are recorded and the data is refreshed anyway. The
                        // recorded error survives the final update because confirmed keeps
                        // state.unlockError.
                        _uiState.update { it.copy(unlockError = e.message) }
                        refreshWithRetry(this@WhiteNoiseViewModel, false)
                    }
                } else {
                    refreshWithRetry(this@WhiteNoiseViewModel, false)
                }
                preferenceStore.updateState(data)
                // Success is sent only when the returned data shows the scene unlocked, so a
                // failed unlock that fell back to a refresh sends nothing.
                if (confirmed && data.categories.values.flatten().any { it.id == sceneId.id && it.isUnlocked }) {
                    unlockSuccess.trySend(Unit)
                }
                _uiState.update { state ->
                    val nextSceneId = if (confirmed) sceneId.id else null
                    state.copy(
                        loadState = WhiteNoiseReadyState(data),
                        unlockPrompt = null,
                        isUnlocking = false,
                        unlockingSceneId = null,
                        unlockError = if (confirmed) state.unlockError else null,
                        selectedSceneId = nextSceneId
                    )
                }
            } catch (exception: WhiteNoiseUnavailableException) {
                setError(exception)
            } catch (exception: Exception) {
                if (exception is kotlinx.coroutines.CancellationException) throw exception
                // A failed refresh ends the unlock but leaves the load state and the prompt as
                // they were.
                _uiState.update { state -> state.copy(isUnlocking = false, unlockingSceneId = null, unlockError = exception.message) }
            }
        }
    }

    fun toggleSound(sceneId: WhiteNoiseScene) {
        // Taps are ignored while an unlock runs or before data is ready.
        if (_uiState.value.isUnlocking) return
        val data = (_uiState.value.loadState as? WhiteNoiseReadyState)?.data ?: return
        _uiState.update { state ->
            state.copy(unlockPrompt = unlockPromptFor(data.progress, sceneId))
        }
    }

    /**
     * listeningMinutes is the larger of the progress total and, when boundaryRefresh is set, its
     * total plus elapsed whole minutes; negatives count as zero. For example, progress 30,
     * boundary 25 and elapsedMillis 600000 give max(30, 25 + 10) = 35. The bubble rotates only
     * with 60 or more unlockable minutes while the day's unlock is still open.
     */
    fun extendSleepTimer(elapsedMillis: Long) {
        val progress = sleepTimer ?: return
        val quota = boundaryRefresh?.totalMinutes
        var minutes = progress.totalMinutes.coerceAtLeast(0)
        if (quota != null) {
            minutes = maxOf(minutes, quota.coerceAtLeast(0) + (elapsedMillis.coerceAtLeast(0L) / 60_000L).toInt())
        }
        _uiState.update { state ->
            state.copy(
                listeningMinutes = minutes,
                isBubbleRotating = progress.unlockableMinutes >= 60 &&
                    !progress.todayUnlockUsed &&
                    progress.canUnlockAnyToday
            )
        }
    }

    /**
     * This sets showAllScenes; while it is true, findSelectedId returns null and isSoundActive is
     * false.
     */
    fun setLoading(loading: Boolean) {
        _uiState.update { state -> state.copy(showAllScenes = loading) }
    }

    /**
     * Returns true, after putting the screen into the error state, when the repository's current
     * snapshot holds an unavailable error.
     */
    private fun handleUnavailable(): Boolean {
        val unavailable = configRepository.currentSnapshot().unavailable ?: return false
        setError(unavailable)
        return true
    }

    private fun setError(error: WhiteNoiseUnavailableException) {
        val service = playbackController
        // Only a playback that holds a scene and has not finished is discarded.
        if (service.stateView.value.hasScene && service.stateView.value.finishReason == null) {
            service.discardRequest()
        }
        // Selection, prompt, unlock flags and the playing-scene fields are reset. Mode,
        // showAllScenes, unlockingSceneId, listeningMinutes and isBubbleRotating are kept.
        _uiState.update { state ->
            state.copy(
                loadState = WhiteNoiseDisabledState(error.message),
                selectedSceneId = null,
                unlockPrompt = null,
                isUnlocking = false,
                unlockError = null,
                displayToken = null,
                displayOnlineCount = null,
                playingSceneTitle = null,
                playingSceneId = null
            )
        }
    }

    /**
     * The prompt for a tap on a locked scene: the day's unlock is used up, enough has been listened
     * to unlock it now (60 minutes), or how much listening is still missing.
     */
    private fun unlockPromptFor(progress: WhiteNoiseListeningProgress, scene: WhiteNoiseScene): ItemProvider = when {
        // The first branch wins even when 60 minutes are unlockable. For example, 42 unlockable
        // minutes with the day's unlock still open give KeepListening with 18 missing.
        progress.todayUnlockUsed || !progress.canUnlockAnyToday ->
            UsedToday(scene, progress.unlockedSceneNameToday.orEmpty())
        progress.unlockableMinutes >= 60 -> Available(scene, progress.totalMinutes)
        else -> KeepListening(scene, progress.totalMinutes, 60 - progress.unlockableMinutes)
    }

    /**
     * Builds a prompt for the given availability rather than the real progress. It targets the
     * first locked scene, or the first scene when all are unlocked, and does nothing without data
     * or scenes.
     */
    fun applyStatusAction(availability: PlaybackAvailability) {
        val data = (_uiState.value.loadState as? WhiteNoiseReadyState)?.data ?: return
        val progress = data.progress
        val allScenes = data.categories.values.flatten()
        val scene = allScenes.firstOrNull { !it.isUnlocked } ?: allScenes.firstOrNull() ?: return
        val provider = when (availability) {
            PlaybackAvailability.AVAILABLE ->
                Available(scene, progress.totalMinutes)

            PlaybackAvailability.KEEP_LISTENING ->
                KeepListening(scene, progress.totalMinutes, 18)

            PlaybackAvailability.USED_TODAY ->
                UsedToday(
                    scene,
                    progress.unlockedSceneNameToday
                        ?: allScenes.firstOrNull { it.isUnlocked }?.formatAuthorName()
                        .orEmpty()
                )
        }
        _uiState.update { state -> state.copy(unlockPrompt = provider) }
    }
}
