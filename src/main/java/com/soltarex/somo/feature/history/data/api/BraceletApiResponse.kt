/*
 * Models the bracelet endpoint's reply, which may carry its payload under either bracelet or data
 * and its message under msg or message, so callers read effectiveBracelet and isSuccess.
 */
package com.soltarex.somo.feature.history.data.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * API——GET /api/bracelet — 手串完整响应
 *
 * 字段全部可空。
 */
@Keep
data class BraceletApiResponse(
    @SerializedName("code")    val code: Int? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName(value = "msg", alternate = ["message"])
    val msg: String? = null,
    @SerializedName("bracelet") val bracelet: BraceletData? = null,
    @SerializedName("data")     val data: BraceletData? = null,
) {
    /** 实际有效的载荷：优先 bracelet，否则 data */
    val effectiveBracelet: BraceletData?
        get() = bracelet ?: data

    /**
     * Success needs success not false, code null, 0 or 200, and one positive signal: success true
     * with no code passes, code 200 with no success passes, but both null fails, as does code 500.
     */
    val isSuccess: Boolean
        get() = success != false &&
            (code == null || code == 0 || code == 200) &&
            (success == true || code == 0 || code == 200)
}
