/*
 * Runs deferred ownership work for one message: variant 0 only tries to take ownership, while any
 * other variant also emits the message to messageUpdates if owning, then emits status.
 */
package com.soltarex.somo.feature.chat.repository

import app.chat.model.ChatMessage

internal class ChatRepositoryCallbackLambda(private val repository: ChatRepositoryImpl, val message: ChatMessage, val variant: Int) : suspend () -> Unit {
    override suspend operator fun invoke() {
        when (variant) {
            0 -> {
                repository.tryAcquireOwnership(message)
            }
            else -> {
                repository.tryAcquireOwnership(message)
                repository.emitIfOwner(repository.messageUpdates, message)
                repository.emitStatus()
            }
        }
    }
}
