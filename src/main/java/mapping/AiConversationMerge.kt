package mapping

import com.soltarex.somo.feature.chat.data.api.dto.MessageDto
import com.soltarex.somo.feature.chat.data.api.dto.MessageResponse

/**
 * The messages of a dialogue response with its AI conversation merged in: the AI conversation is
 * put first unless the server already listed it (by messageId), duplicates are dropped (by
 * messageId, else clientMsgId, first kept), and the type-1 message that answers this send (the AI
 * messageId's, else the single one with [clientMsgId]) takes the local ids and, when its own is
 * blank, the local [query].
 */
fun mergeAiConversation(
    response: MessageResponse,
    clientMsgId: String,
    clientSeqId: Long,
    query: String
): List<MessageDto> {
    val messages = ArrayList<MessageDto>(response.conversations ?: emptyList())
    val aiConversation = response.aiConversation
    if (aiConversation != null) {
        val aiMessageId = aiConversation.messageId
        if (aiMessageId != null && !aiMessageId.isBlank() &&
            messages.none { it.messageId == aiConversation.messageId }
        ) {
            messages.add(
                0,
                MessageDto(
                    clientMsgId = aiConversation.clientMsgId ?: clientMsgId,
                    clientSeqId = aiConversation.clientSeqId ?: clientSeqId,
                    messageId = aiConversation.messageId,
                    state = 0,
                    messageType = aiConversation.messageType ?: 1,
                    createdTime = aiConversation.createTime,
                    updatedTime = aiConversation.updateTime,
                    insertTime = 0L,
                    query = aiConversation.query ?: query,
                    interrupt = aiConversation.isInterrupt == 1,
                    replies = aiConversation.replies,
                    canGenerate = false,
                    extra = aiConversation.extra,
                    isSafe = aiConversation.isSafe == 1,
                    progress = 0.0,
                )
            )
        }
    }
    val distinct = messages.distinctBy { it.messageId ?: it.clientMsgId }
    val candidates = distinct.filter { it.messageType == 1 }
    val aiMessageId = response.aiConversation?.messageId
    val target = aiMessageId?.let { id -> candidates.firstOrNull { it.messageId == id } }
        ?: candidates.singleOrNull { it.clientMsgId == clientMsgId }
    val result = ArrayList<MessageDto>(distinct.size)
    for (dto in distinct) {
        if (dto === target) {
            val existingQuery = dto.query
            result.add(
                dto.copy(
                    clientMsgId = clientMsgId,
                    clientSeqId = clientSeqId,
                    query = if (existingQuery.isBlank()) query else existingQuery
                )
            )
        } else {
            result.add(dto)
        }
    }
    return result
}
