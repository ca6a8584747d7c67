package com.soltarex.somo.feature.chat.data.api.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 撤回增量结果。
 */
@Keep
data class WithdrawSyncResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("msg")
    val msg: String? = null,
    /** 最新版本号。 */
    @SerializedName("latestVersion")
    val latestVersion: Long = 0L,
    /** 撤回消息 id 列表。 */
    @SerializedName("messageIds")
    val messageIds: List<String>? = null
) {
    /** `success` 为 true，或 `code` 为 0 / 200 时视为成功。 */
    val isSuccess: Boolean
        get() = success || code == 0 || code == 200
}
