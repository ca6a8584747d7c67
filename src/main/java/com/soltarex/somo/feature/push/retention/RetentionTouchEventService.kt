/*
 * Keeps, per touch id, the retention events (click, landing) that still have to reach the server,
 * sends them through one coroutine worker per touch, and saves that record as JSON so it survives
 * restarts. report records requests and then onSessionChanged starts workers. Each worker's drain
 * loop picks the next unacknowledged event, counts the attempt, calls the API, and then either
 * raises the acknowledged ordinal or waits out a retry delay. Touch state changes only under one
 * lock, while network calls and worker launches run outside it. A touch is tied to one user, one
 * session and one storage environment, and a change in any of them disables it.
 */
package com.soltarex.somo.feature.push.retention

import androidx.annotation.Keep
import app.dispatch.MessageMapper
import app.lane.ConfigProvider
import com.google.gson.Gson
import com.soltarex.somo.basework.common.SessionEvent
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.utils.SomoKV
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * retryDelaysMillis also sets the retry count: an event gets one attempt plus one per listed
 * delay, so the default allows three.
 */
class RetentionTouchEventService internal constructor(
    private val apiService: RetentionApiService,
    private val accountSnapshot: () -> RetentionAccountSnapshot?,
    sessionEvents: Flow<SessionEvent>,
    private val scope: CoroutineScope,
    private val retryDelaysMillis: List<Long> = listOf(500L, 2_000L),
    private val readEvents: () -> String? = { "" },
    private val writeEvents: (String) -> Boolean = { true },
    private val environment: () -> String = { "test" },
) {
    companion object {
        /**
         * trimTouches removes only touches with nothing left to send, so the map can stay larger
         * than this.
         */
        private const val MAX_TOUCHES = 128
        private const val EVENTS_KEY = "retention_touch_events"

        /**
         * Returns a snapshot only when a user id other than "0" and a non-blank token are both
         * present; both are read under the session manager's monitor.
         */
        @JvmStatic
        fun snapshotAccount(sessionManager: SessionManager): RetentionAccountSnapshot? =
            synchronized(sessionManager) {
                val userId = sessionManager.getUserId()
                val token = sessionManager.getToken()
                if (!userId.isBlank() && userId != "0" && !token.isBlank()) RetentionAccountSnapshot(userId, token) else null
            }

        /**
         * These are the events a worker sends, in sending order; restoreEvents and nextEvent
         * filter against this list, so MESSAGE_DISPLAYED is never stored or sent.
         */
        private val touchEvents: List<RetentionTouchEventType> = listOf(RetentionTouchEventType.CLICKED, RetentionTouchEventType.LANDED)
    }

    // This is the serialized form of a touch; restoreEvents null-checks its fields because Gson
    // fills them from whatever JSON was stored.
    @Keep
    private data class StoredTouch(
        val environment: String,
        val id: String,
        val accountId: String?,
        val requested: List<RetentionTouchEventType>?,
        val acknowledgedOrdinal: Int = -1,
        val attempts: Map<RetentionTouchEventType, Int>?,
    )

    // Holds the account and event captured under the lock, so the network call uses them even if
    // the touch changes meanwhile.
    private class Attempt(
        val account: RetentionAccountSnapshot,
        val event: RetentionTouchEventType,
    )

    // account is the session a worker sends with, and boundAccountId is the user the touch belongs
    // to. Restored touches have only boundAccountId until reconcileAccount adopts a matching
    // login.
    private class Touch(
        val id: String,
        var account: RetentionAccountSnapshot?,
        var boundAccountId: String? = account?.userId,
    ) {
        val requested = LinkedHashSet<RetentionTouchEventType>()
        val attempts = LinkedHashMap<RetentionTouchEventType, Int>()
        /**
         * Ordinal of the highest event the server confirmed; -1 means none, and drain only ever
         * raises it.
         */
        var acknowledgedOrdinal = -1
        /**
         * A disabled touch never sends again; report and resumeSameAccountAfterLogin replace it
         * with a new Touch instead of clearing the flag.
         */
        var disabled = false
        /**
         * Stays true from the moment onSessionChanged claims the touch until its worker ends, so
         * at most one worker drains a touch.
         */
        var running = false
        var job: Job? = null
    }

    private val lock = Any()
    // Insertion order lets trimTouches drop the oldest finished touches first; putting a
    // replacement under an existing key keeps its place.
    private val touches = LinkedHashMap<String, Touch>()
    private val gson = Gson()
    // This is the environment whose entries are loaded into touches; persistEvents refuses to
    // write once environment() reports a different one.
    private var storageEnvironment = environment()
    // Entries of other environments are kept only so they can be written back unchanged.
    private val otherEnvironmentEvents = ArrayList<StoredTouch>()

    // Workers run on Dispatchers.IO under a SupervisorJob, so one failed worker does not cancel
    // the others; a write counts only if reading the key back returns the same string.
    constructor(sessionManager: SessionManager, apiService: RetentionApiService) : this(
        apiService,
        { snapshotAccount(sessionManager) },
        sessionManager.currentSessionEvents.filterNotNull(),
        CoroutineScope(SupervisorJob() + Dispatchers.IO),
        readEvents = { SomoKV.getString(EVENTS_KEY, "") },
        writeEvents = { value ->
            SomoKV.putString(EVENTS_KEY, value)
            SomoKV.getString(EVENTS_KEY, "") == value
        },
        environment = {
            // Beta builds append the suffix of the currently selected environment, if one is enabled.
            val suffix = if (MessageMapper.channel == "beta") ConfigProvider.current().takeIf { it.enabled }?.toKey() else null
            MessageMapper.environment + (suffix ?: "")
        },
    )

    // Restored touches have no account until a session event or a report runs onSessionChanged,
    // which binds them and starts their workers.
    init {
        restoreEvents()
        scope.launch {
            sessionEvents.collect {
                // On login, touches of the same user that were disabled or belong to an older
                // session are renewed first, so the following onSessionChanged can start them.
                if (it is SessionEvent.Login) resumeSameAccountAfterLogin()
                onSessionChanged()
            }
        }
    }

    // Returns false when the event is not recorded: a blank id, MESSAGE_DISPLAYED, a disabled
    // touch or a failed write. Passing renewRetryBudget as false adds the event without resetting
    // attempts.
    fun report(touchId: String, eventType: RetentionTouchEventType, renewRetryBudget: Boolean = true): Boolean {
        if (touchId.isBlank() || eventType == RetentionTouchEventType.MESSAGE_DISPLAYED) return false
        synchronized(lock) {
            ensureEnvironment()
            val latestAccount = accountSnapshot()
            var touch = touches[touchId]
            if (touch != null) {
                val previousAccount = touch.account
                // If the same user reports again in a new session, or re-reports a disabled touch
                // with a fresh budget, the old touch is cancelled. It is replaced by one that
                // keeps its requests and acknowledgement but has no attempts; another user's touch
                // is left to reconcileAccount.
                if (previousAccount != null && latestAccount != null && previousAccount.userId == latestAccount.userId && (touch.disabled && renewRetryBudget || !previousAccount.sameSession(latestAccount))) {
                    touch.disabled = true
                    touch.job?.cancel()
                    touch = Touch(touchId, latestAccount).also {
                        it.requested.addAll(touch.requested)
                        it.acknowledgedOrdinal = touch.acknowledgedOrdinal
                        touches[touchId] = it
                    }
                }
            }
            if (touch == null) {
                touch = Touch(touchId, latestAccount).also { touches[touchId] = it }
            }
            reconcileAccount(touch, latestAccount)
            if (touch.disabled) return false
            // CLICKED is always requested alongside the event, and nextEvent sends it before
            // LANDED.
            touch.requested.add(RetentionTouchEventType.CLICKED)
            touch.requested.add(eventType)
            // Attempts are kept while a worker runs; otherwise, for example, a CLICKED with 3
            // failed attempts gets a full new budget.
            if (!touch.running && renewRetryBudget) touch.attempts.clear()
            trimTouches()
            // A failed write disables the touch, and report returns before onSessionChanged runs.
            if (!persistEvents()) {
                touch.disabled = true
                return false
            }
        }.also { onSessionChanged() }

        return true
    }

    // Replaces disabled or earlier-session touches bound to the logged-in user with a fresh Touch
    // that keeps requests and acknowledgement but resets attempts. Touches bound to another user
    // or to none are skipped.
    fun resumeSameAccountAfterLogin() {
        synchronized(lock) {
            ensureEnvironment()
            val account = accountSnapshot() ?: return
            touches.values.toList().forEach { old ->
                if (old.boundAccountId != account.userId) return@forEach
                if (old.disabled || old.account?.sameSession(account) == false) {
                    old.job?.cancel()
                    touches[old.id] = Touch(old.id, account).also {
                        it.requested.addAll(old.requested)
                        it.acknowledgedOrdinal = old.acknowledgedOrdinal
                    }
                }
            }
        }
    }

    // Claims every touch that is enabled, idle, has an account and has an event due, and marks it
    // running. Claimed touches are stored first; if that write fails they are disabled and none
    // starts. Workers launch after the lock is released.
    fun onSessionChanged() {
        val workers = synchronized(lock) {
            ensureEnvironment()
            val account = accountSnapshot()
            touches.values.toList().mapNotNull { touch ->
                reconcileAccount(touch, account)
                // reconcileAccount runs first, so restored touches gain the current account and
                // touches of another user or session are disabled here.
                if (touch.disabled || touch.running || touch.account == null || nextEvent(touch) == null || !scope.isActive) return@mapNotNull null
                touch.running = true
                touch
            }.also { started ->
                if (!persistEvents()) started.forEach {
                    it.running = false
                    it.disabled = true
                }.also { return@synchronized emptyList() }
            }
        }
        workers.forEach(::startWorker)
    }

    // Removes the oldest touches that have nothing requested or every requested event
    // acknowledged. If none qualifies it stops, so for example 130 touches that all have unsent
    // events all remain.
    private fun trimTouches() {
        while (touches.size > MAX_TOUCHES) {
            val removable = touches.entries.firstOrNull { (_, touch) ->
                touch.requested.isEmpty() || touch.requested.all { it.ordinal <= touch.acknowledgedOrdinal }
            }?.key ?: return
            // Removed touches are also disabled and cancelled, so any running worker stops
            // treating them as current.
            touches.remove(removable)?.apply { disabled = true; job?.cancel() }
        }
    }

    private fun startWorker(touch: Touch) {
        // The lazy start lets the job be stored in touch.job before drain runs, so a cancel from
        // report or reconcileAccount can reach it.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            // A cancelled worker does not schedule new ones.
            var cancelled = false
            try {
                drain(touch)
            } catch (error: CancellationException) {
                cancelled = true
                throw error
            } finally {
                synchronized(lock) { touch.running = false; touch.job = null }
                // After a normal end, onSessionChanged picks up events that were requested while
                // this worker ran.
                if (!cancelled) onSessionChanged()
            }
        }
        synchronized(lock) {
            // The touch may have been replaced or disabled since it was claimed. In that case
            // running is cleared here, because cancelling a job before it starts means its body
            // and finally never run.
            if (touches[touch.id] !== touch || touch.disabled) { touch.running = false; job.cancel() } else touch.job = job
        }
        job.start()
    }

    // Stops when nextEvent returns nothing, the touch is disabled or replaced, or a 401 or 403
    // arrives. Each attempt is counted and stored before the call, so it still counts after a
    // restart.
    private suspend fun drain(touch: Touch) {
        while (scope.isActive) {
            val attempt = synchronized(lock) {
                reconcileAccount(touch, accountSnapshot())
                val account = touch.account
                val event = nextEvent(touch)
                if (touch.disabled || touches[touch.id] !== touch || account == null || event == null) null else {
                    touch.attempts[event] = touch.attempts.getOrDefault(event, 0) + 1
                    if (!persistEvents()) {
                        touch.disabled = true
                        null
                    } else Attempt(account, event)
                }
            } ?: return
            val response = try {
                // Any other exception, or a response without success, is treated as a failed
                // attempt.
                apiService.reportTouchEvent("Bearer ${attempt.account.token}", RetentionTouchEventRequest(touch.id, attempt.event))
            } catch (error: CancellationException) {
                throw error
            } catch (error: HttpException) {
                // Rejected credentials disable the touch only if it is still the current entry for
                // its id.
                if (error.code() == 401 || error.code() == 403) synchronized(lock) {
                    if (touches[touch.id] === touch) touch.disabled = true
                    return
                }
                null
            } catch (error: Exception) {
                null
            }
            synchronized(lock) {
                reconcileAccount(touch, accountSnapshot())
                if (touch.disabled || touches[touch.id] !== touch) return
                // On failure the delay follows the attempt count. With delays of 500 and 2000,
                // attempt 1 waits 500 ms and attempt 2 waits 2000 ms; after attempt 3 getOrNull
                // gives null and nextEvent ends the loop.
                if (response != null && response.success) {
                    // A touchStatus naming one of touchEvents counts as confirmed too, so a status
                    // ahead of the sent event skips sending the later one. An unknown status adds
                    // nothing.
                    val landed = touchEvents.firstOrNull { it != RetentionTouchEventType.MESSAGE_DISPLAYED && it.name == response.touchStatus }
                    val confirmed = maxOf(attempt.event.ordinal, landed?.ordinal ?: -1)
                    touch.acknowledgedOrdinal = maxOf(touch.acknowledgedOrdinal, confirmed)
                    persistEvents()
                    null
                } else retryDelaysMillis.getOrNull(touch.attempts.getValue(attempt.event) - 1)
            }.let { delayMillis ->
                if (delayMillis != null) delay(delayMillis)
            }
        }
    }

    // Picks the first event in touchEvents order that is requested and above the acknowledged
    // ordinal. If that event has used up its attempts, it returns null rather than moving on to a
    // later event.
    private fun nextEvent(touch: Touch): RetentionTouchEventType? {
        val event = touchEvents.firstOrNull { it in touch.requested && it.ordinal > touch.acknowledgedOrdinal } ?: return null
        return event.takeIf { touch.attempts.getOrDefault(it, 0) <= retryDelaysMillis.size }
    }

    // Writes each touch of the current environment plus the kept entries of other environments. It
    // returns false without writing after an unhandled environment switch, and also returns false
    // when the write throws.
    private fun persistEvents(): Boolean {
        if (environment() != storageEnvironment) return false
        val stored = touches.values.map { touch ->
            StoredTouch(storageEnvironment, touch.id, touch.boundAccountId, touch.requested.toList(), touch.acknowledgedOrdinal, touch.attempts.toMap())
        } + otherEnvironmentEvents
        return runCatching { writeEvents(gson.toJson(stored)) }.getOrDefault(false)
    }

    // Unreadable JSON yields nothing, and entries without an id or environment are dropped.
    private fun restoreEvents() {
        otherEnvironmentEvents.clear()
        runCatching {
            gson.fromJson(readEvents(), Array<StoredTouch>::class.java) ?: emptyArray()
        }.getOrDefault(emptyArray()).filterNotNull().forEach { stored ->
            if (stored.id.isNullOrBlank() || stored.environment.isNullOrBlank()) return@forEach
            if (stored.environment != storageEnvironment) {
                otherEnvironmentEvents.add(stored)
                return@forEach
            }
            // A touch left with no CLICKED or LANDED request is not restored.
            val requested = stored.requested.orEmpty().filterTo(ArrayList(), touchEvents::contains)
            if (requested.isEmpty()) return@forEach
            // account stays null and only the stored user is bound, so reconcileAccount attaches a
            // session only for that user.
            touches[stored.id] = Touch(stored.id, null, stored.accountId).apply {
                this.requested.addAll(requested)
                // Out-of-range acknowledgements are clamped; missing or negative attempt counts
                // become 0.
                acknowledgedOrdinal = stored.acknowledgedOrdinal.coerceIn(-1, RetentionTouchEventType.LANDED.ordinal)
                stored.attempts.orEmpty().forEach { (event, count) ->
                    if (event in touchEvents) attempts[event] = (count ?: 0).coerceAtLeast(0)
                }
            }
        }
    }

    // Must run under the lock. On a switch, every loaded touch is disabled and cancelled, then the
    // new environment's entries are loaded.
    private fun ensureEnvironment() {
        val current = environment()
        if (current == storageEnvironment) return
        touches.values.forEach {
            it.disabled = true
            it.job?.cancel()
        }
        touches.clear()
        storageEnvironment = current
        restoreEvents()
    }

    // An environment change or a different logged-in user disables the touch. An unbound touch
    // adopts the current account, while a bound one is disabled on logout or on a new session of
    // the same user.
    private fun reconcileAccount(touch: Touch, current: RetentionAccountSnapshot?) {
        if (touch.disabled) return
        if (environment() != storageEnvironment || current != null && touch.boundAccountId != null && touch.boundAccountId != current.userId) {
            touch.disabled = true
            touch.job?.cancel()
            return
        }
        val original = touch.account
        if (original == null) {
            touch.account = current
            current?.let { touch.boundAccountId = it.userId }
        } else if (current == null || !original.sameSession(current)) {
            touch.disabled = true
            touch.job?.cancel()
        }
    }
}
