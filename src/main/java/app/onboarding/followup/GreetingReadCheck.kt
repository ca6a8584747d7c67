package app.onboarding.followup

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity
import dao.MessageDao

/**
 * Saves the messages. With neither flag set the plain save is used and the result is `true`;
 * otherwise the checked save is used and its result returned.
 */
class GreetingReadCheck(
    val isGroupChat: Boolean,
    val isBlocked: Boolean,
    val repository: MessageDao,
    val messages: ArrayList<MessageEntity>,
    val others: List<String>,
) {
    suspend fun check(): Boolean {
        if (!isGroupChat && !isBlocked) {
            // The plain save returns no result, so success is reported.
            repository.saveMessages(messages)
            return true
        }
        // Group or blocked chats use the checked save with an empty second list.
        return repository.saveMessagesChecked(messages, emptyList(), others)
    }
}
