/*
 * Decorates a ChatApi delegate so that each message-bearing response is also written to the
 * BubbleDeletionRepository as deletion snapshots. Each such call first checks, through
 * openSession, that the repository's current session belongs to the same bearer token. It then
 * forwards the request and, only on a successful response, extracts the MessageDto list and hands
 * it to saveMessages under the session captured before the call. A successful response that lacks
 * the expected data raises BubbleDeletionProtocolException instead of being returned. The image
 * check, image feedback and withdraw calls pass straight through with no session check and no
 * storage.
 */
package app.chat.remote

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.chat.data.api.dto.BatchUpdateRequest
import com.soltarex.somo.feature.chat.data.api.dto.ChatHistoryResponse
import com.soltarex.somo.feature.chat.data.api.dto.FeedbackImageRequest
import com.soltarex.somo.feature.chat.data.api.dto.ImageSafeCheckRequest
import com.soltarex.somo.feature.chat.data.api.dto.ImageSafeCheckResponse
import com.soltarex.somo.feature.chat.data.api.dto.MessageDto
import com.soltarex.somo.feature.chat.data.api.dto.MessageDtoDeserializer
import com.soltarex.somo.feature.chat.data.api.dto.MessageResponse
import com.soltarex.somo.feature.chat.data.api.dto.MessagesListResponse
import com.soltarex.somo.feature.chat.data.api.dto.SyncRequest
import com.soltarex.somo.feature.chat.data.api.dto.TriggerImageResponseParser
import com.soltarex.somo.feature.chat.data.api.dto.WithdrawSyncRequest
import com.soltarex.somo.feature.chat.data.api.dto.WithdrawSyncResponse
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeletionProtocolException
import app.chat.deletion.BubbleDeletionRepository
import app.chat.deletion.DeletionLease
import mapping.mergeAiConversation

