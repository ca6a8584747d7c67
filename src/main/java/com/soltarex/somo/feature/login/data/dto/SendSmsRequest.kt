/*
 * JSON body holding a phone number and its zone, both required.
 */
package com.soltarex.somo.feature.login.data.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SendSmsRequest(
    @SerializedName("phone") val phone: String,
    @SerializedName("zone") val zone: String
)
