/*
 * Wraps the optional chat message from a finished personalized flow, printed as
 * Complete(message=...).
 */
package com.soltarex.somo.feature.chat.personalized

import app.chat.model.ChatMessage

internal data class CompleteResult(val message: ChatMessage?) : PersonalizedResult {
    override fun toString(): String = "Complete(message=$message)"
}