/** Wraps the chat API and stores the messages of successful responses for the current read session. */
class ChatRemoteClient(
    @JvmField val delegate: ChatApi,
    @JvmField val store: BubbleDeletionRepository,
) : ChatApi {
    /**
     * Every conversation's history is stored as one flat list, and a null conversation list or
     * null chatHistory counts as empty. For example, two conversations holding 3 and 2 messages
     * save 5 messages in that order.
     */
    override suspend fun fetchChatHistory(
        authorization: String,
        pageNo: Int,
        pageSize: Int,
    ): BaseResponse<ChatHistoryResponse> {
        // The session is taken before the network call, so a mismatched token fails without
        // sending anything. The snapshots are also tied to the session that was current when the
        // request started.
        val session = openSession(authorization)
        val response = delegate.fetchChatHistory(authorization, pageNo, pageSize)
        // Unsuccessful responses are returned unchanged and nothing is stored.
        if (response.isSuccess) {
            val envelope = response.data
                ?: throw BubbleDeletionProtocolException("Missing history envelope")
            saveMessages(session, envelope.conversationList.orEmpty().flatMap { it.chatHistory.orEmpty() })
        }
        return response
    }

    override suspend fun pollMessages(
        authorization: String,
        request: BatchUpdateRequest,
    ): BaseResponse<MessagesListResponse> {
        val session = openSession(authorization)
        val response = delegate.pollMessages(authorization, request)
        if (response.isSuccess) {
            // A missing data object and a null messages list both raise the protocol exception. An
            // empty list is accepted and saved as is.
            val messages = response.data?.messages
                ?: throw BubbleDeletionProtocolException("Missing polling envelope")
            saveMessages(session, messages)
        }
        return response
    }

    override suspend fun syncMessages(
        authorization: String,
        request: SyncRequest,
    ): BaseResponse<MessagesListResponse> {
        val session = openSession(authorization)
        val response = delegate.syncMessages(authorization, request)
        if (response.isSuccess) {
            val messages = response.data?.messages
                ?: throw BubbleDeletionProtocolException("Missing sync envelope")
            saveMessages(session, messages)
        }
        return response
    }

    override suspend fun sendDialogue(
        authorization: String,
        clientMsgId: String,
        clientSeqId: Long,
        contextMessageId: String,
        contextContent: String,
        city: String,
        weather: String,
    ): BaseResponse<JsonObject> {
        val session = openSession(authorization)
        val response = delegate.sendDialogue(
            authorization, clientMsgId, clientSeqId, contextMessageId,
            contextContent, city, weather,
        )
        if (response.isSuccess) {
            val envelope = response.data
                ?: throw BubbleDeletionProtocolException("Missing image envelope")
            // Only the third component of the parsed payload is used. The cast on the next line
            // throws ClassCastException if that component is not a JSON object.
            val (_, _, payload) = TriggerImageResponseParser.parseDataPayload(envelope)
            val image = payload as JsonObject
            // A new Gson instance with the custom MessageDto deserializer is built on each call,
            // and the single resulting message is saved.
            val message = GsonBuilder()
                .registerTypeAdapter(MessageDto::class.java, MessageDtoDeserializer())
                .create()
                .fromJson(image, MessageDto::class.java)
            saveMessages(session, listOf(message))
        }
        return response
    }

    override suspend fun checkImageSafe(
        authorization: String,
        request: ImageSafeCheckRequest,
    ): ImageSafeCheckResponse = delegate.checkImageSafe(authorization, request)

    override suspend fun sendImageFeedback(
        authorization: String,
        request: FeedbackImageRequest,
    ): BaseResponse<JsonObject> = delegate.sendImageFeedback(authorization, request)

    override suspend fun sendRoundDialogue(
        authorization: String,
        clientMsgId: String,
        clientSeqId: Long,
        query: String,
        city: String,
        weather: String,
        useNewVersion: Int,
        channel: String,
        entryPresentationId: String,
        bizDate: String,
        responseType: String,
        responseText: String,
        selectedPeldeZaId: String,
        motionTemplateVariantId: String,
        visibleMessageId: String,
        sourceImageFileId: String,
        questionId: String,
        optionId: String,
    ): BaseResponse<MessageResponse> {
        val session = openSession(authorization)
        val response = delegate.sendRoundDialogue(
            authorization, clientMsgId, clientSeqId, query, city, weather, useNewVersion,
            channel, entryPresentationId, bizDate, responseType, responseText,
            selectedPeldeZaId, motionTemplateVariantId, visibleMessageId,
            sourceImageFileId, questionId, optionId,
        )
        if (response.isSuccess) {
            // The saved list is the record from mergeAiConversation, built with the client id,
            // sequence id and query, followed by the envelope's own conversations. If both are
            // empty, the call fails instead of saving nothing.
            val envelope = response.data
                ?: throw BubbleDeletionProtocolException("Missing dialogue envelope")
            // The record built from the envelope has its second field cleared.
            val source = mergeAiConversation(
                envelope.copy(envelope.component1(), null), clientMsgId, clientSeqId, query,
            ) + envelope.conversations.orEmpty()
            if (source.isEmpty()) throw BubbleDeletionProtocolException("Missing source record")
            saveMessages(session, source)
        }
        return response
    }

    override suspend fun withdrawSync(
        authorization: String,
        request: WithdrawSyncRequest,
    ): WithdrawSyncResponse = delegate.withdrawSync(authorization, request)

    /**
     * All persistence goes through this one call, so every saved message is paired with the lease
     * passed in.
     */
    suspend fun saveMessages(session: DeletionLease, source: List<MessageDto>) {
        store.recordDeletionSnapshots(session, source)
    }

    /**
     * Both failure paths throw IllegalStateException with the same message. checkNotNull fires
     * when the repository has no current session, and error fires when the header differs from
     * that session's token. For a token abc, only the exact header "Bearer abc" matches; a
     * different scheme or extra spaces fail.
     */
    fun openSession(authorization: String): DeletionLease {
        val session = checkNotNull(store.currentSession()) { "Message read session changed" }
        return if (authorization == "Bearer ${session.auth.token}") session
        else error("Message read session changed")
    }
}
