/*
 * Models the image safety check reply; msg also reads a message key.
 */
package com.soltarex.somo.feature.chat.data.api.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 图片安全检测响应 DTO
 * success 为 true，或 code 为 0 / 200 时视为成功
 */
@Keep
data class ImageSafeCheckResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName(value = "msg", alternate = ["message"]) val msg: String? = null,
    @SerializedName("toast") val toast: String? = null
) {
    fun isSuccess(): Boolean {
        // Code defaults to 0, so a reply without a code key passes even when success is false.
        return success || code == 0 || code == 200
    }
}
