package app.chat2

import app.chat.model.SendStatus
import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity

class ReplyTimeoutCheck(
    private val owner: ReadOwner,
    private val entity: MessageEntity,
    // 0 marks the message as timed out waiting for a reply; any other value writes the entity back
    private val action: Int
) {

    /**
     * Only action 0 is special; every other value, including negatives, updates the entity.
     */
    suspend fun invoke() {
        when (action) {
            0 -> owner.dao.deleteForChat(entity.clientMsgId, SendStatus.REPLY_TIMEOUT.code)
            else -> owner.dao.updateMessage(entity)
        }
    }
}
