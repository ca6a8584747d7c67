package com.soltarex.somo.feature.voice.api.model

import com.google.gson.annotations.SerializedName

/**
 * 转写后纠错请求。
 *
 * @property bizType 业务类型，默认为 SOMO
 * @property rawText 原始转写文本
 */
data class TextPolishReq(
    @SerializedName("bizType") val bizType: String = "SOMO",
    @SerializedName("rawText") val rawText: String
)
