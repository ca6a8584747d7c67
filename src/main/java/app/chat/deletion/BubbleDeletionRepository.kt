/*
 * Keeps a local record of chat bubble deletions and sends one pending deletion batch at a time to
 * the server. Deletion snapshots found in message extras are merged into stored facts per message.
 * A delete request is first saved as a pending batch and then sent, and the server's ACK must
 * match that batch exactly before the targets are applied and the batch removed. A failed or
 * unclear send leaves the batch stored with a classified reason, which syncPendingDeletion later
 * reads to decide whether to resend. Every database step goes through transact, which rechecks the
 * session lease, and both entry points that send hold one mutex.
 */
package app.chat.deletion

import androidx.room.withTransaction
import chat.bubble.BubbleDeletionSnapshotFactory.asSegmentIndex
import chat.bubble.BubbleDeletionSnapshotFactory.asStringOrNull
import chat.bubble.BubbleDeletionSnapshotFactory.encodeSnapshot
import chat.bubble.BubbleDeletionSnapshotFactory.fail
import chat.bubble.BubbleDeletionSnapshotFactory.matches
import chat.bubble.BubbleDeletionSnapshotFactory.normalizeTargets
import chat.bubble.BubbleDeletionSnapshotFactory.parseSnapshotJson
import chat.bubble.BubbleDeletionSnapshotFactory.snapshotFromExtra
import chat.bubble.BubbleDeletionSnapshotFactory.toSnapshot
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.data.api.dto.MessageDto
import com.soltarex.somo.feature.chat.deletion.BubbleDeleteRequest
import com.soltarex.somo.feature.chat.deletion.BubbleDeleteResponse
import com.soltarex.somo.feature.chat.deletion.BubbleDeletionFactEntity
import com.soltarex.somo.feature.chat.deletion.BubbleDeletionPendingEntity
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteAckTarget
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTarget
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTargetType
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeletionSnapshot
import com.soltarex.somo.SessionStateProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException
import java.io.IOException
import java.net.URI
import java.util.UUID

