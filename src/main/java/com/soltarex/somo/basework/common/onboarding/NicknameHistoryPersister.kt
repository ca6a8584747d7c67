/*
 * Suspending contract that saves an account's conversations JSON and reports success as a Boolean.
 */
package com.soltarex.somo.basework.common.onboarding

interface NicknameHistoryPersister {
    suspend fun persist(
        accountId: String,
        authorizationToken: String,
        conversationsJson: String
    ): Boolean
}
