/*
 * Request body for one-click login, which Gson writes as JSON under each field's @SerializedName
 * key.
 */
package com.soltarex.somo.feature.login.data.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * timeStamp, deviceId and operator must be given; token, accessCode and gwAuth default to null.
 */
@Keep
data class OneClickLoginRequest(
    @SerializedName("timeStamp") val timeStamp: String,
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("operator") val operator: String,
    @SerializedName("token") val token: String? = null,
    @SerializedName("accessCode") val accessCode: String? = null,
    @SerializedName("gwAuth") val gwAuth: String? = null
)
