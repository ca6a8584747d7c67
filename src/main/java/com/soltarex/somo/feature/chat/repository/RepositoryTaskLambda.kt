/*
 * Dispatches on caseIndex to one of seven suspend actions, casting context, entity and extra to
 * the types that case expects. A mismatched type fails with ClassCastException. The cases insert a
 * message between checkpoints, retry a message, or rewrite a deletion batch's type inside a Room
 * transaction. Others run a block between two lease checks, run a block through a polling pool or
 * sync manager, or set an onboarding nickname. Cases 0, 1, 2 and 4 return Unit, and the others
 * return their call's result.
 */
package com.soltarex.somo.feature.chat.repository

import androidx.room.CoroutinesRoom
import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity
import com.soltarex.somo.feature.chat.deletion.BubbleDeletionPendingEntity
import com.soltarex.somo.feature.login.data.repository.PendingNicknameRequest
import app.chat.deletion.BubbleDeletionDaoImpl
import app.chat.deletion.BubbleDeletionRepository
import app.chat.deletion.BubbleDeletionType
import app.chat.deletion.DeletionLease
import app.onboarding.followup.GreetingReadLease
import app.chat.sync.MessageSyncManager
import java.util.concurrent.Callable
import app.auth.NicknameOnboardingManager
import app.auth.OnboardingSession
import app.chat2.MessagePollingPool
import polling.PollingOwner
import storage.MessageStore

internal class RepositoryTaskLambda(
    private val caseIndex: Int,
    private val context: Any,
    private val entity: Any?,
    private val extra: Any?
) {
    suspend operator fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val store = context as ChatRepositoryImpl
                val messageStore = entity as MessageStore
                val entityValue = extra as MessageEntity
                // The insert is bracketed by checkpoints, so a check that fails before it prevents
                // the write.
                store.checkpoint()
                messageStore.insertMessage(entityValue)
                store.checkpoint()
                Unit
            }
            1 -> {
                val repository = context as ChatRepositoryImpl
                val clientMsgId = entity as String
                val error = extra as String
                repository.retryMessage(clientMsgId, error)
                Unit
            }
            2 -> {
                val dao = (context as DeletionLease).repository.localStore.bubbleDeletionDao() as BubbleDeletionDaoImpl
                val record = entity as BubbleDeletionPendingEntity
                val targetType = extra as BubbleDeletionType
                // With inTransaction set to true, Room runs the callable inside a database
                // transaction and suspends until it commits.
                CoroutinesRoom.execute(
                    dao.db,
                    true,
                    Callable<Unit> {
                        // The batch takes the target enum's name as its type, and its sub-batch
                        // list is reset to an empty JSON array.
                        dao.updateByBatch(
                            targetType = targetType.name,
                            subBatchIdsJson = "[]",
                            batchId = record.batchId
                        )
                    }
                )
                Unit
            }
            3 -> {
                val repository = context as BubbleDeletionRepository
                val lease = entity as DeletionLease
                // The lease is checked before the block and again after it returns. If the block
                // throws, the second check never runs.
                repository.ensureSessionValid(lease)
                (extra as suspend () -> Any?).invoke().also {
                    repository.ensureSessionValid(lease)
                }
            }
            4 -> {
                val pool = context as MessagePollingPool
                val lease = entity as PollingOwner
                val action = extra as suspend () -> Any?
                pool.runGuarded(
                    owner = lease,
                    block = action
                )
                Unit
            }
            5 -> {
                val syncManager = context as MessageSyncManager
                val lease = entity as GreetingReadLease
                syncManager.runWithLease(lease, extra as suspend () -> Any?)
            }
            else -> {
                // This branch handles every index outside 0 to 5, not just 6.
                val onboardingSession = entity as OnboardingSession
                val request = extra as PendingNicknameRequest
                val nicknameManager = context as NicknameOnboardingManager
                nicknameManager.authApi.setNickname(
                    authorization = onboardingSession.authorization,
                    nickname = request.nickname,
                    scene = "ONBOARDING_NICKNAME",
                    requestId = request.requestId
                )
            }
        }
    }
}
