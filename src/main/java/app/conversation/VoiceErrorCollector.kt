/*
 * Collects the view model's voiceErrorFlow and reacts to each VoiceError. Every error vibrates and
 * shows a toast with its own string. MIC_BUSY first also tears down the activity's recording
 * state.
 */
package app.conversation

import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 语音错误提示收集器
 * 将语音录入错误（网络/录音过短/无语音/麦克风占用）转为 Toast，MIC_BUSY 另外取消录入
 */
class VoiceErrorCollector(private val activity: ConversationActivity) {
    suspend fun collect() {
        activity.viewModel.voiceErrorFlow.collect(VoiceErrorEmitter(activity))
    }

    private class VoiceErrorEmitter(private val activity: ConversationActivity) : FlowCollector<ConversationViewModel.VoiceError> {
        override suspend fun emit(value: ConversationViewModel.VoiceError) {
            // For MIC_BUSY, the recording flag, hint and mic state are cleared and voice input is
            // stopped. lastPauseTime is set to the current wall-clock time. All of this happens
            // before the feedback and toast below.
            if (value == ConversationViewModel.VoiceError.MIC_BUSY) {
                activity.recordingActive = false
                activity.showVoiceHint.value = false
                activity.micActive.value = false
                activity.stopVoiceInput()
                activity.lastPauseTime = System.currentTimeMillis()
            }
            // This when has no else branch, so it must stay exhaustive. A new VoiceError value
            // will not compile here until it gets a string.
            val messageId = when (value) {
                ConversationViewModel.VoiceError.NETWORK_UNAVAILABLE -> R.string.voice_error_network
                ConversationViewModel.VoiceError.TOO_SHORT -> R.string.voice_error_too_short
                ConversationViewModel.VoiceError.NO_VOICE -> R.string.voice_error_no_voice
                ConversationViewModel.VoiceError.MIC_BUSY -> R.string.voice_audio_occupied
            }
            activity.performHapticFeedback()
            activity.showCenterToast(activity.getString(messageId))
        }
    }
}
