/*
 * Carries an account id, touch id and optional greeting message as one value.
 */
package com.soltarex.somo.feature.chat.retention

import app.chat.model.ChatMessage

data class RetentionGreetingAcknowledgement internal constructor(
    val accountId: String,
    val touchId: String,
    val greetingMessage: ChatMessage?
)
