/*
 * Gson envelope for a progress reply; msg is also read from a message key.
 */
package com.soltarex.somo.feature.mindfulness.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MindfulnessProgressResponseDto(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("code") val code: Int? = null,
    @SerializedName("msg", alternate = ["message"]) val msg: String? = null,
    @SerializedName("session") val session: MindfulnessSessionDto? = null,
) {
    /**
     * Requires success to be true and code to be exactly 0; a null in either field fails.
     */
    fun isSuccess(): Boolean = success == true && code == 0
}
