/*
 * Delivers MESSAGE_DISPLAYED touch events for receipts the store holds as pending, launching one
 * coroutine per receipt for the current environment and account. report enqueues message ids and
 * then runs a delivery pass, and the constructor, onSessionChanged and every session event also
 * run passes that compare a fresh snapshot with currentSession. A session change cancels all
 * running jobs and clears attempted, so the new session's pending receipts get fresh attempts.
 * Each job retries failures with the configured delays and stops once the store acknowledges the
 * receipt, the server rejects it, or its session is no longer current. The lock guards attempted,
 * running and currentSession.
 */
package com.soltarex.somo.feature.push.retention

import com.soltarex.somo.basework.common.SessionEvent
import com.soltarex.somo.basework.common.SessionManager
import app.dispatch.MessageMapper
import app.lane.ConfigProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import retrofit2.HttpException

internal class OnboardingFollowupDisplayReporter(
    private val apiService: RetentionApiService,
    private val store: OnboardingFollowupDisplayStore,
    private val accountSnapshot: () -> RetentionAccountSnapshot?,
    private val environment: () -> String,
    sessionEvents: Flow<SessionEvent>,
    private val scope: CoroutineScope,
    private val retryDelaysMillis: List<Long> = RETRY_DELAYS_MILLIS
) {
    /**
     * Ties a receipt to the session it was launched for; running compares Work instances by
     * identity, so a newer Work for the same receipt identity replaces this one.
     */
    private class Work(
        val receipt: OnboardingFollowupDisplayStore.Receipt,
        val session: Session,
        var job: Job? = null
    )

    private class Session(
        val environment: String,
        val account: RetentionAccountSnapshot
    )
    private val lock = Any()
    /**
     * Receipt identities already launched in the current session. A receipt is not launched again
     * until this set is cleared or trimmed, even after its job ends without an acknowledgement.
     */
    private val attempted = linkedSetOf<String>()
    private val running = LinkedHashMap<String, Work>()
    private var currentSession: Session? = null

    /**
     * The first pass runs right away. After that, each session event runs another pass, and a
     * Login event also lets receipts whose jobs have ended be tried again.
     */
    init {
        onSessionChanged()
        scope.launch {
            sessionEvents.collect { event ->
                updateSession(event is SessionEvent.Login)
            }
        }
    }

    constructor(
        sessionManager: SessionManager,
        apiService: RetentionApiService,
        store: OnboardingFollowupDisplayStore
    ) : this(
        apiService = apiService,
        store = store,
        accountSnapshot = { snapshotFromManager(sessionManager) },
        environment = { resolveEnvironment() },
        sessionEvents = sessionManager.currentSessionEvents.filterNotNull(),
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    )

    fun onSessionChanged() = updateSession(restartExhausted = false)

    private fun updateSession(restartExhausted: Boolean) {
        val work = synchronized(lock) {
            val session = snapshot()
            if (!sameSession(currentSession, session)) {
                running.values.forEach { it.job?.cancel() }
                running.clear()
                attempted.clear()
                currentSession = session
            } else if (restartExhausted) {
                // Keeps only identities that are still in flight, so finished but unacknowledged
                // receipts are relaunched below without duplicating running ones.
                attempted.retainAll(running.keys)
            }
            // With no account, the reset above still applies but nothing is launched.
            val activeSession = session ?: return
            store.pending(activeSession.environment, activeSession.account.userId)
                .mapNotNull { receipt ->
                    val id = receipt.identity()
                    // add returns false for an identity already attempted, which skips it.
                    if (!attempted.add(id)) return@mapNotNull null
                    Work(receipt, activeSession).also { running[id] = it }
                }
        }
        work.forEach { item ->
            val job = scope.launch(start = CoroutineStart.LAZY) {
                try {
                    deliver(item)
                } finally {
                    synchronized(lock) {
                        // Removes the entry only if it is still this Work, so a newer Work
                        // launched for the same receipt stays registered.
                        if (running[item.receipt.identity()] === item) {
                            running.remove(item.receipt.identity())
                        }
                    }
                }
            }
            synchronized(lock) {
                item.job = job
                // running may have been cleared by a session change since the first lock was
                // released; in that case the job is cancelled before it starts.
                if (!owns(item)) job.cancel()
            }
            job.start()
        }
    }

    /**
     * Returns false when there is no account or accountId is not the current user. Otherwise it
     * returns the store's enqueue result and starts a pass only when that result is true.
     */
    fun report(accountId: String, messageIds: List<String>): Boolean {
        val enqueued = synchronized(lock) {
            val session = snapshot() ?: return false
            if (session.account.userId != accountId) return false
            store.enqueue(session.environment, accountId, messageIds)
        }
        if (enqueued) onSessionChanged()
        return enqueued
    }

    private suspend fun deliver(work: Work) {
        // One initial attempt plus one retry per configured delay.
        for (attempt in 0..retryDelaysMillis.size) {
            if (!synchronized(lock) { owns(work) }) return
            var rejected = false
            val response = try {
                apiService.reportTouchEvent(
                    "Bearer ${work.session.account.token}",
                    RetentionTouchEventRequest(
                        eventType = RetentionTouchEventType.MESSAGE_DISPLAYED,
                        messageIds = work.receipt.messageIds
                    )
                )
            } catch (e: CancellationException) {
                // Rethrown so a cancellation caused by a session change ends the job instead of
                // counting as a failed attempt.
                throw e
            } catch (e: HttpException) {
                // Only these codes end the retries; other HTTP codes and other exceptions leave
                // rejected false.
                rejected = e.code() in REJECTED_CODES
                null
            } catch (e: Exception) {
                null
            }
            // The receipt is acknowledged only after ownership is checked again under the lock, so
            // a job from a previous session cannot acknowledge it.
            val accepted = synchronized(lock) {
                if (!owns(work)) return
                response != null &&
                    response.success &&
                    response.code == "ok" &&
                    store.acknowledge(work.receipt)
            }
            if (accepted) return
            if (rejected) return
            // With the default delays there are three attempts: wait 500 ms after the first
            // failure and 2000 ms after the second, then getOrNull(2) is null and the loop
            // returns.
            val delayMillis = retryDelaysMillis.getOrNull(attempt) ?: return
            delay(delayMillis)
        }
    }

    /**
     * Needs all three checks to hold: this Work is still registered, its session equals
     * currentSession, and its session equals a fresh snapshot.
     */
    private fun owns(work: Work): Boolean =
        running[work.receipt.identity()] === work &&
            sameSession(work.session, currentSession) &&
            sameSession(work.session, snapshot())

    /**
     * Two nulls count as equal; null never equals a present session.
     */
    private fun sameSession(left: Session?, right: Session?): Boolean =
        if (left == null || right == null) left === right
        else left.environment == right.environment && left.account.sameSession(right.account)

    private fun snapshot(): Session? {
        val account = accountSnapshot() ?: return null
        return Session(environment(), account)
    }
    companion object {
        private val RETRY_DELAYS_MILLIS = listOf(500L, 2_000L)
        private val REJECTED_CODES = setOf(400, 401, 403, 404)
        @JvmStatic
        fun snapshotFromManager(manager: SessionManager): RetentionAccountSnapshot? =
            synchronized(manager) {
                val userId = manager.getUserId()
                val token = manager.getToken()
                // A blank or "0" user id, or a blank token, yields null, which the reporter treats
                // as no account.
                if (userId.isBlank() || userId == "0" ||
                    token.isBlank()
                ) {
                    null
                } else {
                    RetentionAccountSnapshot(userId, token)
                }
            }

        /**
         * The prefix is always present; a config key is appended only for the beta build type when
         * the config is enabled.
         */
        private fun resolveEnvironment(): String =
            MessageMapper.prefix + if (MessageMapper.buildType == "beta") {
                ConfigProvider.getConfig()
                    .takeIf { it.enabled }
                    ?.toKey()
                    .orEmpty()
            } else {
                ""
            }
    }
}
