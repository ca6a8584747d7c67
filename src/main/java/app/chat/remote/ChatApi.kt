/*
 * Declares the Retrofit endpoints of the chat backend as suspending calls, each taking the raw
 * Authorization header value as its first argument. Form-encoded endpoints send each parameter as
 * its own field, the history call uses query parameters, and the others post a serialized request
 * body. Most calls return a BaseResponse envelope whose data holds the typed payload. The image
 * safe-check and withdraw sync calls return their own response types directly.
 */
package app.chat.remote

import com.google.gson.JsonObject
import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.chat.data.api.dto.BatchUpdateRequest
import com.soltarex.somo.feature.chat.data.api.dto.ChatHistoryResponse
import com.soltarex.somo.feature.chat.data.api.dto.FeedbackImageRequest
import com.soltarex.somo.feature.chat.data.api.dto.ImageSafeCheckRequest
import com.soltarex.somo.feature.chat.data.api.dto.ImageSafeCheckResponse
import com.soltarex.somo.feature.chat.data.api.dto.MessageResponse
import com.soltarex.somo.feature.chat.data.api.dto.MessagesListResponse
import com.soltarex.somo.feature.chat.data.api.dto.SyncRequest
import com.soltarex.somo.feature.chat.data.api.dto.WithdrawSyncRequest
import com.soltarex.somo.feature.chat.data.api.dto.WithdrawSyncResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ChatApi {
    /**
     * Every field is a non-null String, Int or Long, so a caller must supply a value for each one
     * rather than omit it.
     */
    @FormUrlEncoded
    @POST("/api/multi/round/dialogue")
    suspend fun sendRoundDialogue(
        @Header("Authorization") authorization: String,
        @Field("clientMsgId") clientMsgId: String,
        @Field("clientSeqId") clientSeqId: Long,
        @Field("query") query: String,
        @Field("city") city: String,
        @Field("weather") weather: String,
        @Field("useNewVersion") useNewVersion: Int,
        @Field("channel") channel: String,
        @Field("entryPresentationId") entryPresentationId: String,
        @Field("bizDate") bizDate: String,
        @Field("responseType") responseType: String,
        @Field("responseText") responseText: String,
        @Field("selectedPeldeZaId") selectedPeldeZaId: String,
        @Field("motionTemplateVariantId") motionTemplateVariantId: String,
        @Field("visibleMessageId") visibleMessageId: String,
        @Field("sourceImageFileId") sourceImageFileId: String,
        @Field("questionId") questionId: String,
        @Field("optionId") optionId: String
    ): BaseResponse<MessageResponse>

    /**
     * Posts the check request as the serialized body and returns the result without a BaseResponse
     * wrapper.
     */
    @POST("/api/emotion/image/safe-check")
    suspend fun checkImageSafe(
        @Header("Authorization") authorization: String,
        @Body request: ImageSafeCheckRequest
    ): ImageSafeCheckResponse

    @POST("/api/sync/withdraw/message")
    suspend fun withdrawSync(
        @Header("Authorization") authorization: String,
        @Body request: WithdrawSyncRequest
    ): WithdrawSyncResponse

    /**
     * Although this is a POST, pagination travels in the URL query string, not in a body.
     */
    @POST("/api/multi/chat-history")
    suspend fun fetchChatHistory(
        @Header("Authorization") authorization: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<ChatHistoryResponse>

    @POST("/api/multi/dialogue/polling")
    suspend fun pollMessages(
        @Header("Authorization") authorization: String,
        @Body request: BatchUpdateRequest
    ): BaseResponse<MessagesListResponse>

    /**
     * Uses the same path as pollMessages, but the server receives a SyncRequest body instead of a
     * BatchUpdateRequest.
     */
    @POST("/api/multi/dialogue/polling")
    suspend fun syncMessages(
        @Header("Authorization") authorization: String,
        @Body request: SyncRequest
    ): BaseResponse<MessagesListResponse>

    /**
     * The Kotlin parameters contextMessageId and contextContent go out under the form names
     * messageId and content. The payload comes back as an untyped JsonObject for the caller to
     * parse.
     */
    @FormUrlEncoded
    @POST("/api/emotion/v2/dialogue")
    suspend fun sendDialogue(
        @Header("Authorization") authorization: String,
        @Field("clientMsgId") clientMsgId: String,
        @Field("clientSeqId") clientSeqId: Long,
        @Field("messageId") contextMessageId: String,
        @Field("content") contextContent: String,
        @Field("city") city: String,
        @Field("weather") weather: String
    ): BaseResponse<JsonObject>

    /**
     * The server's answer comes back as an untyped JsonObject inside the envelope.
     */
    @POST("/api/emotion/image/feedback")
    suspend fun sendImageFeedback(
        @Header("Authorization") authorization: String,
        @Body request: FeedbackImageRequest
    ): BaseResponse<JsonObject>
}
