/*
 * Reports whether the stored message with this id is an image-generation message. A missing
 * message or any thrown error yields false.
 */
package app.chat.coroutines

import app.message.MessageType
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

class ImageUpdateCheckJob(
    private val viewModel: ConversationViewModel,
    private val messageId: String
) {
    suspend operator fun invoke(): Boolean = try {
        viewModel.chatRepository.getMessage(messageId)?.messageType == MessageType.IMAGE_GENERATION
    } catch (t: Throwable) {
        false
    }
}
