/*
 * Both delays suspend, so cancelling the calling coroutine during either wait stops the routine
 * before any later step. After the second wait it shuts down the speech recogniser, clears the
 * active session, picks one of three outcomes and publishes the matching limit level.
 */
package com.soltarex.somo.feature.chat.viewmodel

import com.soltarex.somo.feature.settings2.ASRManager
import kotlinx.coroutines.delay

/**
 * Warns after 50 s of voice input and force-ends the active session 10 s later.
 */
class VoiceInputTimeoutCoroutine(private val viewModel: ConversationViewModel) {

    suspend fun run() {
        delay(50000L)
        // If the session ended during the first wait, no warning is sent.
        if (viewModel.activeSessionId == null) return
        viewModel.limitEvents.publish(ConversationViewModel.InputLimitLevel.WARNING)
        delay(10000L)
        // This is checked again because the session may have ended during the second wait.
        val sessionId = viewModel.activeSessionId ?: return
        val session = viewModel.clock.sessions[sessionId] ?: return
        viewModel.greetingJob?.cancel(null)
        viewModel.greetingJob = null
        ASRManager.setOnAmplitudeUpdate(null)
        ASRManager.setOnStartFailed(null)
        ASRManager.stop()
        ASRManager.release()
        viewModel.isMicBusy = true
        val shouldDiscard = viewModel.hasPendingUpdate
        // After trimming, a whitespace-only transcript counts as empty.
        val transcript = session.rawText.trim()
        viewModel.activeSessionId = null
        // With a pending update the draft is dropped silently. An empty transcript is dropped and
        // reports NO_VOICE. Otherwise the text is committed, and it is polished only when commit
        // returns a non-null gate.
        val nextLevel = if (shouldDiscard) {
            viewModel.hasPendingUpdate = false
            viewModel.clock.remove(session.id)
            viewModel.markVoiceDraftDisappearing(session.clientMsgId)
            ConversationViewModel.InputLimitLevel.HARD_LIMIT_SILENT
        } else if (transcript.isEmpty()) {
            viewModel.clock.remove(session.id)
            viewModel.typingFlow.publish(ConversationViewModel.VoiceInputError.NO_VOICE)
            viewModel.markVoiceDraftDisappearing(session.clientMsgId)
            ConversationViewModel.InputLimitLevel.HARD_LIMIT_SILENT
        } else {
            val gate = viewModel.clock.commit(session.id, transcript)
            if (gate != null) {
                viewModel.polishTranscript(gate, transcript)
            }
            ConversationViewModel.InputLimitLevel.HARD_LIMIT_COMMIT
        }
        viewModel.limitEvents.publish(nextLevel)
    }
}
