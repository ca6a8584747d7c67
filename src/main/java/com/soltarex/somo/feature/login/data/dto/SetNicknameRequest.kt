package com.soltarex.somo.feature.login.data.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

// ── 设置昵称 ──────────────────────────

@Keep
data class SetNicknameRequest(
    @SerializedName("nickName") val nickName: String
)
