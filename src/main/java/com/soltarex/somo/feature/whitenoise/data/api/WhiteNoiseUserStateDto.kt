package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 白噪音用户状态响应。
 *
 * 所有时长字段单位均为秒。
 */
@Keep
data class WhiteNoiseUserStateDto(
    @SerializedName("totalListenSeconds")
    val totalListenSeconds: Long = 0L,
    @SerializedName("consumedUnlockSeconds")
    val consumedUnlockSeconds: Long = 0L,
    @SerializedName("availableSeconds")
    val availableSeconds: Long = 0L,
    @SerializedName("todayUnlockUsed")
    val todayUnlockUsed: Boolean = false,
    @SerializedName("todayUnlockedSceneId")
    val todayUnlockedSceneId: String? = null,
    @SerializedName("currentLocalDate")
    val currentLocalDate: String? = null,
    @SerializedName("currentTimeZone")
    val currentTimeZone: String? = null,
    @SerializedName("stateVersion")
    val stateVersion: Long = 0L,
)
