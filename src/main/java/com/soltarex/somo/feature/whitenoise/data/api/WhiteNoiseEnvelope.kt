/*
 * Holds a Gson-decoded server response: status code, success flag, message (read from "msg" or
 * "message"), typed payload and error type string; the defaults make missing fields read as
 * failure, and error type matching is case-sensitive against entry names.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import whitenoise.api.ErrorType

/** 业务响应外壳。 */
@Keep
data class WhiteNoiseEnvelope<T>(
    @SerializedName("code") val code: Int = -1,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName(value = "msg", alternate = ["message"]) val msg: String? = null,
    @SerializedName("data") val data: T? = null,
    @SerializedName("errorType") val errorType: String? = null,
) {
    /**
     * Needs both the flag and code 0, so success true with code 5 still counts as failure.
     */
    val isBusinessSuccess: Boolean get() = success && code == 0

    /** Maps the wire value to an enum entry; blank or unmatched values become UNKNOWN. */
    val error: ErrorType
        get() =
            errorType
                ?.takeIf { !it.isBlank() }
                ?.let { wire -> ErrorType.entries.find { it.name == wire } }
                ?: ErrorType.UNKNOWN
}
