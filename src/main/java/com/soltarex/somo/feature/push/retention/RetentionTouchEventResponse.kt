/*
 * Gson-mapped reply to reportTouchEvent; the all-default parameters give Gson a no-argument
 * constructor, so absent fields stay false or null.
 */
package com.soltarex.somo.feature.push.retention

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RetentionTouchEventResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("touchStatus")
    val touchStatus: String? = null,
)
