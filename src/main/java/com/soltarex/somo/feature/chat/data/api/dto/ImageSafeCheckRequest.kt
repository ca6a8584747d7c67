package com.soltarex.somo.feature.chat.data.api.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 图片安全检测请求 DTO
 */
@Keep
data class ImageSafeCheckRequest(
    @SerializedName("fileId") val fileId: String,
    @SerializedName("clientMsgId") val clientMsgId: String? = null
)
