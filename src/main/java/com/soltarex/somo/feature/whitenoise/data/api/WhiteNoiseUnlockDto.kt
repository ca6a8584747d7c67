package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 解锁校验响应。
 */
@Keep
data class WhiteNoiseUnlockDto(
    @SerializedName("unlocked")
    val unlocked: Boolean = false,
    @SerializedName("userState")
    val userState: WhiteNoiseUserStateDto? = null,
    @SerializedName("scenePermissions")
    val scenePermissions: List<WhiteNoiseScenePermissionDto>? = null,
    @SerializedName("playableSceneIds")
    val playableSceneIds: List<String>? = null,
    @SerializedName("permissionVersion")
    val permissionVersion: String? = null,
    @SerializedName("permissionChanged")
    val permissionChanged: Boolean = false,
)
