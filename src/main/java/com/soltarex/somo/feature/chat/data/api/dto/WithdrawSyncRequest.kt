package com.soltarex.somo.feature.chat.data.api.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 拉撤回列表，按 `sinceVersion` 增量拉取。
 */
@Keep
data class WithdrawSyncRequest(
    @SerializedName("sinceVersion")
    val sinceVersion: Long
)
