package com.soltarex.somo.basework.common.notification

/** Daily gate for notification prompts. */
interface NotificationPromptGate {
    fun canPromptToday(): Boolean

    fun markPromptedToday()

    fun resetToday()

    fun debugState(): String
}
