/*
 * A Gson-mapped response envelope. The msg field also accepts a "message" key.
 */
package com.soltarex.somo.core.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BaseResponse<T>(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("msg", alternate = ["message"]) val msg: String? = null,
    @SerializedName("data") val data: T? = null,
) {
    /**
     * Any one of these counts as success; for example, success=false with code=200 gives true.
     */
    val isSuccess: Boolean get() = success || code == 0 || code == 200
}
