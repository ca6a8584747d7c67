/*
 * Holds the parts of one outgoing message. When invoked, it passes the request, key, kind and
 * content to the repository's submitMessage and suspends until that call finishes.
 */
package com.soltarex.somo.feature.chat.repository

import app.chat.model.ChatMessage

internal class SendMessageLambda(
    private val caseIndex: Int,
    private val repository: ChatRepositoryImpl,
    private val request: ChatMessage,
    private val messageKey: String,
    private val messageKind: String,
    private val content: String
) {
    suspend operator fun invoke(localOwner: Any?) {
        repository.submitMessage(
            request = request,
            messageKey = messageKey,
            messageKind = messageKind,
            content = content
        )
    }
}
