/*
 * Holds at most one pending external entry request and hands it out only to a matching non-null
 * account id. receive stores a new request unless it equals the pending one, or the same link and
 * account completed within the last second. readyFor binds the request to the current account or
 * drops it, and complete records the finish and clears the slot. nowMillis supplies the clock for
 * the duplicate window, and pending exposes the slot as a StateFlow.
 */
package com.soltarex.somo.feature.push

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ExternalEntryQueue(
    private val nowMillis: () -> Long
) {
    private var nextRequestId = 0L
    private val mutablePending = MutableStateFlow<ExternalEntryRequest?>(null)
    val pending: StateFlow<ExternalEntryRequest?> = mutablePending.asStateFlow()
    private val recentCompletions = mutableMapOf<EntryIdentity, Long>()

    fun receive(link: ExternalDeepLink, accountId: String?): Boolean {
        val current = mutablePending.value
        // A repeat of the pending link for the same account is ignored and keeps the existing
        // request id.
        if (current?.link == link && current.accountId == accountId) return false

        val now = nowMillis()
        removeExpiredCompletions(now)
        if (EntryIdentity(link, accountId) in recentCompletions) return false

        mutablePending.value = ExternalEntryRequest(++nextRequestId, link, accountId)
        return true
    }

    /**
     * Replaces any pending request unconditionally and skips both duplicate checks.
     */
    fun receiveHomeFallback(accountId: String?): ExternalEntryRequest {
        val request = ExternalEntryRequest(
            id = ++nextRequestId,
            link = ExternalDeepLink(ExternalTarget.HOME),
            accountId = accountId
        )
        mutablePending.value = request
        return request
    }

    fun readyFor(accountId: String?): ExternalEntryRequest? {
        val request = mutablePending.value ?: return null
        // A null account id returns nothing and leaves the request waiting.
        val currentAccountId = accountId ?: return null
        return when {
            // A request received without an account adopts the first account that asks for it.
            request.accountId == null -> {
                request.copy(accountId = currentAccountId).also { mutablePending.value = it }
            }
            request.accountId == currentAccountId -> request
            else -> {
                mutablePending.value = null
                null
            }
        }
    }

    fun complete(requestId: Long) {
        val request = mutablePending.value
        // Stale ids are ignored, so completing an older request cannot clear a newer one.
        if (request?.id != requestId) return

        val now = nowMillis()
        removeExpiredCompletions(now)
        recentCompletions[EntryIdentity(request.link, request.accountId)] = now
        mutablePending.value = null
    }

    /**
     * Only account-bound state is dropped; requests and completions without an account remain.
     */
    fun onLogout() {
        if (mutablePending.value?.accountId != null) mutablePending.value = null
        recentCompletions.keys.removeIf { it.accountId != null }
    }

    fun clear() {
        mutablePending.value = null
        recentCompletions.clear()
    }

    // Drops completions outside the duplicate window, including ones stamped in the future.
    private fun removeExpiredCompletions(now: Long) {
        recentCompletions.entries.removeIf { (_, completedAt) ->
            val age = now - completedAt
            // Example: for a completion at 5000, an age of 999 at now 5999 is kept, and an age of
            // 1000 at now 6000 is removed.
            age < 0L || age >= DUPLICATE_WINDOW_MILLIS
        }
    }

    private data class EntryIdentity(
        val link: ExternalDeepLink,
        val accountId: String?
    )

    private companion object {
        const val DUPLICATE_WINDOW_MILLIS = 1_000L
    }
}
