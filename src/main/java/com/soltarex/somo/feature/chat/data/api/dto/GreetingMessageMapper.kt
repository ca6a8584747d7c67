/*
 * Converts a GreetingMessageDto into a chat MessageDto, or returns null when it has no usable id.
 */
package com.soltarex.somo.feature.chat.data.api.dto

import com.soltarex.somo.feature.home.model.GreetingMessageDto

fun GreetingMessageDto.toMessageDtoOrNull(): MessageDto? {
    // A non-empty clientMsgId wins. Otherwise a non-empty messageId is used, so clientMsgId ""
    // with messageId "m1" gives "m1", and if neither is set the function returns null.
    val cid = clientMsgId?.takeIf { it.isNotEmpty() } ?: messageId?.takeIf { it.isNotEmpty() } ?: return null
    // The fourth argument is passed by position. isInterrupt becomes true only for 1, while
    // interrupt keeps the raw code.
    return MessageDto(
        clientMsgId = cid,
        clientSeqId = clientSeqId,
        messageId = messageId,
        "",
        state = state,
        messageType = messageType,
        createdTime = createdTime,
        updatedTime = updatedTime,
        query = query.orEmpty(),
        isInterrupt = isInterrupt == 1,
        interrupt = isInterrupt,
        replies = replies,
        extra = extra,
    )
}
