/*
 * Merges a group of onboarding followup messages into the stored conversation while holding a
 * shared mutex, and re-checks before each risky step that the user, token, environment, optional
 * lease and optional callback still match. Each attempt reads all stored messages and builds the
 * pending changes from them. It then records a PREPARING candidate once and applies the merge,
 * inside a Room transaction when a lease is present. When the merge applies, the candidate is
 * marked READY and the id sequence is advanced. If the merge reports no change, a fresh attempt
 * follows, up to three; any exception marks an uncommitted candidate FAILED and is rethrown.
 */
package app.onboarding.followup

import app.chat.deletion.DeletionLease
import androidx.room.withTransaction
import com.soltarex.somo.feature.chat.sync.OnboardingFollowupStore
import com.soltarex.somo.feature.home.model.OnboardingFollowupGroup
import coroutine.IdSequence
import kotlinx.coroutines.sync.withLock

internal class OnboardingFollowupMerger(
    private val session: FollowupSession,
    private val group: OnboardingFollowupGroup,
    private val peerId: String,
    private val conversationKey: String,
    private val sessionToken: String,
    private val sessionCheck: (() -> Boolean)?,
    private val lease: DeletionLease?,
) {

    suspend fun merge(): List<String> {
        // Every merge that locks this mutex runs one at a time, so two merges never read and write
        // the message table at once.
        return FollowupMutexHolder.mutex.withLock {
            if (!isSessionCurrent(
                    session,
                    peerId,
                    sessionToken,
                    conversationKey,
                    lease,
                    sessionCheck,
                )
            ) {
                throw IllegalStateException("Greeting session changed")
            }
            // The lease's database is preferred; without a lease, the DAO comes from the session,
            // and a null source throws before any candidate exists.
            val dao = lease?.dbHolder?.database?.messageDao()
                ?: requireNotNull(session.findSource(peerId))

            var candidate: OnboardingFollowupStore.Candidate? = null
            // Becomes true once the rows are written, so a later failure does not turn an already
            // merged candidate into FAILED.
            var committed = false
            try {
                // The stored messages may change between reading and writing, so the merge is retried.
                repeat(3) {
                    val rows = dao.getAllMessages()
                    // The pending result is rebuilt from the fresh rows on every attempt, so a
                    // retry never applies changes computed from stale data.
                    val pending = buildPendingResult(rows, group, peerId)
                        ?: throw IllegalArgumentException("Followup sequence or payload conflict")

                    if (!isSessionCurrent(session, peerId, sessionToken, conversationKey, lease, sessionCheck)) {
                        throw IllegalStateException("Greeting session changed")
                    }
                    // The candidate is created on the first attempt only and reused by retries, so
                    // one group gets one PREPARING record.
                    if (candidate == null) {
                        candidate = session.markDelivered(
                            OnboardingFollowupStore.Candidate(
                                accountId = conversationKey,
                                chatId = peerId,
                                clientMessageIds = group.clientMessageIds,
                                status = "PREPARING",
                            ),
                        )
                    }

                    if (!isSessionCurrent(session, peerId, sessionToken, conversationKey, lease, sessionCheck)) {
                        throw IllegalStateException("Greeting session changed")
                    }
                    // Without a lease there is no transaction, so this check and the write can be
                    // separated by another change.
                    val merged = if (lease == null) {
                        if (!isSessionCurrent(
                                session,
                                peerId,
                                sessionToken,
                                conversationKey,
                                lease,
                                sessionCheck,
                            )
                        ) {
                            throw IllegalStateException("Greeting session changed")
                        }
                        dao.applyFollowupMerge(pending.newMessages, pending.changes, rows)
                    } else {
                        val db = lease.dbHolder.database
                        db.withTransaction {
                            // This check runs inside the transaction, so a session change seen
                            // here rolls the write back.
                            if (!isSessionCurrent(
                                    session,
                                    peerId,
                                    sessionToken,
                                    conversationKey,
                                    lease,
                                    sessionCheck,
                                )
                            ) {
                                throw IllegalStateException("Greeting session changed")
                            }
                            dao.applyFollowupMerge(pending.newMessages, pending.changes, rows)
                        }
                    }

                    // A false result means the rows did not match what was read, and the loop
                    // tries again with a new read.
                    if (merged) {
                        committed = true
                        if (!isSessionCurrent(session, peerId, sessionToken, conversationKey, lease, sessionCheck)) {
                            throw IllegalStateException("Greeting session changed")
                        }
                        val prepared = requireNotNull(candidate)
                        session.markDelivered(prepared.copy(status = "READY"))

                        IdSequence.advanceTo(pending.newMessages.maxOf { it.clientSeqId })
                        return@withLock group.clientMessageIds
                    }
                }
                // Reached only when all three attempts return false.
                throw IllegalStateException("Followup database changed during merge")
            } catch (e: Exception) {
                // A candidate that was never committed is marked as failed; errors while marking are ignored.
                if (!committed) {
                    candidate?.let { failed ->
                        try {
                            // Errors here are swallowed so that the original exception, not the
                            // marking failure, reaches the caller.
                            session.markDelivered(failed.copy(status = "FAILED"))
                        } catch (_: Throwable) {
                        }
                    }
                }
                throw e
            }
        }
    }

    companion object {
        internal fun isSessionCurrent(
            session: FollowupSession,
            peerId: String,
            sessionToken: String,
            conversationKey: String,
            lease: DeletionLease?,
            sessionCheck: (() -> Boolean)?,
        ): Boolean {
            val sm = session.sessionManager
            // The lease, when given, must belong to the same account and still be valid for this
            // session manager; a null callback counts as passing.
            return sm.getUserId() == peerId &&
                sm.getToken() == sessionToken &&
                conversationKey == session.environment() &&
                (lease == null || (lease.sessionRef.getAccountId() == peerId && lease.isValidFor(sm))) &&
                (sessionCheck == null || sessionCheck())
        }
    }
}
