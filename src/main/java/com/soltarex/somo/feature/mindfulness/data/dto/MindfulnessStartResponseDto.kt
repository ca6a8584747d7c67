/*
 * Models the JSON reply to a start request: status fields, an optional session and manifest, an
 * untyped runtimeConfig, and two counters, all null when absent.
 */
package com.soltarex.somo.feature.mindfulness.data.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MindfulnessStartResponseDto(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("code") val code: Int? = null,
    @SerializedName("msg", alternate = ["message"]) val msg: String? = null,
    @SerializedName("session") val session: MindfulnessSessionDto? = null,
    @SerializedName("h5Manifest") val h5Manifest: MindfulnessH5ManifestDto? = null,
    @SerializedName("runtimeConfig") val runtimeConfig: Any? = null,
    @SerializedName("practiceIndex") val practiceIndex: Int? = null,
    @SerializedName("focusedDays") val focusedDays: Int? = null,
) {
    /**
     * Needs success exactly true and code 0. For example, success true with code null, or code 0
     * with success null, gives false.
     */
    val isSuccess: Boolean
        get() = success == true && code == 0
}
