/*
 * Gson-mapped body for recovering a white-noise session: ids, token, per-scene durations, current
 * scene and final play state, while permission version and end reason may be null.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming this class, so reflection-based Gson mapping still
 * works.
 */
@Keep
data class WhiteNoiseRecoverRequest(
    @SerializedName("recoveryId") val recoveryId: String,
    @SerializedName("experienceId") val experienceId: String,
    @SerializedName("activeToken") val activeToken: String,
    @SerializedName("sceneDurations") val sceneDurations: List<WhiteNoiseSceneDurationDto>,
    @SerializedName("currentSceneId") val currentSceneId: String,
    @SerializedName("finalPlayState") val finalPlayState: String,
    @SerializedName("knownPermissionVersion") val knownPermissionVersion: String? = null,
    @SerializedName("finalEndReason") val finalEndReason: String? = null,
)
