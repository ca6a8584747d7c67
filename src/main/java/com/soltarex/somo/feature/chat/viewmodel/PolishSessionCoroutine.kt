/*
 * Polishes recognised voice text and advances the voice session in the registry with the outcome.
 * It then writes the resulting cell and makes sure the send queue is being drained.
 */
package com.soltarex.somo.feature.chat.viewmodel

import android.util.Log

import androidx.lifecycle.viewModelScope

import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.feature.voice.api.TextPolishService

import app.chat.model.ChatEventType
import app.chat.model.SendStatus
import app.voiceinput.VoiceInputEvent
import app.voiceinput.VoiceInputSession

import kotlinx.coroutines.launch

internal suspend fun ConversationViewModel.polishSessionCoroutine(rawText: String, session: VoiceInputSession) {
    val polished = TextPolishService.polish(rawText)
    // A null from the polish service counts as failure. If the registry transition throws in
    // either branch, the function returns without touching the cell or the queue.
    val finishedSession = if (polished != null) {
        runCatching {
            voiceSessionRegistry.transition(session.sessionId, VoiceInputEvent.PolishSucceeded(polished))
        }.getOrNull()
    } else {
        runCatching {
            voiceSessionRegistry.transition(session.sessionId, VoiceInputEvent.PolishFailed)
        }.getOrNull()
    } ?: return
    val finalText = finishedSession.resolveFinalText()
    if (DebugLog.enabled) Log.d("SomoVoiceFlow", "[polish] done session=${session.sessionId} msgId=${session.clientMsgId} polished=${polished != null} finalLen=${finalText.length}")
    upsertCell(
        buildVoiceCell(
            session = finishedSession,
            text = finalText,
            createdAt = finishedSession.startTime,
            uploadStatus = SendStatus.CREATED,
            eventType = ChatEventType.STATE_UPDATE
        )
    )
    // A new drain job starts only when none exists or the last one has ended, so this call does
    // not start a second drain while one is running.
    val active = voiceFinishJob
    if (active == null || !active.isActive) {
        voiceFinishJob = viewModelScope.launch { drainVoiceSendQueue() }
    }
}
