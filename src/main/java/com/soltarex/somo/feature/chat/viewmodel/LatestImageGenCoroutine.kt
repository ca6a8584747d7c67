/*
 * Fetches one message by id, turning any repository failure into null.
 */
package com.soltarex.somo.feature.chat.viewmodel

import app.message.Message2

internal suspend fun ConversationViewModel.latestImageGenCoroutine(targetRunId: String): Message2? {
    return runCatching { chatRepository.getMessage(targetRunId) }.getOrNull()
}
