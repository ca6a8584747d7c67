/*
 * Optional reminder settings mapped by Gson: a default local time, title, body and copy version,
 * each null when absent.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseReminderConfigDto(
    @SerializedName("defaultLocalTime") val defaultLocalTime: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("copyVersion") val copyVersion: String? = null,
)
