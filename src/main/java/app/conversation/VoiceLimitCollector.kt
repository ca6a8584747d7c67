/*
 * Collects the view model's voiceLimitFlow and reacts to recording-length warnings. WARNING only
 * vibrates and shows a toast. HARD_LIMIT_AUTO_COMMIT first runs the same stop sequence that
 * VoiceErrorCollector uses for MIC_BUSY.
 */
package app.conversation

import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 语音限制通知收集器
 * 接近上限时以 Toast 提醒用户，达到上限时结束录音并以 Toast 通知自动提交
 */
class VoiceLimitCollector(private val activity: ConversationActivity) {
    suspend fun collect() {
        activity.viewModel.voiceLimitFlow.collect(VoiceLimitEmitter(activity))
    }

    private class VoiceLimitEmitter(private val activity: ConversationActivity) : FlowCollector<ConversationViewModel.VoiceWarning> {
        override suspend fun emit(value: ConversationViewModel.VoiceWarning) {
            // Unlike the when in VoiceErrorCollector, this one has an else, so any other
            // VoiceWarning value compiles and does nothing.
            when (value) {
                ConversationViewModel.VoiceWarning.WARNING -> {
                    activity.performHapticFeedback()
                    activity.showCenterToast(activity.getString(R.string.voice_limit_warning))
                }
                ConversationViewModel.VoiceWarning.HARD_LIMIT_AUTO_COMMIT -> {
                    // The flags and hint are cleared before stopVoiceInput is called.
                    // lastPauseTime then records when recording ended.
                    activity.recordingActive = false
                    activity.showVoiceHint.value = false
                    activity.micActive.value = false
                    activity.stopVoiceInput()
                    activity.lastPauseTime = System.currentTimeMillis()
                    activity.performHapticFeedback()
                    activity.showCenterToast(activity.getString(R.string.voice_limit_force_commit))
                }
                else -> {}
            }
        }
    }
}
