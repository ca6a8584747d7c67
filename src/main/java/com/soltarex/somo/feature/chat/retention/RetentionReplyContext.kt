/*
 * Built by takeReplyContext; visibleMessageId and greetingMessage are null once the greeting is
 * acknowledged.
 */
package com.soltarex.somo.feature.chat.retention

import app.chat.model.ChatMessage

data class RetentionReplyContext(
    val accountId: String,
    val visibleMessageId: String?,
    val conversationId: Long?,
    val greetingMessage: ChatMessage?,
    val touchId: String?
)
