/*
 * Fetches one page of chat history for a session, stores it, and returns how many message ids came
 * back. The session must still match the requested owner before any request is made, and the API
 * response must report success. The histories of all conversations are then flattened and saved
 * through the onboarding manager with a page-based order. checkpoint runs between each suspending
 * stage.
 */
package com.soltarex.somo.feature.chat.repository

import com.soltarex.somo.core.network.ApiException

internal class ChatHistoryFetchLambda(
    private val repository: ChatRepositoryImpl,
    private val session: ChatSession,
    private val label: String,
    private val page: Int
) {
    suspend operator fun invoke(): Int {
        val token = session.authToken
        repository.checkpoint()

        // The session must still belong to the requested owner and carry a token
        if (session.ownerId != label || token.isBlank()) {
            // A token read before the first checkpoint is still rejected if it is blank or the
            // session has moved to another owner.
            throw ChatRepositoryImpl.RequestOwnerExpired()
        }
        val owner = repository.onboardingManager.ownerResolver.resolve(label)
        val response = repository.chatApi.getChatHistory("Bearer $token", page, 50)
        repository.checkpoint()

        if (!response.isSuccess) {
            throw ApiException(
                code = response.code,
                message = response.msg
            )
        }

        // A missing data object, conversation list or chat history counts as empty, so an empty
        // page saves nothing and returns 0.
        val results = response.data?.conversationList
            ?.flatMap { conversation -> conversation.chatHistory.orEmpty() }
            .orEmpty()

        // Entries without a messageId are dropped, so the returned count can be lower than the
        // number of saved messages.
        val messageIds = results.mapNotNull { it.messageId }

        // baseOrder moves by one million per page. Page 1 gives the constant itself, and page 3
        // gives the constant plus 2,000,000.
        repository.onboardingManager.saveOrUpdate(
            messages = results,
            owner = owner,
            baseOrder = (page - 1L) * 1_000_000L + -2305843009213693952L,
            deletionLease = session.deletionLease,
            ownerCheck = RepositorySessionLambda(repository, session, 1)
        )
        repository.checkpoint()

        repository.messages = messageIds
        return messageIds.size
    }
}
