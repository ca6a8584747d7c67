/*
 * Reply to a nickname update; every field is nullable, so keys missing from the JSON leave it
 * null.
 */
package com.soltarex.somo.feature.login.data.dto

import androidx.annotation.Keep

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * conversations stays a raw JsonArray for the caller to parse.
 */
@Keep
data class SetNicknameResponse(
    @SerializedName("isModify") val isModify: Boolean?,
    @SerializedName("savedNickname") val savedNickname: String? = null,
    @SerializedName("nicknameHistoryStatus") val nicknameHistoryStatus: String? = null,
    @SerializedName("conversations") val conversations: JsonArray? = null
)