class BubbleDeletionRepository(
    private val sessionManager: SessionManager,
    val api: BubbleDeleteApi
) {
    val sessionProvider = SessionStateProvider(sessionManager, 5)
    /**
     * Held by syncPendingDeletion and deleteMessages for their whole load, send and record cycle,
     * so these two cannot work on the pending batch at the same time.
     */
    val mutex = Mutex()
    val gson = Gson()

    /**
     * Returns the provider's lease only while it still passes isSessionValid, so a stale lease
     * gives null.
     */
    fun currentSession(): DeletionLease? = (sessionProvider() as DeletionLease?)?.takeIf { isSessionValid(it) }
    fun isSessionValid(session: DeletionLease): Boolean = session.isValidFor(sessionManager)

    suspend fun recordDeletionSnapshots(
        session: DeletionLease,
        messages: List<MessageDto>
    ) {
        ensureSessionValid(session)
        val snapshots = LinkedHashMap<String, BubbleDeletionSnapshot>()
        for (message in messages) {
            val userId = message.userId
            // Messages without a user id are accepted, but one with another account's id aborts
            // the whole call with IllegalArgumentException before anything is written.
            require(userId.isNullOrBlank() || message.userId == session.auth.accountId) {
                "Foreign message account"
            }
            // Messages whose extra yields no snapshot are skipped, and only messages that carry a
            // snapshot need a non-blank messageId.
            val snapshot = snapshotFromExtra(message.extra, true) ?: continue
            val messageId = requireNotNull(message.messageId?.takeUnless { it.isBlank() }) {
                "Missing source identity"
            }
            // Several messages may carry snapshots for the same source message
            snapshots[messageId] = snapshots[messageId]?.merge(snapshot) ?: snapshot
        }
        // All merged snapshots are written in one transaction, so a failure leaves no partial set
        // of facts.
        transact(session) { mergeDeletionFacts(session, snapshots) }
    }

    /**
     * Opens no transaction of its own; recordDeletionSnapshots calls it inside transact so that
     * each read of a stored fact and its rewrite happen together.
     */
    suspend fun mergeDeletionFacts(
        session: DeletionLease,
        snapshots: Map<String, BubbleDeletionSnapshot>
    ) {
        val dao = session.connection.database.bubbleDeletionDao()
        val facts = snapshots.map { (messageId, snapshot) ->
            val stored = dao.getFact(session.environment, messageId)?.let {
                // The stored fact is merged with the new snapshot rather than replaced by it; a
                // message with no stored fact gets the new snapshot as is.
                toSnapshot(parseSnapshotJson(it.snapshotJson))
            }
            BubbleDeletionFactEntity(
                session.environment,
                messageId,
                encodeSnapshot(stored?.merge(snapshot) ?: snapshot)
            )
        }
        dao.insertFacts(facts)
    }

    suspend fun runInTransaction(session: DeletionLease): List<BubbleDeletionFactEntity> =
        transact(session) { session.connection.database.bubbleDeletionDao().getFacts(session.environment) }

    /**
     * Throws IllegalStateException when the lease no longer passes isSessionValid, which callers
     * that catch Exception turn into Failure.
     */
    fun ensureSessionValid(session: DeletionLease) {
        check(isSessionValid(session)) {
            "Deletion session or database changed"
        }
    }

    /**
     * Saves the outcome's name as the batch reason, which outcomeFromName reads back later. The
     * batch stays pending, and a database failure propagates to the caller.
     */
    suspend fun markOutcome(
        session: DeletionLease,
        pending: BubbleDeletionPendingEntity,
        outcome: BubbleDeletionType
    ): DeletionResult {
        transact(session) {
            session.connection.database.bubbleDeletionDao().updatePendingOutcome(
                environment = session.environment,
                batchId = pending.batchId,
                reason = outcome.name
            )
        }
        return Pending(outcome, pending.batchId)
    }

    suspend fun syncPendingDeletion(
        session: DeletionLease,
        userRequested: Boolean
    ): DeletionResult = mutex.withLock {
        runCatching {
            val pending = transact(session) {
                session.connection.database.bubbleDeletionDao().getPending(session.environment)
            } ?: error("No pending deletion")
            // A null reason, or one that matches no type name, is read as PERMANENT_REJECTION,
            // which is not in the held-back set below.
            val outcome = outcomeFromName(pending.reason)
            // Busy, disabled and auth outcomes are only retried on an explicit user request
            if (outcome.needsCalibration || !userRequested &&
                outcome in setOf(
                    BubbleDeletionType.COMPONENT_BUSY,
                    BubbleDeletionType.DELETE_DISABLED,
                    BubbleDeletionType.AUTH_REQUIRED
                )
            ) {
                // An outcome that needs calibration is held back even on a user request, because
                // || binds looser than &&.
                return@withLock Pending(outcome, pending.batchId)
            }
            sendDeleteRequest(session, pending)
        }.getOrElse {
            // Cancellation and throwables that are not Exceptions are rethrown; any other
            // exception, including the missing-batch error, becomes Failure.
            if (it is CancellationException || it !is Exception) throw it
            Failure(it)
        }
    }

    suspend fun sendDeleteRequest(
        session: DeletionLease,
        pending: BubbleDeletionPendingEntity
    ): DeletionResult {
        check(pending.environment == session.environment) {
            "Pending deletion belongs to another environment"
        }
        // Decoding and the lease check sit outside runCatching, so corrupt targetsJson or a stale
        // lease throws straight to the caller.
        val targets = decodeTargets(pending)
        ensureSessionValid(session)
        // If the environment holds no '|', the whole string is parsed for the host and the lane
        // falls back to @default. An environment that is not a valid URI throws here and is
        // recorded as OUTCOME_UNKNOWN below.
        return runCatching {
            // The environment has the form "<server uri>|<scope>"
            val response = api.deleteBubbles(
                authorization = "Bearer ${session.auth.token}",
                body = BubbleDeleteRequest(targets),
                expectedHost = URI(session.environment.substringBefore("|")).host.orEmpty(),
                expectedLane = session.environment.substringAfter("|", "@default")
            )
            // Rechecked after the network call. If the lease changed in the meantime, the handler
            // below sees the invalid lease and returns Failure without writing.
            ensureSessionValid(session)
            if (response.isCompleteSuccess) {
                val confirmed = parseAckTargets(response)
                // A mismatch is handled like any other exception. While the lease is valid, it is
                // recorded as OUTCOME_UNKNOWN and the batch stays pending.
                check(matches(targets = targets, acks = confirmed)) {
                    "Delete ACK does not exactly match original batch"
                }
                // Applying the targets and removing the batch share one transaction, so the batch
                // goes only together with the applied targets.
                transact(session) {
                    val dao = session.connection.database.bubbleDeletionDao()
                    dao.apply(session.environment, targets)
                    dao.deletePending(session.environment, pending.batchId)
                }
                Success(targets)
            } else {
                // A response that is not a complete success keeps the batch. A known business
                // rejection is classified from its code and reason, and anything else is
                // OUTCOME_UNKNOWN.
                markOutcome(
                    session,
                    pending,
                    if (response.hasKnownBusinessRejection) {
                        classifyFailure(response.businessCode, response.errorReason)
                    } else {
                        BubbleDeletionType.OUTCOME_UNKNOWN
                    }
                )
            }
        }.getOrElse {
            if (it is CancellationException || it !is Exception) throw it
            val outcome = when (it) {
                is HttpException -> {
                    // An absent or unparsable error body leaves the reason null, which for a 409
                    // gives PERMANENT_REJECTION.
                    val reason = runCatching {
                        gson.fromJson(
                            it.response()?.errorBody()?.string(),
                            BubbleDeleteResponse::class.java
                        )
                    }.getOrNull()?.errorReason
                    classifyFailure(it.code(), reason)
                }
                else -> BubbleDeletionType.OUTCOME_UNKNOWN
            }
            if (!isSessionValid(session)) {
                return Failure(it)
            }
            // If recording the outcome fails, the caller still gets the original send error.
            try {
                markOutcome(session, pending, outcome)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Failure(it)
            }
        }
    }

    suspend fun deleteMessages(
        session: DeletionLease,
        messages: List<BubbleDeleteTarget>
    ): DeletionResult = mutex.withLock {
        runCatching {
            // Targets are normalized before they are stored, and decodeTargets normalizes them
            // again on read, so both sides of the comparison in insertOrResumePendingDeletion have
            // passed through normalizeTargets.
            val targets = normalizeTargets(messages).toList()
            // The batch is committed before the network call, so it stays stored for
            // syncPendingDeletion if sending fails.
            val pending = transact(session) {
                insertOrResumePendingDeletion(session, targets)
            }
            sendDeleteRequest(session, pending)
        }.getOrElse {
            if (it is CancellationException || it !is Exception) throw it
            Failure(it)
        }
    }

    /**
     * Stores [targets] as the pending batch, or resumes the stored batch when it holds exactly
     * these targets. Any other pending batch blocks a new one. Runs inside [transact].
     */
    suspend fun insertOrResumePendingDeletion(
        session: DeletionLease,
        targets: List<BubbleDeleteTarget>
    ): BubbleDeletionPendingEntity {
        val dao = session.connection.database.bubbleDeletionDao()
        // Called without an environment, unlike the other getPending calls; the check below
        // rejects a batch from another environment.
        val existing = dao.getPending()
        if (existing != null) {
            // List equality includes order. Retrying the same deletion reuses the stored batchId,
            // and any difference throws IllegalStateException.
            check(existing.environment == session.environment && decodeTargets(existing) == targets) {
                "Another deletion batch is awaiting confirmation"
            }
            return existing
        }
        val pending = BubbleDeletionPendingEntity(
            batchId = UUID.randomUUID().toString(),
            environment = session.environment,
            targetsJson = gson.toJson(targets),
            reason = BubbleDeletionType.READY.name,
            createdAt = System.currentTimeMillis()
        )
        dao.insertPending(pending)
        return pending
    }

    /** The stored deletion facts and the pending batch of the session's environment. */
    suspend fun loadState(session: DeletionLease): BubbleDeletionState = transact(session) {
        val dao = session.connection.database.bubbleDeletionDao()
        val facts = dao.getFacts(session.environment).associate { fact ->
            fact.messageId to toSnapshot(parseSnapshotJson(fact.snapshotJson))
        }
        // Reduced to distinct message ids, so a message named by several targets appears once.
        val pending = dao.getPending(session.environment)?.let {
            PendingBubbleDeletion(
                batchId = it.batchId,
                targets = decodeTargets(it).map { target -> target.messageId }.distinct(),
                reason = outcomeFromName(it.reason),
                calibratedMessageIds = parseStringSet(it.calibratedMessageIdsJson)
            )
        }
        BubbleDeletionState(facts, pending)
    }

    fun decodeTargets(pending: BubbleDeletionPendingEntity): List<BubbleDeleteTarget> =
        normalizeTargets(gson.fromJson(pending.targetsJson, Array<BubbleDeleteTarget>::class.java).toList())

    /**
     * Duplicate ids in the array collapse into one entry.
     */
    fun parseStringSet(json: String): Set<String> =
        gson.fromJson(json, Array<String>::class.java).toSet()

    /**
     * The second check runs inside the Room transaction, so block starts only after the lease has
     * been confirmed there.
     */
    suspend fun <T> transact(
        session: DeletionLease,
        block: suspend () -> T
    ): T {
        ensureSessionValid(session)
        return session.connection.database.withTransaction {
            ensureSessionValid(session)
            block()
        }
    }

    companion object {
        /**
         * A null or unknown name maps to PERMANENT_REJECTION instead of throwing.
         */
        fun outcomeFromName(name: String?): BubbleDeletionType = BubbleDeletionType.values()
            .firstOrNull { it.name == name }
            ?: BubbleDeletionType.PERMANENT_REJECTION

        /**
         * A missing or non-object data field throws IOException, and every other malformed part
         * goes to fail.
         */
        fun parseAckTargets(response: BubbleDeleteResponse): List<BubbleDeleteAckTarget> {
            val data = response.data?.takeIf { it.isJsonObject }?.asJsonObject
                ?: throw IOException("Missing delete ACK data")
            val array = data["targets"]?.takeIf(JsonElement::isJsonArray)?.asJsonArray
                ?: fail("ACK targets must be an array")
            return array.map { element ->
                val item = element.takeIf(JsonElement::isJsonObject)?.asJsonObject
                    ?: fail("Invalid ACK target")
                // targetType must equal an enum name exactly, and deleted must be a JSON boolean,
                // so the string "true" is refused. textDigest may be absent or JSON null, but
                // otherwise it must be a string.
                BubbleDeleteAckTarget(
                    messageId = asStringOrNull(item["messageId"]) ?: fail("Missing ACK source identity"),
                    targetType = asStringOrNull(item["targetType"])
                        ?.let { name -> BubbleDeleteTargetType.entries.firstOrNull { it.name == name } }
                        ?: fail("Invalid ACK target type"),
                    deleted = item["deleted"]?.takeIf(JsonElement::isJsonPrimitive)
                        ?.asJsonPrimitive
                        ?.takeIf { it.isBoolean }
                        ?.asBoolean ?: fail("ACK deleted must be boolean"),
                    textDigest = item["textDigest"]?.takeUnless {
                        it.isJsonNull
                    }?.let { asStringOrNull(it) ?: fail("Invalid ACK digest") },
                    segmentIndex = asSegmentIndex(item["segmentIndex"])
                )
            }
        }

        /**
         * Checked from top to bottom. For example, 401 gives AUTH_REQUIRED whatever the reason,
         * and 409 with COMPONENT_BUSY gives COMPONENT_BUSY.
         */
        fun classifyFailure(code: Int?, reason: String?): BubbleDeletionType = when {
            code == 401 -> BubbleDeletionType.AUTH_REQUIRED
            code == 400 || code == 404 -> BubbleDeletionType.PERMANENT_REJECTION
            code == 409 -> when (reason) {
                "DELETE_DISABLED" -> BubbleDeletionType.DELETE_DISABLED
                "AMBIGUOUS_SOURCE" -> BubbleDeletionType.AMBIGUOUS_SOURCE
                "COMPONENT_BUSY" -> BubbleDeletionType.COMPONENT_BUSY
                "TEXT_DIGEST_MISMATCH" -> BubbleDeletionType.TEXT_DIGEST_MISMATCH
                else -> BubbleDeletionType.PERMANENT_REJECTION
            }
            // Any other non-zero code below 500, such as 403 or 429, is permanent, while null, 0
            // and codes from 500 up give OUTCOME_UNKNOWN.
            code != null && code != 0 && code < 500 -> BubbleDeletionType.PERMANENT_REJECTION
            else -> BubbleDeletionType.OUTCOME_UNKNOWN
        }
    }
}
