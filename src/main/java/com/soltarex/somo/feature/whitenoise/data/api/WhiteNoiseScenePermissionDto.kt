/*
 * Gson model of one scene's access record: its category and position, unlock status, whether it
 * can be played or unlocked now, the seconds remaining, and whether it starts unlocked.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Flags default to false and numbers to zero, so a record without those keys reads as not playable
 * and not unlockable.
 */
@Keep
data class WhiteNoiseScenePermissionDto(
    @SerializedName("sceneId") val sceneId: String? = null,
    @SerializedName("categoryId") val categoryId: String? = null,
    @SerializedName("position") val position: Int = 0,
    @SerializedName("unlockStatus") val unlockStatus: String? = null,
    @SerializedName("playable") val playable: Boolean = false,
    @SerializedName("canUnlock") val canUnlock: Boolean = false,
    @SerializedName("remainingSeconds") val remainingSeconds: Long = 0,
    @SerializedName("defaultUnlocked") val defaultUnlocked: Boolean = false,
)
