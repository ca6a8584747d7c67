/*
 * Sends an onboarding dialogue to the chat API and wraps the outcome in a Result. It waits for the
 * prompt text and builds the request, then stores that request in the caller's ref. When a pending
 * message exists, it also saves that message with the encoded request attached. Before the HTTP
 * call it checks that the session is unchanged and then sets the in-progress flag. A non-success
 * response becomes an ApiException failure. Cancellation is rethrown, and every other throwable
 * becomes a failure.
 */
package com.soltarex.somo.feature.chat.repository

import com.soltarex.somo.core.network.ApiException
import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.chat.onboarding.OnboardingDialogueRequest
import com.soltarex.somo.feature.chat.retention.RetentionReplyContext
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import app.chat.model.ChatMessage
import app.chat.onboarding.NicknameLocalRetry

suspend fun sendOnboardingDialogueTask(
    prompt: Deferred<String>,
    repository: ChatRepositoryImpl,
    retentionContextRef: Ref.ObjectRef<OnboardingDialogueRequest>,
    hasPendingMessage: Boolean,
    pendingRetentionReplyRef: Ref.ObjectRef<ChatMessage>,
    expectedOwnerId: String,
    ownerId: String,
    sendingInProgress: Ref.BooleanRef,
    userName: String?,
    characterName: String?,
    capturedVid: String?,
    retentionCity: String,
    retentionWeather: Long,
    capturedVmInSending: String,
    capturedThreadId: String,
    capturedPrefetchTime: String,
    capturedTopic: String,
    retentionContext: RetentionReplyContext
): Result<Any?> {
    return try {
        // If the Deferred failed, its exception ends up in the failure result.
        val content = prompt.await()
        repository.awaitReady()
        val request = ChatRepositoryImpl.buildOnboardingRequest(
            retentionCity,
            retentionWeather,
            capturedVmInSending,
            capturedThreadId,
            capturedPrefetchTime,
            capturedTopic,
            characterName,
            retentionContext,
            repository,
            expectedOwnerId,
            userName,
            capturedVid,
            content
        )
        val visibleMessageId = request.visibleMessageId
        // The request is published before any network step, so the caller holds it even if a later
        // step fails.
        retentionContextRef.element = request
        if (hasPendingMessage) {
            // The encoded request is attached to a copy of the pending message. That wrapped copy
            // replaces the ref's value and is saved.
            val message = NicknameLocalRetry.withLocalRequest(
                pendingRetentionReplyRef.element.copy(outgoingRequestJson = request.encode())
            )
            pendingRetentionReplyRef.element = message
            repository.saveMessage(message, true)
        }
        if (hasPendingMessage) {
            // A mismatch between the current auth header and the captured owner aborts with an
            // IOException. No HTTP request is made in that case.
            if (repository.authHeaderFor(expectedOwnerId) != ownerId) {
                throw IOException("Sending session changed before HTTP")
            }
        }
        // The flag is set only after every pre-HTTP check passes, so it stays false when an
        // earlier step throws.
        sendingInProgress.element = true
        repository.awaitReady()
        // An empty character name, user name or vid is sent as null.
        val response = repository.chatApi.sendOnboardingDialogue(
            ownerId,
            retentionCity,
            retentionWeather,
            capturedVmInSending,
            capturedThreadId,
            content,
            characterName?.takeIf { it.isNotEmpty() },
            userName?.takeIf { it.isNotEmpty() },
            visibleMessageId,
            capturedVid?.takeIf { it.isNotEmpty() },
            capturedPrefetchTime,
            capturedTopic
        ) as BaseResponse<*>
        if (!response.isSuccess()) {
            throw ApiException(response.code, response.msg)
        }
        Result.success(response.data)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
