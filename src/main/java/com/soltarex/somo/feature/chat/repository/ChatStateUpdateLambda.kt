/*
 * Wraps a message in a ChatRepositoryCallbackLambda carrying this variant, then runs it through
 * the repository's withAuthLease with the given deletion lease.
 */
package com.soltarex.somo.feature.chat.repository

import app.chat.deletion.DeletionLease
import app.chat.model.ChatMessage

internal class ChatStateUpdateLambda(val variant: Int, private val repository: ChatRepositoryImpl) : suspend (ChatMessage, DeletionLease) -> Unit {
    override suspend operator fun invoke(message: ChatMessage, lease: DeletionLease) {
        val callback: ChatRepositoryCallbackLambda = ChatRepositoryCallbackLambda(this.repository, message, variant)
        repository.withAuthLease(lease, callback)
    }
}
