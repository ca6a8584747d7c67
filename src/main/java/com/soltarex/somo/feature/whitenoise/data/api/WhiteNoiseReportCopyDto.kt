/*
 * Wraps a single optional companion template string mapped by Gson.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseReportCopyDto(
    @SerializedName("companionTemplate") val companionTemplate: String? = null,
)
