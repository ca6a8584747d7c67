/*
 * Runs one of two suspend jobs against ChatRepositoryImpl, chosen by the public constructor used:
 * giving the message before the conversation id selects sending, and giving the conversation id
 * first selects lookup. The result of invoke depends on that mode: it is a Result from
 * sendMessage, or a MessageDto or null.
 */
package com.soltarex.somo.feature.chat.repository

import com.soltarex.somo.feature.chat.data.api.dto.MessageDto
import com.soltarex.somo.feature.chat.data.api.dto.SyncRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import app.chat.model.ChatMessage

/**
 * 两种模式：
 * - 0：发送消息，非取消异常包装为 [Result.failure]；
 * - 1：延迟后同步会话消息，并按 clientMsgId 查找对应消息。
 */
internal class FindSyncedMessageCoroutine private constructor(
    private val mode: Int,
    private val repository: ChatRepositoryImpl,
    private val message: ChatMessage,
    private val conversationId: String,
) {
    constructor(repository: ChatRepositoryImpl, message: ChatMessage, conversationId: String) :
        this(0, repository, message, conversationId)

    constructor(repository: ChatRepositoryImpl, conversationId: String, message: ChatMessage) :
        this(1, repository, message, conversationId)

    suspend operator fun invoke(): Any? = when (mode) {
        0 -> sendMessageCatching()
        else -> loadSyncedMessage()
    }

    private suspend fun sendMessageCatching(): Result<Any?> = try {
        // Cancellation is rethrown so the coroutine still stops; only other exceptions become a
        // failed Result.
        repository.sendMessage(message, conversationId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * 先等 800ms，再等待进行中的同步完成，然后同步消息并匹配 clientMsgId。
     */
    private suspend fun loadSyncedMessage(): MessageDto? {
        delay(800)

        // 等待进行中的同步完成
        repository.waitForSync()

        val response = repository.chatApi.syncMessages(
            conversationId,
            SyncRequest(null),
        )
        // A failed sync response gives null, the same as finding no match.
        if (!response.isSuccess()) return null

        return response.data
            ?.messages
            ?.find {
                // A server entry with a blank userId matches any sender; for example clientMsgId
                // c1 with the same type code and an empty userId matches a local message from any
                // user.
                it.clientMsgId == message.clientMsgId &&
                    it.messageType == message.messageType.code &&
                    (it.userId.isBlank() || it.userId == message.userId)
            }
    }
}
