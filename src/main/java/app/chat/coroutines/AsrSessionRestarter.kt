/*
 * Adds recognized text to the active voice session as a non-final cell, unless voice input is
 * finishing or no session is active.
 */
package app.chat.coroutines

import app.voiceinput.VoiceInputEvent
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

class AsrSessionRestarter(
    private val viewModel: ConversationViewModel,
    private val sessionId: String
) {
    operator fun invoke() {
        if (viewModel.voiceFinishing) return
        val activeId = viewModel.voiceSessionId ?: return
        val cur = viewModel.voiceSessionRegistry.sessions[activeId] ?: return
        // Identical text is ignored, so a repeated partial result is not appended again.
        if (cur.rawText == sessionId) return
        // A failed transition gives null, so nothing is appended.
        val patch = try { viewModel.voiceSessionRegistry.transition(activeId, VoiceInputEvent.RecognitionUpdated(sessionId)) } catch (_: Throwable) { null }
        patch?.let { viewModel.appendVoiceCell(it, isFinal = false) }
    }
}
