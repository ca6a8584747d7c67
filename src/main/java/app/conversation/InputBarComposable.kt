/*
 * Builds the conversation input bar from the activity's state. The typed text lives in a local
 * Compose state: TextStateSetter writes edits into it, and SendMessageHandler clears it once a
 * send goes through. The activity's voice StateFlows are collected as Compose state, so a change
 * to recording, waveform, hint or mic state recomposes the bar. While micActive is true, the
 * waveform and background switch to the canceling colors.
 */
package app.conversation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import app.chat.input.ConversationInputBar
import app.chat.InputMode
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.home.R as HomeR

/**
 * 输入栏 Composable — 文本输入、发送按钮、语音模式切换
 *
 * @param disabled 作为 isTyping 传给输入栏，为 true 时不启用初始动作
 */
@Composable
fun InputBarComposable(
    activity: ConversationActivity,
    mode: Int,
    disabled: Boolean
) {
    // Kept with remember, so the text survives recomposition but not the composable leaving the
    // composition.
    val inputText = remember { mutableStateOf("") }

    // 消费 ConversationActivity 中已创建的语音状态 StateFlow → Compose State
    val recordingState = activity.recordingState.collectAsState()
    val waveformLevels = activity.waveformLevels.collectAsState()
    val showVoiceHint = activity.showVoiceHint.collectAsState()
    val micActive = activity.micActive.collectAsState()
    // Both canceling colors are resolved on every composition. They are passed only while
    // micActive is true; otherwise both parameters get null.
    val cancelingBackgroundColor = colorResource(R.color.voice_input_canceling_bg)
    val cancelingWaveformColor = colorResource(HomeR.color.home_voice_waveform_canceling)

    // The bar is always EDITABLE here. The mode parameter only feeds autoFocus, which is true for
    // mode 1 with disabled false. Mode 1 with disabled true, or any other mode, does not
    // auto-focus.
    ConversationInputBar(
        mode = InputMode.EDITABLE,
        text = inputText.value,
        onTextChanged = remember(inputText) { TextStateSetter(inputText) },
        onSend = SendMessageHandler(activity, inputText),
        focusKeyboardEvents = activity.uiEvents,
        autoFocus = mode == 1 && !disabled,
        sendIconRes = R.drawable.btn_send_message,
        voiceIconRes = R.drawable.icon_voice,
        keyboardIconRes = R.drawable.icon_keyboard,
        showWaveform = recordingState.value,
        waveformLevels = waveformLevels.value,
        hideActionButton = showVoiceHint.value,
        waveformColor = if (micActive.value) cancelingWaveformColor else null,
        voiceBackgroundColor = if (micActive.value) cancelingBackgroundColor else null,
        onActionBoundsChanged = KeyboardRectHandler(activity)
    )
}
