/*
 * Dispatches on a fixed variant number to one of several repository actions, taking an untyped
 * argument so one class serves both message callbacks and plain coroutine blocks.
 */
package com.soltarex.somo.feature.chat.repository

import app.chat.model.ChatMessage

// Variants 0..2 take a ChatMessage, the others run as a coroutine block.
internal class ChatRepositoryLambda(val variant: Int, private val repository: ChatRepositoryImpl) : suspend (Any?) -> Unit {
    override suspend operator fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                // The casts in variants 0 to 2 throw ClassCastException if the caller passes
                // anything but a ChatMessage.
                repository.tryAcquireOwnership(value as ChatMessage)
            }
            1 -> {
                val message = value as ChatMessage
                // The config flag for this client message id is cleared before the id is emitted
                // to the dispatcher.
                repository.chatConfig.update(message.clientMsgId, false)
                repository.emitIfOwner(repository.dispatcher, message.clientMsgId)
            }
            2 -> {
                val message = value as ChatMessage
                repository.tryAcquireOwnership(message)
                repository.emitIfOwner(repository.messageUpdates, message)
                repository.emitStatus()
            }
            else -> {
                // Any failure while restoring the owner is ignored.
                try {
                    // Value is not read in this branch, so callers may pass null.
                    repository.restoreOwner()
                } catch (ignored: Throwable) {
                }
            }
        }
    }
}
