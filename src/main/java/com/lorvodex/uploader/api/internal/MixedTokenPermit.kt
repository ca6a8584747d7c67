package com.lorvodex.uploader.api.internal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorvodex.uploader.api.RobusterTokenPermit

/**
 * The token service's answer: the envelope and, in data, the permits to upload with.
 */
@Keep
data class MixedTokenPermit(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") val data: Data? = null
) {
    @Keep
    data class Data(
        @SerializedName("uploadTempPermits") val uploadTempPermits: List<RobusterTokenPermit>? = null
    )
}
