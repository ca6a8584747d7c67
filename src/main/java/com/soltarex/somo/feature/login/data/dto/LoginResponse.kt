package com.soltarex.somo.feature.login.data.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

// ── 登录响应 ─────────────────────────────────────────────

@Keep
data class LoginResponse(
    @SerializedName("token") val token: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("nickName") val nickName: String?,
    @SerializedName("newUser") val newUser: Boolean? = null
)
