/*
 * Gson model of the sensitive-period reply; isSuccess decides whether sensitivePeriod is trusted.
 */
package com.soltarex.somo.basework.common.sensitive

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SensitiveResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("sensitivePeriod") val sensitivePeriod: Boolean = false
) {
    /**
     * Any one signal is enough: for example, success=false with code=200 still counts as success.
     */
    val isSuccess: Boolean get() = success || code == 0 || code == 200
}
