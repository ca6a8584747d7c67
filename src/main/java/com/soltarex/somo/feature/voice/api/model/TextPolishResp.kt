package com.soltarex.somo.feature.voice.api.model

import com.google.gson.annotations.SerializedName

/**
 * 转写后纠错响应。
 *
 * @property polishedText 纠错后的文本
 */
data class TextPolishResp(
    @SerializedName("polishedText") val polishedText: String = ""
)
