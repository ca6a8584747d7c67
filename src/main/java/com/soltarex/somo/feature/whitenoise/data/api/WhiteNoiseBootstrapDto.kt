/*
 * Gson-mapped bootstrap payload bundling availability, server clock and local date with its time
 * zone, the category and scene catalog with a default scene key, reminder settings and a config
 * version.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep the defaults: available becomes false, serverTimeMs becomes 0, and every other
 * field stays null.
 */
@Keep
data class WhiteNoiseBootstrapDto(
    @SerializedName("available")
    val available: Boolean = false,
    @SerializedName("unavailableReason")
    val unavailableReason: String? = null,
    @SerializedName("serverTimeMs")
    val serverTimeMs: Long = 0L,
    @SerializedName("userLocalDate")
    val userLocalDate: String? = null,
    @SerializedName("timeZone")
    val timeZone: String? = null,
    @SerializedName("defaultSceneKey")
    val defaultSceneKey: String? = null,
    @SerializedName("categories")
    val categories: List<WhiteNoiseCategoryDto>? = null,
    @SerializedName("scenes")
    val scenes: List<WhiteNoiseSceneDto>? = null,
    @SerializedName("localReminderConfig")
    val localReminderConfig: WhiteNoiseReminderConfigDto? = null,
    @SerializedName("configVersion")
    val configVersion: String? = null,
)
