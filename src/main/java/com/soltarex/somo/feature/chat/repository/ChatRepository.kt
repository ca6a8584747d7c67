package com.soltarex.somo.feature.chat.repository

import app.chat.model.ChatMessage
import com.soltarex.somo.basework.common.SessionManager
import kotlinx.coroutines.flow.Flow

/**
 * The chat's message store as the conversation screen sees it: local rows of the signed-in user,
 * the sends to the server and the flows that report their changes. [ChatRepositoryImpl] is the one
 * implementation (DI case 13).
 */
interface ChatRepository {
    val sessionManager: SessionManager

    /** The stored message with this server message id or client message id. */
    suspend fun getMessage(messageId: String): ChatMessage?

    /** Polls the server once for this message, stores the answer and returns the stored row. */
    suspend fun fetchMessage(messageId: String): ChatMessage?

    /** The newest [limit] messages, oldest first. */
    suspend fun fetchLatest(limit: Int): List<ChatMessage>

    /** The [pageSize] messages older than client sequence id [cursor], oldest first. */
    suspend fun fetchHistory(cursor: Long, pageSize: Int): List<ChatMessage>

    suspend fun fetchImageGenCardIds(messageType: Int): List<Long>

    /** Stores a pending row for [content], sends it and hands the reply id to the polling pool. */
    suspend fun sendMessage(content: String, sessionId: String, extra: String?, timestamp: Long)

    /** Sends the text that voice input produced under the ids the input session gave it. */
    suspend fun sendVoiceMessage(text: String, userId: String, clientMsgId: String, clientSeqId: Long)

    /** Sends a failed message again under its own client message id. */
    suspend fun retrySend(messageId: String)

    fun observeMessageCount(): Flow<Int>

    fun observeCanGenerate(): Flow<Boolean>

    /** Ids (server id, else client id) of stored messages that changed. */
    fun messageUpdatesFlow(): Flow<String>

    fun messageCreatedFlow(): Flow<ChatMessage>

    fun pollingPoolFlow(): Flow<Unit>

    fun textReplyActivityFlow(): Flow<Unit>

    /**
     * Stores page [pageNo] (1 = the newest) of the server's history; returns the stored messages and
     * whether older pages exist.
     */
    suspend fun syncHistoryPage(pageNo: Int, pageSize: Int): Pair<List<ChatMessage>, Boolean>

    /**
     * Asks /api/sync/withdraw/message for the messages withdrawn since the last sync and marks them
     * withdrawn; returns their ids.
     */
    suspend fun syncWithdrawn(): List<String>

    /** Asks for an AI image to the reply [messageId] (entry mode 2, "try again"). */
    suspend fun generateImage(messageId: String)

    /** Forgets the signed-out session's chat state: no reply is awaited for it any more. */
    fun resetChatState()
}
