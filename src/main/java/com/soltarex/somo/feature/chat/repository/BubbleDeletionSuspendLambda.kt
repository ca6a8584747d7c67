/*
 * Runs one of two suspend actions, picked by caseIndex. Case 0 casts the receiver to
 * RepositoryTaskLambda, runs it and returns Unit. Any other index treats the receiver as a
 * DeletionLease and returns the result of clearing its repository's bubble-deletion table.
 */
package com.soltarex.somo.feature.chat.repository

import app.chat.deletion.BubbleDeletionDaoImpl
import app.chat.deletion.DeletionLease

internal class BubbleDeletionSuspendLambda(
    private val caseIndex: Int,
    private val receiver: Any
) {
    suspend operator fun invoke(): Any {
        return when (caseIndex) {
            0 -> {
                receiver as RepositoryTaskLambda
                receiver.invoke()
                Unit
            }
            else -> {
                receiver as DeletionLease
                val dao = receiver.repository.localStore.bubbleDeletionDao() as BubbleDeletionDaoImpl
                dao.deleteAll()
            }
        }
    }
}
