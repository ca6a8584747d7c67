/*
 * Settles one message's retry state inside a coroutine scope: variant 0 finishes the message's
 * entry in the request deduper, while any other variant re-displays it as not submitted and clears
 * its retry flag.
 */
package com.soltarex.somo.feature.chat.repository

import com.soltarex.somo.basework.common.utils.SomoLog
import kotlinx.coroutines.CoroutineScope
import app.chat.model.ChatMessage
import app.chat.onboarding.NicknameLocalRetry
import app.chat.onboarding.SubmitResult

internal class RetryPreparationLambda(val variant: Int, private val repository: ChatRepositoryImpl, val message: ChatMessage) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                repository.requestDeduper.finish(message.clientMsgId)
            }
            else -> {
                // Acts only when the message's userId matches the current session user; otherwise
                // nothing is tracked or stored.
                if (repository.sessionManager.userId != message.userId) return@invoke
                try {
                    val pendingMessage: ChatMessage = NicknameLocalRetry.withRetryDisposition(message, SubmitResult.NOT_SUBMITTED, null)
                    repository.trackDisplayedChatMessage(pendingMessage)
                    repository.onboardingManager.retryStore.update(message.userId, message.clientMsgId, false)
                } catch (knownPreparationFailure: Exception) {
                    SomoLog.w(repository.logTag, "Canceled retry preparation persistence deferred: ${knownPreparationFailure.javaClass.simpleName}")
                }
            }
        }
    }
}
