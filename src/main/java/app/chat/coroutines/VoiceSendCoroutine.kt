/*
 * Hands one voice-input send action to the chat repository, forwarding its text, user id, client
 * message id and client sequence id unchanged as named arguments.
 */
package app.chat.coroutines

import app.voiceinput.VoiceInputSendAction
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

class VoiceSendCoroutine(
    private val viewModel: ConversationViewModel,
    private val message: VoiceInputSendAction,
) {
    suspend fun invoke() {
        viewModel.chatRepository.sendVoiceMessage(
            text = message.text,
            userId = message.userId,
            clientMsgId = message.clientMsgId,
            clientSeqId = message.clientSeqId,
        )
    }
}
