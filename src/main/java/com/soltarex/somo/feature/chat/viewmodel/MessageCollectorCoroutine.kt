/*
 * Loads each id's message from the repository in turn, skipping ids whose fetch throws or yields
 * null.
 */
package com.soltarex.somo.feature.chat.viewmodel

import app.message.Message2

internal suspend fun ConversationViewModel.messageCollectorCoroutine(messageIds: Set<String>): List<Message2> {
    return buildList {
        messageIds.forEach { messageId ->
            runCatching { chatRepository.getMessage(messageId) }.getOrNull()?.let { add(it) }
        }
    }
}
