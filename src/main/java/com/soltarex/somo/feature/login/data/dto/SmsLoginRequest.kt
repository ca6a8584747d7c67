/*
 * Login body carrying deviceId, phone, zone and code; all four are required non-null strings.
 */
package com.soltarex.somo.feature.login.data.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SmsLoginRequest(
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("zone") val zone: String,
    @SerializedName("code") val code: String
)
