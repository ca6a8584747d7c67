/*
 * Holds one page's mindfulness timeline snapshot, loading it from the repository and replaying the
 * cached copy on refresh instead of fetching again. Each load result goes out on events, which
 * replays only the newest one. Edit state lives in state; deleteSelected hands the selected items'
 * targets to the review deletion service and, on success, clears everything and reloads.
 * pendingReset marks the cached snapshot as stale after a delete, so the next refresh or
 * resetState loads fresh data. loadNextPage widens the loaded range one day back at a time.
 */
package com.soltarex.somo.feature.history.mindfulness.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soltarex.somo.feature.history.data.review.ReviewDeleteTarget
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineType
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.history.bracelet.BraceletRepositoryContract
import app.history.bracelet.MindfulnessSnapshot
import app.mindfulness.coroutines.TimelineEditUiState
import app.chat.onboarding.DispatchFunction
import app.history.ReviewDeletionService
import app.history.bracelet.BraceletCalendarRepository
import app.mindfulness.coroutines.DeleteFailure
import app.mindfulness.coroutines.DeleteResult
import app.mindfulness.coroutines.DeleteSuccess
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException

class MindfulnessStoneCollectionViewModel(
    private val repository: BraceletRepositoryContract,
    private val imageCache: Any?
) : ViewModel() {

    private var pageJob: Job? = null
    private var startDate: String? = null
    private var endDate: String? = null
    private var exhausted = false

    private var refreshJob: Job? = null
    private var pendingReset = false

    private var refreshRequestCount = 0
    private var refreshHandledCount = 0
    private var refreshFinished = false
    private var loadJob: Job? = null

    private var response: MindfulnessSnapshot? = null
    /**
     * Replay of one plus one buffer slot with DROP_OLDEST: a late collector still gets the last
     * result, and emit never suspends.
     */
    private val pendingEvents =
        MutableSharedFlow<Result<MindfulnessSnapshot>>(1, 1, BufferOverflow.DROP_OLDEST)
    val events: SharedFlow<Result<MindfulnessSnapshot>> = pendingEvents.asSharedFlow()

    /**
     * No replay, so only collectors active at the moment of emission receive these.
     */
    private val _refreshEvents = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    val refreshEvents: SharedFlow<Unit> = _refreshEvents.asSharedFlow()
    private val _reloadEvents = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    val reloadEvents: SharedFlow<Unit> = _reloadEvents.asSharedFlow()

    val state = MutableStateFlow(TimelineEditUiState())
    val uiState: StateFlow<TimelineEditUiState> = state.asStateFlow()

    /** Delete outcomes and selection refusals for the page's toasts. */
    val pageRequests = MutableSharedFlow<DeleteResult>(extraBufferCapacity = 1)
    /**
     * Works only when the repository is a BraceletCalendarRepository; any other implementation
     * makes this getter throw ClassCastException.
     */
    val reviewDeletion: ReviewDeletionService get() = (repository as BraceletCalendarRepository).handoff

    private val pageLoading =
        MutableSharedFlow<Long>(extraBufferCapacity = 8)
    val pageLoadingEvents: SharedFlow<Long> = pageLoading.asSharedFlow()

    /**
     * Cancellation is rethrown whether it was thrown or came back wrapped in a Result, so the
     * calling coroutine ends as cancelled; any other throwable becomes Result.failure.
     */
    private suspend fun loadSnapshot(): Result<MindfulnessSnapshot> {
        val result = try {
            repository.fetchSnapshot()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // A cancelled load is passed on instead of being reported as a failure
        val error = result.exceptionOrNull()
        if (error is CancellationException) {
            throw error
        }
        return result
    }

    /**
     * Ignored while a delete is in flight; otherwise it leaves edit mode and reloads if a delete
     * has made the cache stale.
     */
    fun resetState() {
        if (state.value.deleting) {
            return
        }
        // Compare-and-set retries if state changed between the read and the write, so a concurrent
        // update is not overwritten.
        while (true) {
            val current = state.value
            val updated = if (current.editing) TimelineEditUiState() else current
            if (state.compareAndSet(current, updated)) {
                break
            }
        }
        if (pendingReset) {
            clearAll()
        }
    }

    /**
     * With a fresh cache the snapshot is re-emitted at once; after a delete, or before the first
     * success, a load starts instead.
     */
    fun refresh() {
        if (!pendingReset) {
            val existing = response
            if (existing != null) {
                pendingEvents.tryEmit(Result.success(existing))
                return
            }
        }
        val job = loadJob
        // Never starts a second load while one is still running.
        if (job != null && job.isActive) {
            return
        }
        startLoading()
    }

    /**
     * True only when an item with this id exists and its type-specific id builds a valid target: a
     * LIVE item uses liveCardId as a string, a MINDFULNESS item uses openParams.sessionId; a
     * missing id means not deletable.
     */
    fun isDeletable(timelineItemId: String): Boolean {
        val items = response?.timelineItems ?: return false
        return items.any { item ->
            if (item.id != timelineItemId) {
                return@any false
            }
            val target = when (item.type) {
                MindfulnessTimelineType.LIVE -> item.liveCardId?.let { id ->
                    ReviewDeleteTarget("LIVE", id.toString())
                }

                MindfulnessTimelineType.MINDFULNESS -> item.openParams?.sessionId?.let { id ->
                    ReviewDeleteTarget("MINDFULNESS", id)
                }
            }
            target?.isValid() == true
        }
    }

    /**
     * The delete dialog's confirm: sends the selected items' targets. The pending batch stays in
     * review_deletion.db until the server confirms it, and the next load resends it.
     */
    fun deleteSelected() {
        val current = state.value
        // Needs edit mode, no delete already running, and at least one selected item.
        if (!current.editing || current.deleting || current.selectedIds.isEmpty()) return
        @Suppress("UNCHECKED_CAST")
        val targets = response?.timelineItems.orEmpty().filter { it.id in current.selectedIds }
            .mapNotNull { DispatchFunction(13).invoke(it) as Pair<String, ReviewDeleteTarget>? }
        // Set before launching, so a second confirm or a resetState during the request is refused.
        state.value = current.copy(deleting = true)
        viewModelScope.launch {
            val result = reviewDeletion.deleteReviews(targets.map { it.second })
            // Set whatever the outcome, so the next refresh or resetState reloads instead of
            // replaying the cached snapshot.
            pendingReset = true
            result.onSuccess {
                pageRequests.emit(DeleteSuccess(targets.mapTo(HashSet()) { it.first }))
                clearAll()
            }.onFailure { e ->
                state.value = state.value.copy(deleteDialogVisible = false, deleting = false)
                pageRequests.emit(DeleteFailure(e.message))
            }
        }
    }

    /**
     * Order matters: the cache and paging are dropped, the UI is reset, and any running load is
     * cancelled before a fresh one starts, so the cancelled load cannot emit an old result.
     */
    fun clearAll() {
        response = null
        resetPaging()
        state.value = TimelineEditUiState()
        loadJob?.cancel()
        startLoading()
    }

    fun loadNextPage() {
        if (exhausted || pageJob?.isActive == true) {
            return
        }
        val currentStart = startDate ?: return
        val currentEnd = endDate ?: return
        // Parsing and formatting share one GMT+08:00 zone so the day does not shift; stepping
        // DAY_OF_YEAR back by one rolls across month and year ends.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"))
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        format.timeZone = calendar.timeZone
        val date = runCatching { format.parse(currentStart) }.getOrNull()
        // The day before the loaded range, unless that is earlier than the first collectable day
        val previousDate = if (date != null) {
            calendar.time = date
            calendar.add(Calendar.DAY_OF_YEAR, -1)
            String.format(
                Locale.US,
                "%04d-%02d-%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
            ).takeIf { it >= "2025-12-20" }
        } else {
            null
        }
        // An unparseable start or a step past the lower bound stops paging until resetPaging runs.
        if (previousDate == null) {
            exhausted = true
            return
        }
        pageJob = viewModelScope.launch {
            // A failed range load is ignored; startDate moves only on success, so the next call
            // retries the same day.
            repository.loadRange(previousDate, currentEnd).onSuccess { snapshot ->
                startDate = previousDate
                response = snapshot
                pendingEvents.emit(Result.success(snapshot))
            }
        }
    }

    /**
     * Cancels paging and refresh work and clears the range, so a new load starts from an unbounded
     * state.
     */
    private fun resetPaging() {
        pageJob?.cancel()
        pageJob = null
        startDate = null
        endDate = null
        exhausted = false
        refreshJob?.cancel()
        refreshJob = null
        refreshRequestCount = 0
        refreshHandledCount = 0
        refreshFinished = false
    }

    /**
     * pendingReset is cleared only on success, so after a failed reload the cache stays stale; the
     * failure is still emitted for the page to show.
     */
    private fun startLoading() {
        loadJob = viewModelScope.launch {
            val result = loadSnapshot()
            result.onSuccess { snapshot ->
                response = snapshot
                pendingReset = false
            }
            pendingEvents.emit(result)
        }
    }

}
