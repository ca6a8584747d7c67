/*
 * Holds one account's greeting for a day, with its message and its consumed and acknowledged
 * flags.
 */
package com.soltarex.somo.feature.chat.retention

import app.chat.model.ChatMessage

data class RetentionGreetingSnapshot(
    val accountId: String,
    val touchId: String,
    val day: String,
    val content: RetentionGreetingContent,
    val message: ChatMessage,
    val queriesConsumed: Boolean,
    val acknowledged: Boolean
)
