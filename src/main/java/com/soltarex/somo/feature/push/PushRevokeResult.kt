/*
 * Gson model of the revoke response; missing fields fall back to false, zero and null, so an
 * absent success reads as failure.
 */
package com.soltarex.somo.feature.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PushRevokeResult(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String? = null,
)
