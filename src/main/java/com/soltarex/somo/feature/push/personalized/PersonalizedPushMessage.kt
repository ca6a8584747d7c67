package com.soltarex.somo.feature.push.personalized

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * 个性化推送 payload。
 *
 * 云端下发 JSON 字段为 camelCase（userId、conversationId、messageId 等）。
 */
@Keep
data class PersonalizedPushMessage(
    @JsonAdapter(StrictPushStringAdapter::class)
    @SerializedName("userId")
    val userId: String? = null,
    /** int64 → Long */
    @JsonAdapter(StrictPushLongAdapter::class)
    @SerializedName("conversationId")
    val conversationId: Long? = null,
    @JsonAdapter(StrictPushStringAdapter::class)
    @SerializedName("messageId")
    val messageId: String? = null,
    @JsonAdapter(StrictPushStringAdapter::class)
    @SerializedName("clientMsgId")
    val clientMsgId: String? = null,
    /** int64 → Long */
    @JsonAdapter(StrictPushLongAdapter::class)
    @SerializedName("clientSeqId")
    val clientSeqId: Long? = null,
    @JsonAdapter(StrictPushStringAdapter::class)
    @SerializedName("query")
    val query: String? = null,
    @JsonAdapter(StrictPushStringAdapter::class)
    @SerializedName("aiReply")
    val aiReply: String? = null,
    @JsonAdapter(StrictPushIntAdapter::class)
    @SerializedName("messageType")
    val messageType: Int? = null,
    @JsonAdapter(StrictPushIntAdapter::class)
    @SerializedName("isInterrupt")
    val isInterrupt: Int? = null,
    @JsonAdapter(StrictPushIntAdapter::class)
    @SerializedName("isSafe")
    val isSafe: Int? = null,
    /** int64 → Long */
    @JsonAdapter(StrictPushLongAdapter::class)
    @SerializedName("createTime")
    val createTime: Long? = null,
    /** int64 → Long */
    @JsonAdapter(StrictPushLongAdapter::class)
    @SerializedName("updateTime")
    val updateTime: Long? = null,
    @JsonAdapter(StrictPushStringAdapter::class)
    @SerializedName("extra")
    val extra: String? = null,
)
