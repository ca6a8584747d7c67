package chat.network

import com.google.gson.JsonObject
import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.chat.data.api.dto.BatchUpdateRequest
import com.soltarex.somo.feature.chat.data.api.dto.FeedbackImageRequest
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

// ==================== API接口 ====================
interface ChatApi {

    /**
     * 发送对话请求
     */
    @FormUrlEncoded
    @POST("/api/multi/round/dialogue")
    suspend fun sendDialogue(
        @Header("Authorization") authorization: String,
        @Field("clientMsgId") clientMsgId: String,
        @Field("clientSeqId") clientSeqId: Long,
        @Field("query") query: String,
        @Field("city") city: String,
        @Field("weather") weather: String,
        @Field("useNewVersion") useNewVersion: Int = 1,
        @Field("channel") channel: String = "ANDROID"
    ): BaseResponse<MessageResponse>

    /**
     * 轮询获取消息列表
     */
    @POST("/api/multi/dialogue/polling")
    suspend fun pollMessages(
        @Header("Authorization") authorization: String,
        @Body request: SyncRequest
    ): BaseResponse<MessagesListResponse>

    /**
     * 提交情绪图片反馈
     */
    @POST("/api/emotion/image/feedback")
    suspend fun submitEmotionFeedback(
        @Header("Authorization") authorization: String,
        @Body request: FeedbackImageRequest
    ): BaseResponse<JsonObject>

    /**
     * 同步撤回消息到服务器
     */
    @POST("/api/sync/withdraw/message")
    suspend fun syncWithdraw(
        @Header("Authorization") authorization: String,
        @Body request: WithdrawSyncRequest
    ): WithdrawSyncResponse

    /**
     * 情绪 v2 对话接口
     */
    @FormUrlEncoded
    @POST("/api/emotion/v2/dialogue")
    suspend fun sendEmotionDialogue(
        @Header("Authorization") authorization: String,
        @Field("clientMsgId") clientMsgId: String,
        @Field("clientSeqId") clientSeqId: Long,
        @Field("messageId") messageId: String,
        @Field("content") content: String,
        @Field("city") city: String,
        @Field("weather") weather: String
    ): BaseResponse<JsonObject>

    /**
     * 以批量更新请求轮询消息列表
     */
    @POST("/api/multi/dialogue/polling")
    suspend fun pollMessagesBatch(
        @Header("Authorization") authorization: String,
        @Body request: BatchUpdateRequest
    ): BaseResponse<MessagesListResponse>
}
