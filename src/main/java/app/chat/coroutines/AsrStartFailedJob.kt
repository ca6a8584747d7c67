package app.chat.coroutines

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.chat.viewmodel.post

/**
 * The recognizer could not start (microphone taken, no long link): the running session is
 * dropped with its draft and MIC_BUSY is reported, which stops the recording on the screen.
 */
class AsrStartFailedJob(
    private val viewModel: ConversationViewModel
) {
    operator fun invoke() {
        val sessionId = viewModel.voiceSessionId ?: return
        viewModel.voiceSessionId = null
        viewModel.voiceFinishing = true
        viewModel.recordingJob?.cancel()
        viewModel.recordingJob = null
        val session = viewModel.voiceSessionRegistry.sessions[sessionId]
        viewModel.voiceSessionRegistry.cancelSession(sessionId)
        session?.let { viewModel.discardDraft(it.clientMsgId) }
        viewModel.voiceErrorEvents.post(ConversationViewModel.VoiceError.MIC_BUSY)
    }
}
