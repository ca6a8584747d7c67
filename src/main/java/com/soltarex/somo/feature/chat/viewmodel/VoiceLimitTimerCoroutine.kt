/*
 * Enforces a time limit on a voice session. After 50 seconds it posts a warning, and after 10 more
 * it stops speech recognition and ends the session itself. Each wait rechecks voiceSessionId, so a
 * session already ended elsewhere makes it exit quietly. A cancelled session discards the draft. A
 * blank transcript also discards it and reports no voice. Otherwise the text goes to
 * polishVoiceInput.
 */
package com.soltarex.somo.feature.chat.viewmodel

import com.soltarex.somo.feature.voice.ASRManager

import app.voiceinput.VoiceInputEvent

import kotlinx.coroutines.delay

internal suspend fun ConversationViewModel.voiceLimitTimerCoroutine() {
    delay(50_000L)
    if (voiceSessionId == null) return
    voiceWarningEvents.post(ConversationViewModel.VoiceWarning.WARNING)
    delay(10_000L)
    if (voiceSessionId == null) return
    val requestedSessionId = voiceSessionId ?: return
    val session = voiceSessionRegistry.sessions[requestedSessionId] ?: return
    // The press timeout job is cancelled and cleared before this timer closes the session.
    voicePressTimeoutJob?.cancel(null)
    voicePressTimeoutJob = null

    ASRManager.apply {
        onAmplitudeUpdate = null
        onStartFailed = null
        stop()
        release()
    }
    voiceFinishing = true
    val cancelled = voiceCancelled
    val finalRawText = session.rawText.trim()
    voiceSessionId = null // Consume the session

    if (cancelled) {
        voiceCancelled = false
        voiceSessionRegistry.cancelSession(session.sessionId)
        discardDraft(session.clientMsgId)
        voiceWarningEvents.post(ConversationViewModel.VoiceWarning.HARD_LIMIT_AUTO_COMMIT)
        return
    }

    if (finalRawText.isBlank()) {
        voiceSessionRegistry.cancelSession(session.sessionId)
        voiceErrorEvents.post(ConversationViewModel.VoiceError.NO_VOICE)
        discardDraft(session.clientMsgId)
        voiceWarningEvents.post(ConversationViewModel.VoiceWarning.HARD_LIMIT_AUTO_COMMIT)
        return
    }

    // If the transition throws, nothing is polished and no auto-commit warning is posted.
    runCatching {
        voiceSessionRegistry.transition(
            session.sessionId,
            VoiceInputEvent.RecognitionFinished(finalRawText)
        )
    }.getOrNull()?.let {
        polishVoiceInput(it, finalRawText)
        voiceWarningEvents.post(ConversationViewModel.VoiceWarning.HARD_LIMIT_AUTO_COMMIT)
    }
}
