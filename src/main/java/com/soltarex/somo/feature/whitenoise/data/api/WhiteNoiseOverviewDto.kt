/*
 * Holds the parsed white noise overview response: user state, per-scene permissions, playable and
 * recommended scene IDs, and config and permission versions with a changed flag.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so JSON keys that are absent leave null or false in place of a
 * value.
 */
@Keep
data class WhiteNoiseOverviewDto(
    @SerializedName("configVersion")
    val configVersion: String? = null,
    @SerializedName("userState")
    val userState: WhiteNoiseUserStateDto? = null,
    @SerializedName("scenePermissions")
    val scenePermissions: List<WhiteNoiseScenePermissionDto>? = null,
    @SerializedName("playableSceneIds")
    val playableSceneIds: List<String>? = null,
    @SerializedName("recommendedSceneId")
    val recommendedSceneId: String? = null,
    @SerializedName("permissionVersion")
    val permissionVersion: String? = null,
    @SerializedName("permissionChanged")
    val permissionChanged: Boolean = false
)
