/*
 * Checks a pending bubble-deletion batch against the server, then applies the result. It reads the
 * repository state, continues only when the pending batch id equals conversationId, and polls the
 * server for the target message ids. It then requires a successful response with exactly the same
 * ids and parses each summary's extra into a snapshot. Finally it runs CalibrationWorker and then
 * DeletionBatchCoroutine in two separate transact calls.
 */
package app.chat.continuation

import chat.bubble.BubbleDeletionSnapshotFactory
import app.chat.deletion.BubbleDeletionRepository
import app.chat.deletion.CalibrationWorker
import app.chat.deletion.DeletionBatchCoroutine
import app.chat.deletion.DeletionLease
import app.chat.remote.ChatApi
import com.soltarex.somo.feature.chat.data.api.dto.BatchUpdateRequest
import com.soltarex.somo.feature.chat.data.api.dto.MessageDto
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTarget

private class DeleteBubblesTask(
    private val repository: BubbleDeletionRepository,
    private val session: DeletionLease,
    private val api: ChatApi,
    private val conversationId: String,
) {

    suspend fun run() {
        val state = repository.runInTransaction(session)
        val batchId = state.pending?.batchId ?: return
        // With no pending batch, or a different one, it returns without any network call.
        if (batchId != conversationId) return
        // A Set is used, so the order of the targets is ignored.
        val expectedIds = state.pending.targets.map(BubbleDeleteTarget::getMessageId).toSet()
        val auth = "Bearer ${session.tokenStore.getToken()}"
        val response = api.pollMessages(auth, BatchUpdateRequest(expectedIds.toList()))
        // A failed response throws IllegalStateException before anything is written to the
        // repository.
        check(response.isSuccess)
        val summaries = response.data?.messages ?: error("Missing calibration records")
        // NOTE: 服务器返回校准摘要，验证ID集合匹配后抽取extra快照
        val returnedIds = summaries.mapNotNull(MessageDto::getMessageId)
        // Both the set and the size must match. Expected {a,b} with returned [a,b,b] gives equal
        // sets, but 3 ≠ 2 fails. Summaries with null ids, dropped by mapNotNull, also fail on
        // size.
        check(returnedIds.toSet() == expectedIds && summaries.size == expectedIds.size)
        // requireNotNull throws IllegalArgumentException if any snapshot fails to parse.
        val snapshots = summaries.associate { summary ->
            requireNotNull(summary.getMessageId()) to
                requireNotNull(BubbleDeletionSnapshotFactory.parseSnapshot(summary.getExtra(), true))
        }
        // The second transact starts only after this one returns normally.
        repository.transact(
            session = session,
            worker = CalibrationWorker(
                snapshots = snapshots,
                repo = repository,
                session = session,
                account = AccountHolder(session, summaries, null),
                removeFromDb = true,
                null,
            ),
        )
        // 全部完成后再次启动DeletionBatchCoroutine
        repository.transact(
            session = session,
            worker = DeletionBatchCoroutine(session, repository, conversationId, null, 1),
        )
    }

}
